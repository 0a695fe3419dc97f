/*
 * Adapter that lists a user's body measurement indicators from a HomeBodyDataV14, with the
 * unqualified items first and the qualified ones after. When the data's status is 1, a header line
 * shows above the first row of each group, stating how many items are in it. Each row can be
 * expanded with its arrow to show advice, and only one row is open at a time. Tapping the row body
 * opens ActivityBodyExplainDetail for that indicator type. setClickableOfArrow turns off both the
 * arrow and the row tap at once.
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

import com.synoro.digitalgymnastic.ActivityBodyExplainDetail;
import com.synoro.digitalgymnastic.entitiy.PhysicalData;
import com.synoro.digitalgymnastic.view.BodyStateViewV14;
import com.synoro.digitalgymnastic.view.HomeBodyDataV14;
import com.dorletix.enterprisedigital.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter4BodyBottomListView extends BaseAdapter {

    private List<PhysicalData> mList;
    /**
     * Count of qualified items; used in the header text and to tell when one group is empty.
     */
    private Integer qualified;//合格
    /**
     * Count of unqualified items; it is also the position of the first qualified row, because that
     * group is added to the list second.
     */
    private Integer unqualified;//不合格
    private HomeBodyDataV14 mHomeBodyData;
    private Context mContext;
    /**
     * Headers are only drawn when this is 1; any other value hides them on every row.
     */
    private int mStatus = 0;
    /**
     * Gates both the arrow toggle and the row tap; set through setClickableOfArrow.
     */
    private boolean isClickable = true;

    public Adapter4BodyBottomListView(Context mContext, HomeBodyDataV14 pHomeBodyDataV14) {
        this.mContext = mContext;
        qualified = pHomeBodyDataV14.getQualified();
        unqualified = pHomeBodyDataV14.getUnqualified();
        mStatus = pHomeBodyDataV14.getStatus();
        mList = new ArrayList<>();
        // The order matters: unqualified items come first, so positions 0 to unqualified-1 are
        // unqualified and the qualified ones follow.
        mList.addAll(pHomeBodyDataV14.getUnqualifiedList());
        mList.addAll(pHomeBodyDataV14.getQualifiedList());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder mHolder;
        // Recycled views keep their ViewHolder in the tag, so the findViewById lookups only happen
        // when a view is inflated.
        if (view == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_body_item_bone, null);
            mHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            mHolder.ll_tizhong = (LinearLayout) view.findViewById(R.id.ll_tizhong);
            mHolder.img_type = (ImageView) view.findViewById(R.id.img_type);
            mHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
            mHolder.tv_value = (TextView) view.findViewById(R.id.tv_value);
            mHolder.tv_grade = (TextView) view.findViewById(R.id.tv_grade);
            mHolder.ll_group = (BodyStateViewV14) view.findViewById(R.id.ll_group);
            mHolder.ll_text_group = (LinearLayout) view.findViewById(R.id.ll_text_group);
            mHolder.img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
            mHolder.tv_explain = (TextView) view.findViewById(R.id.tv_explain);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        if (mStatus == 1) {
            // Only row 0 gets a header by default; every other row hides it, which also clears
            // headers left on recycled views.
            if (i == 0) {
                mHolder.tv_title.setVisibility(View.VISIBLE);
            } else {
                mHolder.tv_title.setVisibility(View.GONE);
            }
            // If one group is empty only the other group's header is needed, and row 0 gets it.
            if (qualified == 0) {//无合格指标
                mHolder.tv_title.setText("您共有" + unqualified + "项指标不合格，请注意锻炼");
            } else if (unqualified == 0) {//无不合格指标
                mHolder.tv_title.setText("您共有" + qualified + "项正常，请注意保持");
            } else if (i == 0) {//有不合格指标
                mHolder.tv_title.setText("您共有" + unqualified + "项指标不合格，请注意锻炼");
            } else {
                // Example: with 3 unqualified and 5 qualified, row 3 is the first qualified item,
                // so it is shown again with the qualified header.
                if (i == unqualified) {//有合格指标
                    mHolder.tv_title.setText("您共有" + qualified + "项正常，请注意保持");
                    mHolder.tv_title.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mHolder.tv_title.setVisibility(View.GONE);
        }
        final PhysicalData physicalData = mList.get(i);
        //设置Title
        setTitleImgTv(physicalData.getType(), mHolder.tv_type, mHolder.img_type);

        setTVgrade(mHolder.tv_grade, physicalData.getGrade());

        mHolder.tv_explain.setText(physicalData.getAdvice());
        // The value and its unit are joined directly, with no space between them.
        mHolder.tv_value.setText(physicalData.getValue() + physicalData.getStandard().getUnit());
        mHolder.ll_group.setDataPhysical(physicalData);
        // The open state lives on the data item rather than the view, so it stays correct when
        // views are recycled.
        if (mList.get(i).isClicked()) {
            mHolder.img_arrow.setImageResource(R.mipmap.arrows_up);
            mHolder.ll_text_group.setVisibility(View.VISIBLE);
        } else {
            mHolder.img_arrow.setImageResource(R.mipmap.arrows_down);
            mHolder.ll_text_group.setVisibility(View.GONE);
        }
        mHolder.img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickable) {
                    // Passes the row's current state, so tapping an open row closes it.
                    notifyData(i, mList.get(i).isClicked());
                }
            }
        });
        mHolder.ll_tizhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickable) {
                    // Opens the explanation screen with the indicator's type code as the "type"
                    // extra.
                    Intent _intent = new Intent(mContext, ActivityBodyExplainDetail.class);
                    _intent.putExtra("type", physicalData.getType());
                    mContext.startActivity(_intent);
                }
            }
        });
        return view;
    }

    /**
     * 设置是否可以点击.
     *
     * @param pClick true/false
     */
    public void setClickableOfArrow(boolean pClick) {
        isClickable = pClick;
    }

    /**
     * 根据正常、偏高、偏低设置不同的背景颜色.
     */
    private void setTVgrade(TextView pTvGrade, int pGrade) {
        // Grade 0, 1 and 2 map to normal, high and low, each with its own background.
        if (pGrade == 0) {
            pTvGrade.setText("正常");
            pTvGrade.setBackgroundResource(R.mipmap.bg_grade_nomal);
        } else if (pGrade == 1) {
            pTvGrade.setText("偏高");
            pTvGrade.setBackgroundResource(R.mipmap.bg_grade_high);
        } else if (pGrade == 2) {
            pTvGrade.setText("偏低");
            pTvGrade.setBackgroundResource(R.mipmap.bg_grade_flat);
        }
    }

    /**
     * 根据type来设置title
     */
    private void setTitleImgTv(int pType, TextView pTv, ImageView pImg) {
        // Type codes pick the indicator's name and icon; the chain tests each listed code in turn.
        if (pType == 1) {
            pTv.setText("体质指数");
            pImg.setImageResource(R.mipmap.img_bmi_body);
        } else if (pType == 4) {
            pTv.setText("骨量");
            pImg.setImageResource(R.mipmap.img_guliang_body);
        } else if (pType == 5) {
            pTv.setText("肌肉率");
            pImg.setImageResource(R.mipmap.img_jiroulv_body);
        } else if (pType == 6) {
            pTv.setText("内脏脂肪率");
            pImg.setImageResource(R.mipmap.img_neizangzhifang_body);
        } else if (pType == 7) {
            pTv.setText("身体水分");
            pImg.setImageResource(R.mipmap.img_shentishuifen_body);
        } else if (pType == 8) {
            pTv.setText("体重");
            pImg.setImageResource(R.mipmap.img_weight_body);
        } else if (pType == 9) {
            pTv.setText("身体脂肪率");
            pImg.setImageResource(R.mipmap.img_zhifanglv_body);
        } else if (pType == 10) {
            pTv.setText("基础代谢率");
            pImg.setImageResource(R.mipmap.img_jichudaixie_body);
        }
    }

    /**
     * Sets the tapped row to the opposite of pToggle and closes all other rows. Example: with row
     * 2 open, tapping row 4 closes row 2 and opens row 4, while tapping row 2 again leaves every
     * row closed.
     */
    private void notifyData(int position, boolean pToggle) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).setClicked(!pToggle);
            } else {
                mList.get(i).setClicked(false);
            }
        }
        // Redraws the list so the arrows and advice sections match the new flags.
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_title;
        LinearLayout ll_tizhong;
        ImageView img_type;
        TextView tv_type;
        TextView tv_value;
        TextView tv_grade;
        BodyStateViewV14 ll_group;
        LinearLayout ll_text_group;
        ImageView img_arrow;
        TextView tv_explain;
    }
}
