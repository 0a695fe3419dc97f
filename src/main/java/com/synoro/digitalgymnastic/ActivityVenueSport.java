/*
 * Uses ActivityTodaySport's request for the whole day but renders only the aerobic and power
 * entries as one venue list, computing the count, calories and duration totals itself instead of
 * using the day totals from the reply.
 */
package com.synoro.digitalgymnastic;

import android.widget.ArrayAdapter;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.synoro.digitalgymnastic.entitiy.BeanTodaySport;
import com.synoro.digitalgymnastic.entitiy.TodaySportData;
import com.synoro.digitalgymnastic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天的场馆运动(数据页场馆运动区域进入，extra "Date")：次数、消耗、时长和每次的场馆运动
 */
@ContentView(R.layout.activity_today_sport)
public class ActivityVenueSport extends ActivityTodaySport {

    @Override
    protected int titleRes() {
        return R.string.string_venue_sport;
    }

    @Override
    protected void show(Object pBean) {
        TodaySportData _data = (TodaySportData) pBean;
        List<BeanTodaySport> _venue = new ArrayList<>();
        if (_data.getAerobicDataList() != null) _venue.addAll(_data.getAerobicDataList());
        if (_data.getPowerDataList() != null) _venue.addAll(_data.getPowerDataList());
        double _calories = 0;
        long _duration = 0;
        // Null calories or durations count as 0; entries of 120 kcal and null kcal total 120.
        for (BeanTodaySport _sport : _venue) {
            _calories += _sport.getCalories() == null ? 0 : _sport.getCalories();
            _duration += _sport.getDuration() == null ? 0 : _sport.getDuration();
        }
        // The count is the number of merged entries, aerobic ones first and then power.
        mTotalText.setText(getString(R.string.string_venue_total, _venue.size(), Utils.getValue(_calories), time(_duration)));
        // Passing 0 omits the group header, so each row position maps straight to an entry, and an
        // entry opens its record when it has a sport type.
        addRows(0, _venue);
        if (mRows.isEmpty()) {
            addRow(null, getString(R.string.string_current_not_data));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTexts));
    }
}
