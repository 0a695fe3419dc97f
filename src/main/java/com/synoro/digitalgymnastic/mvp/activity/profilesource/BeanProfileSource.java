/*
 * Holds the server's course-package list reply. courseList carries one ProfileSourceItem per
 * package, and the presenter passes that list straight to the view's adapter.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import java.util.ArrayList;

public class BeanProfileSource {

    //返回用户所有课程包的信息
    /**
     * {
     * "planId": 4,//需要id
     * "planName": "洛阳专练",
     * "createTime": "yyyy-MM-dd HH:mm:ss",
     * "content": "这里是洛阳专练的介绍，简简单单的洛阳专练",
     * "imageUrl": "null",
     * "planType": 3,
     * "isAdd": 1,//0：未添加，1：添加
     * "isCompelete": 1//是否完成
     * }
     */

    public ArrayList<ProfileSourceItem> courseList;

    /**
     * Returns courseList itself, so the adapter works on this same list. The value is null when
     * the reply had no list, and the presenter treats that like an empty list.
     */
    public ArrayList<ProfileSourceItem> getmList() {
        return courseList;
    }

    /**
     * One package row. planId is the key passed to ActivityTrain when the row is opened and to the
     * delete request.
     */
    class ProfileSourceItem {
        public short isCompelete;
        public String content;
        public String imageUrl;
        public short planType;
        public String planName;
        public Long planId;
        public String createTime;
        public short isAdd;

        public short getIsCompelete() {
            return isCompelete;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public short getPlanType() {
            return planType;
        }

        public String getPlanName() {
            return planName;
        }

        public Long getPlanId() {
            return planId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public short getIsAdd() {
            return isAdd;
        }
    }
}
