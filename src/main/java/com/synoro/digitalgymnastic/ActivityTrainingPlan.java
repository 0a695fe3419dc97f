/*
 * Runs one day's training plan: it takes a day entry from the Intent and steps through its program
 * list by currentPlayIndex. For each item it fills in the counts, rest time and guidance text, and
 * shows a still frame of the action video stored on external storage. The start, continue and
 * pause buttons drive both the looping video and a java.util.Timer. The timer's background task
 * adds 1000 ms per second to a static counter and posts message 1 to mHandler, which redraws the
 * clock on the main thread. When time has been counted, saveData sends it through BaseDao and
 * resets the counter; this happens on a confirmed move to the next item or back, and on
 * completion. Both confirmations are AlertDialog activities started with request code 300, and
 * isBackBtn tells onActivityResult which one answered.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.FileUtil;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.synoro.digitalgymnastic.view.AlertDialog;
import com.synoro.digitalgymnastic.view.HeartRateDetailView;
import com.synoro.digitalgymnastic.view.MyScreenVideoView;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_training_plan)
public class ActivityTrainingPlan extends BaseActivity {

    @ViewInject(R.id.video_plan)
    private MyScreenVideoView mVideo;
    @ViewInject(R.id.tv_time_plan)
    private TextView        mPlanTime;          //计时器
    @ViewInject(R.id.tv_ci_plan)
    private TextView        mPlanCi;          //次数
    @ViewInject(R.id.tv_ci_hint)
    private TextView        mPlanCiHint;          //次数
    @ViewInject(R.id.tv_zu_plan)
    private TextView        mPlanZu;            //组数
    @ViewInject(R.id.tv_xiuxi_plan)
    private TextView        mPlanXiuXi;         //休息时间
    @ViewInject(R.id.tv_skip)
    private TextView        mPlanHintZu;            //组数
    @ViewInject(R.id.btn_start_plan)
    private Button          mPlanStart;         //开始训练
    @ViewInject(R.id.ll_detail_train)
    private LinearLayout    mDetailTrain;         //训练动作详情
    @ViewInject(R.id.btn_continue_plan)
    private Button          mPlanContinue;      //继续训练
    @ViewInject(R.id.btn_stop_plan)
    private Button          mPlanStop;              //暂停训练
    @ViewInject(R.id.btn_next_plan)
    private Button          mPlanNext;              //下个训练
    @ViewInject(R.id.btn_completion_plan)
    private Button          mPlanCompletion;        //完成训练

    @ViewInject(R.id.rl_stop)
    private RelativeLayout mStopRl; //暂停
    @ViewInject(R.id.tv_action_director)
    private TextView       mActionDirector; //动作指导
    @ViewInject(R.id.title)
    private TextView       mTitle; //动作标题

    @ViewInject(R.id.img_video_stop)
    private ImageView      mVideoStopBtn; //继续播放
    @ViewInject(R.id.img_video_bitmap)
    private ImageView      mVideoStopBitmap; //暂停截图
    @ViewInject(R.id.rl_video_stop)
    private RelativeLayout mVideoStopRL; //暂停布局

    /**
     * Static, so it outlives this instance; only initTimerStatus writes it, always setting
     * PREPARE.
     */
    private static int             mTimerStatus         = 0;          //xml layout status, based on the
    // status of timer and timer task
    private Timer                  timer;                        //timer object
    private TimerTask              timerTask;                    //timer task
    private int                    currentPlayIndex     = 0;          //当前播放序号
    private List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> programList; //json 解析bean
    private BeanFramentSportPrescription.DaySportBeanListEntity                         mAllBean;
    /**
     * Set true by videoPlayFirst and back to false only when a dialog returns RESULT_OK.
     * videoPause leaves it true, so it means the current item's video has been started, not that
     * it is playing right now. It decides whether later actions continue or start from the
     * beginning.
     */
    private boolean                isPlay               = false;                //视频是否播放中
    /**
     * Once true it is never reset; it decides whether leaving the screen asks for confirmation
     * first.
     */
    private boolean                isStartPlan          = false;               //是否已经开始训练
    private boolean                isYouYangYunDong     = false;           //是否是有氧运动动作
    private int                    mPlanCiShu;                                   //训练次数
    private int                    mPlanCiShuFlag       = 0;                               //记录次数
    private int                    mPlanZuShu;                                   //组数数
    private int                    mPlanZuShuFlag       = 1;                               //记录组数
    /**
     * Elapsed training time in milliseconds. It rises by 1000 per timer tick, drops to 0 only in
     * stopTimer, gets a failed save's time back in onRequestFaild, and is only written to the
     * display through mHandler.
     */
    private static volatile long   timer_couting        = 0;
    /**
     * The time sent by the last save, put back into the counter when that save fails.
     */
    private long                   savingDuration       = 0;
    private static long            timer_unit           = 1;
    /**
     * Works out to 1000 ms and is read only by initTimerStatus.
     */
    private static long            distination_total    = timer_unit * 1000;
    /**
     * Every video path is built as this root plus "/" plus the item's video name plus ".nomedia".
     */
    private String                 videoRootPath;
    /**
     * Playback position in milliseconds, captured by videoPause and used by videoContinue to seek
     * back.
     */
    private int postion = 0;
    /**
     * Set by the completion button so that onRequestSuccess closes the screen once the save
     * succeeds.
     */
    private boolean                isComplete = false;           //是否完成训练计划
    /**
     * Both dialogs share request code 300, so this flag is what tells onActivityResult whether
     * RESULT_OK means leave or advance.
     */
    private boolean                isBackBtn = false;            //是否返回键点击弹框

    //训练状态 准备 开始 暂停 自动暂停
    public static final int PREPARE     = 0;
    public static final int START       = 1;
    public static final int PASUSE      = 2;
    public static final int AUTOPASUSE  = 3;



    /**
     * Created in init and used only by saveData to send the elapsed time.
     */
    private BaseDao mBaseDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, because init and initVideoData write to the injected views, which
        // are null until then.
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        mBaseDao = new BaseDao(this, this);
        // If the extra is missing, programList stays null and initVideoData returns without
        // filling the screen.
        mAllBean = (BeanFramentSportPrescription.DaySportBeanListEntity) getIntent().getSerializableExtra("DaySportBeanListEntity");
        if (mAllBean != null) {
            programList = mAllBean.getProgramList();
        }
        videoRootPath = FileUtil.getStoragePathIfMounted(this); //获取sd卡路径
        initVideoData(); //初始化加载视频动作详情数据
    }

    /**
     * Redraws the whole screen for currentPlayIndex and puts the buttons back to the not-started
     * state. It runs at creation, after a confirmed advance, after a cancelled dialog when nothing
     * was played, and from onPause when nothing was played.
     */
    private void initVideoData() {
        if (programList == null || programList.size() == 0) {
            return;
        }
        BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity entity = programList.get(currentPlayIndex);
        mPlanCiShu = entity.getActionTimes();// 次数
        mPlanCi.setText("" + mPlanCiShu);
        mPlanZuShu = entity.getGroupNumber();// 组数
        mPlanZu.setText("" + mPlanZuShu);
        mPlanXiuXi.setText(entity.getGroupRest() + "");// 休息时间
        // The counter is not reset here, so time restored by a failed save stays on the clock for
        // the next item.
        mPlanTime.setText(formateTimer(timer_couting)); //计时器时间

        // For example, the third of five items shows "3/5".
        mPlanHintZu.setText((currentPlayIndex + 1) + "/" + programList.size());// 组数提示

        mTitle.setText(entity.getActionName());//动作名称

        // An aerobic item has no video: a fixed image and a suggested duration are shown instead.
        // isYouYangYunDong then makes play, pause and continue skip every video call.
        if ("有氧运动".equals(entity.getActionName())) {
            isYouYangYunDong = true;
            // Integer division by 60, so an actionDuration of 1800 shows 30 and 90 shows 1.
            String str = "动作指导：建议训练时间为" + (entity.getActionDuration() / 60) + "分钟\n您可以选择任意以上运动来进行有氧运动训练";
            mActionDirector.setText(setTextColor2(str));
            mDetailTrain.setVisibility(View.GONE);
            mVideoStopBitmap.setVisibility(View.VISIBLE);
            mVideoStopBitmap.setImageResource(R.mipmap.img_youyang_video);
            mVideoStopRL.setVisibility(View.GONE);
            mStopRl.setVisibility(View.VISIBLE);
        }else{
            isYouYangYunDong = false;
            mActionDirector.setText(setTextColor("动作指导：" + entity.getActionDescription())); //动作指导
            mDetailTrain.setVisibility(View.VISIBLE);
            // If reading the frame fails, for example because the file is missing, the error is
            // ignored and the visibility changes in getFirstFrame are skipped.
            try {
                getFirstFrame();
            } catch (Exception e) {

            }
        }
        // A plank item gets a different hint string for the count label.
        if("平板支撑".equals(entity.getActionName())){
            mPlanCiHint.setText(getString(R.string.string_video_plan_ci_hint));
        }else {
            mPlanCiHint.setText(getString(R.string.string_video_plan_ci));
        }

        mPlanStart.setVisibility(View.VISIBLE);
        mPlanContinue.setVisibility(View.GONE);
        mPlanStop.setVisibility(View.GONE);

        // currentPlayIndex only ever increases, so once the last item swaps Next for Complete, no
        // path needs to show Next again.
        if (currentPlayIndex == programList.size() - 1) {
            mPlanNext.setVisibility(View.GONE);
            mPlanCompletion.setVisibility(View.VISIBLE);
        }

        setVideoCompletionListener();
    }

    /**
     * video 播放完成 监听
     */
    private void setVideoCompletionListener() {
        // Restarting on completion loops the action video until the user pauses or advances.
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mVideo.start();
            }
        });
    }

    /**
     * Loads the current item's file and plays it from the start; the caller starts the timer
     * separately.
     */
    private void videoPlayFirst(){
        //非有氧运动时播放动作视频
        if(!isYouYangYunDong){
            BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity entity = programList.get(currentPlayIndex);
            String fileName = entity.getActionVideo();
            String filePath = videoRootPath + "/" + fileName + ".nomedia";
            mVideo.setVideoPath(filePath);
            mVideo.resume();
            mVideo.requestFocus();
            mVideo.start();
            // The snapshot overlay stays up for 300 ms after playback starts. The wait runs on a
            // worker thread, so hiding the views is posted back with runOnUiThread, since views
            // may only change on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mVideoStopBitmap.setVisibility(View.GONE);
                            mVideoStopRL.setVisibility(View.GONE);
                            mStopRl.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }).start();

        }

        // Set for aerobic items too, so a later tap on the overlay continues instead of
        // restarting.
        isPlay = true;
        mPlanStart.setVisibility(View.GONE);
        mPlanContinue.setVisibility(View.GONE);
        mPlanStop.setVisibility(View.VISIBLE);
    }


    /**
     * Seeks to the position saved by videoPause and plays on. It neither changes isPlay nor
     * touches the timer; every caller pairs it with startTimer.
     */
    private void videoContinue(){

        if(!isYouYangYunDong){

            mVideo.seekTo(postion);
            mVideo.start();
            mVideoStopBitmap.setVisibility(View.GONE);
            mVideoStopRL.setVisibility(View.GONE);
            mStopRl.setVisibility(View.VISIBLE);
        }


        mPlanStart.setVisibility(View.GONE);
        mPlanContinue.setVisibility(View.GONE);
        mPlanStop.setVisibility(View.VISIBLE);
    }



    /**
     * Records the position and covers the video with a frame taken at that moment, so the paused
     * screen shows where playback stopped. Each caller decides whether the timer stops as well.
     */
    private void videoPause(){

        if(!isYouYangYunDong){
            postion =   mVideo.getCurrentPosition();
            // 播放位置为毫秒，截帧时间为微秒
            getFrameAtTime(postion * 1000L);
            mVideo.pause();
        }
        mPlanStart.setVisibility(View.GONE);
        mPlanContinue.setVisibility(View.VISIBLE);
        mPlanStop.setVisibility(View.GONE);
    }

    /**
     * 动态获取视频文件首帧画面
     *
     * @throws Exception
     */
    private void getFirstFrame() throws Exception {
        BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity entity = programList.get(currentPlayIndex);
        String fileName = entity.getActionVideo();
        String filePath = videoRootPath + "/" + fileName + ".nomedia";

        UtilLog.e("-----","-----filepath>>"+filePath);

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(filePath);
            Bitmap bitmap = media.getFrameAtTime();
            mVideoStopBitmap.setImageBitmap(bitmap);
        } finally {
            // Releasing in finally frees the retriever even when setDataSource throws; the
            // exception still goes on to initVideoData.
            media.release();
        }
        mVideoStopBitmap.setVisibility(View.VISIBLE);
        mVideoStopRL.setVisibility(View.VISIBLE);
        mStopRl.setVisibility(View.GONE);



    }
    /**
     * Unlike getFirstFrame, this swallows errors. On failure the previous image stays, but the
     * overlay is still shown.
     */
    private void getFrameAtTime(long time) {


        BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity entity = programList.get(currentPlayIndex);
        String fileName = entity.getActionVideo();
        String filePath = videoRootPath + "/" + fileName + ".nomedia";


        MediaMetadataRetriever media = new MediaMetadataRetriever() ;


        UtilLog.e("MyLog", filePath.toString());

        try {
            media.setDataSource(filePath);
            Bitmap bitmap = media.getFrameAtTime(time);
            mVideoStopBitmap.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mVideoStopBitmap.setVisibility(View.VISIBLE);
        mVideoStopRL.setVisibility(View.VISIBLE);
        mStopRl.setVisibility(View.GONE);
    }


    @OnClick({R.id.ll_btn_left,
            R.id.btn_completion_plan,
            R.id.btn_start_plan,
            R.id.btn_continue_plan,
            R.id.btn_stop_plan,
            R.id.btn_next_plan,
            R.id.tv_statement,
            R.id.tv_see_allPlan,
            R.id.img_video_stop,
            R.id.rl_stop
    })
    public void onClick(View view) {
        // One handler for every bound view, chosen by view id.
        switch (view.getId()) {
            case R.id.ll_btn_left: //后退
                //判断是否开始训练 提示弹框
                if (isStartPlan) {
                    isBackBtn = true;
                    if(isPlay){
                        videoPause();
                        // Stopping the timer too means the time the dialog stays open is not
                        // counted.
                        pasuseTimer();
                    }
                    startActivityForResult(new Intent(this, AlertDialog.class)
                            .putExtra("okButtonText", "确认")
                            .putExtra("cancleButtonText", "取消")
                            .putExtra("titleIsCancel", true)
                            .putExtra("msg", getString(R.string.string_dialog_back))
                            .putExtra("cancel", true), 300);

                } else {
                    finish();
                }
                break;

            case R.id.img_video_stop: //继续播放
                // The play icon on the overlay serves both as the first start and as continue,
                // depending on isPlay.
                if (!isStartPlan) { //没开启训练计划
                    isStartPlan = true;
                }
                if(isPlay){ //正在播放
                    videoContinue();
                    startTimer();

                }else{
                    videoPlayFirst();
                    startTimer();
                }
                break;
            // rl_stop is the tap area over the playing video, so tapping the video pauses like the
            // Stop button.
            case R.id.rl_stop: //暂停
            case R.id.btn_stop_plan: //暂停
                pasuseTimer();
                videoPause();

                break;
            case R.id.tv_statement: //免责声明
                startActivity(new Intent(this, ActivityDisclaimer.class));


                break;

            case R.id.tv_see_allPlan: //查看全部计划
                Intent _intent = new Intent(this, ActivityAllPlanOneDay.class);
                _intent.putExtra("programList", (Serializable) programList);
                startActivity(_intent);
                break;

            //开始训练
            case R.id.btn_start_plan:
                if (!isStartPlan) { //没开启训练计划
                    isStartPlan = true;
                }
                videoPlayFirst();   //播放视频


                startTimer();
                break;

            //继续训练
            case R.id.btn_continue_plan:
                videoContinue();
                startTimer();
                break;

            case R.id.btn_next_plan: //下一个计划
                // Kept unclickable until onActivityResult, so a double tap cannot open two
                // dialogs.
                mPlanNext.setClickable(false);
                if (!isStartPlan) { //没开启训练计划
                    isStartPlan = true;
                }

                if (isPlay) {
                    // Only the video pauses here; the timer keeps counting while the dialog is
                    // open.
                    videoPause();
                }
                isBackBtn = false;
                startActivityForResult(new Intent(this, AlertDialog.class)
                        .putExtra("okButtonText", "确认")
                        .putExtra("cancleButtonText", "取消")
                        .putExtra("titleIsCancel", true)
                        .putExtra("msg", getString(R.string.string_dialog_next_plan))
                        .putExtra("cancel", true), 300);

                break;
            case R.id.btn_completion_plan: //完成计划
                if(isPlay){
                    videoPause();
                    pasuseTimer();
                }
                // With nothing counted there is nothing to send, so the screen closes at once.
                // Otherwise closing waits for onRequestSuccess, which checks isComplete.
                if(timer_couting != 0){
                    saveData();
                }else{
                    finish();
                }
                isComplete = true;
                break;
        }
    }

    /**
     * 监听返回回掉
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; the results arriving here come from the two dialogs started
        // with code 300.
        super.onActivityResult(requestCode, resultCode, data);
        mPlanNext.setClickable(true);
        switch (resultCode) {
            case RESULT_OK://确定
                //保存数据
                if (timer_couting != 0) {
                    // On the back path the save is sent and the screen finishes right away,
                    // without waiting for its result.
                    saveData();
                }
                if(isBackBtn){
                    finish();
                    return ;
                }
                // Clearing isPlay before initVideoData makes the next item start from its first
                // frame rather than continue.
                mVideo.resume();
                isPlay = false;
                currentPlayIndex++;
                initVideoData();

                break;
            case RESULT_CANCELED://取消
                // If the video had been started, the timer is recreated and playback resumes at
                // the stored position; otherwise the current item is simply redrawn.
                if(isPlay){
                    startTimer();//开启计时
                    videoContinue();//继续播放视频
                }else{
                    initVideoData();
                }
                break;
        }

    }

    /**
     * 保存数据
     */
    private void saveData() {

        try {

            UtilsSharePreference utilsSharePreference = UtilsSharePreference.getInstance();
            JSONObject sportsData = new JSONObject();
            sportsData.put("planId", utilsSharePreference.getPlanID());
            sportsData.put("dataId", utilsSharePreference.getCurrentDataid());

            // status is 0 when the locally stored current day is at or past this day's order, and
            // 1 otherwise. For example, local day 4 with order 3 gives 0, and local day 2 with
            // order 3 gives 1.
            Integer orderNow = mAllBean.getOrder();
            int orderLocal = utilsSharePreference.getCurrentDay();
            int status = 1;
            if(orderLocal >= orderNow){
                status=0;
            }else{
                status=1;
            }

            UtilLog.e("----","-----status>>>"+status);

            sportsData.put("detailId", programList.get(currentPlayIndex).getDetailId());
            sportsData.put("status", status);
            sportsData.put("order", orderNow);
            sportsData.put("actionId", programList.get(currentPlayIndex).getActionId()); //动作ID
            sportsData.put("actionTimes", 0); //数量 计时就为0
            // Truncates to whole seconds: 65400 becomes 65000. Timer ticks add exactly 1000, so
            // the counter normally already holds whole seconds.
            sportsData.put("actionDuration", ((timer_couting / 1000) * 1000));//时长 ms

            mBaseDao.saveSportsData(sportsData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Taken before stopTimer zeros the counter, so that onRequestFaild can add it back.
        savingDuration = timer_couting;
        // Cancels the timer and zeros the counter, so the next item's clock starts at 00:00:00.
        stopTimer();
    }

    /**
     * 网络请求成功回调
     * @param requestCode
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        Utils.showMessage(this,"保存成功");
        // Stores true through saveIfNeedUpdate on the shared preferences helper.
        UtilsSharePreference.getInstance().saveIfNeedUpdate(true);
        // Only the completion path finishes here; advancing just stays on the new item.
        if(isComplete){
            isComplete = false;
            finish();
        }

    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // The unsaved time goes back into the counter, so that the next save sends it again.
        if (!isFinishing()) {
            timer_couting += savingDuration;
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void updateIfNeed() {

    }

    /**
     * 后退键
     */
    @Override
    public void onBackPressed() {
        //判断是否开始训练 提示弹框
        if (isStartPlan) {
            isBackBtn = true;
            if(isPlay){
                videoPause();
                pasuseTimer();
            }
            startActivityForResult(new Intent(this, AlertDialog.class)
                    .putExtra("okButtonText", "确认")
                    .putExtra("cancleButtonText", "取消")
                    .putExtra("titleIsCancel", true)
                    .putExtra("msg", getString(R.string.string_dialog_back))
                    .putExtra("cancel", true), 300);

        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 页面暂停（如按下home键）
     */
    @Override
    public void onPause() {
        super.onPause();
        if(isPlay){
            videoPause();
            pasuseTimer();
        }else{
            initVideoData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Because the counter is static, zeroing it here keeps a stale total from showing in a
        // later instance; this happens only if a Timer was ever created.
        stopTimer();
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * Sets the counter to distination_total, which is 1000 ms.
     */
    private void initTimerStatus() {
        mTimerStatus = PREPARE;
        timer_couting = distination_total;
    }

    @Nullable
    @Override
    public CharSequence onCreateDescription() {
        return super.onCreateDescription();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Runs on the Timer's own thread, so it only bumps the volatile counter and leaves the view
     * update to mHandler.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            timer_couting += 1000;
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Built during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMessage runs there.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mPlanTime.setText(formateTimer(timer_couting));
                default:
                    break;
            }

        }

    };

    /**
     * Splits milliseconds into hours, minutes and seconds, dropping any leftover milliseconds. For
     * example, 3725000 becomes 1 hour, then 125000 becomes 2 minutes, then 5000 becomes 5 seconds,
     * giving "01:02:05".
     */
    private static String formateTimer(long time) {
        int hour = 0;
        int minute = 0;
        int sec = 0;

        if (time >= (60 * 60 * 1000)) {
            hour = (int) (time / (60 * 60 * 1000));
            time = time - hour * 1000 * 60 * 60;
        }
        if (time >= (60 * 1000)) {
            minute = (int) (time / (60 * 1000));
            time = time - minute * 1000 * 60;
        }
        sec = (int) (time / 1000);
        return formateNumber(hour) + ":" + formateNumber(minute) + ":" + formateNumber(sec);
    }

    private static String formateNumber(int time) {
        return String.format("%02d", time);
    }

    /**
     * start timer function
     */
    private void startTimer() {
        if (timerTask != null || timer != null) {
            timer.cancel();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }
        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.scheduleAtFixedRate(timerTask, 1000, 1000);
    }

    /**
     * Unlike pasuseTimer, this also zeros the counter and redraws the clock.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer_couting = 0;
            mHandler.sendEmptyMessage(1);
        }
    }

    private void pasuseTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    //设置字符串前几位颜色
    private SpannableStringBuilder setTextColor(String actionDration) {

        SpannableStringBuilder builder = new SpannableStringBuilder(actionDration);
        ForegroundColorSpan qulifiedSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f68a2a));
        builder.setSpan(qulifiedSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Beyond the label colour, it greys and enlarges characters 12 to 15, which sit right after
     * the 12-character prefix built for aerobic items. For example, "30分钟" fills those four
     * exactly. The size is 20 passed through dip2px.
     */
    private SpannableStringBuilder setTextColor2(String actionDration) {

        SpannableStringBuilder builder = new SpannableStringBuilder(actionDration);

        ForegroundColorSpan qulifiedSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_f68a2a));
        builder.setSpan(qulifiedSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan youYangSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
        builder.setSpan(youYangSpan, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(HeartRateDetailView.dip2px(this,20));
        builder.setSpan(sizeSpan, 12, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

}
