/*
 * Holds one page of sport-data records with its paging numbers, plus nested types for a single
 * record, its heart-rate training detail and its per-sport entries. All members are plain
 * accessors: nothing is computed or checked, and each getter returns what was last set. Unset
 * numbers read 0 and unset references read null, except rateId, which reads -1. The nested classes
 * are static, so each can be created without an outer instance.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import java.util.List;

/**
 * Title: 使用数据Bean
 */
public class Bean4SportData {

    /**
     * Paging values are stored as given; nothing ties total to pageSize or pageIndex, and
     * dataList.size() need not equal pageSize.
     */
    private int pageSize;
    private int pageIndex;
    private int total;
    /**
     * Null until setDataList is called; the getter returns the same list object, so changes made
     * through it show up in this bean.
     */
    private List<DataListEntity> dataList;

    /**
     * Setters overwrite without checks, so a zero or negative pageSize is kept as it is.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotal() {
        return total;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    /**
     * One record in dataList, combining body measures, sleep values, venue totals, one training
     * detail and a list of sport entries. Fields that are not set stay 0 or null, so a 0 cannot be
     * told apart from a field that was never set.
     */
    public static class DataListEntity {

        /**
         * weight and bmi are doubles while calories is an int; bmi is kept as given and is not
         * worked out from weight here.
         */
        private double weight;
        private int calories;
        private String title;
        /**
         * A long here, whereas DetailDataEntity keeps its dateTime as a String, so the two need
         * conversion before they can be compared.
         */
        private long dateTime;
        /**
         * The estimate fields are free text held as given; no parsing or check happens in this
         * class.
         */
        private String westimate;
        /**
         * Single detail object, null until setDetailData is called; unlike this class, it is
         * Serializable.
         */
        private DetailDataEntity detailData;
        private String cestimate;
        private double bmi;

        /**
         * The sleep and venue values are ints and the sleep start and end times are Strings, so no
         * date arithmetic can be done on them without parsing.
         */
        private int totalSleep; //总睡眠时间
        private String sleepStartTime; //昨日上床时间
        private String sleepEndTime; //今日起床时间
        private String sestimate;     //睡眠评估
        private int venueDuration;      //场馆时长
        private int venueCalories;      //场馆消耗
        private int venueSport;          //场馆运动次数

        /**
         * An int here, while DetailDataEntity.duration is a double.
         */
        private int duration; //轻运动时长

        /**
         * Null until set; the getter returns the held list itself, as getDataList does.
         */
        private List<SportDataListEntity> sportDataList;

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public void setCalories(int calories) {
            this.calories = calories;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public void setCestimate(String cestimate) {
            this.cestimate = cestimate;
        }

        public void setWestimate(String westimate) {
            this.westimate = westimate;
        }

        public void setTotalSleep(int totalSleep) {
            this.totalSleep = totalSleep;
        }

        public void setSleepStartTime(String sleepStartTime) {
            this.sleepStartTime = sleepStartTime;
        }

        public void setSleepEndTime(String sleepEndTime) {
            this.sleepEndTime = sleepEndTime;
        }

        public void setSestimate(String sestimate) {
            this.sestimate = sestimate;
        }

        public void setVenueSport(int venueSport) {
            this.venueSport = venueSport;
        }

        public void setVenueDuration(int venueDuration) {
            this.venueDuration = venueDuration;
        }

        public void setVenueCalories(int venueCalories) {
            this.venueCalories = venueCalories;
        }

        public void setDetailData(DetailDataEntity detailData) {
            this.detailData = detailData;
        }

        public void setBmi(double bmi) {
            this.bmi = bmi;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setSportDataList(List<SportDataListEntity> sportDataList) {
            this.sportDataList = sportDataList;
        }

        public double getWeight() {
            return weight;
        }

        public int getCalories() {
            return calories;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the raw long as it was set; no time zone or unit is applied here.
         */
        public long getDateTime() {
            return dateTime;
        }

        public String getCestimate() {
            return cestimate;
        }

        public String getWestimate() {
            return westimate;
        }

        public int getTotalSleep() {
            return totalSleep;
        }

        public String getSleepStartTime() {
            return sleepStartTime;
        }

        public String getSleepEndTime() {
            return sleepEndTime;
        }

        public String getSestimate() {
            return sestimate;
        }

        public int getVenueSport() {
            return venueSport;
        }

        public int getVenueDuration() {
            return venueDuration;
        }

        public int getVenueCalories() {
            return venueCalories;
        }

        public DetailDataEntity getDetailData() {
            return detailData;
        }

        public double getBmi() {
            return bmi;
        }

        public int getDuration() {
            return duration;
        }

        public List<SportDataListEntity> getSportDataList() {
            return sportDataList;
        }

        /**
         * Serializable, unlike both enclosing classes, so a detail object can go through Java
         * serialization on its own; all its fields are primitives or Strings, so nothing inside
         * blocks that.
         */
        public static class DetailDataEntity implements java.io.Serializable {

            /**
             * The zone values are doubles stored as given; nothing here checks that they add up to
             * a whole or fall in any range.
             */
            private double aerobicRate; //有氧
            private double anaerobicRate; //无氧
            private double redThread; //红线
            private double free; //自由
            private double warmUp; //热身
            private double fatConsumption; //燃脂
            /**
             * average and maxStandard are ints, while the zone values beside them are doubles, so
             * arithmetic that mixes them widens to double.
             */
            private int average;
            private int maxStandard;
            private String trainEval; //训练评估
            private String dateTime; //训练时间数
            /**
             * The whole heart-rate series sits in one String; this class does not split it into
             * samples.
             */
            private String heartRateData; //心率数据
            private int maxRate; //最大心率
            private double duration;//训练时间
            /**
             * Starts at -1 rather than 0, so getRateId returns -1 until setRateId is called; a
             * check for an unset id must compare with -1.
             */
            private long rateId = -1L;
            private int type;//训练类型

            public void setAerobicRate(double aerobicRate) {
                this.aerobicRate = aerobicRate;
            }


            public void setAnaerobicRate(double anaerobicRate) {
                this.anaerobicRate = anaerobicRate;
            }


            public void setRedThread(double redThread) {
                this.redThread = redThread;
            }


            public void setFree(double free) {
                this.free = free;
            }


            public void setWarmUp(double warmUp) {
                this.warmUp = warmUp;
            }


            public void setFatConsumption(double fatConsumption) {
                this.fatConsumption = fatConsumption;
            }


            public void setAverage(int average) {
                this.average = average;
            }


            public void setMaxStandard(int maxStandard) {
                this.maxStandard = maxStandard;
            }


            public void setTrainEval(String trainEval) {
                this.trainEval = trainEval;
            }


            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }


            public void setHeartRateData(String heartRateData) {
                this.heartRateData = heartRateData;
            }


            public void setDuration(double duration) {
                this.duration = duration;
            }

            /**
             * type is an int code stored with no range check.
             */
            public void setType(int type) {
                this.type = type;
            }

            public double getAerobicRate() {
                return aerobicRate;
            }

            public double getAnaerobicRate() {
                return anaerobicRate;
            }

            public double getRedThread() {
                return redThread;
            }

            public double getFree() {
                return free;
            }

            public double getWarmUp() {
                return warmUp;
            }

            public double getFatConsumption() {
                return fatConsumption;
            }

            public int getAverage() {
                return average;
            }

            public int getMaxStandard() {
                return maxStandard;
            }

            public String getTrainEval() {
                return trainEval;
            }

            public String getDateTime() {
                return dateTime;
            }

            public String getHeartRateData() {
                return heartRateData;
            }

            public double getDuration() {
                return duration;
            }

            public int getType() {
                return type;
            }

            /**
             * maxRate reads 0 until setMaxRate is called; it is an int, unlike the double zone
             * values.
             */
            public int getMaxRate() {
                return maxRate;
            }

            public void setMaxRate(int pMaxRate) {
                maxRate = pMaxRate;
            }

            public long getRateId() {
                return rateId;
            }

            public void setRateId(long pRateId) {
                rateId = pRateId;
            }
        }

        /**
         * One sport entry of a record. fieldOne and fieldTwo each pair with their own unit String,
         * and the bean never converts between units, so a value must be shown with its matching
         * unit.
         */
        public static class SportDataListEntity {
            private double fieldOne;
            private String fieldOneUnit;
            private double fieldTwo;

            /**
             * calories is a double here but an int in DataListEntity.
             */
            private int duration;
            private double calories;

            private String fieldTwoUnit;
            private String sportName;
            /**
             * sort is only stored; this class does not order sportDataList by it.
             */
            private int sort;
            /**
             * sportType is an int code, stored without a range check.
             */
            private int sportType;

            public void setFieldOne(double fieldOne) {
                this.fieldOne = fieldOne;
            }

            public void setFieldOneUnit(String fieldOneUnit) {
                this.fieldOneUnit = fieldOneUnit;
            }

            public void setFieldTwo(double fieldTwo) {
                this.fieldTwo = fieldTwo;
            }

            public void setFieldTwoUnit(String fieldTwoUnit) {
                this.fieldTwoUnit = fieldTwoUnit;
            }

            public void setSportName(String sportName) {
                this.sportName = sportName;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setSportType(int sportType) {
                this.sportType = sportType;
            }

            public void setCalories(double calories) {
                this.calories = calories;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public double getFieldOne() {
                return fieldOne;
            }

            public String getFieldOneUnit() {
                return fieldOneUnit;
            }

            public double getFieldTwo() {
                return fieldTwo;
            }

            public String getFieldTwoUnit() {
                return fieldTwoUnit;
            }


            public String getSportName() {
                return sportName;
            }

            public int getSort() {
                return sort;
            }

            public int getSportType() {
                return sportType;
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
