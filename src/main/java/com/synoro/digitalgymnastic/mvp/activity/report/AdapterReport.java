/*
 * Turns a list of body-shape entries into list rows, each with a title, an estimate text and a
 * star view. Each row's star total and filled count come from the entry's levelAll and levelType.
 * One entry, matched by name, keeps its text but has its stars hidden. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synoro.digitalgymnastic.view.StarView;
import com.dorletix.enterprisedigital.R;

import java.util.List;

public class AdapterReport extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and not copied, so the count and rows follow this list as it is.
     */
    private List<Bean4BodyReport.BodyShapInfoListEntity> mTotalList;

    public AdapterReport(Context mContext, List<Bean4BodyReport.BodyShapInfoListEntity> mTotalList) {
        this.mContext = mContext;
        this.mTotalList = mTotalList;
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
        // Position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated and its views are looked up once, then kept in the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_physical, null);
            mHolder.mTitle = (TextView) convertView.findViewById(R.id.tv_title);
            mHolder.mStartView = (StarView) convertView.findViewById(R.id.ratingBar_body);
            mHolder.mContent = (TextView) convertView.findViewById(R.id.tv_body);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        String _name = mTotalList.get(position).getName();
        mHolder.mTitle.setText(_name);
        mHolder.mContent.setText(mTotalList.get(position).getEstimate());
        int _levelType = mTotalList.get(position).getLevelType();
        int _levelAll = mTotalList.get(position).getLevelAll();
        // Arguments go as (total, filled), so an entry with levelAll 5 and levelType 3 gets a
        // five-star scale with three filled.
        mHolder.mStartView.setStarNum(_levelAll,_levelType);
        // The body composition summary row shows no stars
        if("身体成分评价".equals(_name)){
            mHolder.mStartView.setVisibility(View.GONE);
        } else {
            mHolder.mStartView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one row so getView does not search for them again.
     */
    class ViewHolder {
        private StarView mStartView;
        private TextView mTitle;
        private TextView mContent;
    }
}
