/*
 * Shows device types as a two-column grid: adapter row p holds list items 2p and 2p+1. Tapping
 * either half starts ActivityPlanAction, passing that item's id and name as the extras
 * "oncesporttype" and "oncesportname". The row count rounds up, so an odd last item gets its own
 * row with the right half hidden. Each image URL is HttpConnectUtils.IMAGE_IP plus the item's
 * icon. The URL is displayed through the BitmapUtils from UtilBitmapHelp, which the constructor
 * sets to use one placeholder for both loading and failure.
 */
package com.synoro.digitalgymnastic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.ActivityPlanAction;
import com.synoro.digitalgymnastic.entitiy.DeviceType;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class AdapterDevice extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list here is replaced by the constructor argument, which is kept by reference.
     */
    private ArrayList<DeviceType.Device> mList = new ArrayList<DeviceType.Device>();
    private BitmapUtils _bit;

    public AdapterDevice(Context context, ArrayList<DeviceType.Device> list) {
        mContext = context;
        mList = list;
        _bit = UtilBitmapHelp.getInstance();
        _bit.configDefaultLoadFailedImage(R.mipmap.img_load_default_bg);   //加载失败图片
        _bit.configDefaultLoadingImage(R.mipmap.img_load_default_bg); //加载占位图片
    }

    @Override
    public int getCount() {
        // Two items per row, rounded up: 5 devices give 3 rows, 4 give 2, and 0 give 0.
        return mList.size() % 2 == 0 ? mList.size() / 2 : mList.size() / 2 + 1;//每行两个
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index rather than a device, so device data must be read from mList at
        // position*2 and position*2+1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tv_first;
        TextView tv_second;
        View v_divider;
        LinearLayout id_left_layout;
        LinearLayout id_right_layout;
        ImageView iv_image_first;
        ImageView iv_image_second;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_listview_item_device, null);
            holder.tv_first = (TextView) convertView.findViewById(R.id.tv_first);
            holder.tv_second = (TextView) convertView.findViewById(R.id.tv_second);
            holder.v_divider = convertView.findViewById(R.id.v_divider);
            holder.iv_image_first = (ImageView) convertView.findViewById(R.id.iv_image_first);
            holder.iv_image_second = (ImageView) convertView.findViewById(R.id.iv_image_second);
            holder.id_right_layout=(LinearLayout)convertView.findViewById(R.id.id_right_layout);
            holder.id_left_layout=(LinearLayout)convertView.findViewById(R.id.id_left_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both halves are filled only when the row's second index exists, as in rows 0 and 1 of a
        // 5-item list.
        if (position*2 < mList.size() && (position*2 + 1) < mList.size()) {
            String imageFirst = HttpConnectUtils.IMAGE_IP + mList.get(position*2).icon;
            String imageSecond = HttpConnectUtils.IMAGE_IP + mList.get(position*2+1).icon;
            // Any cached bitmap for each URL is dropped before display, so the images are loaded
            // again each time the row is bound.
            _bit.clearCache(imageFirst);
            _bit.clearCache(imageSecond);
            _bit.display(holder.iv_image_first, HttpConnectUtils.IMAGE_IP + mList.get(position*2).icon);
            _bit.display(holder.iv_image_second, HttpConnectUtils.IMAGE_IP + mList.get(position*2+1).icon);
            holder.tv_first.setText(mList.get(position*2).name);
            holder.tv_second.setText(mList.get(position*2+1).name);
            holder.id_right_layout.setVisibility(View.VISIBLE);
            holder.id_right_layout.setEnabled(true);
        } else if (position*2 < mList.size() && (position*2 + 1) >= mList.size()) {
            String imageFirst = HttpConnectUtils.IMAGE_IP + mList.get((position)*2).icon;
            _bit.clearCache(imageFirst);
            holder.tv_first.setText(mList.get(position*2).name);
            _bit.display(holder.iv_image_first, HttpConnectUtils.IMAGE_IP + mList.get(position*2).icon);
            // INVISIBLE rather than GONE keeps the right half's space, so the left half keeps the
            // same width as in full rows.
            holder.id_right_layout.setVisibility(View.INVISIBLE);
            holder.id_right_layout.setEnabled(false);
        }
        // The listeners are set again on every bind because a recycled row may now stand for a
        // different position; each listener captures the final position of this bind.
        holder.id_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent=new Intent(parent.getContext(), ActivityPlanAction.class);
                _intent.putExtra("oncesporttype",mList.get(position*2).id);
                _intent.putExtra("oncesportname",mList.get(position*2).name);
                parent.getContext().startActivity(_intent);
            }
        });
        holder.id_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent=new Intent(parent.getContext(), ActivityPlanAction.class);
                _intent.putExtra("oncesporttype",mList.get(position*2+1).id);
                _intent.putExtra("oncesportname",mList.get(position*2+1).name);
                parent.getContext().startActivity(_intent);
            }
        });
        return convertView;
    }
}
