/*
 * Shows daily sport records as a horizontally swiped pager, one child fragment per day, and loads
 * further pages on demand. The presenter pushes each loaded page in through setmAllList, which
 * prepends it to the shared fragment list, and then calls setDataList, which rebuilds the adapter
 * and picks the index to show. Swiping to index 0 asks the presenter for the next page number kept
 * in shared preferences, until the list holds the server's total. After every rebuild a Bluetooth
 * check is scheduled for ten seconds later. It prompts the user to enable Bluetooth if it is off,
 * unless they already refused.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseFragmentView;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.Contants;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FragmentData extends BaseFragmentView implements IView4FragmentData {
    /**
     * Request code that routes the enable-Bluetooth result back to onActivityResult.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;
    @ViewInject(R.id.id_sport_data_viewPager)
    ViewPager mSportDataViewPager;
    private MainActivity mMainActivity;
    /**
     * Number of the last loaded page, where 1 means only the first page is shown; the presenter
     * sets it and reset puts it back to 1.
     */
    private int mCurrentPageIndex = 1;
    /**
     * Set in onStop so that the rebuild on the next onResume keeps mCurrentPostion instead of
     * shifting it by the last insert count.
     */
    private boolean mStopCall = false;
    private Handler mCheckBlueHander;
    private Runnable mCheckBlueHandlerRunable;
    /**
     * Set when the user cancels the enable-Bluetooth request; it blocks further checks until
     * onDestroyView clears it.
     */
    private boolean mBleResultCanceled = false;
    /**
     * Pager index last selected, written in onPageSelected and read by the arrow handlers and
     * setDataList.
     */
    private int mCurrentPostion = 0;
    private Adapter4FragmentDataViewPager mAdapter;
    /**
     * All day fragments, with later-loaded pages in front of earlier ones. The same list object is
     * handed to every new adapter, so clearing it empties the pager's data.
     */
    private ArrayList<Fragment> mAllList = new ArrayList<>();
    /**
     * Size of the batch last prepended by setmAllList; setDataList adds it to the old index so the
     * same day stays on screen.
     */
    private int mLastInsertedCount = 0;
    /**
     * Fragment count and server total captured at the last page selection; comparing them decides
     * whether more pages exist.
     */
    private int mTtotal, mAllListSize;
    /**
     * Listener last added via setViewPageOnChangeListener, kept so it can be removed before it is
     * added again.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;
    ViewPager.OnPageChangeListener mPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll state 2 is ViewPager.SCROLL_STATE_SETTLING, and zero offsets mean the pager
            // has come to rest, so a fling at index 0 with everything loaded shows the
            // no-more-data message.
            if (scrollState == 2 && positionOffset == 0 && positionOffsetPixels == 0) {
                if (mCurrentPostion == 0 && mAllListSize == mTtotal) {
                    if (getActivity() != null)
                        Utils.showMessage(getActivity(), getString(R.string.string_no_more_data));
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            UtilLogs.e("position is " + position);
            // Refreshes the counts that setLeftItem and onPageScrolled compare.
            mAllListSize = getmAllList().size();
            mTtotal = ((IPresenter4FragmentData) mPresenter).getTotal();
            // Reaching index 0 while fewer fragments than the total are loaded fetches the next
            // page. Example: stored page 2 with a page sum of 3 requests page 3, while page 3 of 3
            // requests nothing.
            if (position == 0 && mAllListSize != mTtotal) {
                int _PageSum = UtilsSharePreference.getInstance().getPageSum();
                mCurrentPageIndex = UtilsSharePreference.getInstance().getSportPageIndexCurrent();
                if (mCurrentPageIndex < _PageSum) {
                    mCurrentPageIndex += 1;
                    ((IPresenter4FragmentData) mPresenter).getSportData(mCurrentPageIndex);
                    UtilLogs.e("now add  " + mCurrentPageIndex);
                }
            }
            setmCurrentPostion(position);
        }

        @Override
        public void onPageScrollStateChanged(int pState) {
            scrollState = pState;
        }
    };

    /**
     * Static, so every instance of this class shares one scroll state; only
     * onPageScrollStateChanged above writes it.
     */
    private static int scrollState;

    @Override
    public ViewPager getmSportDataViewPager() {
        return mSportDataViewPager;
    }

    @Override
    public int getmCurrentPostion() {
        return mCurrentPostion;
    }

    @Override
    public void setmCurrentPostion(int pMCurrentPostion) {
        mCurrentPostion = pMCurrentPostion;
    }

    /**
     * 单例模式
     */
        private static class SingleInstanceHolder {
            private static FragmentData _Instance = new FragmentData();
        }

    /**
     * Always returns the same fragment, so its fields (the loaded list and the flags) outlive each
     * view; onDestroyView resets them.
     */
    public static FragmentData newInstance() {
        return FragmentData.SingleInstanceHolder._Instance;
    }

    @Override
    public int getmCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    @Override
    public void setmCurrentPageIndex(int pMCurrentPageIndex) {
        mCurrentPageIndex = pMCurrentPageIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View _view = inflater.inflate(R.layout.layout_fragment_data, container, false);
        // Fills the @ViewInject fields, including the pager, before any method touches
        // mSportDataViewPager.
        ViewUtils.inject(this, _view);
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // the view exists.
        EventBus.getInstance().register(this);
        return _view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is any activity other than MainActivity.
        mMainActivity = (MainActivity) activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here because it needs the attached activity; iniData then shows it while page 1
        // loads.
        mProgressDialog = new ProgressDialog(mMainActivity, getString(R.string.string_requesting), false);
        iniData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any pending Bluetooth check; setDataList below schedules a fresh one.
        if (mCheckBlueHander != null)
            mCheckBlueHander.removeCallbacks(mCheckBlueHandlerRunable);
        setDataList();
    }

    @Override
    protected void initPresenter() {
        // Relies on mMainActivity, which stays null until onAttach has run.
        mPresenter = new Presenter4FragmentData(new Model4FragmentData(getActivity()), this, mMainActivity);
    }

    /**
     * Shows the progress dialog, requests page 1 and attaches the page listener. It runs on
     * activity creation and on each begin-refresh event.
     */
    private void iniData() {
        onShowNetDialog();
        ((IPresenter4FragmentData) mPresenter).getSportData(1);
        setViewPageOnChangeListener(mPageChange);
    }

    /**
     * 开启蓝牙的检测
     */
    @Override
    public void startCheckBLE() {
        // Once the user has refused to enable Bluetooth, no check is scheduled for the rest of
        // this view's life.
        if (!mBleResultCanceled) {
            startBluetoothStateChecking();
        }
    }

    /**
     * Replaces any pending check with a new one that runs after 10 s (10 * 1000 ms) on the calling
     * thread's looper.
     */
    private void startBluetoothStateChecking() {
        if (mCheckBlueHander != null)
            mCheckBlueHander.removeCallbacks(mCheckBlueHandlerRunable);
        mCheckBlueHander = new Handler();
        mCheckBlueHandlerRunable = new Runnable() {
            @Override
            public void run() {
                checkBluetoothState();
            }
        };
        mCheckBlueHander.postDelayed(mCheckBlueHandlerRunable, 10 * 1000);
    }

    private void checkBluetoothState() {
        // BluetoothManager exists only from API 18, so older devices are never prompted.
        if (Build.VERSION.SDK_INT < 18) {
            return;
        }
        // Initializes Bluetooth adapter.
        if (activity == null)
            return;
        // getAdapter returns null on devices without Bluetooth, and the check below skips that
        // case.
        final BluetoothManager bluetoothManager =
                (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // Ensures Bluetooth is available on the device and it is enabled. If not,
        // displays a dialog requesting user permission to enable Bluetooth.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            turnOnBluetooth();
        }
    }

    private void turnOnBluetooth() {
        Intent requestBluetoothOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // startActivityForResult needs the fragment to be attached, so the prompt is dropped when
        // the delayed check fires after detach.
        if (isAdded()) {
            startActivityForResult(requestBluetoothOn, REQUEST_CODE_BLUETOOTH_ON);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // RESULT_OK and the custom code 250 both start a device scan by UUID, but only when a
            // bound MAC address is stored.
            case REQUEST_CODE_BLUETOOTH_ON:
                switch (resultCode) {
                    // Bluetooth on
                    case Activity.RESULT_OK:
                        if (!TextUtils.isEmpty(HikoDigitalgyApplication.getInstance().bindMAC)) {
                            HikoDigitalgyApplication.getInstance().scanDevice(Contants.scanbyuuid);
                        }
                        break;
                    case 250:
                        if (!TextUtils.isEmpty(HikoDigitalgyApplication.getInstance().bindMAC)) {
                            HikoDigitalgyApplication.getInstance().scanDevice(Contants.scanbyuuid);
                        }
                        break;
                    // Bluetooth off
                    case Activity.RESULT_CANCELED:
                        // Stops startCheckBLE from scheduling more prompts until onDestroyView.
                        mBleResultCanceled = true;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public ArrayList<Fragment> getmAllList() {
        return mAllList;
    }

    @Override
    public void setmAllList(ArrayList<Fragment> pMAllList) {
        UtilLogs.e("setmAllList----" + mAllList.size());
        // Prepends, so a newly loaded page lands before the fragments already shown and every
        // existing index shifts right by its size.
        mAllList.addAll(0, pMAllList);
        mLastInsertedCount = pMAllList.size();
    }

    /**
     * 设置数据
     */
    @Override
    public void setDataList() {
        int _everyPageNum = UtilsSharePreference.getInstance().getNumberEveryPage();
        //update viewpagers data
        mSportDataViewPager.removeAllViews();
        // A fresh adapter over the same list each time makes the pager build its pages anew.
        mAdapter = new Adapter4FragmentDataViewPager(getChildFragmentManager(), mAllList);
        mSportDataViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        UtilLogs.e("mcurrentpostion -->" + mCurrentPostion + "---" + mStopCall);
        // On the first page, or with exactly one page loaded, jump to the newest item. Otherwise
        // the previous position has shifted right by the number of items just inserted. Example:
        // 7 items inserted, position 0, then position 7.
        if (mCurrentPageIndex == 1 || mAllList.size() == _everyPageNum) {
            setCurrentItem(mAllList.size() - 1);
            if (mStopCall) {
                mStopCall = false;
            }
        } else {
            if (mStopCall) {
                setCurrentItem(mCurrentPostion);
                mStopCall = false;
            } else {
                setCurrentItem(mCurrentPostion + mLastInsertedCount);
            }
        }
        // Each data update restarts the delayed Bluetooth check.
        startCheckBLE();
    }

    @Override
    public void setViewPageOnChangeListener(ViewPager.OnPageChangeListener pageOnChangeListener) {
        mPageChangeListener = pageOnChangeListener;
        // Each call adds another listener, so callers remove the previous one first, as onEvent
        // does.
        mSportDataViewPager.addOnPageChangeListener(pageOnChangeListener);
    }

    @Override
    public void setCurrentItem(int pIndex) {
        // ViewPager clamps the index to the adapter's range, so setRightItem on the last page
        // stays there.
        mSportDataViewPager.setCurrentItem(pIndex);
    }

    @Override
    public void setLeftItem() {
        // Uses the counts from the last onPageSelected; at index 0 with everything loaded it shows
        // the message instead of moving.
        if (mCurrentPostion == 0 && mAllListSize == mTtotal) {
            if (getActivity() != null)
                Utils.showMessage(getActivity(), getString(R.string.string_no_more_data));
        } else {
            setCurrentItem(mCurrentPostion - 1);
        }
    }

    @Override
    public void setRightItem() {
        setCurrentItem(mCurrentPostion + 1);
    }

    /**
     * No data need to update
     */
    @Override
    public void updateIfNeed() {

    }

    @Override
    public void onDestroyView() {
        // The instance is shared, so per-view state is cleared here: the list is emptied, the page
        // index goes back to 1, the listener and bus registration are dropped and the Bluetooth
        // refusal is forgotten.
        super.onDestroyView();
        UtilLogs.e("onDestroyView");
        onDismissDialog();
        reset();
        mSportDataViewPager.removeAllViews();
        removeViewPagerChangeListener();
        try {
            // Any exception from unregister is swallowed so that teardown continues.
            EventBus.getInstance().unregister(this);
        } catch (Exception e) {
        }
        mBleResultCanceled = false;
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        UtilLogs.e("onStop");
        // Tells the next setDataList, run from onResume, to keep the current index.
        mStopCall = true;
    }

    @Override
    public void reset() {
        // Clears the list in place, so the adapter that shares it sees it empty when notified.
        if (mAllList != null)
            mAllList.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        mCurrentPageIndex = 1;
    }

    /**
     * Remove viwePager onPageChange listener
     * avoid trigger some times
     */
    public void removeViewPagerChangeListener() {
        if (mSportDataViewPager != null) {
            if (mPageChangeListener != null)
                mSportDataViewPager.removeOnPageChangeListener(mPageChangeListener);
            mSportDataViewPager.removeAllViews();
        }
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        if (pEvent != null) {
            String _currAction = pEvent.getCurrAction();
            // A begin-refresh event reloads page 1; the listener is removed first so that iniData
            // does not add a second one.
            if (_currAction != null && _currAction.equals(EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA)) {
                removeViewPagerChangeListener();
                iniData();
            }
        }

    }

}
