/*
 * Spaces the cards of a horizontal RecyclerView. Every item gets a left inset, and the last item
 * alone also gets a right inset, so both outer edges match the gaps.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synoro.digitalgymnastic.utils.DisplayUtil;

/**
 * 干货横向列表的分割线：每张卡片左边留 10dp，最后一张右边也留 10dp
 */
public class DryCargoItemDecoration extends RecyclerView.ItemDecoration {

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Converts 10 dp to pixels on each call, so the gap follows screen density.
		outRect.left = DisplayUtil.dp2px(10);
		// With 5 items, only position 4 equals 5 - 1 and gets the right inset. A view with no
		// adapter position reports -1, which would only match an empty adapter.
		if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
			outRect.right = DisplayUtil.dp2px(10);
		}
	}
}
