/*
 * Lists the member's heart-rate sessions. onCreate shows the progress dialog and asks BaseDao for
 * the history, and onRequestSuccess turns the reply into one text line per session. mList keeps
 * the beans in the same order as the adapter rows, so a tapped row position picks the session
 * whose rateID is passed to ActivityHeartRateDetail.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanHeartRateHistoryDetail;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率历史记录：会员的心率训练列表，新的在前，点一条进入它的详情
 */
@ContentView(R.layout.activity_heart_rate_history)
public class ActivityHeartRateHistory extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.lv_heart_history)
    private ListView mListView;
    @ViewInject(R.id.tv_empty)
    private TextView mTvEmpty; //没有记录

    private BaseDao mDao;
    private List<BeanHeartRateHistoryDetail> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mTitle.setText(R.string.string_heart_detail_right);
        // position indexes mList directly, which works because the adapter's strings are built
        // from mList in the same order.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent _intent = new Intent(ActivityHeartRateHistory.this, ActivityHeartRateDetail.class);
                _intent.putExtra("rateID", mList.get(position).getRateId());
                startActivity(_intent);
            }
        });
        mDao = new BaseDao(this, this);
        showProgress(this, true);
        // The reply arrives in onRequestSuccess, which hides the dialog again.
        mDao.GetHeartRateData();
    }

    @OnClick(R.id.btn_left)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Replies with any code other than 100 are ignored here.
        if (requestCode == 100) {
            showProgress(this, false);
            // A null list keeps the previous mList, empty at first, so the page shows the empty
            // view instead of failing.
            if (mDao.getBeanHeartRateHistoryList() != null) {
                mList = mDao.getBeanHeartRateHistoryList();
            }
            // 每条：时间 平均心率 时长(分钟)
            List<String> _items = new ArrayList<>();
            for (BeanHeartRateHistoryDetail _detail : mList) {
                // The minutes shown are getDuration() / 60, so a duration of 1800 seconds shows as
                // 30.
                _items.add(_detail.getDateTime() + "\n" + getString(R.string.string_av_heart) + " " + _detail.getAverage()
                        + getString(R.string.string_hi_heart) + "  " + Math.round(_detail.getDuration() / 60) + getString(R.string.minute));
            }
            mListView.setAdapter(new ArrayAdapter<>(this, R.layout.item_heart_rate_history, _items));
            // tv_empty is shown in place of the list when there are no sessions.
            mListView.setEmptyView(mTvEmpty);
        }
    }
}
