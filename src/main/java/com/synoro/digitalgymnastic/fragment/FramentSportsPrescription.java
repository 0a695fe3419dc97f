/*
 * Fragment for a seven-day training plan screen. It holds a ViewPager of day pages, seven day
 * icons joined by six lines, a title bar, an error panel with a reload button, and a WebView
 * bridged to JavaScript. It is the passive view of FramentSportPrescriptionPresenter: onCreateView
 * builds the presenter and onResume asks it to load. The presenter then calls back setStatus,
 * setWeek, setListView, setWebViewLink, setCurrentItemShow and the other view methods to fill the
 * screen. A static field keeps the shared instance handed out by newInstance, and the presenter is
 * unregistered in onPause, onDestroyView and onDestroy.
 */
package com.synoro.digitalgymnastic.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.adapter.Adapter4PlanViewPager;
import com.synoro.digitalgymnastic.fragment.presenter.FramentSportPrescriptionPresenter;
import com.synoro.digitalgymnastic.fragment.view.IFramentSportPrescriptionView;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.synoro.digitalgymnastic.utils.ViewUtil;
import com.synoro.digitalgymnastic.view.AlertDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;

public class FramentSportsPrescription extends BaseFragment implements IFramentSportPrescriptionView {


	/**
	 * Tag passed to every UtilLog call in this class.
	 */
	private String 							TAG							= "FramentSportsPrescription";
	/** 本身 */
	static FramentSportsPrescription 		mFramentSportsPrescription;
	/**mother acitivity*/
	private ActivityTrain 					mMainActivity;
	/** 本Fragment view pager  7 个fragment*/
	@ViewInject(R.id.id_plan_viewPager)
	ViewPager 								mPlanViewPager;
	/** 适配器 */
	private Adapter4PlanViewPager 			mAdapter;
	/** 储存fragment的list */
	private ArrayList<Fragment>				mList						= new ArrayList<Fragment>();
	/** JS 交互 */
	@ViewInject(R.id.id_webview)
	WebView 								mWebView;
	/**第一天处理*/
	@ViewInject(R.id.id_day_one)
	ImageView 								mDayOne;
	/**第二天处理*/
	@ViewInject(R.id.id_day_two)
	ImageView 								mDayTwo;
	/**第三天处理*/
	@ViewInject(R.id.id_day_three)
	ImageView 								mDayThree;
	/**第四天处理*/
	@ViewInject(R.id.id_day_four)
	ImageView 								mDayFour;
	/**第五天处理*/
	@ViewInject(R.id.id_day_five)
	ImageView 								mDayFive;
	/**第六天处理*/
	@ViewInject(R.id.id_day_six)
	ImageView 								mDaySix;
	/**第七天处理*/
	@ViewInject(R.id.id_day_seven)
	ImageView 								mDaySeven;
	/**第一条线*/
	@ViewInject(R.id.id_line1)
	ImageView 								mLine1;
	/**第二条线*/
	@ViewInject(R.id.id_line2)
	ImageView 								mLine2;
	/**第三条线*/
	@ViewInject(R.id.id_line3)
	ImageView 								mLine3;
	/**第四条线*/
	@ViewInject(R.id.id_line4)
	ImageView 								mLine4;
	/**第五条线*/
	@ViewInject(R.id.id_line5)
	ImageView 								mLine5;
	/**第六条线*/
	@ViewInject(R.id.id_line6)
	ImageView 								mLine6;
	/** 标题上 为中心显示文字 */
	@ViewInject(R.id.title)
	TextView 								mTitleText;
	/** 标题右边显示文字 */
	@ViewInject(R.id.tv_right)
	TextView 								mTitleRightButton;
	/** 标题上  左边按钮 */
	@ViewInject(R.id.ll_btn_left)
	LinearLayout 							mLeftButton;
	/** 网络错误提示 框体 */
	@ViewInject(R.id.id_no_net_bg_layout)
	LinearLayout 							mImageView;
	/** 网络错误图片 */
	@ViewInject(R.id.id_no_net_bg)
	ImageView 								mNoNetImageVIew;
	/** 网络错误 文字*/
	@ViewInject(R.id.id_error_show_text)
	TextView 								mShowErrorText;
	/** 重新加载 */
	@ViewInject(R.id.btn_reload)
	Button 									mReload;
	/** 构造, 防止重复初始化 */
	public static FramentSportsPrescription newInstance() {

		// After the first call the same object is returned, so it outlives any one host activity;
		// onAttach replaces mMainActivity each time it is attached again.
		if (mFramentSportsPrescription == null) {
			mFramentSportsPrescription = new FramentSportsPrescription();
		}
		return mFramentSportsPrescription;
	}

	/** 初始化界面 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Stores the inflater in the field inherited from BaseFragment.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.layout_fragment_sports_prescription, container, false);
		// Fills every @ViewInject field from the inflated layout; initView in onActivityCreated
		// relies on this having run first.
		ViewUtils.inject(this, view);
		// A new presenter is built for each created view, bound to the activity current at that
		// moment.
		mPresenter=new FramentSportPrescriptionPresenter(this,getActivity());
		// Sets the stored update flag to true each time the view is created.
		UtilsSharePreference.getInstance().saveIfNeedUpdate(true);
		return view;
	}

	/** 获取activity */
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// The cast means the host must be an ActivityTrain; any other host throws
		// ClassCastException here.
		mMainActivity = (ActivityTrain) activity;

	}

	/** 初始化数据 */
	@Override
	public void onResume() {

		super.onResume();
		// Loading on every resume refreshes the plan whenever the screen comes back into view, for
		// example after returning from the dialog.
		initData();
	}

	/** 暂停时注销 P 层 */
	@Override
	public void onPause() {
		
		super.onPause();
		UtilLog.e(TAG, "onPause");
		// Any exception from unregistering is caught so the lifecycle callback still completes;
		// the same guard is used in onDestroyView and onDestroy.
		try {
			mPresenter.unRegitster();
		} catch (Exception e) {
			System.gc();
		}
		
	}

	/** 本界面初始化 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		initView();
	}

	/** 初始化数据 */
	private void initData() {
		// Starts the presenter load whose results come back through the view methods below.
		mPresenter.loadHome7Before();
	}

	/**界面destroy*/
	@Override
	public void onDestroyView() {

		super.onDestroyView();
		try {
			mPresenter.unRegitster();
		} catch (Exception e) {
			System.gc();
		}
		UtilLog.e(TAG, "onDestroyView--------------");
	}

	/** 初始化界面 */
	private void initView() {

		// Screen density and pixel size are written to static application fields so other code can
		// read them.
		final DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		HikoDigitalgyApplication.mDensity = metric.density;
		HikoDigitalgyApplication.mWidth = metric.widthPixels;
		HikoDigitalgyApplication.mHeight = metric.heightPixels;
		mTitleRightButton.setVisibility(View.VISIBLE);
		mTitleRightButton.setTextSize(16);
		// Padding is in raw pixels, 50 on the left and 50 on the right.
		mTitleRightButton.setPadding(50, 0, 50, 0);
		mTitleRightButton.setTextColor(getResources().getColor(R.color.white));
		mTitleRightButton.setText(R.string.string_dangan);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The back arrow closes the host activity rather than popping this fragment.
				mMainActivity.finishActivity();

			}
		});
	}
	/**提示更新*/
	@Override
	public void updateIfNeed() {
		// Repeats the view setup from onActivityCreated and the load from onResume, so the whole
		// screen is refreshed in place.
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 单例会被下一个ActivityTrain再用，加载框属于已关闭的页面
		mProgressDialog = null;
		try {
			mPresenter.unRegitster();
		} catch (Exception e) {
			System.gc();
		}
	}

	/** 初始化华7天进度条的小图标 未运动或运动后 */
	@Override
	public void setStatus(String[] pStatus) {

		// Needs exactly seven entries; a null array or any other length leaves icons and lines
		// unchanged. Each entry is parsed with Integer.valueOf, so non-numeric text throws
		// NumberFormatException. A value of 1 shows img_over and any other number shows
		// img_not_over; for example {"1","0","1","1","0","0","0"} marks days one, three and four
		// as done.
		if (pStatus != null && pStatus.length == 7) {
			// The six connector lines become visible only once a valid status array has arrived.
			mLine1.setVisibility(View.VISIBLE);
			mLine2.setVisibility(View.VISIBLE);
			mLine3.setVisibility(View.VISIBLE);
			mLine4.setVisibility(View.VISIBLE);
			mLine5.setVisibility(View.VISIBLE);
			mLine6.setVisibility(View.VISIBLE);
			String _one = pStatus[0];
			String _two = pStatus[1];
			String _three = pStatus[2];
			String _four = pStatus[3];
			String _five = pStatus[4];
			String _six = pStatus[5];
			String _seven = pStatus[6];

			int _oneInt = Integer.valueOf(_one);
			int _twoInt = Integer.valueOf(_two);
			int _threeInt = Integer.valueOf(_three);
			int _fourInt = Integer.valueOf(_four);
			int _fiveInt = Integer.valueOf(_five);
			int _sixInt = Integer.valueOf(_six);
			int _sevenInt = Integer.valueOf(_seven);

			if (_oneInt == 1) {
				mDayOne.setBackgroundResource(R.mipmap.img_over);
			} else {
				mDayOne.setBackgroundResource(R.mipmap.img_not_over);
			}
			if (_twoInt == 1) {
				mDayTwo.setBackgroundResource(R.mipmap.img_over);
			} else {
				mDayTwo.setBackgroundResource(R.mipmap.img_not_over);
			}
			if (_threeInt == 1) {
				mDayThree.setBackgroundResource(R.mipmap.img_over);
			} else {
				mDayThree.setBackgroundResource(R.mipmap.img_not_over);
			}
			if (_fourInt == 1) {
				mDayFour.setBackgroundResource(R.mipmap.img_over);
			} else {
				mDayFour.setBackgroundResource(R.mipmap.img_not_over);
			}
			if (_fiveInt == 1) {
				mDayFive.setBackgroundResource(R.mipmap.img_over);
			} else {
				mDayFive.setBackgroundResource(R.mipmap.img_not_over);
			}
			if (_sixInt == 1) {
				mDaySix.setBackgroundResource(R.mipmap.img_over);
			} else {
				mDaySix.setBackgroundResource(R.mipmap.img_not_over);
			}
			if (_sevenInt == 1) {
				mDaySeven.setBackgroundResource(R.mipmap.img_over);
			} else {
				mDaySeven.setBackgroundResource(R.mipmap.img_not_over);
			}
		}

	}

	/** 改变标题第几周 */
	@Override
	public void setWeek(String pWeek) {

		mTitleText.setText(pWeek);
	}

	/** 加载中 取消 */
	@Override
	public void showOrHidenProgress(boolean pShow) {

		// Delegates to showProgress inherited from BaseFragment.
		showProgress(pShow);
	}

	/** 刷新数据 */
	@Override
	public void setListView(ArrayList plist) {

		// The adapter is rebuilt on every call using the activity's fragment manager, with one
		// page per list entry.
		mAdapter = new Adapter4PlanViewPager(mMainActivity.getSupportFragmentManager(), plist);
		mPlanViewPager.setAdapter(mAdapter);
	}

	/** 显示或隐藏错误提示背景 */
	@Override
	public void showBgImg(boolean pShow, String pText) {

		// Showing sets the error image and message; hiding hides the panel and text but leaves the
		// image background as set.
		if (pShow) {
			mNoNetImageVIew.setBackgroundResource(R.mipmap.img_no_net_bg);
			mImageView.setVisibility(View.VISIBLE);
			mShowErrorText.setVisibility(View.VISIBLE);
			mShowErrorText.setText(pText);
		} else {
			mImageView.setVisibility(View.GONE);
			mShowErrorText.setVisibility(View.GONE);
		}

	}

	/** 隐藏 右侧按钮 */
	@Override
	public void hidenRightButton() {
		mTitleRightButton.setVisibility(View.INVISIBLE);
	}

	/** 设置网页 */
	@Override
	public void setWebViewLink(String pLink, FramentSportPrescriptionPresenter.WebAppInterface pIn) {

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Page load progress is forwarded to the host window, and skipped once the
				// fragment is detached.
				if (getActivity() != null) {

					getActivity().setProgress(progress);

				}
			}
		});
		// The host of the first link is captured once; a null link gives a null host, so every
		// later navigation is sent outside the WebView.
		final String _linkHost = pLink == null ? null : Uri.parse(pLink).getHost();
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Uri _uri = Uri.parse(url);
				if (_linkHost != null && _linkHost.equalsIgnoreCase(_uri.getHost())) {
					view.loadUrl(url);
					return true;
				}
				try {
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, _uri));
				} catch (ActivityNotFoundException e) {
					// When no installed app handles the URL, it is logged and the navigation is
					// dropped.
					UtilLog.e(TAG, "no activity for " + url);
				}
				return true;
			}
		});
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				// Back steps through web history while there is any; otherwise returning false
				// lets the key reach the activity.
				if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
					mWebView.goBack();
					handled = true;
				}
				return handled;
			}
		});

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// Exposes pIn to page scripts as the global jsObj; it is registered before loadUrl so the
		// first page load can already call it.
		mWebView.addJavascriptInterface(pIn, "jsObj");
		mWebView.loadUrl(pLink);
		mWebView.setVisibility(View.VISIBLE);
	}

	/** 右侧按钮点击 */
	@Override
	public void setRightButtonOnClick(View.OnClickListener pClick) {

		mTitleRightButton.setOnClickListener(pClick);
	}

	/** 显示第几页, 有保存的页码时优先使用并清除 */
	@Override
	public void setCurrentItemShow(int pItem) {
		UtilLog.e(TAG, "setCurrentItemShow-->" + pItem);
		// The saved page number is 1-based and -1 means none. For example, a saved 3 shows index 2
		// and is then reset to -1, so the next call uses pItem.
		int _item = UtilsSharePreference.getInstance().getWhenIntoRestWebViewWhatItem();
		if (_item != -1) {
			pItem = _item - 1;
			UtilsSharePreference.getInstance().saveWhenIntoRestWebViewWhatItem(-1);
		}
		mPlanViewPager.setCurrentItem(pItem);
	}
	
	/**弹出询问dialog*/
	private int mWhichToGo=0;
	@Override
	public void showAskDialog(int pResult) {
		// Kept so onActivityResult can pass the presenter's result to ViewUtil.whichPageToGo after
		// the dialog closes.
		mWhichToGo=pResult;
		// Opens the AlertDialog activity with request code 300; the ok button continues and the
		// cancel button starts a new assessment.
		startActivityForResult(new Intent(mMainActivity, AlertDialog.class)
		.putExtra("okButtonText", "继续")
		.putExtra("cancleButtonText","重新测评")
		.putExtra("titleIsCancel", true)
		.putExtra("msg", "继续上次测评？")
		.putExtra("cancel", true)
		.putExtra("setOnClickListener", true),300);
	}
	
	/**重置错误*/
	@Override
	public void resetError() {

		ToastUtil.showToast(mMainActivity, getString(R.string.string_reset_failed));
	}
	
	/**重新加载*/
	@Override
	public void reload(View.OnClickListener pClick) {
		mReload.setOnClickListener(pClick);
		
	}
	private boolean 						mAddedSuccess				= false;
	/** 外边调用该接口标记可添加数据 */
	@Override
	public void setAddedSuccess() {
		// Forwards the mark to the host activity.
		mMainActivity.setAddedSuccess();
	}
	
	/** 调转回来的处理 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, the retest button; closing the dialog with back returns
		// RESULT_FIRST_USER, which does neither. The request code is not checked, so any result
		// coming back here triggers this and the navigation below.
		if(resultCode==Activity.RESULT_CANCELED){
			mPresenter.tellServerClearBodyTestHistory();
		}
		// Runs for every returned result, combining the dialog's result code with the stored
		// mWhichToGo to choose the next page.
		ViewUtil.whichPageToGo(mMainActivity, resultCode, mWhichToGo);
	}
	
	/** P 层引用*/
	private FramentSportPrescriptionPresenter mPresenter;

}
