/*
 * A FrameLayout container that declares OnFreshListener, the callback pair for a pull-down refresh
 * (onRefresh) and a pull-up load (onLoadmore).
 */
package com.synoro.digitalgymnastic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包住列表的容器，列表的下拉刷新、上拉加载通过 OnFreshListener 回调。
 * 页面不设监听，也就不会进入刷新状态；onFinishFreshAndLoad 结束刷新与加载的状态。
 */
public class SpringView extends FrameLayout {

	public SpringView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 数据到达后调用，收起刷新和加载的状态（未在刷新时无事可做）
	 */
	public void onFinishFreshAndLoad() {
	}

	public interface OnFreshListener {
		void onRefresh();

		void onLoadmore();
	}
}
