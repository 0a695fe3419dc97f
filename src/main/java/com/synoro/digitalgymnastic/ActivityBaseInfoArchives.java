/*
 * Shows the user's body-shape archive: body fat, a weight hint, calories and a coloured advice
 * line, fetched from the server for the fat range passed in by the caller. The DAO callback stores
 * the result for request code 103 and posts a message to MyHandler, which copies the bean into the
 * text views. With no network at creation, the fetch is deferred by a flag that updateIfNeed
 * consumes. Both back paths return to ActivityBaseInfoShape, while the button opens the
 * fitness-test archive.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanBaseInfoArchives;
import com.synoro.digitalgymnastic.http.INetResult;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

//我的体型
@ContentView(R.layout.activity_base_info_archives)
public class ActivityBaseInfoArchives extends BaseActivity {
	/**
	 * Fat range taken from the launching intent, 0 when absent. It is sent with every archive
	 * request and forwarded to the fitness-test screen.
	 */
	private Integer mFatTop;
	private Integer mFatBottom;
	@ViewInject(R.id.tv_body_fat)			TextView mTextViewBodyFat;
	@ViewInject(R.id.title)					TextView mTextViewTitle;
	@ViewInject(R.id.tv_weight_hint)		TextView mTextViewWeightHint;
	@ViewInject(R.id.tv_kcal)				TextView mTextViewKcal;
	@ViewInject(R.id.tv_suggest)			TextView mTextViewAdvice;
	private BeanBaseInfoArchives mBeanBaseInfoArchives;
	
	/**
	 * Set when onCreate finds no network, so updateIfNeed retries the request once and clears the
	 * flag.
	 */
	private boolean needReGet = false;
	BaseDao dao = new BaseDao(new INetResult() {
		
		@Override
		public void onResponseReceived(int requestCode) {
		}

		@Override
		public void onRequestSuccess(int requestCode) {
			if (requestCode == 103) {
				showProgress(ActivityBaseInfoArchives.this, false);
				mBeanBaseInfoArchives = dao.getBeanBaseInfoArchives();
				// setData runs when the message is handled on the looper of the thread that
				// creates this handler, not directly inside the callback.
				new MyHandler().sendEmptyMessage(0);
			}
		}

		@Override
		public void onRequestFaild(String errorNo, String errorMessage) {
		}

		@Override
		public void onRequestSuccess(ResponseInfo responseInfo) {
		}
	}, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		if (getIntent() != null) {
			mFatTop = getIntent().getIntExtra("mFatTop", 0);
			mFatBottom = getIntent().getIntExtra("mFatBottom", 0);
		}
		initView();
		if(NetworkUtils.isNetworkAvailable()){
			showProgress(this, true);
			dao.getBaseInfoArchives(mFatTop, mFatBottom);
		}else{
			needReGet = true;
		}
	}

	private void initView() {
		mTextViewTitle.setText(getString(R.string.string_my_shape_archives));
	}

	private void setData(){
		mTextViewBodyFat.setText(mBeanBaseInfoArchives.getFat() + "");
		mTextViewWeightHint.setText(mBeanBaseInfoArchives.getWeightProposal());
		mTextViewKcal.setText(mBeanBaseInfoArchives.getCalories() + "");
		// Only the prefix is coloured; the proposal text from the server is also parsed as HTML.
		mTextViewAdvice.setText(Html.fromHtml("<font color=\"#f68a2a\">我们的建议: </font>" + mBeanBaseInfoArchives.getProposal()));
	}
	
	@Override
	protected void updateIfNeed() {
		if(needReGet ){
			needReGet = false;
			dao.getBaseInfoArchives(mFatTop, mFatBottom);
		}
	}

	@OnClick({2131560141, R.id.ll_btn_left, R.id.button})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_btn_left:
			// Before the archive loads, the bean is null and 0 is passed as fatBottom.
			startActivity(new Intent(this, ActivityBaseInfoShape.class).putExtra("fatBottom", mBeanBaseInfoArchives == null ? 0 : mBeanBaseInfoArchives.getFatBottom()));
			finish();
			break;
		case R.id.button: {
			Intent _intent = new Intent(this, ActivityFitnessTestArchives.class);;
			// The values are forwarded under the keys fitTop and fitBottom, not the mFat keys this
			// screen reads.
			_intent.putExtra("fitTop", mFatTop);
			_intent.putExtra("fitBottom", mFatBottom);
			startActivity(_intent);
			MobclickAgent.onEvent(this, "fittest_pv");
		}
		default:
			break;
		}
	}
	
	class MyHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setData();
		}
	}
	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, ActivityBaseInfoShape.class).putExtra("fatBottom", mBeanBaseInfoArchives == null ? 0 : mBeanBaseInfoArchives.getFatBottom()));
		finish();
	}
}
