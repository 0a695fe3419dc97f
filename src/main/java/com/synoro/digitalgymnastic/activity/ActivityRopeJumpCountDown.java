/*
 * Shows 3, 2, 1 one second apart, then returns result 200 and closes.
 */
package com.synoro.digitalgymnastic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 测试开始前的3、2、1倒计时，数完以结果码200返回，调用方据此开始计时；中途返回则不开始
 */
@ContentView(R.layout.activity_rope_jump_count_down)
public class ActivityRopeJumpCountDown extends Activity {
	private static final int RESULT_CODE_COUNT_OVER = 200;

	@ViewInject(R.id.tv_count_down)
	private TextView mTvCountDown;

	private int mCount = 3;
	private Handler mHandler = new Handler();

	private Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (mCount > 0) {
				// Shows the current value, then decrements it. 3, 2 and 1 appear at 0, 1 and 2
				// seconds; at 3 seconds mCount is 0, so the result is set.
				mTvCountDown.setText(String.valueOf(mCount--));
				mHandler.postDelayed(this, 1000);
			} else {
				setResult(RESULT_CODE_COUNT_OVER);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mTick.run();
	}

	@Override
	protected void onDestroy() {
		// Removes the pending tick, so leaving early neither sets 200 nor calls finish again.
		mHandler.removeCallbacks(mTick);
		super.onDestroy();
	}
}
