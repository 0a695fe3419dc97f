/*
 * A central table of server base URLs and relative API paths used to build request URLs. The three
 * base URLs and the two page URLs are mutable statics computed from one system property by reload.
 * The static initializer runs reload once when the class loads, and the API paths are final
 * constants meant to be appended to IP. Calling reload again after the property changes recomputes
 * all five values, but a URL string that a caller has already built keeps the old base.
 */
package com.synoro.digitalgymnastic.http;

/**
 * 服务器地址和接口路径。
 * IP、IP_WEB、IMAGE_IP 都来自系统属性 gym.server（默认 http://127.0.0.1:8080/），
 * 它们不是编译期常量，reload() 按当前的属性重新读取（应用启动时调用）。
 * 接口路径都是相对路径，拼在 IP 后面。
 */
public class HttpConnectUtils {

    /** 接口服务器 */
    public static String IP;
    /** 网页服务器 */
    public static String IP_WEB;
    /** 图片、视频服务器 */
    public static String IMAGE_IP;
    /** 体测页面，后面拼客户id */
    public static String api_bodytest_page;
    /** 体验场馆页面 */
    public static String body_test_experience_venue;

    static {
        // This runs before any field can be read, so the base URLs are set even if nothing calls
        // reload explicitly.
        reload();
    }

    public static void reload() {
        // The second argument is used only when the property is absent.
        String _server = System.getProperty("gym.server", "http://127.0.0.1:8080/");
        // Forcing a trailing slash lets every concatenation below skip its own separator: a
        // property of "srv" or "srv/" both give IP "srv/" and IP_WEB "srv/gym-web/".
        if (!_server.endsWith("/")) {
            _server = _server + "/";
        }
        IP = _server;
        IP_WEB = _server + "gym-web/";
        // IMAGE_IP is the same base as IP, so relative image and video paths are resolved against
        // the API host.
        IMAGE_IP = _server;
        // This value is derived from IP_WEB, so it must be assigned after IP_WEB; with base "srv/"
        // it becomes "srv/gym-web/app/page/bodyTest.html?custId=".
        api_bodytest_page = IP_WEB + "app/page/bodyTest.html?custId=";
        // Another IP_WEB page, a complete URL with no parameter to append.
        body_test_experience_venue = IP_WEB + "app/page/experience.html";
    }

    /**
     * These path constants have no leading slash because IP always ends in "/"; for example, IP +
     * api_getVenueList gives "srv/gym-api/venue/getVenueList".
     */
    public static final String api_getVenueList = "gym-api/venue/getVenueList";
    public static final String api_request_home_7_detail = "gym-api/v14/plan/getHome7Detail";
    public static final String api_v14_sport_getData = "gym-api/v14/sport/getData";
    public static final String api_getDateSport = "gym-api/v14/sport/getDateSport";
    public static final String api_getSportRecord = "gym-api/v14/sport/getSportRecord";
    public static final String api_uploadWalkData = "gym-api/v14/sport/uploadWalkData";
    public static final String api_uploadSleepData = "gym-api/v14/sport/uploadSleepData";
    public static final String API_V14_SPORT_GETCONSUME = "gym-api/v14/sport/getConsume";
    public static final String API_V14_SPORT_GETSLEEPDAY = "gym-api/v14/sport/getSleepDay";
    public static final String API_V14_SPORT_GETSLEEPWEEK = "gym-api/v14/sport/getSleepWeek";
    public static final String API_V14_SPORT_GETSLEEPMONTH = "gym-api/v14/sport/getSleepMonth";
    public static final String API_2_0_3_GET_BODY_REPORT_LIST = "gym-api/hosa/getAppHistoryBodyDataList";

    // BaseDao
    public static final String api_login = "gym-api/customer/login";
    public static final String api_getVerifyCode = "gym-api/customer/getVerifyCode";
    public static final String api_bindPhone = "gym-api/customer/bindPhone";
    public static final String api_thirdRegister = "gym-api/customer/thirdRegister";
    public static final String api_updateCustomer = "gym-api/customer/updateCustomer";
    public static final String api_getSportBodyData = "gym-api/v14/sport/getSportBodyData";
    public static final String api_getBodyInfo = "gym-api/v14/body/getBodyInfo";
    public static final String api_getHomeBodyData = "gym-api/v14/body/getHomeBodyData";
    public static final String api_getBodyHistoryData = "gym-api/v14/body/getBodyHistoryData";
    public static final String api_getHeartRateDetail = "gym-api/v14/heartRate/getHeartRateDetail";
    public static final String api_getHeartRateData = "gym-api/v14/heartRate/getHeartRateData";
    public static final String api_getBaseInfoArchives = "gym-api/v14/body/getBaseInfoArchives";
    public static final String api_getPlanAndTestList = "gym-api/v14/plan/getPlanAndTestList";
    public static final String api_getPage = "gym-api/v14/plan/getPage";
    public static final String api_clearInfo = "gym-api/v14/plan/clearInfo";
    public static final String api_saveMyAddCourse = "gym-api/v20/course/saveMyAddCourse";
    public static final String api_resetMyCourse = "gym-api/v20/course/resetMyCourse";
    public static final String api_uploadImage = "gym-api/moments/uploadImage";
    public static final String api_getEvaluation = "gym-api/v14/fitness/getEvaluation";
    public static final String api_physicalPresentation = "gym-api/v14/fitness/physicalPresentation";
    public static final String api_getPlan = "gym-api/v14/fitness/getPlan";
    public static final String api_getPlanDetails = "gym-api/v14/plan/getPlanDetails";
    /**
     * The payment paths come in getPayInfo/verify pairs, one pair for each of two payment routes.
     */
    public static final String api_weixinGetPayInfo = "gym-api/pay/weixin/getPayInfo";
    public static final String api_weixinVerify = "gym-api/pay/weixin/verify";
    public static final String api_alipayGetPayInfo = "gym-api/pay/alipay/getPayInfo";
    public static final String api_alipayVerify = "gym-api/pay/alipay/verify";
    public static final String api_getSportIntroduce = "gym-api/v14/sport/getSportIntroduce";
    public static final String api_saveSport = "gym-api/v14/plan/saveSport";
    public static final String api_getBodyPresentation = "gym-api/v14/fitness/getBodyPresentation";
    public static final String api_getAppVersion = "gym-api/app/getAppVersion";
    public static final String api_getPromotion = "gym-api/app/getPromotion";
}
