/*
 * Connects the report list screen to its model. A request shows the network dialog and calls the
 * model, and the answer arrives later through onEvent, which Otto's @Subscribe marks as a bus
 * handler. onEvent ignores null events and any task type other than the body report list. On
 * success it caches the bean in shared preferences and passes a non-empty list to the view. On
 * failure it shows an error and falls back to the cached bean, and each success or failure path
 * makes exactly one isUpdateSuccess call.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import android.content.Context;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.squareup.otto.Subscribe;

import java.util.List;

public class Presenter4BodyReportList extends BasePresenter<IModelBodyReportList, IViewBodyReportList>
        implements IPresenterBodyReportList {
    public Presenter4BodyReportList(IModelBodyReportList pModel, IViewBodyReportList pView, Context pContext) {
        super(pModel, pView, pContext);
    }

    @Override
    public void getBodyReportList(int pageIndex, int pageSize) {
        // The dialog is shown before the model call, and the success, failure, picture-operation
        // and relogin branches of onEvent each dismiss it.
        getView().onShowNetDialog();
        getModel().getBodyReportList(pageIndex, pageSize);
    }

    //收到事件总线的回调
    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        //先判断event不为空
        if (null == pEvent) {
            return;
        }
        //只处理获取体测报告列表的事件
        String _taskType = pEvent.getTaskType();
        if (TextUtils.isEmpty(_taskType)) {
            return;
        }
        if (!_taskType.equals(RequestConstants.TASK_TYPE_GET_BODY_REPORT_LIST)) {
            return;
        }
        String action = pEvent.getCurrAction();
        //获取消息

        Object _data = pEvent.getInfo();
        if (action.equals(EventId.EVENT_ID_SUCCESS)) {
            getView().onDismissDialog();
            Bean4BodyReportList _bean4BodyReportList = (Bean4BodyReportList) pEvent.getBean();
            // A null bean reports false. Otherwise the bean is cached before its list is checked,
            // so an empty-list response is still saved as the cache the failure branch reads.
            if (_bean4BodyReportList != null) {
                //保存报告列表
                UtilsSharePreference.getInstance().saveBodyReportHistory(_bean4BodyReportList);
                List<Bean4BodyReportList.BodyInfoListEntity> _bodyInfoList = _bean4BodyReportList.getBodyInfoList();
                // An empty or missing list logs and tells the view that no new page was loaded.
                if (_bodyInfoList != null && _bodyInfoList.size() > 0) {
                    // For example, a response with 3 entries is shown, reports true so the list
                    // screen can advance its page index on a load-more, and logs test size 3.
                    getView().onShowListView(_bodyInfoList);
                    {
                        getView().isUpdateSuccess(true);
                    }
                    UtilLogs.e("test size " + _bodyInfoList.size());
                } else {
                    UtilLogs.e("no test");
                    getView().isUpdateSuccess(false);
                }
            } else {
                getView().isUpdateSuccess(false);
            }
        } else if (action.equals(EventId.EVENT_ID_FAILED)) {
            getView().onShowErrorToast();
            getView().onDismissDialog();
            // This false is sent before the cache check and is the only update result for a
            // failed request, even when a cached list is shown.
            getView().isUpdateSuccess(false);
            //请求失败时展示缓存的报告列表
            Object _bodyReportHistory = UtilsSharePreference.getInstance().getBodyReportHistory();
            // A cached bean with entries is shown even though the request failed; a cached empty
            // list only logs.
            if (_bodyReportHistory != null) {
                Bean4BodyReportList _bean4BodyReportList = (Bean4BodyReportList) _bodyReportHistory;
                List<Bean4BodyReportList.BodyInfoListEntity> _bodyInfoList = _bean4BodyReportList.getBodyInfoList();
                if (_bodyInfoList != null && _bodyInfoList.size() > 0) {
                    getView().onShowListView(_bodyInfoList);
                    UtilLogs.e("test size " + _bodyInfoList.size());
                } else {
                    UtilLogs.e("no test");
                }
            }
        } else if (action.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
            // This action only closes the dialog; the view gets no isUpdateSuccess call here.
            getView().onDismissDialog();
        } else if (action.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
            getView().onDismissDialog();
            // Relogin handling runs only when the event's info is a Context, and the task type is
            // passed along with it.
            if (_data instanceof Context) {
                onServerTellNeedRelogin(_taskType, (Context) _data);
            }
        }
    }
}
