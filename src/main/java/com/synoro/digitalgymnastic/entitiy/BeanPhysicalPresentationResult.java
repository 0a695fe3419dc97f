/*
 * Data holder for a physical test report: completion counts, an average score and the user's own
 * score, a beat count, and an int status with a text estimate for each of six body areas. All
 * fields are primitives or Strings that pass straight through their accessors. Numbers default to
 * 0 and strings to null when a value is never set.
 */
package com.synoro.digitalgymnastic.entitiy;

public class BeanPhysicalPresentationResult {


    /**
     * complete : 0
     * averageScore : 0
     * beat : 0
     * total : 0
     * finish : 0
     * score : 0
     * heartStatus : 0
     * heartEstimate : string
     * abdomenStatus : 0
     * abdomenEstimate : string
     * flexibilityStatus : 0
     * flexibilityEstimate : string
     * legsStatus : 0
     * legsEstimate : string
     * balanceStatus : 0
     * balanceEstimate : string
     * reactionStatus : 0
     * reactionEstimate : string
     */
    private int complete;
    /**
     * averageScore and score are doubles, unlike the int score in BeanFitnessTestDetail, so values
     * such as 72.5 are kept without rounding.
     */
    private double averageScore;
    /**
     * beat, total, finish and complete are independent ints. This class enforces no relation
     * between them; for example, finish is not checked against total.
     */
    private int beat;
    private int total;
    private int finish;
    private double score;

    /**
     * Each area has an int status and a String estimate that are set independently. Nothing here
     * ties a status value to a matching estimate.
     */
    private int heartStatus;
    private String heartEstimate;
    private int abdomenStatus;
    private String abdomenEstimate;
    private int flexibilityStatus;
    private String flexibilityEstimate;
    private int legsStatus;
    private String legsEstimate;
    private int balanceStatus;
    private String balanceEstimate;
    private int reactionStatus;
    private String reactionEstimate;

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public int getBeat() {
        return beat;
    }

    public void setBeat(int beat) {
        this.beat = beat;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Heart status accessor; it returns the stored int unchanged, unlike the status getter in
     * BeanFitnessTestEvaluationResult, which maps codes to icons.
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


}
