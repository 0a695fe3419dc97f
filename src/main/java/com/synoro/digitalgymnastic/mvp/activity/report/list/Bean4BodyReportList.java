/*
 * A read-only holder for past body-test reports. It has no setters or constructors, so values only
 * arrive through deserialization. The nested entry class is Serializable as well, so the outer
 * object can be serialized together with its whole list.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import java.io.Serializable;
import java.util.List;

/**
 * 历史体测报告列表，整体序列化缓存
 */
public class Bean4BodyReportList implements Serializable {

    /**
     * Stays null until filled. The getter hands back this same list without a copy, so a caller
     * that changes it changes this object.
     */
    private List<BodyInfoListEntity> bodyInfoList;

    public List<BodyInfoListEntity> getBodyInfoList() {
        return bodyInfoList;
    }

    /**
     * 一份报告：年、月、日、时间、得分，以及查看详情用的报告id和用户id
     */
    public static class BodyInfoListEntity implements Serializable {

        private long reportTimeId;
        private long userId;
        private String year;
        private String month;
        private String day;
        private String time;
        /**
         * The score is kept as text, like the date parts, so any arithmetic on it needs parsing
         * first.
         */
        private String score;

        public long getReportTimeId() {
            return reportTimeId;
        }

        public long getUserId() {
            return userId;
        }

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getTime() {
            return time;
        }

        public String getScore() {
            return score;
        }
    }
}
