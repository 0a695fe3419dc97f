/*
 * Binds a list of items into a RecyclerView using one row layout. onCreateViewHolder inflates that
 * layout. onBindViewHolder hands each item to the subclass's convert, attaches a click listener
 * and may run a scale-in animation. mData is the only source for getItem, getItemCount and
 * binding. setNewData swaps the list and resets the animation marker.
 */
package com.synoro.digitalgymnastic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synoro.digitalgymnastic.mvp.activity.profilesource.ScaleInAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：子类只在 convert 里把一条数据填进行里。
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	/** openLoadAnimation 的参数：放大进入 */
	public static final int SCALEIN = 0x00000002;

	/**
	 * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
	 * created.
	 */
	protected Context mContext;
	protected List<T> mData;
	private final int mLayoutResId;
	private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
	private boolean mOpenAnimation = false;
	/**
	 * Highest position already animated; only rows beyond it animate, so scrolling back up shows
	 * no animation.
	 */
	private int mLastPosition = -1;

	/**
	 * data 为 null 时从空列表开始
	 */
	public BaseQuickAdapter(int layoutResId, List<T> data) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up after
		// a notify call.
		mData = data == null ? new ArrayList<T>() : data;
		mLayoutResId = layoutResId;
	}

	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public void setNewData(List<T> data) {
		mData = data == null ? new ArrayList<T>() : data;
		// Reset so that the rows of the new list animate again from position 0.
		mLastPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * 只有 SCALEIN 一种动画，其他值关闭动画
	 */
	public void openLoadAnimation(int animationType) {
		mOpenAnimation = animationType == SCALEIN;
	}

	/**
	 * 分页加载要有 RequestLoadMoreListener 来取下一页；页面一次取回整个分类（pageSize 条以内），
	 * 不设监听，所以这里不加"加载更多"的底栏。
	 */
	public void openLoadMore(int pageSize, boolean enable) {
	}

	/**
	 * 一次加载结束后刷新列表
	 */
	public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
		notifyDataSetChanged();
	}

	public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
		mOnRecyclerViewItemClickListener = listener;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, int position) {
		convert(holder, mData.get(position));
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnRecyclerViewItemClickListener != null) {
					// Reads the position at click time, because the holder may have moved since it
					// was bound.
					mOnRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition());
				}
			}
		});
		// Example: rows 0 to 5 animate on first show, leaving mLastPosition at 5. Scrolling back
		// to row 3 binds it without animation, and row 6 animates.
		if (mOpenAnimation && position > mLastPosition) {
			ScaleInAnimation.start(holder.itemView);
			mLastPosition = position;
		}
	}

	protected abstract void convert(BaseViewHolder helper, T item);

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface RequestLoadMoreListener {
		void onLoadMoreRequested();
	}
}
