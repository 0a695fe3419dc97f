package com.synoro.digitalgymnastic.entitiy;

import java.io.Serializable;

/**
 * 广告页：显示秒数和页面地址
 */
public class BeanAdInfo implements Serializable {

    private int adTime;
    private String url;

    public int getAdTime() {
        return adTime;
    }

    public String getUrl() {
        return url;
    }
}
