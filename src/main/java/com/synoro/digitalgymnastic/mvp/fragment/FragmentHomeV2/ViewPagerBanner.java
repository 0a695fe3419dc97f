package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that reports every touch event to its DispatchTouchEvent before handling it, so the
 * owner can pause the auto-scroll while a finger is down.
 */
public class ViewPagerBanner extends ViewPager {

	private DispatchTouchEvent mDispatchTouchEvent;

	public ViewPagerBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDispatchTouchEvent(DispatchTouchEvent pDispatchTouchEvent) {
		mDispatchTouchEvent = pDispatchTouchEvent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDispatchTouchEvent != null) {
			mDispatchTouchEvent.dispatchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface DispatchTouchEvent {
		void dispatchEvent(MotionEvent event);
	}
}
