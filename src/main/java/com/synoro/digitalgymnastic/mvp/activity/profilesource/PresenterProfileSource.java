/*
 * Sits between the course-package activity and ModelProfileSource: it checks the network, shows
 * the loading dialog, and starts each request through the model. Outcomes arrive as BaseEvent
 * objects in the Otto @Subscribe handler. There the action string selects success, failure or
 * relogin handling, and the task type shows which request the event belongs to. A successful list
 * reply fills the view or switches it to the empty state, and a confirmed delete makes the view
 * drop the pending row.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import android.content.Context;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.otto.Subscribe;

public class PresenterProfileSource extends BasePresenter<IModelProfileSource, IViewProfileSource> implements IPresenterProfileSource {

    public PresenterProfileSource(IModelProfileSource pModel, IViewProfileSource pView, Context pContext) {
        super(pModel, pView, pContext);
    }

    @Override
    public void getProfileSourceList() {
        if (NetworkUtils.isNetworkAvailable()) {
            getView().onShowNetDialog();
            getModel().getProfileSourceList();
        } else {
            getView().setErrorNet(true);
        }
    }

    /**
     * No network check here, because the activity checks connectivity before calling this.
     */
    @Override
    public void deleteSource(Long planId) {
        getView().onShowNetDialog();
        getModel().deleteSource(planId);
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {

        if (pEvent == null) return;

        String currAction = pEvent.getCurrAction();
        String _taskType = pEvent.getTaskType();

        // Events with no task type are dropped before any dialog is dismissed.
        if (TextUtils.isEmpty(_taskType)) return;

        Object _data = pEvent.getInfo();

        if (currAction.equals(EventId.EVENT_ID_SUCCESS)) {
            getView().onDismissDialog();
            onGetDataSuccess(pEvent);

        } else if (currAction.equals(EventId.EVENT_ID_FAILED)) {
            // A list failure replaces the screen with the no-network view; a delete failure only shows the retry toast.
            getView().onShowErrorToast();
            getView().onDismissDialog();
            if (RequestConstants.TASK_TYPE_DELETE_PROFILE_SOURCE_V2_0.equals(_taskType)) {
                getView().deleteFailed();
            } else {
                getView().setErrorNet(true);
            }
        } else if (currAction.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
            getView().onDismissDialog();
        } else if (currAction.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
            //需要重新登录
            getView().onDismissDialog();
            // Relogin handling runs only when the event carries a Context as its info.
            if (_data instanceof Context) {
                onServerTellNeedRelogin(_taskType, (Context) _data);
            }
        }
    }

    private void onGetDataSuccess(BaseEvent pEvent) {
        LogUtils.e(String.valueOf(pEvent.getBean()));
        // Each task type is checked in its own block. Events of other task types do nothing here
        // beyond the dialog dismissal already done.
        if (pEvent.getTaskType().equals(RequestConstants.TASK_TYPE_PROFILE_SOURCE)) {
            BeanProfileSource _bean = (BeanProfileSource) pEvent.getBean();
            // A missing bean or list is treated as an empty list. For example, a reply whose
            // courseList is null or has size 0 shows the empty view, while a list of size 3 goes
            // to the adapter.
            if (_bean != null && _bean.getmList() != null) {
                if (_bean.getmList().size() == 0) {
                    getView().setRcvVisible(false);
                } else {
                    getView().setProfileSourceData(_bean.getmList());
                }
            } else {
                getView().setRcvVisible(false);
            }
        }

        if (pEvent.getTaskType().equals(RequestConstants.TASK_TYPE_DELETE_PROFILE_SOURCE_V2_0)) {
            BeanDeleteSource _bean = (BeanDeleteSource) pEvent.getBean();
            // Any isDelete other than 1 leaves the list unchanged and shows the retry toast, and a
            // null one throws on comparison.
            if (_bean != null && _bean.isDelete == 1) {
                getView().updataRcv();
            } else {
                getView().deleteFailed();
            }
        }
    }
}
