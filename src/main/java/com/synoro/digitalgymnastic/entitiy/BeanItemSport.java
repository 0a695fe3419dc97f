/*
 * One item of a sport plan: a duration, up to four numeric values each paired with a unit string,
 * a display sort order, and begin and end time strings.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 运动计划的子项item
 */
public class BeanItemSport {
	/**
	 * Explicit no-argument constructor. Every field starts null because all fields are boxed types
	 * or Strings.
	 */
	public BeanItemSport() {
		
	}
	
	/**
	 * duration is a boxed Long, so null means unset.
	 */
	private Long duration;

	/**
	 * Each fieldN value goes with its fieldNUnit string. They are stored separately, and nothing
	 * here checks that a value has a unit or that a unit has a value.
	 */
	private Double fieldOne;

	private String fieldOneUnit;

	private Double fieldTwo;
	private String fieldTwoUnit;
	
	private Double fieldThree;
	private String fieldThreeUnit;

	private Double fieldFour;
	private String fieldFourUnit;
	
	//显示顺序
	private Integer sort;

	/**
	 * The times are kept as strings, and this class does not parse or validate their format.
	 */
	private String beginTime;
	private String endTime;


	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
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

	public Double getFieldFour() {
		return fieldFour;
	}

	public void setFieldFour(Double fieldFour) {
		this.fieldFour = fieldFour;
	}

	public String getFieldFourUnit() {
		return fieldFourUnit;
	}

	public void setFieldFourUnit(String fieldFourUnit) {
		this.fieldFourUnit = fieldFourUnit;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
