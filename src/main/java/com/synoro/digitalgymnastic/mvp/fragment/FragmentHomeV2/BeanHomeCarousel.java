/*
 * Holds the nutrition course list plus its total count; each entry reuses the dry-goods item
 * shape.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import java.util.List;

/**
 * 营养课程(轮播)列表，分页时 total 为总条数
 */
public class BeanHomeCarousel {

    /**
     * The count across all pages, which can be larger than carouselList.size().
     */
    private int total;
    private List<CarouselListEntity> carouselList;

    public int getTotal() {
        return total;
    }

    public List<CarouselListEntity> getCarouselList() {
        return carouselList;
    }

    /**
     * 一条课程，与干货同形：名称、简介、图片和页面地址、浏览数、时间
     */
    public static class CarouselListEntity extends BeanHomeDryFitness.DHealthBrowsesEntity {
    }
}
