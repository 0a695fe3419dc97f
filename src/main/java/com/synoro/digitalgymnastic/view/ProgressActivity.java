/*
 * A FrameLayout that switches between its own children and a full-size state TextView added on
 * first use. showContent shows the children. showEmpty and showError take the same path: they hide
 * the children and show the given picture above the message.
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 内容的状态容器：正常时显示布局里的内容；空数据或加载失败时隐藏内容，显示一张图和一句提示。
 */
public class ProgressActivity extends FrameLayout {

	private TextView mStateView;

	public ProgressActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void showContent() {
		setState(null, null);
	}

	public void showEmpty(Drawable pDrawable, String pMessage) {
		setState(pDrawable, pMessage);
	}

	public void showError(Drawable pDrawable, String pMessage) {
		setState(pDrawable, pMessage);
	}

	/**
	 * pMessage 为 null 时显示内容，否则显示状态提示（图在字的上方）
	 */
	private void setState(Drawable pDrawable, String pMessage) {
		// The state view is created once and stays a child afterwards, so the loop below has to
		// hide it when the content is shown.
		if (mStateView == null) {
			mStateView = new TextView(getContext());
			mStateView.setGravity(Gravity.CENTER);
			addView(mStateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		for (int i = 0; i < getChildCount(); i++) {
			View _child = getChildAt(i);
			// A child is visible when it is the state view and a message is given, or when it is
			// content and the message is null; a null message passed to showEmpty therefore shows
			// the content.
			_child.setVisibility((_child == mStateView) == (pMessage != null) ? VISIBLE : GONE);
		}
		mStateView.setText(pMessage);
		mStateView.setCompoundDrawablesWithIntrinsicBounds(null, pDrawable, null, null);
	}
}
