/*
 * Holds the server's reply to deleting a course package. The presenter reads only isDelete and
 * treats 1 as success; this code never reads the other fields.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

public class BeanDeleteSource {

    //返回删除从我的课程的课程包信息
    /**
     * {
     * "isDelete": 1,//1删除成功
     * "deleteTime": "yyyy-MM-dd HH:mm:ss",//删除时间
     * "planId": 1,//课程包id
     * "deleteUser": 1,//删除人id
     * "userPlanId": 1//用户课程包id
     * }
     */

    public Integer isDelete;
    public String deleteTime;
    public Long planId;
    public Long deleteUser;
    public Long userPlanId;

    public Integer getIsDelete() {
        return isDelete;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public Long getPlanId() {
        return planId;
    }

    public Long getDeleteUser() {
        return deleteUser;
    }

    public Long getUserPlanId() {
        return userPlanId;
    }
}
