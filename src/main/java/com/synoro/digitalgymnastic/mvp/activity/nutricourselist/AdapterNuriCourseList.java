/*
 * Abstract RecyclerView adapter that fills layout_item_home rows from carousel entries, with
 * onCreate and onBind as the hooks the base adapter calls. Each bind sets the detail text, a
 * shortened view count, the image through the shared BitmapUtils, and the creation time or a fixed
 * placeholder string. A tap on the view-count label goes to onBrowseViewClick, which a subclass
 * must supply.
 */
package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.activity.venueslist.BaseRecyclerViewAdapter;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeCarousel;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * 营养课程列表Adapter
 */
public abstract class AdapterNuriCourseList extends BaseRecyclerViewAdapter<BeanHomeCarousel.CarouselListEntity> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup pViewGroup, int pViewType) {
        View _view = LayoutInflater.from(pViewGroup.getContext()).inflate(R.layout.layout_item_home, pViewGroup, false);
        return new ViewHolder(_view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder pViewHolder, final int pRealPosition, final BeanHomeCarousel.CarouselListEntity pData) {

        // Only holders built by onCreate are filled; any other holder type is left as it is.
        if (pViewHolder instanceof ViewHolder) {

            // The BitmapUtils instance comes from UtilBitmapHelp, so these default images are
            // reapplied to that same instance on every bind.
            BitmapUtils _bit = UtilBitmapHelp.getInstance();
            _bit.configDefaultLoadFailedImage(R.mipmap.img_default_pic); //设置加载失败的默认显示图片
            _bit.configDefaultLoadingImage(R.mipmap.img_default_pic); //设置加载时的默认显示图片；

            ((ViewHolder) pViewHolder).mDetail.setText(pData.getDetails());
            ((ViewHolder) pViewHolder).mViewCount.setText(numberFormat(pData.getViewCounts()));
            _bit.display(((ViewHolder) pViewHolder).mImageView, pData.getImage());

            ((ViewHolder) pViewHolder).mTvTime.setText(TextUtils.isEmpty(pData.getCreateTime()) ? "2016-01-01" : pData.getCreateTime());

            ((ViewHolder) pViewHolder).mViewCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBrowseViewClick(pData);
                }
            });
        }

    }

    /**
     * Counts below 1000 are shown as plain digits. Otherwise the count is divided by 10000 and
     * formatted with one decimal and the unit 万. Example: 12345 becomes 1.2345, then 1.2万.
     */
    private String numberFormat(int pCount) {
        String countStr;

        if (pCount < 1000) {
            countStr = String.valueOf(pCount);
        } else {
            float _result = pCount;
            String _unit = "";

            if (_result >= 1000) {
                _unit = "万";
                _result /= 10000f;

            }
            // The result is divided again only when it still exceeds 10000 after the first
            // division, which means the count was above 100,000,000. Example: 250,000,000 becomes
            // 25000, then 2.5 with the unit 亿.
            if (_result > 10000) {
                _unit = "亿";
                _result /= 10000f;
            }

            String _resultStr = String.format("%.1f", _result);
            countStr = String.valueOf(_resultStr + _unit);
        }

        return countStr;

    }

    /**
     * Called with the bound entry when that row's view-count label is tapped.
     */
    public abstract void onBrowseViewClick(BeanHomeCarousel.CarouselListEntity pData);

    public static class ViewHolder extends BaseRecyclerViewAdapter.Holder {

        public ImageView mImageView;
        public TextView mDetail;
        public TextView mViewCount;
        public TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.pic);
            mDetail = (TextView) itemView.findViewById(R.id.detail);
            mViewCount = (TextView) itemView.findViewById(R.id.viewCount);
            mTvTime = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
