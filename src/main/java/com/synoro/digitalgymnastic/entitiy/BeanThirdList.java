/*
 * Wrapper around a list of ThirdBean entries, with a toString that prints the list through each
 * entry's own toString.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.List;

public class BeanThirdList {


    /**
     * Null until set. The getter returns the stored list itself, so changes made to it show up
     * here.
     */
    private List<ThirdBean> thirdList;

    public List<ThirdBean> getThirdList() {
        return thirdList;
    }

    public void setThirdList(List<ThirdBean> thirdList) {
        this.thirdList = thirdList;
    }

    @Override
    public String toString() {
        return "BeanThirdList{" +
                "thirdList=" + thirdList +
                '}';
    }
}
