/*
 * A horizontal scroll row that snaps when released. Down and move touches notify the listener so
 * it can close other open rows. On release or cancel, the scroll position decides whether the row
 * snaps fully open and reports that, or closes.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 可左滑出删除按钮的列表项。唯一的子View是一行：内容在前（宽度由适配器设为屏宽），删除按钮在最后；
 * 松手时滑过删除按钮一半宽度就展开，否则收回。
 */
public class SlidingButtonView extends HorizontalScrollView {

	private IonSlidingButtonListener mListener;

	public SlidingButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public void setSlidingButtonListener(IonSlidingButtonListener listener) {
		mListener = listener;
	}

	/** 删除按钮的宽度，即能滑出的距离 */
	private int getMenuWidth() {
		ViewGroup _row = (ViewGroup) getChildAt(0);
		// Assumes the first child is a ViewGroup whose last child is the delete button; its width
		// is 0 before layout.
		return _row.getChildAt(_row.getChildCount() - 1).getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (mListener != null) {
					mListener.onDownOrMove(this);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// For example, with a 200 px button, a release at scrollX 100 opens the row (100
				// >= 100), and a release at 99 closes it.
				if (getScrollX() >= getMenuWidth() / 2) {
					smoothScrollTo(getMenuWidth(), 0);
					if (mListener != null) {
						mListener.onMenuIsOpen(this);
					}
				} else {
					closeMenu();
				}
				// Returning true consumes the release, so the scroll view's own fling handling
				// does not override the snap.
				return true;
		}
		return super.onTouchEvent(ev);
	}

	public void closeMenu() {
		smoothScrollTo(0, 0);
	}

	public interface IonSlidingButtonListener {
		void onMenuIsOpen(android.view.View view);

		void onDownOrMove(SlidingButtonView slidingButtonView);
	}
}
