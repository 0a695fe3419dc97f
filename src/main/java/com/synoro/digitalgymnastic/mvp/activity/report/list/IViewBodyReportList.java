/*
 * Declares how the presenter updates the report list screen: the title, the list to show, and
 * whether an update succeeded.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.List;

interface IViewBodyReportList extends IBaseView {
    void onShowTitle(String pTitle);

    void onShowListView(List<Bean4BodyReportList.BodyInfoListEntity> pTotalList);

    void isUpdateSuccess(boolean isSuccess);
}
