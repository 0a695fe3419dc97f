// Stand-in for the WeChat SDK's WXAPIFactory, a billing stand-in that answers unpaid: its IWXAPI
// claims a WeChat able to pay and accepts each PayReq, but no payment is made: like WeChat it answers
// by starting the app's wxapi.WXPayEntryActivity, always with a cancelled result (errCode -2), so an
// order is never paid through it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    /** The first WeChat API level that supports payment. */
    private static final int PAY_SUPPORTED_SDK_INT = 0x22000001;
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final int ERR_USER_CANCEL = -2;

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
                if (req == null) {
                    return false;
                }
                final Intent result = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, ERR_USER_CANCEL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                new Handler(Looper.getMainLooper()).post(() -> context.startActivity(result));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = ERR_USER_CANCEL; // never paid, whatever the Intent carries
                handler.onResp(resp);
                return true;
            }
        };
    }
}
