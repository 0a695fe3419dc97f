/*
 * Presenter for the dry-cargo list: it turns view actions into model requests and turns bus events
 * back into view updates. Requests are paged by PAGE_SIZE and start at the number of rows the view
 * already shows, and mTotal, taken from each successful page response, decides when paging stops.
 * Results arrive at onEvent, an Otto subscriber that routes by action and task type to page
 * handling, the browse-count update, error display or re-login.
 */
package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeDryFitness;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.dorletix.enterprisedigital.R;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 干货列表
 */
public class PresenterDryCargoList extends BasePresenter<IModelDryCargoList, IViewDryCargoList>
		implements IPresenterDryCargoList {

	public static final int PAGE_SIZE = 10;

	/**
	 * Server-reported total. It stays 0 until the first successful page, so a next-page request
	 * with nothing loaded only shows the no-more toast.
	 */
	private int mTotal = 0;

	public PresenterDryCargoList(IModelDryCargoList pModel, IViewDryCargoList pView, Context pContext) {
		super(pModel, pView, pContext);
	}

	@Override
	public void getDryCargoListData() {
		// The loading dialog is shown only for the first page; next pages load without it.
		getView().onShowNetDialog();
		getModel().getDryCargoList(0, PAGE_SIZE);
	}

	@Override
	public void loadNextPage() {
		// Example: with 20 rows shown and a total of 35, this requests getDryCargoList(20, 10); at
		// 35 of 35 it only shows the no-more toast.
		if (getView().getDryCargoCount() == mTotal) {
			// 已经没有更多数据了~~
			Toast.makeText(HikoDigitalgyApplication.getInstance(),
					HikoDigitalgyApplication.getInstance().getString(R.string.string_no_more),
					Toast.LENGTH_SHORT).show();
		} else {
			getModel().getDryCargoList(getView().getDryCargoCount(), PAGE_SIZE);
		}
	}

	@Override
	public void updateBrowseCount(int pHealthId) {
		getModel().updDryCargoBrowseNum(pHealthId);
	}

	/**
	 * 接受 从控制层发送回来的数据
	 *
	 * @param pEvent
	 */
	@Subscribe
	public void onEvent(BaseEvent pEvent) {
		// Task types are matched against the string form of the RequestConstants ids, and events
		// with an empty task type are ignored.
		if (pEvent != null) {
			String _currAction = pEvent.getCurrAction();
			String _taskType = pEvent.getTaskType();
			if (!TextUtils.isEmpty(_taskType)) {
				Object _data = pEvent.getInfo();
				if (_currAction.equals(EventId.EVENT_ID_SUCCESS)) {
					// 成功获取 到了数据
					if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_PAGE_DRY_FITNESS_V2_0))) {

						getView().onDismissDialog();
						onGetDryCargoListSuccess(pEvent);
					} else if (_taskType.equals(String
							.valueOf(RequestConstants.TASK_TYPE_GET_DRY_ACTIVITY_UPDATE_BROWSE_V2_0))) {
						// The browse response carries no row index, so toUpdateBrowseCount uses
						// the view's last click position.
						toUpdateBrowseCount(pEvent);
					}

				} else if (_currAction.equals(EventId.EVENT_ID_FAILED)) {
					// 做异常处理
					getView().onShowErrorToast();
					getView().onDismissDialog();
					// A failure switches to the no-network layout only while no rows are shown.
					if (getView().getDryCargoCount() == 0) {
						getView().setErrorNet(true);
					}
				} else if (_currAction.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
					getView().onDismissDialog();
				} else if (_currAction.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
					getView().onDismissDialog();
					// Re-login is handled only when the event info is a Context.
					if (_data instanceof Context) {
						onServerTellNeedRelogin(_taskType, (Context) _data);
					}
				}
			}
		}
	}

	private void onGetDryCargoListSuccess(BaseEvent pEvent) {
		// A missing bean or list leaves mTotal and the rows unchanged.
		BeanHomeDryFitness _bean = (BeanHomeDryFitness) pEvent.getBean();
		if (_bean == null || _bean.getDHealthBrowses() == null) {
			return;
		}
		// 设置总数
		mTotal = _bean.getTotal();
		Log.d(TAG, "total: --->" + mTotal);
		getView().setHasDryCargo(mTotal > 0);
		// Example: with a total of 25 and 20 rows shown, a page of 5 is appended. When the shown
		// count already equals or exceeds the total, the page is dropped.
		if (getView().getDryCargoCount() == 0) {
			// 获取 到了数据
			getView().setDryCargoListData(_bean.getDHealthBrowses());

		} else if (getView().getDryCargoCount() < mTotal) {

			getView().addAdapterData(_bean.getDHealthBrowses());
		}

		if (_bean.getDHealthBrowses() == null || _bean.getDHealthBrowses().size() == 0
				|| !getView().isHasDryCargo()) {
		}
	}

	// 获取 更新后的 浏览数
	private void toUpdateBrowseCount(BaseEvent pEvent) {
		BeanHomeDryFitness _bean = (BeanHomeDryFitness) pEvent.getBean();
		if (_bean == null || _bean.getDHealthBrowses() == null) {
			return;
		}
		List<BeanHomeDryFitness.DHealthBrowsesEntity> _dryCargoList = _bean.getDHealthBrowses();
		if (_dryCargoList.size() != 0) {
			// Only the first returned entity is used; it replaces the row at getClickPosition.
			BeanHomeDryFitness.DHealthBrowsesEntity _dryCargo = _dryCargoList.get(0);
			UtilLogs.d("--->" + _dryCargo.toString());
			if (_dryCargo != null) {
				getView().updateBrowseCount(getView().getClickPosition(), _dryCargo);
			}
		}
	}
}
