/*
 * One heart-rate sample, read-only; it reads 0 when the field is unset.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 心率曲线上的一个点
 */
public class BeanHeartRateDeatilList {

    private int rate;

    public int getRate() {
        return rate;
    }
}
