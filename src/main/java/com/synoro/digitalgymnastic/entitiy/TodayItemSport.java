/*
 * A mutable data holder for one sport's figures: three numeric readings, each paired with its own
 * unit label, plus a sport type code, a display name, a total time and a list of per-item records.
 * It has only a no-argument constructor and getters and setters, so every field starts as null and
 * is filled one setter at a time.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.List;

public class TodayItemSport {
    /**
     * Each numeric field is paired with the unit string declared right after it, so a reader must
     * take the value and its unit together. Boxed types let any value stay null when it was never
     * set.
     */
    private Double fieldOne;
    private String fieldOneUnit;
    private Double fieldTwo;
    private String fieldTwoUnit;
    private Double fieldThree;
    private String fieldThreeUnit;
    /**
     * A numeric code stored as given. No mapping to the name below is enforced here.
     */
    private Integer sportType;
    private String sportName;

    /**
     * A Long with no unit recorded in this class, so callers must agree on its scale.
     */
    private Long totalTime;

    /**
     * The setter stores the caller's list reference, and the getter returns that same reference.
     */
    private List<BeanItemSport> dataList;

    public TodayItemSport() {
    }

    public Double getFieldOne() {
        return fieldOne;
    }

    public void setFieldOne(Double fieldOne) {
        this.fieldOne = fieldOne;
    }

    public String getFieldOneUnit() {
        return fieldOneUnit;
    }

    public void setFieldOneUnit(String fieldOneUnit) {
        this.fieldOneUnit = fieldOneUnit;
    }

    public Double getFieldTwo() {
        return fieldTwo;
    }

    public void setFieldTwo(Double fieldTwo) {
        this.fieldTwo = fieldTwo;
    }

    public String getFieldTwoUnit() {
        return fieldTwoUnit;
    }

    public void setFieldTwoUnit(String fieldTwoUnit) {
        this.fieldTwoUnit = fieldTwoUnit;
    }

    public Double getFieldThree() {
        return fieldThree;
    }

    public void setFieldThree(Double fieldThree) {
        this.fieldThree = fieldThree;
    }

    public String getFieldThreeUnit() {
        return fieldThreeUnit;
    }

    public void setFieldThreeUnit(String fieldThreeUnit) {
        this.fieldThreeUnit = fieldThreeUnit;
    }

    public Integer getSportType() {
        return sportType;
    }

    public void setSportType(Integer sportType) {
        this.sportType = sportType;
    }

    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public List<BeanItemSport> getDataList() {
        return dataList;
    }

    public void setDataList(List<BeanItemSport> dataList) {
        this.dataList = dataList;
    }
}
