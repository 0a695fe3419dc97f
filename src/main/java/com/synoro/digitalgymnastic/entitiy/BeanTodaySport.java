/*
 * A read-only item of today's sport list.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 今日运动里的一项(TodaySportData 的列表元素)：一种日常运动或一次场馆运动
 */
public class BeanTodaySport {
    /**
     * Every field uses a boxed type, so each one can be null when the value is unset. Callers must
     * check for null before unboxing, for example before turning getCalories() into a double, or
     * unboxing throws NullPointerException.
     */
    private Integer sportType;
    private String sportName;
    private Double fieldOne;
    private String fieldOneUnit;
    private Double calories;
    private Long duration;

    public Integer getSportType() {
        return sportType;
    }

    public String getSportName() {
        return sportName;
    }

    public Double getFieldOne() {
        return fieldOne;
    }

    public String getFieldOneUnit() {
        return fieldOneUnit;
    }

    public Double getCalories() {
        return calories;
    }

    public Long getDuration() {
        return duration;
    }
}
