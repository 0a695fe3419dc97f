/*
 * Presenter contract the activity drives for tab loading, paging with the arrows and sharing. Each
 * call takes the tab type.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterSportsConsumption extends IBasePresenter {
    void requestSportsConsumption(int pType, int gotoday);

    void getCurrTabData(int pType);

    boolean onShowNextView(int pType);

    boolean onShowPreView(int pType);

    void onShare(int pType);
}
