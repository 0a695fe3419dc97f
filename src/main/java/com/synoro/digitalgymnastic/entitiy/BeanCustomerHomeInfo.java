/*
 * Plain data holder for three counts and three URL strings, with getters, setters and a toString
 * that prints every field.
 */
package com.synoro.digitalgymnastic.entitiy;

public class BeanCustomerHomeInfo {


    /**
     * diaryNum : 0
     * attentionNum : 0
     * unAttentionNum : 0
     * diaryUrl : string
     * attentionUrl : string
     * unAttentionUrl : string
     */
    private Integer diaryNum;
    /**
     * The counts are boxed Integers, so each stays null until set, and a caller that unboxes one
     * to int must check for null first.
     */
    private Integer attentionNum;
    private Integer unAttentionNum;
    /**
     * The URL fields are plain Strings, and this class does not check their format.
     */
    private String diaryUrl;
    private String attentionUrl;
    private String unAttentionUrl;

    public Integer getDiaryNum() {
        return diaryNum;
    }

    public void setDiaryNum(Integer diaryNum) {
        this.diaryNum = diaryNum;
    }

    public Integer getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(Integer attentionNum) {
        this.attentionNum = attentionNum;
    }

    public Integer getUnAttentionNum() {
        return unAttentionNum;
    }

    public void setUnAttentionNum(Integer unAttentionNum) {
        this.unAttentionNum = unAttentionNum;
    }

    public String getDiaryUrl() {
        return diaryUrl;
    }

    public void setDiaryUrl(String diaryUrl) {
        this.diaryUrl = diaryUrl;
    }

    public String getAttentionUrl() {
        return attentionUrl;
    }

    public void setAttentionUrl(String attentionUrl) {
        this.attentionUrl = attentionUrl;
    }

    public String getUnAttentionUrl() {
        return unAttentionUrl;
    }

    public void setUnAttentionUrl(String unAttentionUrl) {
        this.unAttentionUrl = unAttentionUrl;
    }

    @Override
    public String toString() {
        // The three string fields are wrapped in quotes and the counts are not. An unset count
        // prints as null, and an unset URL prints as 'null' inside quotes.
        return "BeanCustomerHomeInfo{" +
                "diaryNum=" + diaryNum +
                ", attentionNum=" + attentionNum +
                ", unAttentionNum=" + unAttentionNum +
                ", diaryUrl='" + diaryUrl + '\'' +
                ", attentionUrl='" + attentionUrl + '\'' +
                ", unAttentionUrl='" + unAttentionUrl + '\'' +
                '}';
    }
}
