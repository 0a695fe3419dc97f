/*
 * Model contract for requesting one page of sport data by index.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModel4FragmentData extends IBaseModel {
    void getSportDataFromTo(int pageIndex, boolean pNeedUpdateDB);
}
