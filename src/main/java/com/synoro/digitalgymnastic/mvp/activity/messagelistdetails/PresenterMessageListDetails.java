/*
 * Presenter for a paged list of messages of one type: it asks the model for 10 rows at a time and
 * receives the results through the Otto-subscribed onEvent, which routes them by action and task
 * type to the view. getMessageListDetails stores the type in mType, and loadNextPage reuses it, so
 * it must run first or later pages are requested with type -1. Each next page starts at the number
 * of rows the view already holds. mTotal holds the server total from the latest list result and
 * drops by one after each confirmed delete.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.dorletix.enterprisedigital.R;
import com.squareup.otto.Subscribe;

public class PresenterMessageListDetails extends BasePresenter<IModelMessageListDetails, IViewMessageListDetails> implements IPresenterMessageListDetails {

    public static final int PAGE_SIZE = 10;

    /**
     * Stays -1 until getMessageListDetails stores a type; loadNextPage sends whatever is here.
     */
    private int mType = -1;

    /**
     * Compared with the view's row count. While it is still 0 and the view is empty, loadNextPage
     * shows the no-more toast instead of requesting.
     */
    private int mTotal = 0;

    public PresenterMessageListDetails(IModelMessageListDetails pIModelMessageListDetails,
                                       IViewMessageListDetails pIViewMessageListDetails, Context pContext) {
        super(pIModelMessageListDetails, pIViewMessageListDetails, pContext);
    }

    @Override
    public void getMessageListDetails(int pType) {
        mType = pType;
        getView().onShowNetDialog();
        getModel().getMessageListDetails(0, PAGE_SIZE, pType);
    }

    @Override
    public void loadNextPage() {

        // Example: with mTotal 23 and 20 rows shown, the next request uses offset 20 and size 10.
        // Once the count reaches 23, the toast is shown instead.
        if (getView().getMessageListCount() == mTotal) {
            Toast.makeText(HikoDigitalgyApplication.getInstance(), HikoDigitalgyApplication.getInstance().getString(R.string.string_no_more), Toast.LENGTH_SHORT).show();
        } else {
            getView().onShowNetDialog();
            getModel().getMessageListDetails(getView().getMessageListCount(), PAGE_SIZE, mType);
        }
    }

    @Override
    public void updateItemState(int pItemid) {



    }

    @Override
    public void deleteItem(long messageId) {
        getView().onShowNetDialog();
        getModel().deleteMessage(messageId);
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        if (null != pEvent) {
            String action = pEvent.getCurrAction();
            String _taskType = pEvent.getTaskType();
            // Events without a task type are ignored, so the dialog stays up for them.
            if (!TextUtils.isEmpty(_taskType)) {

                final Object _data = pEvent.getInfo();
                if (action.equals(EventId.EVENT_ID_SUCCESS)) {
                    if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_MESSAGE_LIST))) {
                        getView().onDismissDialog();
                        onGetMessageListSuccess(pEvent);
                    } else if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_DELETE_MSG))) {
                        getView().onDismissDialog();
                        onDeleteMessageSuccess(pEvent);
                    }
                } else if (action.equals(EventId.EVENT_ID_FAILED)) {
                    // A delete failure shows the retry toast; another failure shows the
                    // no-network state only while no rows are shown.
                    getView().onShowErrorToast();
                    getView().onDismissDialog();
                    if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_DELETE_MSG))) {
                        getView().deleteFailed();
                    } else if (getView().getMessageListCount() == 0) {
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

    private void onGetMessageListSuccess(BaseEvent pEvent) {
        BeanMessageList _bean = (BeanMessageList) pEvent.getBean();
        // A missing bean or list hides the list and leaves mTotal unchanged.
        if (null == _bean || null == _bean.messageList) {
            getView().setRcvVisible(false);
            return;
        }else if( _bean.messageList.size() == 0 && getView().getMessageListCount() == 0 ){
            getView().setRcvVisible(false);
            return;
        }
        mTotal = _bean.total;
        // The first page replaces the data, and later pages are appended only while the count is
        // below the total. A page arriving once the count has reached the total is dropped.
        if (getView().getMessageListCount() == 0) {
            getView().setMessageListDetailsData(_bean.messageList);
        } else if (getView().getMessageListCount() < mTotal) {
            getView().addDatas(_bean.messageList);
        }
        if(getView().getMessageListCount() == mTotal ){
            getView().setFootTxt("已经全部加载完毕");
        }
    }

    private void onDeleteMessageSuccess(BaseEvent pEvent){
        BeanDeleteMsg _bean = (BeanDeleteMsg) pEvent.getBean();
        if( null == _bean )
            return;
        // Status 3 counts as deleted: the list is refreshed and the total shrinks, so loadNextPage
        // and the hide check keep matching the row count. Any other status is reported through
        // deleteFailed.
        if( _bean.message.status == 3 ){
            getView().updataRcv();
            --mTotal;
            // Removing the last remaining message hides the list.
            if( mTotal == 0){
                getView().setRcvVisible(false);
            }
        } else {
            getView().deleteFailed();
        }
    }
}
