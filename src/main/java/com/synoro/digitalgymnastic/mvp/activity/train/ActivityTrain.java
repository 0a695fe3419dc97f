/*
 * Hosts the sports-prescription fragment for the plan passed in the "planId" extra and can report
 * plan ids back to the caller. onCreate records a nonzero id in mList and in shared preferences,
 * then moves the fragment into this activity, detaching it from an older host if needed. Other
 * code calls setAddedSuccess; finishActivity, also reached by Back, then returns mList as the
 * "planIds" result. onDestroy resets the stored day numbers.
 */
package com.synoro.digitalgymnastic.mvp.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.synoro.digitalgymnastic.BaseFragmentActivity;
import com.synoro.digitalgymnastic.fragment.FramentSportsPrescription;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;

import java.util.ArrayList;

public class ActivityTrain extends BaseFragmentActivity {

	private FragmentManager manager = getSupportFragmentManager();
	private Fragment mFragment;
	/**
	 * Plan id read from the launching Intent; 0 means no id was passed, and then nothing is
	 * recorded or saved.
	 */
	private long mPlanID = 0;
	private boolean mAddedSuccess = false;
	FragmentTransaction mFT = manager.beginTransaction();
	
	/**
	 * Ids returned to the caller as the "planIds" long array. It holds the launch id when that id
	 * is nonzero.
	 */
	public ArrayList<Long> mList = new ArrayList<Long>();

	@Override
	public void updateIfNeed() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_train);
		if (getIntent() != null) {
			mPlanID = getIntent().getLongExtra("planId", 0);
			if (mPlanID != 0) {
				mList.add(mPlanID);
				UtilsSharePreference.getInstance().saveOnClickPlanID(mPlanID);
			}

		}
		mFragment = FramentSportsPrescription.newInstance();
		// 单例还在上一个ActivityTrain里（重新加载、再练一遍）：从那里移除并关闭那个页面
		if (mFragment.isAdded()) {
			// Finishing the old host and removing the fragment with commitNowAllowingStateLoss
			// makes isAdded false before the next check. A plain commit would still be pending,
			// and replace would then be skipped.
			mFragment.getActivity().finish();
			mFragment.getFragmentManager().beginTransaction().remove(mFragment).commitNowAllowingStateLoss();
		}
		if (!mFragment.isAdded()) {
			mFT.replace(R.id.id_train_fragment, mFragment, "");

			mFT.commit();
		}
	}
	
	/**
	 * Only records a removal on mFT; this method does not commit it.
	 */
	public void clearFragment(){
		if(mFT != null && mFragment != null){
			mFT.remove(mFragment);
		}
	}

	//把本地保存的订单和日期标记清空
	public void clearOrderAndDayStatus(){
		// Both day numbers are set to -1.
		UtilsSharePreference.getInstance().saveDayNo(-1);
		UtilsSharePreference.getInstance().saveTrainDayNo(-1);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UtilLogs.e("destory-->");
		
		//清空上次Fragment的状态
		clearFragment();
		clearOrderAndDayStatus();
	}
	
	/**
	 * RESULT_OK and the id array are set only after setAddedSuccess was called. Otherwise the
	 * activity just finishes without result data. Example: launched with planId 42 and then marked
	 * added, the caller receives planIds = [42].
	 */
	public void finishActivity(){
		
		if(mAddedSuccess){
			long[] planIds = new long[mList.size()];
			for(int i=0;i<mList.size();i++){
				planIds[i] = mList.get(i);
			}
			Intent intent = new Intent();
			
			intent.putExtra("planIds", planIds);
			setResult(RESULT_OK, intent);
		
		}
		finish();
	}
	
	public void setAddedSuccess(){
		this.mAddedSuccess = true;
	}
	
	@Override
	public void onBackPressed() {
		finishActivity();
	}
}
