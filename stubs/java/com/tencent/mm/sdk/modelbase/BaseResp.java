// Stand-in for the WeChat SDK's BaseResp: a payment's outcome; errCode 0 paid, -1 failed, -2 cancelled.
// The WeChat stand-in never produces one that says paid.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
