/*
 * Sets up the video course screen once the view exists. It sets both titles, inflates the tab
 * strip into the view's tab container, and creates one FragmentCourseInfo page for each entry in
 * mTabNames. Each page gets a BeanVideoCourseTab under the key "CourseType". The pages go into a
 * FragmentPagerItemAdapter on the view's ViewPager, the SmartTabLayout follows that pager, and
 * each page selection sends an analytics event. The context passed in must be a FragmentActivity.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo.FragmentCourseInfo;
import com.synoro.digitalgymnastic.view.SmartTab.SmartTabLayout;
import com.synoro.digitalgymnastic.view.SmartTab.UtilsV4.v4.FragmentPagerItem;
import com.synoro.digitalgymnastic.view.SmartTab.UtilsV4.v4.FragmentPagerItemAdapter;
import com.synoro.digitalgymnastic.view.SmartTab.UtilsV4.v4.FragmentPagerItems;
import com.dorletix.enterprisedigital.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PresenterVideoCourse extends BasePresenter<IModelVideoCourse, IViewVideoCourse> implements IPresenterVideoCourse {

    /**
     * Looked up in the activity's view tree after tab_top_layout has been added to the tab
     * container.
     */
    private SmartTabLayout viewPagerTab;
    private FragmentPagerItems pages;
    /**
     * Their order fixes the page positions and the course type ids: index 0 becomes type 1, index
     * 1 becomes type 2, and index 2 becomes type 3.
     */
    private final String[] mTabNames = {"减脂", "增肌", "塑形"};
    private Map<Integer, Integer> mViewPagerIds;

    public PresenterVideoCourse(IModelVideoCourse pModel, IViewVideoCourse pView, Context pContext) {
        super(pModel, pView, pContext);
    }

    @Override
    public void initDefaultView() {
        // The cast requires the context to be a FragmentActivity. Setup is skipped entirely on a
        // finishing activity, so nothing is built while the screen is closing.
        FragmentActivity _activity = ((FragmentActivity) mContext);
        if (_activity != null && !_activity.isFinishing()) {
            getView().onShowTitle(_activity.getString(R.string.tip_video_course));

            getView().setRightTitleVisibility(View.VISIBLE);
            getView().onShowRightTitle(_activity.getString(R.string.tip_my_course));
            // Inflated without attaching and then added by hand. This has to happen before the
            // lookup below, because that lookup searches the activity's views for the tab strip.
            getView().getCourseTab().addView(LayoutInflater.from(_activity).inflate(R.layout.tab_top_layout, getView().getCourseTab(), false));
            viewPagerTab = (SmartTabLayout) _activity.findViewById(R.id.viewpagertab);
            pages = new FragmentPagerItems(_activity);
            // The limit equals the tab count, which is 3, so all three course pages stay alive
            // while the user switches tabs.
            getView().getCourseViewpager().setOffscreenPageLimit(mTabNames.length);
            List<BeanVideoCourseTab> courseTabTypeList = new ArrayList<>();
            // Example: when i is 1, the bean gets id 2 and course type 2, with page 1 to 1 and a
            // page length of 50. FragmentCourseInfo uses that page length as its load-more page
            // size.
            for (int i = 0; i < mTabNames.length; i++) {
                BeanVideoCourseTab _tab = new BeanVideoCourseTab();
                _tab.setId(i + 1);
                _tab.setCourseTypeid(i + 1);
                _tab.setCourseTypeName(mTabNames[i]);
                _tab.setStartPage(1);
                _tab.setEndPage(1);
                _tab.setPageLength(50);
                courseTabTypeList.add(_tab);
                Bundle bundle = new Bundle();
                // The key must match the one FragmentCourseInfo reads in initListView.
                bundle.putParcelable("CourseType", _tab);
                FragmentPagerItem _item = FragmentPagerItem.of(_tab.getCourseTypeName(), FragmentCourseInfo.class, bundle);
                pages.add(_item);
            }
            final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                    _activity.getSupportFragmentManager(), pages);


            getView().getCourseViewpager().setAdapter(adapter);
            // Called after setAdapter, because the tab strip builds its tabs from the pager's
            // adapter.
            viewPagerTab.setViewPager(getView().getCourseViewpager());
            viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Positions follow the mTabNames order: 0 sends "fat_pv", 1 sends "muscle_pv"
                    // and 2 sends "shaping_pv".
                    if (position == 1) {
                        MobclickAgent.onEvent(mContext, "muscle_pv");
                    } else if (position == 2) {
                        MobclickAgent.onEvent(mContext, "shaping_pv");
                    } else if (position == 0) {
                        MobclickAgent.onEvent(mContext, "fat_pv");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
}
