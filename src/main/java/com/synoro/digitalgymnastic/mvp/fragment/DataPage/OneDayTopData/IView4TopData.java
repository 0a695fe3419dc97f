/*
 * Setters the one-day presenter calls to push already formatted strings into the header view.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayTopData;

public interface IView4TopData
{
	void setTotalValue(String pTotal);              //设置总数
	void setLeftValue(String pLeftValue);                 //左边值
	void setRightValue(String pRightValue);               //右边值
	void setTotalUnit(String pTotalUnit);                   //设置单位
}
