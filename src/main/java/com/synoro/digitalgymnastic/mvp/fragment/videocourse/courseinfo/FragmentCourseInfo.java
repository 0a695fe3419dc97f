/*
 * Shows one course category page: the plans appear in a RecyclerView inside a ProgressActivity
 * that switches between the content, error and empty states. onActivityCreated sets up the list
 * and the progress dialog, then asks the presenter to initialise its views and load data. The
 * presenter reports back through setVideoCourseListData, hideProgress, showLoadFailMsg and
 * showNoData. Row clicks open ActivityTrain, and add-button clicks return through addCourse. The
 * arguments must hold a BeanVideoCourseTab under "CourseType", and the host activity must be an
 * ActivityVideoCourse.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synoro.digitalgymnastic.BaseQuickAdapter;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;
import com.synoro.digitalgymnastic.mvp.activity.videocourse.ActivityVideoCourse;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseFragmentView;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.BeanVideoCourseTab;
import com.synoro.digitalgymnastic.view.ProgressActivity;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.synoro.digitalgymnastic.view.SpringView;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @describe 视频课程详情
 */
public class FragmentCourseInfo extends BaseFragmentView implements IViewCourseInfo,
        BaseQuickAdapter.RequestLoadMoreListener, SpringView.OnFreshListener {

    @ViewInject(R.id.course_info_list)
    RecyclerView        mCourseInfoList;
    private static final boolean mUseProgressDialog = false;
    @ViewInject(R.id.course_info_progress)
    ProgressActivity    mCourseInfoProgress;
    @ViewInject(R.id.course_info_springview)
    SpringView          mCourseInfoSpringview;
    private CourseInfoListAdapter mQuickAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.fragment_course_info, container, false);
        ViewUtils.inject(this, _view);
        return _view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs both the injected views and mPresenter, so it runs here, after the view has
        // been inflated.
        init();
        onRregisterEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume1();
    }

    @Override
    public void onPause() {
        super.onPause1();
    }

    @Override
    public void onLoadMoreRequested() {
    }

    private void init() {
        initListView();
        // The dialog is created here, so addCourse only works after init; in practice it is
        // reached only from row buttons, which appear once the list has data.
        mProgressDialog = new ProgressDialog(getContext(), "课程添加中...", mUseProgressDialog);
        ((IPresenterCouseInfo) mPresenter).initOtherView();
        ((IPresenterCouseInfo) mPresenter).loadDta();
    }

    public void addCourse(long planId) {
        mProgressDialog.setMessage("课程添加中...");
        onShowNetDialog();
        ((IPresenterCouseInfo) mPresenter).addCourse(planId);
    }

    private void initListView() {

        mCourseInfoList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseInfoList.setHasFixedSize(true);

        // Starts with no data; setVideoCourseListData fills the list later.
        mQuickAdapter = new CourseInfoListAdapter(this, R.layout.item_course_info_list_layout, null);
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        // The load-more page size comes from the tab bean, which PresenterVideoCourse sets to 50.
        // This requires arguments that contain "CourseType".
        mQuickAdapter.openLoadMore(((BeanVideoCourseTab) getArguments().getParcelable("CourseType")).getPageLength(), true);

        mCourseInfoList.setAdapter(mQuickAdapter);

        mQuickAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The event name is built from the plan type and the 1-based position. For
                // example, type 2 at position 0 gives "muscle1_clicks". Other plan types send no
                // event but still open the training page.
                if (mQuickAdapter.getItem(position).getPlanType() == 1) {
                    MobclickAgent.onEvent(getActivity(), "fat" + (position + 1) + "_clicks");//减脂
                } else if (mQuickAdapter.getItem(position).getPlanType() == 2) {
                    MobclickAgent.onEvent(getActivity(), "muscle" + (position + 1) + "_clicks");//增肌
                } else if (mQuickAdapter.getItem(position).getPlanType() == 3) {
                    MobclickAgent.onEvent(getActivity(), "shaping" + (position + 1) + "_clicks");
                }
                Bundle _bundle = new Bundle();
                // The training page receives the clicked plan's id under the key "planId".
                _bundle.putLong("planId", mQuickAdapter.getItem(position).getPlanId());
                ((ActivityVideoCourse) getActivity()).jump2Page(ActivityTrain.class, ActivityVideoCourse.REQUEST_CODE_JUMPT_ACTIVITY_TRAIN, _bundle);
            }
        });
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PresenterCourseInfo(new ModelCourseInfo(getContext()), this, getActivity(), this);
    }

    @Override
    public void updateIfNeed() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadmore() {
    }

    /**
     * 展示视频课程数据
     *
     * @param newsList
     */
    @Override
    public void setVideoCourseListData(List<BeanCourseInfo.CourseListBean> newsList) {
        // Replaces the whole list, then ends any refresh or load-more animation on the SpringView.
        mQuickAdapter.setNewData(newsList);
        mCourseInfoSpringview.onFinishFreshAndLoad();
    }

    @Override
    public void hideProgress() {
        mCourseInfoProgress.showContent();
    }

    @Override
    public void showLoadFailMsg() {
        // An exception from the adapter is caught and printed so that the error state below is
        // still shown.
        try {
            mQuickAdapter.notifyDataChangedAfterLoadMore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCourseInfoProgress.showError(getResources().getDrawable(R.mipmap.img_no_net_bg),
                getResources().getString(R.string.string_less_net));
    }

    @Override
    public void showNoData() {
        mCourseInfoProgress.showEmpty(getResources().getDrawable(R.mipmap.load_no_data),
                getResources().getString(R.string.string_not_have_data_now));
    }

    @Override
    public CourseInfoListAdapter getAdapter() {
        return mQuickAdapter;
    }
}
