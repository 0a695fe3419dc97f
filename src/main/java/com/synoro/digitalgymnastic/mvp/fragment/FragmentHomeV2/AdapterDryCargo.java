/*
 * RecyclerView adapter for the home page's dry-cargo cards. It keeps its own list of entries,
 * inflates rv_item_dry_cargo into DryCargoViewHolder, and binds the image through the shared
 * BitmapUtils, the details text and a shortened view count. Taps on a card go to the
 * OnItemClickListener set from outside. Taps on the count go to onBrowseViewClick, which a
 * subclass supplies.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterDryCargo extends RecyclerView.Adapter<DryCargoViewHolder>
{
	public OnItemClickListener mItemClickListener;
	private              Context                          mContext;
	private              List<BeanHomeDryFitness.DHealthBrowsesEntity> mList = new ArrayList<>();
	private final        LayoutInflater                   mInflater;
	
	public void setDryCargoData(List<BeanHomeDryFitness.DHealthBrowsesEntity> pList)
	{
		// A null or empty list is ignored and the old entries stay; nothing is notified here, so
		// the caller must refresh the adapter after a change.
		if (pList != null && pList.size() != 0)
		{
			mList.clear();
			mList.addAll(pList);
		}
	}
	
	public AdapterDryCargo(Context mContext)
	{
		this.mContext = mContext;
		mList.clear();
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public AdapterDryCargo(Context mContext, List<BeanHomeDryFitness.DHealthBrowsesEntity> pList)
	{
		this(mContext);
		// pList must not be null, since ArrayList.addAll throws NullPointerException on it.
		mList.addAll(pList);
	}
	
	@Override
	public DryCargoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View _itemView = mInflater.inflate(R.layout.rv_item_dry_cargo, parent, false);
		return new DryCargoViewHolder(_itemView);
	}
	
	@Override
	public void onBindViewHolder(final DryCargoViewHolder holder, final int position)
	{
		// The shared instance gets its default loading and failure images set again on every bind
		// before the entry's image is loaded.
		BitmapUtils _bmpUtils = UtilBitmapHelp.getInstance();
		_bmpUtils.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
		_bmpUtils.configDefaultLoadingImage(R.mipmap.img_default_pic);
		_bmpUtils.display(holder.mIvImage, mList.get(position).getImage());
		holder.mTvDetails.setText(mList.get(position).getDetails());
		holder.mTvViewCounts.setText(numberFormat(mList.get(position).getViewCounts()));
		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// setOnItemClickListener must have been called before any card is tapped, or this
				// call meets a null listener.
				mItemClickListener.onItemClick(holder, position);
			}
		});
		holder.mTvViewCounts.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBrowseViewClick(position);
			}
		});
	}
	
	/**
	 * 数字格式化
	 */
	private String numberFormat(int pCount)
	{
		// Counts under 1000 print as they are. Larger counts are divided by 10000 and tagged 万, so
		// 12345 gives 1.2345 and then "1.2万". If the quotient still exceeds 10000, it is divided
		// again and tagged 亿: 200000000 gives 20000, then "2.0亿".
		if (pCount < 1000)
		{
			return String.valueOf(pCount);
		} else
		{
			float _result = pCount;
			String _unit = "";
			if (_result >= 1000)
			{
				_unit = "万";
				_result = _result / 10000;
			}
			if (_result > 10000)
			{
				_unit = "亿";
				_result = _result / 10000;
			}
			String _resultStr = String.format("%.1f", _result);
			return String.valueOf(_resultStr + _unit);
		}
	}
	
	protected abstract void onBrowseViewClick(int pPosition);
	
	@Override
	public int getItemCount()
	{
		return mList.size();
	}
	
	public void setOnItemClickListener(OnItemClickListener pItemClickListener)
	{
		mItemClickListener = pItemClickListener;
	}
	
	public void updateItem(int pLocation, BeanHomeDryFitness.DHealthBrowsesEntity pData)
	{
		// pLocation must be a valid index, or List.set throws IndexOutOfBoundsException; only that
		// row is redrawn.
		mList.set(pLocation, pData);
		notifyItemChanged(pLocation);
	}
	
	public interface OnItemClickListener
	{
		
		void onItemClick(RecyclerView.ViewHolder pHolder, int pPosition);
	}
}
