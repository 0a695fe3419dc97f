/*
 * Callbacks the venue presenter drives: title, list rows, the optional header, and the venue flag,
 * which the presenter sets and then reads back.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.List;

public interface IViewVenuesList extends IBaseView {
	void onShowTitle(String pTitle);
	void showNoNetBg();
	void setVenueListData(List<BeanVenueList.VenueListBean> pVenueList);
	void onVisibleHeader();
	boolean ismHasVenue();
	void setHasVenue(boolean mHasVenue);
}
