package com.synoro.digitalgymnastic.entitiy;

/**
 * 广告页：显示秒数和页面地址
 */
public class BeanAdInfo {

    private int adTime;
    private String url;

    public int getAdTime() {
        return adTime;
    }

    public String getUrl() {
        return url;
    }
}
