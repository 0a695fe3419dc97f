/*
 * Shows a round progress bar that fills by itself and then closes the screen, with an optional
 * hint text taken from the intent's hint extra.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.widget.TextView;

import com.synoro.digitalgymnastic.view.CustomRoundProgressBar;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 一个圆形进度条的自定义view的Activity
 */
@ContentView(R.layout.activity_progress_bar)
public class ActivityProgressBar extends BaseActivity {

	@ViewInject(R.id.roundProgressBar)
	private CustomRoundProgressBar mRoundProgressBar;
	@ViewInject(R.id.tv_hint)
	TextView mTextView;
	private int mProgress = 0;
	public static final String HINT = "hint";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewUtils.inject(this);
		if (getDataFromIntent() != null)
			mTextView.setText(getDataFromIntent());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Steps by 2 every 60 ms, so the loop runs 51 times, about three seconds, before
				// finish is called.
				while (mProgress <= 100) {
					mProgress += 2;
					mRoundProgressBar.setProgress(mProgress);
					try {
						Thread.sleep(60);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				finish();
			}
		}).start();
	}

	@Override
	protected void updateIfNeed() {

	}

	/**
	 * Returns null when there is no intent or no hint extra; the layout's own text then stays.
	 */
	private String getDataFromIntent() {
		String _hint = null;
		if (getIntent() != null) {
			_hint = getIntent().getStringExtra(HINT);
		}
		return _hint;
	}

}
