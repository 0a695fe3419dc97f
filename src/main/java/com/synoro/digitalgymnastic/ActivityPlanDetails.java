/*
 * Shows a plan's details as four swipeable pages, and a tap on a page opens the training screen
 * for that plan entry. onCreate reads the planId extra, injects the views and builds the pager. It
 * then asks mBaseDao for the details; with no network it sets needReGet so that updateIfNeed asks
 * later. The result arrives in onRequestSuccess, which fills each page found by the tag that
 * instantiateItem set, so the pages must exist before data arrives. mPlanDetails is shared by that
 * callback and the page click listeners, and gotoHome passes the chosen ids on through shared
 * preferences.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanPlanDetails;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 健身计划详情界面
 */
@ContentView(R.layout.activity_plan_details)
public class ActivityPlanDetails extends BaseActivity {
	private static final String TAG = ActivityPlanDetails.class.getSimpleName();

	@ViewInject(R.id.view_pager)
	private ViewPager mViewPager;
	@ViewInject(R.id.view_pics)
	private ViewGroup mViewPics;
	@ViewInject(R.id.ll_btn_left)
	private LinearLayout mLayoutLeft;
	@ViewInject(R.id.btn_left)
	private ImageView mBack;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.btn_right)
	private ImageView mBtnRight;
	
	/**
	 * Starts the plan-details request; onRequestSuccess reads the parsed result back from it
	 * through getPlanDetails.
	 */
	BaseDao mBaseDao;
	
	/**
	 * Holds the four inflated page views for the life of the activity; instantiateItem re-adds
	 * these same views instead of inflating new ones.
	 */
	private ArrayList<View> pageViews;

	/**
	 * Used as the pager's offscreen limit. With four pages this keeps every page attached, which
	 * onRequestSuccess relies on when it looks pages up by tag.
	 */
	private static final int TOTAL_COUNT = 4;
	
	/**
	 * Stays empty unless the planId extra is present; an empty value makes onBack route to the
	 * training screen instead of only finishing.
	 */
	private String mPlanId = ""; 
	/**
	 * Set when no network was available at start, so the next updateIfNeed call sends the request
	 * once.
	 */
	private boolean needReGet = false;
	
	/**
	 * Null until the request succeeds; the page click listeners ignore taps while it is null.
	 */
	private BeanPlanDetails mPlanDetails;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseDao = new BaseDao(this, this);
		Intent _intent = getIntent();
		if (_intent != null && _intent.hasExtra("planId")) {
			mPlanId = _intent.getStringExtra("planId");
		}
		
		// Views must be injected before init, because initView writes to mTitle and mViewPager.
		ViewUtils.inject(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		init();
	}

	private void init() {
		initView();

		if (NetworkUtils.isNetworkAvailable()) {
			requestPlanDetails();
		} else {
			needReGet = true;
		}

	}
	
	private void requestPlanDetails() {
		// The progress shown here is hidden again in the success branch of onRequestSuccess.
		showProgress(this, true);
		mBaseDao.requestPlanDetails(mPlanId);
	}

	private void initView() {
		initTitle();
		initBody();
	}

	@Override
	protected void updateIfNeed() {
		if (needReGet) {
			// Clearing the flag before requesting means repeated updateIfNeed calls trigger at
			// most one retry.
			needReGet = false;
			requestPlanDetails();
		}
	}
	
	private void initTitle() {
		mTitle.setText(R.string.string_title_plan_details);
	}

	private void initBody() {
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		// All four pages use the same layout; only the text and image set in onRequestSuccess tell
		// them apart.
		pageViews.add(inflater.inflate(R.layout.plan_week1_detail, null));
		
		pageViews.add(inflater.inflate(R.layout.plan_week1_detail, null));
		pageViews.add(inflater.inflate(R.layout.plan_week1_detail, null));
		pageViews.add(inflater.inflate(R.layout.plan_week1_detail, null));

		GuidePageAdapter adapter = new GuidePageAdapter();
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		mViewPager.setOffscreenPageLimit(TOTAL_COUNT);
	}

	/**
	 * 点击返回键
	 */
	private void onBack() {
		// With a plan id the screen just closes. Without one it goes to the training screen with
		// -1 ids, which gotoHome treats as nothing to save.
		if(!TextUtils.isEmpty(mPlanId)){
			finish();
		}else{
			gotoHome(-1,-1);
			finish();
		}
		
	}
	
	private void gotoHome(long dataId, long planId){
		UtilsSharePreference.getInstance().saveIfNeedUpdate(true);  //让主界面刷新
		Intent _intent = new Intent(this, ActivityTrain.class);
		_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// -1 means leave this id unsaved.
		if (dataId != -1) {
			UtilsSharePreference.getInstance().saveOnClickDataID(dataId);
		}
		if (planId != -1) {
			UtilsSharePreference.getInstance().saveOnClickPlanID(planId);
		}
		startActivity(_intent);
		finish();
	}

	/**
	 * The menu ids are registered too, but they reach the default branch and do nothing.
	 */
	@OnClick( { R.id.btn_left, R.id.ll_btn_left,R.id.btn_menu_mine ,R.id.btn_menu_train,})
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_left:
		case R.id.ll_btn_left:
			onBack();
			break;
			
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean _bCallParent = false;

		// Only the first press of a held back key is handled. Returning true consumes it, so the
		// default back handling does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			onBack();
			_bCallParent = true;

		} else {
			_bCallParent = super.onKeyDown(keyCode, event);
		}

		return _bCallParent;
	}

	class GuidePageAdapter extends PagerAdapter {

		/**
		 * Only detaches the view; it stays in pageViews so that instantiateItem can add it back.
		 */
		@Override
		public void destroyItem(View v, int position, Object object) {
			((ViewPager) v).removeView(pageViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View v, final int position) {
			// The listener captures position, so a tap maps to the plan list entry with the same
			// index.
			View child = pageViews.get(position);
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 没有对应的计划数据时不跳转
					if (mPlanDetails == null || mPlanDetails.getPlanList() == null || position > mPlanDetails.getPlanList().size()-1) {
						return;
					}
					// Example: a tap on page 2 with a three-entry list uses entry 2; with a
					// two-entry list the guard above returns first.
					long _dataid = mPlanDetails.getPlanList().get(position).getDataId();
					long _planid = mPlanDetails.getPlanList().get(position).getPlanId();
					gotoHome(_dataid,_planid );
				}
				
			});
			// This tag is how onRequestSuccess later finds the page, so the "pager" plus index
			// format must match there.
			String key = "pager" + position;
			child.setTag(key);
			((ViewPager) v).addView(child);
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Every callback is empty, so page changes trigger no extra work.
	 */
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}
	}
	
	@Override
	public void onRequestSuccess(int requestCode) {
		super.onRequestSuccess(requestCode);
		switch (requestCode) {
		// Only request code 123 is handled here; other codes are left to the superclass call
		// above.
		case 123:
			showProgress(this, false);
			mPlanDetails = mBaseDao.getPlanDetails();
			if (mPlanDetails != null && mPlanDetails.getPlanList() != null) {
				int _size = mPlanDetails.getPlanList().size();
				for (int _position = 0; _position < _size; _position++) {
					// Finds the page instantiated with the matching tag, so list entry i fills
					// page i.
					View child = mViewPager.findViewWithTag("pager" + _position);
					BeanPlanDetails.PlanListBean _dataBean = mPlanDetails.getPlanList().get(_position);
					TextView _tvTitle = (TextView) child.findViewById(R.id.tv_week);
					_tvTitle.setText(getWeekTitle(_dataBean.getOrder()));
					TextView _tvContent = (TextView) child.findViewById(R.id.tv_content);
					_tvContent.setText(_dataBean.getContent());
					RelativeLayout ll_img = (RelativeLayout) child.findViewById(R.id.ll_plandetail_item);
					BitmapUtils _bitmapUtils = UtilBitmapHelp.getInstance();
					// Both the loading image and the failed image are set to the same placeholder
					// before each display call.
					_bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_default_load_pic);
					_bitmapUtils.configDefaultLoadingImage(R.mipmap.img_default_load_pic);
					
					// The bean's image path is appended to HttpConnectUtils.IP_WEB to form the
					// full URL.
					String _url = HttpConnectUtils.IP_WEB + _dataBean.getImageUrl();
					_bitmapUtils.display(ll_img, _url);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Formats the string_week1 resource with Utils.getZHStr applied to the entry's order.
	 */
	private String getWeekTitle(int _week) {
		return String.format(getResources().getString(R.string.string_week1), Utils.getZHStr(_week));
	}
}
