/*
 * Lists sport records, one row per BeanItemSport, each showing start and end time and three
 * measured fields with their units. The sport type given at construction chooses the row layout.
 * Type 2 inflates a walk layout with a fourth field. Any other type inflates a layout with a
 * duration, which getTime formats. The type never changes, so every recycled row has the layout
 * and holder fields that the binding branch expects.
 */
package com.synoro.digitalgymnastic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanItemSport;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;

import java.util.List;

public class AdapterItemSportRecord extends BaseAdapter {
    private Context context;
    List<BeanItemSport> mList;
    /**
     * Fixed at construction. It selects both the inflated layout and which of tv_fieldFour or
     * tv_item_duration the holder fills.
     */
    int mSportType;

    public AdapterItemSportRecord(Context context, List<BeanItemSport> pList, int pSportType) {
        this.context = context;
        mList = pList;
        mSportType = pSportType;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tv_start_time;
        TextView tv_end_time;
        TextView tv_fieldOne;
        TextView tv_fieldOneUnit;
        TextView tv_fieldTwo;
        TextView tv_fieldTwoUnit;
        TextView tv_fieldThree;
        TextView tv_fieldThreeUnit;
        TextView tv_fieldFour;
        TextView tv_fieldFourUnit;
        TextView tv_item_duration;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Holder fields of the layout not chosen stay null, so the binding below must branch
            // on the same condition.
            if(mSportType == 2){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_walk_record,null);
                holder.tv_fieldFour = (TextView)convertView.findViewById(R.id.tv_fieldFour);
                holder.tv_fieldFourUnit = (TextView)convertView.findViewById(R.id.tv_fieldFourUnit);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_today_sport_record,null);
                holder.tv_item_duration = (TextView)convertView.findViewById(R.id.tv_item_duration);
            }
            holder.tv_start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.tv_end_time = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.tv_fieldOne = (TextView) convertView.findViewById(R.id.tv_fieldOne);
            holder.tv_fieldOneUnit = (TextView) convertView.findViewById(R.id.tv_fieldOneUnit);
            holder.tv_fieldTwo = (TextView) convertView.findViewById(R.id.tv_fieldTwo);
            holder.tv_fieldTwoUnit = (TextView) convertView.findViewById(R.id.tv_fieldTwoUnit);
            holder.tv_fieldThree = (TextView) convertView.findViewById(R.id.tv_fieldThree);
            holder.tv_fieldThreeUnit = (TextView) convertView.findViewById(R.id.tv_fieldThreeUnit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_start_time.setText(mList.get(position).getBeginTime());
        holder.tv_end_time.setText(mList.get(position).getEndTime());
        holder.tv_fieldOne.setText("" + Utils.judgeIsZero1(mList.get(position).getFieldOne().doubleValue()));
        holder.tv_fieldOneUnit.setText(mList.get(position).getFieldOneUnit());
        holder.tv_fieldTwo.setText("" + Utils.judgeIsZero1(mList.get(position).getFieldTwo().doubleValue()));
        holder.tv_fieldTwoUnit.setText(mList.get(position).getFieldTwoUnit());
        holder.tv_fieldThree.setText("" + Utils.getValue(mList.get(position).getFieldThree()));
        holder.tv_fieldThreeUnit.setText(mList.get(position).getFieldThreeUnit());
        if(mSportType == 2){
            // The fourth field is rounded to a whole number before display, e.g. 12.6 shows as 13.
            holder.tv_fieldFour.setText(""+ Math.round(mList.get(position).getFieldFour().doubleValue()));
            holder.tv_fieldFourUnit.setText(mList.get(position).getFieldFourUnit());
        } else {
            // The record's duration is passed to getTime and shown as seconds, minutes or hours.
            holder.tv_item_duration.setText(getTime(mList.get(position).getDuration()));
        }
        return convertView;
    }

    /**
     * Turns a count of seconds into text using seconds, minutes and hours suffixes. The argument
     * must not be null, since it is unboxed in the comparisons.
     */
    public String getTime(Long time) {
        Long hour = 0L;
        String str_time = "";
        // Under a minute shows raw seconds, e.g. 45 gives 45 with the seconds suffix; negative
        // values also land here.
        if (time < 60) {
            str_time = "" + time + "秒";
        } else if (time < 3600) {
            Long minute = time / 60;
            // Any partial minute rounds up: 125 gives 3 minutes, while 120 gives exactly 2.
            if (time % 60 > 0) {
                str_time = "" + (minute + 1) + "分";
            } else {
                str_time = "" + minute + "分";
            }
        } else if (time % 3600 > 0) {
            hour = time / 3600;
            str_time = "" + hour + "小时" + (time % 3600) / 60 + "分";
        } else {
            hour = time / 3600;
            str_time = "" + hour + "小时";
        }
        return str_time;
    }
}
