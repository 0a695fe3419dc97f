/*
 * Holds the home banner items; each entry reuses the dry-goods item shape, so the same fields
 * apply.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import java.util.List;

/**
 * 首页轮播图
 */
public class BeanHomeShutting {

    /**
     * The entries in display order as received; the list may be null.
     */
    private List<PromotionListEntity> promotionList;

    public List<PromotionListEntity> getPromotionList() {
        return promotionList;
    }

    /**
     * 一张轮播图，与干货同形：图片、页面地址，type 1 为活动页
     */
    public static class PromotionListEntity extends BeanHomeDryFitness.DHealthBrowsesEntity {
    }
}
