/*
 * Holds a page of day sleep records. It extends BeanPage typed on DataListBean, so each page item
 * is one day. Each day carries its sleep segments in consumeDataList. All values are read through
 * getters only.
 */
package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import com.synoro.digitalgymnastic.entitiy.BeanPage;

import java.io.Serializable;
import java.util.List;

/**
 * 日睡眠，一页若干天。
 */
public class BeanDaySleepRecord extends BeanPage<BeanDaySleepRecord.DataListBean> {

    /**
     * 一天：入睡和醒来时间(HH:mm)，总、深、浅睡时长(秒)，睡眠质量 1-4，建议(标题#内容##...)
     */
    public static class DataListBean implements Serializable {

        private long dateTime;
        private String title;
        private String beginTime;
        private String endTime;
        /**
         * Durations are int seconds, e.g. 7 h 30 min is 27000. The week and month record uses long
         * for the same totals.
         */
        private int totalTime;
        private int deepTime;
        private int lightTime;
        private int sleepQuality;
        /**
         * Following the format noted above, a value such as A#x##B#y holds two pieces of advice:
         * split on ## first, then on # into title and content.
         */
        private String adviceContent;
        /**
         * Holds the day's segments. It is returned without a copy and may be null if the reply had
         * none.
         */
        private List<ConsumeDataListBean> consumeDataList;

        public long getDateTime() {
            return dateTime;
        }

        public String getTitle() {
            return title;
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

        public int getLightTime() {
            return lightTime;
        }

        public int getSleepQuality() {
            return sleepQuality;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public List<ConsumeDataListBean> getConsumeDataList() {
            return consumeDataList;
        }

        /**
         * 一段睡眠：status 0 浅睡、2 清醒、3 深睡，时长(秒)
         */
        public static class ConsumeDataListBean implements Serializable {

            /**
             * Carries the segment's sort value as delivered; nothing here reorders the list by it.
             */
            private int sort;
            /**
             * Only the codes 0, 2 and 3 are described for this field; compare against them
             * directly.
             */
            private int status;
            private String beginTime;
            private String endTime;
            /**
             * Seconds. For example, a segment from 01:10 to 01:40 would be 1800.
             */
            private int duration;

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getDuration() {
                return duration;
            }
        }
    }
}
