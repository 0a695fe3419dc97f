/*
 * Presenter for the body report screen: it asks the model for the latest report or for one
 * report's details, and receives the outcome later as a BaseEvent on an Otto bus through onEvent.
 * render then sorts each event by its action. On success it saves the Bean4BodyReport to shared
 * preferences and fills the view. On failure it shows an error and replays the last saved report.
 * On a relogin request it hands off to onServerTellNeedRelogin. updateUI chooses one of three
 * layouts from identTest: 0 shows placeholders, 2 shows the seven fitness items, and any other
 * value shows body composition.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * The model and view are reached only through getModel() and getView() from BasePresenter, and
 * every outcome comes back through onEvent rather than as a return value.
 */
public class Presenter4BodyReport extends BasePresenter<IModelBodyReport, IViewBodyReport> implements IPresenterBodyReport {
    public Presenter4BodyReport(IModelBodyReport pModel, IViewBodyReport pView, Context pContext) {
        super(pModel, pView, pContext);
    }

    @Override
    public void getBodyReport() {
        // The loading dialog shown here is closed in render for the success, failed,
        // picture-operation and relogin actions; an event with any other action leaves it on
        // screen.
        getView().onShowNetDialog();
        getModel().getBodyReport();
    }

    @Override
    public void getBodyReportDetails(long pReportTimeId, long userId) {
        // The details response goes through the same render path, so a successful details result
        // is also cast to Bean4BodyReport, saved as the cached report, and drawn with updateUI.
        getView().onShowNetDialog();
        getModel().getBodyReportDetails(pReportTimeId, userId);
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        // A null event or an empty task type is ignored, as is any task type other than the two
        // report tasks, so other bus traffic reaching this presenter does nothing here.
        if (null != pEvent) {
            String _taskType = pEvent.getTaskType();
            if (!TextUtils.isEmpty(_taskType)) {
                if (_taskType.equals(RequestConstants.TASK_TYPE_GET_BODY_REPORT)) {
                    render(pEvent, _taskType);
                } else if (_taskType.equals(RequestConstants.TASK_TYPE_GET_BODY_REPORT_DETAILS)) {
                    render(pEvent, _taskType);
                }
            }
        }
    }

    private void render(BaseEvent pEvent, String pTaskType) {
        // action.equals is called on this value, so every event routed here must carry a non-null
        // current action.
        String action = pEvent.getCurrAction();
        // The info object is read only in the relogin branch, where it must be a Context.
        Object _data = pEvent.getInfo();
        if (action.equals(EventId.EVENT_ID_SUCCESS)) {
            getView().onDismissDialog();
            // getBean() must hold a Bean4BodyReport (or null) for both task types. It is saved
            // before updateUI so a later failure can redraw the same data offline.
            Bean4BodyReport _bean4BodyReport = (Bean4BodyReport) pEvent.getBean();
            UtilsSharePreference.getInstance().saveBodyReport(_bean4BodyReport);
            updateUI(_bean4BodyReport);
        } else if (action.equals(EventId.EVENT_ID_FAILED)) {
            // After the error toast the screen falls back to the last successfully saved report.
            // If nothing was ever saved, the view keeps whatever it showed before.
            getView().onShowErrorToast();
            getView().onDismissDialog();
            Object savedBody = UtilsSharePreference.getInstance().getBodyReport();
            if (savedBody != null) {
                Bean4BodyReport _bean4BodyReport = (Bean4BodyReport) savedBody;
                updateUI(_bean4BodyReport);
            }
        } else if (action.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
            // This action only closes the dialog; no data is read or drawn.
            getView().onDismissDialog();
        } else if (action.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
            getView().onDismissDialog();
            // The relogin handler runs only when the event's info is a Context; otherwise the
            // dialog is simply dismissed.
            if (_data instanceof Context) {
                onServerTellNeedRelogin(pTaskType, (Context) _data);
            }
        }
    }

    /**
     * A null bean changes nothing on screen. identTest picks the layout: 0 gives placeholders, 2
     * gives the fitness test, and every other value gives body composition.
     */
    private void updateUI(Bean4BodyReport _bean4BodyReport) {
        if (_bean4BodyReport != null) {
            int _identTest = _bean4BodyReport.getIdentTest();
            /**
             * 如果用户没有做过测试
             */
            if (_identTest == 0) {
                // With no test done, every text field gets the "- -" placeholder, the history
                // entry is hidden with an empty label, and the physical type is reset to 0.
                getView().onShowTitle("");
                getView().onVisiblePhysicalHistory("", View.GONE);
                getView().onShowScoreTotal("- -");
                getView().onShowShopAddress("- -");
                getView().onShowTestTime("- -");
                getView().onShowPhysicalType(0);
                getView().onShowUserName("- -");
                getView().onShowUserAge("- -");
                getView().onShowUserSax("- -");
                getView().onShowUserHeight("- -");
                getView().onShowUserWeight("- -");
                getView().onShowUserBodyAge("- -");
                UtilLogs.e("no test");
            }
            /**
             *  如果用户如果做过测试
             */
            else {
                // The unit suffix is appended by string concatenation, so an age of 30 is shown as
                // "30岁" and a height of 175 as "175cm".
                getView().onShowTitle("体适能测试报告");
                getView().onVisiblePhysicalHistory("历史", View.VISIBLE);
                getView().onShowScoreTotal(_bean4BodyReport.getScore());
                getView().onShowShopAddress(_bean4BodyReport.getGymName());
                getView().onShowTestTime(_bean4BodyReport.getTime());
                getView().onShowUserName(_bean4BodyReport.getName());
                getView().onShowUserAge(_bean4BodyReport.getAge() + "岁");
                getView().onShowUserSax(_bean4BodyReport.getSex());
                getView().onShowUserHeight(_bean4BodyReport.getHeight() + "cm");
                getView().onShowUserWeight(_bean4BodyReport.getWeight() + "kg");
                getView().onShowUserBodyAge(_bean4BodyReport.getBodyAge() + "岁");
                /**
                 *  体能测试
                 */
                if (_identTest == 2) {
                    // In the fitness branch the body type, body age and body composition areas are
                    // hidden and only the fitness area is shown.
                    getView().onVisiblePhysicalType(View.GONE);
                    getView().onVisibleBodyAge(View.GONE);
                    getView().onVisibleTiChenFen(View.GONE);
                    getView().onVisibleTiNeng(View.VISIBLE);

                    // getPhysicalData() is used without a null check, so when identTest is 2 the
                    // bean must contain physical data.
                    Bean4BodyReport.PhysicalDataEntity _physicalEntity = _bean4BodyReport.getPhysicalData();
                    //原地纵跳
                    Bean4BodyReport.PhysicalDataEntity.DataVerticalJumpEntity _verticalJumpEntity = _physicalEntity.getDataVerticalJump();
                    if (_verticalJumpEntity != null) {
                        // Each item passes the view four labelled strings: measured value,
                        // average, total score, and score followed by "分".
                        getView().onShowYuanDiZongTiao("测量值：" + _verticalJumpEntity.getValuActual(),
                                "平均值：" + _verticalJumpEntity.getValueAverage(),
                                "总分：" + _verticalJumpEntity.getScoreTotal(),
                                _verticalJumpEntity.getScore() + "分");
                        // The progress bar takes the score parsed as an int; for example "85"
                        // gives 85. A null or empty score gives 0, so the score must be plain
                        // integer text.
                        String _score=_verticalJumpEntity.getScore();
                        if(!TextUtils.isEmpty(_score)){
                            getView().setYuanDiZongTiaoProgress(Integer.parseInt(_score));
                        }else {
                            getView().setYuanDiZongTiaoProgress(0);
                        }
                    } else {
                        // A missing entity still writes bare labels and zero progress, so values
                        // from an earlier report are overwritten rather than left behind.
                        getView().onShowYuanDiZongTiao("测量值：", "平均值：", "总分：", "分");
                        getView().setYuanDiZongTiaoProgress(0);
                    }
                    //握力
                    Bean4BodyReport.PhysicalDataEntity.DataGripEntity _gripEntity = _physicalEntity.getDataGrip();
                    if (_gripEntity != null) {
                        getView().onShowWoLi("测量值：" + _gripEntity.getValuActual(),
                                "平均值：" + _gripEntity.getValueAverage(),
                                "总分：" + _gripEntity.getScoreTotal(),
                                _gripEntity.getScore() + "分");
                        String _score=_gripEntity.getScore();
                        if(!TextUtils.isEmpty(_score)){
                            getView().setWoLiProgress(Integer.parseInt(_score));
                        }else {
                            getView().setWoLiProgress(0);
                        }
                    } else {
                        getView().onShowWoLi("测量值：", "平均值：", "总分：", "分");
                        getView().setWoLiProgress(0);
                    }
                    //肺活量
                    Bean4BodyReport.PhysicalDataEntity.DataVitalCapacityEntity _capacityEntity = _physicalEntity.getDataVitalCapacity();
                    if (_capacityEntity != null) {
                        getView().onShowFeiHuoLiang("测量值：" + _capacityEntity.getValuActual(),
                                "平均值：" + _capacityEntity.getValueAverage(),
                                "总分：" + _capacityEntity.getScoreTotal(),
                                _capacityEntity.getScore() + "分");
                        String _score=_capacityEntity.getScore();
                        if(!TextUtils.isEmpty(_score)){
                            getView().setFeiHuoLiangProgress(Integer.parseInt(_score));
                        }else {
                            getView().setFeiHuoLiangProgress(0);
                        }
                    } else {
                        getView().onShowFeiHuoLiang("测量值：", "平均值：", "总分：", "分");
                        getView().setFeiHuoLiangProgress(0);
                    }
                    //反应速度
                    Bean4BodyReport.PhysicalDataEntity.DataReactionEntity _reacionEntity = _physicalEntity.getDataReaction();
                    if (_reacionEntity != null) {
                        getView().onShowFanYingSuDu("测量值：" + _reacionEntity.getValuActual(),
                                "平均值：" + _reacionEntity.getValueAverage(),
                                "总分：" + _reacionEntity.getScoreTotal(),
                                _reacionEntity.getScore() + "分");
                        String _score=_reacionEntity.getScore();
                        if(!TextUtils.isEmpty(_score)){
                            getView().setFanYingSuDuProgress(Integer.parseInt(_score));
                        }else {
                            getView().setFanYingSuDuProgress(0);
                        }
                    } else {
                        getView().onShowFanYingSuDu("测量值：", "平均值：", "总分：", "分");
                        getView().setFanYingSuDuProgress(0);
                    }
                    //踏阶测试
                    Bean4BodyReport.PhysicalDataEntity.DataStepTestEntity _stepEntity = _physicalEntity.getDataStepTest();
                    if (_stepEntity != null) {
                        getView().onShowTaiJieCeShi("测量值：" + _stepEntity.getValuActual(),
                                "平均值：" + _stepEntity.getValueAverage(),
                                "总分：" + _stepEntity.getScoreTotal(),
                                _stepEntity.getScore() + "分");
                        String _score=_stepEntity.getScore();
                        if(!TextUtils.isEmpty(_score)){
                            getView().setTaiJieCeShiProgress(Integer.parseInt(_score));
                        }else {
                            getView().setTaiJieCeShiProgress(0);
                        }
                    } else {
                        getView().onShowTaiJieCeShi("测量值：", "平均值：", "总分：", "分");
                        getView().setTaiJieCeShiProgress(0);
                    }
                    //平衡能力
                    Bean4BodyReport.PhysicalDataEntity.DataBalancedEntity _balanceEntity = _physicalEntity.getDataBalanced();
                    if (_balanceEntity != null) {
                        getView().onShowPingHengNengLi("测量值：" + _balanceEntity.getValuActual(),
                                "平均值：" + _balanceEntity.getValueAverage(),
                                "总分：" + _balanceEntity.getScoreTotal(),
                                _balanceEntity.getScore() + "分");
                        String _score=_balanceEntity.getScore();
                        if(!TextUtils.isEmpty(_score)){
                            getView().setPingHengNengLiProgress(Integer.parseInt(_score));
                        }else {
                            getView().setPingHengNengLiProgress(0);
                        }
                    } else {
                        getView().onShowPingHengNengLi("测量值：", "平均值：", "总分：", "分");
                        getView().setPingHengNengLiProgress(0);
                    }
                    //体前屈
                    Bean4BodyReport.PhysicalDataEntity.DataSitReachEntity _sitEntity = _physicalEntity.getDataSitReach();
                    if (_sitEntity != null) {
                        getView().onShowTiQianQu("测量值：" + _sitEntity.getValuActual(),
                                "平均值：" + _sitEntity.getValueAverage(),
                                "总分：" + _sitEntity.getScoreTotal(),
                                _sitEntity.getScore() + "分");
                        String _score=_sitEntity.getScore();
                        if(!TextUtils.isEmpty(_score)){
                            getView().setTiQianQuProgress(Integer.parseInt(_score));
                        }else {
                            getView().setTiQianQuProgress(0);
                        }
                    } else {
                        getView().onShowTiQianQu("测量值：", "平均值：", "总分：", "分");
                        getView().setTiQianQuProgress(0);
                    }
                    // The full bean is logged only on the fitness path, after all seven items have
                    // been drawn.
                    UtilLogs.e(_bean4BodyReport.toString());
                }
                /**
                 *  体成分测试
                 */
                else {
                    // getBodyCompositionData() is dereferenced without a check, so any identTest
                    // other than 0 or 2 needs body composition data present. Its shape evaluation
                    // drives the physical type shown.
                    getView().onVisiblePhysicalType(View.VISIBLE);
                    getView().onShowPhysicalType(_bean4BodyReport.getBodyCompositionData().getShapeEvaluation());
                    getView().onVisibleBodyAge(View.VISIBLE);
                    getView().onVisibleTiChenFen(View.VISIBLE);
                    getView().onVisibleTiNeng(View.GONE);

                    /**
                     * 检测异常
                     */
                    List<Bean4BodyReport.UnqualifiedListEntity> listUnqulified = _bean4BodyReport.getUnqualifiedList();
                    // The abnormal-results section is shown only when the list holds at least one
                    // entry; a null or empty list hides it.
                    if (listUnqulified != null && listUnqulified.size() > 0) {
                        getView().onVisibleExeption(View.VISIBLE);
                        getView().onShowExeption(listUnqulified);
                    } else {
                        getView().onVisibleExeption(View.GONE);
                    }

                    /**
                     * 体型评估
                     */
                    List<Bean4BodyReport.BodyShapInfoListEntity> _listShapInfo = _bean4BodyReport.getBodyShapInfoList();
                    // Shape info is pushed only when the list is non-empty. Otherwise
                    // onShowPhysical is not called, so any earlier shape content stays on screen.
                    if (_listShapInfo != null && _listShapInfo.size() > 0) {
                        getView().onShowPhysical(_listShapInfo);
                    }
                }
            }
        }
    }

}
