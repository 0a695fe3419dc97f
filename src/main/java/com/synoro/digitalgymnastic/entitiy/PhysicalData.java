/*
 * Serializable record of one physical measurement: a type code, a grade, a value string, advice
 * text, a Standard object and a clicked flag. The accessors pass each field straight through.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.io.Serializable;

public class PhysicalData implements Serializable{

    /**
     * type : 0
     * grade : 0
     * value : string
     * advice : string
     */
    private Integer type;
    /**
     * standard is not listed in the doc comment above. Standard must also be Serializable for this
     * object to serialize while standard is set.
     */
    private Standard standard;
    private Integer grade;
    private String value;
    private String advice;
    /**
     * clicked is a primitive boolean that defaults to false, and it is not printed by toString.
     */
    private boolean clicked;

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Standard getStandard() {
        return standard;
    }

    public void setStandard(Standard standard) {
        this.standard = standard;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    @Override
    public String toString() {
        // value is printed without quotes while advice is quoted, so an unset value shows as null
        // and an unset advice shows as 'null' inside quotes.
        return "PhysicalData{" +
                "type=" + type +
                ", standard=" + standard +
                ", grade=" + grade +
                ", value=" + value +
                ", advice='" + advice + '\'' +
                '}';
    }
}
