/*
 * Shows the user's added course packages in a RecyclerView, opens a package in ActivityTrain or
 * deletes it, and hands the deleted plan ids back to the caller when it closes. onCreate injects
 * the views, builds a PresenterProfileSource over a ModelProfileSource, and asks it for the list.
 * The presenter then calls back setProfileSourceData, setRcvVisible, setErrorNet, deleteFailed and
 * updataRcv. A delete stores the row's position and item before the request, so updataRcv can drop
 * that row and record its plan id once the server confirms. Each exit path goes through
 * finishActivity, which returns RESULT_OK with those ids.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@ContentView(R.layout.activity_profile_source)
public class ActivityProfileSource extends BaseActivityView implements IViewProfileSource, Adapter.IonSlidingViewClickListener {

    @ViewInject(R.id.rcv)
    RecyclerView mRcv;
    @ViewInject(R.id.ll_btn_left)
    LinearLayout ll_btn_left;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.ll_empty)
    LinearLayout ll_empty;
    @ViewInject(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    @ViewInject(R.id.tv_add_source)
    TextView tv_add_source;

    public Adapter adapter;
    /**
     * Row of the pending delete. It is -1 until a delete button is pressed, and updataRcv does
     * nothing while it is negative.
     */
    public int mPosition = -1;
    public ArrayList<Long> mList = new ArrayList<>();//删除的课程包Id
    public BeanProfileSource.ProfileSourceItem mDeleteBean;///删除的课程

    @Override
    protected void updateIfNeed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields. initView and the later callbacks use those views, so this
        // must run before them.
        ViewUtils.inject(this);
        initView();
        // The presenter must exist before the list request below, because that call goes through
        // mPresenter.
        initPresenter();
        mProgressDialog = new ProgressDialog(this, "数据加载中...", false);
        ((IPresenterProfileSource) mPresenter).getProfileSourceList();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PresenterProfileSource(new ModelProfileSource(ActivityProfileSource.this)
                , ActivityProfileSource.this, ActivityProfileSource.this);
    }

    @OnClick({R.id.ll_btn_left, R.id.tv_add_source})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_left://点击返回
                finishActivity();
                break;
            case R.id.tv_add_source://点击去添加我的课程
                MobclickAgent.onEvent(this, "addmycourse_clicks");//点击去添加我的课程，点击统计
                finishActivity();
                break;
            default:
                break;
        }
    }

    private void initView() {
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        title.setText("我的课程");
    }

    @Override
    public void setProfileSourceData(ArrayList<BeanProfileSource.ProfileSourceItem> pPSList) {
        // Each load builds a new Adapter over the given list and replaces any previous one.
        // updataRcv later removes rows from this adapter.
        adapter = new Adapter(this, pPSList);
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
    public void setErrorNet(boolean isVisible) {
        // Only true has an effect; false leaves all three views as they are.
        if (isVisible) {
            rl_no_net.setVisibility(View.VISIBLE);//显示无网络状态界面
            mRcv.setVisibility(View.GONE);
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void updataRcv() {
        // Both values are set by onDeleteBtnCilck, so a confirmation that arrives before any
        // delete press changes nothing.
        if (mPosition >= 0 && mDeleteBean != null) {
            adapter.removeData(mPosition);
            mList.add(mDeleteBean.getPlanId());//删除成功后将课程包Id存入mList中
        }
    }

    @Override
    public void onItemClick(View view, int position, BeanProfileSource.ProfileSourceItem bean) {
        Bundle _bundle = new Bundle();
        _bundle.putLong("planId", bean.getPlanId());
        Intent intent = new Intent(this, ActivityTrain.class);
        intent.putExtras(_bundle);
        startActivity(intent);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position, BeanProfileSource.ProfileSourceItem bean) {
        mPosition = position;
        mDeleteBean = bean;
        // Offline, no request is sent and the no-network view replaces the list, but the position
        // and item stay recorded.
        if (NetworkUtils.isNetworkAvailable()) {
            mProgressDialog = new ProgressDialog(this, "数据删除中...", false);
            ((IPresenterProfileSource) mPresenter).deleteSource(bean.planId);
        } else {
            setErrorNet(true);
        }
    }

    @Override
    public void onLastView(boolean isLast) {
        // When the last row is gone, the list is hidden and the empty view is shown.
        setRcvVisible(!isLast);
    }

    private void finishActivity() {
        // Unboxes the ids into a primitive array for the result. For example, mList [4, 9] becomes
        // {4, 9} under "planIds", and with no deletes an empty array is still sent.
        long[] array = new long[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            array[i] = mList.get(i);
        }
        Intent data = new Intent();
        data.putExtra("planIds", array);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity instead of the default, so the deleted ids are returned
        // on this path too.
        finishActivity();
    }
}
