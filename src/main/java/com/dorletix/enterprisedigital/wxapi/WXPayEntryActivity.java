/*
 * Invisible bridge from the WeChat SDK to the app's event bus: handleIntent passes the incoming
 * result to onResp, which posts it and closes the page.
 */
package com.dorletix.enterprisedigital.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.EventAdapter.EventBus;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果页：微信支付结束后由微信启动，把支付结果(BaseResp)发到EventBus，
 * 由SelectPayActivity.onEvent处理，本页不显示内容，随即关闭。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A false return means the intent was not handled, so the page closes here rather than in
		// onResp.
		if (!PayUtils.getInstance().getWXApi().handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		EventBus.getInstance().post(resp);
		finish();
	}
}
