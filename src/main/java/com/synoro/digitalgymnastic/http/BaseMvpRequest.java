/*
 * Sends form POSTs to HttpConnectUtils.IP plus a short path and reports each outcome as a
 * BaseEvent on the EventBus, tagged with the request code as a string, so callers listen on the
 * bus instead of getting a return value. JSON replies carry an int "code": 0 is success with
 * "data" parsed by Gson into the given class, 1 posts a relogin event, and any other value posts a
 * failure. Two test methods run a given string through the same decoding after a 400 ms Handler
 * delay. The Gson instance is static and shared.
 */
package com.synoro.digitalgymnastic.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.EventAdapter.EventBus;
import com.google.gson.Gson;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public abstract class BaseMvpRequest {
	private String TAG = BaseMvpRequest.class.getSimpleName();
	/**
	 * Static so the static testGetNetDataNoCode can use it; each constructor replaces it with a
	 * new Gson.
	 */
	protected static Gson mGson = null;
	/**
	 * Used for the failure message resource and sent as the payload of the relogin event.
	 */
	protected Context context;
	public BaseMvpRequest(Context context) {
		this.context = context;
		mGson = new Gson();
	}
	/**
	 * Only the handler of the most recent postRequest is kept; each call overwrites it.
	 */
	public HttpHandler<String> httpHandler;
	public void postRequest(String shortUrl, RequestParams req, final int requestCode, final Class<?> pClassOfT) {
		HttpUtils hUtils = new HttpUtils(5000);
		hUtils.configCurrentHttpCacheExpiry(5000);
		httpHandler = hUtils.send(HttpRequest.HttpMethod.POST, HttpConnectUtils.IP+shortUrl, req, new RequestCallBack<String>() {

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// A null body goes through onFailure so listeners still get EVENT_ID_FAILED for
				// this request code.
				if (responseInfo.result == null) {
					onFailure(new HttpException(), "->请求Id为".concat(String.valueOf(requestCode)).concat("：<-").concat("服务器返回的responseInfo.result 为空"));
				} else {
					UtilLogs.e("->请求Id为".concat(String.valueOf(requestCode)).concat("的返回结果：<-").concat(responseInfo.result.toString()));
					// JPEG replies skip JSON parsing and post the whole ResponseInfo as
					// EVENT_ID_PICTURE_OPERATION_SUCCESS.
					String _contentType = responseInfo.contentType.getValue();
					if ("image/jpeg".equals(_contentType)) {
						EventBus.getInstance().post(new BaseEvent<Object, Object>(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS, String.valueOf(requestCode), responseInfo));
						return;
					}
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						if (json == null) {
							onFailure(new HttpException(), "->请求Id为".concat(String.valueOf(requestCode)).concat("：<-").concat("服务器返回的 responseInfo.result 为null,转换Json对象失败"));
						} else {
							// optInt gives 0 when "code" is missing or not numeric, so
							// {"data":{...}} with no code takes the success branch.
							int code = json.optInt("code");
							switch (code) {
							case 0:
								// optString gives "" when "data" is missing, which the bean check
								// below treats as failure.
								String _jsonData = json.optString("data");
								// With no bean class, a code-0 reply posts success with the raw "data" string.
								if (pClassOfT == null) {
									EventBus.getInstance().post(
											new BaseEvent<Object, Object>(
													EventId.EVENT_ID_SUCCESS,
													String.valueOf(requestCode),
													_jsonData));
								} else {
									// Success needs both a non-empty data string and a parsed
									// bean; for {"code":0,"data":"x"} getJsonBean finds no object
									// under "data", returns null, and the request fails.
									Object _bean = getJsonBean(json, pClassOfT);
									if (!TextUtils.isEmpty(_jsonData) && _bean != null) {
										EventBus.getInstance().post(
												new BaseEvent<Object, Object>(
														EventId.EVENT_ID_SUCCESS,
														String.valueOf(requestCode),
														_jsonData, _bean));
									} else {
										onFailure(new HttpException(), "Java Bean解析失败");
									}

								}

								break;

							case 1:
								// Code 1 posts only the relogin event with the context as payload;
								// no failure event follows.
								EventBus.getInstance().post(new BaseEvent<Object, Object>(EventId.EVENT_ID_NEED_RELOGIN, String.valueOf(requestCode), context));
								break;

							default:
								// The server's "message" is only logged; listeners receive the
								// fixed failure string.
								onFailure(new HttpException(), json.optString("message"));
								break;
							}
						}

					} catch (Exception e) {
						// Any exception here, such as a body that is not JSON, ends as a failure
						// with the exception message logged.
						onFailure(new HttpException(), e.getMessage());
					}

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Every failure path logs msg, but the event carries only
				// R.string.request_fail_text, never msg or error.
				UtilLogs.e(msg);
				EventBus.getInstance().post(
						new BaseEvent<Object, Object>(EventId.EVENT_ID_FAILED,
								String.valueOf(requestCode),
								context.getString(R.string.request_fail_text)));
			}

			@Override
			public void onStart() {
				super.onStart();
			}

		});
	}

	/**
	 * Reads "data" as a JSON object and converts it with Gson; returns null for non-JSONObject
	 * input, a missing or non-object "data", or a Gson error, since the exception is swallowed.
	 */
	protected <T> T getJsonBean(Object pJson, Class<T> pClassOfT) {
		T _bean = null;
		if (pJson instanceof JSONObject) {
			try {
				_bean = mGson.fromJson(((JSONObject) pJson).optJSONObject("data").toString(), pClassOfT);
			} catch (Exception e) {
			}
		}
		return _bean;

	}

	/**
	 * Replays pData as if it were a server reply, with the same code 0/1/other handling as
	 * postRequest but no JPEG check, 400 ms later. new Handler() binds to the calling thread's
	 * Looper, so the caller's thread must have one.
	 */
	protected void testGetNetDataHasCode(final int requestCode, final String pData, final Class<?> pClassOfT) {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (pData == null) {
					testNetOnFailure(requestCode, new HttpException(), "->请求Id为".concat(String.valueOf(requestCode)).concat("：<-").concat("服务器返回的responseInfo.result 为空"));
				} else {
					UtilLogs.e("->请求Id为".concat(String.valueOf(requestCode)).concat("的返回结果：<-").concat(pData.toString()));
					try {
						JSONObject json = new JSONObject(pData);
						if (json == null) {
							testNetOnFailure(requestCode, new HttpException(), "服务器返回的 responseInfo.result 为null,转换Json对象失败");
						} else {
							int code = json.optInt("code");
							switch (code) {
							case 0:
								String _jsonData = json.optString("data");
								// The branches are in the opposite order to postRequest but give
								// the same events for each case.
								if (pClassOfT != null) {
									Object _bean = getJsonBean(json, pClassOfT);
									if (!TextUtils.isEmpty(_jsonData) && _bean != null) {
										EventBus.getInstance().post(
												new BaseEvent<Object, Object>(
														EventId.EVENT_ID_SUCCESS,
														String.valueOf(requestCode),
														_jsonData, _bean));
									} else {
										testNetOnFailure(requestCode, new HttpException(), "Java Bean解析失败");
									}
	                              
								}else {
									EventBus.getInstance().post(
											new BaseEvent<Object, Object>(
													EventId.EVENT_ID_SUCCESS,
													String.valueOf(requestCode),
													_jsonData));
								}

								break;

							case 1:
								EventBus.getInstance().post(new BaseEvent<Object, Object>(EventId.EVENT_ID_NEED_RELOGIN, String.valueOf(requestCode), context));
								break;

							default:
								testNetOnFailure(requestCode, new HttpException(), json.optString("message"));
								break;
							}
						}

					} catch (Exception e) {
						testNetOnFailure(requestCode, new HttpException(), e.getMessage());
					}

				}			
			}
		}, 400);
	}
	
	/**
	 * Treats pData as the bean JSON itself, with no code/data envelope. A null pData posts
	 * nothing, and if Gson cannot build the bean no event is posted at all.
	 */
	public static  void  testGetNetDataNoCode(final int requestCode, final String pData, final Class<?> pClassOfT){
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (pData != null) {
					UtilLogs.e("->请求Id为".concat(String.valueOf(requestCode)).concat("的##模拟##返回结果：<-").concat(pData.toString()));
					Object _bean = null;;
                    String _jsonData = pData;
					
					if (pClassOfT == null) {
						EventBus.getInstance().post(
								new BaseEvent<Object, Object>(
										EventId.EVENT_ID_SUCCESS,
										String.valueOf(requestCode),
										pData));
					}else{
						try {
							// Uses the static mGson, so at least one instance must have been
							// constructed first.
							_bean = mGson.fromJson(pData.toString(), pClassOfT);	
						} catch (Exception e) {
						    e.printStackTrace();
						}
						if (!TextUtils.isEmpty(_jsonData) && _bean != null) {
							EventBus.getInstance().post(
									new BaseEvent<Object, Object>(
											EventId.EVENT_ID_SUCCESS,
											String.valueOf(requestCode),
											pData, _bean));
						}
					}				
				}			
			}
		}, 400);
		
	}
	
	/**
	 * Mirrors onFailure for the test path; requestCode is passed in because this runs outside the
	 * request callback.
	 */
	private void testNetOnFailure(int requestCode,HttpException error, String msg) {
		UtilLogs.e(msg);
		EventBus.getInstance().post(
				new BaseEvent<Object, Object>(EventId.EVENT_ID_FAILED,
						String.valueOf(requestCode),
						context.getString(R.string.request_fail_text)));
	}
}
