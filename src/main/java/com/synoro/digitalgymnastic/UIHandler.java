/*
 * Receives band messages that the application posts on the main thread.
 */
package com.synoro.digitalgymnastic;

import android.os.Message;

/**
 * 接收蓝牙设备消息并更新界面，由 HikoDigitalgyApplication.registerUIHandler 注册。
 */
public interface UIHandler {

    void handlerUI(Message msg);
}
