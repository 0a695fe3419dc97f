/*
 * Holds two record lists that the server returns together: training plan records and body-test
 * records. Each entry has its own id and a creation time string, and plan entries also carry an
 * image path. The class has getters only.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.List;

/**
 * 训练计划记录和体测记录
 */
public class Bean4PlanAndBodyTestList {

    private List<PlanListEntity> planList;
    private List<BodyTestListEntity> bodyTestList;

    public List<PlanListEntity> getPlanList() {
        return planList;
    }

    public List<BodyTestListEntity> getBodyTestList() {
        return bodyTestList;
    }

    public static class PlanListEntity {

        private long planId;
        private String createTime;
        private String imageUrl;

        public long getPlanId() {
            return planId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class BodyTestListEntity {

        private long bodyId;
        private String createTime;

        public long getBodyId() {
            return bodyId;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
