/*
 * A mutable holder for one day's sport summary: total calories, a duration, and three separate
 * lists of the same record type, split into daily, aerobic and power groups. Every field is boxed
 * or a reference, so each stays null until its setter is called.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.List;

public class TodaySportData {

    private Double calories;
    /**
     * An Integer with no unit recorded here, unlike the Double used for calories.
     */
    private Integer duration;
    /**
     * All three lists share the element type, so only the field a record sits in marks its group.
     */
    private List<BeanTodaySport> dailyDataList;
    private List<BeanTodaySport> aerobicDataList;
    private List<BeanTodaySport> powerDataList;

    public Double getCalories() {
        return calories;
    }

    public void setCalories(Double calories) {
        this.calories = calories;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public List<BeanTodaySport> getDailyDataList() {
        return dailyDataList;
    }

    public void setDailyDataList(List<BeanTodaySport> dailyDataList) {
        this.dailyDataList = dailyDataList;
    }

    public List<BeanTodaySport> getAerobicDataList() {
        return aerobicDataList;
    }

    public void setAerobicDataList(List<BeanTodaySport> aerobicDataList) {
        this.aerobicDataList = aerobicDataList;
    }

    public List<BeanTodaySport> getPowerDataList() {
        return powerDataList;
    }

    public void setPowerDataList(List<BeanTodaySport> powerDataList) {
        this.powerDataList = powerDataList;
    }
}
