/*
 * Runs one fitness-test page at a time, chosen by mPageIndex from six page types, and turns the
 * user's timing, typed count or chosen option into a BeanFitnessTestRequestData stored in
 * mTestMap. Timed pages go through onPlay321, which opens a countdown screen; its result starts a
 * java.util.Timer whose MyTimerTask changes the shared millisecond counter mCurrTimerCount and
 * posts messages to mHandler, which updates views on the main thread. Button clicks move
 * mCurrStatus through prepare, start and over. A finished result is either sent through BaseDao
 * for an evaluation dialog or passed straight to onNext. onNext packs the stored results into an
 * intent for ActivityFitnessTestArchives and finishes this activity, while onPause stops the timer
 * and, when mNeedInit is true, resets the page through init().
 */
package com.synoro.digitalgymnastic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tts.answer.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.synoro.digitalgymnastic.activity.ActivityRopeJumpCountDown;
import com.synoro.digitalgymnastic.entitiy.BeanFitnessTestEvaluationResult;
import com.synoro.digitalgymnastic.entitiy.BeanFitnessTestRequestData;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.ViewUtil;
import com.synoro.digitalgymnastic.view.MyDialogueUtils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 体测
 */
@ContentView(R.layout.activity_fitness_test)
public class ActivityFitnessTest extends BaseActivity implements MyDialogueUtils.ClickListener,
		MyDialogueUtils.EditListener {

	private static final String TAG = "ActivityFitnessTest";

	/**
	 * DATA_FITTOP, DATA_FITBOTTOM, DATA_PAGE_INDEX and DATA_TARGET are read from the starting
	 * intent in onCreate; DATA_FITTOP, DATA_FITBOTTOM and the keys after DATA_TARGET label the
	 * values onNext sends to ActivityFitnessTestArchives.
	 */
	public static final String DATA_FITTOP = "fitTop";
	public static final String DATA_FITBOTTOM = "fitBottom";
	public static final String DATA_PAGE_INDEX = "pageIndex";
	public static final String DATA_TARGET = "target";
	public static final String DATA_HEARTFREQUENCY = "heartFrequency";
	public static final String DATA_HEARTTIME = "heartTime";
	public static final String DATA_BALANCETIME = "balanceTime";
	public static final String DATA_FLEXIBILITY = "flexibility";
	public static final String DATA_LEGSTIME = "legsTime";
	public static final String DATA_REACTIONTIME = "reactionTime";
	public static final String DATA_ABDOMEN = "abdomen";
	public static final String DATA_ABDOMENTIME = "abdomenTime";

	/**
	 * Page indexes that also index titles and requirements, serve as the type sent in each request
	 * and key mTestMap, so their order must match both arrays.
	 */
	public static final int TYPE_PAGE_XZ = 0;
	public static final int TYPE_PAGE_PH = 1;
	public static final int TYPE_PAGE_RR = 2;
	public static final int TYPE_PAGE_XZLL = 3;
	public static final int TYPE_PAGE_GAME = 4;
	public static final int TYPE_PAGE_FBLL = 5;
	/**
	 * Current page, kept within 0 to titles.length - 1 on a fresh start by the clamp in onCreate.
	 */
	private int mPageIndex = 0;

	/**
	 * Title string per page, indexed by mPageIndex; its length sets the valid page range.
	 */
	private static final int[] titles = { R.string.string_page_title_xz, R.string.string_page_title_ph,
			R.string.string_page_title_rr, R.string.string_page_title_xzll, R.string.string_page_title_game,
			R.string.string_page_title_fbll };
	/**
	 * Requirement text per page in the same order as titles; initBody wraps the chosen entry in a
	 * grey font tag.
	 */
	private static final int[] requirements = { R.string.string_page_requirement_xz,
			R.string.string_page_requirement_ph, R.string.string_page_requirement_rr,
			R.string.string_page_requirement_xzll, R.string.string_page_requirement_game,
			R.string.string_page_requirement_fbll };

	/**
	 * Passed unchanged from the starting intent to the archives intent, and saved across a
	 * restore.
	 */
	private int mFitTop;
	private int mFitBottom;

	@ViewInject(R.id.tv_disclaimer)
	private TextView mTvDisclaimer;
	@ViewInject(R.id.btn_left)
	private ImageView mBack;
	@ViewInject(R.id.ll_btn_left)
	private LinearLayout mLayoutLeft;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.btn_right)
	private ImageView mBtnRight;

	@ViewInject(R.id.img)
	private ImageView mImg;
	@ViewInject(R.id.tv_duration)
	private TextView mTvDuration;
	@ViewInject(R.id.tv_test_title)
	private TextView mTvTestTitle;
	@ViewInject(R.id.tv_test_game_tip)
	private TextView mTvTestGameTip;
	@ViewInject(R.id.tv_test_tip)
	private TextView mTvTestTip;
	@ViewInject(R.id.tv_test_requirement)
	private TextView mTvTestRequirement;
	@ViewInject(R.id.btn1)
	private Button mBtn1;
	@ViewInject(R.id.btn2)
	private Button mBtn2;

	@ViewInject(R.id.rg)
	private RelativeLayout mFlowRadioGroup;
	@ViewInject(R.id.rb1)
	private RadioButton mRb1;
	@ViewInject(R.id.rb2)
	private RadioButton mRb2;
	@ViewInject(R.id.rb3)
	private RadioButton mRb3;
	@ViewInject(R.id.rb4)
	private RadioButton mRb4;
	@ViewInject(R.id.rb5)
	private RadioButton mRb5;

	private SpeechSynthesizer mSpeechSynthesizer;

	/**
	 * Request code for the countdown screen opened by onPlay321.
	 */
	private static final int REQUEST_CODE_SHOW_321 = 200;

	// 测试状态：未开始、开始、结束
	private int mCurrStatus;
	private static final int STATE_PREPARE = 0;
	private static final int STATE_START = 1;
	private static final int STATE_OVER = 2;

	// 计时模式
	private int mCountMode;

	private static final int COUNT_MODE_UP = 1;
	private static final int COUNT_MODE_DOWN = 2;

	/**
	 * Message codes posted by MyTimerTask to mHandler.
	 */
	private static final int ACTION_UPDATE_TIME = 1;
	private static final int ACTION_COUNT_DOWN_OVER = 2;// 倒计时到点了
	private static final int ACTION_COUNT_UP_OVER = 3;
	private static final int ACTION_SHOW_LAUGH_FACE = 4;// 笑脸出现时间到了

	/**
	 * Both the timer period and the counter step, in milliseconds, so mCurrTimerCount moves by one
	 * per tick and reads as elapsed or remaining milliseconds.
	 */
	private static final long TIMER_UNIT = 1;
	/**
	 * Default countdowns: 60 000 ms for TYPE_PAGE_FBLL and 20 000 ms for TYPE_PAGE_XZ, shown as
	 * 01:00 and 00:20 in countdown mode.
	 */
	private static final long COUNT_DOWN_DEFAULT = 60 * 1000;
	private static final long COUNT_DOWN_XZ_DEFAULT = 20 * 1000;
	private static final long COUNT_UP_DEFAULT = 0;
	// 笑脸出现时间计时器默认时间
	private static final int LAUGH_DEFAULT_RANDOM_TIME = 5;

	// 当前计时计数
	private static volatile long mCurrTimerCount = 0;
	// 游戏剩余次数
	private int mGameTimesLeft = 3;

	// 笑脸出现时间（毫秒）
	private int mLaughAppearLater;
	// 笑脸是否已经出现了
	private boolean mLaughFaceAppeared = false;
	/**
	 * Fastest game reaction in seconds; 0.0 means no round has finished yet, which is why the
	 * comparison in onClick treats zero as unset.
	 */
	private float minTime;

	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * messages sent from the Timer thread are handled there and may touch views.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case ACTION_UPDATE_TIME:
				// Redraws the counter with the current count mode, e.g. 19 000 ms in countdown
				// mode shows 00:19.
				mTvDuration.setText(formateTimer(mCurrTimerCount));
				break;
			case ACTION_COUNT_DOWN_OVER:
				// 时间到了
				initStatus();
				initCountModeAndTime();
				if (ActivityFitnessTest.this.mPageIndex == TYPE_PAGE_XZ || TYPE_PAGE_FBLL == ActivityFitnessTest.this.mPageIndex) {
					// Clearing mNeedInit keeps onPause from calling init() and wiping the over
					// state while the result is still to be entered.
					mNeedInit = false;

					mCurrStatus = STATE_OVER;
					mBtn1.setVisibility(View.VISIBLE);
					mBtn2.setVisibility(View.VISIBLE);
					mBtn1.setText(R.string.string_retest);
					mBtn2.setText(R.string.string_upload_result);
					mBtn1.setEnabled(true);
					mBtn2.setEnabled(true);

					ViewUtil.onSetButtonEnable(mBtn1, false, true);
					ViewUtil.onSetButtonEnable(mBtn2, true, true);
				}
				break;
			case ACTION_SHOW_LAUGH_FACE:
				// Marks the face as shown; the btn2 handler in onClick records a reaction time
				// only after this flag is set.
				mLaughFaceAppeared = true;
				mImg.setImageResource(R.mipmap.img_tc_game2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Saves each field the page needs to rebuild its state; onCreate reads the same keys back. A
	 * running timer is not saved, only the current count.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("VALUE_FITTOP", mFitTop);
		outState.putInt("VALUE_FITBOTTOM", mFitBottom);
		outState.putInt("VALUE_TARGET", mTarget);
		outState.putInt("VALUE_PAGEINDEX", mPageIndex);
		outState.putInt("VALUE_CURRSTATUS", mCurrStatus);
		outState.putInt("VALUE_COUNTMODE", mCountMode);
		outState.putInt("VALUE_GAMETIMESLEFT", mGameTimesLeft);
		outState.putInt("VALUE_LAUGHAPPEARLATER", mLaughAppearLater);
		outState.putInt("VALUE_CHECKEDRADIOBUTTONID", mCheckedRadioButtonId);
		outState.putBoolean("VALUE_LAUGHFACEAPPEARED", mLaughFaceAppeared);
		outState.putFloat("VALUE_MINTIME", minTime);
		outState.putBoolean("VALUE_NEEDINIT", mNeedInit);

		outState.putLong("VALUE_CURRTIMERCOUNT", mCurrTimerCount);
		super.onSaveInstanceState(outState);
	}

	private int mTarget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before any click can reach getEvaluation, which sends requests through it.
		mBaseDao = new BaseDao(this, this);
		// Fills the @ViewInject fields and binds @OnClick, so no view access may come before this
		// call.
		ViewUtils.inject(this);
		
		  // Keeps the screen on during timed tests.
		  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		startTTS();
		// Read on both paths; on restore the saved values below replace them.
		mFitTop = getIntent().getIntExtra(DATA_FITTOP, 0);
		mFitBottom = getIntent().getIntExtra(DATA_FITBOTTOM, 0);
		mTarget = getIntent().getIntExtra(DATA_TARGET, 1);
		if (savedInstanceState == null) {
			mPageIndex = getIntent().getIntExtra(DATA_PAGE_INDEX, 0);
			// An out-of-range page extra such as 6 or -1 becomes 0, so titles and requirements are
			// never indexed past their ends.
			if (mPageIndex < 0 || mPageIndex >= titles.length) {
				mPageIndex = 0;
			}
			
			init();
		} else {
			Log.e(TAG, "妈的，被系统杀了");
			mFitTop = savedInstanceState.getInt("VALUE_FITTOP", 0);
			mFitBottom = savedInstanceState.getInt("VALUE_FITBOTTOM", 0);
			mTarget = savedInstanceState.getInt("VALUE_TARGET", 1);
			mCurrStatus = savedInstanceState.getInt("VALUE_CURRSTATUS");
			mPageIndex = savedInstanceState.getInt("VALUE_PAGEINDEX");
			mCountMode = savedInstanceState.getInt("VALUE_COUNTMODE");
			mGameTimesLeft = savedInstanceState.getInt("VALUE_GAMETIMESLEFT");
			mLaughAppearLater = savedInstanceState.getInt("VALUE_LAUGHAPPEARLATER");
			mCheckedRadioButtonId = savedInstanceState.getInt("VALUE_CHECKEDRADIOBUTTONID");
			mLaughFaceAppeared = savedInstanceState.getBoolean("VALUE_LAUGHFACEAPPEARED");
			minTime = savedInstanceState.getFloat("VALUE_MINTIME");
			// Defaults to true when the key is missing, matching the field's initial value.
			mNeedInit = savedInstanceState.getBoolean("VALUE_NEEDINIT", true);

			mCurrTimerCount = savedInstanceState.getLong("VALUE_CURRTIMERCOUNT");
			// Only views are rebuilt here; init() would reload the default time and discard the
			// restored count and status. The timer is not restarted.
			initView();

		}
	}

	/**
	 * Resets a page in a fixed order: status to prepare, then count mode and starting count for
	 * mPageIndex, then the views, because initBody formats mCurrTimerCount using mCountMode.
	 */
	private void init() {
		initStatus();
		initCountModeAndTime();
		initView();
	}

	/**
	 * Restores the game's three attempts and clears the best time and face timing; init() alone
	 * does not touch these fields.
	 */
	private void initGameLeftTimes() {
		mGameTimesLeft = 3;
		minTime = 0.0f;
		mLaughAppearLater = 0;
		mLaughFaceAppeared = false;
	}

	private void initView() {
		initTitle();
		initBody();
	}

	@Override
	protected void updateIfNeed() {

	}

	/**
	 * Chooses the timer direction and starting milliseconds per page: TYPE_PAGE_XZ counts down
	 * from 20 000, TYPE_PAGE_FBLL from 60 000, and TYPE_PAGE_PH, TYPE_PAGE_XZLL and TYPE_PAGE_GAME
	 * count up from 0. TYPE_PAGE_RR has no timer and leaves both fields as they were.
	 */
	private void initCountModeAndTime() {
		switch (mPageIndex) {
		case TYPE_PAGE_XZ:
			mCountMode = COUNT_MODE_DOWN;
			mCurrTimerCount = COUNT_DOWN_XZ_DEFAULT;
			break;
		case TYPE_PAGE_PH:
		case TYPE_PAGE_XZLL:
		case TYPE_PAGE_GAME:
			mCountMode = COUNT_MODE_UP;
			mCurrTimerCount = COUNT_UP_DEFAULT;
			break;
		case TYPE_PAGE_FBLL:
			mCountMode = COUNT_MODE_DOWN;
			mCurrTimerCount = COUNT_DOWN_DEFAULT;
			break;
		case TYPE_PAGE_RR:
			break;
		default:
			break;
		}
	}

	private void initTitle() {
		mTitle.setText(titles[mPageIndex]);
	}

	/**
	 * Resets the shared widgets to a common baseline, then specialises them per page; most pages
	 * show an orange tip followed by the grey requirement, rendered through Html.fromHtml.
	 */
	private void initBody() {
		mBtn1.setEnabled(true);
		mBtn2.setEnabled(true);
		String _requirements = "<font color=\"#666666\">" + getResources().getString(requirements[mPageIndex])
				+ "</font>";

		mTvTestTip.setVisibility(View.VISIBLE);
		mTvTestGameTip.setVisibility(View.GONE);
		mTvDuration.setVisibility(View.VISIBLE);

		mFlowRadioGroup.setVisibility(View.GONE);
		mBtn1.setVisibility(View.VISIBLE);

		String _tips;
		switch (mPageIndex) {
		case TYPE_PAGE_XZ:
			// 心率
			mImg.setImageResource(R.mipmap.img_tc_xz);
			mTvDuration.setText(formateTimer(mCurrTimerCount));

			_tips = "<font color=\"#f68a2a\">" + getResources().getString(R.string.string_page_tip_xz) + "</font>";
			mTvTestTip.setText(Html.fromHtml(_tips + _requirements));
			mBtn2.setVisibility(View.GONE);
			mBtn1.setText(R.string.string_start_test);
			ViewUtil.onChangButtonBg(mBtn1, true);
			break;
		case TYPE_PAGE_PH:
			// 平衡能力
			mImg.setImageResource(R.mipmap.img_tc_ph);
			mTvDuration.setText(formateTimer(mCurrTimerCount));

			_tips = "<font color=\"#f68a2a\">" + getResources().getString(R.string.string_page_tip_ph) + "</font>";
			mTvTestTip.setText(Html.fromHtml(_tips + _requirements));
			mBtn2.setVisibility(View.GONE);
			mBtn1.setText(R.string.string_start_test);
			ViewUtil.onChangButtonBg(mBtn1, true);
			break;
		case TYPE_PAGE_RR:
			// 柔韧能力
			if (mCheckedRadioButtonId == 0) {
				// With nothing chosen yet, the middle option rb3 is preselected; a restored or
				// earlier choice is kept.
				mCheckedRadioButtonId = R.id.rb3;
			}
			((RadioButton) mFlowRadioGroup.findViewById(mCheckedRadioButtonId)).setChecked(true);
			ViewUtil.onChangButtonTextColor(
					((RadioButton) mFlowRadioGroup.findViewById(mCheckedRadioButtonId)), true);
			// The options sit in a RelativeLayout rather than a RadioGroup, so exclusivity is kept
			// by hand: the chosen button is checked and coloured, then onSetUnSelect unchecks and
			// greys the other four.
			onSetUnSelect(mCheckedRadioButtonId);

			mImg.setImageResource(R.mipmap.img_tc_rr);
			_tips = "<font color=\"#f68a2a\">" + getResources().getString(R.string.string_page_tip_rr) + "</font>";
			mTvTestTip.setText(Html.fromHtml(_tips + _requirements));

			mTvDuration.setVisibility(View.GONE);
			mFlowRadioGroup.setVisibility(View.VISIBLE);
			mBtn2.setVisibility(View.GONE);
			mBtn1.setText(R.string.string_ok);
			ViewUtil.onChangButtonBg(mBtn1, true);
			break;
		case TYPE_PAGE_XZLL:
			// 下肢力量
			mImg.setImageResource(R.mipmap.img_tc_xzll);
			mTvDuration.setText(formateTimer(mCurrTimerCount));

			_tips = "<font color=\"#f68a2a\">" + getResources().getString(R.string.string_page_tip_xzll) + "</font>";
			mTvTestTip.setText(Html.fromHtml(_tips + _requirements));
			mBtn2.setVisibility(View.GONE);
			mBtn1.setText(R.string.string_start_test);
			ViewUtil.onChangButtonBg(mBtn1, true);
			break;
		case TYPE_PAGE_GAME:
			// 抗压
			mImg.setImageResource(R.mipmap.img_tc_game1);
			mTvDuration.setText(formateTimer(mCurrTimerCount));
			mTvTestTip.setText(Html.fromHtml(_requirements));
			mTvTestGameTip.setVisibility(View.VISIBLE);

			mBtn2.setVisibility(View.VISIBLE);
			mBtn1.setText(R.string.string_start_game);
			mBtn2.setText(R.string.string_praise);
			mBtn2.setEnabled(false);
			// Remaining attempts decide the layout: above zero, the tip shows the count and btn2
			// stays disabled until a round starts; at zero, the page switches to over, so btn1
			// submits the best time.
			if (mGameTimesLeft > 0) {
				String _gameTip = String.format(getResources().getString(R.string.string_page_tip_game), mGameTimesLeft);
				mTvTestGameTip.setText(_gameTip);

				ViewUtil.onChangButtonBg(mBtn1, true);
				ViewUtil.onSetButtonEnable(mBtn2, false, false);
			} else {
				mCurrStatus = STATE_OVER;
				mTvTestGameTip.setText("游戏结束");
				mBtn1.setText(R.string.string_test_over);
				mBtn2.setVisibility(View.GONE);
				ViewUtil.onChangButtonBg(mBtn1, true);
			}
			break;
		case TYPE_PAGE_FBLL:
			mImg.setImageResource(R.mipmap.img_tc_fbll);
			mTvDuration.setText(formateTimer(mCurrTimerCount));

			_tips = "<font color=\"#f68a2a\">" + getResources().getString(R.string.string_page_tip_fbll) + "</font>";
			mTvTestTip.setText(Html.fromHtml(_tips + _requirements));
			mBtn2.setVisibility(View.GONE);
			mBtn1.setText(R.string.string_start_test);
			ViewUtil.onChangButtonBg(mBtn1, true);
			break;
		default:
			break;
		}

		// Reattached on every rebuild; setting the same listener again simply replaces it.
		mRb1.setOnCheckedChangeListener(mCheckedListener);
		mRb2.setOnCheckedChangeListener(mCheckedListener);
		mRb3.setOnCheckedChangeListener(mCheckedListener);
		mRb4.setOnCheckedChangeListener(mCheckedListener);
		mRb5.setOnCheckedChangeListener(mCheckedListener);

	}

	/**
	 * Unchecks and resets the text colour of every option except pResId; an id outside rb1 to rb5
	 * changes nothing.
	 */
	private void onSetUnSelect(int pResId) {
		switch (pResId) {
		case R.id.rb1:
			mRb2.setChecked(false);
			mRb3.setChecked(false);
			mRb4.setChecked(false);
			mRb5.setChecked(false);
			ViewUtil.onChangButtonTextColor(mRb2, false);
			ViewUtil.onChangButtonTextColor(mRb3, false);
			ViewUtil.onChangButtonTextColor(mRb4, false);
			ViewUtil.onChangButtonTextColor(mRb5, false);
			break;
		case R.id.rb2:
			mRb1.setChecked(false);
			mRb3.setChecked(false);
			mRb4.setChecked(false);
			mRb5.setChecked(false);
			ViewUtil.onChangButtonTextColor(mRb1, false);
			ViewUtil.onChangButtonTextColor(mRb3, false);
			ViewUtil.onChangButtonTextColor(mRb4, false);
			ViewUtil.onChangButtonTextColor(mRb5, false);
			break;
		case R.id.rb3:
			mRb1.setChecked(false);
			mRb2.setChecked(false);
			mRb4.setChecked(false);
			mRb5.setChecked(false);
			ViewUtil.onChangButtonTextColor(mRb1, false);
			ViewUtil.onChangButtonTextColor(mRb2, false);
			ViewUtil.onChangButtonTextColor(mRb4, false);
			ViewUtil.onChangButtonTextColor(mRb5, false);
			break;
		case R.id.rb4:
			mRb1.setChecked(false);
			mRb2.setChecked(false);
			mRb3.setChecked(false);
			mRb5.setChecked(false);
			ViewUtil.onChangButtonTextColor(mRb1, false);
			ViewUtil.onChangButtonTextColor(mRb2, false);
			ViewUtil.onChangButtonTextColor(mRb3, false);
			ViewUtil.onChangButtonTextColor(mRb5, false);
			break;
		case R.id.rb5:
			mRb1.setChecked(false);
			mRb2.setChecked(false);
			mRb3.setChecked(false);
			mRb4.setChecked(false);
			ViewUtil.onChangButtonTextColor(mRb1, false);
			ViewUtil.onChangButtonTextColor(mRb2, false);
			ViewUtil.onChangButtonTextColor(mRb3, false);
			ViewUtil.onChangButtonTextColor(mRb4, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Id of the chosen flexibility option; 0 means none, which initBody replaces with rb3.
	 */
	private int mCheckedRadioButtonId;
	/**
	 * Reacts only when a button becomes checked with a new id. The unchecks issued by
	 * onSetUnSelect arrive with isChecked false and are ignored, and the id check stops a repeated
	 * check from redoing the work.
	 */
	CompoundButton.OnCheckedChangeListener mCheckedListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (ActivityFitnessTest.this.mCheckedRadioButtonId != buttonView.getId()) {
					ActivityFitnessTest.this.mCheckedRadioButtonId = buttonView.getId();
					
					ViewUtil.onChangButtonTextColor((RadioButton)ActivityFitnessTest.this.mFlowRadioGroup.findViewById(ActivityFitnessTest.this.mCheckedRadioButtonId), true);
					onSetUnSelect(ActivityFitnessTest.this.mCheckedRadioButtonId);
				}
			}
		}

	};

	/**
	 * Stops the timer before finishing, so no task keeps posting to mHandler after the page
	 * closes.
	 */
	private void onBack() {
		stopTimer();
		finish();
	}

	/**
	 * Steps back one page: on the first page it finishes the activity; on any other it drops the
	 * results stored for the current and previous pages, moves mPageIndex down by one and resets
	 * that page. Game attempts are reset first, so a return to the game page starts again with
	 * three.
	 */
	private void onBack1() {
		stopTimer();
		initGameLeftTimes();
		if (mPageIndex == TYPE_PAGE_XZ) {
			finish();
		} else if (mPageIndex <= titles.length - 1) {
			mTestMap.remove(mPageIndex);
			mPageIndex--;
			mTestMap.remove(mPageIndex);
			init();
		}
	}

	/**
	 * Opens the archives screen with the results mTestMap holds, then finishes this activity. A
	 * page's values are added only when it has an entry, so untested pages leave their extras
	 * absent; minTime is always added, and is 0.0 if no game round ran.
	 */
	private void onNext() {
		stopTimer();

		// 下一页
		Intent intent = new Intent(ActivityFitnessTest.this, ActivityFitnessTestArchives.class);
		intent.putExtra(DATA_FITTOP, mFitTop);
		intent.putExtra(DATA_FITBOTTOM, mFitBottom);

		if (mTestMap.get(TYPE_PAGE_XZ) != null) {
			intent.putExtra(DATA_HEARTFREQUENCY, mTestMap.get(TYPE_PAGE_XZ).getCount());
			intent.putExtra(DATA_HEARTTIME, mTestMap.get(TYPE_PAGE_XZ).getTime());
		}
		if (mTestMap.get(TYPE_PAGE_PH) != null) {
			intent.putExtra(DATA_BALANCETIME, mTestMap.get(TYPE_PAGE_PH).getTime());
		}

		if (mTestMap.get(TYPE_PAGE_RR) != null) {
			intent.putExtra(DATA_FLEXIBILITY, mTestMap.get(TYPE_PAGE_RR).getFlexibility());
		}
		if (mTestMap.get(TYPE_PAGE_XZLL) != null) {
			intent.putExtra(DATA_LEGSTIME, mTestMap.get(TYPE_PAGE_XZLL).getTime());
		}
		intent.putExtra(DATA_REACTIONTIME, minTime);

		if (mTestMap.get(TYPE_PAGE_FBLL) != null) {
			intent.putExtra(DATA_ABDOMEN, mTestMap.get(TYPE_PAGE_FBLL).getCount());
			intent.putExtra(DATA_ABDOMENTIME, mTestMap.get(TYPE_PAGE_FBLL).getTime());
		}

		startActivity(intent);
		finish();
	}

	/**
	 * Advances to the next page and resets it, or on the last page sends all results. That last
	 * branch reads the entries for TYPE_PAGE_XZ, TYPE_PAGE_PH, TYPE_PAGE_RR, TYPE_PAGE_XZLL and
	 * TYPE_PAGE_FBLL without null checks, so all five must be stored before it runs.
	 */
	private void onNext1() {
		initGameLeftTimes();
		stopTimer();
		if (mPageIndex < titles.length - 1) {
			mPageIndex++;
			init();
		} else {
			// 下一页
			Intent intent = new Intent(ActivityFitnessTest.this, ActivityFitnessTestArchives.class);
			intent.putExtra(DATA_FITTOP, mFitTop);
			intent.putExtra(DATA_FITBOTTOM, mFitBottom);
			intent.putExtra(DATA_HEARTFREQUENCY, mTestMap.get(TYPE_PAGE_XZ).getCount());
			intent.putExtra(DATA_HEARTTIME, mTestMap.get(TYPE_PAGE_XZ).getTime());

			intent.putExtra(DATA_BALANCETIME, mTestMap.get(TYPE_PAGE_PH).getTime());
			intent.putExtra(DATA_FLEXIBILITY, mTestMap.get(TYPE_PAGE_RR).getFlexibility());

			intent.putExtra(DATA_LEGSTIME, mTestMap.get(TYPE_PAGE_XZLL).getTime());
			intent.putExtra(DATA_REACTIONTIME, minTime);

			intent.putExtra(DATA_ABDOMEN, mTestMap.get(TYPE_PAGE_FBLL).getCount());
			intent.putExtra(DATA_ABDOMENTIME, mTestMap.get(TYPE_PAGE_FBLL).getTime());

			startActivity(intent);

			finish();
		}
	}

	/**
	 * Dispatches each press by page and status. Setting mNeedInit on every btn1 or btn2 press lets
	 * onPause reset the page when the countdown screen opens; the branches that end a test clear
	 * it again, so a pause does not erase a result before it is submitted.
	 */
	@OnClick({ R.id.ll_btn_left, R.id.btn_left, R.id.btn1, R.id.btn2, R.id.tv_disclaimer })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_disclaimer:
			startActivity(new Intent(ActivityFitnessTest.this, ActivityDisclaimer.class));
			break;
		case R.id.ll_btn_left:
		case R.id.btn_left:
			onBack();
			break;
		case R.id.btn1:
			mNeedInit = true;
			// TYPE_PAGE_XZ and TYPE_PAGE_FBLL are countdowns: prepare opens the countdown screen,
			// start ignores the press, and over restarts the test.
			if (mPageIndex == TYPE_PAGE_XZ || TYPE_PAGE_FBLL == mPageIndex) {
				// 准备状态
				if (mCurrStatus == STATE_PREPARE) {
					onPlay321();
				} else if (STATE_START == mCurrStatus) {
				} else if (STATE_OVER == mCurrStatus) {
					// The default time was already reloaded when the countdown ran out, so
					// only the status needs resetting here.
					initStatus();
					mBtn1.setText(R.string.string_start_test);
					mBtn2.setVisibility(View.GONE);
					ViewUtil.onChangButtonBg(mBtn1, true);
					onPlay321();
				}
			} else if (mPageIndex == TYPE_PAGE_GAME) {
				if (mCurrStatus == STATE_PREPARE) {
					mBtn1.setText(R.string.string_testing);
					mBtn1.setEnabled(false);
					ViewUtil.onSetButtonEnable(mBtn1, true, false);

					mLaughFaceAppeared = false;
					// The face appears after a whole number of seconds from 1 to 5. Math.random()
					// * 5 lies from 0 to below 5, and the cast gives 0 to 4; adding one and
					// multiplying by 1000 gives 1000 to 5000 ms, e.g. 0.73 * 5 = 3.65, then 3,
					// then 4000 ms.
					mLaughAppearLater = ((int) (Math.random() * LAUGH_DEFAULT_RANDOM_TIME) + 1) * 1000;

					mBtn2.setEnabled(true);
					ViewUtil.onSetButtonEnable(mBtn2, false, true);

					mTvDuration.setText(formateTimer(mCurrTimerCount));
					// The game skips the countdown screen and counts up at once; MyTimerTask shows
					// the face when the counter equals mLaughAppearLater.
					startTimer();
					mCurrStatus = STATE_START;
				} else if (STATE_START == mCurrStatus) {
					mLaughFaceAppeared = false;
					mLaughAppearLater = ((int) (Math.random() * LAUGH_DEFAULT_RANDOM_TIME) + 1) * 1000;
					initStatus();

					mBtn2.setEnabled(true);
					mTvDuration.setText(formateTimer(mCurrTimerCount));
					startTimer();
					mCurrStatus = STATE_START;
				} else if (STATE_OVER == mCurrStatus) {
					// Over state submits the best reaction time; mNeedInit is cleared first, so a
					// pause during the request keeps the result.
					mNeedInit = false;
					// An empty netStatus is taken as no connection; the press then ends with a
					// message, and nothing is stored or sent.
					if (TextUtils.isEmpty(netStatus)) {
						Utils.showMessage(ActivityFitnessTest.this, R.string.connect_fail_hint);
						return;
					}
					BeanFitnessTestRequestData data = new BeanFitnessTestRequestData();
					data.setType(TYPE_PAGE_GAME);
					data.setTime(minTime);
					// Stored under the current page index, which is where getEvaluation looks.
					mTestMap.put(mPageIndex, data);
					getEvaluation();
				}
			} else if (mPageIndex == TYPE_PAGE_RR) {
				// Flexibility has no timer: each press of btn1 stores the chosen option as a score
				// and requests an evaluation.
				mNeedInit = false;
				if (TextUtils.isEmpty(netStatus)) {
					Utils.showMessage(ActivityFitnessTest.this, R.string.connect_fail_hint);
					return;
				}

				BeanFitnessTestRequestData data = new BeanFitnessTestRequestData();
				data.setType(TYPE_PAGE_RR);
				UtilLog.e(TAG, ((RadioButton) mFlowRadioGroup.findViewById(mCheckedRadioButtonId)).getText().toString());
				// getFlexibility turns the chosen option into a score from 5 (rb1) down to 1
				// (rb5).
				data.setFlexibility(getFlexibility(mCheckedRadioButtonId));
				mTestMap.put(mPageIndex, data);
				getEvaluation();
			} else if (mPageIndex == TYPE_PAGE_PH || mPageIndex == TYPE_PAGE_XZLL) {

				// TYPE_PAGE_PH and TYPE_PAGE_XZLL count up: in prepare, btn1 opens the countdown
				// screen; during a test, onActivityResult has relabelled it retest, and a press
				// goes back to prepare and opens the countdown again.
				if (mCurrStatus == STATE_PREPARE) {
					onPlay321();
				} else if (STATE_START == mCurrStatus) {
					initStatus();
					mBtn1.setText(R.string.string_start_test);
					mBtn2.setVisibility(View.GONE);
					ViewUtil.onChangButtonBg(mBtn1, true);
					onPlay321();
				} else if (STATE_OVER == mCurrStatus) {
				}
			}
			break;
		case R.id.btn2:
			mNeedInit = true;
			// For TYPE_PAGE_XZ, btn2 acts only after the countdown ends, by asking for the counted
			// number, which confirm(String) then stores.
			if (mPageIndex == TYPE_PAGE_XZ) {
				if (mCurrStatus == STATE_PREPARE) {
				} else if (STATE_START == mCurrStatus) {
				} else if (STATE_OVER == mCurrStatus) {
					mNeedInit = false;

					if (TextUtils.isEmpty(netStatus)) {
						Utils.showMessage(ActivityFitnessTest.this, R.string.connect_fail_hint);
						return;
					}

					showXZNumberDialog();
				}
			} else if (mPageIndex == TYPE_PAGE_PH || mPageIndex == TYPE_PAGE_XZLL) {
				if (mCurrStatus == STATE_PREPARE) {

				} else if (STATE_START == mCurrStatus) {
					// btn2 ends a count-up test. The timer is stopped first, so the recorded time
					// is the moment of the press even if the network check below then aborts.
					mNeedInit = false;

					stopTimer();
					if (TextUtils.isEmpty(netStatus)) {
						Utils.showMessage(ActivityFitnessTest.this, R.string.connect_fail_hint);
						return;
					}

					BeanFitnessTestRequestData data = new BeanFitnessTestRequestData();
					if (mPageIndex == TYPE_PAGE_PH) {
						data.setType(TYPE_PAGE_PH);
					} else if (mPageIndex == TYPE_PAGE_XZLL) {
						data.setType(TYPE_PAGE_XZLL);
					}
					// Whole seconds, truncated: 12 750 ms gives 12.
					int sec = (int) (mCurrTimerCount / 1000);
					data.setTime(sec);
					mTestMap.put(mPageIndex, data);
					getEvaluation();

				} else if (STATE_OVER == mCurrStatus) {
				}
			} else if (mPageIndex == TYPE_PAGE_RR) {

			} else if (mPageIndex == TYPE_PAGE_GAME) {
				if (mCurrStatus == STATE_PREPARE) {

				} else if (STATE_START == mCurrStatus) {
					// A reaction counts only after the face has appeared; a press before that
					// shows a message, and the round keeps running.
					if (mLaughFaceAppeared) {
						mBtn2.setEnabled(false);
						ViewUtil.onSetButtonEnable(mBtn2, false, false);

						mBtn1.setText(R.string.string_start_test);
						mBtn1.setEnabled(true);
						ViewUtil.onSetButtonEnable(mBtn1, true, true);
						stopTimer();
						// Reaction time is the counter at the press minus the face's appearance
						// time, in seconds: a press at 3 420 ms with the face at 3 000 ms gives
						// 420 * 0.001 = 0.42.
						float sec = (int)(mCurrTimerCount - mLaughAppearLater) * 0.001f;
						// Keeps the smallest time over all rounds; 0.0 is the unset marker, so the
						// first finished round always sets it.
						if (minTime != 0.0f) {
							if (sec < minTime) {
								minTime = sec;
							}
						} else {
							minTime = sec;
						}

						// The pre-decrement counts the round just finished: from 3 the rounds
						// leave 2, 1, then 0, and the third round ends the game.
						if (--mGameTimesLeft == 0) {
							mCurrStatus = STATE_OVER;
							mTvTestGameTip.setText("游戏结束");
							mBtn1.setText(R.string.string_test_over);
							mBtn2.setVisibility(View.GONE);
							ViewUtil.onChangButtonBg(mBtn1, true);
						} else {
							// 不是最后一次
							init();

							// init() returned the page to prepare with the counter at 0, so btn1
							// can start the next round; the tip shows the attempts left.
							String _gameTip = String.format(getResources().getString(R.string.string_page_tip_game),
									mGameTimesLeft);
							mTvTestGameTip.setText(_gameTip);

						}
					} else {
						Utils.showMessage(ActivityFitnessTest.this, "别着急，笑脸还没出现哦！！！");
					}

				} else if (STATE_OVER == mCurrStatus) {
				}
			} else if (mPageIndex == TYPE_PAGE_FBLL) {
				if (mCurrStatus == STATE_PREPARE) {
				} else if (STATE_START == mCurrStatus) {
				} else if (STATE_OVER == mCurrStatus) {
					mNeedInit = false;
					if (TextUtils.isEmpty(netStatus)) {
						Utils.showMessage(ActivityFitnessTest.this, R.string.connect_fail_hint);
						return;
					}
					// The number box for TYPE_PAGE_FBLL takes up to three digits; confirm(String)
					// stores the count with 60 seconds and requests an evaluation.
					showFBLLNumberDialog();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps option ids to scores with the top option highest: rb1 gives 5, rb2 4, rb3 3, rb4 2 and
	 * rb5 1.
	 */
	private int getFlexibility(int resId) {
		switch (resId) {
		case R.id.rb1:
			return 5;
		case R.id.rb2:
			return 4;
		case R.id.rb3:
			return 3;
		case R.id.rb4:
			return 2;
		case R.id.rb5:
			return 1;
		default:
			return resId;
		}
	}

	/**
	 * Configures the shared synthesizer instance with this activity as context and the listener
	 * below, then initialises mixed mode only if authorisation succeeds; on failure it only logs.
	 */
	private void startTTS() {
		mSpeechSynthesizer = SpeechSynthesizer.getInstance();
		mSpeechSynthesizer.setContext(ActivityFitnessTest.this);
		mSpeechSynthesizer.setSpeechSynthesizerListener(mSpeechSynthesizerListener);
		mSpeechSynthesizer.setApiKey("YOUR_TTS_API_KEY", "YOUR_TTS_SECRET_KEY");
		mSpeechSynthesizer.setAppId("YOUR_TTS_APP_ID");

		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "3");
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
		AuthInfo authInfo = mSpeechSynthesizer.auth(TtsMode.MIX);
		if (authInfo.isSuccess()) {
			mSpeechSynthesizer.initTts(TtsMode.MIX);
		} else {
			UtilLog.e(TAG, "-----授权失败");
		}
	}

	/**
	 * Speaks the count-in and opens the countdown screen. Opening it pauses this activity, so
	 * onPause stops any timer and, with mNeedInit set, resets status and time before
	 * onActivityResult starts the test.
	 */
	private void onPlay321() {
		mSpeechSynthesizer.speak("3,2,1,开始记录");
		startActivityForResult(new Intent(ActivityFitnessTest.this, ActivityRopeJumpCountDown.class),
				REQUEST_CODE_SHOW_321);
	}

	/**
	 * Every callback is empty, so speech plays with no progress or error handling here.
	 */
	private SpeechSynthesizerListener mSpeechSynthesizerListener = new SpeechSynthesizerListener() {
		@Override
		public void onSynthesizeFinish(String arg0) {

		}

		@Override
		public void onSynthesizeStart(String arg0) {

		}

		@Override
		public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {

		}

		@Override
		public void onSpeechStart(String utteranceId) {

		}

		@Override
		public void onSpeechProgressChanged(String utteranceId, int progress) {

		}

		@Override
		public void onSpeechFinish(String utteranceId) {

		}

		@Override
		public void onError(String utteranceId, SpeechError error) {

		}
	};

	/**
	 * Continues only when the returned result code equals REQUEST_CODE_SHOW_321, then starts
	 * timing from the count that init() set during onPause.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (REQUEST_CODE_SHOW_321 == resultCode) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Starts the test per page: count-up pages get retest and test-over buttons,
					// the game enables its press button, and countdown pages disable btn1 as
					// testing until the countdown ends.
					switch (mPageIndex) {
					case TYPE_PAGE_PH:
					case TYPE_PAGE_XZLL:
						mTvDuration.setText(formateTimer(mCurrTimerCount));
						startTimer();

						mBtn1.setText(R.string.string_retest);
						mBtn2.setText(R.string.string_test_over);
						mBtn2.setVisibility(View.VISIBLE);
						mCurrStatus = STATE_START;
						ViewUtil.onChangButtonBg(mBtn1, false);
						ViewUtil.onChangButtonBg(mBtn2, true);
						break;
					case TYPE_PAGE_GAME:
						mBtn2.setEnabled(true);
						mTvDuration.setText(formateTimer(mCurrTimerCount));
						startTimer();
						mCurrStatus = STATE_START;
						break;
					case TYPE_PAGE_XZ:
					case TYPE_PAGE_FBLL:
						mTvDuration.setText(formateTimer(mCurrTimerCount));

						mBtn1.setText(R.string.string_testing);
						mBtn1.setEnabled(false);
						ViewUtil.onSetButtonEnable(mBtn1, true, false);
						startTimer();
						mCurrStatus = STATE_START;
						break;
					}
				}
			});
		}
	}

	/**
	 * 格式化计时timer
	 * 
	 * @param time 毫秒
	 * @return 按计时模式格式化后的时间
	 */
	private String formateTimer(long time) {
		// Splits milliseconds into hours, minutes and seconds and drops any remainder below a
		// second. For 3 725 000 ms: 1 hour leaves 125 000, 2 minutes leave 5 000, and 5 seconds
		// remain; this shows as 01:02:05 counting up or as 02:05 counting down, which omits hours.
		String str = "";
		int hour = 0;
		if (time >= 3600 * 1000) {
			hour = (int) (time / (3600 * 1000));
			time -= hour * 1000 * 3600;
		}

		int minute = 0;
		if (time >= 60 * 1000) {
			minute = (int) (time / (60 * 1000));
			time -= minute * 1000 * 60;
		}
		int sec = (int) (time / 1000);

		// For any other mode value the result stays empty.
		if (COUNT_MODE_UP == mCountMode) {
			// 时分秒
			str = formateNumber(hour) + ":" + formateNumber(minute) + ":" + formateNumber(sec);
		} else if (COUNT_MODE_DOWN == mCountMode) {
			// 分秒
			str = formateNumber(minute) + ":" + formateNumber(sec);
		}

		return str;
	}

	/**
	 * Pads to two digits, e.g. 5 becomes 05.
	 */
	private static String formateNumber(int time) {
		return String.format("%02d", time);
	}

	/**
	 * Hold the Timer and task from the latest startTimer call, which is what stopTimer cancels.
	 */
	private Timer timer;
	private TimerTask timerTask;

	private void initStatus() {
		mCurrStatus = STATE_PREPARE;
	}

	/**
	 * Each call builds a new Timer and task, because a cancelled java.util.Timer cannot be
	 * rescheduled; the task runs at once and then every millisecond.
	 */
	private void startTimer() {
		timer = new Timer();
		timerTask = new MyTimerTask();
		timer.scheduleAtFixedRate(timerTask, 0, TIMER_UNIT);
	}

	/**
	 * Does nothing when no timer has been started; cancelling an already cancelled Timer has no
	 * further effect.
	 */
	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Leaving the screen always stops timing. When mNeedInit is true the page is also reset, which
	 * is how a btn1 press followed by the countdown screen starts from the default time.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopTimer();

		if (mNeedInit) {
			init();
		}
	}

	/**
	 * Runs on the Timer's thread and only changes mCurrTimerCount and sends messages; all view
	 * changes happen in mHandler.
	 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			if (COUNT_MODE_UP == mCountMode) {
				mCurrTimerCount += TIMER_UNIT;
				// Counting up by one from 0 passes every value, so this fires once, when the
				// counter reaches the face time, e.g. 4 000.
				if (mCurrTimerCount == mLaughAppearLater) {
					mHandler.sendEmptyMessage(ACTION_SHOW_LAUGH_FACE);
				}
			} else if (COUNT_MODE_DOWN == mCountMode) {
				mCurrTimerCount -= TIMER_UNIT;
				// At zero, the task stops and the handler resets to prepare and reloads the
				// default countdown before it marks the page over. A retest therefore starts from
				// the full 20 s or 60 s.
				if (mCurrTimerCount == 0) {
					cancel();
					stopTimer();
					mHandler.sendEmptyMessage(ACTION_COUNT_DOWN_OVER);
					return;
				}
			}
			// Sent on every tick that does not end the countdown, so the display gets one update
			// message per millisecond.
			mHandler.sendEmptyMessage(ACTION_UPDATE_TIME);
		}
	}

	
	
	/**
	 * Dialogs are built once and reused while non-null. confirm() and cancle() clear the
	 * evaluation dialogs, so the next result builds a new one with new text.
	 */
	private Dialog mXZNumberDialog;
	private Dialog mFBLLNumberDialog;
	private Dialog mPHEvaluationDialog;
	private Dialog mRREvaluationDialog;
	private Dialog mXZLLEvaluationDialog;
	private Dialog mGAMEEvaluationDialog;
	private Dialog mFBLLEvaluationDialog;

	/**
	 * The length filter and number input type are applied on each show; LengthFilter(2) caps the
	 * entry at two digits, at most 99.
	 */
	private void showXZNumberDialog() {
		if (mXZNumberDialog == null) {
			mXZNumberDialog = MyDialogueUtils.createEdit(ActivityFitnessTest.this, R.string.string_page_xz_number, R.string.confirm,
					R.string.string_cancle, ActivityFitnessTest.this);
		}

		EditText et_name = (EditText) mXZNumberDialog.findViewById(R.id.et_name);
		et_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
		ViewUtil.onChangButtonBg((Button) mXZNumberDialog.findViewById(R.id.btn_cancel), false);
		ViewUtil.onChangButtonBg((Button) mXZNumberDialog.findViewById(R.id.btn_ok), true);
		mXZNumberDialog.show();
	}

	private void showFBLLNumberDialog() {
		if (mFBLLNumberDialog == null) {
			mFBLLNumberDialog = MyDialogueUtils.createEdit(ActivityFitnessTest.this, R.string.string_page_fbll_number,
					R.string.confirm, R.string.string_cancle, ActivityFitnessTest.this);
		}

		EditText et_name = (EditText) mFBLLNumberDialog.findViewById(R.id.et_name);
		// Three digits, so at most 999.
		et_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
		et_name.setInputType(InputType.TYPE_CLASS_NUMBER);
		mFBLLNumberDialog.show();
	}

	/**
	 * Splits the estimate on an ASCII or full-width semicolon into heading and body: "Good;Keep it
	 * up" gives heading "Good" and body "Keep it up", and parts after the second are dropped. With
	 * no separator, or only one part, the heading is empty and the whole text is the body; empty
	 * content shows nothing.
	 */
	private void showEvaluationDialog(final int ResId, String content) {
		if (!TextUtils.isEmpty(content)) {
			String[] strs = null;
			String content1 = "";

			if (content.indexOf(";") != -1) {
				strs = content.split(";");
			} else if (content.indexOf("；") != -1) {
				strs = content.split("；");
			}
			if (strs != null && strs.length > 1) {
				content1 = strs[0];
				content = strs[1];
			}

			// Each page has its own dialog with the cancel button hidden, leaving confirm as the
			// visible button, which moves on through onNext. TYPE_PAGE_XZ has no case here.
			switch (mPageIndex) {
			case TYPE_PAGE_PH:
				if (mPHEvaluationDialog == null) {
					mPHEvaluationDialog = MyDialogueUtils.createIcon(ActivityFitnessTest.this, ResId, content1, content,
							R.string.confirm, R.string.string_cancle, ActivityFitnessTest.this);
					mPHEvaluationDialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
				}
				mPHEvaluationDialog.show();
				break;
			case TYPE_PAGE_RR:
				if (mRREvaluationDialog == null) {
					mRREvaluationDialog = MyDialogueUtils.createIcon(ActivityFitnessTest.this, ResId, content1, content,
							R.string.confirm, R.string.string_cancle, ActivityFitnessTest.this);
					mRREvaluationDialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
				}
				mRREvaluationDialog.show();
				break;
			case TYPE_PAGE_XZLL:
				if (mXZLLEvaluationDialog == null) {
					mXZLLEvaluationDialog = MyDialogueUtils.createIcon(ActivityFitnessTest.this, ResId, content1, content,
							R.string.confirm, R.string.string_cancle, ActivityFitnessTest.this);
					mXZLLEvaluationDialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
				}
				mXZLLEvaluationDialog.show();
				break;
			case TYPE_PAGE_GAME:
				if (mGAMEEvaluationDialog == null) {
					mGAMEEvaluationDialog = MyDialogueUtils.createIcon(ActivityFitnessTest.this, ResId, content1, content,
							R.string.confirm, R.string.string_cancle, ActivityFitnessTest.this);
					mGAMEEvaluationDialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
				}
				mGAMEEvaluationDialog.show();
				break;
			case TYPE_PAGE_FBLL:
				if (mFBLLEvaluationDialog == null) {
					mFBLLEvaluationDialog = MyDialogueUtils.createIcon(ActivityFitnessTest.this, ResId, content1, content,
							R.string.confirm, R.string.string_cancle, ActivityFitnessTest.this);
					mFBLLEvaluationDialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
				}
				mFBLLEvaluationDialog.show();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called from the evaluation dialog's confirm button; it dismisses and clears the current
	 * page's dialog, then opens the archives screen through onNext. The current page's dialog must
	 * exist when this runs.
	 */
	@Override
	public void confirm() {
		switch (mPageIndex) {
		case TYPE_PAGE_PH:
			mPHEvaluationDialog.dismiss();
			mPHEvaluationDialog = null;
			break;
		case TYPE_PAGE_RR:
			mRREvaluationDialog.dismiss();
			mRREvaluationDialog = null;
			break;
		case TYPE_PAGE_XZLL:
			mXZLLEvaluationDialog.dismiss();
			mXZLLEvaluationDialog = null;
			break;
		case TYPE_PAGE_GAME:
			mGAMEEvaluationDialog.dismiss();
			mGAMEEvaluationDialog = null;
			break;
		case TYPE_PAGE_FBLL:
			mFBLLEvaluationDialog.dismiss();
			mFBLLEvaluationDialog = null;
			break;
		default:
			break;
		}
		onNext();
	}

	/**
	 * Dismisses and clears the current page's evaluation dialog without moving on.
	 */
	@Override
	public void cancle() {
		switch (mPageIndex) {
		case TYPE_PAGE_PH:
			mPHEvaluationDialog.dismiss();
			mPHEvaluationDialog = null;
			break;
		case TYPE_PAGE_RR:
			mRREvaluationDialog.dismiss();
			mRREvaluationDialog = null;
			break;
		case TYPE_PAGE_XZLL:
			mXZLLEvaluationDialog.dismiss();
			mXZLLEvaluationDialog = null;
			break;
		case TYPE_PAGE_GAME:
			mGAMEEvaluationDialog.dismiss();
			mGAMEEvaluationDialog = null;
			break;
		case TYPE_PAGE_FBLL:
			mFBLLEvaluationDialog.dismiss();
			mFBLLEvaluationDialog = null;
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the number dialogs. Empty text or a value of 0 or less shows a message, yet the
	 * dialog below is still dismissed and nothing is stored, so btn2 must be pressed again to
	 * re-enter the number.
	 */
	@Override
	public void confirm(String content) {
		boolean contentIsOk = true;

		if (TextUtils.isEmpty(content)) {
			Utils.showMessage(ActivityFitnessTest.this, "输入内容不能为空");
			contentIsOk = false;
		}

		if (contentIsOk) {
			if (Integer.valueOf(content) <= 0) {
				Utils.showMessage(ActivityFitnessTest.this, "请输入正确的个数");
				contentIsOk = false;
			}
		}

		switch (mPageIndex) {
		case TYPE_PAGE_XZ:
			mXZNumberDialog.dismiss();

			if (contentIsOk) {
				BeanFitnessTestRequestData data = new BeanFitnessTestRequestData();
				data.setType(TYPE_PAGE_XZ);
				// The count is paired with the fixed 20-second TYPE_PAGE_XZ duration; this page
				// skips the evaluation request and goes straight to the archives screen.
				data.setTime(20);
				data.setCount(Integer.parseInt(content));
				mTestMap.put(mPageIndex, data);

				onNext();
			}

			break;
		case TYPE_PAGE_FBLL:
			mFBLLNumberDialog.dismiss();

			if (contentIsOk) {
				UtilLog.e(TAG, "1分钟次数：" + content);
				if (TextUtils.isEmpty(netStatus)) {
					Utils.showMessage(ActivityFitnessTest.this, R.string.connect_fail_hint);
					return;
				}
				// Stored with the 60-second duration that matches COUNT_DOWN_DEFAULT, then sent
				// for evaluation; confirming the result dialog later leads to onNext.
				BeanFitnessTestRequestData data = new BeanFitnessTestRequestData();
				data.setType(TYPE_PAGE_FBLL);

				// 时间60秒
				data.setTime(60);
				data.setCount(Integer.parseInt(content));
				mTestMap.put(mPageIndex, data);
				getEvaluation();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Closing a number dialog leaves the page in the over state, so btn2 can open it again.
	 */
	@Override
	public void cancle(String content) {
		switch (mPageIndex) {
		case TYPE_PAGE_XZ:
			mXZNumberDialog.dismiss();
			break;
		case TYPE_PAGE_FBLL:
			mFBLLNumberDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels a running request so its result does not arrive after teardown, then empties the
	 * result map and releases the speech engine.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mBaseDao != null) {
			if (mBaseDao.isRunning()) {
				mBaseDao.cancel();
			}
			mBaseDao = null;
		}
		if (mTestMap != null) {
			mTestMap.clear();
			mTestMap = null;
		}
		if (mSpeechSynthesizer != null) {
			mSpeechSynthesizer.release();
			mSpeechSynthesizer = null;
		}
	}

	/**
	 * Results keyed by page index; getEvaluation and onNext read from it.
	 */
	Map<Integer, BeanFitnessTestRequestData> mTestMap = new HashMap<Integer, BeanFitnessTestRequestData>(titles.length);

	BaseDao mBaseDao;

	/**
	 * Sends the current page's stored result and shows progress; the reply returns through
	 * onRequestSuccess, which hides it. Nothing is sent if the page has no entry.
	 */
	private void getEvaluation() {
		BeanFitnessTestRequestData data = mTestMap.get(mPageIndex);
		if (data != null) {
			showProgress(ActivityFitnessTest.this, true);
			mBaseDao.getEvaluation(data.getType(), data.getTime(), data.getCount(), data.getFlexibility());
		}
	}

	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		// For request code 120 the evaluation's status is passed as ResId and its estimate as the
		// text to showEvaluationDialog; a null evaluation shows nothing.
		switch (requestCode) {
		case 120:
			showProgress(ActivityFitnessTest.this, false);
			BeanFitnessTestEvaluationResult data = mBaseDao.getFitnessTestEvaluation();
			if (data != null) {
				showEvaluationDialog(data.getStatus(), data.getEstimate());
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * True while a pause should reset the page; see onPause and onClick.
	 */
	private boolean mNeedInit = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的是返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The first back press (repeat count 0) stops the timer and finishes; returning true
			// consumes the key, so the default back handling does not also run.
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
