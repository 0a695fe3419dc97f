/*
 * A two-button dialog built on dialog_custom_view. The constructor applies the theme, sets the tip
 * text and both labels, and hands both buttons to one listener. That listener receives the clicked
 * button and must tell the two apart; nothing here dismisses the dialog on a click.
 */
package com.synoro.digitalgymnastic.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.utils.CallBackDialogExitListener;

/**
 * 两个按钮的提示对话框：第一个按钮文字在btn_ok上，第二个在btn_cancel上，
 * 两个按钮的点击都交给监听，由监听决定是否dismiss。
 */
public class DialogExit extends Dialog {

    public DialogExit(Context pContext, String pTitle, String pOkText, String pCancelText, int pTheme,
                      CallBackDialogExitListener pListener) {
        super(pContext, pTheme);
        setContentView(R.layout.dialog_custom_view);
        ((TextView) findViewById(R.id.tip)).setText(pTitle);
        Button _ok = (Button) findViewById(R.id.btn_ok);
        Button _cancel = (Button) findViewById(R.id.btn_cancel);
        _ok.setText(pOkText);
        _cancel.setText(pCancelText);
        _ok.setOnClickListener(pListener);
        _cancel.setOnClickListener(pListener);
    }
}
