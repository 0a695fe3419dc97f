/*
 * Model that forwards each page request to the DAO held by BaseModel, passing the page index and
 * database-update flag through unchanged.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class Model4FragmentData extends BaseModel implements IModel4FragmentData {
    public Model4FragmentData(Context pContext) {
        super(pContext);
    }

    @Override
    public void getSportDataFromTo(int pageIndex, boolean pNeedUpdateDB) {
        mDao.getSportDataFromTo(pageIndex, pNeedUpdateDB);
    }
}
