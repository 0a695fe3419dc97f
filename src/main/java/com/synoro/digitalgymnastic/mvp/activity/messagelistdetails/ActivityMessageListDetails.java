/*
 * Shows one category of received messages in a paged RecyclerView and drives a presenter that
 * loads, pages and deletes them. onCreate reads the type extra, binds views, builds the presenter
 * around a model and asks for the first page. The presenter then calls back through the
 * IViewMessageListDetails methods to fill or extend the adapter, switch between list, empty and
 * no-network views, and remove a deleted row. Item taps open the message's action URL in a web
 * view. Delete taps store the position and bean so that a later updataRcv call can remove that
 * row. Both the buttons and back finish with RESULT_OK and the contents of mList as a long array.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 *         消息列表详情
 *         点赞 type-5,关注 type-3,其余为评论
 */
@ContentView(R.layout.activity_message_list)
public class ActivityMessageListDetails extends BaseActivityView implements
		IViewMessageListDetails,AdapterMessageListDetails.IonSlidingViewClickListener {
	/**
	 * Set together by onDeleteBtnCilck. A position of -1 or a null bean means no delete is
	 * pending, and updataRcv then does nothing.
	 */
	public int mPosition = -1;
	public BeanMessageList.MessageListItem mDeleteBean;
	@ViewInject(R.id.rcv)
	RecyclerView mRcv;
	@ViewInject(R.id.ll_empty)
	LinearLayout ll_empty;
	@ViewInject(R.id.rl_no_net)
	RelativeLayout rl_no_net;
	@ViewInject(R.id.title)
	TextView title;
	@ViewInject(R.id.ll_btn_left)
	LinearLayout ll_btn_left;
	@ViewInject(R.id.tv_add_source)
	TextView tv_add_source;
	private int mType;
	public static final String MTYPE = "mtype";
	public AdapterMessageListDetails adapter;

	@Override
	protected void initPresenter() {
		mPresenter = new PresenterMessageListDetails(new ModelMessageListDetails(
				this), this, this);
	}

	@Override
	protected void updateIfNeed() {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Defaults to -1 when the extra is absent, which gives the "who commented on you" title in
		// initView.
		mType = getIntent().getIntExtra(MTYPE, -1);
		// Must run after mType is read, because the title depends on it.
		initView();
		// The presenter must exist before the first-page request below casts and calls it.
		initPresenter();
		// A fresh loading dialog is stored in the inherited mProgressDialog before each request.
		// The same happens before paging and before deleting.
		mProgressDialog = new ProgressDialog(this, "数据加载中...", false);
		((IPresenterMessageListDetails) mPresenter)
				.getMessageListDetails(mType);
	}

	/**
	 * Both the back area and the add-source text finish with the same result.
	 */
	@OnClick({ R.id.ll_btn_left,R.id.tv_add_source })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_btn_left:
			finishActivity();
			break;
		case R.id.tv_add_source:
			finishActivity();
			break;
		default:
			break;
		}
	}

	private void initView() {
		// Type 5 picks the likes title and 3 the follows title. Any other value, including the -1
		// default, picks the comments title.
		title.setText(mType == 5 ? "谁点赞了你" : mType == 3 ? "谁关注了你" : "谁评论了你");

		mRcv.setLayoutManager(new LinearLayoutManager(this));
		mRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Paging fires only once scrolling stops and the footer row is fully visible. For
				// example, 10 messages give 11 items; a last fully visible index of 10 is >= 10,
				// so the next page is requested. It fires again each time scrolling stops at the
				// bottom.
				if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
					LinearLayoutManager _layoutManager = (LinearLayoutManager) mRcv
							.getLayoutManager();
					int _lastCompletelyVisibleItemPosition = _layoutManager
							.findLastCompletelyVisibleItemPosition();
					if (_lastCompletelyVisibleItemPosition >= _layoutManager
							.getItemCount() - 1) {
						mProgressDialog = new ProgressDialog(
								ActivityMessageListDetails.this, "数据加载中...",
								false);
						((IPresenterMessageListDetails) mPresenter)
								.loadNextPage();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
	}

	/**
	 * Replaces the whole adapter. Later pages go through addDatas instead.
	 */
	@Override
	public void setMessageListDetailsData(
			ArrayList<BeanMessageList.MessageListItem> pPSList) {
		adapter = new AdapterMessageListDetails(this, pPSList);
		mRcv.setAdapter(adapter);
	}

	@Override
	public void setRcvVisible(boolean isVisible) {
		mRcv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		ll_empty.setVisibility(isVisible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void deleteFailed() {
		Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();

	}

	@Override
	public int getMessageListCount() {
		// Leaves out the footer row, so 20 loaded messages (21 items) return 20. Returns 0 before
		// any data has arrived.
		return adapter == null?0:adapter.getItemCount()-1;
	}

	@Override
	public void addDatas(ArrayList<BeanMessageList.MessageListItem> pDatas) {
		// Needs setMessageListDetailsData to have created the adapter first.
		adapter.addDatas(pDatas);
	}

	@Override
	public void setFootTxt(String txt) {
		adapter.setFootTxt(txt);
	}

	@Override
	public void setErrorNet(boolean isVisible) {
		if(isVisible){
			rl_no_net.setVisibility(View.VISIBLE);
			mRcv.setVisibility(View.GONE);
			ll_empty.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void updataRcv() {
		if (mPosition  >= 0 && mDeleteBean != null) {
			adapter.removeData(mPosition);
		}
	}

    @Override
    public void onItemClick(View view, int position , BeanMessageList.MessageListItem bean) {

		// Messages with no action do nothing on tap. Otherwise the login token is joined onto the
		// action with "&token=" by plain string concatenation.
		if(!TextUtils.isEmpty(bean.action)){
			startActivity(new Intent(this,ActivityWebViewToHtml.class).putExtra("load_url", bean.action +"&token=" +customer.getLoginToken()).putExtra("open_window",true).putExtra("need_finish",true));
		}
    }

    @Override
    public void onDeleteBtnCilck(View view, int position, BeanMessageList.MessageListItem bean) {
		// Kept so that updataRcv knows which row to drop after the presenter's delete.
		mPosition = position;
		mDeleteBean = bean;
		mProgressDialog = new ProgressDialog(this, "数据删除中...", false);
		((IPresenterMessageListDetails) mPresenter)
				.deleteItem(bean.messageId);
    }

	@Override
	public void onLastView(boolean isLast) {
		// A true value hides the list and shows the empty view.
		setRcvVisible(!isLast);
	}

	private void finishActivity(){
		// Copies the boxed Longs into a primitive array for the result extra. An empty mList gives
		// an empty array.
		long [] planIds = new long[mList.size()];
		for(int i = 0 ; i < mList.size() ; i++){
			planIds[i] = mList.get(i);
		}
		Intent intent = new Intent();
		intent.putExtra("planIds",planIds);
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * Back returns the same result as the buttons instead of the default cancel.
	 */
	@Override
	public void onBackPressed() {
		finishActivity();
	}

	public ArrayList<Long> mList = new ArrayList<Long>();
}
