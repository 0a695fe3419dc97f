/*
 * Defines the calls the sleep-record presenter makes on its screen. It can read the current mode,
 * get the chart flipper and set its slide animations, style and enable the share button, and show
 * or hide the empty tip, the first-failure tip, the info panel and the arrows. It also fills in
 * the title, the tips, the quality image and text, three analysis title and content pairs, and
 * three hour and minute durations. Visibility arguments and return values are View visibility
 * ints.
 */
package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import android.graphics.Bitmap;
import android.widget.ViewFlipper;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

/**
 * 睡眠记录（日周月）View接口
 */
public interface IViewSleepRecord extends IBaseView {

    /**
     * 当前界面类型
     */
    int getCurrType();

    /**
     * 当前界面是不是 日
     */
    boolean currTypeIsDay();

    /**
     * 当前界面是不是 周
     */
    boolean currTypeIsWeek();

    /**
     * 当前界面是不是 月
     */
    boolean currTypeIsMonth();

    /**
     * Returns the flipper that holds the chart pages; ActivitySleepRecord empties it on every tab
     * change.
     */
    ViewFlipper getViewFlipper();

    /**
     * The four onPlay methods only set the in or out animation; set one of each before flipping so
     * that both the entering and the leaving page slide.
     */
    void onPlayRightInAnimation();

    void onPlayRightOutAnimation();

    void onPlayLeftInAnimation();

    void onPlayLeftOutAnimation();

    /**
     * 设置分享按钮文字样式
     */
    void setShareBtnTextAppearance(int pResId);

    /**
     * 设置分享按钮背景
     */
    void setShareBtnBackgroundResource(int pResId);

    /**
     * 设置分享按钮是否可点击
     */
    void setShareBtnClickable(boolean pClickable);

    /**
     * 设置无数据时的提示语
     */
    void onSetEmptyTip(String pEmptyTip);

    /**
     * 设置第一次测试失败时的提示语
     */
    void onSetFirstTimeFailedTip(String pEmptyTip);

    /**
     * 设置无数据时的提示语是否可见
     */
    void onVisibleEmptyTip(int pVisible);

    /**
     * 设置第一次测试失败时提示语是否可见
     */
    void onVisibleFirstTimeFailedTip(int pVisible);

    /**
     * 设置信息面板是否可见
     */
    void onVisiblePanel(int pVisible);

    /**
     * 设置右边箭头是否显示
     */
    void onVisibleRightArrow(int pVisible);

    /**
     * 设置左边箭头是否显示
     */
    void onVisibleLeftArrow(int pVisible);

    /**
     * 获取左边箭头的可见性
     */
    int getLeftArrowVisibility();

    /**
     * 获取右边箭头的可见性
     */
    int getRightArrowVisibility();

    /**
     * 显示标题
     */
    void onShowTitle(String pTitle);

    /**
     * 画时长1 tip
     */
    void onShowTip1(String pTip);

    /**
     * 画时长2 tip
     */
    void onShowTip2(String pTip);

    /**
     * 显示睡眠质量头像
     */
    void onShowHead(Bitmap pBitmap);

    /**
     * 显示睡眠质量
     */
    void onShowSleepQuality(String pSleepQuality);

    /**
     * 要显示的第一条分析的标题
     */
    void onShowAnalysisTitle1(String pAnalysis);

    /**
     * 要显示的第一条分析
     */
    void onShowAnalysisContent1(String pAnalysis);

    /**
     * 要显示的第二条分析的标题
     */
    void onShowAnalysisTitle2(String pAnalysis);

    /**
     * 要显示的第二条分析
     */
    void onShowAnalysisContent2(String pAnalysis);

    /**
     * 要显示的第三条分析的标题
     */
    void onShowAnalysisTitle3(String pAnalysis);

    /**
     * 要显示的第三条分析的内容
     */
    void onShowAnalysisContent3(String pAnalysis);

    /**
     * 需要显示的总睡眠时间
     */
    void onShowTotalTime(String pHour, String pMinute);

    /**
     * 画需要显示的深睡时间
     */
    void onShowDeepTime(String pHour, String pMinute);

    /**
     * 画需要显示的浅睡时间
     */
    void onShowLightTime(String pHour, String pMinute);

}
