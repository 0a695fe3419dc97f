/*
 * Serializable holder for the result of adding a course. It carries the plan id, the user plan id,
 * an isAdd flag, the creator id and the creation time, each with a plain getter and setter.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import java.io.Serializable;

/**
 * @describe 添加课程实体类
 */
public class BeanAddCourse  implements  Serializable{

    /**
     * The creation time is kept as a raw string, and nothing here parses or checks its format.
     */
    private String createTime;
    private int planId;
    private int isAdd;
    /**
     * This is the only long id in the bean; the plan id and creator id are ints.
     */
    private long userPlanId;
    private int createUser;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public long getUserPlanId() {
        return userPlanId;
    }

    public void setUserPlanId(long userPlanId) {
        this.userPlanId = userPlanId;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }
}
