/*
 * Shows a fitness-test report with six test rows (each with a grade and a remark), an overall
 * summary, and a six-step progress bar. On create, and again on each new intent, init reads heart
 * readings from the intent and asks BaseDao for the report. When offline it sets needReGet
 * instead, so updateIfNeed can retry later. BaseDao answers through onRequestSuccess with request
 * code 121, which stores score and beat and hands the result to initData to fill the views. Clicks
 * open the test screen at a chosen page, open the record screen with the stored values, or close
 * the activity.
 */
package com.synoro.digitalgymnastic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanPhysicalPresentationResult;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.view.HeartRateDetailView;
import com.synoro.digitalgymnastic.view.MyDialogueUtils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * xUtils reads this layout and the ViewInject and OnClick annotations when ViewUtils.inject runs
 * in onCreate.
 */
@ContentView(R.layout.activity_fitness_test_archives)
public class ActivityFitnessTestArchives extends BaseActivity implements MyDialogueUtils.ClickListener
{
	private final static String TAG = "ActivityFitnessTestArchives";
	private static final int ACTION_GETPHYSICALPRESENTATION_ANIMATION = 1;
	
	@ViewInject(R.id.tv_fbll_estimate)
	private TextView mFBLLEstimate;

	@ViewInject(R.id.tv_fbll_status)
	private TextView mFBLLStatus;

	@ViewInject(R.id.tv_test_again_fbll)
	private TextView mTestAgainFBLL;

	@ViewInject(R.id.tv_game_estimate)
	private TextView mGameEstimate;

	@ViewInject(R.id.tv_game_status)
	private TextView mGameStatus;

	@ViewInject(R.id.tv_test_again_game)
	private TextView mTestAgainGAME;

	@ViewInject(R.id.tv_xzll_estimate)
	private TextView mXZLLEstimate;

	@ViewInject(R.id.tv_xzll_status)
	private TextView mXZLLStatus;

	@ViewInject(R.id.tv_test_again_xzll)
	private TextView mTestAgainXZLL;

	@ViewInject(R.id.tv_rr_estimate)
	private TextView mRREstimate;

	@ViewInject(R.id.tv_rr_status)
	private TextView mRRStatus;

	@ViewInject(R.id.tv_test_again_rr)
	private TextView mTestAgainRR;

	@ViewInject(R.id.tv_ph_estimate)
	private TextView mPHEstimate;

	@ViewInject(R.id.tv_ph_status)
	private TextView mPHStatus;

	@ViewInject(R.id.tv_test_again_ph)
	private TextView mTestAgainPH;

	@ViewInject(R.id.tv_xfnl_estimate)
	private TextView mXFNLEstimate;

	@ViewInject(R.id.tv_xfnl_status)
	private TextView mXFNLStatus;

	@ViewInject(R.id.tv_test_again_xfnl)
	private TextView mTestAgainXFNL;

	@ViewInject(R.id.tv_test_goto_fbll)
	private TextView mTestGoFBLL;

	@ViewInject(R.id.tv_test_goto_game)
	private TextView mTestGoGAME;

	@ViewInject(R.id.tv_test_goto_xzll)
	private TextView mTestGoXZLL;

	@ViewInject(R.id.tv_test_goto_rr)
	private TextView mTestGoRR;

	@ViewInject(R.id.tv_test_goto_ph)
	private TextView mTestGoPH;

	@ViewInject(R.id.tv_test_goto_xfnl)
	private TextView mTestGoXFNL;

	@ViewInject(R.id.btn1)
	private Button mBtn1;

	/**
	 * Container for the eleven progress images; it is hidden while no test is finished.
	 */
	@ViewInject(R.id.ll_progress_group)
	private LinearLayout mProgressGroup;

	/**
	 * The eleven images alternate circle, line, circle and so on, ending on a circle: odd-numbered
	 * ones are circles and even-numbered ones are lines.
	 */
	@ViewInject(R.id.iv_progress1)
	private ImageView mProgress1;

	@ViewInject(R.id.iv_progress2)
	private ImageView mProgress2;

	@ViewInject(R.id.iv_progress3)
	private ImageView mProgress3;

	@ViewInject(R.id.iv_progress4)
	private ImageView mProgress4;

	@ViewInject(R.id.iv_progress5)
	private ImageView mProgress5;

	@ViewInject(R.id.iv_progress6)
	private ImageView mProgress6;

	@ViewInject(R.id.iv_progress7)
	private ImageView mProgress7;

	@ViewInject(R.id.iv_progress8)
	private ImageView mProgress8;

	@ViewInject(R.id.iv_progress9)
	private ImageView mProgress9;

	@ViewInject(R.id.iv_progress10)
	private ImageView mProgress10;

	@ViewInject(R.id.iv_progress11)
	private ImageView mProgress11;

	private Dialog mExitDialog;
	
	/**
	 * Built in onCreate with this activity as both arguments. The report is requested through it
	 * and read back from it once onRequestSuccess reports code 121.
	 */
	BaseDao mBaseDao;
	/** 综合评分 */
	@ViewInject(R.id.tv_archives_score)
	private TextView mArchivesScore;

	/**
	 * Set when init finds no network; updateIfNeed clears it and retries the request once.
	 */
	private boolean needReGet = false;
	/**
	 * Heart readings taken from the launching intent, defaulting to 0; they are the only values
	 * that reach the request body.
	 */
	private int mHeartFrequency;
	private double mHeartTime;
	
	private int mFitTop;
	private int mFitBottom;
	private int mTarget;
	private double mBalanceTime;
	private int mFlexibility;
	private double mLegsTime;
	private float mReactionTime;
	private int mAbdomen;
	private double mAbdomenTime;
	/**
	 * Copied from the latest report in onRequestSuccess and forwarded by btn1; both stay 0 until a
	 * report arrives.
	 */
	private int mBeatValue;
	private double mScoreValue;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Order matters here: the dao must exist before init requests data, and inject must bind
		// the views before any callback fills them.
		super.onCreate(savedInstanceState);
		mBaseDao=new BaseDao(this, this);
		ViewUtils.inject(this);
		// Keeps the screen on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		init(null);
	}

	private void init(Intent pIntent)
	{
		Intent _intent;
		// A null argument means the first start, so the activity's own intent is used; onNewIntent
		// passes the fresh intent instead.
		if (pIntent == null) {
			_intent = getIntent();
		}else {
			_intent = pIntent;
		}
		if (_intent != null) {
			mHeartFrequency = _intent.getIntExtra("heartFrequency", 0);
			// The float extra is widened to double. A missing extra yields 0, which getRequestStr
			// treats as no heart test.
			mHeartTime = _intent.getFloatExtra("heartTime", 0);
			UtilLog.e("----", "-----mHeartFrequency>>" + mHeartFrequency);
			UtilLog.e("----", "-----mHeartTime>>"+mHeartTime);
		}
		initView();
		// An offline start sends no request; the flag defers it to updateIfNeed.
		if (NetworkUtils.isNetworkAvailable()) {
			requestArchivesData();
		}else {
			needReGet = true;
		}
	}
	
	private void requestArchivesData() {
		// The progress indicator shown here is hidden again in onRequestSuccess.
		showProgress(this, true);
		mBaseDao.getPhysicalPresentation(getRequestStr());
	}

	/**
	 * Builds the request body. With Android's JSONObject, put with a null value removes the key,
	 * so every null field is left out. With mHeartTime 0 the result is {}; with frequency 72 and
	 * time 3.5 it is {"heartFrequency":72,"heartTime":3.5}. If put rejects a NaN or infinite heart
	 * time, the JSONException is caught and an empty string is returned.
	 */
	private String getRequestStr()
	{
		String result = "";
		JSONObject json = new JSONObject();
		try {
			json.put("fitTop", null);
			json.put("fitBottom", null);
			json.put("target", null);
			if (mHeartTime == 0) {
				json.put("heartFrequency", null);
				json.put("heartTime", null);
			}else {
				json.put("heartFrequency", mHeartFrequency);
				json.put("heartTime", mHeartTime);
			}
			json.put("balanceTime", null);
			json.put("flexibility", null);
			json.put("legsTime", null);
			json.put("reactionTime", null);
			json.put("abdomen", null);
			json.put("abdomenTime", null);
			
			result = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void initView()
	{
		initTitle();
		initBody();
	}

	@Override
	protected void updateIfNeed()
	{
		// Clearing the flag before requesting keeps a second call from sending the request again.
		if (needReGet) {
			needReGet = false;
			requestArchivesData();
		}
	}
	
	private void initTitle()
	{
	}

	private void initBody()
	{
	}

	@OnClick({
		R.id.btn1,
		R.id.tv_test_goto_xfnl, R.id.tv_test_again_xfnl,
		R.id.tv_test_goto_ph, R.id.tv_test_again_ph,
		R.id.tv_test_goto_rr, R.id.tv_test_again_rr,
		R.id.tv_test_goto_xzll, R.id.tv_test_again_xzll,
		R.id.tv_test_goto_game, R.id.tv_test_again_game,
		R.id.tv_test_goto_fbll, R.id.tv_test_again_fbll,
		R.id.tv_exit
		})
	public void onClick(View v)
	{
		// Built on every click but used only by the test cases. pageIndex tells
		// ActivityFitnessTest which test page to open, and each test case also logs a Umeng event.
		Intent _intent = new Intent(this, ActivityFitnessTest.class);
		switch (v.getId()) {
			case R.id.btn1:// 存档
				// Score and beat come from the last report received, while paramJson is rebuilt
				// from the current heart readings.
				Intent lintent = new Intent(this, ActivityPhysicalRecord.class);
				lintent.putExtra("score", mScoreValue);
				lintent.putExtra("beat", mBeatValue);
				lintent.putExtra("paramJson", getRequestStr());
				startActivity(lintent);
				break;
			case R.id.tv_exit:// 退出
				finish();
				break;
			case R.id.tv_test_goto_xfnl://开始测试
			case R.id.tv_test_again_xfnl://重新测试
				// The heart row (the XFNL views) opens the TYPE_PAGE_XZ page.
				_intent.putExtra("pageIndex", ActivityFitnessTest.TYPE_PAGE_XZ);
				startActivity(_intent);
				MobclickAgent.onEvent(this, "heart_pv");
				break;
			case R.id.tv_test_goto_ph:
			case R.id.tv_test_again_ph:
				_intent.putExtra("pageIndex", ActivityFitnessTest.TYPE_PAGE_PH);
				startActivity(_intent);
				MobclickAgent.onEvent(this, "balance_pv");
				break;
			case R.id.tv_test_goto_rr:
			case R.id.tv_test_again_rr:
				_intent.putExtra("pageIndex", ActivityFitnessTest.TYPE_PAGE_RR);
				startActivity(_intent);
				MobclickAgent.onEvent(this, "flexibility_pv");
				break;
			case R.id.tv_test_goto_xzll:
			case R.id.tv_test_again_xzll:
				_intent.putExtra("pageIndex", ActivityFitnessTest.TYPE_PAGE_XZLL);
				startActivity(_intent);
				MobclickAgent.onEvent(this, "lowerlimb_pv");
				break;
			case R.id.tv_test_goto_game:
			case R.id.tv_test_again_game:
				_intent.putExtra("pageIndex", ActivityFitnessTest.TYPE_PAGE_GAME);
				startActivity(_intent);
				MobclickAgent.onEvent(this, "reaction_pv");
				break;
			case R.id.tv_test_goto_fbll:
			case R.id.tv_test_again_fbll:
				_intent.putExtra("pageIndex", ActivityFitnessTest.TYPE_PAGE_FBLL);
				startActivity(_intent);
				MobclickAgent.onEvent(this, "abdominal_pv");
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Reads extras from the new intent directly and requests the report again, or defers the
		// request when offline.
		init(intent);
	}

	@Override
	public void confirm()
	{
		// Expects mExitDialog to be set. confirm only closes the dialog, while cancle also
		// finishes the activity.
		mExitDialog.dismiss();
		mExitDialog = null;
	}

	@Override
	public void cancle()
	{
		mExitDialog.dismiss();
		mExitDialog = null;
		finish();
	}

	/**
	 * 按评价等级显示状态文字与背景，并切换"开始测试"/"重新测试"按钮
	 */
	private void onShowStatusUI(TextView pTv, int statusTest, TextView pTestGo, TextView pTestAgain)
	{
		// Status 0 means not tested: the start button shows and the retest button becomes
		// INVISIBLE, keeping its space. Any other status removes the start button with GONE and
		// shows the retest button.
		if (statusTest == 0) {//开始测试
			pTestGo.setVisibility(View.VISIBLE);
			pTestAgain.setVisibility(View.INVISIBLE);
		} else {//重新测试
			pTestGo.setVisibility(View.GONE);
			pTestAgain.setVisibility(View.VISIBLE);
		}
		if (pTv != null) {
			String result = "";
			// Statuses 1 to 6 run from excellent down to very poor, each with its own background.
			// A value outside 0 to 6 leaves the background as it was and sets empty text.
			switch (statusTest) {
				case 0:
					result = "暂无评价";
					pTv.setBackgroundResource(R.drawable.shape_bg_999999);
					break;
				case 1:
					result = "优秀";
					pTv.setBackgroundResource(R.drawable.shape_bg_f4dc49);
					break;
				case 2:
					result = "良好";
					pTv.setBackgroundResource(R.drawable.shape_bg_ff9915);
					break;
				case 3:
					result = "一般";
					pTv.setBackgroundResource(R.drawable.shape_bg_addd7e);
					break;
				case 4:
					result = "尚可";
					pTv.setBackgroundResource(R.drawable.shape_bg_dcb3ce);
					break;
				case 5:
					result = "差";
					pTv.setBackgroundResource(R.drawable.shape_bg_a9aedd);
					break;
				case 6:
					result = "非常差";
					pTv.setBackgroundResource(R.drawable.shape_bg_62c1e7);
					break;
			}
			pTv.setText(result);
		}
	}
	
	private void onShowTestInfo(int pComplete, double pAverageScore, int pBeat, int pTotal, int pFinish) {
		// pFinish 0 shows the crowd summary of how many people finished the test and their average
		// score. Otherwise the progress bar shows, and only at 6 finished tests do the all-done
		// text and the save button btn1 appear.
		if (pFinish == 0) {
			mProgressGroup.setVisibility(View.GONE);
			mArchivesScore.setText(setTextSize(pComplete, pAverageScore));
		}else {
			mProgressGroup.setVisibility(View.VISIBLE);
			if (pFinish == 6) {
				mArchivesScore.setText(getResources().getString(R.string.string_finish_all_plan));
				mBtn1.setVisibility(View.VISIBLE);
			}else {
				// Partial progress reads as completed over total; for example, 4 of 6 gives
				// "您已完成4/6" with btn1 hidden.
				mArchivesScore.setText("您已完成" + pFinish + "/" + pTotal);
				mBtn1.setVisibility(View.GONE);
			}
			setProgressImg(pFinish);
		}
	}

	private void setProgressImg(int finish) {
		mProgress1.setImageResource(R.mipmap.plan_circle_nomal);
		mProgress2.setImageResource(R.mipmap.plan_line_nomal);
		mProgress3.setImageResource(R.mipmap.plan_circle_nomal);
		mProgress4.setImageResource(R.mipmap.plan_line_nomal);
		mProgress5.setImageResource(R.mipmap.plan_circle_nomal);
		mProgress6.setImageResource(R.mipmap.plan_line_nomal);
		mProgress7.setImageResource(R.mipmap.plan_circle_nomal);
		mProgress8.setImageResource(R.mipmap.plan_line_nomal);
		mProgress9.setImageResource(R.mipmap.plan_circle_nomal);
		mProgress10.setImageResource(R.mipmap.plan_line_nomal);
		mProgress11.setImageResource(R.mipmap.plan_circle_nomal);
		if (finish == 1) {
			mProgress1.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress2.setImageResource(R.mipmap.plan_line_pressed);
		}else if(finish == 2) {
			mProgress1.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress2.setImageResource(R.mipmap.plan_line_pressed);
			mProgress3.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress4.setImageResource(R.mipmap.plan_line_pressed);
		}else if(finish == 3) {
			mProgress1.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress2.setImageResource(R.mipmap.plan_line_pressed);
			mProgress3.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress4.setImageResource(R.mipmap.plan_line_pressed);
			mProgress5.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress6.setImageResource(R.mipmap.plan_line_pressed);
		}else if(finish == 4) {
			mProgress1.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress2.setImageResource(R.mipmap.plan_line_pressed);
			mProgress3.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress4.setImageResource(R.mipmap.plan_line_pressed);
			mProgress5.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress6.setImageResource(R.mipmap.plan_line_pressed);
			mProgress7.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress8.setImageResource(R.mipmap.plan_line_pressed);
		}else if(finish == 5) {
			mProgress1.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress2.setImageResource(R.mipmap.plan_line_pressed);
			mProgress3.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress4.setImageResource(R.mipmap.plan_line_pressed);
			mProgress5.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress6.setImageResource(R.mipmap.plan_line_pressed);
			mProgress7.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress8.setImageResource(R.mipmap.plan_line_pressed);
			mProgress9.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress10.setImageResource(R.mipmap.plan_line_pressed);
		}else if(finish == 6) {
			mProgress1.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress2.setImageResource(R.mipmap.plan_line_pressed);
			mProgress3.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress4.setImageResource(R.mipmap.plan_line_pressed);
			mProgress5.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress6.setImageResource(R.mipmap.plan_line_pressed);
			mProgress7.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress8.setImageResource(R.mipmap.plan_line_pressed);
			mProgress9.setImageResource(R.mipmap.plan_circle_pressed);
			mProgress10.setImageResource(R.mipmap.plan_line_pressed);
			mProgress11.setImageResource(R.mipmap.plan_circle_pressed);
		}
	}
	
	private void onShowEstimate(TextView tv, String estimate) {
		// A null or empty remark keeps whatever text the view already shows.
		if (tv != null && !TextUtils.isEmpty(estimate)) {
			tv.setText(estimate);
		}
	}
	
	private void initData(BeanPhysicalPresentationResult _physicalPresentationResult)
	{
			// A null result changes nothing. The rows map heart to XFNL, balance to PH,
			// flexibility to RR, legs to XZLL, reaction to GAME and abdomen to FBLL, each status
			// paired with its own go and again buttons.
			if (_physicalPresentationResult != null) {
				onShowTestInfo(_physicalPresentationResult.getComplete(), _physicalPresentationResult.getAverageScore(), 
						_physicalPresentationResult.getBeat(), _physicalPresentationResult.getTotal(), _physicalPresentationResult.getFinish());
				onShowStatusUI(mXFNLStatus, _physicalPresentationResult.getHeartStatus(), mTestGoXFNL, mTestAgainXFNL);
				onShowEstimate(mXFNLEstimate, _physicalPresentationResult.getHeartEstimate());
				onShowStatusUI(mPHStatus, _physicalPresentationResult.getBalanceStatus(), mTestGoPH, mTestAgainPH);
				onShowEstimate(mPHEstimate, _physicalPresentationResult.getBalanceEstimate());
				onShowStatusUI(mRRStatus, _physicalPresentationResult.getFlexibilityStatus(), mTestGoRR, mTestAgainRR);
				onShowEstimate(mRREstimate, _physicalPresentationResult.getFlexibilityEstimate());
				onShowStatusUI(mXZLLStatus, _physicalPresentationResult.getLegsStatus(), mTestGoXZLL, mTestAgainXZLL);
				onShowEstimate(mXZLLEstimate, _physicalPresentationResult.getLegsEstimate());
				onShowStatusUI(mGameStatus, _physicalPresentationResult.getReactionStatus(), mTestGoGAME, mTestAgainGAME);
				onShowEstimate(mGameEstimate, _physicalPresentationResult.getReactionEstimate());
				onShowStatusUI(mFBLLStatus, _physicalPresentationResult.getAbdomenStatus(), mTestGoFBLL, mTestAgainFBLL);
				onShowEstimate(mFBLLEstimate, _physicalPresentationResult.getAbdomenEstimate());
			}
	}
	
	@Override
	public void onRequestSuccess(int requestCode)
	{
		super.onRequestSuccess(requestCode);
		// The progress shown by requestArchivesData is hidden for every request code, before the
		// switch runs.
		showProgress(this, false);
		switch (requestCode) {
			// 121 is the code for the report request. Score and beat are stored before initData so
			// btn1 can forward them later.
			case 121://综评报告
				BeanPhysicalPresentationResult _physicalPresentationResult = mBaseDao.getPhysicalPresentationResult();
				mScoreValue = _physicalPresentationResult.getScore();
				mBeatValue = _physicalPresentationResult.getBeat();
				initData(_physicalPresentationResult);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the crowd summary "已有N人完成测试\n平均体能得分S分" and styles only its two numbers. The count
	 * starts after the two-character prefix, so it spans [2, 2+len). The score starts 12
	 * characters after the count ends, at len+14. For 35 people and 78.5 points, the count spans
	 * [2, 4) at 28dp and the score spans [16, 20) at 22dp, both in the picker_tophint color.
	 */
	private SpannableStringBuilder setTextSize(int pComplete, double pAverageScore)
	{
		int _sizeCom = String.valueOf(pComplete).length();
		// String.valueOf on a double writes a whole score such as 80 as "80.0", so the score span
		// covers four characters in that case.
		int _sizeScore = String.valueOf(pAverageScore).length();
		String _testInfo = "已有" + pComplete + "人完成测试\n平均体能得分" + pAverageScore + "分";
		SpannableStringBuilder builder = new SpannableStringBuilder(_testInfo);
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(HeartRateDetailView.dip2px(this, 28.0F));
		builder.setSpan(sizeSpan, 2, _sizeCom + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
		ForegroundColorSpan qulifiedSpan = new ForegroundColorSpan(getResources().getColor(R.color.picker_tophint));
		builder.setSpan(qulifiedSpan, 2, _sizeCom + 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
		ForegroundColorSpan qulifiedSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.picker_tophint));
		builder.setSpan(qulifiedSpan2, _sizeCom + 14, _sizeCom + 14 + _sizeScore,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置颜色
		AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(HeartRateDetailView.dip2px(this, 22.0F));
		builder.setSpan(sizeSpan1, _sizeCom + 14,
				_sizeCom + 14 + _sizeScore, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
		return builder;
	}
}
