/*
 * Sends each API call as a form POST through xUtils HttpUtils and reads the JSON reply. It stores
 * the parsed data in a field picked by the request code, then tells the INetResult. A request
 * method only picks the URL, the request code and the paramJson text. post runs the call,
 * setResult fills the field, and the matching getter hands the field out afterwards. Fields keep
 * their last value until the same code succeeds again, so a failure leaves them unchanged.
 * mRunning and mHandler only track the most recent post.
 */
package com.synoro.digitalgymnastic.request;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.entitiy.Bean4PlanAndBodyTestList;
import com.synoro.digitalgymnastic.entitiy.Bean4WhichPageToGo;
import com.synoro.digitalgymnastic.entitiy.BeanAdInfo;
import com.synoro.digitalgymnastic.entitiy.BeanBaseInfoArchives;
import com.synoro.digitalgymnastic.entitiy.BeanBodyAllDataHistory;
import com.synoro.digitalgymnastic.entitiy.BeanBodyInfo;
import com.synoro.digitalgymnastic.entitiy.BeanFitnessTestDetail;
import com.synoro.digitalgymnastic.entitiy.BeanFitnessTestEvaluationResult;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.entitiy.BeanHeartRateDeatilList;
import com.synoro.digitalgymnastic.entitiy.BeanHeartRateHistoryDetail;
import com.synoro.digitalgymnastic.entitiy.BeanPhysicalPresentationResult;
import com.synoro.digitalgymnastic.entitiy.BeanPlanDetails;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.entitiy.DeviceType;
import com.synoro.digitalgymnastic.entitiy.SportBodyDataBean;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.http.INetResult;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo.BeanAddCourse;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utiles;
import com.synoro.digitalgymnastic.view.HomeBodyDataV14;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * 旧的请求类：每个接口一个方法，结果存到字段里，通过 INetResult 在主线程通知调用者，
 * 调用者按请求码从 get 方法取结果。不发 EventBus 事件。
 * 回复格式同 BaseMvpRequest：{code, message, data}，code 为 0 成功，其他都回调 onRequestFaild。
 */
public class BaseDao {

    /**
     * For every reply, this receives onResponseReceived first and then exactly one of the
     * onRequestSuccess overloads or onRequestFaild.
     */
    private INetResult mResult;
    /**
     * Used by Utiles.Add on every request, for the generic failure text, and to save the customer.
     */
    private Context mContext;
    /**
     * One Gson instance serves every parse in setResult.
     */
    private Gson mGson = new Gson();
    /**
     * Holds only the latest call's handle; each post replaces it, so cancel reaches that call
     * alone.
     */
    private HttpHandler<String> mHandler;
    /**
     * True from the start of post until that call's onSuccess or onFailure runs, or until cancel.
     */
    private boolean mRunning;

    private Customer mCustomer;
    private SportBodyDataBean mSportBodyDataBean;
    private BeanBodyInfo mBeanBodyInfo;
    private HomeBodyDataV14 mHomeBodyData;
    private BeanBodyAllDataHistory mBeanBodyAllDataHistory;
    private BeanHeartRateHistoryDetail mBeanHeartRateHistoryDetail;
    private List<BeanHeartRateDeatilList> mBeanHeartRateHistoryDetailList;
    private List<BeanHeartRateHistoryDetail> mBeanHeartRateHistoryList;
    private BeanBaseInfoArchives mBeanBaseInfoArchives;
    private BeanFramentSportPrescription mBeanSport;
    /**
     * The raw data text, set together with mBeanSport under code 104.
     */
    private String mBeanSportJsonString;
    private Bean4PlanAndBodyTestList mBean4PlanListAndBodyTestList;
    /**
     * The raw data text, set together with mBean4PlanListAndBodyTestList under code 105.
     */
    private String mBean4PlanListAndBodyTestListJsonString;
    private Bean4WhichPageToGo mBean4WhichPageToGo;
    private BeanAddCourse mAddCourse;
    private BeanAddCourse mRestClassBean;
    private BeanImageUrl mImageurl;
    private BeanFitnessTestEvaluationResult mFitnessTestEvaluation;
    private BeanPhysicalPresentationResult mPhysicalPresentationResult;
    /**
     * False until a code 122 reply carries success equal to 1.
     */
    private boolean mPlanSuccess;
    private BeanPlanDetails mPlanDetails;
    /**
     * One field for both payment providers, so the newer of a 124 or 127 reply wins.
     */
    private String mPayinfosecret;
    private DeviceType mDeviceType;
    /**
     * The raw data object for codes 26 to 29, since every one of those replies holds all the
     * switches.
     */
    private JSONObject mRemind;
    private BeanFitnessTestDetail mBeanFitnessTestDetail;
    private JSONObject mAppVersion;
    private BeanAdInfo mAdInfo;

    /** 上传图片返回的地址（相对 IMAGE_IP） */
    public static class BeanImageUrl {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Only stores both references; nothing is sent until a request method runs.
     */
    public BaseDao(INetResult pResult, Context pContext) {
        mResult = pResult;
        mContext = pContext;
    }

    /** 登录，成功后保存客户信息 */
    public void login(String phone, String password) {
        // Code 5 is shared with the height and weight update. Both replies land in mCustomer, and
        // the caller gets the same code for either.
        post(HttpConnectUtils.api_login, 5, params("phone", phone, "password", password));
    }

    /** 修改资料（性别 1 男 2 女），成功后保存客户信息 */
    public void updateCustomer(String name, String gender, String year) {
        // Same URL as the height and weight update, but code 22, so the two can be told apart.
        post(HttpConnectUtils.api_updateCustomer, 22, params("name", name, "gender", gender, "year", year));
    }

    /** 获取验证码 type 3 绑定 */
    public void GetVerifyCode(String phone, String type) {
        // Code 1 has no case in setResult, so success only fires the callback and stores nothing.
        post(HttpConnectUtils.api_getVerifyCode, 1, params("phone", phone, "type", type));
    }

    /** 绑定手机，成功后保存客户信息 */
    public void BindPhone(String phone, String validCode, String thirdType, String thirdId, String thirdToken) {
        // Code 6001 parses the reply into a Customer and saves it, like a login.
        post(HttpConnectUtils.api_bindPhone, 6001, params("phone", phone, "validCode", validCode,
                "thirdType", thirdType, "thirdId", thirdId, "thirdToken", thirdToken));
    }

    /** 第三方注册（设置密码），成功后保存客户信息 */
    public void thirdRegister(String phone, String password, String thirdType, String thirdId, String thirdToken) {
        post(HttpConnectUtils.api_thirdRegister, 4, params("phone", phone, "password", password,
                "thirdType", thirdType, "thirdId", thirdId, "thirdToken", thirdToken));
    }

    /** 修改个人资料（身高、体重），成功后保存客户信息；体重同时记为今天的测量 */
    public void updateCustomer(String height, String weight) {
        // The values go out as strings, e.g. {"height":"175","weight":"70"}.
        post(HttpConnectUtils.api_updateCustomer, 5, params("height", height, "weight", weight));
    }

    /** 动作介绍与视频 definition 3 高清 2 标清 */
    public void GetSportBodyData(int sportType, String unused, String gender, int definition) {
        post(HttpConnectUtils.api_getSportBodyData, 130, params("sportType", sportType, "gender", gender, "definition", definition));
    }

    public void GetBodyInfo(String json) {
        // json is sent unchanged as the paramJson text, after the common parameters.
        post(HttpConnectUtils.api_getBodyInfo, 133, json(json));
    }

    public void GetHomeBodyData() {
        // Sends no paramJson at all, because params() with no pairs adds none.
        post(HttpConnectUtils.api_getHomeBodyData, 98, params());
    }

    public void GetBodyHistoryData(String json) {
        post(HttpConnectUtils.api_getBodyHistoryData, 99, json(json));
    }

    /** 心率训练记录，新的在前 */
    public void GetHeartRateData() {
        post(HttpConnectUtils.api_getHeartRateData, 100, params());
    }

    public void GetHeartReteHistoryDetail(String rateId) {
        // rateId goes out as a string, e.g. {"rateId":"15"}. The reply fills both the detail and
        // its point list.
        post(HttpConnectUtils.api_getHeartRateDetail, 101, params("rateId", rateId));
    }

    public void getBaseInfoArchives(int fatTop, int fatBottom) {
        post(HttpConnectUtils.api_getBaseInfoArchives, 103, params("fatTop", fatTop, "fatBottom", fatBottom));
    }

    /** 七天计划 */
    public void getHome_7_detail(String planId, String order, String dataId) {
        // All three values are strings. The reply is kept both parsed and as raw text.
        post(HttpConnectUtils.api_request_home_7_detail, 104, params("dataId", dataId, "planId", planId, "order", order));
    }

    public void getPlanListAndBodyTestList() {
        // Code 105 keeps both the parsed lists and their raw text.
        post(HttpConnectUtils.api_getPlanAndTestList, 105, params());
    }

    public void getWhichPageToGo() {
        post(HttpConnectUtils.api_getPage, 106, params());
    }

    public void tellServerClearBodyTestHistory() {
        // Code 141 stores nothing; success only fires the callback.
        post(HttpConnectUtils.api_clearInfo, 141, params());
    }

    public void tellServerAddClass(long planId) {
        // Code 131 parses into mAddCourse.
        post(HttpConnectUtils.api_saveMyAddCourse, 131, params("planId", planId));
    }

    public void resetClass(long planId) {
        // Code 132 parses into mRestClassBean, which has the same type as the add reply.
        post(HttpConnectUtils.api_resetMyCourse, 132, params("planId", planId));
    }

    /** 上传图片（可在子线程调用，HttpUtils 的回调总在主线程） */
    public void uploadFileMoments(int type, String filePath) {
        RequestParams _params = params();
        // type and file go as separate body parts, outside paramJson.
        _params.addBodyParameter("type", String.valueOf(type));
        _params.addBodyParameter("file", new File(filePath));
        // Code 53 parses the reply into BeanImageUrl.
        post(HttpConnectUtils.api_uploadImage, 53, _params);
    }

    public void getEvaluation(int type, float time, int count, int flexibility) {
        // If time is NaN or infinite, JSONObject.put throws. params then prints the error and
        // drops the pairs that follow, so count and flexibility would not be sent.
        post(HttpConnectUtils.api_getEvaluation, 120, params("type", type, "time", time, "count", count, "flexibility", flexibility));
    }

    public void getPhysicalPresentation(String json) {
        post(HttpConnectUtils.api_physicalPresentation, 121, json(json));
    }

    /** 领取运动计划 */
    public void getPhysicalPresentationPlan(String paramJson) {
        // Code 122 only sets mPlanSuccess; no other detail of the reply is kept.
        post(HttpConnectUtils.api_getPlan, 122, json(paramJson));
    }

    public void requestPlanDetails(String planId) {
        post(HttpConnectUtils.api_getPlanDetails, 123, params("planId", planId));
    }

    /** 微信预支付信息 */
    public void getOrderPayInfo(String orderNumber, String custId, String gymId, String ip, String body) {
        // Code 124 keeps only payinfosecret from the reply.
        post(HttpConnectUtils.api_weixinGetPayInfo, 124, params("orderNumber", orderNumber, "custId", custId,
                "gymId", gymId, "ip", ip, "body", body));
    }

    public void verifyPayOrder() {
        // Reads the static current_pay_order at call time, so it must already hold the order being
        // checked. Code 126 stores nothing.
        post(HttpConnectUtils.api_weixinVerify, 126, params("out_trade_no", HikoDigitalgyApplication.current_pay_order));
    }

    /** 支付宝订单信息 */
    public void getAlipayOrderInfo(String orderNumber, String custId, String gymId, String money, String body) {
        // Code 127 writes the same mPayinfosecret field as the other payment request.
        post(HttpConnectUtils.api_alipayGetPayInfo, 127, params("orderNumber", orderNumber, "custId", custId,
                "gymId", gymId, "money", money, "body", body));
    }

    public void verifyAliPayOrder() {
        // Also reads current_pay_order at call time; code 128 stores nothing.
        post(HttpConnectUtils.api_alipayVerify, 128, params("out_trade_no", HikoDigitalgyApplication.current_pay_order));
    }

    /** 器械列表 */
    public void getDeviceAll(int sportType) {
        RequestParams _params = params();
        // sportType goes as a plain body parameter, not inside paramJson. Code 129 fills
        // mDeviceType.
        _params.addBodyParameter("sportType", String.valueOf(sportType));
        post(HttpConnectUtils.api_getSportIntroduce, 129, _params);
    }

    /** 手环提醒的开关(RequestConstants 26)：sportRemind 运动、sedentaryRemind 久坐、bodyRemind 体测，1 开 0 关 */
    public void getAllRemind() {
        // The path is written out here instead of taken from HttpConnectUtils, but it is still
        // joined to HttpConnectUtils.IP.
        post("gym-api/remind/getAllRemind", 26, params());
    }

    /** 设置一种提醒，pKind Sport(27)、Sedentary(28)、Body(29)；回复为全部提醒的开关 */
    public void setRemind(String pKind, int pStatus) {
        // For example, pKind "Sedentary" with status 1 posts to gym-api/remind/setSedentaryRemind
        // with code 28 and {"status":1}. Any kind other than Sport or Sedentary gets code 29.
        post("gym-api/remind/set" + pKind + "Remind", "Sport".equals(pKind) ? 27 : "Sedentary".equals(pKind) ? 28 : 29,
                params("status", pStatus));
    }

    /** 保存运动数据 */
    public void saveSportsData(JSONObject data) {
        // data must not be null, since its text is taken here. Code 136 stores nothing.
        post(HttpConnectUtils.api_saveSport, 136, json(data.toString()));
    }

    public void getBodyPresentation(long bodyId) {
        // bodyId is sent as a number, e.g. {"bodyId":42}; code 138 fills mBeanFitnessTestDetail.
        post(HttpConnectUtils.api_getBodyPresentation, 138, params("bodyId", bodyId));
    }

    /** 最新版本(RequestConstants 12)：versionCode、packageUrl、forceVersion */
    public void getAppVersion() {
        // Code 12 keeps the data as a raw JSONObject.
        post(HttpConnectUtils.api_getAppVersion, 12, params());
    }

    /** 启动广告(RequestConstants 20)，没有广告时 data 为空 */
    public void getPromotion() {
        // Code 20 parses into BeanAdInfo. When there is no ad, callers should check getAdInfo for
        // null.
        post(HttpConnectUtils.api_getPromotion, 20, params());
    }

    public boolean isRunning() {
        // Reflects only the latest post.
        return mRunning;
    }

    public void cancel() {
        if (mHandler != null) {
            mHandler.cancel();
        }
        // Set here directly, so isRunning reads false right after cancel whatever the callback
        // does.
        mRunning = false;
    }

    /** 登录信息加上 paramJson（键值成对，值为 null 的键不发） */
    private RequestParams params(Object... pKeyValues) {
        RequestParams _params = new RequestParams();
        // The common parameters go first on every request, including those that also carry
        // paramJson.
        Utiles.Add(mContext, _params);
        if (pKeyValues.length > 0) {
            JSONObject _json = new JSONObject();
            try {
                // Keys sit at even indexes and values at odd ones. For example, ("planId", 7L,
                // "order", "2") gives {"planId":7,"order":"2"}. An odd count throws
                // ArrayIndexOutOfBoundsException and a non-String key throws ClassCastException;
                // neither is caught here.
                for (int i = 0; i < pKeyValues.length; i += 2) {
                    _json.put((String) pKeyValues[i], pKeyValues[i + 1]);
                }
            } catch (JSONException e) {
                // Stops the loop; the pairs already added are still sent as paramJson.
                e.printStackTrace();
            }
            _params.addBodyParameter("paramJson", _json.toString());
        }
        return _params;
    }

    private RequestParams json(String pJson) {
        RequestParams _params = params();
        // pJson is sent exactly as given, with no check that it is valid JSON.
        _params.addBodyParameter("paramJson", pJson);
        return _params;
    }

    private void post(String pUrl, final int pRequestCode, RequestParams pParams) {
        mRunning = true;
        // Builds a new HttpUtils with 5000 for each call. The URL is HttpConnectUtils.IP followed
        // by pUrl, so pUrl must be the relative path.
        mHandler = new HttpUtils(5000).send(HttpRequest.HttpMethod.POST, HttpConnectUtils.IP + pUrl, pParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                mRunning = false;
                // Fires before any parsing, so the caller learns a reply came even when it then
                // fails.
                mResult.onResponseReceived(pRequestCode);
                // A JPEG reply skips the JSON path and goes to the ResponseInfo overload; no field
                // is set.
                if (responseInfo.contentType != null && "image/jpeg".equals(responseInfo.contentType.getValue())) {
                    mResult.onRequestSuccess(responseInfo);
                    return;
                }
                UtilLogs.e("->请求Id为" + pRequestCode + "的返回结果：<-" + responseInfo.result);
                int _code;
                String _message;
                try {
                    JSONObject _json = new JSONObject(responseInfo.result);
                    // optInt gives 0 when code is missing or not a number, so such a reply counts
                    // as success.
                    _code = _json.optInt("code");
                    _message = _json.optString("message");
                    if (_code == 0) {
                        // The field is filled before onRequestSuccess, so getters already hold the
                        // new data inside that callback. A missing data key arrives as an empty
                        // string.
                        setResult(pRequestCode, _json.optString("data"));
                    }
                } catch (Exception e) {
                    // Reached on bad reply JSON and on any error thrown from setResult, such as
                    // Gson failing on data. Even a code 0 reply then becomes failure -1 with the
                    // generic text.
                    _code = -1;
                    _message = mContext.getString(R.string.request_fail_text);
                }
                if (_code == 0) {
                    mResult.onRequestSuccess(pRequestCode);
                } else {
                    // The server's code is passed as text, e.g. 1002 becomes "1002", with the
                    // server's message.
                    mResult.onRequestFaild(String.valueOf(_code), _message);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mRunning = false;
                mResult.onResponseReceived(pRequestCode);
                UtilLogs.e(msg);
                // Transport errors report "-1" with the generic text, the same as unreadable
                // replies; msg only goes to the log.
                mResult.onRequestFaild("-1", mContext.getString(R.string.request_fail_text));
            }
        });
    }

    /** 按请求码解析 data */
    private void setResult(int pRequestCode, String pData) throws JSONException {
        // Codes with no case, such as 1, 126, 128, 136 and 141, store nothing.
        switch (pRequestCode) {
            case 6001:
            case 4:
            case 22:
            case 5:
                mCustomer = mGson.fromJson(pData, Customer.class);
                // For codes 6001, 4, 22 and 5, the customer is saved locally as well as kept in
                // memory.
                LocalDataUtils.saveCustomer(mContext, mCustomer);
                break;
            case 130:
                mSportBodyDataBean = mGson.fromJson(pData, SportBodyDataBean.class);
                break;
            case 133:
                mBeanBodyInfo = mGson.fromJson(pData, BeanBodyInfo.class);
                break;
            case 98:
                mHomeBodyData = mGson.fromJson(pData, HomeBodyDataV14.class);
                break;
            case 99:
                mBeanBodyAllDataHistory = mGson.fromJson(pData, BeanBodyAllDataHistory.class);
                break;
            case 100:
                // data is an object whose dataList is read back as JSON text and then parsed as a
                // list. A missing dataList gives an empty string here.
                mBeanHeartRateHistoryList = mGson.fromJson(new JSONObject(pData).optString("dataList"),
                        new TypeToken<List<BeanHeartRateHistoryDetail>>() {}.getType());
                break;
            case 101:
                mBeanHeartRateHistoryDetail = mGson.fromJson(pData, BeanHeartRateHistoryDetail.class);
                // heartRateData is JSON text inside the detail and is parsed a second time. If
                // that step throws, the detail is already replaced while the list keeps its old
                // value.
                mBeanHeartRateHistoryDetailList = mGson.fromJson(mBeanHeartRateHistoryDetail.getHeartRateData(),
                        new TypeToken<List<BeanHeartRateDeatilList>>() {}.getType());
                break;
            case 103:
                mBeanBaseInfoArchives = mGson.fromJson(pData, BeanBaseInfoArchives.class);
                break;
            case 104:
                mBeanSport = mGson.fromJson(pData, BeanFramentSportPrescription.class);
                mBeanSportJsonString = pData;
                break;
            case 105:
                mBean4PlanListAndBodyTestList = mGson.fromJson(pData, Bean4PlanAndBodyTestList.class);
                mBean4PlanListAndBodyTestListJsonString = pData;
                break;
            case 106:
                mBean4WhichPageToGo = mGson.fromJson(pData, Bean4WhichPageToGo.class);
                break;
            case 131:
                mAddCourse = mGson.fromJson(pData, BeanAddCourse.class);
                break;
            case 132:
                mRestClassBean = mGson.fromJson(pData, BeanAddCourse.class);
                break;
            case 53:
                mImageurl = mGson.fromJson(pData, BeanImageUrl.class);
                break;
            case 120:
                mFitnessTestEvaluation = mGson.fromJson(pData, BeanFitnessTestEvaluationResult.class);
                break;
            case 121:
                mPhysicalPresentationResult = mGson.fromJson(pData, BeanPhysicalPresentationResult.class);
                break;
            case 122:
                // Only an integer 1 counts. A missing key gives 0, so the result is false.
                mPlanSuccess = new JSONObject(pData).optInt("success") == 1;
                break;
            case 123:
                mPlanDetails = mGson.fromJson(pData, BeanPlanDetails.class);
                break;
            case 124:
            case 127:
                // Only payinfosecret is kept, whichever payment code answered.
                mPayinfosecret = new JSONObject(pData).optString("payinfosecret");
                break;
            case 26:
            case 27:
            case 28:
            case 29:
                // The whole data object is kept, since every one of these replies holds all the
                // switches.
                mRemind = new JSONObject(pData);
                break;
            case 129:
                mDeviceType = mGson.fromJson(pData, DeviceType.class);
                break;
            case 138:
                mBeanFitnessTestDetail = mGson.fromJson(pData, BeanFitnessTestDetail.class);
                break;
            case 12:
                mAppVersion = new JSONObject(pData);
                break;
            case 20:
                mAdInfo = mGson.fromJson(pData, BeanAdInfo.class);
                break;
            default:
                break;
        }
    }

    /**
     * Each getter returns the value left by the last successful reply with its code, or null
     * (false for getPlanSuccess) if none has arrived yet. Values are returned without a copy.
     */
    public Customer getCustomer() {
        return mCustomer;
    }

    public SportBodyDataBean getSportBodyDataBean() {
        return mSportBodyDataBean;
    }

    public BeanBodyInfo getBeanBodyInfo() {
        return mBeanBodyInfo;
    }

    public HomeBodyDataV14 getHomeBodyData() {
        return mHomeBodyData;
    }

    public BeanBodyAllDataHistory getBeanBodyAllDataHistory() {
        return mBeanBodyAllDataHistory;
    }

    public BeanHeartRateHistoryDetail getBeanHeartRateHistoryDetail() {
        return mBeanHeartRateHistoryDetail;
    }

    public List<BeanHeartRateDeatilList> getBeanHeartRateHistoryDetailList() {
        return mBeanHeartRateHistoryDetailList;
    }

    public List<BeanHeartRateHistoryDetail> getBeanHeartRateHistoryList() {
        return mBeanHeartRateHistoryList;
    }

    public BeanBaseInfoArchives getBeanBaseInfoArchives() {
        return mBeanBaseInfoArchives;
    }

    public BeanFramentSportPrescription getBeanSport() {
        return mBeanSport;
    }

    public String getBeanSportJsonString() {
        return mBeanSportJsonString;
    }

    public Bean4PlanAndBodyTestList getBean4PlanListAndBodyTestList() {
        return mBean4PlanListAndBodyTestList;
    }

    public String getBean4PlanListAndBodyTestListJsonString() {
        return mBean4PlanListAndBodyTestListJsonString;
    }

    public Bean4WhichPageToGo getBean4WhichPageToGo() {
        return mBean4WhichPageToGo;
    }

    public BeanAddCourse getmAddCourse() {
        return mAddCourse;
    }

    public BeanAddCourse getmRestClassBean() {
        return mRestClassBean;
    }

    public BeanImageUrl getImageurl() {
        return mImageurl;
    }

    public BeanFitnessTestEvaluationResult getFitnessTestEvaluation() {
        return mFitnessTestEvaluation;
    }

    public BeanPhysicalPresentationResult getPhysicalPresentationResult() {
        return mPhysicalPresentationResult;
    }

    public boolean getPlanSuccess() {
        return mPlanSuccess;
    }

    public BeanPlanDetails getPlanDetails() {
        return mPlanDetails;
    }

    public String getPayinfosecret() {
        return mPayinfosecret;
    }

    public JSONObject getRemind() {
        return mRemind;
    }

    public DeviceType getDeviceType() {
        return mDeviceType;
    }

    public BeanFitnessTestDetail getBeanFitnessTestDetail() {
        return mBeanFitnessTestDetail;
    }

    public JSONObject getVersion() {
        return mAppVersion;
    }

    public BeanAdInfo getAdInfo() {
        return mAdInfo;
    }
}
