/*
 * Starts WeChat payments from a JSON order string and reports problems as toasts. One lazily
 * created instance holds the app id and a lazily created WeChat API object, and setWXAppid
 * registers the id with that object. payByWX parses the order on a new thread, checks the
 * installed WeChat version, fills a PayReq, stores the order number in the application and sends
 * the request. Errors go through showToast, which posts to a Handler so the toast is shown on that
 * handler's looper thread.
 */
package com.dorletix.enterprisedigital.wxapi;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
	private static final String TAG = "PayUtils";
	/**
	 * WHAT: 提示框
	 */
	public static final int WHAT_SHOW_TOAST = 0x000004B0;
	// wx appid
	private String mWxAppid = "";
	// 微信支付接口
	public IWXAPI mWXApi;
	/**
	 * 单例模式
	 * */
	private PayUtils() {
	};

	public void setWXAppid(String pWxAppid) {
		mWxAppid = pWxAppid;
		getWXApi().registerApp(mWxAppid);
	}

	public String getWXAppid() {
		return mWxAppid;
	}

	private static PayUtils mInstance;

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static PayUtils getInstance() {
		if (mInstance == null) {
			synchronized (PayUtils.class) {
				if (mInstance == null) {
					mInstance = new PayUtils();
				}
			}
		}
		return mInstance;
	}

	/**
	 * @Title: payByWX
	 * @Description: 微信支付方法
	 * @param pContent
	 */
	public void payByWX(final String pContent) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Payment is tried only when WeChat reports an API level at or above this
				// threshold; below it the user is told the version cannot pay.
				if (getWXApi().getWXAppSupportAPI() >= 570425345) {
					JSONObject _json;
					try {
						_json = new JSONObject(pContent);
						if (_json != null) {
							PayReq _req = new PayReq();
							// Any missing key throws JSONException, so nothing is sent and the user
							// is shown an error message.
							_req.appId = _json.getString("appid");
							_req.partnerId = _json.getString("partnerid");
							_req.prepayId = _json.getString("prepayid");
							_req.nonceStr = _json.getString("noncestr");
							_req.timeStamp = _json.getString("timestamp");
							_req.packageValue = _json.getString("package");
							_req.sign = _json.getString("sign");
							String _outTradeNo = _json
									.getString("out_trade_no");
							// The order number is kept in a static application field before the
							// request is sent.
							HikoDigitalgyApplication.current_pay_order = _outTradeNo;
							getWXApi().sendReq(_req);
						} else {
							Log.d("PAY_GET",
									"返回错误" + _json.getString("retmsg"));
							showToast("返回错误" + _json.getString("retmsg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToast("支付信息错误，无法发起支付");
					}
				} else {
					showToast("您的微信版本不支持支付");
				}
			}
		}).start();
	}

	/**
	 * Created on first use with the application context and no app id; setWXAppid then registers
	 * the id on it.
	 */
	public IWXAPI getWXApi() {
		if (mWXApi == null) {
			mWXApi = WXAPIFactory.createWXAPI(HikoDigitalgyApplication
					.getInstance(), null);
		}
		return mWXApi;
	}

	public void showToast(String pTip) {
		// Null or empty tips are dropped, so no blank toast appears.
		if (!TextUtils.isEmpty(pTip)) {
			Message _msg = Message.obtain();
			_msg.what = WHAT_SHOW_TOAST;
			_msg.obj = pTip;
			mHandler.sendMessage(_msg);
		}
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the singleton, so
	 * toasts from the payment thread run there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_SHOW_TOAST:
				Toast.makeText(HikoDigitalgyApplication.getInstance(),
						(String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
