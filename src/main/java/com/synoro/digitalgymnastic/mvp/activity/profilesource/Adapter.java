/*
 * RecyclerView adapter for a course list whose rows are SlidingButtonViews. It tracks at most one
 * open row in mMenu, so a touch on another row, or a tap on the content, closes that row first; a
 * tap on a closed row reports the click. Row clicks, delete taps and the emptied-list state are
 * passed to the context, which the constructor casts to the listener interface. Rows animate in
 * only the first time they appear below the furthest row shown so far.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 我的课程列表：每行左滑出删除按钮；点击行和删除交给 context（须实现 IonSlidingViewClickListener）。
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> implements
		SlidingButtonView.IonSlidingButtonListener {

	private Context mContext;
	private IonSlidingViewClickListener mIDeleteBtnClickListener;
	private ArrayList<BeanProfileSource.ProfileSourceItem> mDatas;
	/**
	 * The row currently slid open, or null when no row is recorded as open.
	 */
	private SlidingButtonView mMenu = null;
	/**
	 * The constructor sets this loader's loading and failure images to the default picture.
	 */
	private BitmapUtils _bit = UtilBitmapHelp.getInstance();
	/**
	 * The highest position animated so far; rows at or below it are not animated again when they
	 * are rebound while scrolling back.
	 */
	private int mLastPosition = -1;

	public Adapter(Context context, ArrayList<BeanProfileSource.ProfileSourceItem> pList) {
		mContext = context;
		// Throws ClassCastException during construction if the context does not implement
		// IonSlidingViewClickListener.
		mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
		mDatas = pList;
		_bit.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
		_bit.configDefaultLoadingImage(R.mipmap.img_default_pic);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_profile_source_rcv, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		BeanProfileSource.ProfileSourceItem _item = mDatas.get(position);
		// The content is stretched to the screen width, so the delete button stays off screen
		// until the row is slid.
		holder.layout_content.getLayoutParams().width = mContext.getResources().getDisplayMetrics().widthPixels;
		holder.tv_name.setText(_item.getPlanName());
		holder.tv_content.setText(_item.getContent());
		if (!TextUtils.isEmpty(_item.getImageUrl())) {
			_bit.display(holder.iv_image, HttpConnectUtils.IMAGE_IP + _item.getImageUrl());
		} else {
			holder.iv_image.setImageResource(R.mipmap.img_default_pic);
		}
		holder.layout_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMenu != null) {
					closeMenu();
				} else {
					// getLayoutPosition is read at click time instead of the bound position, so
					// the index stays correct after earlier rows have been removed.
					int n = holder.getLayoutPosition();
					mIDeleteBtnClickListener.onItemClick(v, n, mDatas.get(n));
				}
			}
		});
		holder.btn_Delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int n = holder.getLayoutPosition();
				mIDeleteBtnClickListener.onDeleteBtnCilck(v, n, mDatas.get(n));
			}
		});
		// 新出现的行放大进入
		if (position > mLastPosition) {
			// For example, binding positions 0, 1 and 2 animates each of them, but scrolling back
			// to 1 does not, because 1 is not above mLastPosition 2.
			ScaleInAnimation.start(holder.itemView);
			mLastPosition = position;
		}
	}

	/**
	 * 服务器确认删除后移除该行；删空时告诉页面显示空状态
	 */
	public void removeData(int position) {
		if (mMenu != null) {
			closeMenu();
		}
		mDatas.remove(position);
		notifyItemRemoved(position);
		// Called after every removal, with true only when the list has just become empty.
		mIDeleteBtnClickListener.onLastView(mDatas.isEmpty());
	}

	@Override
	public void onMenuIsOpen(View view) {
		mMenu = (SlidingButtonView) view;
	}

	@Override
	public void onDownOrMove(SlidingButtonView slidingButtonView) {
		// A touch on a different row closes the open one; a touch on the open row itself is left
		// for that row's own release handling.
		if (mMenu != null && mMenu != slidingButtonView) {
			closeMenu();
		}
	}

	private void closeMenu() {
		mMenu.closeMenu();
		mMenu = null;
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView btn_Delete;
		TextView tv_name;
		TextView tv_content;
		ImageView iv_image;
		ViewGroup layout_content;

		MyViewHolder(View itemView) {
			// The row root must be a SlidingButtonView, because this constructor casts it and
			// registers the adapter as its listener.
			super(itemView);
			btn_Delete = (TextView) itemView.findViewById(R.id.tv_delete);
			tv_name = (TextView) itemView.findViewById(R.id.tv_source_name);
			tv_content = (TextView) itemView.findViewById(R.id.tv_source_content);
			iv_image = (ImageView) itemView.findViewById(R.id.iv_source_image);
			layout_content = (ViewGroup) itemView.findViewById(R.id.layout_content);
			((SlidingButtonView) itemView).setSlidingButtonListener(Adapter.this);
		}
	}

	/**
	 * 点击行、删除按钮和列表删空的回调
	 */
	public interface IonSlidingViewClickListener {
		void onItemClick(View view, int position, BeanProfileSource.ProfileSourceItem bean);

		void onDeleteBtnCilck(View view, int position, BeanProfileSource.ProfileSourceItem bean);

		void onLastView(boolean isLast);
	}
}
