/*
 * Presenter contract: loads a sport data page, turns day entries into fragments and reports the
 * server total.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

import java.util.List;

public interface IPresenter4FragmentData extends IBasePresenter{
    void getSportData(int pageIndex);
    List getList(List<Bean4SportData.DataListEntity> pDataList);
    int getTotal();
}
