/*
 * Starts a ZXing barcode scan with CustomScanAct as the capture screen when a network is
 * available, otherwise shows a tip instead. A decoded result is handed to PresenterQR for a server
 * lookup, and a cancelled scan closes the screen. The presenter drives the tip text and closing
 * through the IViewQR methods.
 */
package com.synoro.digitalgymnastic.qr_support;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.utils.NetworkUtil;
import com.dorletix.enterprisedigital.R;

public class ActivityStartQR  extends BaseActivityView implements IViewQR {
    private static final int REQUEST_CODE_SCAN = 0x0000 ;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    private TextView text_msg ;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_start_qr);
        text_msg = (TextView) findViewById(R.id.id_qr_show_message);
        // Without a network no scan starts; the tip stays up and the back button is the way out.
        if (NetworkUtil.isNetwork(ActivityStartQR.this)){
            IntentIntegrator intentIntegrator = new IntentIntegrator(this);
            // Accepts every barcode format and lets the scanner rotate with the device.
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    .setOrientationLocked(false)
                    .setCaptureActivity(CustomScanAct.class)
                    .initiateScan();
        }else setTipTextState("当前网络不可用,\n请检查网络设置!",true);
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void updateIfNeed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PresenterQR(new ModelQR(this),this,this) ;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for request codes not issued by IntentIntegrator, so
        // those results fall through to super.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null){
            // Null contents means the user left the scanner without a result, so this screen
            // closes too.
            if (intentResult.getContents() == null){
                finish();
            }else {
                // The cast relies on initPresenter having created a PresenterQR.
                String ScanResult = intentResult.getContents();
                ((PresenterQR)mPresenter).getQEResultFromServer(ScanResult);
            }
        }else super.onActivityResult(requestCode, resultCode, data);
    }
    /**设置文字状态*/
    @Override
    public void setTipTextState(String msg, boolean isShow) {
        // INVISIBLE keeps the view's space in the layout.
        text_msg.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        // An empty message keeps the previous text, so hiding with "" does not clear it.
        if (!TextUtils.isEmpty(msg))
            text_msg.setText(msg);
    }

    @Override
    public void finishView() {
        finish();
    }

}
