// Stand-in for the WeChat SDK's IWXAPI: the app's handle on the WeChat app (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** The API level of the installed WeChat. */
    int getWXAppSupportAPI();

    /** Hands the request to WeChat; true when it was handed on. */
    boolean sendReq(PayReq req);

    /** Hands the result that WeChat sent back in the intent to the handler; false when the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
