/*
 * Presenter for the nutrition course list. It asks the model for the first page at offset 0 with
 * the progress dialog and for later pages at an offset equal to the view's current row count.
 * Results arrive through the Otto-subscribed onEvent, which routes them by action and task type. A
 * list result updates mTotal and the has-course flag, then sets or appends rows. A browse count
 * result replaces the row at the view's last click position. mTotal is the only state kept between
 * calls.
 */
package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeCarousel;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.dorletix.enterprisedigital.R;
import com.squareup.otto.Subscribe;

import java.util.List;

public class PresenterNutriCourseList extends BasePresenter<IModelNutriCourseList, IViewNutriCourseList> implements IPresenterNutriCourseList {

    /**
     * 获取数据指定页长度
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 服务器返回总条数
     */
    private int mTotal = 0;

    public PresenterNutriCourseList(IModelNutriCourseList pModel, IViewNutriCourseList pView, Context pContext) {
        super(pModel, pView, pContext);

    }

    @Override
    public void getNutriCourseListData() {
        getView().onShowNetDialog();
        getModel().getNutriCourseList(0, PAGE_SIZE);
    }

    @Override
    public void loadNextPage() {
        // Before any list result, mTotal is 0, so an empty view gets the no-more toast instead of
        // a request.
        if (getView().getNutriCourseCount() == mTotal) {
            Toast.makeText(HikoDigitalgyApplication.getInstance(), HikoDigitalgyApplication.getInstance().getString(R.string.string_no_more), Toast.LENGTH_SHORT).show();
        } else {
            // Unlike the first page, no progress dialog is shown for later pages.
            getModel().getNutriCourseList(getView().getNutriCourseCount(), PAGE_SIZE);
        }
    }

    @Override
    public void updateBrowseCount(int pCarouselId) {
        getModel().updNutriCourseBrowseNum(pCarouselId);
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        if (null != pEvent) {
            String action = pEvent.getCurrAction();
            String _taskType = pEvent.getTaskType();
            if (!TextUtils.isEmpty(_taskType)) {
                final Object _data = pEvent.getInfo();
                if (action.equals(EventId.EVENT_ID_SUCCESS)) {
                    if (_taskType.equals(String.valueOf(RequestConstants.TASK_GET_NUTRI_COURSE_LIST_V20))) {
                        // The browse count branch below dismisses nothing, because
                        // updateBrowseCount shows no dialog.
                        getView().onDismissDialog();
                        onGetNutriCourseListSuccess(pEvent);
                    } else if (_taskType.equals(String.valueOf(RequestConstants.TASK_GET_NUTRI_COURSE_ACTIVITY_BROUSE_V20))) {
                        toUpdateBrowseCount(pEvent);
                    }
                } else if (action.equals(EventId.EVENT_ID_FAILED)) {
                    getView().onShowErrorToast();
                    getView().onDismissDialog();
                    // A failure switches the view to the no-network state only while no rows
                    // are shown.
                    if (getView().getNutriCourseCount() == 0) {
                        getView().setErrorNet(true);
                    }
                } else if (action.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
                    getView().onDismissDialog();
                } else if (action.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
                    getView().onDismissDialog();
                    if (_data instanceof Context) {
                        onServerTellNeedRelogin(_taskType, (Context) _data);
                    }
                }
            }
        }

    }

    /**
     * 获取营养课程列表成功
     */
    private void onGetNutriCourseListSuccess(BaseEvent pEvent) {

        BeanHomeCarousel _bean = (BeanHomeCarousel) pEvent.getBean();
        // A missing bean or list leaves mTotal and the view unchanged; the dialog has already been
        // dismissed by the caller.
        if (null == _bean || null == _bean.getCarouselList())
            return;

        mTotal = _bean.getTotal();
        Log.d(TAG, "total: --->" + mTotal);

        // The flag follows the server total, not the size of this page.
        getView().setHasNutriCourse(mTotal > 0);

        // The first page replaces the data, and later pages are appended only while the count is
        // below the total. A page arriving after the count has reached the total is dropped.
        if (getView().getNutriCourseCount() == 0) {
            getView().setNutriCourseListData(_bean.getCarouselList());
        } else if (getView().getNutriCourseCount() < mTotal) {
            getView().addAdapterData(_bean.getCarouselList());
        }

        if (_bean.getCarouselList() != null && _bean.getCarouselList().size() != 0 ? !getView().isHasNutriCourse() : true) {
        }
    }

    /**
     * 更新营养课程浏览量
     */
    private void toUpdateBrowseCount(BaseEvent pEvent) {
        BeanHomeCarousel _bean = (BeanHomeCarousel) pEvent.getBean();
        if (null == _bean || null == _bean.getCarouselList())
            return;

        List<BeanHomeCarousel.CarouselListEntity> _nutriCourseList = _bean.getCarouselList();
        // An empty result changes nothing.
        if (_nutriCourseList.size() == 0)
            return;

        // Only the first entry of the result is used, as the updated row.
        BeanHomeCarousel.CarouselListEntity _nutriCourse = _nutriCourseList.get(0);
        UtilLogs.d("--->" + _nutriCourse.toString());
        if (null != _nutriCourse) {
            // The row index is read from the view when this result arrives, so it is the most
            // recent tap's position.
            getView().updateBrowseCount(getView().getClickPosition(), _nutriCourse);
        }
    }

}
