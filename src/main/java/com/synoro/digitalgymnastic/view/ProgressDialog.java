/*
 * Shows a centred, themed dialog with an animated spinner and an optional message. The public
 * constructor goes through the private themed one, sets the layout, finds the spinner and applies
 * the message. The spinner's frame animation starts on window focus changes. Dismissing clears any
 * view animation on the spinner.
 */
package com.synoro.digitalgymnastic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;

/**
 * @ClassName ProgressDialog.java
 * @description 自定义对话框
 */
public class ProgressDialog extends Dialog {
    private ImageView mImageView;
    private Context mContext;

    @Override
    public void dismiss() {
        // 清除旋转图片上的动画
        mImageView.post(new Runnable() {
            @Override
            public void run() {
                mImageView.clearAnimation();
            }
        });
        super.dismiss();
    }

    public ProgressDialog(Context pContext, String pStrMessage,
            boolean pCanceledOnTouchOutside) {
        this(pContext, R.style.CustomDialog);
        // The layout must be set before init and setMessage, or their findViewById calls return
        // null.
        setContentView(R.layout.view_custom_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        mContext = pContext;
        init(pContext);
        setMessage(pStrMessage);
        setCanceledOnTouchOutside(pCanceledOnTouchOutside);
    }

    private void init(Context pContext) {
        mImageView = (ImageView) findViewById(R.id.spinnerImageView);
    }

    private ProgressDialog(Context pContext, int pTheme) {
        super(pContext, pTheme);
    }

    @Override
    public void onWindowFocusChanged(boolean pHasFocus) {
        // The spinner background must be an AnimationDrawable, or this cast throws; start runs on
        // every focus change, gained or lost.
        AnimationDrawable _spinner = (AnimationDrawable) mImageView
                .getBackground();
        _spinner.start();
    }

    public void setMessage(String pStrMessage) {
        TextView _tvMsg = (TextView) findViewById(R.id.message);
        if (_tvMsg != null) {
            if (!TextUtils.isEmpty(pStrMessage)) {
                _tvMsg.setText(pStrMessage);
                _tvMsg.setVisibility(View.VISIBLE);
            } else {
                // An empty or null message hides the text view so it leaves no blank space.
                _tvMsg.setVisibility(View.GONE);
            }
            _tvMsg.invalidate();
        }
    }
}
