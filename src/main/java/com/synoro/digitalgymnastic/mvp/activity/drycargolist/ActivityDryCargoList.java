/*
 * Screen that shows a paged list of dry-cargo articles in a RecyclerView and opens each one in
 * ActivityWebViewToHtml. onCreate injects the views, builds the list and asks
 * PresenterDryCargoList for the first page; when offline it shows the no-network layout instead
 * and sets a flag so updateIfNeed repeats that request once. The presenter calls back through
 * IViewDryCargoList to replace, append or update rows, and it reads this screen's row count and
 * last clicked position. Scrolling to the bottom requests the next page, and clicking an item
 * opens its URL and asks the presenter to record a browse.
 */
package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.activity.venueslist.BaseRecyclerViewAdapter;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeDryFitness;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 *
 * 干货列表
 *
 */
@ContentView(R.layout.activity_home_list)
public class ActivityDryCargoList extends BaseActivityView implements IViewDryCargoList {

    @ViewInject(R.id.btn_left)
    ImageView btn_left;

    @ViewInject(R.id.btn_right)
    ImageView btn_right;

    @ViewInject(R.id.btn_share)
    Button btn_share;

    @ViewInject(R.id.ll_btn_left)
    private LinearLayout ll_btn_left;

    @ViewInject(R.id.ll_btn_right)
    private LinearLayout ll_btn_right;

    @ViewInject(R.id.list)
    RecyclerView mListView;

    private AdapterDryCargoList mAdapter;

    @ViewInject(R.id.rl_no_net)
    RelativeLayout rl_no_net;

    @ViewInject(R.id.title)
    TextView tv_title;

    @ViewInject(R.id.title)
    private TextView mTitle;

    /**
     * Set only when the first load is skipped for lack of network; updateIfNeed clears it, hides
     * the no-network layout and requests page one again.
     */
    private boolean needReGet = false;

    // 浏览点击记录
    private int mClickPosition = -1;

    /**
     * Written by the presenter as total > 0 after each successful page load.
     */
    private boolean mHasDryCargo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, which uses the injected mListView, tv_title and
        // rl_no_net.
        ViewUtils.inject(this);
        initView();
        onRregisterEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume1();
    }

    @Override
    protected void onPause() {
        super.onPause1();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onUnregisterEventBus();
    }

    /**
     * 组件 初始化
     */
    private void initView() {
        // Created before the first request below is sent.
        mProgressDialog = new ProgressDialog(this, "数据加载中...", false);
        initRecyclerView();
        initDefaultData();
        // Only the first page is requested here; later pages are requested by the scroll listener.
        if (NetworkUtils.isNetworkAvailable()) {
            ((IPresenterDryCargoList) mPresenter).getDryCargoListData();
        }
        else {
            needReGet = true;
            setErrorNet(true);
        }
    }

    private void initDefaultData() {
        onShowTitle(getApplicationContext().getResources().getString(
                R.string.tip_dry_cargo));
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager _layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(_layoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setHasFixedSize(true);
        mAdapter = new AdapterDryCargoList() {

            @Override
            public void onBrowseViewClick(BeanHomeDryFitness.DHealthBrowsesEntity pData) {
                // Tapping the view count opens a separate page for the item's id, with the login
                // token appended, without a title and with open_window set to true.
                toActivity(HttpConnectUtils.IP + "gym-api/square/kanPerson?healthId="
                        + pData.getId() + "&token="
                        + customer.getLoginToken(), false, true);
            }
        };
        mListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BeanHomeDryFitness.DHealthBrowsesEntity>() {
            @Override
            public void onItemClick(int position, BeanHomeDryFitness.DHealthBrowsesEntity data) {
                // Items without a URL are ignored: nothing opens, no browse is recorded and the
                // stored click position is kept.
                if (data != null && !TextUtils.isEmpty(data.getUrl())) {
                    toActivity(data.getUrl(), true);
                    ((IPresenterDryCargoList) mPresenter).updateBrowseCount(data.getId());
                    mClickPosition = position;
                }

            }
        });
        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager _layoutManager = (LinearLayoutManager) mListView
                                .getLayoutManager();
                        int _lastCompletelyVisibleItemPosition =
                                _layoutManager.findLastCompletelyVisibleItemPosition();
                        // This fires when scrolling stops with the final adapter item fully
                        // visible; with 10 items, position 9 equals 10 - 1. With an empty list,
                        // findLastCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION
                        // (-1), which also equals 0 - 1, so the presenter is asked then too.
                        if (_lastCompletelyVisibleItemPosition ==
                                _layoutManager.getItemCount() - 1) {
                            ((IPresenterDryCargoList) mPresenter).loadNextPage();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @OnClick(R.id.ll_btn_left)
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the left button is bound, so every click that reaches here finishes the screen.
            case R.id.ll_btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // This activity serves as the model's Context, as the presenter's view and as the
        // presenter's Context.
        mPresenter = new PresenterDryCargoList(new ModelDryCargoList(this), this, this);
    }

    @Override
    protected void updateIfNeed() {
        if (needReGet) {
            needReGet = false;
            setErrorNet(false);
            ((IPresenterDryCargoList) mPresenter).getDryCargoListData();
        }
    }

    @Override
    public void onShowTitle(String pTitle) {
        tv_title.setText(pTitle);
    }

    @Override
    public void setDryCargoListData(List<BeanHomeDryFitness.DHealthBrowsesEntity> pDryCargoList) {
        // Replaces all adapter rows; the presenter calls this only when no rows are shown yet.
        mAdapter.setDatas(pDryCargoList);
    }

    @Override
    public void addAdapterData(List<BeanHomeDryFitness.DHealthBrowsesEntity> pDryCargoList) {
        // Appends a page, so getDryCargoCount grows and moves the start index of the next request.
        mAdapter.addDatas(pDryCargoList);
    }

    @Override
    public void updateBrowseCount(int pLocation, BeanHomeDryFitness.DHealthBrowsesEntity pDryCargo) {
        // pLocation comes from getClickPosition, the row that was last clicked.
        mAdapter.update(pLocation, pDryCargo);
    }

    @Override
    public int getClickPosition() {
        return mClickPosition;
    }

    @Override
    public int getDryCargoCount() {
        // The row count serves as the start index of the next page request and as the end-of-list
        // test against the server total; it is 0 before the adapter exists.
        return mAdapter == null ? 0 : mAdapter.getDatas().size();
    }

    /**
     * The space value is in pixels, as are all Rect offsets set in getItemOffsets.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Top spacing for every item except the first one
            if (parent.getChildPosition(view) != 0)
                outRect.top = space;
        }
    }

    @Override
    public void setErrorNet(boolean isVisible) {
        // Shows the no-network layout and hides the list. Passing false hides the layout and
        // shows the list again.
        if (isVisible) {
            rl_no_net.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            rl_no_net.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isHasDryCargo() {
        return mHasDryCargo;
    }

    @Override
    public void setHasDryCargo(boolean pHasDryCargo) {
        mHasDryCargo = pHasDryCargo;
    }

    private void toActivity(String pLoadUrl, boolean pDisplayTitle) {
        // Opens the page with open_window set to false.
        toActivity(pLoadUrl, pDisplayTitle, false);
    }

    private void toActivity(String pLoadUrl, boolean pDisplayTitle, boolean pOpenWindow) {
        // Both click paths start the web screen with the same three extras: load_url,
        // display_title and open_window.
        startActivity(new Intent(this, ActivityWebViewToHtml.class)
                .putExtra("load_url", pLoadUrl)
                .putExtra("display_title", pDisplayTitle)
                .putExtra("open_window", pOpenWindow));
    }
}
