/*
 * Renders course rows: each row shows an image, a name, a content text and an add button whose
 * label and background follow isAdd. Clicking the button on a row that is not yet added calls the
 * owning fragment's addCourse. The two update methods set isAdd on matching rows in mData and
 * redraw only those rows, so callers can show adds and deletions.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.synoro.digitalgymnastic.BaseQuickAdapter;
import com.synoro.digitalgymnastic.BaseViewHolder;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CourseInfoListAdapter extends BaseQuickAdapter<BeanCourseInfo.CourseListBean> {

    /**
     * This stays null when the adapter is built with the two-argument constructor, and then
     * add-button clicks do nothing.
     */
    private FragmentCourseInfo mFragment = null;

    public CourseInfoListAdapter(int layoutResId, List<BeanCourseInfo.CourseListBean> data) {
        super(layoutResId, data);
    }

    public CourseInfoListAdapter(FragmentCourseInfo fragment, int layoutResId, List<BeanCourseInfo.CourseListBean> data) {
        this(layoutResId, data);
        this.mFragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BeanCourseInfo.CourseListBean item) {
        // The shared BitmapUtils has its placeholder images set again on every bind; the same
        // placeholder is used while loading and on failure.
        BitmapUtils _bit = UtilBitmapHelp.getInstance();
        _bit.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
        _bit.configDefaultLoadingImage(R.mipmap.img_default_pic);
        // The image URL is relative and is appended to IMAGE_IP. A null or empty URL shows the
        // placeholder directly without a load.
        if (!TextUtils.isEmpty(item.getImageUrl()))
            _bit.display((ImageView) helper.getView(R.id.course_info_image_url),
                    HttpConnectUtils.IMAGE_IP.concat(item.getImageUrl()));
        else
            ((ImageView) helper.getView(R.id.course_info_image_url)).setImageResource(R.mipmap.img_default_pic);

        helper.getView(R.id.course_info_textview_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An isAdd of 1 means the course is already added, so the button ignores clicks on
                // that row.
                if (mFragment != null && item.getIsAdd() != 1) {
                    mFragment.addCourse(item.getPlanId());
                }
            }
        });

        helper.setText(R.id.course_info_textview_name, TextUtils.isEmpty(item.getPlanName()) ? "" : item.getPlanName());
        helper.setText(R.id.course_info_textview_content, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        helper.setText(R.id.course_info_textview_btn, item.getIsAdd() == 1 ? mContext.getString(R.string.tip_added) : mContext.getString(R.string.tip_course));
        helper.setBackgroundRes(R.id.course_info_textview_btn, item.getIsAdd() == 1 ? R.mipmap.icon_added_course : R.mipmap.icon_add_course);
        helper.getView(R.id.course_info_textview_content).setAlpha(0.8f);
    }

    /**
     * Stops at the first row with a matching plan id, so only that row is marked added and
     * redrawn.
     */
    public void updateAddCourseInfo(long planId) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getPlanId() == planId) {
                mData.get(i).setIsAdd(1);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateData(long[] deletedPlanIds) {//更新数据

        // Each row is checked against every deleted id, and the inner break stops at the first
        // match, so each row is reset and redrawn at most once.
        for (int i = 0; i < mData.size(); i++) {
            for (long _id : deletedPlanIds) {
                if (mData.get(i).getPlanId() == _id) {
                    mData.get(i).setIsAdd(0);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
