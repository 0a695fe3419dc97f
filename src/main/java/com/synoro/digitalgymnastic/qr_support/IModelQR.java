/*
 * Model contract for sending scanned QR content to the server.
 */
package com.synoro.digitalgymnastic.qr_support;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModelQR extends IBaseModel {
    void getQRresultFormServer(String qrinfo);
}
