/*
 * View contract for showing or hiding a tip and closing the screen.
 */
package com.synoro.digitalgymnastic.qr_support;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

public interface IViewQR extends IBaseView {
    void setTipTextState(String msg,boolean isShow);
    void finishView();
}
