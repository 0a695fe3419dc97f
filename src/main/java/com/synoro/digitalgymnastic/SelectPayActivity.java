/*
 * Lets the user pay an order by WeChat or Alipay. The order comes in through the intent, and the
 * screen drives the payment round trip and returns a result to the caller. onCreate reads the
 * order number, amount, gym id and body, then registers on the event bus. A click calls beginPay,
 * which asks BaseDao for payment info. onRequestSuccess decrypts that info and hands it to
 * PayUtils for WeChat, or to Alipay's PayTask on a worker thread. WeChat results arrive as
 * BaseResp events in onEvent and Alipay results arrive in mHandler; a success triggers a server
 * verify call, and the exits go through finishActivity.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.AESCipher;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.PayResult;
import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.wxapi.PayUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择支付方式activity
 *
 */
@ContentView(R.layout.activity_select_pay)
public class SelectPayActivity extends BaseActivity {
	private Customer _customer;
	@ViewInject(R.id.tv_total_money)
	TextView tv_total_money;
	@ViewInject(R.id.ll_weichat_pay)
	LinearLayout ll_weichat_pay;
	@ViewInject(R.id.ll_alipay)
	LinearLayout ll_alipay;
	@ViewInject(R.id.iv_weichat_select)
	ImageView iv_weichat_select;
	@ViewInject(R.id.iv_alipay_select)
	ImageView iv_alipay_select;
	private String gymid;// 当前场馆id
	private BaseDao dao;
	private String order_id;
	private String money;
	private String body;
	private int pay_type = 0; // 1 ---》微信 ,2-->alipay
	private String loadurl = "";
	/**
	 * Both flags start false and become true only in beginPay, so backing out before choosing a
	 * method returns false for both.
	 */
	private boolean isNeedFinish = false;
	private boolean isNeedRefresh = false;
	public final static String ORDER_ID = "order_id";
	public final static String MONEY = "money";
	/**
	 * Extra name of a serialized HashMap that must carry the keys orderNumber, money, gymId and
	 * body.
	 */
	public static final String HASHMAP = "hashmap";

	/**
	 * Fields whose keys are absent stay null. body is URL-decoded as UTF-8, so "a%20b" or "a+b"
	 * both become "a b".
	 */
	private void getDataFromIntent() {
		if (getIntent() != null) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> hashMap = (HashMap<String, String>) getIntent()
					.getSerializableExtra(HASHMAP);
			order_id = hashMap.get("orderNumber");// 提交订单成功之后返回的订单号
			money = hashMap.get("money");// 支付金额
			gymid = hashMap.get("gymId");// 当前场馆id
			// Shares the gym id through a static field of the application class.
			HikoDigitalgyApplication.current_gymid = gymid;//给gymid赋值。
			try {
				body = URLDecoder.decode(hashMap.get("body"), "UTF-8");// 订单主题
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void updateIfNeed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		getDataFromIntent();
		_customer = LocalDataUtils.readCustomer(this);
		tv_total_money.setText("￥"+money);
		dao = new BaseDao(this, this);
		// Registration lets onEvent receive WeChat BaseResp events; onDestroy undoes it.
		EventBus.getInstance().register(this);
	}

	@OnClick({ R.id.ll_btn_left, R.id.ll_weichat_pay, R.id.ll_alipay })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_btn_left:
			finishActivity();
			break;
		case R.id.ll_weichat_pay:
			beginPay(1);
			break;
		case R.id.ll_alipay:
			beginPay(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Only codes below 1 are acted on, and positive codes do nothing. Code 0 toasts, starts server
	 * verification and keeps the progress shown until request 126 finishes the screen. -1 and -2
	 * toast and close the screen at once.
	 */
	private void verifyWxPay(int pErrCode) {
		if (pErrCode < 1) {
			String _errInfo = getErrInfo(pErrCode);
			Toast.makeText(application, _errInfo, Toast.LENGTH_SHORT).show();
			if (pErrCode == 0) {
				dao.verifyPayOrder();
				showProgress(this, true);
			} else {
				finishActivity();
			}
		}
	}

	/**
	 * The URL is IP_WEB plus the order page path. With gymid "12" and custId 5 it ends
	 * "myOrderPage?gymId=12&custId=5&isApp=app".
	 */
	private void finishActivity() {
		Intent data = new Intent();
		data.putExtra("load_url",
				HttpConnectUtils.IP_WEB + "weixin/myinfo/myOrderPage?" +
				"gymId=" + gymid +
				"&custId="+HikoDigitalgyApplication.gym_custId+"&isApp=app");
		data.putExtra("need_finish", isNeedFinish);
		data.putExtra("need_refresh", isNeedRefresh);
		// -1 equals Activity.RESULT_OK, so the caller sees success even when payment failed or was
		// cancelled.
		setResult(-1, data);
		finish();
	}

	/**
	 * The flags are set before the request, so any later exit reports them as true. WeChat is sent
	 * the device's IPv4 address from getHostIP, and Alipay is sent the amount.
	 */
	private void beginPay(int pay_type) {// 发起支付
		showProgress(this, true);
		isNeedFinish = true;
		isNeedRefresh = true;
		Log.e("---------------->","custid"+HikoDigitalgyApplication.gym_custId);
		if (pay_type == 1) {// 微信支付
			dao.getOrderPayInfo(order_id, HikoDigitalgyApplication.gym_custId+"", gymid,
					getHostIP(), body);
		} else if (pay_type == 2) {// 支付宝支付
			dao.getAlipayOrderInfo(order_id, HikoDigitalgyApplication.gym_custId+"", gymid,
					money, body);
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		showProgress(this, false);
		String _payInfo;
		switch (requestCode) {
		case 124: // 微信获取充值支付信息成功
			_payInfo = getPayInfo();
			// getPayInfo also stores the WeChat appid on PayUtils before this call uses the
			// decrypted text.
			PayUtils.getInstance().payByWX(_payInfo);
			break;
		case 126: // 微信验证订单支付结果成功
			showProgress(this, false);
			finishActivity();
			break;
		case 127: //支付宝获取充值支付信息成功
			_payInfo = getAlipayInfo();
			payByAli(_payInfo);
			break;
		case 128: // 支付宝验证订单支付结果成功
			showProgress(this, false);
			finishActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {
		super.onRequestFaild(errorNo, errorMessage);
		// Any failed request closes the screen with the usual result data.
		finishActivity();
	}

	/**
	 * Decrypts the DAO's pay secret and returns the "data" field of the JSON, storing out_trade_no
	 * on the application. Failures are only printed. If decryption fails the result is null, and
	 * if parsing fails the raw decrypted text is returned.
	 */
	private String getAlipayInfo() {
		String _payInfo = null;
		String key = "YOUR_AES_KEY_16B";
		try {
			_payInfo = AESCipher.decryptAES(dao.getPayinfosecret(), key);
			JSONObject json = new JSONObject(_payInfo);
			_payInfo = json.optString("data").toString();
			HikoDigitalgyApplication.current_pay_order = json.getString("out_trade_no");//获取支付订单号
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return _payInfo;
	}

	/**
	 * Returns the whole decrypted JSON text, not one field. The appid is pushed to PayUtils as a
	 * side effect, and null is returned if decryption fails.
	 */
	private String getPayInfo() {
		String _payInfo = null;
		String key = "YOUR_AES_KEY_16B";
		try {
			_payInfo = AESCipher.decryptAES(dao.getPayinfosecret(), key);
			JSONObject _json = new JSONObject(_payInfo);
			if (_json != null) {
				PayUtils.getInstance().setWXAppid(_json.optString("appid"));
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return _payInfo;
	}

	@Override
	public void onBackPressed() {
		finishActivity();
	}

	public static String getHostIP() {

		String hostIp = null;
		try {
			Enumeration nis = NetworkInterface.getNetworkInterfaces();
			InetAddress ia = null;
			while (nis.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) nis.nextElement();
				Enumeration<InetAddress> ias = ni.getInetAddresses();
				while (ias.hasMoreElements()) {
					ia = ias.nextElement();
					if (ia instanceof Inet6Address) {
						continue;// skip ipv6
					}
					String ip = ia.getHostAddress();
					// 过滤掉127.0.0.1
					if (!"127.0.0.1".equals(ip)) {
						hostIp = ia.getHostAddress();
						break;
					}
				}
			}
		} catch (SocketException e) {
			Log.i("yao", "SocketException");
			e.printStackTrace();
		}
		return hostIp;

	}

	/**
	 * payV2 blocks until Alipay returns, so it runs on a new thread and posts its result map to
	 * mHandler.
	 */
	public void payByAli(final String pContent) {
		final String orderInfo = pContent;
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(SelectPayActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * The Handler is built on the main thread with the activity, so handleMessage runs there and
	 * may touch toasts, progress and dao.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			@SuppressWarnings("unused")
			String resultInfo = payResult.getResult();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(SelectPayActivity.this, "支付成功", Toast.LENGTH_SHORT)
						.show();
				showProgress(SelectPayActivity.this, true);
				// The verify result arrives as request code 128, which finishes the screen.
				dao.verifyAliPayOrder();
			} else {
				// "8000"代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(SelectPayActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值就判断为支付失败
					Toast.makeText(SelectPayActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
				// Pending and failed results both close the screen without server verification.
				finishActivity();
			}
		};
	};

	/**
	 * Maps WeChat error codes to toast text; any other code, such as -3, gives "错误".
	 */
	private String getErrInfo(int pErrCode) {
		String _tip;
		switch (pErrCode) {
		case -2:
			_tip = "支付取消";
			break;
		case -1:
			_tip = "支付失败";
			break;
		case 0:
			_tip = "支付成功";
			break;
		default:
			_tip = "错误";
			break;
		}
		return _tip;
	}

	@Subscribe
	public void onEvent(BaseResp pEvent) {
		if (pEvent != null) {
			int _errCode = pEvent.errCode;
			verifyWxPay(_errCode);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getInstance().unregister(this);
	}
}
