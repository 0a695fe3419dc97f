/*
 * Shows one body measurement type at a time as a history of weeks, loaded page by page from the
 * server. A tap on a bottom tab sets the type code in mType, resets paging and calls getData,
 * which posts pageIndex and type through BaseDao. The reply is handled in onRequestSuccess, which
 * appends the weeks to mDataList, or in onRequestFaild. Swipes reported by HistoryBodyCheckViewV14
 * through onWeekFiller move mIndexDataShowNow through mDataList. A two-child ViewFlipper shows the
 * current week while its other child is pre-built for the next step. Stepping past the last loaded
 * week requests the next page, and an empty or failed later page rolls the page and index back.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.synoro.digitalgymnastic.entitiy.BeanBodyAllDataHistory;
import com.synoro.digitalgymnastic.entitiy.DataBodyHistoryOfWeek;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.HistoryBodyCheckViewV14;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史纪录页面
 */
@ContentView(R.layout.activity_history_bodycheck_v14)
public class HistoryBodyActivityV14 extends BaseActivity implements HistoryBodyCheckViewV14.OnTouchWeekListener {
    /**
     * After init this holds exactly two children, since every removeViewAt is followed by an
     * addView. While stepping, even week indexes sit in child 1 and odd ones in child 0, so a step
     * either just flips to the other child or rebuilds both children around the flip.
     */
    @ViewInject(R.id.ll_group_week)
    private ViewFlipper viewFlipper;

    /**
     * Shown in place of the flipper only when page 1 fails; onRequestSuccess hides it again and
     * shows the flipper.
     */
    @ViewInject(R.id.rl_group_failed)
    private RelativeLayout mGroupFailed;

    /**
     * Filled by showMinAndMaxDataOfWeek with the current week's high value, or set to "- -" when
     * page 1 fails; mLowerWeekTv does the same for the low value.
     */
    @ViewInject(R.id.tv_high_week)
    private TextView mHighWeekTv;

    @ViewInject(R.id.tv_lower_week)
    private TextView mLowerWeekTv;

    @ViewInject(R.id.tv_high_unit)
    private TextView mHighUnitTv;

    @ViewInject(R.id.tv_lower_unit)
    private TextView mLowerUnitTv;

    /**
     * These six labels are written only by onRequestFaild, when page 1 fails.
     */
    @ViewInject(R.id.tv_date2)
    private TextView mFailedDate2;

    @ViewInject(R.id.tv_date3)
    private TextView mFailedDate3;

    @ViewInject(R.id.tv_date4)
    private TextView mFailedDate4;

    @ViewInject(R.id.tv_date5)
    private TextView mFailedDate5;

    @ViewInject(R.id.tv_date6)
    private TextView mFailedDate6;

    @ViewInject(R.id.tv_date7)
    private TextView mFailedDate7;

    /**
     * restoreBottomViewState sets this to the selected type's name.
     */
    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    /**
     * Each type tab is a text, a clickable layout and an icon; restoreBottomViewState recolours
     * the text and swaps the icon to match mType.
     */
    @ViewInject(R.id.tv_tizhong)
    private TextView mTizhongTv;
    @ViewInject(R.id.ll_tizhong)
    private LinearLayout mTizhongLL;
    @ViewInject(R.id.img_tizhong)
    private ImageView mTizhongImg;

    @ViewInject(R.id.tv_tizhizhishu)
    private TextView mTizhizhishuTv;
    @ViewInject(R.id.ll_tizhizhishu)
    private LinearLayout mTizhizhishuLL;
    @ViewInject(R.id.img_tizhizhishu)
    private ImageView mTizhizhishuImg;


    @ViewInject(R.id.tv_shentizhifanglv)
    private TextView mShentizhifanglvTv;
    @ViewInject(R.id.ll_shentizhifanglv)
    private LinearLayout mShentizhifanglvLL;
    @ViewInject(R.id.img_shentizhifanglv)
    private ImageView mShentizhifanglvImg;

    @ViewInject(R.id.tv_guliang)
    private TextView mGuliangTv;
    @ViewInject(R.id.ll_guliang)
    private LinearLayout mGuliangLL;
    @ViewInject(R.id.img_guliang)
    private ImageView mGuliangImg;

    @ViewInject(R.id.tv_neizangzhifang)
    private TextView mNeizangzhifangTv;
    @ViewInject(R.id.ll_neizangzhifang)
    private LinearLayout meizangzhifangLL;
    @ViewInject(R.id.img_neizangzhifang)
    private ImageView mNeizangzhifangImg;

    @ViewInject(R.id.tv_jiroulv)
    private TextView mJiroulvTv;
    @ViewInject(R.id.ll_jiroulv)
    private LinearLayout mJiroulvLL;
    @ViewInject(R.id.img_jiroulv)
    private ImageView mJiroulvImg;

    @ViewInject(R.id.tv_shentishuifen)
    private TextView mShentishuifenTv;
    @ViewInject(R.id.ll_shentishuifen)
    private LinearLayout mShentishuifenLL;
    @ViewInject(R.id.img_shentishuifen)
    private ImageView mShentishuifenImg;

    @ViewInject(R.id.tv_jichudaixielv)
    private TextView mJichudaixielvTv;
    @ViewInject(R.id.ll_jichudaixielv)
    private LinearLayout mJichudaixielvLL;
    @ViewInject(R.id.img_jichudaixielv)
    private ImageView mJichudaixielvImg;


    /**
     * Forward steps pair leftInAnimation with rightOutAnimation; these are used by
     * showPreviousView and the first-page rebuild. Backward steps in showNextView pair
     * rightInAnimation with leftOutAnimation.
     */
    Animation leftInAnimation;
    Animation rightInAnimation;
    Animation leftOutAnimation;
    Animation rightOutAnimation;


    private boolean isFirstCome = true;
    /**
     * Starts at 1 and grows by one each time the user swipes past the last loaded week, and goes
     * back by one when that page fails or comes back empty. Page 1 is the only page whose failure
     * shows the failure panel.
     */
    private int mPageIndex = 1;
    /**
     * Code sent as "type" in every request. Each tab in onClick maps to one code, and 8 is the
     * ll_tizhong tab, which is selected on start.
     */
    private int mType = 8;

    /**
     * Weeks from every loaded page of the current type, appended in arrival order; cleared only
     * when the tab changes.
     */
    private List<DataBodyHistoryOfWeek> mDataList = new ArrayList<DataBodyHistoryOfWeek>();

    /**
     * Only showPreviousView and a page load move this forward; showNextView, or a later page that
     * fails or comes back empty, moves it back to no lower than 0.
     */
    private int mIndexDataShowNow = 0;//显示数据的下标

    /**
     * Built in init with this activity passed for both arguments. onRequestSuccess reads the
     * parsed reply back with getBeanBodyAllDataHistory.
     */
    private BaseDao mBaseDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject must run before init, which uses the injected viewFlipper and tab views.
        ViewUtils.inject(this);
        isFirstCome = true;
        init();
    }

    /**
     * Each handled tab does the same reset. A tap on the tab already selected is ignored.
     * Otherwise the index and page go back to their start values, the loaded weeks are dropped,
     * page 1 of the new type is requested and the tabs are redrawn. The flipper keeps showing the
     * old weeks until the reply arrives.
     */
    @OnClick( {2131558811, 2131558787, 2131558790, 2131558794, 2131558796,
            2131558799, 2131558802, 2131558805, 2131558808 })
    public void onClick( View v ) {
        switch( v.getId() ) {
            case R.id.ll_tizhong:
                if( mType!=8 ) {
                    mType=8;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.ll_tizhizhishu:
                if( mType!=1 ) {
                    mType=1;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.img_shentizhifanglv:
                if( mType!=9 ) {
                    mType=9;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.ll_neizangzhifang:
                if( mType!=6 ) {
                    mType=6;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.ll_guliang:
                if( mType!=4 ) {
                    mType=4;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.ll_jiroulv:
                if( mType!=5 ) {
                    mType=5;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.ll_shentishuifen:
                if( mType!=7 ) {
                    mType=7;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.ll_jichudaixielv:
                if( mType!=10 ) {
                    mType=10;
                    mIndexDataShowNow=0;
                    mPageIndex=1;
                    mDataList.clear();
                    getData();
                    restoreBottomViewState();
                }
                break;
            case R.id.ll_btn_left:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirstCome = false;

    }

    private void init() {
        // These two empty placeholders give the first onRequestSuccess a child 0 and a child 1 to
        // remove and replace.
        viewFlipper.addView(new View(HistoryBodyActivityV14.this));
        viewFlipper.addView(new View(HistoryBodyActivityV14.this));
        leftInAnimation = AnimationUtils.loadAnimation(HistoryBodyActivityV14.this, R.anim.next_view_enter);
        leftOutAnimation = AnimationUtils.loadAnimation(HistoryBodyActivityV14.this, R.anim.next_right_out);
        rightInAnimation = AnimationUtils.loadAnimation(HistoryBodyActivityV14.this, R.anim.next_right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(HistoryBodyActivityV14.this, R.anim.next_view_out);
        mBaseDao = new BaseDao(this, this);
        // Requests page 1 of type 8 on start; restoreBottomViewState then marks that tab as
        // selected.
        getData();
        restoreBottomViewState();
    }

    private void getData() {
        // Builds the request body from the current mPageIndex and mType, so callers must set both
        // before calling. A put failure is only printed, and the request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", mPageIndex);
            jsonObject.put("type", mType);
        } catch( JSONException e ) {
            e.printStackTrace();
        }
        // Shown here and hidden again by both onRequestSuccess and onRequestFaild.
        showProgress(this, true);
        mBaseDao.GetBodyHistoryData(jsonObject.toString());
    }

    @Override
    protected void updateIfNeed() {

    }

    //还原
    private void restoreBottomViewState() {
        // Each of the eight blocks compares mType with its own code. The matching block sets the
        // title and gives its tab the selected icon and orange text; every other tab gets its
        // normal icon and grey text. A code that matches none of them leaves the title as it was.
        if( mType==8 ) {
            mTitle.setText("体重");
            mTizhongImg.setImageResource(R.mipmap.icon_tizhong_selected);
            mTizhongTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mTizhongImg.setImageResource(R.mipmap.icon_tizhong_normal);
            mTizhongTv.setTextColor(getResources().getColor(R.color.grey_99));
        }

        if( mType==1 ) {
            mTitle.setText("体质指数");
            mTizhizhishuImg.setImageResource(R.mipmap.icon_tizhizhishu_pressed);
            mTizhizhishuTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mTizhizhishuImg.setImageResource(R.mipmap.icon_tizhizhishu_normal);
            mTizhizhishuTv.setTextColor(getResources().getColor(R.color.grey_99));
        }
        if( mType==9 ) {
            mTitle.setText("身体脂肪率");
            mShentizhifanglvImg.setImageResource(R.mipmap.icon_zhifanglv_pressed);
            mShentizhifanglvTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mShentizhifanglvImg.setImageResource(R.mipmap.icon_zhifanglv_normal);
            mShentizhifanglvTv.setTextColor(getResources().getColor(R.color.grey_99));
        }
        if( mType==6 ) {
            mTitle.setText("内脏脂肪");
            mNeizangzhifangImg.setImageResource(R.mipmap.icon_neizangzhifang_selected);
            mNeizangzhifangTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mNeizangzhifangImg.setImageResource(R.mipmap.icon_neizangzhifang_normal);
            mNeizangzhifangTv.setTextColor(getResources().getColor(R.color.grey_99));
        }
        if( mType==4 ) {
            mTitle.setText("骨量");
            mGuliangImg.setImageResource(R.mipmap.icon_guliang_selected);
            mGuliangTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mGuliangImg.setImageResource(R.mipmap.icon_guliang_normal);
            mGuliangTv.setTextColor(getResources().getColor(R.color.grey_99));
        }

        if( mType==5 ) {
            mTitle.setText("肌肉率");
            mJiroulvImg.setImageResource(R.mipmap.icon_jiroulv_pressed);
            mJiroulvTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mJiroulvImg.setImageResource(R.mipmap.icon_jiroulv_normal);
            mJiroulvTv.setTextColor(getResources().getColor(R.color.grey_99));
        }
        if( mType==7 ) {
            mTitle.setText("身体水分");
            mShentishuifenImg.setImageResource(R.mipmap.icon_shuifen_selected);
            mShentishuifenTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mShentishuifenImg.setImageResource(R.mipmap.icon_shuifen_normal);
            mShentishuifenTv.setTextColor(getResources().getColor(R.color.grey_99));
        }
        if( mType==10 ) {
            mTitle.setText("基础代谢率");
            mJichudaixielvImg.setImageResource(R.mipmap.icon_jichudaixielv_selected);
            mJichudaixielvTv.setTextColor(getResources().getColor(R.color.color_f68a2a));
        } else {
            mJichudaixielvImg.setImageResource(R.mipmap.icon_jichudaixielv_normal);
            mJichudaixielvTv.setTextColor(getResources().getColor(R.color.grey_99));
        }
    }

    @Override
    public void onWeekTouch( Object rightGoneView, Object leftGoneView ) {

    }

    @Override
    public void onWeekFiller( int direction ) {
        // -1 steps back toward index 0 and 1 steps forward toward weeks loaded later; any other
        // value is ignored.
        switch( direction ) {
            case -1:
                showNextView();
                break;
            case 1:
                showPreviousView();
                break;
        }

    }

    private void removeAnimation() {
        viewFlipper.setInAnimation(null);
        viewFlipper.setOutAnimation(null);
    }

    /**
     * 向左滑
     */
    private void showPreviousView() {
        // Steps forward only while a loaded week lies beyond the current one. For example, with 5
        // weeks loaded, index 3 can step to 4, but at index 4 the else branch asks for another
        // page.
        if( mIndexDataShowNow<(mDataList.size()-1) ) {
            mIndexDataShowNow++;
            UtilLog.e("---", "-----viewFlipper.getChildCount()3333 >>"+viewFlipper.indexOfChild(new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this)));
            showMinAndMaxDataOfWeek(mDataList.get(mIndexDataShowNow));
            // An even target belongs in child 1, which still holds the week two back, so child 1
            // is rebuilt before the flip. Example: stepping from 1 to 2 rebuilds child 1 with week
            // 2 and flips to it. Child 0 is then rebuilt with week 3, or with week 2 again when
            // only 3 weeks are loaded, because min(3, 2) is 2.
            if( mIndexDataShowNow%2==0 ) {
                UtilLog.e("---", "-----viewFlipper.getChildCount()2222 >>"+viewFlipper
                        .indexOfChild(new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this)));
                //移除1视图,添加当前视图
                viewFlipper.removeViewAt(1);
                // Each new week view registers this activity as its listener so its swipes reach
                // onWeekFiller.
                HistoryBodyCheckViewV14 historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this,
                        mDataList.get(mIndexDataShowNow));
                historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
                viewFlipper.addView(historyBodyCheckViewV14, 1);

                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(rightOutAnimation);
                // showPrevious from child 0 wraps around to child 1, the one just rebuilt.
                viewFlipper.showPrevious();
                //移除0视图,添加当前下标+1的视图
                viewFlipper.removeViewAt(0);

                historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this,
                        mDataList.get(Math.min(mIndexDataShowNow+1, mDataList.size()-1)));
                historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
                // After this, child 0 holds index + 1 (the current week again when it is the last
                // loaded one), which keeps the odd-in-child-0 rule for the next swipe.
                viewFlipper.addView(historyBodyCheckViewV14, 0);

            } else {
                // An odd target was already prepared in child 0 by the previous even step or by
                // the load, so only the flip is needed.
                viewFlipper.setInAnimation(leftInAnimation);
                viewFlipper.setOutAnimation(rightOutAnimation);
                viewFlipper.showPrevious();
            }
        } else {
            //滑动到了最后一条数据，需要重新获取
            mIndexDataShowNow++;
            // The index now equals mDataList.size(). onRequestSuccess either finds the new page's
            // first week at that index or, when none arrived, undoes both increments.
            // onRequestFaild undoes them when the request fails.
            mPageIndex++;
            getData();
        }
    }

    /**
     * 向右滑
     */
    private void showNextView() {
        // At index 0 nothing happens, since there is no earlier week in the list.
        if( mIndexDataShowNow>0 ) {
            mIndexDataShowNow--;
            showMinAndMaxDataOfWeek(mDataList.get(mIndexDataShowNow));
            UtilLog.e("---", "-----viewFlipper.getChildCount()11111>>"+viewFlipper.indexOfChild(new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this)));
            // An odd target belongs in child 0, which holds the week two ahead, so child 0 is
            // rebuilt with the target and flipped to. Child 1 is then refilled with index - 1,
            // which is at least 0 here. Example: stepping from 2 to 1 puts week 1 in child 0 and
            // week 0 in child 1.
            if( mIndexDataShowNow%2==1 ) {
                UtilLog.e("---", "-----viewFlipper.getChildCount() >>"+viewFlipper.indexOfChild(new HistoryBodyCheckViewV14(HistoryBodyActivityV14
                        .this)));
                //移除0视图,添加当前视图
                viewFlipper.removeViewAt(0);
                HistoryBodyCheckViewV14 historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this,
                        mDataList.get(mIndexDataShowNow));
                historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
                viewFlipper.addView(historyBodyCheckViewV14, 0);

                viewFlipper.setInAnimation(rightInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
                //移除1视图,添加当前下标-1的视图
                viewFlipper.removeViewAt(1);
                historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this,
                        mDataList.get(mIndexDataShowNow-1));
                historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
                viewFlipper.addView(historyBodyCheckViewV14, 1);

            } else {
                // An even target is already in child 1 from the step that brought the index to its
                // current odd value.
                viewFlipper.setInAnimation(rightInAnimation);
                viewFlipper.setOutAnimation(leftOutAnimation);
                viewFlipper.showNext();
            }
        }
    }

    @Override
    public void onRequestSuccess( int requestCode ) {
        super.onRequestSuccess(requestCode);
        showProgress(this, false);
        mGroupFailed.setVisibility(View.GONE);
        viewFlipper.setVisibility(View.VISIBLE);
        // The page's weeks are appended before the bounds check below, so mDataList.size() already
        // counts this page.
        BeanBodyAllDataHistory beanBodyAllDataHistory = mBaseDao.getBeanBodyAllDataHistory();
        UtilLog.e("---", "-----beanBodyAllDataHistory>>"+beanBodyAllDataHistory);
        List<DataBodyHistoryOfWeek> dataList = beanBodyAllDataHistory.getDataList();
        mDataList.addAll(dataList);
        UtilLog.e("---", "-----mDataList>>"+mDataList);
        // A later page that added no week at the index showPreviousView moved to: both increments
        // are undone and the flipper is left as it was. Example: with 7 weeks loaded, index 7 and
        // page 2 returning nothing, the index goes back to 6 and the page back to 1.
        if( mIndexDataShowNow>=mDataList.size()&&mPageIndex>1 ) {
            mIndexDataShowNow--;
            mPageIndex--;
            return;
        }
        // With more than two weeks loaded, child 1 is replaced with the current week and shown
        // using the forward animation. With two or fewer, both children are rebuilt the same way
        // but without a flip.
        if( mDataList.size()>2 ) {
            viewFlipper.removeViewAt(1);
            HistoryBodyCheckViewV14 historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this,
                    mDataList.get(mIndexDataShowNow));
            historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
            viewFlipper.addView(historyBodyCheckViewV14);

            viewFlipper.setInAnimation(leftInAnimation);
            viewFlipper.setOutAnimation(rightOutAnimation);
            viewFlipper.showPrevious();
            //移除0视图,添加当前下标+1的视图
            viewFlipper.removeViewAt(0);
            historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this, mDataList.get(Math.min(mIndexDataShowNow+1, mDataList.size()-1)));
            historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
            // The result matches the parity layout: the current week is in child 1 and index + 1
            // (or the current week again, when it is the last loaded one) is in child 0.
            viewFlipper.addView(historyBodyCheckViewV14, 0);

        } else {
            viewFlipper.removeViewAt(1);
            HistoryBodyCheckViewV14 historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this,
                    mDataList.get(mIndexDataShowNow));
            historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
            viewFlipper.addView(historyBodyCheckViewV14);

            viewFlipper.removeViewAt(0);
            historyBodyCheckViewV14 = new HistoryBodyCheckViewV14(HistoryBodyActivityV14.this, mDataList.get(Math.min(mIndexDataShowNow+1, mDataList.size()-1)));
            historyBodyCheckViewV14.setOnTouchWeekListener(HistoryBodyActivityV14.this);
            viewFlipper.addView(historyBodyCheckViewV14, 0);

        }
        // The labels always follow the week at the current index, both on the first load and after
        // each further page.
        showMinAndMaxDataOfWeek(mDataList.get(mIndexDataShowNow));
    }

    @Override
    public void onRequestFaild( String errorNo, String errorMessage ) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(this, false);
        // Only a page 1 failure replaces the flipper with the failure panel. Its six date labels
        // get formatDate of Utils.dateAdd(-1) through Utils.dateAdd(-6), and the high and low
        // values read "- -" with no unit.
        if( mPageIndex==1 ) {
            mGroupFailed.setVisibility(View.VISIBLE);
            viewFlipper.setVisibility(View.GONE);
            mFailedDate2.setText(formatDate(Utils.dateAdd(-1)));
            mFailedDate3.setText(formatDate(Utils.dateAdd(-2)));
            mFailedDate4.setText(formatDate(Utils.dateAdd(-3)));
            mFailedDate5.setText(formatDate(Utils.dateAdd(-4)));
            mFailedDate6.setText(formatDate(Utils.dateAdd(-5)));
            mFailedDate7.setText(formatDate(Utils.dateAdd(-6)));

            mHighWeekTv.setText("- -");
            mLowerWeekTv.setText("- -");
            mHighUnitTv.setText("");
            mLowerUnitTv.setText("");
        } else {
            // A later page failed, so the increments made by showPreviousView are undone. The user
            // stays on the last loaded week, and swiping forward again sends the same request.
            mPageIndex--;
            mIndexDataShowNow--;
        }
    }

    /**
     * Formats with the yyyy-MM-dd pattern, splits the result on '-' and returns the month and day
     * parts joined by a dot, dropping the year. A new SimpleDateFormat is built on each call.
     */
    private String formatDate( Date pDate ) {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        String format = sd.format(pDate);
        String[] arrStr = format.split("-");
        String yue = arrStr[1];
        String ri = arrStr[2];

        if( yue.length()==1 ) {
            yue = "0"+yue;
        }
        if( ri.length()==1 ) {
            ri = "0"+ri;
        }
        return yue+"."+ri;
    }

    /**
     * Looks up the week's high and low in its data map under the keys getMaxDate() and
     * getMinDate(). A missing value and -1.00 both show as "0 ", and other values print with a
     * trailing space, so 65.5 becomes "65.5 ". The unit from getStandard() goes on both lines, and
     * both unit lines are blanked when it is empty.
     */
    private void showMinAndMaxDataOfWeek( DataBodyHistoryOfWeek pDataOfWeek ) {
        Map<String, Double> dataMap = pDataOfWeek.getDataMap();
        Double maxData = dataMap.get(pDataOfWeek.getMaxDate());
        Double minData = dataMap.get(pDataOfWeek.getMinDate());
        String unit = pDataOfWeek.getStandard().getUnit();
        // The null test runs first, so the -1.00 comparison, which unboxes the Double, never meets
        // a null.
        if( maxData!=null&&maxData!=-1.00 ) {
            mHighWeekTv.setText(maxData+" ");
        } else {
            mHighWeekTv.setText("0 ");
        }
        if( minData!=null&&minData!=-1.00 ) {
            mLowerWeekTv.setText(minData+" ");
        } else {
            mLowerWeekTv.setText("0 ");
        }
        if( !TextUtils.isEmpty(unit) ) {
            mHighUnitTv.setText(unit);
            mLowerUnitTv.setText(unit);
        } else {
            mHighUnitTv.setText("");
            mLowerUnitTv.setText("");
        }
    }


}
