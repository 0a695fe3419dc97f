/*
 * Lists the program entries of one day's sport prescription, one row per entry, with an
 * action-name line and a status line. The list is kept by reference and read on every getCount,
 * getItem and getView call. getView recycles rows, keeping the two TextViews in a ViewHolder
 * stored as the row's tag.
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

public class AdapterAllPlanOneDay extends BaseAdapter {

	private List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> mProgramListEntity;

	public AdapterAllPlanOneDay(List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> programListEntity) {
		mProgramListEntity = programListEntity;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row is inflated and its views are looked up only when no recycled view is offered; a
		// recycled row reuses the holder from its tag.
		if(null == convertView){
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_sport_plan, null);
			mHolder.tv_action_name = (TextView)convertView.findViewById(R.id.id_action_name);
			mHolder.tv_action_status = (TextView)convertView.findViewById(R.id.id_action_status);
			convertView.setTag(mHolder);
		}
		else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity _entitiy = mProgramListEntity.get(position);
		String _action_name = _entitiy.getActionName();
		int _action_no = _entitiy.getActionNo();
		int _groupNumber = _entitiy.getGroupNumber();
		int _actionTime = _entitiy.getActionTimes();
		int _actionStatus = _entitiy.getActionStatus();
		long _long = _entitiy.getActionId();
		int _rest = _entitiy.getGroupRest();
		// Action id 37 shows its duration in minutes instead of times and groups, and it has no
		// rest line.
		if(_long == 37){
			int _actionDuration = _entitiy.getActionDuration();
			// Integer division drops partial minutes, e.g. 150 becomes 2 and 59 becomes 0.
			_actionDuration = _actionDuration/60;
			// The status is cleared explicitly because a recycled row may still show rest text
			// from another entry.
			mHolder.tv_action_status.setText("");
			mHolder.tv_action_name.setText(String.format(parent.getResources().getString(R.string.string_action_name_add_time), _action_no, _action_name, _actionDuration));
		}
		else {
			// Action id 5 uses a different format string but passes the same arguments in the same
			// order: number, name, times, groups.
			if(_entitiy.getActionId() == 5){
				mHolder.tv_action_name.setText(String.format(parent.getResources().getString(R.string.string_action_name_with_time_and_count), _action_no, _action_name, _actionTime, _groupNumber));
			}
			else{
				mHolder.tv_action_name.setText(String.format(parent.getResources().getString(R.string.string_action_name), _action_no, _action_name, _actionTime, _groupNumber));
			}
			// The status line shows the group rest value followed by a seconds suffix.
			mHolder.tv_action_status.setText("组间休息"+_rest+"秒");
		}

		return convertView;
	}

	class ViewHolder{
		private TextView tv_action_name, tv_action_status;
	}
}
