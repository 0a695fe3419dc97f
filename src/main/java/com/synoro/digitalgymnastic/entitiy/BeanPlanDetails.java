/*
 * Plan detail reply: a list of weekly entries. Each entry gives its week order, a description, an
 * image path, and the plan id and data id it belongs to. All fields are read-only, and the two ids
 * are longs that read 0 when unset.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.List;

/**
 * 训练计划详情，每周一项
 */
public class BeanPlanDetails {

    private List<PlanListBean> planList;

    public List<PlanListBean> getPlanList() {
        return planList;
    }

    /**
     * 一周：第几周、介绍、图片(相对 IP_WEB)、计划和数据id
     */
    public static class PlanListBean {

        private int order;
        private String content;
        private String imageUrl;
        private long planId;
        private long dataId;

        public int getOrder() {
            return order;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getPlanId() {
            return planId;
        }

        public long getDataId() {
            return dataId;
        }
    }
}
