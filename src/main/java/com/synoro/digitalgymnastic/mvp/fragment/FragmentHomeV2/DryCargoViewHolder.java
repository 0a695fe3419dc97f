/*
 * Looks up the image, details and view-count views of one rv_item_dry_cargo row once, so
 * AdapterDryCargo can fill them on each bind.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;

public class DryCargoViewHolder extends RecyclerView.ViewHolder
{
	public ImageView mIvImage;
	public TextView mTvDetails;
	public TextView mTvViewCounts;
	public DryCargoViewHolder(View itemView)
	{
		super(itemView);
		mIvImage = (ImageView) itemView.findViewById(R.id.iv_item_img);
		mTvDetails = (TextView) itemView.findViewById(R.id.tv_item_details);
		mTvViewCounts = (TextView) itemView.findViewById(R.id.tv_item_view_counts);
	}
}
