/*
 * Adapter that lists the actions of one day of a sport plan, one row per program entry, showing
 * the action's name line and a completion status. Each bind first greys out both texts and then
 * picks a status string from the action status, restoring the normal color only for actions still
 * to do today. The name line is built from one of three format strings chosen by the action id.
 * Rows reuse a ViewHolder kept in the view tag.
 */
package com.synoro.digitalgymnastic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.dorletix.enterprisedigital.R;

import java.util.List;

/**
 * 运动计划(处方)的每一天的adpter
 */
public class Adapter4OneDaySportPlan extends BaseAdapter {

    /**
     * The list passed in is used directly and not copied, so getCount and getView read it as it is
     * at the time of each call.
     */
    private List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> mProgramListEntity;

    public Adapter4OneDaySportPlan(List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> pProgramListEntity) {
        this.mProgramListEntity = pProgramListEntity;
    }

    @Override
    public int getCount() {
        return mProgramListEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return mProgramListEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_sport_plan, null);

            mHolder.tv_action_name = ((TextView) convertView.findViewById(R.id.id_action_name));
            mHolder.tv_action_status = (TextView) convertView.findViewById(R.id.id_action_status);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity _entitiy =
                mProgramListEntity.get(position);
        String _action_name = _entitiy.getActionName();
        long _long = _entitiy.getActionId();
        int _action_no = _entitiy.getActionNo();
        int _action_status = _entitiy.getActionStatus();
//        设置灰色色值
        mHolder.tv_action_status.setTextColor(parent.getContext().getResources().getColor(R.color.color_gray));
        mHolder.tv_action_name.setTextColor(parent.getContext().getResources().getColor(R.color.color_gray));
        // Status -1 is an action not from today, 0 is still to do and 1 is done today; only 0 gets
        // the normal color.
        switch (_action_status) {
            case -1:// 不是今天的动作。
                mHolder.tv_action_status.setText(R.string.string_not_current_over);
                break;
            case 0:// 当前动作未完成。
                mHolder.tv_action_status.setText(R.string.string_not_over);
//                正常的颜色
                mHolder.tv_action_status.setTextColor(parent.getContext().
                        getResources().getColor(R.color.color_aaaaaa));
                mHolder.tv_action_name.setTextColor(parent.getContext()
                        .getResources().getColor(R.color.color_aaaaaa));
                break;
            case 1:// 该动作已完成。
                mHolder.tv_action_status.setText(R.string.string_today_over);
                break;
        }
        // Action id 37 shows a duration instead of repetition counts.
        if (_long == 37) {
            int _actionDuration = _entitiy.getActionDuration();// 单位为s。
            // The duration is stored in seconds and shown in whole minutes with integer division;
            // for example 150 s becomes 2 and 59 s becomes 0.
            _actionDuration = _actionDuration / 60;
            mHolder.tv_action_name
                    .setText(String
                            .format(parent
                                            .getResources()
                                            .getString(
                                                    R.string.string_action_name_add_time),
                                    _action_no, _action_name, _actionDuration));
        } else {
            // These action ids use the format string with time and count; the arguments are the
            // same as in the last branch, only the format string differs.
            if (_long == 31 || _long == 5 || _long == 25 || _long == 22
                    || _long == 35 || _long == 40) {
                int _actionTime = _entitiy.getActionTimes();
                int _groupNumber = _entitiy.getGroupNumber();
                mHolder.tv_action_name
                        .setText(String
                                .format(parent
                                                .getResources()
                                                .getString(
                                                        R.string.string_action_name_with_time_and_count),
                                        _action_no, _action_name, _actionTime,
                                        _groupNumber));
            } else {
                // All other action ids fall back to the plain action-name format, still given the
                // action number, name, times and group count in that order.
                int _groupNumber = _entitiy.getGroupNumber();
                int _actionTime = _entitiy.getActionTimes();
                mHolder.tv_action_name
                        .setText(String.format(
                                parent.getResources().getString(
                                        R.string.string_action_name),
                                _action_no, _action_name, _actionTime,
                                _groupNumber));
            }
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_action_name;
        private TextView tv_action_status;
    }
}
