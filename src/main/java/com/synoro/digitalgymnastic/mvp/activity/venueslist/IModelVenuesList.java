/*
 * Model contract: getVenueList starts the venue request and returns nothing.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModelVenuesList extends IBaseModel {
	void getVenueList();
}
