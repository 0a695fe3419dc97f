/*
 * Public-field holder for a sport type code, an introduction text and a common-mistakes text.
 */
package com.synoro.digitalgymnastic.entitiy;

public class DeviceDetailsText {

    /**
     * 运动类型
     */
    public int sportType;
    /**
     * 器械介绍
     */
    public String introduce;
    /**
     * 常见错误
     */
    public String hurt;
}
