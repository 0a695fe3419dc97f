/*
 * Adapts a list of report entries to rows that show the year, a zero-padded month and day with the
 * time, and the score. getView inflates a row once and caches its three TextViews in a ViewHolder
 * stored as the view's tag. It then refills those TextViews on each reuse.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;

import java.util.List;

public class AdapterReportList extends BaseAdapter {

    private Context mContext;
    private List<Bean4BodyReportList.BodyInfoListEntity> mTotalList;

    /**
     * Keeps a reference to the caller's list rather than a copy; getCount, getItem and getView
     * read it directly.
     */
    public AdapterReportList(Context pContext, List<Bean4BodyReportList.BodyInfoListEntity> pBodyInfoList) {
        this.mContext = pContext;
        this.mTotalList = pBodyInfoList;
    }

    @Override
    public int getCount() {
        return mTotalList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTotalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        // A recycled row already holds its ViewHolder in the tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_body_report, null);
            mHolder.mTimeYear = (TextView) convertView.findViewById(R.id.tv_time_year);
            mHolder.mTimeMonth = (TextView) convertView.findViewById(R.id.tv_time_month);
            mHolder.mScore = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.mTimeYear.setText(mTotalList.get(position).getYear() + "年体测报告");
        String month = mTotalList.get(position).getMonth();
        String day = mTotalList.get(position).getDay();
        String time = mTotalList.get(position).getTime();
        // Single-digit parts get a leading zero. For example, month "3" and day "7" give "03月07日 "
        // followed by the time, while longer values and null are left as they are.
        if (month != null && month.length() == 1) {
            month = "0" + month;
        }
        if (day != null && day.length() == 1) {
            day = "0" + day;
        }
        mHolder.mTimeMonth.setText(month + "月" + day + "日 " + time);
        mHolder.mScore.setText(mTotalList.get(position).getScore());
        return convertView;
    }

    class ViewHolder {
        private TextView mTimeYear;
        private TextView mTimeMonth;
        private TextView mScore;
    }
}
