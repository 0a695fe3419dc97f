/*
 * Fills venue cards for the venue list on top of BaseRecyclerViewAdapter, which handles the
 * header, footer and click wiring. Each data row inflates venueslist_cardview. The name and
 * address are bound as text, and the icon is loaded from the bean's icon value through xUtils
 * BitmapUtils.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

public class AdapterVenuesList extends BaseRecyclerViewAdapter<BeanVenueList.VenueListBean> {
	
	
	/**
	 * Caches the three card views once per inflated row so binding does not search the layout
	 * again.
	 */
	public static class ViewHolder extends BaseRecyclerViewAdapter.Holder {
			public ImageView mImageView;
			public TextView mVenueName;
			public TextView mAddr;
			
			public ViewHolder(View itemView) {
				super(itemView);
				mVenueName = (TextView) itemView.findViewById(R.id.name);
				mImageView = (ImageView) itemView.findViewById(R.id.pic);
				mAddr = (TextView) itemView.findViewById(R.id.addr);
			}
	}

	@Override
	public RecyclerView.ViewHolder onCreate(ViewGroup pViewGroup, int pViewType) {
		// Inflated against the parent without attaching, as RecyclerView requires for item views.
		View _view = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.venueslist_cardview, pViewGroup, false);
		return new ViewHolder(_view);
	}

	@Override
	public void onBind(RecyclerView.ViewHolder pViewHolder, int pRealPosition, BeanVenueList.VenueListBean pData) {
		// The type check passes over header and footer Holders, which are not this ViewHolder.
		if (pViewHolder instanceof ViewHolder) {
			// Placeholder and failure images are set on this BitmapUtils before each display. The
			// icon slot therefore shows the default background while loading or when loading
			// fails.
			BitmapUtils _bit = UtilBitmapHelp.getInstance();
			_bit.configDefaultLoadFailedImage(R.mipmap.img_load_default_bg);
			_bit.configDefaultLoadingImage(R.mipmap.img_load_default_bg);
			((ViewHolder) pViewHolder).mVenueName.setText(pData.getName());
			((ViewHolder) pViewHolder).mAddr.setText(pData.getAddress());
			_bit.display(((ViewHolder) pViewHolder).mImageView, pData.getIcon());
		}
	}
	


}
