/*
 * Holds a page of sport consumption records, where each page item is one day, week or month
 * depending on the request. Each item carries its totals, the walking share, the daily average, an
 * analysis text and one bar per sub-period. All values are read through getters only.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import com.synoro.digitalgymnastic.entitiy.BeanPage;

import java.io.Serializable;
import java.util.List;

/**
 * 日、周、月运动消耗，一页若干天(周、月)。
 */
public class BeanSportConsume extends BeanPage<BeanSportConsume.DataListBean> {

    /**
     * 一天(周、月)：消耗(kcal)和运动时长(秒)，其中步行和日均的部分，分析文字，柱状图目标线 totalLine(kcal)
     */
    public static class DataListBean implements Serializable {

        private long dateTime;
        private String title;
        private int calories;
        /**
         * Seconds, e.g. 5400 for 90 minutes. walkDuration and dayDuration use the same unit.
         */
        private int duration;
        private int walkCalories;
        private int walkDuration;
        /**
         * The day-average figures sit next to the period totals. For a single day they describe
         * the same span as calories and duration.
         */
        private int dayCalories;
        private int dayDuration;
        /**
         * A double in kcal, while the period totals above are int. Compare a bar against it
         * without rounding it first.
         */
        private double totalLine;
        private String analysis;
        private List<ConsumeDataListBean> consumeDataList;

        public long getDateTime() {
            return dateTime;
        }

        public String getTitle() {
            return title;
        }

        public int getCalories() {
            return calories;
        }

        public int getDuration() {
            return duration;
        }

        public int getWalkCalories() {
            return walkCalories;
        }

        public int getWalkDuration() {
            return walkDuration;
        }

        public int getDayCalories() {
            return dayCalories;
        }

        public int getDayDuration() {
            return dayDuration;
        }

        public double getTotalLine() {
            return totalLine;
        }

        public String getAnalysis() {
            return analysis;
        }

        public List<ConsumeDataListBean> getConsumeDataList() {
            return consumeDataList;
        }

        /**
         * 一根柱子：日期(如 3.16)、消耗(kcal)和时长(秒)
         */
        public static class ConsumeDataListBean implements Serializable {

            private int sort;
            private String startDate;
            /**
             * A bar's calories can be fractional, e.g. 212.5, unlike the int totals of the parent.
             */
            private double calories;
            /**
             * Seconds, as in the parent.
             */
            private int duration;

            public int getSort() {
                return sort;
            }

            public String getStartDate() {
                return startDate;
            }

            public double getCalories() {
                return calories;
            }

            public int getDuration() {
                return duration;
            }
        }
    }
}
