/*
 * Keeps one cached DbUtils wrapper for the current customer's database file. It is rebuilt when
 * the application context or the customer id passed in differs from the cached one. Queries and
 * saves go through that wrapper, and their exceptions are printed, not thrown.
 */
package com.synoro.digitalgymnastic.db;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个客户一个数据库（gym_客户id.db），表在第一次保存时建立。
 */
public class DBManager {

    private static DBManager sInstance;
    private Context mContext;
    private String mCustomerId;
    private DbUtils mDb;

    private DBManager(Context pContext, String pCustomerId) {
        mContext = pContext;
        mCustomerId = pCustomerId;
        // For example, customer id "42" opens gym_42.db, and a null id gives gym_null.db by string
        // concatenation.
        mDb = DbUtils.create(pContext, "gym_" + pCustomerId + ".db");
    }

    /** 取当前客户的数据库，换了客户就换库 */
    public static synchronized DBManager getIntance(Context pContext, String pCustomerId) {
        // The application context is cached instead of the caller's context, so the singleton does
        // not keep an Activity; the given context is used only when there is no application
        // context.
        Context _context = pContext.getApplicationContext() != null ? pContext.getApplicationContext() : pContext;
        // TextUtils.equals treats two nulls as equal, so a null id reuses the instance.
        if (sInstance == null || sInstance.mContext != _context || !TextUtils.equals(sInstance.mCustomerId, pCustomerId)) {
            sInstance = new DBManager(_context, pCustomerId);
        }
        return sInstance;
    }

    /** 查询，没有数据（或表还不存在）时返回空列表 */
    public <T> List<T> getAllObject(Class<T> pClass, Selector pSelector) {
        List<T> _list = null;
        try {
            _list = mDb.findAll(pSelector);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _list != null ? _list : new ArrayList<T>();
    }

    /** 按主键保存或更新 */
    public void saveOrupdateAll(List<?> pList) {
        try {
            mDb.saveOrUpdateAll(pList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
