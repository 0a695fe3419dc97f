package com.synoro.digitalgymnastic.qr_support;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫码页：ActivityStartQR 通过 IntentIntegrator.setCaptureActivity 打开它，
 * 扫描由 zxing-android-embedded 的 CaptureActivity 完成，结果回到 ActivityStartQR 的 onActivityResult。
 */
public class CustomScanAct extends CaptureActivity {
}
