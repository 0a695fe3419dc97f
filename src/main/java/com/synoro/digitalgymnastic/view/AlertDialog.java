/*
 * A confirm screen shown as a dialog-styled activity and opened for a result. onCreate fills the
 * tip and both button labels from the Intent extras and wires both buttons to onClick. onClick
 * returns RESULT_OK for btn_ok and RESULT_CANCELED for the other button, then finishes.
 */
package com.synoro.digitalgymnastic.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;

/**
 * 以对话框样式显示的确认页面，由startActivityForResult打开：
 * 确定返回RESULT_OK，取消（或返回键、点外面）返回RESULT_CANCELED。
 * extras：msg 提示文字，okButtonText / cancleButtonText 按钮文字，cancel 点对话框外面是否关闭，
 * setOnClickListener 只有按钮给出结果：返回键、点外面关闭时返回RESULT_FIRST_USER。
 */
public class AlertDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_view);
        // Touches outside close the screen only when the cancel extra is true; its default, false,
        // keeps the screen open.
        setFinishOnTouchOutside(getIntent().getBooleanExtra("cancel", false));
        if (getIntent().getBooleanExtra("setOnClickListener", false)) {
            // Preset before any click so that closing by the back key or an outside touch reports
            // RESULT_FIRST_USER; without this extra the activity's default result,
            // RESULT_CANCELED, is reported.
            setResult(RESULT_FIRST_USER);
        }
        ((TextView) findViewById(R.id.tip)).setText(getIntent().getStringExtra("msg"));
        Button _ok = (Button) findViewById(R.id.btn_ok);
        Button _cancel = (Button) findViewById(R.id.btn_cancel);
        _ok.setText(getIntent().getStringExtra("okButtonText"));
        _cancel.setText(getIntent().getStringExtra("cancleButtonText"));
        _ok.setOnClickListener(this);
        _cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setResult(v.getId() == R.id.btn_ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
