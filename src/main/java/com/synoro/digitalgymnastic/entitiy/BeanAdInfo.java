/*
 * Read-only advertisement record; because it is Serializable, it can be put whole into an Intent
 * or a Bundle.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.io.Serializable;

/**
 * 广告页：显示秒数、页面地址和广告图地址
 */
public class BeanAdInfo implements Serializable {

    private int adTime;
    private String url;
    private String image;

    public int getAdTime() {
        return adTime;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
