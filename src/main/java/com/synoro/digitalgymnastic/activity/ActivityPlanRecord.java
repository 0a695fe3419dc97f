/*
 * Shows a user's sport plans and body-test records as swipeable pages in one ViewPager, with a
 * two-button tab group choosing which list fills it. onCreate injects the views, builds the
 * presenter, wires the tabs and asks for the plan data. The presenter answers through the
 * View4PlanAndTestRecord callbacks: setPlanList builds the plan pages at once, while setTestList
 * only stores its list until the body-test tab is chosen. Both tabs rebuild the shared mPageViews
 * list and give the pager a new adapter. mWhichToGo is kept between showAskDialog and
 * onActivityResult so the chosen page survives the dialog round trip.
 */
package com.synoro.digitalgymnastic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.ActivityFitnessTestDetail;
import com.synoro.digitalgymnastic.ActivityPlanDetails;
import com.synoro.digitalgymnastic.ActivityWebView;
import com.synoro.digitalgymnastic.BaseActivity;
import com.synoro.digitalgymnastic.adapter.Adapter4PlanRecord;
import com.synoro.digitalgymnastic.entitiy.Bean4PlanAndBodyTestList;
import com.synoro.digitalgymnastic.fragment.presenter.Presenter4PlanAndTestRecord;
import com.synoro.digitalgymnastic.fragment.view.View4PlanAndTestRecord;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.CallBackDialogExitListener;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.synoro.digitalgymnastic.utils.ViewUtil;
import com.synoro.digitalgymnastic.view.AlertDialog;
import com.synoro.digitalgymnastic.view.MyPopupwindow;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动计划和体测记录.
 */
@ContentView(R.layout.layout_plan_record)
public class ActivityPlanRecord extends BaseActivity implements View4PlanAndTestRecord {

    private static final String TAG = "ActivityPlanRecord";
    @ViewInject(R.id.id_no_net_bg_layout)
    LinearLayout mImageView;
    @ViewInject(R.id.id_no_net_bg)
    ImageView mNoNetImageVIew;
    /**
     * Id of the tab whose pages were last loaded; it starts at the plan tab, so that tab's first
     * check does not trigger a second rebuild.
     */
    private int mFlag = R.id.home_circle_rb_activity;
    @ViewInject(R.id.id_plan_list_viewpager)
    ViewPager mPlanListViewPager;
    /**
     * Recreated by each inputPlanListView or inputBOdyTestListView call, so it only ever holds the
     * pages of the tab shown last.
     */
    private ArrayList<View> mPageViews;
    private Presenter4PlanAndTestRecord mPresenter;
    /**
     * Starts empty and is replaced by whatever list the presenter hands to setPlanList, which may
     * be null.
     */
    private List<Bean4PlanAndBodyTestList.PlanListEntity> mList = new ArrayList<>();
    @ViewInject(R.id.btn_left)
    private ImageView mBack;
    @ViewInject(R.id.home_circle_rb_activity)
    RadioButton home_circle_rb_activity;
    @ViewInject(R.id.home_circle_rb_discover)
    RadioButton home_circle_rb_discover;
    @ViewInject(R.id.home_circle_rg_tab)
    RadioGroup home_circle_rg_tab;
    @ViewInject(R.id.id_layout_root)
    RelativeLayout mRelativeLayout;
    @ViewInject(R.id.id_update_body_test)
    Button mUpdateTest;
    /**
     * Stays null until the presenter calls setTestList; while it is null, choosing the body-test
     * tab leaves the pager's current pages in place.
     */
    private List<Bean4PlanAndBodyTestList.BodyTestListEntity> mBodyTestList;
    private Adapter4PlanRecord mAdapter4PlanRecord;
    /**
     * Result passed to showAskDialog, read again in onActivityResult after the dialog closes.
     */
    private int mWhichToGo;
    /**
     * Kept in a field so the popup's own click callback can dismiss it.
     */
    private MyPopupwindow myPopupwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because the @ViewInject fields are null until injection fills
        // them.
        ViewUtils.inject(this);
        mPresenter = new Presenter4PlanAndTestRecord(this, this);
        initView();
        // Starts the load; data comes back through setPlanList, setTestList, showNoNetImage and
        // hidenOrShowProgress.
        mPresenter.getSportPlan();
    }

    /**
     * 初始化界面.
     */
    public void initView() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tab group is made visible here and both buttons are relabelled as plan and body
        // test.
        home_circle_rg_tab.setVisibility(View.VISIBLE);
        home_circle_rb_activity.setText(R.string.string_plan);
        home_circle_rb_discover.setText(R.string.string_body_test);
        home_circle_rg_tab
                .setOnCheckedChangeListener(tabCheckedChangeListener);
    }

    RadioGroup.OnCheckedChangeListener tabCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Ignores a check of the tab that is already loaded, so its pages are not rebuilt.
            if (checkedId != mFlag) {
                mFlag = checkedId;
                onChangeContent(checkedId);
            }
        }
    };

    /**
     * 更换内容.
     *
     * @param checkedId 选中第几个
     */
    private void onChangeContent(int checkedId) {
        switch (checkedId) {
            case R.id.home_circle_rb_activity:// 加载“运动计划”页面的代码。
                inputPlanListView();
                mUpdateTest.setVisibility(View.GONE);
                break;
            case R.id.home_circle_rb_discover:
                inputBOdyTestListView();
                // The update button only appears on the body-test tab, and only when netStatus is
                // not empty.
                if(TextUtils.isEmpty(netStatus)){
                    mUpdateTest.setVisibility(View.GONE);
                }else{
                    mUpdateTest.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void updateIfNeed() {


    }

    @Override
    public void hidenOrShowProgress(boolean pShow) {
        showProgress(this,pShow);
    }
    @Override
    public void setPlanList(List<Bean4PlanAndBodyTestList.PlanListEntity> planList) {
        // Replacing the list and rebuilding right away shows the plan tab's pages even if the
        // body-test tab was chosen first.
        mList = planList;
        inputPlanListView();
    }

    /**
     * 加载计划界面ListView.
     */
    private void inputPlanListView() {
        // When the list is null nothing is rebuilt and the pager keeps its previous adapter.
        if (mList != null) {
            int _size = mList.size();
            LayoutInflater inflater = getLayoutInflater();
            mPageViews = new ArrayList<View>();
            for (int i = 0; i < _size; i++) {
                View _view = inflater.inflate(R.layout.layout_fragment_plan,
                        null);
                ImageView _image = (ImageView) _view
                        .findViewById(R.id.id_img_bg);
                // The shared BitmapUtils instance gets the same placeholder for both loading and
                // failure before each display call.
                BitmapUtils _bitmapUtils = UtilBitmapHelp.getInstance();
                _bitmapUtils.configDefaultLoadFailedImage(R.mipmap.img_plan_list_bg);
                _bitmapUtils.configDefaultLoadingImage(R.mipmap.img_plan_list_bg);
                // The image address is HttpConnectUtils.IP_WEB followed by the entity's image
                // path.
                _bitmapUtils.display(_image, HttpConnectUtils.IP_WEB + mList.get(i).getImageUrl());
                TextView _content = (TextView) _view
                        .findViewById(R.id.textView14);

                // Copied into a final local so the click listener created in this loop iteration
                // keeps its own plan id.
                final long _planID = mList.get(i).getPlanId();
                _image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the saved day number to 0, so the details screen opens on the
                        // first day.
                        UtilsSharePreference.getInstance().saveDayNo(0);
                            // The plan id is sent as a String extra built by string concatenation,
                            // not as a long.
                            startActivity(new Intent(ActivityPlanRecord.this, ActivityPlanDetails.class).putExtra("planId", "" + _planID));
                    }
                });
                String _time = mList.get(i).getCreateTime();
                _content.setText(String.format(
                        getString(R.string.string_plan_center_text), _time));
                mPageViews.add(_view);
            }
            // A fresh adapter over the new page list replaces whatever the pager showed before,
            // including body-test pages.
            mPlanListViewPager.setAdapter(new Adapter4PlanRecord(mPageViews));
            mPlanListViewPager.setOffscreenPageLimit(0);
        }
    }

    @Override
    public void setTestList(List<Bean4PlanAndBodyTestList.BodyTestListEntity> pTestList) {
        // Only stores the list; the pages are built when the body-test tab is next selected.
        mBodyTestList = pTestList;
    }

    @Override
    public void showNoNetImage(boolean pShow) {
        // The no-network image is set on the inner ImageView each time before its container is
        // shown; hiding only hides the container.
        if (pShow) {
            mNoNetImageVIew.setBackgroundResource(R.mipmap.img_no_net_bg);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAskDialog(int pResult) {
        // Stored so onActivityResult can pass the same value to ViewUtil.whichPageToGo.
        this.mWhichToGo = pResult;
        // Opens AlertDialog as an activity for result with request code 300; its ok button
        // continues and its cancel button starts the evaluation again.
        startActivityForResult(new Intent(this, AlertDialog.class)
                        .putExtra("okButtonText", "继续")
                        .putExtra("cancleButtonText", "重新测评")
                        .putExtra("titleIsCancel", true)
                        .putExtra("msg", "继续上次测评？")
                        .putExtra("setOnClickListener", true)
                        .putExtra("cancel", true)
                , 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result means the user chose to re-evaluate, so the server is asked to clear
        // the body-test history first.
        if (resultCode == RESULT_CANCELED) {
            mPresenter.tellServerClearBodyTestHistory();
        }
        // Runs for every result code, so the navigation happens whichever button closed the
        // dialog.
        ViewUtil.whichPageToGo(this, resultCode, mWhichToGo);
    }

    /**
     * 加载体测界面Listview.
     */
    private void inputBOdyTestListView() {
        // The label and listener are set again each time the body-test tab is shown; the new
        // listener replaces the old one.
        mUpdateTest.setText(R.string.string_update_body_test);
        mUpdateTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new two-button popup; the callback tells the buttons apart by
                // view id.
                myPopupwindow = new MyPopupwindow(ActivityPlanRecord.this, new CallBackDialogExitListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()){
                            case R.id.btn_tizhongcheng:
                                // The presenter works out which page to open for this button.
                                mPresenter.getWhichPageToGo();
                                break;
                            case R.id.btn_hand:
                                Intent _intent = new Intent(ActivityPlanRecord.this, ActivityWebView.class);
                                _intent.putExtra("title", getString(R.string.string_tiyanguan));
                                // The web page address is HttpConnectUtils.api_bodytest_page with
                                // the current customer's id appended.
                                _intent.putExtra("url", HttpConnectUtils.api_bodytest_page + customer.getId());
                                startActivity(_intent);
                                // Records an analytics page-view event through MobclickAgent.
                                MobclickAgent.onEvent(ActivityPlanRecord.this, "gymtest_pv");
                                break;
                        }
                        // The popup closes after either button has been handled.
                        myPopupwindow.dismiss();
                    }
                }, "重新认识自我", "去健身馆测量");
                myPopupwindow.showAtLocation(mRelativeLayout, Gravity.BOTTOM, 0, 0);
            }
        });
        if (mBodyTestList != null) {
            int _size = mBodyTestList.size();
            LayoutInflater inflater = getLayoutInflater();
            mPageViews = new ArrayList<View>();
            for (int i = 0; i < _size; i++) {
                View _view = inflater.inflate(R.layout.layout_body_test, null);
                TextView _content = (TextView) _view
                        .findViewById(R.id.id_body_test_content);
                LinearLayout _image = (LinearLayout) _view.findViewById(R.id.id_plan_bg_bg);

                String _time = mBodyTestList.get(i).getCreateTime();
                // Unlike planId, the body id is passed to the detail screen as a long extra.
                final long _bodyID = mBodyTestList.get(i).getBodyId();
                _image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                            Intent _intent = new Intent(ActivityPlanRecord.this, ActivityFitnessTestDetail.class);
                            _intent.putExtra("bodyId", _bodyID);
                            startActivity(_intent);
                            MobclickAgent.onEvent(ActivityPlanRecord.this, "fFittestdetails_pv");
                    }
                });
                _content.setText(String.format(
                        getString(R.string.string_body_test_center_text), _time));

                mPageViews.add(_view);
            }
            mPlanListViewPager.setAdapter(new Adapter4PlanRecord(mPageViews));
            mPlanListViewPager.setOffscreenPageLimit(0);
        }
    }
}
