/*
 * Screen that lists venues in a RecyclerView, using a presenter and model in an MVP split.
 * onCreate injects the views, builds the list, sets the title and asks the presenter to load data
 * when the network is up. If the network is down, the request is deferred until updateIfNeed. The
 * presenter pushes results back through the IViewVenuesList callbacks. Those callbacks set the
 * venue flag, fill the list and add a header when needed. Tapping a row with a URL opens it in
 * ActivityWebViewToHtml.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_venues_list)
public class ActivityVenuesList extends BaseActivityView implements IViewVenuesList {
	@ViewInject(R.id.ll_btn_left)
	private LinearLayout ll_btn_left;
	@ViewInject(R.id.ll_btn_right)
	private LinearLayout ll_btn_right;
	@ViewInject(R.id.list)
	RecyclerView mListView;
	@ViewInject(R.id.noVenueLayout)
	LinearLayout mNoVenueLayout;
	
	@ViewInject(R.id.btn_left)
	ImageView btn_left;
	@ViewInject(R.id.btn_right)
	ImageView btn_right;
	@ViewInject(R.id.btn_share)
	Button btn_share;
	@ViewInject(R.id.title)
	TextView tv_title;
	
	@ViewInject(R.id.title)
	private TextView mTitle;
	/**
	 * Set by the presenter from the loaded data and passed to getRealDirUrl when a venue is
	 * tapped.
	 */
	private boolean mHasVenue;
	
	private List<BeanVenueList.VenueListBean> mVenueList = new ArrayList<BeanVenueList.VenueListBean>();
	private AdapterVenuesList mAdapter;
	
	/**
	 * True when the first load was skipped for lack of network. updateIfNeed then retries once and
	 * clears it.
	 */
	private boolean needReGet = false;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}
	
	private void setHeader(RecyclerView mListView) {
	    // Inflated with the list as parent but not attached, so it gets RecyclerView layout
	    // params. The adapter shows it at position 0.
	    View header = LayoutInflater.from(this).inflate(R.layout.venues_list_header, mListView, false);
	    mAdapter.setHeaderView(header);
	}

	
	private void initView() {
		// Created before any load starts; the presenter shows it through onShowNetDialog when it
		// requests data.
		mProgressDialog = new ProgressDialog(this, "数据加载中...", false);
		initRecyclerView();
		initDefaultData();
		if(NetworkUtils.isNetworkAvailable()){
			((IPresenterVenuesList)mPresenter).getVenuesListData();
		}else {
			needReGet = true;
		}
	}
	private void initDefaultData() {
		onShowTitle(getApplicationContext().getResources().getString(R.string.tip_title_venueslist));
	}
	
	
	
	private void initRecyclerView() {
		RecyclerView.LayoutManager _layoutManager = new LinearLayoutManager(this);
		mListView.setLayoutManager(_layoutManager);
		mListView.setItemAnimator(new DefaultItemAnimator());
		// The layout manager is set before setAdapter because the adapter reads it in
		// onAttachedToRecyclerView.
		mListView.setHasFixedSize(true);
		
		mAdapter = new AdapterVenuesList();
		mListView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BeanVenueList.VenueListBean>() {
			@Override
			public void onItemClick(int pPosition, BeanVenueList.VenueListBean data) {
				// Rows without a URL ignore taps. The venue's customer id is stored in the
				// application-wide gym_custId field before the web page opens.
				if (data != null && !TextUtils.isEmpty(data.getUrl())) {
					HikoDigitalgyApplication.gym_custId = data.getCustId();	
					startActivity(new Intent(ActivityVenuesList.this, ActivityWebViewToHtml.class)
							.putExtra("display_title", true).putExtra("load_url", ((IPresenterVenuesList)mPresenter).getRealDirUrl(mHasVenue, data.getUrl())));
						
				}
			}
		});
	}
	@OnClick({ R.id.ll_btn_left })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_btn_left:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void initPresenter() {
		// The activity is passed twice: as the view and as the Context.
		mPresenter = new PresenterVenuesList(new ModelVenuesList(this),this,this);
	}
	@Override
	protected void updateIfNeed() {
		if(needReGet){
			needReGet = false;
			((IPresenterVenuesList)mPresenter).getVenuesListData();
		}
	}
	@Override
	public void onShowTitle(String pTitle) {
		tv_title.setText(pTitle);
	}
	
	@Override
	public void onVisibleHeader() {
		setHeader(mListView);
	}
	@Override
	public void showNoNetBg() {
	}
	@Override
	public void setVenueListData(List<BeanVenueList.VenueListBean> pVenueList) {
		// Every received item is kept in mVenueList, and that whole list is handed to addDatas,
		// which appends to the adapter's own list.
		mVenueList.addAll(pVenueList);
		mAdapter.addDatas(mVenueList);
	}
	
	@Override
	public boolean ismHasVenue() {
		return mHasVenue;
	}
	
	@Override
	public void setHasVenue(boolean mHasVenue) {
		this.mHasVenue = mHasVenue;
	}
}
