/*
 * Contract for the training-plan model: a screen calls loadHome7 to start the download, then reads
 * the week text, day statuses, day fragments, the shown index and the click listener, and sends
 * page, class and test-history requests.
 */
package com.synoro.digitalgymnastic.fragment.modle;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

public interface IFramentSportPrescriptionModel {
    void setWeek(String pWeek);
    String getWeek();
    void loadHome7(Context pContext,String planID,String pOrderid,String pDataID);
    void setStatus(String[] pStatus);
    String[] getStatus();
    ArrayList<Fragment> getPlanList();
    void setCurrentShowItem(int pItem);
    int getCurrentShowItem();
    View.OnClickListener getOnClickListener();
    void setOnClickListener();

    void getPage();

    void tellServerClearBodyTestHistory();

    void tellServerAddClass(long planID);

    void resetClass(long planiD);
}
