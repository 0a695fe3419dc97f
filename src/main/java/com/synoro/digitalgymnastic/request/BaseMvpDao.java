/*
 * Builds and sends the app's server requests for venues, sport and sleep records, consumption,
 * video courses, health-column and carousel content, messages, QR scans and body reports. Each
 * request starts from a new RequestParams that goes through Utiles.Add with the context. It then
 * adds its own fields in one of three ways: a single "paramJson" body field holding a JSON object,
 * separate form fields, or a query string added to the path. Each call ends in postRequest with
 * the endpoint, the params, an integer request code parsed from a RequestConstants string, and the
 * bean class for the reply. Several overloads only fix a type flag or a request-code constant
 * before delegating, and only getSportDataFromTo reads local data, serving a page from the
 * per-customer database instead of the network when allowed.
 */
package com.synoro.digitalgymnastic.request;

import android.content.Context;

import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.http.BaseMvpRequest;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.activity.deviceall.BeanDeviceType;
import com.synoro.digitalgymnastic.mvp.activity.messagelistdetails.BeanDeleteMsg;
import com.synoro.digitalgymnastic.mvp.activity.messagelistdetails.BeanMessageList;
import com.synoro.digitalgymnastic.mvp.activity.profilesource.BeanDeleteSource;
import com.synoro.digitalgymnastic.mvp.activity.profilesource.BeanProfileSource;
import com.synoro.digitalgymnastic.mvp.activity.report.Bean4BodyReport;
import com.synoro.digitalgymnastic.mvp.activity.report.list.Bean4BodyReportList;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanDaySleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanWeekMonthSleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sportsconsumption.BeanSportConsume;
import com.synoro.digitalgymnastic.mvp.activity.venueslist.BeanVenueList;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.BeanDBSportData;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeCarousel;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeDryFitness;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeShutting;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo.BeanAddCourse;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo.BeanCourseInfo;
import com.synoro.digitalgymnastic.qr_support.BeanQRinfo;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utiles;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields of its own, and every method returns void, so callers get nothing back directly
 * from any call here.
 */
public class BaseMvpDao extends BaseMvpRequest {

    /**
     * Only passes the context up; the methods below read the inherited context rather than storing
     * one here.
     */
    public BaseMvpDao(Context context) {
        super(context);
    }

    /**
     * 获取场馆列表
     */
    public void getVenueList() {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // Integer.parseInt turns the string constant into the request code, so a constant that is
        // not a plain integer throws NumberFormatException here, before any request is sent.
        postRequest(HttpConnectUtils.api_getVenueList, params, Integer.parseInt(RequestConstants.TASK_TYPE_GETVENUELIST), BeanVenueList.class);
    }

    /**
     * 获取计划详情
     */
    public void getHome_7_detail(String planID, String pOrderid, String pDataID) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // All three identifiers go in as strings; org.json's put removes a key whose value is
        // null, so a null argument leaves that field out of paramJson instead of sending null.
        JSONObject _json = new JSONObject();
        try {
            _json.put("dataId", pDataID);
            _json.put("planId", planID);
            _json.put("order", pOrderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramJson", _json.toString());
        postRequest(HttpConnectUtils.api_request_home_7_detail, params, Integer.parseInt(RequestConstants.TASK_TYPE_PLANDETAILED), BeanFramentSportPrescription.class);
    }


    /**
     * 获取运动计划数据
     */
    public void getSportDataFromTo(int page, boolean pRefresh) {
        // The customer id picks the database instance and also filters the rows, so cached pages
        // are looked up only for the customer stored locally.
        String _id = LocalDataUtils.readCustomer(context).getId();
        DBManager _DBManager = DBManager.getIntance(context, _id);
        // Rows must match both the requested page index and the customer id; when several rows
        // match, only the first is used below.
        Selector _selector = Selector.from(BeanDBSportData.class).where(WhereBuilder.b("page_index", "==", page).and("cus_id", "==", _id));
        List _DBManagerAllObject = null;
        if (_selector != null) {
            _DBManagerAllObject = _DBManager.getAllObject(BeanDBSportData.class, _selector);
        }
        // The cached copy is used only when rows exist and pRefresh is true; with pRefresh false
        // the query still runs, but its result is ignored and the page comes from the server.
        if (_DBManagerAllObject != null && _DBManagerAllObject.size() != 0 && pRefresh) {// 数据库中查到了数据
            UtilLogs.e("select from db now");
            BeanDBSportData _beanDBSportData = (BeanDBSportData) _DBManagerAllObject.get(0);
            String _JsonString = _beanDBSportData.getJson();// 获取数据
            // Replays the stored JSON through testGetNetDataNoCode with the int request-code
            // constant, so this path makes no network request.
            testGetNetDataNoCode(RequestConstants.TASK_TYPE_SPORT_GETDATA_V1_4_INT, _JsonString, Bean4SportData.class);
        } else {// 数据库中没有查到数据
            RequestParams params = new RequestParams();
            Utiles.Add(context, params);
            JSONObject _json = new JSONObject();
            try {
                _json.put("pageIndex", page);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.addBodyParameter("paramJson", _json.toString());
            // The network path parses its string request code instead of using the int constant
            // the cache path passes, while both parse into Bean4SportData.
            postRequest(HttpConnectUtils.api_v14_sport_getData, params, Integer.parseInt(RequestConstants.TASK_TYPE_SPORT_GETDATA_V1_4), Bean4SportData.class);
        }

    }


    /**
     * 获取消耗信息
     */
    public void getConsume(int pType, int pPageIndex) {// type=1-今日数据，type=2-本周数据，type=3-本月数据
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        JSONObject _json = new JSONObject();
        // Starts with the day code, which case 1 and the default leave unchanged; for example
        // pType 5 keeps the day code.
        int _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_DAY_GETCONSUME_V1_4);
        try {
            switch (pType) {
                case 1:
                default:
                    break;
                case 2:
                    _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_WEEK_GETCONSUME_V1_4);
                    break;
                case 3:
                    _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_MONTH_GETCONSUME_V1_4);
                    break;
            }
            // The raw pType is sent as is, so with pType 5 the server receives "type":5 even
            // though the day request code was chosen.
            _json.put("type", pType);
            _json.put("pageIndex", pPageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramJson", _json.toString());
        postRequest(HttpConnectUtils.API_V14_SPORT_GETCONSUME, params, _requestCode, BeanSportConsume.class);
    }

    /**
     * 获取首页睡眠信息
     */
    public void getHomeSleepData(int pType, int pPageIndex) {// type=1-日数据，type=2-周数据，type=3-月数据
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        JSONObject _json = new JSONObject();
        try {
            // pType is not sent to the server; the period is chosen only by which endpoint the
            // switch below posts to.
            _json.put("pageIndex", pPageIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramJson", _json.toString());
        int _requestCode;
        // Day results parse into BeanDaySleepRecord, while week and month share
        // BeanWeekMonthSleepRecord; any pType other than 1, 2 or 3 matches no case and sends
        // nothing.
        switch (pType) {
            case 1:
                _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_DAY_GETHOMESLEEPDATA_V1_4);
                postRequest(HttpConnectUtils.API_V14_SPORT_GETSLEEPDAY, params, _requestCode, BeanDaySleepRecord.class);
                break;
            case 2:
                _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_WEEK_GETHOMESLEEPDATA_V1_4);
                postRequest(HttpConnectUtils.API_V14_SPORT_GETSLEEPWEEK, params, _requestCode, BeanWeekMonthSleepRecord.class);
                break;
            case 3:
                _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_MONTH_GETHOMESLEEPDATA_V1_4);
                postRequest(HttpConnectUtils.API_V14_SPORT_GETSLEEPMONTH, params, _requestCode, BeanWeekMonthSleepRecord.class);
                break;
        }
    }

    /**
     * 获取设备/运动详细介绍
     */
    public void getDeviceDetailsText(int pSportType) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // The sport type goes as a plain form field converted to a decimal string, not inside
        // paramJson.
        params.addBodyParameter("sportType", String.valueOf(pSportType));
        postRequest("gym-api/v14/sport/getSportIntroduce", params, Integer.parseInt(RequestConstants.TASK_TYPE_GETVENUELIST), BeanDeviceType.class);
    }


    /**
     * 获取来源【渐智来源，增肌来源】
     */
    public void getProfileSourceData() {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        postRequest("gym-api/v20/course/getMyVideoCourses", params, Integer.parseInt(RequestConstants.TASK_TYPE_PROFILE_SOURCE), BeanProfileSource.class);
    }

    /**
     * 首页轮播列表
     */
    public void getV2HomeShuffing() {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // The type filter is fixed in the path's query string, and the body carries only what
        // Utiles.Add set.
        postRequest("gym-api/square/activitiesHomeFrontList?type=1", params, Integer.parseInt(RequestConstants.TASK_TYPE_GET_HOME_SHUTTING_V2_0), BeanHomeShutting.class);
    }

    /**
     * 首页干货锻炼banner
     */
    public void getDryFitness() {
        // Banner form: type 1 takes the ?type=1 branch, so the zero start index and page size are
        // never sent.
        getDryFitness(1, 0, 0,RequestConstants.TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0);
    }

    /**
     * 获取下拉刷新，上拉加载需要的的干货锻炼数据
     */
    public void getDryFitness(int pStartIndex, int pPageSize) {
        // List form: type 0 puts the paging values in the query string, so (10, 20) requests
        // healthColumnFrontList?startIndex=10&pageSize=20.
        getDryFitness(0, pStartIndex, pPageSize, RequestConstants.TASK_TYPE_GET_PAGE_DRY_FITNESS_V2_0);
    }

    /**
     * 获取参数 pType = 1  有参数pType   startIndex = pPageSize = 0
     * 获取参数 pType = 0  pType不传参    startIndex    pPageSize有参数
     */
    public void getDryFitness(int pType, int pStartIndex, int pPageSize, String pRequestConsts) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        String _url = "gym-api/square/healthColumnFrontList";
        // Any pType other than 1 takes the paging branch, not only 0.
        if (pType == 1) {
            _url = _url + "?type=1";
        } else {
            _url = _url + "?startIndex=" + pStartIndex + "&pageSize=" + pPageSize;
        }
        // pRequestConsts is parsed here, so callers must pass a constant that holds a numeric
        // string.
        postRequest(_url, params, Integer.parseInt(pRequestConsts), BeanHomeDryFitness.class);
    }

    /**
     * 获取来源 【渐智，增肌，塑型】课程
     */
    public void getVideoCourses(int pCourseType) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // This starting value is overwritten by cases 1 to 3, and any other course type returns
        // before anything is sent.
        int _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_JIANZHI_GETVIDEOCOURSES_V2_0);
        JSONObject _json = new JSONObject();
        switch (pCourseType) {
            case 1:
                try {
                    _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_JIANZHI_GETVIDEOCOURSES_V2_0);
                    _json.put("courseType", pCourseType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_ZENGJI_GETVIDEOCOURSES_V2_0);
                    _json.put("courseType", pCourseType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    _requestCode = Integer.parseInt(RequestConstants.TASK_TYPE_SUXING_GETVIDEOCOURSES_V2_0);
                    _json.put("courseType", pCourseType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                return;
        }
        // courseType is the only field in paramJson, and it equals the matched case value.
        params.addBodyParameter("paramJson", _json.toString());
        postRequest("gym-api/v20/course/getVideoCourses", params, _requestCode, BeanCourseInfo.class);
        // Logs the chosen request code after postRequest has been called.
        UtilLogs.e("请求ID：" + _requestCode);
    }

    /**
     * 收藏视频课程
     */
    public void saveMyAddCourse(long planId) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        JSONObject _json = new JSONObject();
        try {
            // planId is a primitive long here, so the key is always present in paramJson.
            _json.put("planId", planId);// 	计划Id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramJson", _json.toString());
        postRequest("gym-api/v20/course/saveMyAddCourse", params, Integer.parseInt(RequestConstants.TASK_TYPE_COURSE_SAVEMYADDCOURSE_V2_0), BeanAddCourse.class);
    }

    /**
     * 删除我的视频课程
     */
    public void deleteProfileSource(Long planId) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        JSONObject _json = new JSONObject();
        try {
            // planId is a boxed Long, and org.json removes a key put with a null value, so a null
            // id sends paramJson as an empty object.
            _json.put("planId", planId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramJson", _json.toString());
        postRequest("gym-api/v20/course/deleteMyCourse", params, Integer.parseInt(RequestConstants.TASK_TYPE_DELETE_PROFILE_SOURCE_V2_0), BeanDeleteSource.class);
    }

    /**
     * 获取 更新 干货健身页面 或 干货健身活动详情页  浏览量数据
     */
    public void updateDryCargoBrowseCount(int pHealthId, String pRequestConsts) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // The health id travels in the URL query string, not the body, and the reply parses into
        // BeanHomeDryFitness, the same class the list requests use.
        String _url = "gym-api/square/getHealthDetailFront?healthId=" + pHealthId;
        postRequest(_url, params, Integer.parseInt(pRequestConsts), BeanHomeDryFitness.class);
    }

    /**
     * 首页更新浏览量
     */
    public void updateHomeBrowseCount(int pHealthId) {
        // The home wrapper and the detail-page wrapper below call the same endpoint and differ
        // only in the request-code constant they pass.
        updateDryCargoBrowseCount(pHealthId, RequestConstants.TASK_GET_HOME_UPDATE_DRY_BROWSE_V2_0);
    }

    /**
     * 干货锻炼详情页  更新浏览量
     */
    public void updateDryActivityBrowseCount(int pHealthId) {
        updateDryCargoBrowseCount(pHealthId, RequestConstants.TASK_TYPE_GET_DRY_ACTIVITY_UPDATE_BROWSE_V2_0);
    }

    /**
     * @param pType       0 获取页面数据     1 获取轮播图
     */
    public void getNutriCourses(int pType, int pStartIndex, int pPageSize, String pRequestCode) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        String _url = "gym-api/square/carousels";
        // Same layout as getDryFitness but against the carousels endpoint: 1 selects the carousel
        // query, and any other value sends startIndex and pageSize in the query string.
        if (pType == 1) {
            _url = _url + "?type=1";
        } else {
            _url = _url + "?startIndex=" + pStartIndex + "&pageSize=" + pPageSize;
        }
        postRequest(_url, params, Integer.parseInt(pRequestCode), BeanHomeCarousel.class);
    }

    /**
     * 获取首页营养课程的轮播图
     */
    public void getNutriCourse() {
        // The zero paging values are ignored because type 1 takes the ?type=1 branch.
        getNutriCourses(1, 0, 0, RequestConstants.TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0);
    }

    /**
     * 获取营养课程页面的数据
     */
    public void getNutriCourses(int pStartIndex, int pPageSize) {
        // Type 0 selects the paging branch, so (0, 10) builds carousels?startIndex=0&pageSize=10.
        getNutriCourses(0, pStartIndex, pPageSize, RequestConstants.TASK_GET_NUTRI_COURSE_LIST_V20);
    }

    /**
     * 更新浏览量数据
     */
    public void updateNutriCourseBrowsers(int pCarouselId, String pRequestCode) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // The carousel id is added to the query string, and the two wrappers below reuse this
        // method, each with its own request-code constant.
        String _url = "gym-api/square/getCarouselDetail?carouselId=" + pCarouselId;
        postRequest(_url, params, Integer.parseInt(pRequestCode), BeanHomeCarousel.class);
    }

    /**
     * 更新首页营养课程详情页浏览量
     */
    public void updateHomeNutriCourseBrowsers(int pCarouselId) {
        updateNutriCourseBrowsers(pCarouselId, RequestConstants.TASK_GET_HOME_UPDATE_NUTRI_BROUSE_V20);
    }

    /**
     * 营养课程列表项 进入课程详情页 刷新浏览量数据
     */
    public void updateNutriCourseActivityBrowsers(int pCarouselId) {
        updateNutriCourseBrowsers(pCarouselId, RequestConstants.TASK_GET_NUTRI_COURSE_ACTIVITY_BROUSE_V20);
    }

    /**
     * 获取二维码信息
     */
    public void getQROption(String pQrinfo) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // String.valueOf on a null String gives the text "null", so a null scan result is still
        // posted as that literal.
        params.addBodyParameter("scanUrl", String.valueOf(pQrinfo));// 	扫描到的内容
        // Sends the fixed value "1" in every call, which the inline note marks as the app side.
        params.addBodyParameter("isApp", String.valueOf("1"));// 	0 web端 1 app端
        postRequest("gym-api/customer/scanQRcode", params, Integer.parseInt(RequestConstants.TASK_TYPE_GET_QRINFO), BeanQRinfo.class);
    }

    /**
     * 获取消息列表
     */
    public void getMessageList(int pType, int pStartIndex, int pPageSize) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // Paging and type go as three separate form fields rather than inside paramJson, each
        // converted to a decimal string.
        params.addBodyParameter("startIndex", String.valueOf(pStartIndex));
        params.addBodyParameter("pageSize", String.valueOf(pPageSize));
        params.addBodyParameter("type", String.valueOf(pType));
        postRequest("gym-api/message/queryMessage", params, Integer.parseInt(RequestConstants.TASK_TYPE_GET_MESSAGE_LIST), BeanMessageList.class);
    }

    /**
     * 删除消息
     */
    public void deleteMessage(long pMsgId) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        // The id is sent as a decimal string form field, with no JSON wrapper.
        params.addBodyParameter("messageId", String.valueOf(pMsgId));// 	消息id
        postRequest("gym-api/message/deleteMessage", params, Integer.parseInt(RequestConstants.TASK_TYPE_DELETE_MSG), BeanDeleteMsg.class);
    }

    /**
     * 获取体质报告
     */
    public void getBodyReport() {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        postRequest("/gym-api/hosa/getAppBodyData", params, Integer.parseInt(RequestConstants.TASK_TYPE_GET_BODY_REPORT), Bean4BodyReport.class);
    }


    /**
     * 获取体质报告详情
     */
    public void getBodyReportDetails(long pReportTimeId, long userId) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        JSONObject _json = new JSONObject();
        try {
            // Both ids go into paramJson as numbers, which selects one historical report where
            // getBodyReport sends no arguments.
            _json.put("reportTimeId", pReportTimeId);
            _json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramJson", _json.toString());
        postRequest("/gym-api/hosa/getAppHistoryBodyDataDetail", params,
                Integer.parseInt(RequestConstants.TASK_TYPE_GET_BODY_REPORT_DETAILS), Bean4BodyReport.class);
    }

    /**
     * 获取体质报告，列表
     * 当pageSize为0时，pageIndex和pageSize均传空，一次性拉取所有数据
     * @param pageIndex 偏移量
     * @param pageSize 当前页数量
     */
    public void getBodyReportList(int pageIndex, int pageSize) {
        RequestParams params = new RequestParams();
        Utiles.Add(context, params);
        JSONObject _json = new JSONObject();
        try {
            // A zero pageSize means fetch everything: both keys are sent as empty strings and the
            // pageIndex argument is ignored; otherwise (2, 10) sends pageIndex 2 and pageSize 10
            // as numbers.
            if (pageSize == 0) {
                _json.put("pageIndex", "");
                _json.put("pageSize", "");
            } else {
                _json.put("pageIndex", pageIndex);
                _json.put("pageSize", pageSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addBodyParameter("paramJson", _json.toString());
        // The list reply parses into Bean4BodyReportList, unlike the single-report calls above,
        // which use Bean4BodyReport.
        postRequest(HttpConnectUtils.API_2_0_3_GET_BODY_REPORT_LIST, params,
                Integer.parseInt(RequestConstants.TASK_TYPE_GET_BODY_REPORT_LIST), Bean4BodyReportList.class);
    }

}
