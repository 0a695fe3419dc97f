/*
 * Fills one training-day page from a day entity and wires its buttons. inputView pushes the
 * duration, intro text, image, day label and program list into the view, and builds the click
 * listeners the view attaches. The training button first stores the clicked day, plan ID and data
 * ID in shared preferences, then uses isAllFileExist to decide between opening the training plan
 * and asking about downloading the videos. The next-plan button posts an event, and the finish
 * button shows a dialog. getVideoSize sums the per-program sizes for the download prompt, and the
 * dialogExit field holds the dialog whose callback must dismiss it.
 */
package com.synoro.digitalgymnastic.fragment.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.ActivityProgressBarDownloadVideo;
import com.synoro.digitalgymnastic.ActivityTrainingPlan;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.event.Event4FramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.view.IFramentSportPrescriptionOneDayView;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;
import com.synoro.digitalgymnastic.service.FileUtils;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.CallBackDialogExitListener;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.synoro.digitalgymnastic.view.DialogExit;
import com.dorletix.enterprisedigital.R;

import java.io.File;
import java.util.List;

public class FramentOneSportPrescriptionPresenter {

    private final Context mContext;
    private final IFramentSportPrescriptionOneDayView mView;
    /**
     * Reassigned every time a dialog is built; the dialog callbacks dismiss through this field, so
     * they act on the most recently created dialog.
     */
    private DialogExit dialogExit;

    public FramentOneSportPrescriptionPresenter(IFramentSportPrescriptionOneDayView pView, Context pContext) {
        mView = pView;
        mContext = pContext;
    }

    /**
     * Does nothing when the entity is null. mContext must be the ActivityTrain hosting the page,
     * because the finish dialog casts it to that type.
     */
    public void inputView(final BeanFramentSportPrescription.DaySportBeanListEntity pAllBean) {

        if (pAllBean != null) {

            //总时间
            long _total = pAllBean.getTotalDuration();
            // The stored duration is multiplied by 1000 before formatting, so a value of 90 is
            // passed to formateTimer as 90000.
            String _time = Utils.formateTimer(_total * 1000);
            mView.setNeedTime(_time);

            //训练介绍
            String _content = pAllBean.getContent();
            mView.setJiTang(_content);
            //训练介绍图片
            String _imageUrl = pAllBean.getImageUrl();
            mView.setjitangLayoutImage(_imageUrl);


            //训练顺序
            final int _day = pAllBean.getOrder();
            final int _dayNo = pAllBean.getDayNo();
            // The dayNo is turned into text by Utils.getZHStr and substituted into the day-label
            // format string resource.
            mView.setWhen(String.format(mContext.getResources().getString(R.string.string_di_x_tian),
                    Utils.getZHStr(_dayNo)));
            final int _status = pAllBean.getStatus();

            /**
             * 点击训练按钮：保存当前点开的训练日、计划 ID 和数据 ID，
             * 视频已全部下载则进入训练，否则询问是否下载。
             */
            final View.OnClickListener _listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The event carries a null first object and the current plan ID as its second;
                    // FramentSportPrescriptionPresenter reads a null first object as a request and
                    // asks its model to add the class, if it is registered at that moment.
                    EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.TELL_SERVER_ADD_CLASS, null, UtilsSharePreference.getInstance().getPlanID()));
                    UtilsSharePreference.getInstance().saveTrainDayNo(_dayNo);
                    // The current plan ID and data ID are copied into the clicked-item slots,
                    // which loadHome7Before reads later to choose what to reload.
                    UtilsSharePreference.getInstance().saveOnClickPlanID(UtilsSharePreference.getInstance().getPlanID());
                    UtilsSharePreference.getInstance().saveOnClickDataID(UtilsSharePreference.getInstance().getCurrentDataid());


                    // The file status is recomputed on each click rather than once per page, so
                    // videos downloaded after the page was built are found. Status 3 opens
                    // ActivityTrainingPlan, 1 shows the download prompt, and 2, from an exception
                    // during the check, does nothing.
                    int _status = isAllFileExist(pAllBean.getProgramList());
                    if(_status == 3)
                    {
                        Intent intent = new Intent(mContext, ActivityTrainingPlan.class);
                        // The whole day entity travels as an Intent extra, which requires it to be
                        // Serializable or Parcelable.
                        intent.putExtra("DaySportBeanListEntity", pAllBean);
                        UtilLog.e("DaySportBeanListEntity", "------前>>" +pAllBean);
                        mContext.startActivity(intent);
                    }
                    else if(_status == 1)
                    {
                        // The size is getVideoSize's double sum followed by "K"; for example,
                        // programs of 1200 and 800 give "2000.0K".
                        String title = "今天训练视频大小" +
                                getVideoSize(pAllBean) +"K\n" +
                                "是否下载？";
                        dialogExit = new DialogExit(mContext, title, "取消", "确定", R.style.MyDialog_custom, new CallBackDialogExitListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.btn_ok:
                                        dialogExit.dismiss();
                                        break;
                                    case R.id.btn_cancel:
                                        // Opens the download screen with the same day entity that
                                        // ActivityTrainingPlan would otherwise receive.
                                        Intent intent = new Intent(mContext, ActivityProgressBarDownloadVideo.class);
                                        intent.putExtra("DaySportBeanListEntity", pAllBean);
                                        UtilLog.e("DaySportBeanListEntity", "------前>>" +pAllBean);
                                        mContext.startActivity(intent);
                                        dialogExit.dismiss();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                        dialogExit.show();
                    }
                }
            };

            //下一个训练课表的监听；
            final View.OnClickListener _nextPlanOnclick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posted with only an event number; FramentSportPrescriptionPresenter handles
                    // it by loading the plan with the next order number.
                    EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.download_next_plan));
                }
            };

            // Status -1, 0 and 1 select the retraining, begin and train-again labels, all with the
            // same listeners and order; for any other value, setTrainingButtonText is not called.
            switch (_status) {

                case -1:

                    mView.setTrainingButtonText(mContext.getString(R.string.string_retraining), _listener, _day, _nextPlanOnclick);
                    break;
                case 0:
                    mView.setTrainingButtonText(mContext.getString(R.string.string_begin_training), _listener, _day, _nextPlanOnclick);
                    break;
                case 1:
                    mView.setTrainingButtonText(mContext.getString(R.string.string_training_again), _listener, _day, _nextPlanOnclick);
                    break;
            }


            //训练课程点击结束
            final View.OnClickListener _overPlanOnclick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String title = mContext.getString(R.string.string_con_over);

                    dialogExit = new DialogExit(mContext, title,
                            mContext.getString(R.string.string_train_again),
                            mContext.getString(R.string.string_exit_class), R.style.MyDialog_custom, new CallBackDialogExitListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                // The train-again path clears the fragments and the stored order
                                // and day status on the hosting ActivityTrain. It then posts a
                                // reset event with no payload, which the plan presenter turns into
                                // a model resetClass call.
                                case R.id.btn_ok:
                                    //再来一次
                                    dialogExit.dismiss();
                                    ((ActivityTrain) mContext).clearFragment();
                                    ((ActivityTrain) mContext).clearOrderAndDayStatus();
                                    EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.TELL_SERVER_RESET_CLASS));
                                    break;
                                case R.id.btn_cancel:
                                    // The dialog is dismissed before the host activity finishes,
                                    // so it is not left attached to a finishing window.
                                    dialogExit.dismiss();
                                    ((ActivityTrain) mContext).finish();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    dialogExit.show();
                }
            };

            // setTrainOverButton is called only when the order equals 28 and the day's status
            // equals 1.
            if (_day == 28 && _status == 1) {
                mView.setTrainOverButton(R.string.string_sport_over,_overPlanOnclick);
            }


            //本次所含有的列表
            List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> _list = pAllBean.getProgramList();
            mView.setTrainingList(_list);
        }
    }

    /**
     * 判断课程条目中的文件是否存在本地
     * 返回 3：全部存在；1：有文件缺失；2：解析出错
     */
    private int isAllFileExist(List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> pProgramList)
    {
        // Starts at 1, so the first missing file returns "missing" straight from inside the loop.
        // 3 is reached only after every program has passed, and an empty list also yields 3.
        int result;
        try{
            result = 1;
            // A null program list throws here and is caught below, giving 2.
            for (int i = 0; i < pProgramList.size(); i++) {
                BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity _entity = pProgramList.get(i);
                String _actionideo = _entity.getActionVideo();

                // Programs with no video path are skipped and count as present.
                if(_actionideo!=null){
                    // Takes the second slash-separated segment, so "a/b" and "a/b/c" both give
                    // "b". A path without a slash throws ArrayIndexOutOfBoundsException, which is
                    // caught below and gives 2.
                    String _fileName = _actionideo.split("/")[1];
                    FileUtils fileUtils = new FileUtils();
                    // The videos directory is named from the app_name string resource and is
                    // created during the check if it is absent.
                    File file = new File(mContext.getResources().getString(R.string.app_name)+ "/videos/");
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    // The expected local file is the extracted segment with ".nomedia" appended,
                    // under the same videos directory.
                    if(!fileUtils.isFileExist(mContext.getResources().getString(R.string.app_name) + "/videos/" + _fileName + ".nomedia")) {
                        return result;
                    }

                }
            }
            result = 3;
        }catch (Exception e){
            System.out.print(this.getClass().getSimpleName()+"数据解析失败");
            result = 2;
        }
        return result;
    }

    /**
     * Adds each program's size in list order, starting from 0, so an empty list gives 0.0; a null
     * list throws, because nothing here catches it.
     */
    private double getVideoSize(BeanFramentSportPrescription.DaySportBeanListEntity pAllBean){
        double videoSize = 0;
        List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> _listProgram = pAllBean.getProgramList();
        for (int i = 0; i < _listProgram.size(); i++) {
            BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity _entity = _listProgram.get(i);
            videoSize = videoSize + _entity.getVideoSize();
            UtilLog.e("-----", "------size>>" + _entity.getVideoSize());
        }
        return videoSize;
    }
}
