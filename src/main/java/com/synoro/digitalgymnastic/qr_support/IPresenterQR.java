/*
 * Presenter contract the scan screen calls with decoded QR content.
 */
package com.synoro.digitalgymnastic.qr_support;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterQR extends IBasePresenter {
    void getQEResultFromServer(String qrinfo);
}
