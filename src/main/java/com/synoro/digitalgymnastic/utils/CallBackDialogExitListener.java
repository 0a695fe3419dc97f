package com.synoro.digitalgymnastic.utils;

import android.view.View;

/**
 * 对话框按钮的回调：对话框把按钮的点击交给 onClick(View)，由 view.getId() 区分按钮
 */
public interface CallBackDialogExitListener extends View.OnClickListener {
}
