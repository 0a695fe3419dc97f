/*
 * Presenter for the all-devices screen. getDeviceAllData shows the network dialog through the
 * view, then asks the model to load devices. The outcome arrives as a BaseEvent in the
 * Otto-subscribed onEvent. For the four actions it handles, onEvent closes the dialog and may show
 * an error or start the relogin flow.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import android.content.Context;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.squareup.otto.Subscribe;

public class PresenterDeviceAll extends BasePresenter<IModelDeviceAll, IViewDeviceAll> implements IPresenterDeviceAll {

    public PresenterDeviceAll(IModelDeviceAll pModel, IViewDeviceAll pView, Context pContext) {
        super(pModel, pView, pContext);
    }

    @Override
    public void getDeviceAllData() {
        getView().onShowNetDialog();
        getModel().getDeviceAllList();
    }

    public void setDeviceType(int pType) {

    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        if (pEvent != null) {
            String str = pEvent.getCurrAction();
            String _taskType = pEvent.getTaskType();
            // Events with an empty task type are ignored entirely, so they leave the dialog
            // showing.
            if (!TextUtils.isEmpty(_taskType)) {
                Object _data = pEvent.getInfo();
                if (str.equals(EventId.EVENT_ID_SUCCESS)) {
                    getView().onDismissDialog();
                    onGetDeviceAllSuccess(pEvent);
                } else if (str.equals(EventId.EVENT_ID_FAILED)) {
                    getView().onShowErrorToast();
                    getView().onDismissDialog();
                } else if (str.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
                    getView().onDismissDialog();
                } else if (str.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
                    getView().onDismissDialog();
                    // The relogin handler runs only when the event's info is a Context. Otherwise
                    // the dialog just closes.
                    if (_data instanceof Context) {
                        onServerTellNeedRelogin(_taskType, (Context) _data);
                    }

                }
            }
        }
    }

    private void onGetDeviceAllSuccess(BaseEvent pEvent) {
    }
}
