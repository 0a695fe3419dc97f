/*
 * Gives out distinct string keys for request task types by counting up one shared static counter
 * while the class initializes. Java runs static field initializers in declaration order, so each
 * constant takes the next number as text: the first is "1", the second "2", and so on down the
 * file. A few entries also keep that number as an int, and their string is built from the int so
 * the two forms match. No key is fixed by its own line; each value depends only on how many
 * increments sit above it.
 */
package com.synoro.digitalgymnastic;

/**
 * Every member is static, so nothing here needs an instance; the key values are set once, when
 * class initialization runs the initializers from top to bottom.
 */
public class RequestConstants {
    /**
     * Running counter read by every initializer below. It starts at 1, so no key is "0". Each
     * index++ hands out the current value and then bumps it, so after initialization it holds one
     * past the last number used. The field is neither final nor private, so code in the same
     * package can still change it, but that only moves the counter and never alters keys already
     * assigned.
     */
    static  int index = 1;
    /**
     * First key: index is 1 here, so this is "1" and the counter moves to 2; the next line gets
     * "2", then "3". Moving, adding or deleting a line above any constant shifts that constant's
     * value by one. Adding new constants at the very end leaves every existing key as it is.
     */
    public static final String TASK_TYPE_GETVERIFYCODE = String.valueOf(index++);
    public static final String TASK_TYPE_CHECKVERIFYCODE = String.valueOf(index++);
    public static final String TASK_TYPE_GETVERIFYIMAGE = String.valueOf(index++);
    public static final String TASK_TYPE_REGISTER =String.valueOf(index++);
    public static final String TASK_TYPE_LOGIN =String.valueOf(index++);
    public static final String TASK_TYPE_THIRDLOGIN=String.valueOf(index++);
    public static final String TASK_TYPE_LOGOUT =String.valueOf(index++);
    public static final String TASK_TYPE_BINDPHONE=String.valueOf(index++);
    public static final String TASK_TYPE_CHANGEPHONE =String.valueOf(index++);
    public static final String TASK_TYPE_BINDBAND =String.valueOf(index++);
    public static final String TASK_TYPE_UNBINDBAND=String.valueOf(index++);
    public static final String TASK_TYPE_GETAPPVERSION=String.valueOf(index++);
    public static final String TASK_TYPE_GETBANDVERSION=String.valueOf(index++);
    public static final String TASK_TYPE_REPORTPUSHTOKEN=String.valueOf(index++);
    public static final String TASK_TYPE_UPLOADIMAGE=String.valueOf(index++);
    public static final String TASK_TYPE_CREPORTLAUNCH=String.valueOf(index++);
    public static final String TASK_TYPE_TREPORTLAUNCH=String.valueOf(index++);
    public static final String TASK_TYPE_UPLOADFILE=String.valueOf(index++);
    public static final String TASK_TYPE_CHECHBINDBAND=String.valueOf(index++);
    /**
     * Twentieth consecutive increment from the first key, so this one is "20".
     */
    public static final String TASK_TYPE_GETPROMOTION=String.valueOf(index++);

    /**
     * Blank lines and comments do not touch the counter, so numbering runs straight on: this group
     * takes "21" through "25".
     */
    public static final String TASK_TYPE_GETCUSTOMER =String.valueOf(index++);
    public static final String TASK_TYPE_MODIFYCUSTOMER =String.valueOf(index++);
    public static final String TASK_TYPE_RESETPASSWORD =String.valueOf(index++);
    public static final String TASK_TYPE_MODIFYPASSWORD =String.valueOf(index++);
    public static final String TASK_TYPE_COMMITFEEDBACK =String.valueOf(index++);

    //提醒相关
    public static final String TASK_TYPE_GETALLREMIND=String.valueOf(index++);
    /**
     * Follows GETALLREMIND, which is "26", so this is "27"; the next two are "28" and "29".
     */
    public static final String TASK_TYPE_SETSPORTREMIND=String.valueOf(index++);
    public static final String TASK_TYPE_SETSEDENTARYREMIND=String.valueOf(index++);
    public static final String TASK_TYPE_SETBODYREMIND=String.valueOf(index++);

    /**
     * These two are "30" and "31".
     */
    public static final String TASK_TYPE_GETVENUELIST=String.valueOf(index++);
    public static final String TASK_TYPE_UPLOADWALKDATA=String.valueOf(index++);

    /**
     * Starts a run of 34 keys, one per line, running from "32" through "65" and ending at
     * GETSPORTGIFIMAGEDATA.
     */
    public static final String TASK_TYPE_GETHOMESPORTDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETDATESPORTDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODSPORTDATA=String.valueOf(index++);
    /**
     * These ONCEDATA keys take their values only from position. Every line draws its own
     * increment, so no two of them share a value, and none matches a key earlier in the file.
     */
    public static final String TASK_TYPE_GETBEIJISHENZHANONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETBOJICAOONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETBUXINGONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETJIANSHENCAOONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETDATUINEICEJIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETDATUIWAICEJIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETDONGGANDANCHEONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETERTOUJISHUANGXIANGONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETGANGLINGCAOONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETHUATINGLALIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETHUDIESHIKUOXIONGONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETJIANBANGHOUZHANONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETJIANBANGTUIJUONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETLALIBEIJIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETLISHIDATUIQUSHENONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETLISHIDATUISHENZHANONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPAOBUJIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETSANTOUJISHUANGXIANGONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETSHUANGXIANGTUIXIONGONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETTIAOJIEDENGTUIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETTUOYUANJIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETWOSHITUIQUZHANONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETYOUYANGWUDAOONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETYOUYONGONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETZUOSHIDATUISHENZHANONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETZUOSHIFEINIAOONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETZUOSHIHOUTUIQUSHENONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETZUOSHITIXIONCEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETBODYIMAGEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETSHAREIMAGEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTGIFIMAGEDATA=String.valueOf(index++);

    /**
     * The GETSPORTDATA_ keys run from "66" to "90". Many of these names echo an ONCEDATA key
     * above, for example PAOBUJI here and GETPAOBUJIONCEDATA earlier. Each pair still gets
     * different numbers because every line takes its own increment.
     */
    public static final String TASK_TYPE_GETSPORTDATA_PAOBUJI=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_BUXING=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_DONGGANDANCHE=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_TUOYUANJI=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_YOUYONG=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_TIAOSHENG=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ZUOSHIHUATINGLALI=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_JIANBANGHOUZHAN=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_GAOLALIBEIJI=String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ZUOSHIBEIJISHENZHAN =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ZUOSHIFEINIAO =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ZUOSHITIXI =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ZUOSHIDATUISHENZHAN =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ZUOSHIHOUTUIQUSHEN =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_DATUIWAICEJI =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_DATUINEICEJI =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_JIANBANGTUIJU =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ZUOSHISHUANGXIANGTUIXIONG =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_HUDIESHIKUOXIONG =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_WOSHITUIQUZHAN =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_ERTOUJISHUANGXIANG =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_SANTOUJISHUANGXIANG =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_LISHIDATUISHENZHAN =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_TIAOJIESHIDENGTUI =String.valueOf(index++);
    public static final String TASK_TYPE_GETSPORTDATA_LISHIDATUIQUSHEN =String.valueOf(index++);

    /**
     * ROPESKIPPING keys, "91" to "93".
     */
    public static final String TASK_TYPE_SAVEROPESKIPPING =String.valueOf(index++);
    public static final String TASK_TYPE_GETROPESKIPPING=String.valueOf(index++);
    public static final String TASK_TYPE_GETROPESKIPPINGONCEDATA=String.valueOf(index++);

    /**
     * Sleep keys are "94" to "97", and the body keys after them are "98" to "107".
     */
    public static final String TASK_TYPE_UPLOADSLEEPDATA =String.valueOf(index++);
    public static final String TASK_TYPE_GETHOMESLEEPDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETDATESLEEPDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODSLEEPDATA=String.valueOf(index++);

    public static final String TASK_TYPE_GETHOMEBODYDATA =String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODTIZHONGDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODBMIDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODZHIFANGLVDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODNEIZANGZHIFANGDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODFUBUFEIPANGLVDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODJIROULVDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODDANBAIZHIDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODSHUIFENDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODGULIANGDATA=String.valueOf(index++);

    /**
     * The two blank lines below change nothing: SAVEBODYFAT is "108", the period key is "109", and
     * the heart-rate keys that follow are "110" to "112".
     */
    public static final String TASK_TYPE_SAVEBODYFAT =String.valueOf(index++);
    public static final String TASK_TYPE_GETPERIODJICHUDAIXIELVDATA=String.valueOf(index++);


    public static final String TASK_TYPE_UPLOADHEARTRATE =String.valueOf(index++);
    public static final String TASK_TYPE_GETHEARTRATEDATA=String.valueOf(index++);
    public static final String TASK_TYPE_GETHEARTRATEDETAIL=String.valueOf(index++);

    public static final String TASK_TYPE_QUERYACHIEVEMENT =String.valueOf(index++);

    /**
     * Message keys "114" to "119" come straight after QUERYACHIEVEMENT, which is "113".
     */
    public static final String TASK_TYPE_GETUNREADMESSAGECOUNT =String.valueOf(index++);
    public static final String TASK_TYPE_GETMESSAGE=String.valueOf(index++);
    public static final String TASK_TYPE_QUERYMESSAGE=String.valueOf(index++);
    public static final String TASK_TYPE_READMESSAGE=String.valueOf(index++);
    public static final String TASK_TYPE_DELETEMESSAGE=String.valueOf(index++);
    public static final String TASK_TYPE_ACKPUSHMESSAGE=String.valueOf(index++);

    /**
     * Diary keys are "120" to "128", then the two rank keys are "129" and "130".
     */
    public static final String TASK_TYPE_DELETEDIARY =String.valueOf(index++);
    public static final String TASK_TYPE_COMMENTDIARY=String.valueOf(index++);
    public static final String TASK_TYPE_UNCOMMENTDIARY=String.valueOf(index++);
    public static final String TASK_TYPE_PRAISEDIARY=String.valueOf(index++);
    public static final String TASK_TYPE_UNPRAISEDIARY=String.valueOf(index++);
    public static final String TASK_TYPE_GETDIARYDETAIL=String.valueOf(index++);
    public static final String TASK_TYPE_QUERYVENUEDIARY=String.valueOf(index++);
    public static final String TASK_TYPE_QUERYDIARYHOME =String.valueOf(index++);
    public static final String TASK_TYPE_SAVEDIARY=String.valueOf(index++);

    public static final String TASK_TYPE_GETALLRANK =String.valueOf(index++);
    public static final String TASK_TYPE_GETVENUEALLRANK=String.valueOf(index++);

    /**
     * Ten keys here, "131" to "140", with CLEARINFO after them at "141".
     */
    public static final String TASK_TYPE_BASEPROPOSAL =String.valueOf(index++);
    public static final String TASK_TYPE_PHYSICALPROPOSAL =String.valueOf(index++);
    public static final String TASK_TYPE_PHYSICALPRESENTATION=String.valueOf(index++);
    public static final String TASK_TYPE_PLANDETAILS=String.valueOf(index++);
    public static final String TASK_TYPE_PLANDETAILED=String.valueOf(index++);
    public static final String TASK_TYPE_SAVESPORT=String.valueOf(index++);
    public static final String TASK_TYPE_PLANANDTEST=String.valueOf(index++);
    public static final String TASK_TYPE_BODYPRESENTATION=String.valueOf(index++);
    public static final String TASK_TYPE_GETPLAN=String.valueOf(index++);
    public static final String TASK_TYPE_GETPAGE=String.valueOf(index++);

    public static final String TASK_TYPE_CLEARINFO =String.valueOf(index++);

    /**
     * 身体方案
     */
    public static final String TASK_TYPE_BASEPROPOSAL_V1_4 = String.valueOf(index++);


    /**
     * 运动数据接口
     */
    public static final int TASK_TYPE_SPORT_GETDATA_V1_4_INT = index++;
    /**
     * Built from the int field just above rather than from index, so no second increment happens:
     * the int is 143, this string is "143", and the day consumption key below gets "144". Neither
     * form is a compile-time constant, since each comes from index++ or a method call, so Java
     * will not take them as switch case labels. Callers compare them with equals for the strings
     * and == for the int.
     */
    public static final String TASK_TYPE_SPORT_GETDATA_V1_4 =String.valueOf(TASK_TYPE_SPORT_GETDATA_V1_4_INT);
    /**
     * 天
     */
    public static final String TASK_TYPE_DAY_GETCONSUME_V1_4 = String.valueOf(index++);
    /**
     * 周
     */
    public static final String TASK_TYPE_WEEK_GETCONSUME_V1_4 = String.valueOf(index++);
    /**
     * 月
     */
    public static final String TASK_TYPE_MONTH_GETCONSUME_V1_4 = String.valueOf(index++);


    /**
     * 睡眠数据
     */
    public static final String TASK_TYPE_DAY_GETHOMESLEEPDATA_V1_4 = String.valueOf(index++);
    /**
     * Week and month sleep keys follow the day key one step apart, so reordering these three lines
     * swaps their values.
     */
    public static final String TASK_TYPE_WEEK_GETHOMESLEEPDATA_V1_4 = String.valueOf(index++);
    public static final String TASK_TYPE_MONTH_GETHOMESLEEPDATA_V1_4 = String.valueOf(index++);

    /**
     * 第三方绑定
     */
    public static final String TASK_TYPE_bandThird_V1_4 = String.valueOf(index++);
    /**
     * One more than the bind key above; the mixed-case names stay as they are and have no effect
     * on numbering.
     */
    public static final String TASK_TYPE_unbandThird_V1_4 = String.valueOf(index++);
    //查询第三方已绑定列表
    public static final String TASK_TYPE_thirdList_V1_4 =String.valueOf(index++);

    /**
     * 减脂课程
     */
    public static final String TASK_TYPE_JIANZHI_GETVIDEOCOURSES_V2_0 = String.valueOf(index++);

    /**
     * 增肌课程
     */
    public static final String TASK_TYPE_ZENGJI_GETVIDEOCOURSES_V2_0 = String.valueOf(index++);

    /**
     * 塑型课程
     */
    public static final String TASK_TYPE_SUXING_GETVIDEOCOURSES_V2_0 = String.valueOf(index++);

    /**
     * 保存添加的课程
     */
    public static final String TASK_TYPE_COURSE_SAVEMYADDCOURSE_V2_0 =String.valueOf(index++);

    /**
     * 本地课程删除成功
     */
    public static final String TASK_TYPE_LOCAL_COURSE_DELETE_SUCCESS_V2_0 =String.valueOf(index++);
    /**
     * 本地课程添加成功
     */
    public static final String TASK_TYPE_LOCAL_COURSE_ADD_SUCCESS_V2_0 = String.valueOf(index++);

    //更新资源
    public static final String TASK_TYPE_PROFILE_SOURCE = String.valueOf(index++);

    /**
     * Same int-plus-string pattern as the sport data key. The int takes the increment and the
     * string below copies it, so one number serves both forms.
     */
    public static final int TASK_TYPE_GET_HOME_SHUTTING_V2_0_INT = index++;
    public static final String TASK_TYPE_GET_HOME_SHUTTING_V2_0 = String.valueOf(TASK_TYPE_GET_HOME_SHUTTING_V2_0_INT);
    /**
     * 首页干货健身
     */
    public static final int TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0_INT = index++;
    /**
     * Copies the int above instead of calling index++ again. Writing String.valueOf(index++) here
     * would give the string a number one higher than its int and shift every key after it.
     */
    public static final String TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0 = String.valueOf(TASK_TYPE_GET_HOME_DRY_FITNESS_V2_0_INT);
    /**
     * 底部干货健身
     */
    public static final int TASK_TYPE_GET_PAGE_DRY_FITNESS_V2_0_INT = index++;
    public static final String TASK_TYPE_GET_PAGE_DRY_FITNESS_V2_0 = String.valueOf(TASK_TYPE_GET_PAGE_DRY_FITNESS_V2_0_INT);

    /**
     * 首页轮播广告图
     */
    public static final int TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0_INT = index++;
    /**
     * Last of the int-backed keys. From here down, each key is a string only and takes its own
     * increment.
     */
    public static final String TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0 = String.valueOf(TASK_TYPE_GET_HOME_CAROUSEL_LIST_V2_0_INT);

    /**
     * 营养课程列表
     */
    public static final String TASK_GET_NUTRI_COURSE_LIST_V20 = String.valueOf(index++);

    /**
     *
     * 首页--检查更新营养
     */
    public static final String TASK_GET_HOME_UPDATE_NUTRI_BROUSE_V20 = String.valueOf(index++);

    /**
     *
     * 更新营养活动浏览
     */
    public static final String TASK_GET_NUTRI_COURSE_ACTIVITY_BROUSE_V20 = String.valueOf(index++);

    /**
     * Sits between the nutrition and dry-fitness browse keys only by position. Its number is one
     * past the nutrition activity key before it, and the keys below continue from it one by one to
     * the end of the class.
     */
    public static final String TASK_TYPE_DELETE_PROFILE_SOURCE_V2_0 = String.valueOf(index++);

    /**
     *
     * 首页--检查更新干货健身
     */
    public static final String TASK_GET_HOME_UPDATE_DRY_BROWSE_V2_0 = String.valueOf(index++);

    /**
     * 干货健身活动浏览
     */
    public static final String TASK_TYPE_GET_DRY_ACTIVITY_UPDATE_BROWSE_V2_0 = String.valueOf(index++);


    /**
     * 扫码信息
     */
    public static final String TASK_TYPE_GET_QRINFO = String.valueOf(index++);

    /**
     * 获取信息列表
     */
    public static final String TASK_TYPE_GET_MESSAGE_LIST = String.valueOf(index++);
    /**
     * 删除信息
     */

    public static final String TASK_TYPE_DELETE_MSG = String.valueOf(index++);

    /**
     * 获取身体成分报告的数据
     */
    public static final String TASK_TYPE_GET_BODY_REPORT = String.valueOf(index++);

    /**
     * 获取身体成分报告详情
     */
    public static final String TASK_TYPE_GET_BODY_REPORT_DETAILS = String.valueOf(index++);

    /**
     * 获取身体成分报告列表
     */
    public static final String TASK_TYPE_GET_BODY_REPORT_LIST = String.valueOf(index++);

    /**
     * 获取推送消息
     */
    public static final String TASK_TYPE_GET_MESSAGE_FROM_MAIN = String.valueOf(index++);

}
