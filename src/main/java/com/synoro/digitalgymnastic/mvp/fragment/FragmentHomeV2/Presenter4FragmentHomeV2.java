/*
 * Drives the home screen's three content blocks: an auto-scrolling promotion banner, a
 * RecyclerView list of entries, and a single nutrition course card. It sits between a model that
 * issues requests and a view that owns the widgets. Request results arrive as Otto events in
 * onEvent, which saves the raw JSON to SharedPreferences, stores the parsed list in a field, and
 * posts a message to mHandler so the widget work runs in handleMessage. When a load fails, the
 * saved JSON (or a built-in JSON document when nothing is saved) is handed to
 * BaseMvpRequest.testGetNetDataNoCode with the matching task type and bean class. The banner's
 * paging, dots and two-second timer share mPromotionList, mOriPos and mPrePos, so initBannerData
 * must run before any paging or dot update.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.ActivityWebViewToHtmlPrize;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.http.BaseMvpRequest;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.DisplayUtil;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Builds on BasePresenter, which supplies getModel, getView and mContext. The public request
 * methods only forward to the model and return nothing; their results come back later through
 * onEvent.
 */
public class Presenter4FragmentHomeV2 extends BasePresenter<IModel4FragmentHomeV2, IView4FragmentHomeV2> implements IPresenter4FragmentHomeV2 {

    private static final String TAG = "Presenter4FragmentHome";
    /**
     * Message codes understood by mHandler. WHAT_SET_PAGE advances the banner, and each of the
     * other three applies one kind of loaded data to the view.
     */
    public static final int WHAT_SET_PAGE = 17010301;
    public static final int WHAT_REQ_BANNER = 17010501;
    public static final int WHAT_REQ_DRY_CARGO = 17010601;
    public static final int WHAT_REQ_NUTRITION = 17010901;
    public static Gson mGson = new Gson();
    /**
     * Obtained once from the application context when the class loads, and shared by every
     * instance; showPage uses it to inflate each banner page.
     */
    public static final LayoutInflater INFLATER = (LayoutInflater) HikoDigitalgyApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    /**
     * Filled from the banner response and read by the paging, dot and click code, which all divide
     * by its size, so they rely on initBannerData having run after it was set.
     */
    private List<BeanHomeShutting.PromotionListEntity> mPromotionList;
    /**
     * Latest list entries, handed to the adapter in handleMessage. Both click handlers look up
     * entries in this list by adapter position, so the positions match only while the adapter
     * shows this same list.
     */
    private List<BeanHomeDryFitness.DHealthBrowsesEntity> mDryCargoList;
    /**
     * Holds only the first entry of the carousel response. It stays null until a non-empty
     * response arrives, and while null, updateNutriBrowses and showNutriCourseDetails do nothing.
     */
    private BeanHomeCarousel.CarouselListEntity mNutritionCourse;
    /**
     * Row last tapped in the list, used to place the browse-count reply. It stays -1 until the
     * first tap.
     */
    private int mClickedItemPosition = -1;
    /**
     * mOriPos is the virtual start page of the endless banner, and mPrePos is the last selected
     * virtual page, whose dot setDotStatus clears. Both are -1 until initBannerData runs.
     */
    private int mOriPos = -1, mPrePos = -1;
    /**
     * Ensures the adapter is attached to the view only once; later loads only swap its data.
     */
    private boolean mAdapterDryCargoSet = false;
    /**
     * Anonymous subclass that handles the browse view inside a row. It opens a web page for that
     * entry's id with the view's token appended, passing open_window as true.
     */
    private AdapterDryCargo mAdapterDryCargo = new AdapterDryCargo(mContext) {
        @Override
        protected void onBrowseViewClick(int pPos) {
            // A tap before any list has loaded finds a null or empty list and is ignored.
            if (mDryCargoList == null || mDryCargoList.size() == 0)
                return;
            int _healthId = mDryCargoList.get(pPos).getId();
            toActivity(HttpConnectUtils.IP + "gym-api/square/kanPerson?healthId=" + _healthId + "&token=" + getView().getToken(), false, true);
        }
    };

    public Presenter4FragmentHomeV2(IModel4FragmentHomeV2 pModel, IView4FragmentHomeV2 pView, Context pContext) {
        super(pModel, pView, pContext);
        // Registers the row click listener once at construction, so it is already in place before
        // the adapter is first handed to the view.
        initRvDryCargo();
    }

    /**
     * Each of these request methods only forwards to the model; the outcome reaches onEvent as a
     * success or failure event.
     */
    @Override
    public void getShuffling() {
        getModel().getShuffling();
    }

    @Override
    public void getDryFitness() {
        getModel().getDryFitness();
    }

    @Override
    public void getNutriCourse() {
        getModel().getNutriCourse();
    }

    @Override
    public void updateDryBrowses(int pHealthId) {
        getModel().updateDryBrowses(pHealthId);
    }

    @Override
    public void updateNutriBrowses() {
        // The nutrition browse update needs the stored course's id, so it is skipped until a
        // course has been received.
        if (mNutritionCourse != null)
            getModel().updateNutriBrowsers(mNutritionCourse.getId());
    }

    /**
     * Receives every BaseEvent posted on the bus. It dispatches first on the action (success,
     * failure, picture operation or relogin) and then on the task type string. Events with an
     * empty task type are dropped before any view call.
     */
    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        if (pEvent == null)
            return;
        String str = pEvent.getCurrAction();
        String _taskType = pEvent.getTaskType();
        if (TextUtils.isEmpty(_taskType))
            return;
        // The same info object is cast to a String in the success branches and tested as a Context
        // in the relogin branch.
        Object _data = pEvent.getInfo();
        // Each load branch saves the raw JSON first, so that the failure branch below can replay
        // it later. It then stores the parsed list in a field and posts a message, so the view is
        // changed inside mHandler rather than here.
        if (str.equals(EventId.EVENT_ID_SUCCESS)) {
            getView().onDismissDialog();
            if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_HOME_SHUTTING_V2_0))) {
                /***************************************一切来自请求的数据******************************************/
                //一切来自请求的数据,传到数据适配器,并且存储一份最新数据以备将来缓存用
                BeanHomeShutting _bean = (BeanHomeShutting) pEvent.getBean();
                String _dataJsonString = (String) pEvent.getInfo();
                // Saved before the bean is read, so every successful banner response replaces the
                // previous cache.
                UtilsSharePreference.getInstance().saveShuttingJsonString(_dataJsonString);
                UtilLogs.e("TASK_TYPE_GET_HOME_SHUTTING_V2_0-->EVENT_ID_SUCCESS----->" + _dataJsonString);
                /***************************************一切来自请求的数据******************************************/
                mPromotionList = _bean.getPromotionList();
                // The banner is rebuilt on the handler from the new list, which also resets the
                // start page and dots.
                mHandler.sendEmptyMessage(WHAT_REQ_BANNER);
            } else if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0))) {
                /***************************************一切来自请求的数据******************************************/
                //一切来自请求的数据,传到数据适配器,并且存储一份最新数据以备将来缓存用
                BeanHomeDryFitness _bean = (BeanHomeDryFitness) pEvent.getBean();
                String _dataJsonString = (String) pEvent.getInfo();
                UtilsSharePreference.getInstance().saveDryFitnessJsonString(_dataJsonString);
                UtilLogs.e("TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0-->EVENT_ID_SUCCESS----->" + _dataJsonString);
                /***************************************一切来自请求的数据******************************************/
                mDryCargoList = _bean.getDHealthBrowses();
                // The list is applied on the handler; a later success, including a replay of
                // cached JSON, replaces the rows again.
                mHandler.sendEmptyMessage(WHAT_REQ_DRY_CARGO);
            } else if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0))) {
                /***************************************一切来自请求的数据******************************************/
                //一切来自请求的数据,传到数据适配器,并且存储一份最新数据以备将来缓存用
                BeanHomeCarousel _bean = (BeanHomeCarousel) pEvent.getBean();
                String _dataJsonString = (String) pEvent.getInfo();
                // The JSON is cached even when the check below returns early for an empty list, so
                // a later failure would replay that empty response.
                UtilsSharePreference.getInstance().saveCarouselListJsonString(_dataJsonString);
                UtilLogs.e("TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0-->EVENT_ID_SUCCESS----->" + _dataJsonString);
                /***************************************一切来自请求的数据******************************************/
                if (_bean == null || _bean.getCarouselList().size() == 0)
                    return;
                // Only the first carousel entry is kept, and any others are ignored.
                mNutritionCourse = _bean.getCarouselList().get(0);
                mHandler.sendEmptyMessage(WHAT_REQ_NUTRITION);
            } else if (_taskType.equals(String.valueOf(RequestConstants.TASK_GET_HOME_UPDATE_DRY_BROWSE_V2_0))) {
                /***************************************一切来自请求的数据******************************************/
                //一切来自请求的数据,传到数据适配器
                BeanHomeDryFitness _bean = (BeanHomeDryFitness) pEvent.getBean();
                String _dataJsonString = (String) pEvent.getInfo();
                UtilLogs.e("TASK_TYPE_GET_HOME_UPDATE_BROWSE_V2_0-->EVENT_ID_SUCCESS----->" + _dataJsonString);
                /***************************************一切来自请求的数据******************************************/
                if (_bean == null)
                    return;
                // Reply to the browse-count update. Its first entry replaces the row recorded in
                // mClickedItemPosition, which ties the reply to the most recent tap.
                List<BeanHomeDryFitness.DHealthBrowsesEntity> _dryCargoList = _bean.getDHealthBrowses();
                if (_dryCargoList == null || _dryCargoList.size() == 0)
                    return;
                toUpdateBrowseCount(_dryCargoList.get(0));
            }
        } else if (str.equals(EventId.EVENT_ID_FAILED)) {
            // Every failure shows the error toast. The three load tasks then fall back to replayed
            // data, while a failed browse-count update has no fallback and the old count stays.
            getView().onShowErrorToast();
            getView().onDismissDialog();
            if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_HOME_SHUTTING_V2_0))) {
                UtilLogs.e("TASK_TYPE_GET_HOME_SHUTTING_V2_0-->EVENT_ID_FAILED----->");
                /***********************获取缓存数据************************************************************/
                //如果请求数据失败,则使用缓存数据
                String _shuttingJsonString = UtilsSharePreference.getInstance().getShuttingJsonString();
                if(!TextUtils.isEmpty(_shuttingJsonString)){
                    BaseMvpRequest.testGetNetDataNoCode(RequestConstants.TASK_TYPE_GET_HOME_SHUTTING_V2_0_INT, _shuttingJsonString, BeanHomeShutting.class);
                }else {
                    //如果请求首页轮播失败,且无存储数据,则使用默认数据
                    String _shutting_string = " {\n" +
                            "                                              \"promotionList\" : [ {\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/techfit_4.html\",\n" +
                            "                                                \"image\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/images/techfit_9.png\",\n" +
                            "                                                \"sortId\" : 9,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"updateTime\" : 1466648873000,\n" +
                            "                                                \"createTime\" : 1466648876000,\n" +
                            "                                                \"details\" : \"去年的计划你还记得么？\",\n" +
                            "                                                \"endTime\" : 1466648879000,\n" +
                            "                                                \"startTime\" : 1466648881000,\n" +
                            "                                                \"name\" : \"健身新计划（1月）\",\n" +
                            "                                                \"id\" : 13,\n" +
                            "                                                \"state\" : -1,\n" +
                            "                                                \"type\" : 0,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              }, {\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/techfit_4.html\",\n" +
                            "                                                \"image\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/images/techfit_8.png\",\n" +
                            "                                                \"sortId\" : 8,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"updateTime\" : 1466648521000,\n" +
                            "                                                \"createTime\" : 1466648518000,\n" +
                            "                                                \"details\" : \"一年一度属于T-fitters的狂欢\",\n" +
                            "                                                \"endTime\" : 1466648516000,\n" +
                            "                                                \"startTime\" : 1466648513000,\n" +
                            "                                                \"name\" : \"年终健身大趴，服不服都欢迎来战（12月）\",\n" +
                            "                                                \"id\" : 12,\n" +
                            "                                                \"state\" : -1,\n" +
                            "                                                \"type\" : 0,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              }, {\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/techfit_4.html\",\n" +
                            "                                                \"image\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/images/techfit_6.png\",\n" +
                            "                                                \"sortId\" : 7,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"updateTime\" : 1466648483000,\n" +
                            "                                                \"createTime\" : 1466648480000,\n" +
                            "                                                \"details\" : \"男女搭配，健身不累！\",\n" +
                            "                                                \"endTime\" : 1466648477000,\n" +
                            "                                                \"startTime\" : 1466648475000,\n" +
                            "                                                \"name\" : \"想要脱单就健身（11月）\",\n" +
                            "                                                \"id\" : 11,\n" +
                            "                                                \"state\" : -1,\n" +
                            "                                                \"type\" : 0,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              } ],\n" +
                            "                                              \"total\" : 5\n" +
                            "                                            }";
                    // Handed on the same way as cached JSON, so both fallbacks take the same
                    // route.
                    BaseMvpRequest.testGetNetDataNoCode(RequestConstants.TASK_TYPE_GET_HOME_SHUTTING_V2_0_INT, _shutting_string, BeanHomeShutting.class);
                }

            } else if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0))) {
                UtilLogs.e("TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0-->EVENT_ID_FAILED----->");
                /***********************获取缓存数据************************************************************/
                //如果请求干货数据失败,则使用缓存数据
                String _dryJson = UtilsSharePreference.getInstance().getDRY_FITNESS_JsonString();
                if(!TextUtils.isEmpty(_dryJson)){
                    BaseMvpRequest.testGetNetDataNoCode(RequestConstants.TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0_INT, _dryJson, BeanHomeDryFitness.class);
                }else {
                    //如果请求干货数据失败,且无存储数据,则使用默认数据
                    String _dry = "{\n" +
                            "                                              \"dHealthBrowses\" : [ {\n" +
                            "                                                \"viewCounts\" : 6,\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/hosa_1.html\",\n" +
                            "                                                \"image\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/images/hosa_4.png\",\n" +
                            "                                                \"sortId\" : 9,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"details\" : \"日本料理的养生之道日本料理的养生之道日本料理的养生之道5\",\n" +
                            "                                                \"name\" : \"日本料理的养生之道5\",\n" +
                            "                                                \"id\" : 9,\n" +
                            "                                                \"type\" : 1,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              }, {\n" +
                            "                                                \"viewCounts\" : 6,\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/hosa_4.html\",\n" +
                            "                                                \"image\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/images/hosa_4.png\",\n" +
                            "                                                \"sortId\" : 8,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"details\" : \"日本料理的养生之道日本料理的养生之道日本料理的养生之道6\",\n" +
                            "                                                \"name\" : \"日本料理的养生之道6\",\n" +
                            "                                                \"id\" : 8,\n" +
                            "                                                \"type\" : 1,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              }, {\n" +
                            "                                                \"viewCounts\" : 3,\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/hosa_4.html\",\n" +
                            "                                                \"image\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/images/hosa_4.png\",\n" +
                            "                                                \"sortId\" : 7,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"details\" : \"日本料理的养生之道日本料理的养生之道日本料理的养生之道7\",\n" +
                            "                                                \"name\" : \"日本料理的养生之道7\",\n" +
                            "                                                \"id\" : 7,\n" +
                            "                                                \"type\" : 1,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              }, {\n" +
                            "                                                \"viewCounts\" : 20,\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/hosa_2.html\",\n" +
                            "                                                \"image\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/images/hosa_4.png\",\n" +
                            "                                                \"sortId\" : 2,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"details\" : \"日本料理的养生之道日本料理的养生之道日本料理的养生之道\",\n" +
                            "                                                \"name\" : \"日本料理的养生之道日本料理的养生之道日本料理的养生之道\",\n" +
                            "                                                \"id\" : 2,\n" +
                            "                                                \"type\" : 1,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              } ],\n" +
                            "                                              \"total\" : 4\n" +
                            "                                            }";
                    BaseMvpRequest.testGetNetDataNoCode(RequestConstants.TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0_INT, _dry, BeanHomeDryFitness.class);
                }

            } else if (_taskType.equals(String.valueOf(RequestConstants.TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0))) {
                UtilLogs.e("TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0-->EVENT_ID_FAILED----->");
                /***********************获取缓存数据************************************************************/
                //如果请求营养课程数据失败,则使用缓存数据
                String _JsonString = UtilsSharePreference.getInstance().getCarouselListJsonString();
                if(!TextUtils.isEmpty(_JsonString)){
                    BaseMvpRequest.testGetNetDataNoCode(RequestConstants.TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0_INT, _JsonString, BeanHomeCarousel.class);
                }else {
                    //如果请求营养课程数据失败,且无存储数据,则使用默认数据
                    String _carousel_List = "{\n" +
                            "                                              \"carouselList\" : [ {\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/hosa_4.html\",\n" +
                            "                                                \"image\" : \"../img/banner@2x-h.png\",\n" +
                            "                                                \"sortId\" : 4,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"remark\" : \"2\",\n" +
                            "                                                \"updateTime\" : 1476356936000,\n" +
                            "                                                \"createTime\" : 1475665733000,\n" +
                            "                                                \"details\" : \"健身、塑性、六块腹肌\",\n" +
                            "                                                \"name\" : \"生命不息,挥汗不止\",\n" +
                            "                                                \"id\" : 4,\n" +
                            "                                                \"type\" : 0,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              }, {\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/hosa_4.html\",\n" +
                            "                                                \"image\" : \"../img/topic@2x-h.png\",\n" +
                            "                                                \"sortId\" : 5,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"remark\" : \"2\",\n" +
                            "                                                \"updateTime\" : 1476356936000,\n" +
                            "                                                \"createTime\" : 1475665733000,\n" +
                            "                                                \"details\" : \"健身、塑性、六块腹肌\",\n" +
                            "                                                \"name\" : \"生命不息,挥汗不止\",\n" +
                            "                                                \"id\" : 5,\n" +
                            "                                                \"type\" : 0,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              }, {\n" +
                            "                                                \"url\" : \"" + HttpConnectUtils.IP_WEB + "app/promotion/hosa_4.html\",\n" +
                            "                                                \"image\" : \"../img/banner@2x-h.png\",\n" +
                            "                                                \"sortId\" : 6,\n" +
                            "                                                \"display\" : 0,\n" +
                            "                                                \"remark\" : \"2\",\n" +
                            "                                                \"updateTime\" : 1476356936000,\n" +
                            "                                                \"createTime\" : 1475665733000,\n" +
                            "                                                \"details\" : \"健身、塑性、六块腹肌\",\n" +
                            "                                                \"name\" : \"生命不息,挥汗不止\",\n" +
                            "                                                \"id\" : 6,\n" +
                            "                                                \"type\" : 0,\n" +
                            "                                                \"channel\" : 1\n" +
                            "                                              } ]\n" +
                            "                                            }";
                    BaseMvpRequest.testGetNetDataNoCode(RequestConstants.TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0_INT, _carousel_List, BeanHomeCarousel.class);
                }

            }
        } else if (str.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
            // Picture operation results only need the loading dialog closed.
            getView().onDismissDialog();
        } else if (str.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
            getView().onDismissDialog();
            // The relogin handling needs a Context, which the event carries as its info. Without
            // one, only the dialog is closed.
            if (_data instanceof Context) {
                onServerTellNeedRelogin(_taskType, (Context) _data);
            }
        }
    }

    /**
     * Replaces the row at mClickedItemPosition with the entry from the server reply. For example,
     * a tap on row 2 followed by a reply whose first entry has a new viewCounts updates row 2
     * only.
     */
    private void toUpdateBrowseCount(BeanHomeDryFitness.DHealthBrowsesEntity pDryCargoEntry) {
        mAdapterDryCargo.updateItem(mClickedItemPosition, pDryCargoEntry);
    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the presenter. The banner timer and every data-to-view step run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_SET_PAGE:
                    // Timer tick. Any other pending tick is removed before the page switch, and
                    // startBanner queues the next one, so at most one tick waits while the loop
                    // runs.
                    stopBanner();
                    getView().switchPage();
                    startBanner();
                    break;
                case WHAT_REQ_BANNER:
                    initBannerData();
                    break;
                case WHAT_REQ_DRY_CARGO:
                    // The adapter is given to the view on the first list load only. Each load
                    // after that, whether cached or fresh, replaces its data and redraws all rows.
                    if (!mAdapterDryCargoSet) {
                        getView().setRvDryCargoAdapter(mAdapterDryCargo);
                        mAdapterDryCargoSet = true;
                    }
                    mAdapterDryCargo.setDryCargoData(mDryCargoList);
                    mAdapterDryCargo.notifyDataSetChanged();
                    break;
                case WHAT_REQ_NUTRITION:
                    showNutritionCourse();
                    break;
            }
        }
    };

    private void initBannerData() {
        // start far into the endless pager so it can be swiped both ways
        mOriPos = mPromotionList.size() * 10000;
        // Matching mPrePos to the start page makes the first dot update clear dot 0, the dot of
        // the starting item.
        mPrePos = mOriPos;
        initBanner();
    }

    /**
     * Rebuilds the dots, adapter, listener and timer. Dots are cleared and the timer stopped
     * first, so a second load (such as fresh data after cached data) leaves neither old dots nor a
     * second timer. With fewer than two promotions it stops there: no dots, no adapter and no
     * auto-scroll.
     */
    private void initBanner() {
        getView().clearDots();
        stopBanner();
        if (mPromotionList.size() < 2)
            return;
        // One 7dp dot per promotion, each with a 4dp gap on its left, all starting with the
        // unchecked drawable.
        for (int i = 0; i < mPromotionList.size(); i++) {
            TextView _roundDot = new TextView(HikoDigitalgyApplication.getInstance());
            _roundDot.setBackgroundResource(R.drawable.shape_round_dot_normal);
            LinearLayout.LayoutParams _dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            _dotParams.setMargins(DisplayUtil.dp2px(4), 0, 0, 0);
            _dotParams.width = DisplayUtil.dp2px(7);
            _dotParams.height = DisplayUtil.dp2px(7);
            _roundDot.setLayoutParams(_dotParams);
            getView().addDot(_roundDot);
        }
        // The adapter reports Integer.MAX_VALUE pages and builds each one on demand from position
        // modulo size, which makes the short list appear endless.
        getView().setBannerAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is inflated for every instantiation and returned as the page key,
                // which isViewFromObject compares by identity.
                View _page = showPage(position);
                container.addView(_page);
                return _page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        getView().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Dots exist only for two or more promotions, and this check keeps setDotStatus
                // away from dots that were never added.
                if (mPromotionList.size() >= 2)
                    setDotStatus(position);
            }
        });
        // Jumps to the precomputed start page before the timer begins, so the first tick moves on
        // from item 0.
        getView().setCurrPage(mOriPos);
        startBanner();
    }

    private View showPage(int pPos) {
        // Maps the virtual pager position to a promotion by remainder. With 3 promotions, position
        // 30004 shows item 1.
        int _pos = pPos % mPromotionList.size();
        View _page = INFLATER.inflate(R.layout.layout_banner_page, null);
        ImageView _pageImg = (ImageView) _page.findViewById(R.id.iv_banner_page_img);
        TextView _detailsView = (TextView) _page.findViewById(R.id.tv_banner_details);
        final BeanHomeShutting.PromotionListEntity _promotionListEntity = mPromotionList.get(_pos);
        BitmapUtils _bmpUtils = UtilBitmapHelp.getInstance();
        // The shared bitmap helper is given the same placeholder for loading and for failure
        // before each display call.
        _bmpUtils.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
        _bmpUtils.configDefaultLoadingImage(R.mipmap.img_default_pic);
        _bmpUtils.display(_pageImg, _promotionListEntity.getImage());
        _page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: 跳转到Banner详情页");
                // Taps on promotions without a URL do nothing and are not counted in analytics.
                if (!TextUtils.isEmpty(_promotionListEntity.getUrl())) {
                    // Type 1 opens the prize web page together with the promotion image, and
                    // appends the view's token as a query parameter only when the URL's host
                    // matches the API server. Any other type opens the plain web page with its
                    // title shown.
                    if (_promotionListEntity.getType() == 1) {
                        if (isServerUrl(_promotionListEntity.getUrl())) {
                            toActivity(_promotionListEntity.getUrl() + getSign(_promotionListEntity.getUrl()) + "token=" + getView().getToken(), _promotionListEntity.getImage());
                        } else {
                            toActivity(_promotionListEntity.getUrl(), _promotionListEntity.getImage());
                        }
                    } else {
                        toActivity(_promotionListEntity.getUrl(), true);
                    }
                    MobclickAgent.onEvent(mContext, "homebanner_clicks");
                }
            }
        });
        return _page;
    }

    private String getSign(String pUrl) {
        // Picks the separator for one more query parameter. A URL without '?' gets '?', and one
        // that already has a query gets '&', so appending "token=..." always yields a well-formed
        // query.
        return pUrl.indexOf("?") == -1 ? "?" : "&";
    }

    private boolean isServerUrl(String pUrl) {
        // True only when both URLs parse to the same host, ignoring case. A relative or malformed
        // URL has a null host and gives false, so the token is then left off.
        String _host = Uri.parse(pUrl).getHost();
        String _serverHost = Uri.parse(String.valueOf(HttpConnectUtils.IP)).getHost();
        return _host != null && _host.equalsIgnoreCase(_serverHost);
    }

    @Override
    public void setDotStatus(int pPos) {
        getView().getDotAt(mPrePos % mPromotionList.size()).setBackgroundResource(R.drawable.shape_round_dot_normal);
        getView().getDotAt(pPos % mPromotionList.size()).setBackgroundResource(R.drawable.shape_round_dot_checked);
        mPrePos = pPos;
    }

    @Override
    public void startBanner() {
        // Queues one tick two seconds ahead. Nothing is queued for a null or single-item list, so
        // a one-page banner never scrolls.
        if (mPromotionList == null || mPromotionList.size() < 2)
            return;
        mHandler.sendEmptyMessageDelayed(WHAT_SET_PAGE, 2000);
    }

    @Override
    public void stopBanner() {
        // Removes every pending tick, not only the next one.
        mHandler.removeMessages(WHAT_SET_PAGE);
    }

    private void initRvDryCargo() {
        // Tapping a row opens its URL with the title shown, records the row, and asks the model to
        // raise that entry's view count. The reply reaches onEvent and updates only the recorded
        // row.
        mAdapterDryCargo.setOnItemClickListener(new AdapterDryCargo.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder pHolder, int pPos) {
                if (mDryCargoList == null || mDryCargoList.size() == 0)
                    return;
                BeanHomeDryFitness.DHealthBrowsesEntity _dryCargoEntry = mDryCargoList.get(pPos);
                toActivity(_dryCargoEntry.getUrl(), true);
                mClickedItemPosition = pPos;
                getModel().updateDryBrowses(_dryCargoEntry.getId());
            }
        });
    }

    private void showNutritionCourse() {
        // Shows the course only when one has been stored; a carousel response with an empty list
        // never reaches here.
        if (mNutritionCourse != null)
            getView().setNutritionCourseInfo(mNutritionCourse);
    }

    @Override
    public void showNutriCourseDetails() {
        if (mNutritionCourse == null)
            return;
        if (TextUtils.isEmpty(mNutritionCourse.getUrl()))
            return;
        toActivity(mNutritionCourse.getUrl(), true);
    }

    /**
     * Opens the general web activity with open_window set to false.
     */
    private void toActivity(String pLoadUrl, boolean pDisplayTitle) {
        toActivity(pLoadUrl, pDisplayTitle, false);
    }

    /**
     * Every general web page opened here goes through this method, which passes its settings as
     * the extras load_url, display_title and open_window.
     */
    private void toActivity(String pLoadUrl, boolean pDisplayTitle, boolean pOpenWindow) {
        mContext.startActivity(new Intent(
                mContext, ActivityWebViewToHtml.class
        ).putExtra("load_url", pLoadUrl).putExtra("display_title", pDisplayTitle).putExtra("open_window", pOpenWindow));
    }

    /**
     * Opens the prize web activity with the page URL and image URL under load_url and image_url;
     * no title or window flag is passed to it.
     */
    private void toActivity(String pLoadUrl, String pImgUrl) {
        mContext.startActivity(new Intent(
                mContext, ActivityWebViewToHtmlPrize.class
        ).putExtra("load_url", pLoadUrl).putExtra("image_url",pImgUrl));

    }
}
