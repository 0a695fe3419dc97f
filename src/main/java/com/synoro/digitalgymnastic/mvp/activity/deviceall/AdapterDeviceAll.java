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
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * Adapts a list of BeanDeviceType.Device items to a ListView two per row, so row n shows items 2n
 * and 2n+1. ActivityDeviceAll uses it for both the oxygen and the power list. Each half gets a
 * name and an icon loaded by BitmapUtils from HttpConnectUtils.IMAGE_IP plus the icon path. The
 * last row of an odd-length list shows only its left half. Rows are reused through a ViewHolder
 * stored as the view's tag. A tap on either half starts ActivitySportAllDetail with that device's
 * id and name as extras.
 */
public class AdapterDeviceAll extends BaseAdapter {
    /**
     * Replaced in the constructor by the caller's own list, not a copy of it.
     */
    private ArrayList<BeanDeviceType.Device> mList = new ArrayList<>();
    private Context mContext;
    private BitmapUtils _bit;

    public AdapterDeviceAll(Context context, ArrayList<BeanDeviceType.Device> list) {
        this.mContext = context;
        this.mList = list;
        _bit = UtilBitmapHelp.getInstance();
        // The same placeholder image covers both the loading state and a failed load.
        _bit.configDefaultLoadFailedImage(R.mipmap.img_load_default_bg);
        _bit.configDefaultLoadingImage(R.mipmap.img_load_default_bg);
    }

    @Override
    public int getCount() {
        // Row count is ceil(size/2): 7 devices give 7/2+1 = 4 rows, 6 give 3 rows, and none give 0
        // rows.
        return mList.size() % 2 == 0 ? mList.size() / 2 : mList.size() / 2 + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, not a device, just as getItemId does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once, when a row is first inflated. Reused rows take their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_listview_item_device, null);
            holder.tv_first = (TextView) convertView.findViewById(R.id.tv_first);
            holder.tv_second = (TextView) convertView.findViewById(R.id.tv_second);
            holder.v_divider = convertView.findViewById(R.id.v_divider);
            holder.iv_image_first = (ImageView) convertView.findViewById(R.id.iv_image_first);
            holder.iv_image_second = (ImageView) convertView.findViewById(R.id.iv_image_second);
            holder.id_right_layout = (LinearLayout) convertView.findViewById(R.id.id_right_layout);
            holder.id_left_layout = (LinearLayout) convertView.findViewById(R.id.id_left_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both halves are filled when index 2n+1 exists. With 3 devices, row 0 uses indices 0 and
        // 1. Row 1 has index 2 but not 3, so it falls to the else-if branch.
        if (position * 2 < mList.size() && position * 2 + 1 < mList.size()) {
            _bit.display(holder.iv_image_first, HttpConnectUtils.IMAGE_IP + mList.get(position * 2).icon);
            _bit.display(holder.iv_image_second, HttpConnectUtils.IMAGE_IP + mList.get(position * 2 + 1).icon);
            holder.tv_first.setText(mList.get(position * 2).name);
            holder.tv_second.setText(mList.get(position * 2 + 1).name);
            holder.id_right_layout.setVisibility(View.VISIBLE);
            holder.id_right_layout.setEnabled(true);
        } else if (position * 2 < mList.size() && position * 2 + 1 >= mList.size()) {
            _bit.display(holder.iv_image_first, HttpConnectUtils.IMAGE_IP + mList.get(position * 2).icon);
            holder.tv_first.setText(mList.get(position * 2).name);
            // Hiding and disabling the right half keeps an odd final row to a single visible,
            // tappable item.
            holder.id_right_layout.setVisibility(View.INVISIBLE);
            holder.id_right_layout.setEnabled(false);
        }

        // The divider shows after every fourth row, at positions 3, 7, 11 and onward, where
        // (position+1)%4 == 0.
        if ((position + 1) % 4 == 0) {
            holder.v_divider.setVisibility(View.VISIBLE);
        } else {
            holder.v_divider.setVisibility(View.GONE);
        }
        // These listeners are re-attached on each bind because a recycled row can move to a new
        // position. The captured position picks item 2n here and item 2n+1 for the right half.
        holder.id_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(parent.getContext(), ActivitySportAllDetail.class);
                _intent.putExtra("oncesporttype", mList.get(position * 2).id);
                _intent.putExtra("oncesportname", mList.get(position * 2).name);
                parent.getContext().startActivity(_intent);
            }
        });
        holder.id_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(parent.getContext(), ActivitySportAllDetail.class);
                _intent.putExtra("oncesporttype", mList.get(position * 2 + 1).id);
                _intent.putExtra("oncesportname", mList.get(position * 2 + 1).name);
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
