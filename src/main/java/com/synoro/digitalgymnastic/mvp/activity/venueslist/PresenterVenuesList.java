/*
 * Runs venue-list loading for the view. getVenuesListData shows the loading dialog and asks the
 * model for data. The outcome arrives later as a BaseEvent through the Otto @Subscribe onEvent.
 * That handler dismisses the dialog and either fills the view or reports failure or re-login.
 * getRealDirUrl is used when a row is tapped.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import android.content.Context;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.squareup.otto.Subscribe;

public class PresenterVenuesList extends BasePresenter<IModelVenuesList, IViewVenuesList> implements IPresenterVenuesList {


	public PresenterVenuesList(IModelVenuesList pModel, IViewVenuesList pView, Context pContext) {
		super(pModel, pView, pContext);
	}

	@Override
	public void getVenuesListData() {
			getView().onShowNetDialog();
			getModel().getVenueList();
	}

	@Override
	public String getRealDirUrl(boolean pHasVenue, String pOldUrl) {
		// The customer record is read, but the URL is returned exactly as given, whatever
		// pHasVenue is.
		LocalDataUtils.readCustomer(mContext);
		String url = pOldUrl;
			
		return url;
	}

	
	/**
	 * Every BaseEvent with a non-empty task type is handled, whatever request produced it.
	 */
	@Subscribe public void onEvent(BaseEvent pEvent) {
			if (pEvent == null)
				return;
			String _action = pEvent.getCurrAction();
			String _taskType = pEvent.getTaskType();
			if (TextUtils.isEmpty(_taskType)) {
				return;
			}
			Object _data = pEvent.getInfo();
			if (_action.equals(EventId.EVENT_ID_SUCCESS)) {
				getView().onDismissDialog();
				try {
					// A failure while reading the payload is caught and printed, so the dialog is
					// already gone and the subscriber keeps running.
					onGetVenueListSuccess(pEvent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (_action.equals(EventId.EVENT_ID_FAILED)) {
				getView().onShowErrorToast();
				getView().onDismissDialog();
				getView().showNoNetBg();
				
			} else if (_action.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
				getView().onDismissDialog();
			}
			else if (_action.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
				getView().onDismissDialog();
				// Re-login is handled only when the event info is a Context.
				if(_data instanceof Context ){
					onServerTellNeedRelogin(_taskType, (Context) _data);
				}
			}
	}
	
	private void onGetVenueListSuccess(BaseEvent pEvent) throws Exception{
		BeanVenueList _bean = (BeanVenueList)pEvent.getBean();
		if (_bean!=null && _bean.getVenueList()!=null) {
			// The flag is true only for type 0. It is set before the rows are added, and the check
			// below reads it back.
			getView().setHasVenue((_bean.getType()==0));
				getView().setVenueListData(_bean.getVenueList());
				// 列表为空或没有场馆时显示头部
				boolean _shouldSrcoll = false;
				// Examples: type 1 with five venues gives a false flag, so the header is shown.
				// Type 0 with no venues also shows it. Type 0 with three venues shows no header.
				if ((_bean.getVenueList() == null || _bean.getVenueList().size() == 0)) {
					_shouldSrcoll = true;
				} 
				else{
					_shouldSrcoll = !getView().ismHasVenue();
				}
				if(_shouldSrcoll){
					getView().onVisibleHeader();
				}
		}
	}
}
