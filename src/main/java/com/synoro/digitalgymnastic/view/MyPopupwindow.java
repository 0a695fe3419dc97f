/*
 * A popup with two choices. It inflates layout_pop_tizhong at full width and wrap-content height,
 * hides the btn_gymnasium option, labels the other two buttons and gives both of them to one
 * listener.
 */
package com.synoro.digitalgymnastic.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.utils.CallBackDialogExitListener;

/**
 * 底部弹出的两个选项：第一个文字在btn_tizhongcheng上，第二个在btn_hand上，
 * 点击交给监听；点弹窗外面关闭。
 */
public class MyPopupwindow extends PopupWindow {

    public MyPopupwindow(Activity pContext, CallBackDialogExitListener pListener, String pFirst, String pSecond) {
        super(pContext.getLayoutInflater().inflate(R.layout.layout_pop_tizhong, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View _view = getContentView();
        // The content gets a white background, because the popup's own background drawable is
        // transparent.
        _view.setBackgroundResource(R.color.white);
        _view.findViewById(R.id.btn_gymnasium).setVisibility(View.GONE);
        Button _first = (Button) _view.findViewById(R.id.btn_tizhongcheng);
        Button _second = (Button) _view.findViewById(R.id.btn_hand);
        _first.setText(pFirst);
        _second.setText(pSecond);
        _first.setOnClickListener(pListener);
        _second.setOnClickListener(pListener);
        setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the popup close it.
        setOutsideTouchable(true);
    }
}
