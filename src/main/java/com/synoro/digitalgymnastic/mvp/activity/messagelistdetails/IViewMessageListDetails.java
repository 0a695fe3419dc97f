/*
 * The screen updates the presenter makes, implemented by the message list activity. They cover
 * filling or appending rows, switching the empty and no-network views, removing a deleted row and
 * setting the footer text.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.ArrayList;

public interface IViewMessageListDetails extends IBaseView {
    void setMessageListDetailsData(ArrayList<BeanMessageList.MessageListItem>  pPSList);
    void setRcvVisible(boolean isVisible);
    void setErrorNet(boolean isVisible);
    void deleteFailed();
    /**
     * Removes the row stored by the last delete tap, if one is pending.
     */
    void updataRcv();
    /**
     * Counts loaded messages without the footer row, and returns 0 before any data.
     */
    int getMessageListCount();
    void addDatas(ArrayList<BeanMessageList.MessageListItem> pDatas);
    void setFootTxt(String txt);
}
