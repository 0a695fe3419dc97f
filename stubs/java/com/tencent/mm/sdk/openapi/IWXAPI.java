// Stand-in for the WeChat SDK's IWXAPI: the app's handle on the WeChat app (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** The API level of the installed WeChat. */
    int getWXAppSupportAPI();

    /** Hands the request to WeChat; true when it was handed on. */
    boolean sendReq(PayReq req);
}
