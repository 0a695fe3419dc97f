/*
 * Builds the video course screen: it inflates the layout and binds the views with xUtils, creates
 * the presenter and model, and then asks the presenter to set up the titles, tabs and pager. The
 * presenter drives the screen through the IViewVideoCourse methods, which set the title text and
 * hand out the tab container and the ViewPager. One instance is cached in a static field and
 * cleared when it is destroyed. The header buttons either finish the host activity or open another
 * page through it, so the host must be an ActivityVideoCourse.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.activity.profilesource.ActivityProfileSource;
import com.synoro.digitalgymnastic.mvp.activity.videocourse.ActivityVideoCourse;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseFragmentView;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class FragmentVideoCourse extends BaseFragmentView implements IViewVideoCourse {

    @ViewInject(R.id.course_header)
    LinearLayout mCourseHeader;
    @ViewInject(R.id.tv_right)
    TextView     mRightTitle;
    @ViewInject(R.id.title)
    TextView     mTitle;
    private String TAG = FragmentVideoCourse.class.getSimpleName();
    /**
     * Shared by newInstance and onDestroy; it holds the last created fragment until that fragment
     * is destroyed.
     */
    static FragmentVideoCourse mFragmentVideoCourse;

    @ViewInject(R.id.course_viewpager)
    ViewPager     mCourseViewpager;
    @ViewInject(R.id.course_tab)
    FrameLayout  mCourseTab;
    /**
     * Returns one instance kept in a static field, so later calls get the same fragment until it
     * is destroyed.
     */
    public static FragmentVideoCourse newInstance() {
        if (null == mFragmentVideoCourse) {
            mFragmentVideoCourse = new FragmentVideoCourse();
        }
        return mFragmentVideoCourse;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check lets only the cached fragment clear the field, so an older instance
        // that is destroyed late cannot drop a newer cached one.
        if (mFragmentVideoCourse == this) {
            mFragmentVideoCourse = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume1();
    }

    @Override
    public void onPause() {
        super.onPause1();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.activity_video_course, container, false);
        // Injection must happen here, before the presenter runs initDefaultView, because that
        // method reaches mTitle, mRightTitle, mCourseTab and mCourseViewpager through the view
        // methods.
        ViewUtils.inject(this, _view);
        return _view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((IPresenterVideoCourse) mPresenter).initDefaultView();
    }

    @Override
    protected void initPresenter() {
        // The host activity is passed as the presenter's context, and the presenter casts it to
        // FragmentActivity to reach the support FragmentManager.
        mPresenter = new PresenterVideoCourse(new ModelVideoCourse(getContext()), this, getActivity());
    }

    @Override
    public void updateIfNeed() {

    }

    @Override
    public void onShowTitle(String pTitle) {
        mTitle.setText(pTitle);
    }

    @Override
    public void onShowRightTitle(String pTitle) {
        mRightTitle.setText(pTitle);
    }

    @Override
    public void setRightTitleVisibility(int pVisibility) {
        mRightTitle.setVisibility(pVisibility);
    }

    @Override
    public void setRightTitleTextColor(int pColor) {
        mRightTitle.setTextColor(pColor);
    }

    @Override
    public FrameLayout getCourseTab() {
        return mCourseTab;
    }

    @Override
    public ViewPager getCourseViewpager() {
        return mCourseViewpager;
    }

    @OnClick({R.id.ll_btn_left, R.id.ll_btn_right})
    public void onClick(View v) {
        // The left button closes the host activity. The right button logs the "mycourse_pv" event
        // and then opens ActivityProfileSource through the host activity with its request code.
        switch (v.getId()) {
            case R.id.ll_btn_left:
                getActivity().finish();
                break;
            case R.id.ll_btn_right:
                MobclickAgent.onEvent(getActivity(),"mycourse_pv");
                ((ActivityVideoCourse) getActivity()).jump2Page(ActivityProfileSource.class, ActivityVideoCourse.REQUEST_CODE_JUMPT_MY_COURSE, null);
                break;
            default:
                break;
        }
    }
}
