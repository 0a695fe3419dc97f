/*
 * Presenter contract for the venue screen: loading the list and choosing the URL opened for a
 * tapped venue.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterVenuesList extends IBasePresenter {
	void getVenuesListData();
	String getRealDirUrl(boolean pHasVenue, String pOldUrl);
}
