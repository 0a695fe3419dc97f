/*
 * Adds the stored login token and customer id to a request as body parameters. readCustomer never
 * returns null, so only the two fields need null checks.
 */
package com.synoro.digitalgymnastic.utils;

import android.content.Context;

import com.synoro.digitalgymnastic.entitiy.Customer;
import com.lidroid.xutils.http.RequestParams;

/**
 * 请求公共参数
 */
public class Utiles {

    /**
     * 每个请求都带上登录令牌 token 和客户id customerId（未登录时不带，服务器回 code 1 重新登录）
     */
    public static void Add(Context context, RequestParams params) {
        Customer _customer = LocalDataUtils.readCustomer(context);
        // Each field is added only when present, so a logged-out request carries neither.
        if (_customer.getLoginToken() != null) {
            params.addBodyParameter("token", _customer.getLoginToken());
        }
        if (_customer.getId() != null) {
            params.addBodyParameter("customerId", _customer.getId());
        }
    }
}
