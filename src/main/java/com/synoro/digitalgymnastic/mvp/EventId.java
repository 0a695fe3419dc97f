/*
 * Holds string ids for the bus events, such as request success, failure, picture result, relogin
 * and arrow or refresh actions, assigned in declaration order.
 */
package com.synoro.digitalgymnastic.mvp;

public class EventId {

    /**
     * Each constant reads index and then increments it during static initialization, so
     * EVENT_ID_SUCCESS is "1", EVENT_ID_FAILED is "2", on up to TELL_SERVER_ADD_CLASS as "12".
     * Inserting a constant shifts every id after it.
     */
    static int index = 1;

    public static final String EVENT_ID_SUCCESS = index++ + "";//请求成功

    public static final String EVENT_ID_FAILED = index++ + "";//请求失败

    public static final String EVENT_ID_PICTURE_OPERATION_SUCCESS = index++ + "";//图片操作成功

    public static final String EVENT_ID_NEED_RELOGIN = index++ + "";//需要重新登录

    public static final String EVENT_ID_LOCAL_SUCCESS = index++ + "";//从数据库或者文件里获取到数据

    public static final String EVENT_ID_LOCAL_FAILED = index++ + "";//从数据库或者文件里获取数据失败

    public static final String EVENT_ID_CLICK_LEFT_ARROW = index++ + "";//点击左箭头

    public static final String EVENT_ID_CLICK_RIGHT_ARROW = index++ + "";//点击右箭头

    public static final String EVENT_ID_HIDEN_LEFT_ARROW = index++ + "";//隐藏左箭头
    public static final String EVENT_ID_REFRESH_FRAGEMNT_DATA = index++ + "";//刷新当前页面
    public static final String EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA = index++ + "";//开始刷新当前页面

    public static final String TELL_SERVER_ADD_CLASS = index++ + "";//通知服务器去添加课程

    public EventId() {
    }

}
