/*
 * Keeps the logged-in user's local state in one private SharedPreferences file. That state is the
 * customer as Gson JSON, a login flag, the bound band's MAC and name, and where the home page was
 * entered from. Every method opens the file through sp and writes with apply. A write therefore
 * reaches disk asynchronously, but later reads in the same process see it at once.
 */
package com.synoro.digitalgymnastic.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.synoro.digitalgymnastic.entitiy.Customer;

/**
 * 登录用户的本地数据：用户信息(含登录令牌)、登录标记、绑定的手环、页面来源
 */
public class LocalDataUtils {

    /**
     * These key strings are what is on disk; renaming one leaves data already saved under the old
     * key unread.
     */
    private static final String FILE = "local_data";
    private static final String KEY_CUSTOMER = "customer";
    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_BIND_MAC = "bind_mac";
    private static final String KEY_BIND_NAME = "bind_name";
    private static final String KEY_WHERE_FROM = "where_from";

    /**
     * Each call looks the file up by name, so every method shares the same stored data.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * 保存登录(或绑定、注册)返回的用户，令牌 loginToken 随之保存
     */
    public static void saveCustomer(Context context, Customer customer) {
        // A null customer stores a null string, which SharedPreferences treats as removing the
        // key; readCustomer then returns an empty Customer.
        sp(context).edit().putString(KEY_CUSTOMER, customer == null ? null : new Gson().toJson(customer)).apply();
    }

    /**
     * 读取本地用户，从未保存过时返回字段都为空的用户，不返回null
     */
    public static Customer readCustomer(Context context) {
        String _json = sp(context).getString(KEY_CUSTOMER, null);
        Customer _customer = _json == null ? null : new Gson().fromJson(_json, Customer.class);
        // A missing entry, or JSON that Gson maps to null, yields a new empty Customer. Callers
        // can therefore read fields without a null check.
        return _customer == null ? new Customer() : _customer;
    }

    /** 登录标记 */
    public static void saveLoginInfo(Context context, boolean isLogin) {
        sp(context).edit().putBoolean(KEY_LOGIN, isLogin).apply();
    }

    public static boolean getLoginInfo(Context context) {
        return sp(context).getBoolean(KEY_LOGIN, false);
    }

    /** 绑定的手环mac，null表示解绑 */
    public static void saveBindMAC(Context context, String mac) {
        sp(context).edit().putString(KEY_BIND_MAC, mac).apply();
    }

    public static String getBindMAC(Context context) {
        // An empty string means nothing is bound. This covers both never saved and saved as null.
        return sp(context).getString(KEY_BIND_MAC, "");
    }

    /** 绑定的手环名称 */
    public static void saveBindName(Context context, String name) {
        sp(context).edit().putString(KEY_BIND_NAME, name).apply();
    }

    public static String getBindName(Context context) {
        return sp(context).getString(KEY_BIND_NAME, "");
    }

    /** 打开首页前记下从哪里来(如 Contants.FROM_SET_CLOCK)，首页读取 */
    public static void setWhereFrom(Context context, int from) {
        sp(context).edit().putInt(KEY_WHERE_FROM, from).apply();
    }

    public static int getWhereFrom(Context context) {
        // 0 means no source was recorded. Reading does not clear the value, so it persists until
        // setWhereFrom is called again.
        return sp(context).getInt(KEY_WHERE_FROM, 0);
    }
}
