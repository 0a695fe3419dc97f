/*
 * Displays every program entry of one training day in a list, taking the entries from the
 * serializable "programList" intent extra; both back controls close the screen.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.adapter.AdapterAllPlanOneDay;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

@ContentView(R.layout.activity_allplan_oneday)
public class ActivityAllPlanOneDay extends BaseActivity{
	@ViewInject(R.id.lv_allPlan) private ListView mListViewAllPlan;
	@ViewInject(R.id.btn_left) private ImageView mBack;
	@ViewInject(R.id.title) private TextView mTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTile();
		initUI();
	}
	private void initTile(){
		mTitle.setText(getString(R.string.string_title_allplan));
	}
	
	@OnClick({R.id.btn_left, R.id.ll_btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_btn_left:
        case R.id.btn_left:
        	finish();
        	break;
        default:
            break;
        }
    }
	
	/**
	 * The cast from the Serializable extra to a typed list cannot be checked at runtime, hence the
	 * warning suppression.
	 */
	@SuppressWarnings("unchecked")
	private void initUI(){
		List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> programList = (List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity>) getIntent().getSerializableExtra("programList");
		// A missing or empty extra leaves the list view with no adapter, so the screen shows only
		// its title.
		if(programList == null || programList.size() <= 0) return;
		AdapterAllPlanOneDay _adapterAllPlan = new AdapterAllPlanOneDay(programList);
		mListViewAllPlan.setAdapter(_adapterAllPlan);
	}

	@Override
	protected void updateIfNeed() {
		
	}
	
	
}
