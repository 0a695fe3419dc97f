/*
 * Presenter for one video-course tab: it reads the tab's course type from the fragment arguments,
 * asks the model for that type's course list, and updates the view from Otto bus events. Success
 * events for any of the three course-list task types reach the list handler, but only the one
 * matching this tab's type id (1, 2 or 3) fills the list. Add-course replies and local add or
 * delete notices update the adapter's added state. initOtherView must run before loadDta or any
 * event that reads courseType, since courseType is only set there.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.BeanVideoCourseTab;
import com.squareup.otto.Subscribe;

public class PresenterCourseInfo extends BasePresenter<IModelCourseInfo,IViewCourseInfo> implements IPresenterCouseInfo {
    /**传递过来的视频课程类型*/
    private BeanVideoCourseTab courseType ;
    /**
     * Set only by the four-argument constructor; initOtherView reads its arguments, so that
     * constructor is required whenever initOtherView runs.
     */
    private Fragment mFragment ;
    /**起始页*/
    private int startPage ;

    public PresenterCourseInfo(IModelCourseInfo pModel, IViewCourseInfo pView, Context pContext) {
        super(pModel, pView, pContext);
    }

    public PresenterCourseInfo(IModelCourseInfo pModel, IViewCourseInfo pView, Context pContext,Fragment fragment) {
        super(pModel, pView, pContext);
        mFragment = fragment ;
    }

    @Override
    public void initOtherView() {
        // mContext must be a FragmentActivity or this cast throws; when the activity is finishing,
        // courseType and startPage stay unset.
        FragmentActivity _activity = (FragmentActivity)mContext;
        if (_activity!=null && !_activity.isFinishing()){
            // The fragment's arguments must carry a BeanVideoCourseTab parcelable under the key
            // "CourseType".
            courseType = mFragment.getArguments().getParcelable("CourseType");
            startPage = courseType.getStartPage();
        }
    }

    @Override
    public void loadDta() {
       // The dialog shown here is dismissed in onEvent when the success or failure event arrives.
       getView().onShowNetDialog();
       getModel().getVideoCourses(courseType.getCourseTypeid());

    }

    @Override
    public void addCourse(long planId) {
        // The reply comes back as a success event of the save-my-add-course task type, handled in
        // onEvent.
        getModel().saveMyAddCourse(planId);
    }

    /**
     * Otto calls this for each posted BaseEvent while the presenter is registered, so every tab
     * sees every event; the task type and courseType decide which tab reacts.
     */
    @Subscribe
    public void onEvent(BaseEvent pEvent){
        if (pEvent != null){
            String str = pEvent.getCurrAction();
            String _taskType = pEvent.getTaskType();
            // Events without a task type are ignored entirely.
            if (!TextUtils.isEmpty(_taskType)) {
                Object _data = pEvent.getInfo();
                if (str.equals(EventId.EVENT_ID_SUCCESS)){
                    getView().onDismissDialog();
                    if (_taskType.equals(RequestConstants.TASK_TYPE_JIANZHI_GETVIDEOCOURSES_V2_0)
                            || _taskType.equals(RequestConstants.TASK_TYPE_ZENGJI_GETVIDEOCOURSES_V2_0)
                            || _taskType.equals(RequestConstants.TASK_TYPE_SUXING_GETVIDEOCOURSES_V2_0)){
                        onGetVideoCoursesSuccess(pEvent);
                    }else if (_taskType.equals(RequestConstants.TASK_TYPE_COURSE_SAVEMYADDCOURSE_V2_0)){
                        if (pEvent.getBean() != null && pEvent.getBean() instanceof BeanAddCourse){
                            BeanAddCourse _tempData = (BeanAddCourse) pEvent.getBean() ;
                            // Only isAdd == 1 marks the plan as added in the adapter; other values
                            // leave it unchanged.
                            if (_tempData.getIsAdd() == 1){
                                getView().getAdapter().updateAddCourseInfo(_tempData.getPlanId());
                            }
                        }


                    }
                }else if (str.equals(EventId.EVENT_ID_FAILED)){
                    // Example: a type-2 tab receiving a failed JIANZHI list request has
                    // _isCourseList true and _isOwnCourseList false, so it shows no toast and no
                    // fail message and only dismisses the dialog; failures of non-list tasks
                    // always toast.
                    boolean _isCourseList = _taskType.equals(RequestConstants.TASK_TYPE_JIANZHI_GETVIDEOCOURSES_V2_0)
                            || _taskType.equals(RequestConstants.TASK_TYPE_ZENGJI_GETVIDEOCOURSES_V2_0)
                            || _taskType.equals(RequestConstants.TASK_TYPE_SUXING_GETVIDEOCOURSES_V2_0);
                    boolean _isOwnCourseList = isOwnCourseTask(_taskType);
                    if (!_isCourseList || _isOwnCourseList)
                        getView().onShowErrorToast();
                    getView().onDismissDialog();
                    if (_isOwnCourseList){
                        getView().showLoadFailMsg();
                    }
                }else if (str.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)){
                    getView().onDismissDialog();

                }else if (str.equals(EventId.EVENT_ID_NEED_RELOGIN)){
                    getView().onDismissDialog();
                    // Relogin is only triggered when the event info is a Context.
                    if (_data instanceof  Context)
                        onServerTellNeedRelogin(_taskType,(Context) _data);
                }else if (str.equals(EventId.EVENT_ID_LOCAL_SUCCESS)){
                    if (_taskType.equals(RequestConstants.TASK_TYPE_LOCAL_COURSE_DELETE_SUCCESS_V2_0)){
                        // The whole long[] of ids is passed to the adapter; other info types are
                        // ignored.
                        if (_data != null && _data instanceof long[]){
                            _data = (long[]) _data ;
                            long[] _tempData = (long[]) _data ;
                            getView().getAdapter().updateData(_tempData);
                        }
                    }else if (_taskType.equals(RequestConstants.TASK_TYPE_LOCAL_COURSE_ADD_SUCCESS_V2_0)){
                        if (_data != null && _data instanceof long[]) {
                            _data = (long[]) _data;
                            long[] _tempData = (long[]) _data;
                            // Only the first id is used; an empty array changes nothing.
                            if (_tempData.length > 0 )
                                getView().getAdapter().updateAddCourseInfo(_tempData[0]);
                        }

                    }
                }else if (str.equals(EventId.TELL_SERVER_ADD_CLASS)){
                    // The info must be a Long; a null or other type throws on this cast.
                    long _planID = (long) pEvent.getInfo();
                    getView().getAdapter().updateAddCourseInfo(_planID);
                }
            }
        }
    }

    /** Whether the task type is the course list request for this tab's course type. */
    private boolean isOwnCourseTask(String taskType) {
        // Maps type id 1 to JIANZHI, 2 to ZENGJI and 3 to SUXING; any other id matches no task.
        switch (courseType.getCourseTypeid()){
            case 1 : return taskType.equals(RequestConstants.TASK_TYPE_JIANZHI_GETVIDEOCOURSES_V2_0);
            case 2 : return taskType.equals(RequestConstants.TASK_TYPE_ZENGJI_GETVIDEOCOURSES_V2_0);
            case 3 : return taskType.equals(RequestConstants.TASK_TYPE_SUXING_GETVIDEOCOURSES_V2_0);
            default: return false;
        }
    }

    /**请求视频课程数据,拿到数据后判断 类型，type==课程类型，将数据显示的到界面*/
    private void onGetVideoCoursesSuccess(BaseEvent pEvent) {
        // The bean is cast before the type check, so it must be a BeanCourseInfo or null.
        BeanCourseInfo _bean = (BeanCourseInfo) pEvent.getBean();
        // break goes on to display the list and return drops the event; for example a type-3 tab
        // receiving a ZENGJI success returns without touching the view, while an unknown type id
        // shows the no-data state.
        switch (courseType.getCourseTypeid()){
            case 1 : // 减脂课程
                if (pEvent.getTaskType().equals(RequestConstants.TASK_TYPE_JIANZHI_GETVIDEOCOURSES_V2_0))
                    break;
                    return;
            case 2 : // 增肌课程
                if (pEvent.getTaskType().equals(RequestConstants.TASK_TYPE_ZENGJI_GETVIDEOCOURSES_V2_0))
                    break;
                    return;
            case 3 : // 塑形课程
                if (pEvent.getTaskType().equals(RequestConstants.TASK_TYPE_SUXING_GETVIDEOCOURSES_V2_0))
                    break;
                    return;
            default:
                getView().showNoData();
                return;
        }
        // A null bean and an empty or null course list both end in the no-data state.
        if (_bean != null){
            if (_bean.getCourseList() != null && _bean.getCourseList().size() != 0){
                getView().setVideoCourseListData(_bean.getCourseList());
            }else {
                getView().showNoData();
            }
        }else {
            getView().showNoData();
        }
    }
}
