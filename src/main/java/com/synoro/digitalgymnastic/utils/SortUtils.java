/*
 * Sorts sport-consumption and sleep-record bean lists in place with Collections.sort and a
 * comparator written for each element type. The parameters are raw Lists, so nothing checks the
 * element type until compare casts it, and a list of the wrong beans fails with
 * ClassCastException. Three orders are used: ascending by getDateTime for day entries, ascending
 * by getSort for consume entries, and descending by getPageIndex for whole page beans. A null list
 * is ignored.
 */
package com.synoro.digitalgymnastic.utils;

import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanDaySleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanWeekMonthSleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sportsconsumption.BeanSportConsume;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtils {

    public static void sortSportDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanSportConsume.DataListBean>() {
                @Override
                public int compare(BeanSportConsume.DataListBean o1, BeanSportConsume.DataListBean o2) {
                    // Ascending by date; comparing with > and < instead of subtracting keeps large
                    // values from overflowing, for example 5 against 3 gives 1, so 3 comes first.
                    return (o1.getDateTime() > o2.getDateTime()) ? 1 : ((o1.getDateTime() < o2.getDateTime()) ? -1 : 0);
                }
            };
            // Collections.sort is stable, so entries with equal dateTime keep their original
            // relative order.
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSportConsumeDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanSportConsume.DataListBean.ConsumeDataListBean>() {
                @Override
                public int compare(BeanSportConsume.DataListBean.ConsumeDataListBean o1, BeanSportConsume.DataListBean.ConsumeDataListBean o2) {
                    // Ascending by sort value, with the same three-way comparison as the date
                    // sorts.
                    return (o1.getSort() > o2.getSort()) ? 1 : ((o1.getSort() < o2.getSort()) ? -1 : 0);
                }
            };
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSportBeanDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanSportConsume>() {
                @Override
                public int compare(BeanSportConsume o1, BeanSportConsume o2) {
                    // Descending by page index, for example 2 against 1 gives 1 (because 2 < 1 is
                    // false), so page 2 sorts before page 1.
                    return (o1.getPageIndex() < o2.getPageIndex()) ? 1 : -1;
                }
            };
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSleepDayDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanDaySleepRecord.DataListBean>() {
                @Override
                public int compare(BeanDaySleepRecord.DataListBean o1, BeanDaySleepRecord.DataListBean o2) {
                    // Same ascending date order as sortSportDataList, applied to day sleep
                    // entries.
                    return (o1.getDateTime() > o2.getDateTime()) ? 1 : ((o1.getDateTime() < o2.getDateTime()) ? -1 : 0);
                }
            };
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSleepWeekMonthDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanWeekMonthSleepRecord.DataListBean>() {
                @Override
                public int compare(BeanWeekMonthSleepRecord.DataListBean o1, BeanWeekMonthSleepRecord.DataListBean o2) {
                    // Same ascending date order, applied to week and month sleep entries.
                    return (o1.getDateTime() > o2.getDateTime()) ? 1 : ((o1.getDateTime() < o2.getDateTime()) ? -1 : 0);
                }
            };
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSleepDayConsumeDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanDaySleepRecord.DataListBean.ConsumeDataListBean>() {
                @Override
                public int compare(BeanDaySleepRecord.DataListBean.ConsumeDataListBean o1, BeanDaySleepRecord.DataListBean.ConsumeDataListBean o2) {
                    // Ascending by sort value for the consume entries inside a day sleep entry.
                    return (o1.getSort() > o2.getSort()) ? 1 : ((o1.getSort() < o2.getSort()) ? -1 : 0);
                }
            };
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSleepWeekMonthConsumeDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean>() {
                @Override
                public int compare(BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean o1, BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean o2) {
                    // Ascending by sort value for the consume entries inside a week or month sleep
                    // entry.
                    return (o1.getSort() > o2.getSort()) ? 1 : ((o1.getSort() < o2.getSort()) ? -1 : 0);
                }
            };
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSleepDayBeanDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanDaySleepRecord>() {
                @Override
                public int compare(BeanDaySleepRecord o1, BeanDaySleepRecord o2) {
                    // Descending by page index, as in sortSportBeanDataList, for day sleep pages.
                    return (o1.getPageIndex() < o2.getPageIndex()) ? 1 : -1;
                }
            };
            Collections.sort(pList, _comparator);
        }
    }

    public static void sortSleepWeekMonthBeanDataList(final List pList) {
        if (pList != null) {
            Comparator _comparator = new Comparator<BeanWeekMonthSleepRecord>() {
                @Override
                public int compare(BeanWeekMonthSleepRecord o1, BeanWeekMonthSleepRecord o2) {
                    // Descending by page index for week and month sleep pages.
                    return (o1.getPageIndex() < o2.getPageIndex()) ? 1 : -1;
                }
            };
            Collections.sort(pList, _comparator);
        }
    }
}
