/*
 * Forwards scanned QR text unchanged to the inherited mDao's getQROption request; nothing is
 * checked or transformed here.
 */
package com.synoro.digitalgymnastic.qr_support;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelQR extends BaseModel implements IModelQR {
    public ModelQR(Context pContext) {
        super(pContext);
    }

    @Override
    public void getQRresultFormServer(String qrinfo) {
        mDao.getQROption(qrinfo);
    }
}
