/*
 * Wraps one row view and looks up its child views by id, remembering each lookup so that rebinding
 * the same row skips findViewById.
 */
package com.synoro.digitalgymnastic;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BaseQuickAdapter 的 ViewHolder：按 id 查找并缓存行里的 View
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<>();

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	public View getView(int viewId) {
		// A null from findViewById is stored too, but a null read from the cache triggers a new
		// search on the next call.
		View _view = mViews.get(viewId);
		if (_view == null) {
			_view = itemView.findViewById(viewId);
			mViews.put(viewId, _view);
		}
		return _view;
	}

	public void setText(int viewId, CharSequence value) {
		((TextView) getView(viewId)).setText(value);
	}

	public void setBackgroundRes(int viewId, int backgroundRes) {
		getView(viewId).setBackgroundResource(backgroundRes);
	}
}
