/*
 * Read-only record of the logged-in user. Every field is a String, even the numeric-looking
 * gender, year and status codes, so checks such as gender "1" are string comparisons, not integer
 * tests.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 登录用户，由登录、绑定手机、注册返回，LocalDataUtils 保存。
 * gender "1" 为男；status "4" 为还需设置密码的新账号；year 为出生年份；avatar 相对 IMAGE_IP。
 */
public class Customer {

    private String id;
    private String loginToken;
    private String name;
    private String gender;
    private String year;
    private String avatar;
    private String status;

    public String getId() {
        return id;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getYear() {
        return year;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }
}
