/*
 * Adapts a list of DeviceType.Device items to a ListView two per row: row n takes items 2n and
 * 2n+1. Each half shows a device name and an icon that BitmapUtils fetches from
 * HttpConnectUtils.IMAGE_IP joined with the item's icon path. In an odd-length list the last row
 * shows only its left half. Rows are recycled through a ViewHolder kept in the view's tag. Tapping
 * a half opens ActivitySportAllDetail with that device's id and name.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.ActivitySportAllDetail;
import com.synoro.digitalgymnastic.entitiy.DeviceType;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class AdapterDevice extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy. The constructor always replaces the empty
     * initializer.
     */
    private ArrayList<DeviceType.Device> mList = new ArrayList<DeviceType.Device>();
    private Context mContext;
    private BitmapUtils _bit;

    public AdapterDevice(Context context, ArrayList<DeviceType.Device> list) {
        this.mContext = context;
        this.mList = list;
        _bit = UtilBitmapHelp.getInstance();
        // img_load_default_bg is shown both while an icon loads and when loading fails.
        _bit.configDefaultLoadFailedImage(R.mipmap.img_load_default_bg);
        _bit.configDefaultLoadingImage(R.mipmap.img_load_default_bg);
    }

    @Override
    public int getCount() {
        // Rows are half the item count rounded up: 5 items give 5/2+1 = 3 rows, 4 items give 2
        // rows, and an empty list gives 0 rows.
        return mList.size()%2==0?mList.size()/2:mList.size()/2+1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up. A recycled row reuses
        // the holder saved in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_listview_item_device, null);
            holder.tv_first=(TextView)convertView.findViewById(R.id.tv_first);
            holder.tv_second=(TextView)convertView.findViewById(R.id.tv_second);
            holder.v_divider=convertView.findViewById(R.id.v_divider);
            holder.iv_image_first=(ImageView)convertView.findViewById(R.id.iv_image_first);
            holder.iv_image_second=(ImageView)convertView.findViewById(R.id.iv_image_second);
            holder.id_right_layout=(LinearLayout)convertView.findViewById(R.id.id_right_layout);
            holder.id_left_layout=(LinearLayout)convertView.findViewById(R.id.id_left_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list size decides the row's shape. With 5 items, row 1 covers indices 2 and 3 and
        // fills both halves. Row 2 has index 4 but not 5, so it takes the branch below.
        if (position*2<mList.size()&&position*2+1<mList.size()){
            _bit.display(holder.iv_image_first, HttpConnectUtils.IMAGE_IP+mList.get(position*2).icon);
            _bit.display(holder.iv_image_second, HttpConnectUtils.IMAGE_IP+mList.get(position*2+1).icon);
            holder.tv_first.setText(mList.get(position*2).name);
            holder.tv_second.setText(mList.get(position*2+1).name);
            holder.id_right_layout.setVisibility(View.VISIBLE);
            holder.id_right_layout.setEnabled(true);
        }else if(position*2<mList.size()&&position*2+1>=mList.size()){
            _bit.display(holder.iv_image_first, HttpConnectUtils.IMAGE_IP+mList.get(position*2).icon);
            holder.tv_first.setText(mList.get(position*2).name);
            // The right half is hidden and disabled, so the last row of an odd list looks and
            // reacts like a single item.
            holder.id_right_layout.setVisibility(View.INVISIBLE);
            holder.id_right_layout.setEnabled(false);
        }

        // A divider appears under every fourth row, since (position+1)%4 is 0 at positions 3, 7,
        // 11 and so on.
        if ((position + 1) % 4 == 0) {
            holder.v_divider.setVisibility(View.VISIBLE);
        } else {
            holder.v_divider.setVisibility(View.GONE);
        }
        // Listeners are set on every bind, not only when the row is inflated, because a recycled
        // row may now stand for another position. Each listener captures the final position; this
        // one opens item 2n.
        holder.id_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(parent.getContext(), ActivitySportAllDetail.class);
                _intent.putExtra("oncesporttype",mList.get(position*2).id);
                _intent.putExtra("oncesportname",mList.get(position*2).name);
                parent.getContext().startActivity(_intent);
            }
        });
        holder.id_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(parent.getContext(), ActivitySportAllDetail.class);
                _intent.putExtra("oncesporttype",mList.get(position*2+1).id);
                _intent.putExtra("oncesportname",mList.get(position*2+1).name);
                parent.getContext().startActivity(_intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_first;
        TextView tv_second;
        ImageView iv_image_first;
        ImageView iv_image_second;
        View v_divider;
        LinearLayout id_right_layout;
        LinearLayout id_left_layout;
    }
}
