package com.synoro.digitalgymnastic.http;

import com.lidroid.xutils.http.ResponseInfo;

/**
 * BaseDao 的请求结果回调，都在主线程调用。
 */
public interface INetResult {

    /** 请求成功，结果从 BaseDao 的 get 方法取 */
    void onRequestSuccess(int requestCode);

    /** 请求失败 */
    void onRequestFaild(String errorNo, String errorMessage);

    /** 服务器返回的不是 JSON（图片） */
    void onRequestSuccess(ResponseInfo responseInfo);

    /** 收到回应，在成功或失败之前 */
    void onResponseReceived(int requestCode);
}
