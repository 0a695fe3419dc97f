/*
 * Loads a stored body report and pushes it into the report-detail view as ready-formatted strings,
 * progress values and drawable IDs. getBodyReportDetail is the only entry point. It reads the
 * cached report and, if one exists, calls updateUI for the header and the physical-fitness items,
 * then showBodyUI for the body-composition score and its sections. Private helpers turn integer
 * scope codes into status words, build range labels and pick the segment image for each limb or
 * the trunk. The class keeps no fields of its own; every call goes to the view obtained from the
 * base presenter.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.synoro.digitalgymnastic.mvp.activity.report.Bean4BodyReport;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;

/**
 * Presenter half of the report-detail MVP trio. The model type parameter is passed to the base
 * class, but none of the methods shown call it; all data comes from the shared-preference cache.
 */
public class PresenterBodyReportDetail extends BasePresenter<IModeBodyReportDetail, IViewBodyReportDetail> implements IPresenterBodyReportDetail {

    /**
     * Hands model, view and context straight to BasePresenter, so getView() in the methods below
     * returns the view passed in here.
     */
    public PresenterBodyReportDetail(IModeBodyReportDetail pModel, IViewBodyReportDetail pView, Context pContext) {
        super(pModel, pView, pContext);

    }

    /**
     * Entry point for the view. The cached report is an untyped Object, so it is cast to
     * Bean4BodyReport before use. A null result means nothing is cached, and the view is then left
     * untouched. updateUI runs before showBodyUI, so the header and physical sections are
     * populated before the body-composition sections.
     */
    @Override
    public void getBodyReportDetail() {
        UtilLogs.e("getBodyReportDetail");
        // The cache returns Object. The cast on the next branch relies on the stored value always
        // being a Bean4BodyReport; any other type would throw ClassCastException.
        Object obj = UtilsSharePreference.getInstance().getBodyReport();
        UtilLog.e("---", "----obj>>" + obj);
        if (obj != null) {
            Bean4BodyReport _bean4BodyReport = (Bean4BodyReport) obj;
            updateUI(_bean4BodyReport);
            showBodyUI(_bean4BodyReport);
        }
    }

    /**
     * Fills the header fields, then decides which report sections are visible from the identTest
     * flag. Only when the flag is 3 are the seven physical-fitness items filled in.
     */
    private void updateUI(Bean4BodyReport _bean4BodyReport) {
        if (_bean4BodyReport!=null) {
            getView().onShowTitle("体适能测试报告");
            // The physical-history entry is always hidden on this screen, and an empty label is
            // passed with it.
            getView().onVisiblePhysicalHistory("", View.GONE);
            getView().onShowScoreTotal(_bean4BodyReport.getScore());//综合评分
            getView().onShowShopAddress(_bean4BodyReport.getGymName());//店家名
            getView().onShowTestTime(_bean4BodyReport.getTime());
            getView().onShowUserName(_bean4BodyReport.getName());
            // Age, height, weight and body age come from the bean without a unit, so units are
            // appended here, e.g. age 28 becomes "28岁" and height 175 becomes "175cm".
            getView().onShowUserAge(_bean4BodyReport.getAge() + "岁");
            getView().onShowUserSax(_bean4BodyReport.getSex());//男女
            getView().onShowUserHeight(_bean4BodyReport.getHeight() + "cm");
            getView().onShowUserWeight(_bean4BodyReport.getWeight() + "kg");
            getView().onShowUserBodyAge(_bean4BodyReport.getBodyAge()+"岁");
            // identTest selects the sections. With 1, the first section is hidden and the second
            // shown, and no physical data is read. With 3, both are visible and the physical items
            // below are filled. Any other value changes no visibility and fills no physical items.
            int _identTest = _bean4BodyReport.getIdentTest();
            if (_identTest == 1) {
                getView().onVisibleTinengAndBody(View.GONE ,View.VISIBLE);
                UtilLogs.e("no test");
            } else if (_identTest == 3) {//体适能和体成分测试都有时
                getView().onVisibleTinengAndBody(View.VISIBLE,View.VISIBLE);
                // Inside this branch the physical-data entity is dereferenced without a null
                // check, so a report flagged 3 is expected to carry physical data. Each individual
                // test entity may still be null and has its own fallback.
                Bean4BodyReport.PhysicalDataEntity _physicalEntity = _bean4BodyReport.getPhysicalData();
                //原地纵跳
                Bean4BodyReport.PhysicalDataEntity.DataVerticalJumpEntity _verticalJumpEntity = _physicalEntity.getDataVerticalJump();
                // Each physical item takes four strings: measured value plus unit, average plus
                // unit, total score, and score plus "分". For example, value 45, unit "cm", average
                // 40, total 100 and score 80 give "测量值：45cm", "平均值：40cm", "总分：100", "80分".
                if (_verticalJumpEntity != null) {
                    getView().onShowYuanDiZongTiao(
                            "测量值："+_verticalJumpEntity.getValuActual()+_verticalJumpEntity.getUnit(),
                            "平均值："+_verticalJumpEntity.getValueAverage()+_verticalJumpEntity.getUnit(),
                            "总分："+_verticalJumpEntity.getScoreTotal(),
                                    _verticalJumpEntity.getScore()+"分");
                    // The progress bar takes the raw score as an int. An empty or null score falls
                    // back to 0, while a non-empty score must parse as a whole number for
                    // Integer.parseInt to succeed.
                    String _score = _verticalJumpEntity.getScore();
                    if (!TextUtils.isEmpty(_score)) {
                        int _value = Integer.parseInt(_score);
                        getView().setYuanDiZongTiaoProgress(_value);
                    } else getView().setYuanDiZongTiaoProgress(0);
                } else {
                    // When the test entity is missing, the labels keep their prefixes with no
                    // values and the bar is reset to 0, so stale numbers from an earlier report do
                    // not remain on screen.
                    getView().onShowYuanDiZongTiao("测量值："
                            , "平均值："
                            , "总分："
                            , "分");
                    getView().setYuanDiZongTiaoProgress(0);
                }
                //握力
                Bean4BodyReport.PhysicalDataEntity.DataGripEntity _gripEntity = _physicalEntity.getDataGrip();
                // Grip strength follows exactly the same label, progress and empty-fallback
                // pattern as the vertical jump above. Only the view methods differ.
                if (_gripEntity != null) {
                    getView().onShowWoLi(
                            "测量值："+_gripEntity.getValuActual()+_gripEntity.getUnit(),
                            "平均值："+_gripEntity.getValueAverage()+_gripEntity.getUnit(),
                            "总分："+_gripEntity.getScoreTotal(),
                            _gripEntity.getScore()+"分");
                    String _score = _gripEntity.getScore();
                    if (!TextUtils.isEmpty(_score)) {
                        int _value = Integer.parseInt(_score);
                        getView().setWoLiProgress(_value);
                    } else getView().setWoLiProgress(0);
                } else {
                    getView().onShowWoLi("测量值："
                            , "平均值："
                            , "总分："
                            , "分");
                    getView().setWoLiProgress(0);
                }
                //肺活量
                Bean4BodyReport.PhysicalDataEntity.DataVitalCapacityEntity _capacityEntity = _physicalEntity.getDataVitalCapacity();
                // Vital capacity uses the same four-label layout. Its unit comes from the entity,
                // so it is never hard-coded here.
                if (_capacityEntity != null) {
                    getView().onShowFeiHuoLiang(
                            "测量值："+_capacityEntity.getValuActual()+_capacityEntity.getUnit(),
                            "平均值："+_capacityEntity.getValueAverage()+_capacityEntity.getUnit(),
                            "总分："+_capacityEntity.getScoreTotal(),
                            _capacityEntity.getScore()+"分");
                    String _score = _capacityEntity.getScore();
                    if (!TextUtils.isEmpty(_score)) {
                        int _value = Integer.parseInt(_score);
                        getView().setFeiHuoLiangProgress(_value);
                    } else getView().setFeiHuoLiangProgress(0);
                } else  {
                    getView().onShowFeiHuoLiang("测量值："
                            , "平均值："
                            , "总分："
                            , "分");
                    getView().setFeiHuoLiangProgress(0);
                }
                //反应速度
                Bean4BodyReport.PhysicalDataEntity.DataReactionEntity _reacionEntity = _physicalEntity.getDataReaction();
                // Reaction speed follows the same pattern, with its progress also taken directly
                // from the integer score.
                if (_reacionEntity != null) {
                    getView().onShowFanYingSuDu(
                            "测量值："+_reacionEntity.getValuActual()+_reacionEntity.getUnit(),
                            "平均值："+_reacionEntity.getValueAverage()+_reacionEntity.getUnit(),
                            "总分："+_reacionEntity.getScoreTotal(),
                            _reacionEntity.getScore()+"分");
                    String _score = _reacionEntity.getScore();
                    if (!TextUtils.isEmpty(_score)) {
                        int _value = Integer.parseInt(_score);
                        getView().setFanYingSuDuProgress(_value);
                    } else getView().setFanYingSuDuProgress(0);
                } else {
                    getView().onShowFanYingSuDu("测量值："
                                , "平均值："
                                , "总分："
                                , "分");
                    getView().setFanYingSuDuProgress(0);
                }
                //台阶测试
                Bean4BodyReport.PhysicalDataEntity.DataStepTestEntity _stepEntity = _physicalEntity.getDataStepTest();
                // Step test uses the same pattern. A missing entity shows bare prefixes and a zero
                // bar.
                if (_stepEntity != null) {
                    getView().onShowTaiJieCeShi(
                            "测量值："+_stepEntity.getValuActual()+_stepEntity.getUnit(),
                            "平均值："+_stepEntity.getValueAverage()+_stepEntity.getUnit(),
                            "总分："+_stepEntity.getScoreTotal(),
                            _stepEntity.getScore()+"分");
                    String _score = _stepEntity.getScore();
                    if (!TextUtils.isEmpty(_score)) {
                        int _value = Integer.parseInt(_score);
                        getView().setTaiJieCeShiProgress(_value);
                    } else getView().setTaiJieCeShiProgress(0);
                } else {
                    getView().onShowTaiJieCeShi("测量值："
                            , "平均值："
                            , "总分："
                            , "分");
                    getView().setTaiJieCeShiProgress(0);
                }
                //平衡能力
                Bean4BodyReport.PhysicalDataEntity.DataBalancedEntity _balanceEntity = _physicalEntity.getDataBalanced();
                // Balance ability uses the same pattern and fallbacks.
                if (_balanceEntity != null) {
                    getView().onShowPingHengNengLi(
                            "测量值："+_balanceEntity.getValuActual()+_balanceEntity.getUnit(),
                            "平均值："+_balanceEntity.getValueAverage()+_balanceEntity.getUnit(),
                            "总分："+_balanceEntity.getScoreTotal(),
                            _balanceEntity.getScore()+"分");
                    String _score = _balanceEntity.getScore();
                    if (!TextUtils.isEmpty(_score)) {
                        int _value = Integer.parseInt(_score);
                        getView().setPingHengNengLiProgress(_value);
                    } else getView().setPingHengNengLiProgress(0);
                } else {
                    getView().onShowPingHengNengLi("测量值："
                            , "平均值："
                            , "总分："
                            , "分");
                    getView().setPingHengNengLiProgress(0);
                }
                //体前屈
                Bean4BodyReport.PhysicalDataEntity.DataSitReachEntity _sitEntity = _physicalEntity.getDataSitReach();
                // Sit-and-reach is the last of the seven physical items. Its fallback mirrors the
                // others.
                if (_sitEntity != null) {
                    getView().onShowTiQianQu(
                            "测量值："+_sitEntity.getValuActual()+_sitEntity.getUnit(),
                            "平均值："+_sitEntity.getValueAverage()+_sitEntity.getUnit(),
                            "总分："+_sitEntity.getScoreTotal(),
                            _sitEntity.getScore()+"分");
                    String _score = _sitEntity.getScore();
                    if (!TextUtils.isEmpty(_score)) {
                        int _value = Integer.parseInt(_score);
                        getView().setTiQianQuProgress(_value);
                    } else getView().setTiQianQuProgress(0);
                } else {
                    getView().onShowTiQianQu("测量值："
                            , "平均值："
                            , "总分："
                            , "分");
                    getView().setTiQianQuProgress(0);
                }
                // Logs the whole bean for inspection once all physical items have been pushed to
                // the view.
                UtilLogs.e(_bean4BodyReport.toString());
            }
        }
    }

    /**
     * Runs whenever body-composition data exists, independent of the identTest flag checked in
     * updateUI. If that entity is null, none of the composition sections are touched.
     */
    private void showBodyUI(Bean4BodyReport _bean4BodyReport) {
        //体成分 综合评分
        Bean4BodyReport.BodyCompositionDataEntity _bodyEntity = _bean4BodyReport.getBodyCompositionData();
        // Unlike the physical items, these labels get no unit: the actual, average and total
        // composition scores are shown bare.
        if (_bodyEntity != null) {
            getView().onShowShenTiChenFen(
                    "测量值："+_bodyEntity.getBodyCompositionScoreActual(),
                    "平均值："+_bodyEntity.getBodyAverageScore(),
                    "总分："+_bodyEntity.getBodyTotalScore(),
                    _bodyEntity.getBodyCompositionScore()+"分");//体成分分数
            // The composition score is parsed as a double and divided by 3 before truncating to
            // int for the bar. For example, "85.5" gives 28.5, which becomes 28, and "90" gives
            // 30. An empty score gives 0.
            String _score = _bodyEntity.getBodyCompositionScore();
            if (!TextUtils.isEmpty(_score)) {
                double _value = Double.parseDouble(_score);
                getView().setShenTiChenFenProgress((int)(_value / 3));
            } else getView().setShenTiChenFenProgress(0);

            //体成分趋势分析
            initView4BodyFenXi(_bodyEntity);
            //体型和体侧型
            initView4Tixing(_bodyEntity);
            //肌肉分析
            initView4JieDuanJiRou(_bodyEntity);
            //脂肪分析
            initView4JieDuanFat(_bodyEntity);
            //营养状况分析
            initView4YingYang(_bodyEntity);
            //体重管理
            initView4TiZhongGuanLi(_bodyEntity);
        }
    }

    /**
     * The same shape-evaluation value from the bean feeds both the body-type view and the
     * physical-type view.
     */
    private void initView4Tixing(Bean4BodyReport.BodyCompositionDataEntity bodyEntity) {
        getView().onShowTiXingType(bodyEntity.getShapeEvaluation());

        getView().onShowPhysicalType(bodyEntity.getShapeEvaluation());
    }


    /**
     * Segmental muscle for five body parts, each given as value plus unit, a status word, a range
     * label and an image. The numbers 1 to 5 passed to getImgResource pick right upper, left
     * upper, trunk, right lower and left lower images, in the order of the blocks below. A missing
     * entity shows "- -" placeholders and the normal-state image for that part (type 0).
     */
    private void initView4JieDuanJiRou(Bean4BodyReport.BodyCompositionDataEntity bodyEntity) {
        //右上肢肌肉
        Bean4BodyReport.BodyCompositionDataEntity.DataMuscleMassRightUpEntity muscleRightUpEntity = bodyEntity.getDataMuscleMassRightUp();
        if (muscleRightUpEntity != null) {
            // The status word and the image are both derived from the same scopeType, so the text
            // and the colour variant of the part always agree.
            getView().onShowYouShangZhi(
                    muscleRightUpEntity.getValueActual() + muscleRightUpEntity.getUnit(),
                    getTypeScope(muscleRightUpEntity.getScopeType()),
                    getScope4JieDuan(muscleRightUpEntity.getValueMin(), muscleRightUpEntity.getValueMax(), muscleRightUpEntity.getUnit()),
                    getImgResource(1, muscleRightUpEntity.getScopeType()));
        } else getView().onShowYouShangZhi("- -", "- -", "范围：- -", getImgResource(1, 0));

        //左上肢肌肉
        Bean4BodyReport.BodyCompositionDataEntity.DataMuscleMassLeftUpEntity muscleLeftUpEntity = bodyEntity.getDataMuscleMassLeftUp();
        if (muscleLeftUpEntity != null) {
            getView().onShowZuoShangZhi(
                    muscleLeftUpEntity.getValueActual() + muscleLeftUpEntity.getUnit(),
                    getTypeScope(muscleLeftUpEntity.getScopeType()),
                    getScope4JieDuan(muscleLeftUpEntity.getValueMin(), muscleLeftUpEntity.getValueMax(), muscleLeftUpEntity.getUnit()),
                    getImgResource(2, muscleLeftUpEntity.getScopeType()));
        } else getView().onShowZuoShangZhi("- -", "- -", "范围：- -", getImgResource(2, 0));
        //躯干
        Bean4BodyReport.BodyCompositionDataEntity.DataMuscleTrunkEntity muscleTrunkEntity = bodyEntity.getDataMuscleTrunk();
        if (muscleTrunkEntity != null) {
            getView().onShowQuGan(
                    muscleTrunkEntity.getValueActual() + muscleTrunkEntity.getUnit(),
                    getTypeScope(muscleTrunkEntity.getScopeType()),
                    getScope4JieDuan(muscleTrunkEntity.getValueMin(), muscleTrunkEntity.getValueMax(), muscleTrunkEntity.getUnit()),
                    getImgResource(3, muscleTrunkEntity.getScopeType()));
        } else getView().onShowQuGan("- -", "- -", "范围：- -", getImgResource(3, 0));
        //右下肢肌肉
        Bean4BodyReport.BodyCompositionDataEntity.DataMuscleMassRightLowEntity muscleRightLowEntity = bodyEntity.getDataMuscleMassRightLow();
        if (muscleRightLowEntity != null) {
            getView().onShowYouXiaZhi(
                    muscleRightLowEntity.getValueActual() + muscleRightLowEntity.getUnit(),
                    getTypeScope(muscleRightLowEntity.getScopeType()),
                    getScope4JieDuan(muscleRightLowEntity.getValueMin(), muscleRightLowEntity.getValueMax(), muscleRightLowEntity.getUnit()),
                    getImgResource(4, muscleRightLowEntity.getScopeType()));
        } else getView().onShowYouXiaZhi("- -", "- -", "范围：- -", getImgResource(4, 0));

        //左下肢肌肉
        Bean4BodyReport.BodyCompositionDataEntity.DataMuscleMassLeftLowEntity muscleLeftLowEntity = bodyEntity.getDataMuscleMassLeftLow();
        if (muscleLeftLowEntity != null) {
            getView().onShowZuoXiaZhi(
                    muscleLeftLowEntity.getValueActual() + muscleLeftLowEntity.getUnit(),
                    getTypeScope(muscleLeftLowEntity.getScopeType()),
                    getScope4JieDuan(muscleLeftLowEntity.getValueMin(), muscleLeftLowEntity.getValueMax(), muscleLeftLowEntity.getUnit()),
                    getImgResource( 5, muscleLeftLowEntity.getScopeType()));

        } else getView().onShowZuoXiaZhi("- -", "- -", "范围：- -", getImgResource( 5, 0));

    }

    /**
     * Segmental fat uses the same five part numbers and the same images as the muscle section.
     * Only the view callbacks differ, so the two sections render with identical image logic.
     */
    private void initView4JieDuanFat(Bean4BodyReport.BodyCompositionDataEntity bodyEntity) {
        //右上肢脂肪
        Bean4BodyReport.BodyCompositionDataEntity.DataFatMassRightUpEntity fatRightUpEntity = bodyEntity.getDataFatMassRightUp();
        if (fatRightUpEntity != null) {
            getView().onShowYouShangZhiFat(
                    fatRightUpEntity.getValueActual() + fatRightUpEntity.getUnit(),
                    getTypeScope(fatRightUpEntity.getScopeType()),
                    getScope4JieDuan(fatRightUpEntity.getValueMin(), fatRightUpEntity.getValueMax(), fatRightUpEntity.getUnit()),
                    getImgResource( 1, fatRightUpEntity.getScopeType()));
        } else getView().onShowYouShangZhiFat("- -", "- -", "范围：- -", getImgResource( 1, 0));

        //左上肢脂肪
        Bean4BodyReport.BodyCompositionDataEntity.DataFatMassLeftUpEntity fatLeftUpEntity = bodyEntity.getDataFatMassLeftUp();
        if (fatLeftUpEntity != null) {
            getView().onShowZuoShangZhiFat(
                    fatLeftUpEntity.getValueActual() + fatLeftUpEntity.getUnit(),
                    getTypeScope(fatLeftUpEntity.getScopeType()),
                    getScope4JieDuan(fatLeftUpEntity.getValueMin(), fatLeftUpEntity.getValueMax(), fatLeftUpEntity.getUnit()),
                    getImgResource( 2, fatLeftUpEntity.getScopeType()));
        } else  getView().onShowZuoShangZhiFat("- -", "- -", "范围：- -", getImgResource( 2, 0));


        //躯干
        Bean4BodyReport.BodyCompositionDataEntity.DataFatTrunk fatTrunkEntity = bodyEntity.getDataFatTrunk();
        if (fatTrunkEntity != null) {

            // The trunk fat block has the same structure as the other parts and passes part number
            // 3 for the trunk image.
            getView().onShowQuGanFat(
                    fatTrunkEntity.getValueActual() + fatTrunkEntity.getUnit(),
                    getTypeScope(fatTrunkEntity.getScopeType()),
                    getScope4JieDuan(fatTrunkEntity.getValueMin(), fatTrunkEntity.getValueMax(), fatTrunkEntity.getUnit()),
                    getImgResource(3, fatTrunkEntity.getScopeType()));

        } else getView().onShowQuGanFat("- -", "- -", "范围：- -", getImgResource( 3, 0));
        //右下肢脂肪
        Bean4BodyReport.BodyCompositionDataEntity.DataFatMassRightLowEntity fatRightLowEntity = bodyEntity.getDataFatMassRightLow();
        if (fatRightLowEntity != null) {
            getView().onShowYouXiaZhiFat(
                    fatRightLowEntity.getValueActual() + fatRightLowEntity.getUnit(),
                    getTypeScope(fatRightLowEntity.getScopeType()),
                    getScope4JieDuan(fatRightLowEntity.getValueMin(), fatRightLowEntity.getValueMax(), fatRightLowEntity.getUnit()),
                    getImgResource(4, fatRightLowEntity.getScopeType()));

        } else getView().onShowYouXiaZhiFat("- -", "- -", "范围：- -", getImgResource( 4, 0));
        //左下肢脂肪
        Bean4BodyReport.BodyCompositionDataEntity.DataFatMassLeftLowEntity fatLeftLowEntity = bodyEntity.getDataFatMassLeftLow();
        if (fatLeftLowEntity != null) {
            getView().onShowZuoXiaZhiFat(
                    fatLeftLowEntity.getValueActual() + fatLeftLowEntity.getUnit(),
                    getTypeScope(fatLeftLowEntity.getScopeType()),
                    getScope4JieDuan(fatLeftLowEntity.getValueMin(), fatLeftLowEntity.getValueMax(), fatLeftLowEntity.getUnit()),
                    getImgResource( 5, fatLeftLowEntity.getScopeType()));

        } else   getView().onShowZuoXiaZhiFat("- -", "- -", "范围：- -", getImgResource( 5, 0));
    }

    /**
     * Nutrition items show "当前 " plus value and unit, a status word, and a range built inline.
     * Unlike getScope4JieDuan, this range is not collapsed when both bounds are zero, so 0 and 0
     * in "kg" prints "范围 0kg~0kg".
     */
    private void initView4YingYang(Bean4BodyReport.BodyCompositionDataEntity bodyEntity) {
        //当前蛋白质      0：正常，1：偏低，2：偏高
        Bean4BodyReport.BodyCompositionDataEntity.DataProteinEntity proteinEntity = bodyEntity.getDataProtein();
        // Protein, mineral salt and basal metabolism each fall back to three placeholders when
        // their entity is null.
        if (proteinEntity != null) {
            getView().onShowDanBaiZhi(
                    "当前 " + proteinEntity.getValueActual() + proteinEntity.getUnit(),
                    getTypeScope(proteinEntity.getScopeType()),
                    "范围 " + proteinEntity.getValueMin() + proteinEntity.getUnit() + "~" + proteinEntity.getValueMax() + proteinEntity.getUnit());
        } else getView().onShowDanBaiZhi("当前 - -", "- -", "范围 - -");
        //无机盐
        Bean4BodyReport.BodyCompositionDataEntity.DataMineralSaltEntity saltEntity = bodyEntity.getDataMineralSalt();
        if (saltEntity != null) {
            getView().onShowWuJiYan(
                    "当前 " + saltEntity.getValueActual() + saltEntity.getUnit(),
                    getTypeScope(saltEntity.getScopeType()),
                    "范围 " + saltEntity.getValueMin() + saltEntity.getUnit() + "~" + saltEntity.getValueMax() + saltEntity.getUnit());
        } else getView().onShowWuJiYan("当前 - -", "- -", "范围 - -");
        //基础代谢率
        Bean4BodyReport.BodyCompositionDataEntity.DataBasalMetabolismEntity basaEntity = bodyEntity.getDataBasalMetabolism();
        if (basaEntity != null) {
            getView().onShowJiChuDaiXieLv(
                    "当前 " + basaEntity.getValueActual() + basaEntity.getUnit(),
                    getTypeScope(basaEntity.getScopeType()),
                    "范围 " + basaEntity.getValueMin() + basaEntity.getUnit() + "~" + basaEntity.getValueMax() + basaEntity.getUnit());
        } else getView().onShowJiChuDaiXieLv("当前 - -", "- -", "范围 - -");
    }

    /**
     * Weight management pairs each current value and range with an adjustment text that the bean
     * stores at the report level, not inside the item entity.
     */
    private void initView4TiZhongGuanLi(Bean4BodyReport.BodyCompositionDataEntity bodyEntity) {
        //体重
        Bean4BodyReport.BodyCompositionDataEntity.DataWeightEntity weightEntity = bodyEntity.getDataWeight();
        if (weightEntity != null) {
            // The regulation text is read from the report only after the weight entity is
            // confirmed present, so it is shown only when a weight item exists.
            String strW = bodyEntity.getRegulationWeight();
            String _unit = weightEntity.getUnit();
            // The unit is appended unless the text is the keep-as-is phrase "建议保持". For example,
            // "-2.5" with unit "kg" becomes "-2.5kg", while "建议保持" is shown unchanged.
            if (!"建议保持".equals(strW)) {
                strW = strW + _unit;
            }
            getView().onShowTiZhongWeight(
                    "当前 " + weightEntity.getValueActual()+_unit,
                    strW,
                    "范围 " + weightEntity.getValueMin() + _unit + "~" + weightEntity.getValueMax() + _unit);
        } else getView().onShowTiZhongWeight("当前"+" - -", "- -", "范围"+" - -");
        //脂肪
        Bean4BodyReport.BodyCompositionDataEntity.DataFatMassEntity fatMassEntity = bodyEntity.getDataFatMass();
        // Fat mass uses the same rule, reading its adjustment text from the report and its unit
        // from the fat entity.
        if (fatMassEntity != null) {
            String strF = bodyEntity.getRegulationFat();
            String _unit = fatMassEntity.getUnit();
            if (!"建议保持".equals(strF)) {
                strF = strF + _unit;
            }
            getView().onShowTiZhiFangLiangWeight(
                    "当前"+" " + fatMassEntity.getValueActual() + _unit,
                    strF,
                    "范围"+" " + fatMassEntity.getValueMin() + _unit + "~" + fatMassEntity.getValueMax() + _unit);
        } else getView().onShowTiZhiFangLiangWeight("当前"+" - -", "- -", "范围"+" - -");
        //肌肉量
        Bean4BodyReport.BodyCompositionDataEntity.DataMuscleMassEntity muscleMaddEntity = bodyEntity.getDataMuscleMass();
        // Muscle mass uses the same rule, with its adjustment text coming from the report's muscle
        // regulation field.
        if (muscleMaddEntity != null) {
            String strM = bodyEntity.getRegulationMuscle();
            String _unit = muscleMaddEntity.getUnit();
            if (!"建议保持".equals(strM)) {
                strM = strM + _unit;
            }
            getView().onShowJiRouLiangWeight(
                    "当前"+" " + muscleMaddEntity.getValueActual() + _unit,
                    strM,
                    "范围"+" " + muscleMaddEntity.getValueMin() + _unit + "~" + muscleMaddEntity.getValueMax() + _unit);
        } else getView().onShowJiRouLiangWeight("当前"+" - -", "- -", "范围"+" - -");
    }


    /**
     * Trend analysis for eight metrics: weight, skeletal muscle, fat mass, body water, visceral
     * fat, BMI, body-fat percentage and waist-hip ratio. The actual value is passed without a
     * unit, while the range carries the unit on both bounds, e.g. min 50, max 65 in "kg" gives
     * "50kg~65kg". Missing entities show three "- -" placeholders.
     */
    private void initView4BodyFenXi(Bean4BodyReport.BodyCompositionDataEntity _bodyEntity) {
        //体重
        Bean4BodyReport.BodyCompositionDataEntity.DataWeightEntity _weightEntity = _bodyEntity.getDataWeight();
        if (_weightEntity != null) {
            // Weight's data entity is also read again in initView4TiZhongGuanLi. Both readings
            // come from the same bean, so the two sections show the same value.
            getView().onShowTizhong(_weightEntity.getValueActual(),
                    getTypeScope(_weightEntity.getScopeType()),//0：正常，1：偏低，2：偏高
                    _weightEntity.getValueMin() + _weightEntity.getUnit() + "~" + _weightEntity.getValueMax() + _weightEntity.getUnit());
        } else getView().onShowTizhong("- -", "- -", "- -");

        //骨骼肌
        Bean4BodyReport.BodyCompositionDataEntity.DataSkeletalMuscleEntity skeletalMuscleEntity = _bodyEntity.getDataSkeletalMuscle();
        if (skeletalMuscleEntity != null) {
            getView().onShowGuGeJi(skeletalMuscleEntity.getValueActual(),
                    getTypeScope(skeletalMuscleEntity.getScopeType()),
                    skeletalMuscleEntity.getValueMin() + skeletalMuscleEntity.getUnit() + "~" + skeletalMuscleEntity.getValueMax() + skeletalMuscleEntity.getUnit());
        } else getView().onShowGuGeJi("- -", "- -", "- -");
        //脂肪量
        Bean4BodyReport.BodyCompositionDataEntity.DataFatMassEntity fatMassEntity = _bodyEntity.getDataFatMass();
        if (fatMassEntity != null) {
            getView().onShowTiZhiFangLiang(fatMassEntity.getValueActual(),
                    getTypeScope(fatMassEntity.getScopeType()),
                    fatMassEntity.getValueMin() + fatMassEntity.getUnit() + "~" + fatMassEntity.getValueMax() + fatMassEntity.getUnit());
        } else getView().onShowTiZhiFangLiang("- -", "- -", "- -");
        //身体水分
        Bean4BodyReport.BodyCompositionDataEntity.DataBodyMoistureEntity moistureEntity = _bodyEntity.getDataBodyMoisture();
        if (moistureEntity != null) {
            getView().onShowShenTiShuiFen(moistureEntity.getValueActual(),
                    getTypeScope(moistureEntity.getScopeType()),
                    moistureEntity.getValueMin() + moistureEntity.getUnit() + "~" + moistureEntity.getValueMax() + moistureEntity.getUnit());
        } else getView().onShowShenTiShuiFen("- -", "- -", "- -");
        //内脏脂肪
        Bean4BodyReport.BodyCompositionDataEntity.DataVisceralfatEntity visceralfatEntity = _bodyEntity.getDataVisceralfat();
        if (visceralfatEntity != null) {
            getView().onShowNeiZangZhiFang(visceralfatEntity.getValueActual(),
                    getTypeScope(visceralfatEntity.getScopeType()),
                    visceralfatEntity.getValueMin() + visceralfatEntity.getUnit() + "~" + visceralfatEntity.getValueMax() + visceralfatEntity.getUnit());
        } else getView().onShowNeiZangZhiFang("- -", "- -", "- -");
        //BMI
        Bean4BodyReport.BodyCompositionDataEntity.DataBmiEntity bmiEntity = _bodyEntity.getDataBmi();
        if (bmiEntity != null) {
            getView().onShowBMI(bmiEntity.getValueActual(),
                    getTypeScope(bmiEntity.getScopeType()),
                    bmiEntity.getValueMin() + bmiEntity.getUnit() + "~" + bmiEntity.getValueMax() + bmiEntity.getUnit());
        } else getView().onShowBMI("- -", "- -", "- -");
        //体脂百分比
        Bean4BodyReport.BodyCompositionDataEntity.DataFatPerEntity fatPerEntity = _bodyEntity.getDataFatPer();
        if (fatPerEntity != null) {
            getView().onShowTiZhiBaiFenBi(fatPerEntity.getValueActual(),
                    getTypeScope(fatPerEntity.getScopeType()),
                    fatPerEntity.getValueMin() + fatPerEntity.getUnit() + "~" + fatPerEntity.getValueMax() + fatPerEntity.getUnit());
        } else getView().onShowTiZhiBaiFenBi("- -", "- -", "- -");
        //腰臀比
        Bean4BodyReport.BodyCompositionDataEntity.DataWaistHipRatioEntity hipRatioEntity = _bodyEntity.getDataWaistHipRatio();
        if (hipRatioEntity != null) {
            getView().onShowYaoTunBi(hipRatioEntity.getValueActual(),
                    getTypeScope(hipRatioEntity.getScopeType()),
                    hipRatioEntity.getValueMin() + hipRatioEntity.getUnit() + "~" + hipRatioEntity.getValueMax() + hipRatioEntity.getUnit());
        } else getView().onShowYaoTunBi("- -", "- -", "- -");
    }


    /**
     * Maps the scope code 0 to "正常", 1 to "偏低" and 2 to "偏高". Any other code, such as -1 or 3,
     * yields "- -".
     */
    private String getTypeScope(int pType) {
        return pType == 0 ? "正常" : pType == 1 ? "偏低" : pType == 2 ? "偏高" : "- -";
    }

    /**
     * This two-argument overload returns "建议保持" when both values are equal, otherwise the
     * difference normal minus actual with "kg" appended. For example, 60 and 55 give "5kg", and 55
     * and 60 give "-5kg".
     */
    private String getTypeScope(int valueNormal, int valueActual) {
        return valueNormal == valueActual ? "建议保持" : valueNormal - valueActual + "kg";
    }

    /**
     * Builds the range label for segmental items. Both bounds must be non-null, since equals is
     * called on them directly.
     */
    private String getScope4JieDuan(String pValueMin, String pValueMax, String pUnit) {
        // A range is treated as empty only when both bounds are zero written as "0" or "0.0". Any
        // other spelling, such as "0.00", or a single zero bound, still prints the full range.
        if ((pValueMin.equals("0") || pValueMin.equals("0.0")) && ((pValueMax.equals("0") || pValueMax.equals("0.0")))) {
            return "范围：- -";
        }
        // For example, "2.1", "3.4" and "kg" give "范围：2.1kg~3.4kg".
        return "范围：" + pValueMin + pUnit + "~" + pValueMax + pUnit;
    }


    /**
     * Picks the segment image by part number (1 to 5) and scope code. Code 2 selects variant 2,
     * code 1 selects variant 1, and every other code, including 0 and unknown values, selects
     * variant 0.
     */
    private int getImgResource( int pNumber, int pType) {
        // This default is returned only when the part number is outside 1 to 5. Every part number
        // used by the callers above falls within that range.
        int imgID = R.mipmap.bg_physical_body;
        if (pNumber == 1) {
            if (pType == 2)
                imgID = R.mipmap.img_right_up2;
            else if (pType == 1)
                imgID = R.mipmap.img_right_up1;
            else imgID = R.mipmap.img_right_up0;
        } else if (pNumber == 2) {
            if (pType == 2)
                imgID = R.mipmap.img_left_up2;
            else if (pType == 1)
                imgID = R.mipmap.img_left_up1;
            else imgID = R.mipmap.img_left_up0;
        } else if (pNumber == 3) {
            if (pType == 2)
                imgID = R.mipmap.img_body2;
            else if (pType == 1)
                imgID = R.mipmap.img_body1;
            else imgID = R.mipmap.img_body0;
        } else if (pNumber == 4) {
            if (pType == 2)
                imgID = R.mipmap.img_right_low2;
            else if (pType == 1)
                imgID = R.mipmap.img_right_low1;
            else imgID = R.mipmap.img_right_low0;
        } else if (pNumber == 5) {
            if (pType == 2)
                imgID = R.mipmap.img_left_low2;
            else if (pType == 1)
                imgID = R.mipmap.img_left_low1;
            else imgID = R.mipmap.img_left_low0;
        }
        // Returns a drawable resource ID for the view to set directly, never a loaded image.
        return imgID;
    }
}
