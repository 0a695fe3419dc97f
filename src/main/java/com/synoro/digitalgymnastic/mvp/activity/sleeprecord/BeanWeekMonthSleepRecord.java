/*
 * Holds a page of week or month sleep records. It extends BeanPage typed on DataListBean, so each
 * page item is one week or one month. Each item holds one bar per day in consumeDataList. All
 * values are read through getters, with no setters.
 */
package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import com.synoro.digitalgymnastic.entitiy.BeanPage;

import java.io.Serializable;
import java.util.List;

/**
 * 周、月睡眠，一页若干周(月)。
 */
public class BeanWeekMonthSleepRecord extends BeanPage<BeanWeekMonthSleepRecord.DataListBean> {

    /**
     * 一周(月)：总、深、浅睡时长(秒)，睡眠质量 1-4，建议，柱状图纵轴的小时数 totalLine
     */
    public static class DataListBean implements Serializable {

        private long dateTime;
        private String title;
        /**
         * The period totals are long seconds, while each day's bar below uses int seconds.
         */
        private long totalTime;
        private long deepTime;
        private long lightTime;
        private int sleepQuality;
        private String adviceContent;
        /**
         * totalLine is in hours but the bar values are seconds, so divide a bar by 3600 first. For
         * example, 28800 s is 8 h, which reaches 80% of a totalLine of 10.
         */
        private int totalLine;
        /**
         * Holds one bar per day, returned as is without a copy.
         */
        private List<ConsumeDataListBean> consumeDataList;

        public long getDateTime() {
            return dateTime;
        }

        public String getTitle() {
            return title;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public long getDeepTime() {
            return deepTime;
        }

        public long getLightTime() {
            return lightTime;
        }

        public int getSleepQuality() {
            return sleepQuality;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public int getTotalLine() {
            return totalLine;
        }

        public List<ConsumeDataListBean> getConsumeDataList() {
            return consumeDataList;
        }

        /**
         * 一天的柱子：日期(如 3.16)、入睡和醒来时间、总睡和深睡时长(秒)
         */
        public static class ConsumeDataListBean implements Serializable {

            private int sort;
            /**
             * A short display date, e.g. 3.16, kept as text. Sorting by it as a string would put
             * 3.10 before 3.9, so use sort or dateTime for ordering.
             */
            private String startDate;
            private String beginTime;
            private String endTime;
            /**
             * The day's total in int seconds; the deep sleep below is part of this same night.
             */
            private int totalTime;
            private int deepTime;

            public int getSort() {
                return sort;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getTotalTime() {
                return totalTime;
            }

            public int getDeepTime() {
                return deepTime;
            }
        }
    }
}
