/*
 * RecyclerView adapter for dry-cargo rows, built on BaseRecyclerViewAdapter. Its onCreate and
 * onBind hooks inflate layout_item_home and fill a ViewHolder with the details text, the image,
 * the formatted view count and the creation time. Subclasses supply onBrowseViewClick, which runs
 * when the view-count text is tapped; ActivityDryCargoList implements it inline.
 */
package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.activity.venueslist.BaseRecyclerViewAdapter;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeDryFitness;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

public  abstract   class AdapterDryCargoList extends
		BaseRecyclerViewAdapter<BeanHomeDryFitness.DHealthBrowsesEntity> {

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup pViewGroup, int pViewType) {
		View _view = LayoutInflater.from(pViewGroup.getContext()).inflate(
				R.layout.layout_item_home, pViewGroup, false);
		return new ViewHolder(_view);
	}

	@Override
	public void onBind(RecyclerView.ViewHolder pViewHolder, int pRealPosition,
			final BeanHomeDryFitness.DHealthBrowsesEntity pData) {
		// Holders of any other type are left unfilled.
		if (pViewHolder instanceof ViewHolder) {
			// The shared BitmapUtils gets the default picture for both its loading and failed
			// states before each display call.
			BitmapUtils _bit = UtilBitmapHelp.getInstance();
			_bit.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
			_bit.configDefaultLoadingImage(R.mipmap.img_default_pic);
			((ViewHolder) pViewHolder).mDetail.setText(pData.getDetails());
			((ViewHolder) pViewHolder).mViewCount
					.setText(numberFormat(pData.getViewCounts()));
			_bit.display(((ViewHolder) pViewHolder).mImageView,
					pData.getImage());
			((ViewHolder) pViewHolder).mTvTime
					.setText(TextUtils.isEmpty(pData.getCreateTime()) ? "2017-01-01"
							: pData.getCreateTime());

			((ViewHolder) pViewHolder).mViewCount
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBrowseViewClick(pData);
						}
					});
		}
	}

	/**
	 * Counts below 1000 are shown as they are. Larger counts are divided by 10000 and given 万,
	 * divided again by 10000 with 亿 when that quotient still exceeds 10000, and printed with one
	 * decimal. Example: 25000 gives 2.5, so "2.5万"; 250000000 gives 25000 and then 2.5, so "2.5亿".
	 */
	private String numberFormat(int pCount) {
		String _text;
		if (pCount < 1000) {
			_text = String.valueOf(pCount);
		} else {
			float _result = pCount;
			String _unit = "";
			if (_result >= 1000) {
				_unit = "万";
				_result /= 10000;
			}
			if (_result > 10000) {
				_unit = "亿";
				_result /= 10000;
			}

			String _resultStr = String.format("%.1f", _result);
			_text = String.valueOf(_resultStr + _unit);
		}
		return _text;
	}

	/**
	 * Receives the row's own entity, which onBind captures as a final parameter.
	 */
	public abstract void onBrowseViewClick(BeanHomeDryFitness.DHealthBrowsesEntity pData);

	public static class ViewHolder extends Holder {

		public ImageView mImageView;
		public TextView mDetail;
		public TextView mViewCount;
		public TextView mTvTime;

		/**
		 * Looks up the four child views once per holder, so onBind does no lookups.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			mImageView = (ImageView) itemView.findViewById(R.id.pic);
			mDetail = (TextView) itemView.findViewById(R.id.detail);
			mViewCount = (TextView) itemView.findViewById(R.id.viewCount);
			mTvTime = (TextView) itemView.findViewById(R.id.time);
		}
	}

}
