/*
 * Declares the calls a presenter makes on its screen: progress and retry, status strings, a web
 * page with a FramentSportPrescriptionPresenter.WebAppInterface, the selected item, week text, a
 * right button, dialogs, a list and a background image.
 */
package com.synoro.digitalgymnastic.fragment.view;

import android.view.View;

import com.synoro.digitalgymnastic.fragment.presenter.FramentSportPrescriptionPresenter;

import java.util.ArrayList;

public interface IFramentSportPrescriptionView {

    void showOrHidenProgress(boolean bo);

    void reload(View.OnClickListener listener);

    void setStatus(String[] statusStrings);

    /**
     * The presenter supplies both the URL and its own WebAppInterface object, so the implementer
     * gets the page and that object together.
     */
    void setWebViewLink(String url, FramentSportPrescriptionPresenter.WebAppInterface webAppInterface);

    void setCurrentItemShow(int index);

    void setWeek(String weekString);

    void hidenRightButton();

    void setRightButtonOnClick(View.OnClickListener listener);

    void showAskDialog(int messageId);

    void resetError();

    void setListView(ArrayList arrayList);

    void showBgImg(boolean bo, String userId);

    void setAddedSuccess();

}
