/*
 * Callbacks the presenter uses to fill the report screen. Header values arrive as ready-made
 * strings, visibility flags as View constants, and the body type as an int code. The seven fitness
 * tests each come as a pair: an onShow method with four strings (measured, average, full score,
 * earned score) and a set...Progress method with the star count. Two list callbacks at the end
 * carry the exception tags and the body-shape entries.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.List;

interface IViewBodyReport extends IBaseView {

    public void onShowTitle(String pTitle);

    public void onShowScoreTotal(String pScore);

    /**
     * An int code that the view turns into a label; codes outside its known range change nothing.
     */
    public void onShowPhysicalType(int pType);

    public void onVisiblePhysicalType(int pVisible);

    public void onShowShopAddress(String pAddress);

    public void onShowTestTime(String pTime);

    public void onShowUserName(String pName);

    public void onShowUserSax(String pSax);

    public void onShowUserAge(String pAge);

    public void onShowUserHeight(String pHeight);

    public void onShowUserWeight(String pWeight);

    public void onShowUserBodyAge(String pBodyAge);

    public void onVisibleBodyAge(int pVisible);

    public void onVisiblePhysicalHistory(String pHistory,int pVisible);

    public void onVisibleTiNeng(int pVisible);

    public void onVisibleTiChenFen(int pVisible);

    /**
     * First of seven pairs; each pair fills one numbered row on the screen.
     */
    public void onShowYuanDiZongTiao(String pReality, String pAverage, String pScoreTotal, String pScore);

    public void setYuanDiZongTiaoProgress(int progress);

    public void onShowWoLi(String pReality, String pAverage, String pScoreTotal, String pScore);

    public void setWoLiProgress(int progress);

    public void onShowFeiHuoLiang(String pReality, String pAverage, String pScoreTotal, String pScore);

    public void setFeiHuoLiangProgress(int progress);

    public void onShowFanYingSuDu(String pReality, String pAverage, String pScoreTotal, String pScore);

    public void setFanYingSuDuProgress(int progress);

    public void onShowTaiJieCeShi(String pReality, String pAverage, String pScoreTotal, String pScore);

    public void setTaiJieCeShiProgress(int progress);

    public void onShowPingHengNengLi(String pReality, String pAverage, String pScoreTotal, String pScore);

    public void setPingHengNengLiProgress(int progress);

    public void onShowTiQianQu(String pReality, String pAverage, String pScoreTotal, String pScore);

    public void setTiQianQuProgress(int progress);

    public void onVisibleExeption(int pVisible);

    /**
     * Tags go into three rows by the total length of their names so far.
     */
    public void onShowExeption(List<Bean4BodyReport.UnqualifiedListEntity> pListExeption);

    public void onShowPhysical(List<Bean4BodyReport.BodyShapInfoListEntity> pListPhysical);


}
