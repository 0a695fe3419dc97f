/*
 * The caller fills this holder through its setters before sending a request. Fields that are never
 * set keep the default 0, and time is a float, so a fractional value such as 12.5 seconds is kept.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 一项体能测试的成绩，用于请求评价和生成报告：时间(秒)、个数、柔韧度等级
 */
public class BeanFitnessTestRequestData {

    private int type;
    private float time;
    private int count;
    private int flexibility;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFlexibility() {
        return flexibility;
    }

    public void setFlexibility(int flexibility) {
        this.flexibility = flexibility;
    }
}
