/*
 * Holds one category's video courses. Each course carries the fields shown on a card and the added
 * flag, and only that flag can be changed after parsing.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import java.util.List;

/**
 * 某一类的视频课程
 */
public class BeanCourseInfo {

    private List<CourseListBean> courseList;

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    /**
     * 一门课程：图片相对 IMAGE_IP，isAdd 1 为已添加到我的课程
     */
    public static class CourseListBean {

        /**
         * A long id, matching the long planId that the add and reset course requests send.
         */
        private long planId;
        private String planName;
        private String content;
        private String imageUrl;
        private int planType;
        /**
         * Compare against 1 for added; any other value reads as not added.
         */
        private int isAdd;

        public long getPlanId() {
            return planId;
        }

        public String getPlanName() {
            return planName;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getPlanType() {
            return planType;
        }

        public int getIsAdd() {
            return isAdd;
        }

        /**
         * Lets the list flip a course to added after a successful add, without fetching again.
         */
        public void setIsAdd(int isAdd) {
            this.isAdd = isAdd;
        }
    }
}
