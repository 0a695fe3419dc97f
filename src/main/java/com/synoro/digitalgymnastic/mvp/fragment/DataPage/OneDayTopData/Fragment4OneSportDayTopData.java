/*
 * Shows the totals of one sport session in a small header. The session object is handed in with
 * setmData. Once the activity is created, the object goes to Presenter4OneDayTop, which formats
 * its fields and writes them back through the IView4TopData setters into four injected text views.
 * setmData must therefore be called before onActivityCreated. If mData is still null at that
 * point, the presenter writes nothing and the layout's own text stays.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayTopData;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synoro.digitalgymnastic.fragment.BaseFragment;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Fragment4OneSportDayTopData extends BaseFragment implements IView4TopData
{
	
	private View	mView;
	
	@ViewInject(R.id.id_totole_value)
	TextView mTotalValue;
	@ViewInject(R.id.id_right_value)
	TextView mRightValue;
	@ViewInject(R.id.id_left_value)
	TextView mLeftValue;
	@ViewInject(R.id.id_totole_unit)
	TextView mTotalValueUnit;
	
	private Bean4SportData.DataListEntity.SportDataListEntity mData;//每次运动的总的返回结果
	private Presenter4OneDayTop mPresenter;
	
	public Bean4SportData.DataListEntity.SportDataListEntity getmData()
	{
		return mData;
	}
	
	public void setmData(Bean4SportData.DataListEntity.SportDataListEntity mData)
	{
		this.mData = mData;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.layout_fragment_one_top_data, container, false);
		// ViewUtils.inject fills the @ViewInject text views from mView; it must run before the
		// presenter calls any setter below.
		ViewUtils.inject(this, mView);
		// Created here, before onActivityCreated, so the presenter already exists when initView
		// runs.
		mPresenter = new Presenter4OneDayTop(this);
		return mView;
	}
	
	@Override
	public void updateIfNeed()
	{
	
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView();
	}
	
	
	private void initView()
	{
		mPresenter.getListData(mData);
	}
	
	@Override
	public void setTotalValue(String pTotal)
	{
		mTotalValue.setText(pTotal);
	}
	
	@Override
	public void setLeftValue(String pLeftValue)
	{
		mLeftValue.setText(pLeftValue);
	}
	
	@Override
	public void setRightValue(String pRightValue)
	{
		mRightValue.setText(pRightValue);
	}
	
	@Override
	public void setTotalUnit(String pTotalUnit)
	{
		mTotalValueUnit.setText(pTotalUnit);
	}
}
