/*
 * Data holder for a fitness test result. Each of six body areas has a string estimate paired with
 * an int status, and the class also holds an overall score, a beat count, body measurements and a
 * weight proposal. Every accessor reads or writes exactly one field with no conversion. The status
 * ints and the score default to 0, while the boxed body values default to null.
 */
package com.synoro.digitalgymnastic.entitiy;

public class BeanFitnessTestDetail {

	private String proposal;
	private String heartEstimate;
	private int heartStatus;
	private String flexibilityEstimate;
	private int flexibilityStatus;
	private String legsEstimate;
	private int legsStatus;	
	private String balanceEstimate;
	private int balanceStatus;	
	private String abdomenEstimate;
	private int abdomenStatus;
	private String reactionEstimate;
	private int reactionStatus;

	private int score; //测试得分
	private int beat;	//战胜多少人

	/**
	 * The body measurements are boxed, so null means no value was set. fat is an Integer and the
	 * other measurements are Doubles, so a caller that unboxes one must check for null first.
	 */
	private Double calories;
	private Double weight;
	private Double bmi;
	private Integer fat;
	private Double standardWeight;
	private String weightProposal;

	public Double getBmi() {
		return bmi;
	}

	public void setBmi(Double bmi) {
		this.bmi = bmi;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Integer getFat() {
		return fat;
	}

	public void setFat(Integer fat) {
		this.fat = fat;
	}

	public Double getStandardWeight() {
		return standardWeight;
	}

	public void setStandardWeight(Double standardWeight) {
		this.standardWeight = standardWeight;
	}

	public String getWeightProposal() {
		return weightProposal;
	}

	public void setWeightProposal(String weightProposal) {
		this.weightProposal = weightProposal;
	}

	public Double getCalories() {
		return calories;
	}

	public void setCalories(Double calories) {
		this.calories = calories;
	}

	public String getProposal() {
		return proposal;
	}

	public void setProposal(String proposal) {
		this.proposal = proposal;
	}

	/**
	 * Each area's status is an int and defaults to 0 when never set, separately from its estimate
	 * string.
	 */
	public int getHeartStatus() {
		return heartStatus;
	}

	public void setHeartStatus(int heartStatus) {
		this.heartStatus = heartStatus;
	}

	public String getHeartEstimate() {
		return heartEstimate;
	}

	public void setHeartEstimate(String heartEstimate) {
		this.heartEstimate = heartEstimate;
	}

	public int getAbdomenStatus() {
		return abdomenStatus;
	}

	public void setAbdomenStatus(int abdomenStatus) {
		this.abdomenStatus = abdomenStatus;
	}

	public String getAbdomenEstimate() {
		return abdomenEstimate;
	}

	public void setAbdomenEstimate(String abdomenEstimate) {
		this.abdomenEstimate = abdomenEstimate;
	}

	public int getFlexibilityStatus() {
		return flexibilityStatus;
	}

	public void setFlexibilityStatus(int flexibilityStatus) {
		this.flexibilityStatus = flexibilityStatus;
	}

	public String getFlexibilityEstimate() {
		return flexibilityEstimate;
	}

	public void setFlexibilityEstimate(String flexibilityEstimate) {
		this.flexibilityEstimate = flexibilityEstimate;
	}

	
	public int getLegsStatus() {
		return legsStatus;
	}

	public void setLegsStatus(int legsStatus) {
		this.legsStatus = legsStatus;
	}

	public String getLegsEstimate() {
		return legsEstimate;
	}

	public void setLegsEstimate(String legsEstimate) {
		this.legsEstimate = legsEstimate;
	}
	
	
	
	public int getBalanceStatus() {
		return balanceStatus;
	}

	public void setBalanceStatus(int balanceStatus) {
		this.balanceStatus = balanceStatus;
	}

	public String getBalanceEstimate() {
		return balanceEstimate;
	}

	public void setBalanceEstimate(String balanceEstimate) {
		this.balanceEstimate = balanceEstimate;
	}

	public int getReactionStatus() {
		return reactionStatus;
	}

	public void setReactionStatus(int reactionStatus) {
		this.reactionStatus = reactionStatus;
	}

	public String getReactionEstimate() {
		return reactionEstimate;
	}

	public void setReactionEstimate(String reactionEstimate) {
		this.reactionEstimate = reactionEstimate;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * The beat field is exposed under the accessor name hitPeopleNum. A mapper that works on field
	 * names sees beat, while one that uses bean accessors sees hitPeopleNum.
	 */
	public int getHitPeopleNum() {
		return beat;
	}

	public void setHitPeopleNum(int hitPeopleNum) {
		this.beat = hitPeopleNum;
	}

	
}
