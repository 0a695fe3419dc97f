/*
 * A serializable holder for the home page's body data: the measure time, score and average as
 * strings, a status flag, and the counts and lists of qualified and unqualified items, all read
 * through getters.
 */
package com.synoro.digitalgymnastic.view;

import com.synoro.digitalgymnastic.entitiy.PhysicalData;

import java.io.Serializable;
import java.util.List;

/**
 * 首页身体数据：测量时间(yyyy-MM-dd HH:mm:ss)、得分、全国平均分、是否测量过(status 1)、
 * 达标和未达标的项数与各项数据。分享时整体序列化传给 SharePreviewActivity。
 */
public class HomeBodyDataV14 implements Serializable {

    private String time;
    private String score;
    private String average;
    private int status;
    /**
     * These are Integer rather than int, so they stay null when no value was set.
     */
    private Integer qualified;
    private Integer unqualified;
    /**
     * These lists are serialized along with the object, so their elements must be serializable
     * too.
     */
    private List<PhysicalData> qualifiedList;
    private List<PhysicalData> unqualifiedList;

    public String getTime() {
        return time;
    }

    public String getScore() {
        return score;
    }

    public String getAverage() {
        return average;
    }

    public int getStatus() {
        return status;
    }

    public Integer getQualified() {
        return qualified;
    }

    public Integer getUnqualified() {
        return unqualified;
    }

    public List<PhysicalData> getQualifiedList() {
        return qualifiedList;
    }

    public List<PhysicalData> getUnqualifiedList() {
        return unqualifiedList;
    }
}
