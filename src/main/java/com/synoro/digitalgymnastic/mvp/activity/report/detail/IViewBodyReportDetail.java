/*
 * Declares the callbacks a presenter uses to fill the body test report detail screen. Most
 * sections arrive as an onShow method that takes ready-made strings, and several of them are
 * paired with a set...Progress method that takes an int for a progress bar. The limb and trunk
 * entries come in pairs with and without a Fat suffix. Both methods in each pair share one
 * signature.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.detail;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

/**
 * 体测报告界面
 */
interface IViewBodyReportDetail extends IBaseView {

    void onShowTitle(String pTitle);

    /**
     * Takes two ints rather than text; the mapping from each int to shown or hidden is left to the
     * implementing view.
     */
    void onVisibleTinengAndBody(int pTiNeng, int pBodyAge);

    void onShowTiXingType(int pTiType);

    void onShowShenTiChenFen(String pCJScore, String pDesc1, String pDesc2, String pDesc3);

    /**
     * Progress setters take a plain int; this contract sets no range, so the accepted range is up
     * to the implementing view.
     */
    void setShenTiChenFenProgress(int pProgress);

    void onShowPingHengNengLi(String pScore, String pDesc1, String pDesc2, String pTitle);

    void setPingHengNengLiProgress(int pProgress);

    void onShowFeiHuoLiang(String pScore, String pLeft, String pRight, String pTitle);

    void setFeiHuoLiangProgress(int pProgress);

    void onShowFanYingSuDu(String pScore, String pLeft, String pRight, String pTitle);

    void setFanYingSuDuProgress(int pProgress);

    /**
     * These ten limb and trunk methods share one parameter list: score, left and right text plus
     * an int level.
     */
    void onShowYouXiaZhiFat(String pScore, String pLeft, String pRight, int pLevel);

    void onShowYouXiaZhi(String pScore, String pLeft, String pRight, int pLevel);

    void onShowZuoXiaZhiFat(String pScore, String pLeft, String pRight, int pLevel);

    void onShowZuoXiaZhi(String pScore, String pLeft, String pRight, int pLevel);

    void onShowQuGanFat(String pScore, String pLeft, String pRight, int pLevel);

    void onShowQuGan(String pScore, String pLeft, String pRight, int pLevel);

    void onShowZuoShangZhiFat(String pScore, String pLeft, String pRight, int pLevel);

    void onShowZuoShangZhi(String pScore, String pLeft, String pRight, int pLevel);

    void onShowYouShangZhiFat(String pScore, String pLeft, String pRight, int pLevel);

    void onShowYouShangZhi(String pScore, String pLeft, String pRight, int pLevel);

    /**
     * The sections from here down to onShowTiZhiFangLiangWeight take three strings and have no
     * progress setter.
     */
    void onShowTiZhiBaiFenBi(String pfeiliang, String pniezangbili, String pfeiliangsbs);

    void onShowShenTiShuiFen(String pleft1, String pleft2, String pleft3);

    void onShowWuJiYan(String pleft1, String pleft2, String pleft3);

    void onShowGuGeJi(String pleft1, String pleft2, String pleft3);

    void onShowYaoTunBi(String pleft1, String pleft2, String pleft3);

    void onShowNeiZangZhiFang(String pleft1, String pleft2, String pleft3);

    void onShowJiChuDaiXieLv(String pleft1, String pleft2, String pleft3);

    void onShowDanBaiZhi(String pleft1, String pleft2, String pleft3);

    void onShowBMI(String pleft1, String pleft2, String pleft3);

    void onShowTiZhiFangLiang(String Score, String Left, String Right);

    void onShowJiRouLiangWeight(String Score, String Left, String Right);

    void onShowTiZhongWeight(String Score, String Left, String Right);

    void onShowTiZhiFangLiangWeight(String Score, String Left, String Right);

    /**
     * The last four scored tests return to the pattern of a progress setter plus an onShow method
     * with a title string.
     */
    void setWoLiProgress(int pProgress);

    void onShowWoLi(String Score, String Left, String Right, String title);

    void setYuanDiZongTiaoProgress(int pProgress);

    void onShowYuanDiZongTiao(String Score, String Left, String Right, String title);

    void setTiQianQuProgress(int pProgress);

    void onShowTiQianQu(String Score, String Left, String Right, String title);

    void setTaiJieCeShiProgress(int pProgress);

    void onShowTaiJieCeShi(String Score, String Left, String Right, String title);

    void onShowTestTime(String format);

    void onShowScoreTotal(String score);

    void onShowTizhong(String Score, String Left, String Right);

    void onShowUserName(String format);

    void onShowUserSax(String uSex);

    void onShowUserAge(String format);

    void onShowUserWeight(String format);

    void onShowUserHeight(String format);

    void onShowShopAddress(String format);

    /**
     * Takes a string type and an int status, unlike onShowPhysicalType, which takes only an int.
     */
    void onVisiblePhysicalHistory(String pType, int pStatus);

    void onShowUserBodyAge(String score);

    void onShowPhysicalType(int pType);
}
