/*
 * Shows the history list of body test reports and opens one report when it is tapped. onCreate
 * builds the view, creates a loading dialog and asks the presenter for data, and pull-down refresh
 * and pull-up load-more ask again with the same arguments. The presenter answers through
 * onShowListView, which sets the delivered list, and through isUpdateSuccess, which closes the
 * pull layout's indicators. isLoadData is set by the last gesture and tells isUpdateSuccess
 * whether the finished request was a load-more.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.activity.report.Activity_Body_Report;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.synoro.digitalgymnastic.view.pullToRefresh.PullToRefreshLayout;
import com.dorletix.enterprisedigital.R;

import java.util.List;

public class ActivityBodyReportList extends BaseActivityView implements IViewBodyReportList {

    private TextView mTitle;
    private ImageView mBack;
    private ListView mListView;
    private PullToRefreshLayout mPullLayout;
    /**
     * Page counter that starts at 1. isUpdateSuccess advances it after each successful load-more,
     * and nothing resets it after onCreate, not even a pull-down refresh.
     */
    private int mStartIndex = 1;
    private int mPageSize = 10;
    private int mRequestNumbers = 0;
    /**
     * True for the first load and for load-more, false after a pull-down refresh. Because it
     * starts as true, a successful onCreate request also moves mStartIndex from 1 to 2.
     */
    private boolean isLoadData = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_body_report_list);
        initView();
        mStartIndex = 1;
        // Overrides the field's initial 10, so every request from this screen uses 3.
        mPageSize = 3;
        mProgressDialog = new ProgressDialog(this, "数据加载中...", true);
        ((IPresenterBodyReportList) mPresenter).getBodyReportList(mPageSize, 0);
    }

    private void initView() {
        mBack = (ImageView) findViewById(R.id.btn_left);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pView) {
                ActivityBodyReportList.this.finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("历史报告");
        mListView = (ListView) findViewById(R.id.listView);
        mPullLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mPullLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isLoadData = false;
                // Drops the dialog reference created in onCreate, so pull-triggered requests run
                // with mProgressDialog null.
                mProgressDialog = null;
                ((IPresenterBodyReportList) mPresenter).getBodyReportList(mPageSize, 0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mProgressDialog = null;
                isLoadData = true;
                ((IPresenterBodyReportList) mPresenter).getBodyReportList(mPageSize, 0);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new Presenter4BodyReportList(new Model4BodyReportList(this), this, this);
    }

    @Override
    protected void updateIfNeed() {

    }

    @Override
    public void onShowTitle(String pTitle) {
        mTitle.setText(pTitle);
    }

    @Override
    public void onShowListView(final List<Bean4BodyReportList.BodyInfoListEntity> pTotalList) {
        // A new adapter is set on every delivery, so the list shows only the latest list passed in
        // and does not add it to earlier pages.
        AdapterReportList _adapterReportList = new AdapterReportList(this, pTotalList);
        mListView.setAdapter(_adapterReportList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the single report by its reportTimeId and userId and flags it as coming
                // from history. It then finishes this list, so Back does not return to it.
                Intent _intent = new Intent(ActivityBodyReportList.this, Activity_Body_Report.class);
                Bean4BodyReportList.BodyInfoListEntity _bodyInfoListEntity = pTotalList.get(position);
                _intent.putExtra("reportTimeId", _bodyInfoListEntity.getReportTimeId());
                _intent.putExtra("userId", _bodyInfoListEntity.getUserId());
                _intent.putExtra("isFromHistory", true);
                startActivity(_intent);
                ActivityBodyReportList.this.finish();
            }
        });
    }

    @Override
    public void isUpdateSuccess(boolean isSuccess) {
        mRequestNumbers = mStartIndex * mPageSize;
        if (isLoadData) {
            if (isSuccess) {
                mStartIndex++;
            }
            mPullLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
        // Refresh is always marked finished. Load-more is finished only when isLoadData is true,
        // and a failed load-more still ends its indicator but leaves mStartIndex unchanged.
        mPullLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
