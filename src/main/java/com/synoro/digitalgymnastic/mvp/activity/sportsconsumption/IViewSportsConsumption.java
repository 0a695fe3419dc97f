/*
 * Callbacks the presenter uses to drive the consumption screen. They cover text setters for the
 * title, tips, analysis and duration or calorie values, visibility toggles for tips, panel and
 * arrows, share button styling, flip animation setup, and queries of the current tab.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import android.widget.ViewFlipper;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

public interface IViewSportsConsumption extends IBaseView {
    void onVisibleFirstTimeFailedTip(int pVisible);

    void onSetFirstTimeFailedTip(String pEmptyTip);

    void setShareBtnTextAppearance(int pResId);

    void setShareBtnBackgroundResource(int pResId);

    void setShareBtnClickable(boolean pClickable);

    void onVisibleEmptyTip(int pVisible);

    void onVisiblePanel(int pVisible);

    void onShowTitle(String pTitle);

    void onVisibleRightArrow(int pVisible);

    void onVisibleLeftArrow(int pVisible);

    /**
     * Arrow getters return View visibility constants, letting the presenter read arrow state as
     * well as set it.
     */
    int getLeftArrowVisibility();

    int getRightArrowVisibility();

    void onShowAnalysis(String pAnalysis);

    void onShowTip1(String pTip1);

    void onShowTip2(String pTip2);

    void onShowWalkDuration(String pHour, String pMinute);

    void onShowDayDuration(String pHour, String pMinute);

    void onShowDuration(String pHour, String pMinute);

    void onShowWalkCalories(String pCalories);

    void onShowDayCalories(String pCalories);

    void onShowCalories(String pCalories);

    void onSetEmptyTip(String pEmptyTip);

    boolean currTypeIsDay();

    boolean currTypeIsWeek();

    boolean currTypeIsMonth();

    /**
     * Exposes the flipper itself, in addition to the animation setters.
     */
    ViewFlipper getViewFlipper();

    void onPlayRightInAnimation();

    void onPlayRightOutAnimation();

    void onPlayLeftInAnimation();

    void onPlayLeftOutAnimation();

    int getCurrType();
}
