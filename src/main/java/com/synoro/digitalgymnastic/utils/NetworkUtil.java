/*
 * Adds Context-based network checks on top of NetworkUtils. isNetwork delegates to the inherited
 * isNetworkAvailable, and isMobile inspects the active connection's type.
 */
package com.synoro.digitalgymnastic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * NetworkUtils 的另一个名字，补上按 Context 判断网络和判断移动网络
 */
public class NetworkUtil extends NetworkUtils {

    public static boolean isNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    /** 当前连接是否为移动网络 */
    public static boolean isMobile(Context context) {
        NetworkInfo _info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, a network that is not yet connected, or a Wi-Fi connection all give
        // false.
        return _info != null && _info.isConnected() && _info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
