// Stand-in for the WeChat SDK's WXAPIFactory, a billing stand-in that answers unpaid: its IWXAPI
// claims a WeChat able to pay and accepts each PayReq, but no payment is made and no response ever
// comes back, so an order is never paid through it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The first WeChat API level that supports payment. */
    private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return PAY_SUPPORTED_SDK_INT;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return req != null;
            }
        };
    }
}
