/*
 * Formats one sport session's three figures into strings and passes them to an IView4TopData. The
 * first field becomes the total, with its unit set separately; the second becomes the left value
 * with its unit appended; calories become the right value with a "Kcal" suffix.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayTopData;

import android.text.TextUtils;

import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;
import com.synoro.digitalgymnastic.utils.Utils;

public class Presenter4OneDayTop
{
	private final IView4TopData mView;
	
	public Presenter4OneDayTop(IView4TopData pView4TopData)
	{
		mView = pView4TopData;
	}
	
	/**
	 * 将一次运动的数据显示到视图上
	 *
	 * @param mData
	 */
	public void getListData(Bean4SportData.DataListEntity.SportDataListEntity mData)
	{
		if (mData != null)
		{
			double _one = mData.getFieldOne();
			String _oneUnit = mData.getFieldOneUnit();
			mView.setTotalUnit(_oneUnit);
			if (!Utils.judgeContainsPoint(_one))
			{
				mView.setTotalValue("" + _one);
			} else
			{
				String _value = Utils.judgeIsZero(_one);
				// Empty text from judgeIsZero falls back to Java's own double text, so 12.0 is
				// shown as "12.0"; the same fallback is used for the left and right values.
				if (TextUtils.isEmpty(_value))
				{
					mView.setTotalValue("" + _one);
				} else
				{
					mView.setTotalValue("" + _value);
				}
			}
			double _two = mData.getFieldTwo();
			String _leftUnit = mData.getFieldTwoUnit();
			if (!Utils.judgeContainsPoint(_two))
			{
				mView.setLeftValue(_two + _leftUnit);
			} else
			{
				String _value = Utils.judgeIsZero(_two);
				if (TextUtils.isEmpty(_value))
				{
					mView.setLeftValue(_two + _leftUnit);
				} else
				{
					mView.setLeftValue(_value + _leftUnit);
				}
			}
			double _calories = mData.getCalories();
			// The right value is written only inside this branch; otherwise setRightValue is not
			// called and the view keeps its earlier text.
			if (Utils.judgeContainsPoint(_calories))
			{
				String _value = Utils.judgeIsZero(_calories);
				if (TextUtils.isEmpty(_value))
				{
					mView.setRightValue(_calories + "Kcal");
				} else
				{
					mView.setRightValue(_value + "Kcal");
				}
			}
		}
	}
}
