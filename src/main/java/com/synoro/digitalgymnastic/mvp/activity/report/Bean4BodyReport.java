/*
 * Carries one body report as a tree of plain serializable holders: a root with the person's
 * identity and headline values, one body-composition block whose measurement holders each pair an
 * actual value with bounds, one physical block of scored test results, and two lists of per-item
 * entries. No class here computes or validates anything. Each setter stores its argument as given
 * and each getter returns what was stored, so whoever builds the tree fills it and whoever
 * receives it reads it. Every class implements Serializable, which lets the whole tree be written
 * and restored as one object graph.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the report tree. No constructor is declared, so Java supplies a public no-argument one.
 * A new instance therefore starts with every reference field null, every int at 0 and both long
 * ids at 0 until setters run. No serialVersionUID is declared, so Java serialization derives one
 * from the class shape. Changing fields or non-private method signatures makes streams written by
 * the old shape fail to restore with InvalidClassException.
 */
public class Bean4BodyReport implements Serializable {

    /**
     * Null until setGymName runs, and the getter then hands back null, so display code must handle
     * that case.
     */
    private String gymName;
    private String name;
    /**
     * time is kept as a string, so nothing here fixes its format or parses it. Any ordering by
     * time needs parsing first, because string order matches time order only for fixed-width
     * formats.
     */
    private String time;
    /**
     * Defaults to 0, so reading this value alone cannot tell a report whose bodyAge was never set
     * from one set to 0.
     */
    private int bodyAge;
    private String sex;
    /**
     * identTest and testItem are plain ints stored without range checks; no code here defines the
     * values they take.
     */
    private int identTest;
    private int testItem;
    /**
     * age and bodyAge are independent fields; nothing derives one from the other or compares them.
     */
    private int age;
    /**
     * height, score and weight are strings, so a reader must parse them before doing arithmetic.
     * Double.parseDouble("172.5") yields 172.5. An empty string or a value such as "172,5" throws
     * NumberFormatException, and null throws NullPointerException.
     */
    private String height;
    private String score;
    private String weight;
    /**
     * Null until setBodyCompositionData runs. A chained read such as
     * getBodyCompositionData().getDataWeight().getValueActual() throws NullPointerException unless
     * every level has been set, so check each step.
     */
    private BodyCompositionDataEntity bodyCompositionData;
    /**
     * reportTimeId and userId are longs defaulting to 0; any value, including a negative one, is
     * accepted.
     */
    private long reportTimeId;
    /**
     * Independent of bodyCompositionData: either block may be present without the other, so
     * readers need a separate null check for each.
     */
    private PhysicalDataEntity physicalData;
    private long userId;
    /**
     * Holds the very List passed to setBodyShapInfoList, not a copy. Later changes the caller
     * makes to that list show up in this report, and changes made through getBodyShapInfoList
     * reach back to the caller's list. For serialization to succeed, the concrete List class and
     * every element must be serializable. The element type here is, and ArrayList is as well.
     */
    private List<BodyShapInfoListEntity> bodyShapInfoList;
    /**
     * Same sharing rules as bodyShapInfoList. An empty list and a null field are different states:
     * an unset report yields null from the getter, while a set-but-empty list yields size 0, so
     * loops over it need a null guard first.
     */
    private List<UnqualifiedListEntity> unqualifiedList;

    public String getGymName() {
        return gymName;
    }

    /**
     * Each root setter only assigns, with no trimming, null check or range check, and calling one
     * twice keeps just the last value.
     */
    public void setGymName(String gymName) {
        this.gymName = gymName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Accepts any int, including negatives; callers that need a plausible age must check before
     * calling.
     */
    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setIdentTest(int identTest) {
        this.identTest = identTest;
    }

    public void setTestItem(int testItem) {
        this.testItem = testItem;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Stores the given holder by reference, so later changes made through that holder's own
     * setters alter what this report returns.
     */
    public void setBodyCompositionData(BodyCompositionDataEntity bodyCompositionData) {
        this.bodyCompositionData = bodyCompositionData;
    }

    public void setReportTimeId(long reportTimeId) {
        this.reportTimeId = reportTimeId;
    }

    public void setPhysicalData(PhysicalDataEntity physicalData) {
        this.physicalData = physicalData;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Passing null clears the list; passing a list keeps it shared with the caller as described at
     * the field.
     */
    public void setBodyShapInfoList(List<BodyShapInfoListEntity> bodyShapInfoList) {
        this.bodyShapInfoList = bodyShapInfoList;
    }

    public void setUnqualifiedList(List<UnqualifiedListEntity> unqualifiedList) {
        this.unqualifiedList = unqualifiedList;
    }

    /**
     * Getters from here return fields exactly as stored: null for references never set, 0 for
     * numbers never set.
     */
    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public String getSex() {
        return sex;
    }

    public int getIdentTest() {
        return identTest;
    }

    public int getTestItem() {
        return testItem;
    }

    public int getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getScore() {
        return score;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Returns the live nested holder, so calling its setters changes this report rather than a
     * copy.
     */
    public BodyCompositionDataEntity getBodyCompositionData() {
        return bodyCompositionData;
    }

    public long getReportTimeId() {
        return reportTimeId;
    }

    public PhysicalDataEntity getPhysicalData() {
        return physicalData;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it edits this report.
     * If an unmodifiable list was stored, such edits throw UnsupportedOperationException.
     */
    public List<BodyShapInfoListEntity> getBodyShapInfoList() {
        return bodyShapInfoList;
    }

    /**
     * May return null as well as an empty list; see the field note on the difference.
     */
    public List<UnqualifiedListEntity> getUnqualifiedList() {
        return unqualifiedList;
    }

    /**
     * Groups the body-composition results: eight headline values as plain fields plus twenty-three
     * measurement holders. Each holder has its own nested type, but all have the same six fields.
     * The holder types share no supertype besides Object and no interface besides Serializable, so
     * they cannot be handled through one common type. A helper that reads any of them needs one
     * overload per type, or reflection. Each field here has a getter and a setter, declared in no
     * fixed order.
     */
    public static class BodyCompositionDataEntity implements Serializable {

        /**
         * bodyCompositionScore and bodyCompositionScoreActual are two separate strings; nothing
         * here derives one from the other or keeps them in step, so a builder must set both if
         * both are shown.
         */
        private String bodyCompositionScore;
        private String bodyCompositionScoreActual;
        /**
         * The three regulation values are strings with no sign or unit enforced; a reader that
         * adds or compares them must parse each one first.
         */
        private String regulationWeight;
        private String regulationFat;
        private String regulationMuscle;
        /**
         * shapeEvaluation is the only int among the headline values and defaults to 0; no code
         * here defines its values.
         */
        private int shapeEvaluation;
        /**
         * bodyTotalScore and bodyAverageScore are stored independently; this class computes no
         * average from the total, so any link between them comes from whoever sets them.
         */
        private String bodyTotalScore;
        private String bodyAverageScore;
        /**
         * Null until its setter runs, like each holder field below. Any holder can be absent while
         * others are present, so each needs its own null check before its values are read.
         */
        private DataWeightEntity dataWeight;
        private DataBmiEntity dataBmi;
        private DataFatPerEntity dataFatPer;
        private DataFatMassEntity dataFatMass;
        /**
         * The four LeftLow, LeftUp, RightLow and RightUp fat holders and dataFatTrunk are separate
         * objects from dataFatMass; nothing here sums them into that total or checks that they
         * agree with it.
         */
        private DataFatMassLeftLowEntity dataFatMassLeftLow;
        private DataFatMassLeftUpEntity dataFatMassLeftUp;
        private DataFatMassRightLowEntity dataFatMassRightLow;
        private DataFatMassRightUpEntity dataFatMassRightUp;
        private DataLeanBodyWeightEntity dataLeanBodyWeight;
        private DataMuscleMassEntity dataMuscleMass;
        /**
         * The muscle segment holders stand in the same relation to dataMuscleMass, with
         * dataMuscleTrunk alongside; again no sum or agreement check is made.
         */
        private DataMuscleMassLeftLowEntity dataMuscleMassLeftLow;
        private DataMuscleMassLeftUpEntity dataMuscleMassLeftUp;
        private DataMuscleMassRightLowEntity dataMuscleMassRightLow;
        private DataMuscleMassRightUpEntity dataMuscleMassRightUp;
        private DataBasalMetabolismEntity dataBasalMetabolism;
        private DataWaistHipRatioEntity dataWaistHipRatio;
        private DataBodyMoistureEntity dataBodyMoisture;
        private DataMineralSaltEntity dataMineralSalt;
        private DataProteinEntity dataProtein;
        private DataVisceralfatEntity dataVisceralfat;
        private DataSkeletalMuscleEntity dataSkeletalMuscle;
        private DataMuscleTrunkEntity dataMuscleTrunk;
        /**
         * The only holder field whose type name lacks the Entity suffix; refer to the type as
         * DataFatTrunk when writing code against it.
         */
        private DataFatTrunk dataFatTrunk;

        public DataMuscleMassRightUpEntity getDataMuscleMassRightUp() {
            return dataMuscleMassRightUp;
        }

        /**
         * Holder setters store the reference they are given. Passing null removes that
         * measurement, and the matching getter then returns null.
         */
        public void setDataMuscleMassRightUp(DataMuscleMassRightUpEntity dataMuscleMassRightUp) {
            this.dataMuscleMassRightUp = dataMuscleMassRightUp;
        }

        public DataMuscleTrunkEntity getDataMuscleTrunk() {
            return dataMuscleTrunk;
        }

        public void setDataMuscleTrunk(DataMuscleTrunkEntity dataMuscleTrunk) {
            this.dataMuscleTrunk = dataMuscleTrunk;
        }

        public DataFatMassLeftLowEntity getDataFatMassLeftLow() {
            return dataFatMassLeftLow;
        }

        public void setDataFatMassLeftLow(DataFatMassLeftLowEntity dataFatMassLeftLow) {
            this.dataFatMassLeftLow = dataFatMassLeftLow;
        }

        public DataFatMassRightLowEntity getDataFatMassRightLow() {
            return dataFatMassRightLow;
        }

        public void setDataFatMassRightLow(DataFatMassRightLowEntity dataFatMassRightLow) {
            this.dataFatMassRightLow = dataFatMassRightLow;
        }

        public DataFatTrunk getDataFatTrunk() {
            return dataFatTrunk;
        }

        public void setDataFatTrunk(DataFatTrunk dataFatTrunk) {
            this.dataFatTrunk = dataFatTrunk;
        }

        public String getBodyCompositionScoreActual() {
            return bodyCompositionScoreActual;
        }

        public void setBodyCompositionScoreActual(String bodyCompositionScoreActual) {
            this.bodyCompositionScoreActual = bodyCompositionScoreActual;
        }

        public void setDataFatMass(DataFatMassEntity dataFatMass) {
            this.dataFatMass = dataFatMass;
        }

        public void setDataFatMassRightUp(DataFatMassRightUpEntity dataFatMassRightUp) {
            this.dataFatMassRightUp = dataFatMassRightUp;
        }

        public void setDataMuscleMass(DataMuscleMassEntity dataMuscleMass) {
            this.dataMuscleMass = dataMuscleMass;
        }

        public void setDataMuscleMassRightLow(DataMuscleMassRightLowEntity dataMuscleMassRightLow) {
            this.dataMuscleMassRightLow = dataMuscleMassRightLow;
        }

        public void setDataBasalMetabolism(DataBasalMetabolismEntity dataBasalMetabolism) {
            this.dataBasalMetabolism = dataBasalMetabolism;
        }

        public void setDataBodyMoisture(DataBodyMoistureEntity dataBodyMoisture) {
            this.dataBodyMoisture = dataBodyMoisture;
        }

        public void setDataMuscleMassLeftLow(DataMuscleMassLeftLowEntity dataMuscleMassLeftLow) {
            this.dataMuscleMassLeftLow = dataMuscleMassLeftLow;
        }

        public void setDataProtein(DataProteinEntity dataProtein) {
            this.dataProtein = dataProtein;
        }

        public void setDataFatMassLeftUp(DataFatMassLeftUpEntity dataFatMassLeftUp) {
            this.dataFatMassLeftUp = dataFatMassLeftUp;
        }

        public void setDataMineralSalt(DataMineralSaltEntity dataMineralSalt) {
            this.dataMineralSalt = dataMineralSalt;
        }

        public void setDataWaistHipRatio(DataWaistHipRatioEntity dataWaistHipRatio) {
            this.dataWaistHipRatio = dataWaistHipRatio;
        }

        public void setDataLeanBodyWeight(DataLeanBodyWeightEntity dataLeanBodyWeight) {
            this.dataLeanBodyWeight = dataLeanBodyWeight;
        }

        public void setDataMuscleMassLeftUp(DataMuscleMassLeftUpEntity dataMuscleMassLeftUp) {
            this.dataMuscleMassLeftUp = dataMuscleMassLeftUp;
        }

        /**
         * Regulation strings are stored verbatim with no trimming, so leading spaces or a sign
         * character survive into what the getter returns.
         */
        public void setRegulationWeight(String regulationWeight) {
            this.regulationWeight = regulationWeight;
        }

        public void setRegulationFat(String regulationFat) {
            this.regulationFat = regulationFat;
        }

        public void setRegulationMuscle(String regulationMuscle) {
            this.regulationMuscle = regulationMuscle;
        }

        /**
         * Accepts any int, so an unexpected code is stored without complaint.
         */
        public void setShapeEvaluation(int shapeEvaluation) {
            this.shapeEvaluation = shapeEvaluation;
        }

        public void setDataVisceralfat(DataVisceralfatEntity dataVisceralfat) {
            this.dataVisceralfat = dataVisceralfat;
        }

        public void setDataSkeletalMuscle(DataSkeletalMuscleEntity dataSkeletalMuscle) {
            this.dataSkeletalMuscle = dataSkeletalMuscle;
        }

        public void setBodyCompositionScore(String bodyCompositionScore) {
            this.bodyCompositionScore = bodyCompositionScore;
        }

        public void setBodyTotalScore(String bodyTotalScore) {
            this.bodyTotalScore = bodyTotalScore;
        }

        public void setBodyAverageScore(String bodyAverageScore) {
            this.bodyAverageScore = bodyAverageScore;
        }

        public void setDataWeight(DataWeightEntity dataWeight) {
            this.dataWeight = dataWeight;
        }

        public void setDataBmi(DataBmiEntity dataBmi) {
            this.dataBmi = dataBmi;
        }

        public void setDataFatPer(DataFatPerEntity dataFatPer) {
            this.dataFatPer = dataFatPer;
        }

        /**
         * Holder getters return the stored holder itself, not a copy; editing the returned holder
         * edits this block.
         */
        public DataFatMassEntity getDataFatMass() {
            return dataFatMass;
        }

        public DataFatMassRightUpEntity getDataFatMassRightUp() {
            return dataFatMassRightUp;
        }

        public DataMuscleMassEntity getDataMuscleMass() {
            return dataMuscleMass;
        }

        public DataMuscleMassRightLowEntity getDataMuscleMassRightLow() {
            return dataMuscleMassRightLow;
        }

        public DataBasalMetabolismEntity getDataBasalMetabolism() {
            return dataBasalMetabolism;
        }

        public DataBodyMoistureEntity getDataBodyMoisture() {
            return dataBodyMoisture;
        }

        public DataMuscleMassLeftLowEntity getDataMuscleMassLeftLow() {
            return dataMuscleMassLeftLow;
        }

        public DataProteinEntity getDataProtein() {
            return dataProtein;
        }

        public DataFatMassLeftUpEntity getDataFatMassLeftUp() {
            return dataFatMassLeftUp;
        }

        public DataMineralSaltEntity getDataMineralSalt() {
            return dataMineralSalt;
        }

        public DataWaistHipRatioEntity getDataWaistHipRatio() {
            return dataWaistHipRatio;
        }

        public DataLeanBodyWeightEntity getDataLeanBodyWeight() {
            return dataLeanBodyWeight;
        }

        public DataMuscleMassLeftUpEntity getDataMuscleMassLeftUp() {
            return dataMuscleMassLeftUp;
        }

        public String getRegulationWeight() {
            return regulationWeight;
        }

        public String getRegulationFat() {
            return regulationFat;
        }

        public String getRegulationMuscle() {
            return regulationMuscle;
        }

        public int getShapeEvaluation() {
            return shapeEvaluation;
        }

        public DataVisceralfatEntity getDataVisceralfat() {
            return dataVisceralfat;
        }

        public DataSkeletalMuscleEntity getDataSkeletalMuscle() {
            return dataSkeletalMuscle;
        }

        public String getBodyCompositionScore() {
            return bodyCompositionScore;
        }

        public String getBodyTotalScore() {
            return bodyTotalScore;
        }

        public String getBodyAverageScore() {
            return bodyAverageScore;
        }

        public DataWeightEntity getDataWeight() {
            return dataWeight;
        }

        public DataBmiEntity getDataBmi() {
            return dataBmi;
        }

        public DataFatPerEntity getDataFatPer() {
            return dataFatPer;
        }

        /**
         * Holds one measurement as text: the actual value, lower and upper bounds, a normal value,
         * a unit label and an int scopeType. The same six fields, with the same accessors, recur
         * in every measurement holder of this block, and what is said here about parsing and
         * comparing applies to each. Nothing in the class checks that valueActual lies between
         * valueMin and valueMax, or that valueMin is not above valueMax.
         */
        public static class DataWeightEntity implements Serializable {

            /**
             * The bounds are strings, so compareTo orders them by characters, not magnitude.
             * "9".compareTo("10") is positive, which places 9 after 10. Parse both to numbers
             * before any range test.
             */
            private String valueMin;
            private String valueMax;
            /**
             * An actual of "65.2" with bounds "50.0" and "70.0" parses to 50.0 <= 65.2 <= 70.0,
             * inside the bounds. The holder itself never performs this test.
             */
            private String valueActual;
            /**
             * valueNormal is a fourth independent string; nothing here places it between the
             * bounds or derives it from them.
             */
            private String valueNormal;
            /**
             * The unit is a free label that travels with the value. Nothing converts between
             * units, so values carrying different labels should not be combined without
             * conversion.
             */
            private String unit;
            /**
             * Defaults to 0 when never set; no code here gives its values a meaning.
             */
            private int scopeType;

            /**
             * Like every setter in the holder classes, this stores its argument unchanged; null,
             * empty and whitespace-only strings are all kept as given.
             */
            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            /**
             * Returns exactly what was stored, so a null here means the bound was never set or was
             * set to null.
             */
            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Same six-field shape as DataWeightEntity but a distinct type, so the compiler rejects
         * passing a DataBmiEntity to setDataWeight or the reverse. Code that copies between
         * holders must copy field by field.
         */
        public static class DataBmiEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            /**
             * Holds the text as given. If it came from a double through string conversion,
             * String.valueOf(22.0) gives "22.0" and the trailing zero is kept.
             */
            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Another six-field holder. A value such as "23.5" parses with Double.parseDouble, but a
         * comma decimal like "23,5" throws NumberFormatException. Readers should catch that if the
         * source may be locale-formatted.
         */
        public static class DataFatPerEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            /**
             * An unset scopeType reads as 0, the same as one set to 0.
             */
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. As a separate instance from the segment holders, it can be set,
         * replaced or nulled without touching them.
         */
        public static class DataFatMassEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Segment holder with the usual six fields, whose values must be parsed before two of them
         * are compared. Left and right actuals "1.2" and "1.4" parse to 1.2 and 1.4, and 1.4 - 1.2
         * evaluates to 0.19999999999999996 in double arithmetic, so round before display.
         */
        public static class DataFatMassLeftLowEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Same shape. new BigDecimal("1.2") keeps the exact decimal written in the string, which
         * avoids the rounding shown for the previous holder when exact comparison matters.
         */
        public static class DataFatMassLeftUpEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Same shape. All six fields are private and not transient, so all are part of the default
         * serialized form. With no serialVersionUID declared, renaming or retyping one changes the
         * class shape, and streams written before the change no longer restore.
         */
        public static class DataFatMassRightLowEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Same shape. Its accessors, like those of every holder, carry no synchronization. A
         * holder filled on one thread and read on another depends on the handoff between those
         * threads for visibility.
         */
        public static class DataFatMassRightUpEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. Nothing here derives it from the weight and fat values or checks it
         * against them; it is stored as supplied.
         */
        public static class DataLeanBodyWeightEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder beside which the four muscle segment holders and dataMuscleTrunk sit;
         * each can be present or null independently of it.
         */
        public static class DataMuscleMassEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Segment holder, same shape. Sorting several holders by actual value needs a numeric key,
         * such as a Comparator built on Double.parseDouble of valueActual. A null actual there
         * throws NullPointerException, so filter out unset holders first.
         */
        public static class DataMuscleMassLeftLowEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Same shape. The setter also accepts an empty string in valueActual, and parsing that
         * throws NumberFormatException, so checking for null alone is not enough before parsing.
         */
        public static class DataMuscleMassLeftUpEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Same shape. To show a value with its unit, join valueActual and unit, and expect either
         * to be null if never set; string concatenation renders a null as the text null.
         */
        public static class DataMuscleMassRightLowEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Same shape. A freshly created instance has all five strings null and scopeType 0, so a
         * holder that exists but was never filled looks the same as one explicitly filled with
         * nulls.
         */
        public static class DataMuscleMassRightUpEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. The unit string is whatever the builder sets; nothing supplies a
         * default unit, so an empty unit prints as just the number.
         */
        public static class DataBasalMetabolismEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder whose values may be fractional. Parse with Double.parseDouble rather
         * than Integer.parseInt, which throws NumberFormatException on "0.85".
         */
        public static class DataWaistHipRatioEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. After deserialization it yields the same strings that were written,
         * because strings serialize by value.
         */
        public static class DataBodyMoistureEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. Setting a new one replaces the previous holder in the enclosing block
         * entirely; the old instance's values are not merged into the new one.
         */
        public static class DataMineralSaltEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. No class here overrides equals or hashCode, so two holders with equal
         * fields are still unequal and hash collections treat them by identity. Comparisons must
         * read the fields.
         */
        public static class DataProteinEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. Whole-number text is accepted by Double.parseDouble too, so "9" parses
         * to 9.0.
         */
        public static class DataVisceralfatEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder. No class here overrides toString, so logging an instance prints the
         * class name and a hash code rather than its values.
         */
        public static class DataSkeletalMuscleEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder set independently of DataFatTrunk; either can be null while the other
         * is present.
         */
        public static class DataMuscleTrunkEntity implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }

        /**
         * Six-field holder, identical in fields to the Entity-suffixed holders despite its shorter
         * name; copying from another holder still needs a field-by-field copy.
         */
        public static class DataFatTrunk implements Serializable {

            private String valueMin;
            private String valueMax;
            private String valueActual;
            private String valueNormal;
            private String unit;
            private int scopeType;

            public void setValueMin(String valueMin) {
                this.valueMin = valueMin;
            }

            public void setValueMax(String valueMax) {
                this.valueMax = valueMax;
            }

            public void setValueActual(String valueActual) {
                this.valueActual = valueActual;
            }

            public void setValueNormal(String valueNormal) {
                this.valueNormal = valueNormal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setScopeType(int scopeType) {
                this.scopeType = scopeType;
            }

            public String getValueMin() {
                return valueMin;
            }

            public String getValueMax() {
                return valueMax;
            }

            public String getValueActual() {
                return valueActual;
            }

            public String getValueNormal() {
                return valueNormal;
            }

            public String getUnit() {
                return unit;
            }

            public int getScopeType() {
                return scopeType;
            }
        }
    }

    /**
     * Groups seven physical-test holders, each its own nested type with the same six fields:
     * score, valuActual, valueAverage, scoreTotal, unit and levelCode. The actual-value field here
     * is spelled valuActual, with accessors getValuActual and setValuActual. Code written against
     * the composition holders' getValueActual therefore does not compile against these.
     */
    public static class PhysicalDataEntity implements Serializable {

        /**
         * Any test holder left unset stays null, so a reader listing all seven must skip nulls.
         */
        private DataVitalCapacityEntity dataVitalCapacity;
        private DataReactionEntity dataReaction;
        private DataStepTestEntity dataStepTest;
        private DataSitReachEntity dataSitReach;
        private DataVerticalJumpEntity dataVerticalJump;
        private DataBalancedEntity dataBalanced;
        private DataGripEntity dataGrip;

        public void setDataVitalCapacity(DataVitalCapacityEntity dataVitalCapacity) {
            this.dataVitalCapacity = dataVitalCapacity;
        }

        public void setDataReaction(DataReactionEntity dataReaction) {
            this.dataReaction = dataReaction;
        }

        public void setDataStepTest(DataStepTestEntity dataStepTest) {
            this.dataStepTest = dataStepTest;
        }

        public void setDataSitReach(DataSitReachEntity dataSitReach) {
            this.dataSitReach = dataSitReach;
        }

        public void setDataVerticalJump(DataVerticalJumpEntity dataVerticalJump) {
            this.dataVerticalJump = dataVerticalJump;
        }

        public void setDataBalanced(DataBalancedEntity dataBalanced) {
            this.dataBalanced = dataBalanced;
        }

        public void setDataGrip(DataGripEntity dataGrip) {
            this.dataGrip = dataGrip;
        }

        public DataVitalCapacityEntity getDataVitalCapacity() {
            return dataVitalCapacity;
        }

        public DataReactionEntity getDataReaction() {
            return dataReaction;
        }

        public DataStepTestEntity getDataStepTest() {
            return dataStepTest;
        }

        public DataSitReachEntity getDataSitReach() {
            return dataSitReach;
        }

        public DataVerticalJumpEntity getDataVerticalJump() {
            return dataVerticalJump;
        }

        public DataBalancedEntity getDataBalanced() {
            return dataBalanced;
        }

        public DataGripEntity getDataGrip() {
            return dataGrip;
        }

        /**
         * Test holder. score and scoreTotal are strings, so a ratio needs parsing: "8" and "10"
         * give 8.0 / 10.0 = 0.8. If scoreTotal parses to 0, double division yields Infinity, or
         * NaN when score is also 0, rather than an exception, so guard the denominator.
         */
        public static class DataVitalCapacityEntity implements Serializable {

            private String score;
            /**
             * valuActual and valueAverage are both text; comparing the result to the average means
             * parsing both, for example "3200" against "3000" gives a difference of 200.
             */
            private String valuActual;
            private String valueAverage;
            private String scoreTotal;
            private String unit;
            /**
             * levelCode defaults to 0 and is stored without a range check; no code here maps its
             * values to labels.
             */
            private int levelCode;

            public void setScore(String score) {
                this.score = score;
            }

            public void setValuActual(String valuActual) {
                this.valuActual = valuActual;
            }

            public void setValueAverage(String valueAverage) {
                this.valueAverage = valueAverage;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }

            public String getScore() {
                return score;
            }

            public String getValuActual() {
                return valuActual;
            }

            public String getValueAverage() {
                return valueAverage;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getUnit() {
                return unit;
            }

            public int getLevelCode() {
                return levelCode;
            }
        }

        /**
         * Test holder with the same six fields. Integer division truncates a ratio, since 8 / 10
         * gives 0 with ints, so parse score and scoreTotal as doubles when computing fractions.
         */
        public static class DataReactionEntity implements Serializable {

            private String score;
            private String valuActual;
            private String valueAverage;
            private String scoreTotal;
            private String unit;
            private int levelCode;

            public void setScore(String score) {
                this.score = score;
            }

            public void setValuActual(String valuActual) {
                this.valuActual = valuActual;
            }

            public void setValueAverage(String valueAverage) {
                this.valueAverage = valueAverage;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }

            public String getScore() {
                return score;
            }

            public String getValuActual() {
                return valuActual;
            }

            public String getValueAverage() {
                return valueAverage;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getUnit() {
                return unit;
            }

            public int getLevelCode() {
                return levelCode;
            }
        }

        /**
         * Test holder. Nothing links score to levelCode; a builder can set any combination and the
         * holder keeps both as given.
         */
        public static class DataStepTestEntity implements Serializable {

            private String score;
            private String valuActual;
            private String valueAverage;
            private String scoreTotal;
            private String unit;
            private int levelCode;

            public void setScore(String score) {
                this.score = score;
            }

            public void setValuActual(String valuActual) {
                this.valuActual = valuActual;
            }

            public void setValueAverage(String valueAverage) {
                this.valueAverage = valueAverage;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }

            public String getScore() {
                return score;
            }

            public String getValuActual() {
                return valuActual;
            }

            public String getValueAverage() {
                return valueAverage;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getUnit() {
                return unit;
            }

            public int getLevelCode() {
                return levelCode;
            }
        }

        /**
         * Test holder. Any sign in the text is kept; Double.parseDouble accepts a leading minus or
         * plus, so "-2.5" parses to -2.5.
         */
        public static class DataSitReachEntity implements Serializable {

            private String score;
            private String valuActual;
            private String valueAverage;
            private String scoreTotal;
            private String unit;
            private int levelCode;

            public void setScore(String score) {
                this.score = score;
            }

            public void setValuActual(String valuActual) {
                this.valuActual = valuActual;
            }

            public void setValueAverage(String valueAverage) {
                this.valueAverage = valueAverage;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }

            public String getScore() {
                return score;
            }

            public String getValuActual() {
                return valuActual;
            }

            public String getValueAverage() {
                return valueAverage;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getUnit() {
                return unit;
            }

            public int getLevelCode() {
                return levelCode;
            }
        }

        /**
         * Test holder. The unit string is independent of the value, so reading one without the
         * other loses the scale; display both together.
         */
        public static class DataVerticalJumpEntity implements Serializable {

            private String score;
            private String valuActual;
            private String valueAverage;
            private String scoreTotal;
            private String unit;
            private int levelCode;

            public void setScore(String score) {
                this.score = score;
            }

            public void setValuActual(String valuActual) {
                this.valuActual = valuActual;
            }

            public void setValueAverage(String valueAverage) {
                this.valueAverage = valueAverage;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }

            public String getScore() {
                return score;
            }

            public String getValuActual() {
                return valuActual;
            }

            public String getValueAverage() {
                return valueAverage;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getUnit() {
                return unit;
            }

            public int getLevelCode() {
                return levelCode;
            }
        }

        /**
         * Test holder. Like the others, its levelCode reads 0 both when unset and when set to 0.
         */
        public static class DataBalancedEntity implements Serializable {

            private String score;
            private String valuActual;
            private String valueAverage;
            private String scoreTotal;
            private String unit;
            private int levelCode;

            public void setScore(String score) {
                this.score = score;
            }

            public void setValuActual(String valuActual) {
                this.valuActual = valuActual;
            }

            public void setValueAverage(String valueAverage) {
                this.valueAverage = valueAverage;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }

            public String getScore() {
                return score;
            }

            public String getValuActual() {
                return valuActual;
            }

            public String getValueAverage() {
                return valueAverage;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getUnit() {
                return unit;
            }

            public int getLevelCode() {
                return levelCode;
            }
        }

        /**
         * Test holder, last of the seven. String.format("%.1f", 12.34) gives "12.3" under a locale
         * using a dot and "12,3" under one using a comma. Pass a Locale if the formatted text will
         * be parsed again.
         */
        public static class DataGripEntity implements Serializable {

            private String score;
            private String valuActual;
            private String valueAverage;
            private String scoreTotal;
            private String unit;
            private int levelCode;

            public void setScore(String score) {
                this.score = score;
            }

            public void setValuActual(String valuActual) {
                this.valuActual = valuActual;
            }

            public void setValueAverage(String valueAverage) {
                this.valueAverage = valueAverage;
            }

            public void setScoreTotal(String scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setLevelCode(int levelCode) {
                this.levelCode = levelCode;
            }

            public String getScore() {
                return score;
            }

            public String getValuActual() {
                return valuActual;
            }

            public String getValueAverage() {
                return valueAverage;
            }

            public String getScoreTotal() {
                return scoreTotal;
            }

            public String getUnit() {
                return unit;
            }

            public int getLevelCode() {
                return levelCode;
            }
        }
    }

    /**
     * One entry of the body-shape list: a name, a sortIndex, two int levels and an estimate text.
     * The list keeps entries in the order the builder added them, and sortIndex is only stored. A
     * reader wanting that order must sort, for example Collections.sort(list,
     * Comparator.comparingInt(BodyShapInfoListEntity::getSortIndex)). That sort is stable, so
     * entries with equal sortIndex keep their insertion order.
     */
    public static class BodyShapInfoListEntity implements Serializable {

        private String name;
        /**
         * sortIndex defaults to 0, so with ascending order, entries never given an index sort
         * together ahead of any entry with a positive index.
         */
        private int sortIndex;
        /**
         * levelAll and levelType are separate ints; nothing here relates one to the other or
         * bounds either.
         */
        private int levelAll;
        private int levelType;
        /**
         * estimate is free text stored as given, and may be null.
         */
        private String estimate;

        public void setName(String name) {
            this.name = name;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setLevelAll(int levelAll) {
            this.levelAll = levelAll;
        }

        public void setLevelType(int levelType) {
            this.levelType = levelType;
        }

        public void setEstimate(String estimate) {
            this.estimate = estimate;
        }

        public String getName() {
            return name;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        public int getLevelAll() {
            return levelAll;
        }

        public int getLevelType() {
            return levelType;
        }

        public String getEstimate() {
            return estimate;
        }
    }

    /**
     * One entry of the second list: a name, a type code, a sortIndex and a scopeType. Its
     * scopeType shares its name with the field in the measurement holders, but nothing here links
     * an entry to any holder. Any matching between them is done by whoever reads both.
     */
    public static class UnqualifiedListEntity implements Serializable {

        private String name;
        /**
         * type is an int defaulting to 0; no code here gives its values meaning or limits them.
         */
        private int type;
        /**
         * Sorting works as for the body-shape list. The two lists are independent, so sorting one
         * leaves the other untouched.
         */
        private int sortIndex;
        private int scopeType;

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setScopeType(int scopeType) {
            this.scopeType = scopeType;
        }

        /**
         * Returns the name as stored, possibly null if setName was never called, so guard before
         * calling methods on it.
         */
        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getSortIndex() {
            return sortIndex;
        }

        /**
         * Like every getter in the tree, this reads the field directly and has no side effects.
         */
        public int getScopeType() {
            return scopeType;
        }
    }
}
