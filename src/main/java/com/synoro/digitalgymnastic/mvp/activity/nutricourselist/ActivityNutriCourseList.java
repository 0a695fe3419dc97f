/*
 * Screen that lists nutrition course entries in a RecyclerView and opens a tapped entry in
 * ActivityWebViewToHtml. onCreate injects the views, builds the list and either requests the first
 * page or, with no network, sets needReGet and shows the no-network view so that updateIfNeed can
 * retry. Scrolling to rest on the last item asks the presenter for the next page. A row tap opens
 * its URL, asks the presenter to update its browse count and records mClickPosition, so the
 * presenter can later put the updated entry back into that row through updateBrowseCount. The
 * presenter writes data back only through the IViewNutriCourseList methods.
 */
package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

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
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeCarousel;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_home_list)
public class ActivityNutriCourseList extends BaseActivityView implements IViewNutriCourseList {
    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.ll_btn_left)
    private LinearLayout ll_btn_left;
    @ViewInject(R.id.ll_btn_right)
    private LinearLayout ll_btn_right;
    @ViewInject(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.btn_right)
    ImageView btn_right;
    @ViewInject(R.id.btn_share)
    Button btn_share;

    /**
     * Injected from the same id as mTitle; onShowTitle writes through this field.
     */
    @ViewInject(R.id.title)
    TextView tv_title;

    @ViewInject(R.id.list)
    RecyclerView mListView;

    /**
     * Set only when the first load was skipped for lack of network; updateIfNeed reads and clears
     * it.
     */
    private boolean needReGet = false;

    private AdapterNuriCourseList mAdapter;

    private boolean mHasNutriCourse;
    /**
     * -1 until a row with a URL is tapped. The presenter reads it when the browse count result
     * arrives, so a later tap before that result changes which row is updated.
     */
    private int mClickPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @ViewInject fields from the @ContentView layout, and must run before initView,
        // which uses those fields.
        ViewUtils.inject(this);

        initView();

        //注册eventbus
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
        //反注册eventbus
        onUnregisterEventBus();
    }

    private void initView() {

        mProgressDialog = new ProgressDialog(this, "数据加载中...", false);

        initRecyclerView();

        initDefaultData();

        // With no network nothing is requested. The error view is shown and the load is deferred
        // to updateIfNeed.
        if (NetworkUtils.isNetworkAvailable()) {
            ((IPresenterNutriCourseList) mPresenter).getNutriCourseListData();
        } else {
            needReGet = true;
            setErrorNet(true);
        }
    }

    private void initDefaultData() {
        onShowTitle(getApplicationContext().getResources().getString(R.string.home_nutrition_course));
    }

    private void initRecyclerView() {
        LinearLayoutManager _layoutManager = new LinearLayoutManager(this);
        mListView.setLayoutManager(_layoutManager);
        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setHasFixedSize(true);
        //设置适配器
        mAdapter = new AdapterNuriCourseList() {
            @Override
            public void onBrowseViewClick(BeanHomeCarousel.CarouselListEntity pData) {
                // The view-count label opens a page built from the server address, the entry id
                // and the user's login token, with the title hidden and open_window set.
                toActivity(HttpConnectUtils.IP + "gym-api/square/kanPersonCarousel?carouselId=" + pData.getId() + "&token=" +
                        customer.getLoginToken(),false,true);


            }
        };
        mListView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<BeanHomeCarousel.CarouselListEntity>() {
            @Override
            public void onItemClick(int position, BeanHomeCarousel.CarouselListEntity data) {
                // Rows without a URL do nothing: no navigation, no browse count update, and the
                // click position is not recorded.
                if (null == data || TextUtils.isEmpty(data.getUrl()))
                    return;

                toActivity(data.getUrl(), true);
                ((IPresenterNutriCourseList) mPresenter).updateBrowseCount(data.getId());
                mClickPosition = position;

            }
        });

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        //判断滑动条件

                        LinearLayoutManager _layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
                        // Paging runs only when scrolling stops. Example: with 25 items, a last
                        // completely visible position of 24 equals 25 - 1, so loadNextPage is
                        // called.
                        int _lastCompletelyVisibleItemPosition = _layoutManager.findLastCompletelyVisibleItemPosition();
                        if (_lastCompletelyVisibleItemPosition == _layoutManager.getItemCount() - 1) {
                            ((IPresenterNutriCourseList) mPresenter).loadNextPage();
                        }
                        break;
                }
            }
        });
    }

    @OnClick({R.id.ll_btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // The model is given this activity as its context, and the activity serves as both the
        // view and the context for the presenter.
        mPresenter = new PresenterNutriCourseList(new ModelNutriCourseList(this), this, this);
    }


    @Override
    protected void updateIfNeed() {
        // The flag is cleared before the retry, so a retry happens at most once per deferred load,
        // and the error view is hidden so the list shows again.
        if (needReGet) {
            needReGet = false;
            setErrorNet(false);
            ((IPresenterNutriCourseList) mPresenter).getNutriCourseListData();
        }
    }

    @Override
    public void onShowTitle(String pTitle) {
        tv_title.setText(pTitle);
    }

    @Override
    public void setNutriCourseListData(List<BeanHomeCarousel.CarouselListEntity> pNutriList) {
        mAdapter.setDatas(pNutriList);
    }

    @Override
    public void addAdapterData(List<BeanHomeCarousel.CarouselListEntity> pNutriList) {
        mAdapter.addDatas(pNutriList);
    }

    @Override
    public void updateBrowseCount(int pLocation, BeanHomeCarousel.CarouselListEntity pNutriCourse) {
        mAdapter.update(pLocation, pNutriCourse);
    }

    @Override
    public int getClickPosition() {
        return mClickPosition;
    }

    @Override
    public int getNutriCourseCount() {
        // Returns 0 until the adapter exists. The presenter compares this count with the server
        // total and uses it as the next page's offset.
        return mAdapter == null ? 0 : mAdapter.getDatas().size();
    }

    @Override
    public void setErrorNet(boolean isVisible) {
        // True shows the no-network view over the list; false shows the list again.
        rl_no_net.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mListView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isHasNutriCourse() {
        return mHasNutriCourse;
    }

    @Override
    public void setHasNutriCourse(boolean pHasNutriCourse) {
        mHasNutriCourse = pHasNutriCourse;
    }

    /**
     * Same as the three-argument form with open_window false.
     */
    private void toActivity(String pLoadUrl, boolean pDisplayTitle){
        toActivity(pLoadUrl,pDisplayTitle,false);
    }

    private void toActivity(String pLoadUrl, boolean pDisplayTitle, boolean pOpenWindow) {
        // The extra keys load_url, display_title and open_window are passed to
        // ActivityWebViewToHtml.
        startActivity(new Intent(this, ActivityWebViewToHtml.class)
                .putExtra("load_url", pLoadUrl)
                .putExtra("display_title", pDisplayTitle)
                .putExtra("open_window",pOpenWindow)
        );
    }

    /**
     * Adds space pixels above every item except position 0, so gaps appear only between items.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }
        }
    }
}
