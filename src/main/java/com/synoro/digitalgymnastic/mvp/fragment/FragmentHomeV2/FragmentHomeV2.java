/*
 * Home screen fragment with an auto-paging banner and its dot row, a horizontal dry-cargo list, a
 * video-course tile and a nutrition-course tile. It builds Presenter4FragmentHomeV2 from a model,
 * itself and the host MainActivity, then requests data in onCreateView. The presenter calls back
 * through the IView4FragmentHomeV2 methods here to fill views, move the banner, and read network
 * state and the login token. Tile and "more" taps open list screens and log Umeng events, and
 * touches on the banner pause or resume auto-paging through the presenter.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.activity.drycargolist.ActivityDryCargoList;
import com.synoro.digitalgymnastic.mvp.activity.drycargolist.IPresenterDryCargoList;
import com.synoro.digitalgymnastic.mvp.activity.nutricourselist.ActivityNutriCourseList;
import com.synoro.digitalgymnastic.mvp.activity.videocourse.ActivityVideoCourse;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseFragmentView;
import com.synoro.digitalgymnastic.qr_support.ActivityStartQR;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

public class FragmentHomeV2 extends BaseFragmentView implements IView4FragmentHomeV2
{
	/**
	 * Backs newInstance; onDestroy clears it only while it still points at this fragment, so a
	 * later newInstance builds a fresh one.
	 */
	private static FragmentHomeV2 mHomeView;
	private        MainActivity   mMainActivity;

	private View mView;

	// banner and dots
	private ViewPagerBanner mVpBanner;
	private LinearLayout    mLlDots;
	private RecyclerView    mRvDryCargo;
	private FrameLayout     mFlVideoCourse;
	private ImageView       mIvVideoCourse;
	private FrameLayout     mFlVideoCourseMore;
	private FrameLayout     mFlNutritionCourse;
	private ImageView       mIvNutritionCourse;
	private TextView        mTvNutritionCourseTitle;
	private TextView        mTvNutritionCourseDetails;
	private FrameLayout     mFlNutritionCourseMore;
	private FrameLayout     mFlFitDryCargoMore;
	private ScrollView      mSvContent;
	private TextView        mTitle;
	private ImageView       mRightImage;

	private boolean needReGet = false; //是否需要重新获取干货列表

	/**
	 * Once created, the same instance is returned until it is destroyed. Its fields, such as needReGet and
	 * mMainActivity, carry over between uses.
	 */
	public static FragmentHomeV2 newInstance()
	{
		if (mHomeView == null)
		{
			mHomeView = new FragmentHomeV2();
		}
		return mHomeView;
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must be a MainActivity; any other activity makes this cast throw
		// ClassCastException.
		mMainActivity = (MainActivity) activity;
	}
	
	@Override
	protected void initPresenter()
	{
		// mMainActivity is read as it stands now, so onAttach must already have run or the
		// presenter receives null.
		mPresenter = new Presenter4FragmentHomeV2(new Model4FragmentHomeV2(getActivity()), this, mMainActivity);
	}
	
	@Override
	public void updateIfNeed()
	{
		if (needReGet)
		{
			// The flag is cleared before the request, so each time it is set, exactly one reload
			// follows however often updateIfNeed is called.
			needReGet = false;
			((IPresenterDryCargoList) mPresenter).getDryCargoListData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		this.inflater = inflater;
		mView = inflater.inflate(R.layout.layout_fragment_home_v2, container, false);
		//注册EventBus
		onRregisterEventBus();
		// initView must run before setListeners, which attaches listeners to the views it finds.
		// The presenter calls after them need mPresenter already built by initPresenter.
		initView();
		setListeners();
		((IPresenter4FragmentHomeV2) mPresenter).getShuffling();
		((IPresenter4FragmentHomeV2) mPresenter).getDryFitness();
		((IPresenter4FragmentHomeV2) mPresenter).getNutriCourse();
		return mView;
	}

	@Override
	public void onResume()
	{
		super.onResume1();
	}

	@Override
	public void onPause()
	{
		super.onPause1();
	}
	

	@Override
	public void onStop()
	{
		super.onStop();
	}
	

	
	private void initView()
	{
		mVpBanner = (ViewPagerBanner) mView.findViewById(R.id.vp_home_banner);
		mLlDots = (LinearLayout) mView.findViewById(R.id.ll_dots);
		mFlVideoCourseMore = (FrameLayout) mView.findViewById(R.id.fl_video_course_more);
		mFlVideoCourse = (FrameLayout) mView.findViewById(R.id.fl_video_course);
		mIvVideoCourse = (ImageView) mView.findViewById(R.id.iv_video_course);
		mFlFitDryCargoMore = (FrameLayout) mView.findViewById(R.id.fl_fit_dry_cargo_more);
		mRvDryCargo = (RecyclerView) mView.findViewById(R.id.rv_dry_cargo);
		mFlNutritionCourse = (FrameLayout) mView.findViewById(R.id.fl_nutrition_course);
		mIvNutritionCourse = (ImageView) mView.findViewById(R.id.iv_nutrition_course);
		mTvNutritionCourseTitle = (TextView) mView.findViewById(R.id.tv_nutrition_course_title);
		mTvNutritionCourseDetails = (TextView) mView.findViewById(R.id.tv_nutrition_course_details);
		mFlNutritionCourseMore = (FrameLayout) mView.findViewById(R.id.fl_nutrition_course_more);
		mSvContent = (ScrollView) mView.findViewById(R.id.sv_content);
		mSvContent.smoothScrollTo(0,0);
		ImageView backImg = (ImageView) mView.findViewById(R.id.btn_left);
		// The back button is hidden, and the right image becomes a scan button that opens
		// ActivityStartQR.
		backImg.setVisibility(View.GONE);
		mRightImage = (ImageView) mView.findViewById(R.id.iv_right);
		mRightImage.setVisibility(View.VISIBLE);
		mRightImage.setBackgroundResource(R.mipmap.img_sao);
		mRightImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The scan screen opens only once onAttach has stored the host activity.
				if (mMainActivity != null)
				{
					startActivity(new Intent(application, ActivityStartQR.class));
				}
			}
		});
		mTitle = (TextView) mView.findViewById(R.id.title);// title
		mTitle.setText(R.string.app_name);
		// displayImgage joins HttpConnectUtils.IP_WEB and this relative path directly to form the
		// image address.
		displayImgage(mIvVideoCourse, HttpConnectUtils.IP_WEB, "app/img/shouye_video.png");
	}

	@Override
	public void setBannerAdapter(PagerAdapter pBannerAdapter)
	{
		mVpBanner.setAdapter(pBannerAdapter);
	}

	@Override
	public void switchPage()
	{
		int _pos = mVpBanner.getCurrentItem();
		// Moves one page forward with smooth scrolling; what happens past the last page depends on
		// the adapter given to setBannerAdapter.
		mVpBanner.setCurrentItem(++_pos, true);
	}

	@Override
	public void setCurrPage(int pOriPos)
	{
		mVpBanner.setCurrentItem(pOriPos, true);
	}

	/**
	 * One listener serves all five tiles and buttons and branches on the view id; each branch
	 * opens a screen or calls the presenter, then logs its own Umeng event name.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.fl_video_course_more:
					startActivity(new Intent(application, ActivityVideoCourse.class));
					MobclickAgent.onEvent(HikoDigitalgyApplication.getInstance(), "videobuttons_clicks");
					break;
				case R.id.fl_video_course:
					startActivity(new Intent(application, ActivityVideoCourse.class));
					MobclickAgent.onEvent(HikoDigitalgyApplication.getInstance(), "videocover_clicks");
					break;
				case R.id.fl_fit_dry_cargo_more:
					startActivity(new Intent(application, ActivityDryCargoList.class));
					MobclickAgent.onEvent(HikoDigitalgyApplication.getInstance(), "fitnessbuttons_clicks");
					break;
				case R.id.fl_nutrition_course_more:
					startActivity(new Intent(application, ActivityNutriCourseList.class));
					MobclickAgent.onEvent(HikoDigitalgyApplication.getInstance(), "nutritionbutton_clicks");
					break;
				// The nutrition tile starts no activity here; it asks the presenter to show the
				// course details and then calls updateNutriBrowses.
				case R.id.fl_nutrition_course:
					((IPresenter4FragmentHomeV2) mPresenter).showNutriCourseDetails();
					((IPresenter4FragmentHomeV2) mPresenter).updateNutriBrowses();
					MobclickAgent.onEvent(HikoDigitalgyApplication.getInstance(), "nutritioncover_clicks");
					break;
				default:
					break;
			}
		}
	};

	private void setListeners()
	{
		//视频课程
		mFlVideoCourse.setOnClickListener(mClickListener);
		//查看更多视频课程
		mFlVideoCourseMore.setOnClickListener(mClickListener);
		//干货查看更多
		mFlFitDryCargoMore.setOnClickListener(mClickListener);
		//营养课程
		mFlNutritionCourse.setOnClickListener(mClickListener);
		//营养课程查看更多
		mFlNutritionCourseMore.setOnClickListener(mClickListener);
		
		mVpBanner.setDispatchTouchEvent(new ViewPagerBanner.DispatchTouchEvent()
		{
			@Override
			public void dispatchEvent(MotionEvent event)
			{
				// Pressing the banner stops auto-paging, and lifting or cancelling restarts it.
				// ACTION_CANCEL is handled too, so paging resumes when the parent scroll view
				// takes over the gesture.
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						((IPresenter4FragmentHomeV2) mPresenter).stopBanner();
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						((IPresenter4FragmentHomeV2) mPresenter).startBanner();
						break;
				}

			}
		});
	}

	@Override
	public void addOnPageChangeListener(ViewPager.OnPageChangeListener pPageChangeListener)
	{
		mVpBanner.addOnPageChangeListener(pPageChangeListener);
	}

	@Override
	public boolean hasNet()
	{
		// The network counts as present whenever the base class's netStatus text is non-empty.
		return !TextUtils.isEmpty(netStatus);
	}

	@Override
	public void addDot(View pView)
	{
		if (pView != null)
		{
			mLlDots.addView(pView);
		}
	}

	@Override
	public void clearDots()
	{
		mLlDots.removeAllViews();
	}
	
	@Override
	public TextView getDotAt(int pPos)
	{
		// Every dot must be a TextView for this cast; ViewGroup.getChildAt returns null for a
		// position outside the row.
		return (TextView) mLlDots.getChildAt(pPos);
	}

	@Override
	public void setRvDryCargoAdapter(RecyclerView.Adapter<DryCargoViewHolder> pAdapter)
	{
		mRvDryCargo.setAdapter(pAdapter);
		// Each call adds one more DryCargoItemDecoration on top of any added before, while the
		// adapter, layout manager and animator are replaced.
		mRvDryCargo.addItemDecoration(new DryCargoItemDecoration());//设置分割线
		mRvDryCargo.setLayoutManager(new LinearLayoutManager(HikoDigitalgyApplication.getInstance(), LinearLayoutManager.HORIZONTAL, false));//设置横向滑动
		mRvDryCargo.setItemAnimator(new DefaultItemAnimator());// 设置动画
	}


	@Override
	public void onDestroy()
	{
		// After the base cleanup, auto-paging stops and the EventBus registration from
		// onCreateView is removed; the static reference is dropped last, and only if it still
		// points here.
		super.onDestroy();
		((IPresenter4FragmentHomeV2) mPresenter).stopBanner();
		onUnregisterEventBus();
		if (mHomeView == this)
		{
			mHomeView = null;
		}
	}

	@Override
	public void setNutritionCourseInfo(BeanHomeCarousel.CarouselListEntity pNutritionCourse)
	{
		// pNutritionCourse must not be null, since its fields are read straight away.
		String _imgRelativeUrl = pNutritionCourse.getImage();
		BitmapUtils _bmpUtils = UtilBitmapHelp.getInstance();
		_bmpUtils.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
		_bmpUtils.configDefaultLoadingImage(R.mipmap.img_default_pic);
		_bmpUtils.display(mIvNutritionCourse, _imgRelativeUrl);
		// TextUtils.isEmpty also covers null, so a missing name or details shows as empty text.
		mTvNutritionCourseTitle.setText(TextUtils.isEmpty(pNutritionCourse.getName()) ? "" : pNutritionCourse.getName());
		mTvNutritionCourseDetails.setText(TextUtils.isEmpty(pNutritionCourse.getDetails()) ? "" : pNutritionCourse.getDetails());
	}
	
	private void displayImgage(ImageView pContainer, String pBaseUrl, String pUrl)
	{
		// Uses the same default images as the dry-cargo cards; pBaseUrl and pUrl are joined as
		// they are, so any separator must already be in one of them.
		BitmapUtils _bmpUtils = UtilBitmapHelp.getInstance();
		_bmpUtils.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
		_bmpUtils.configDefaultLoadingImage(R.mipmap.img_default_pic);
		_bmpUtils.display(pContainer, pBaseUrl + pUrl);
	}
	
	@Override
	public String getToken()
	{
		// The token comes from the customer object held by the base class.
		return customer.getLoginToken();
	}

}
