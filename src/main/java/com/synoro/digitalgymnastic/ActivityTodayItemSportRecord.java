/*
 * Reuses ActivityTodaySport's request and reply flow for one sport on one day, overriding the
 * title, request code, URL, JSON body, bean class and rendering. The parent's onCreate calls these
 * hooks to build and post the request, and its event receiver calls show when a reply with this
 * request code arrives.
 */
package com.synoro.digitalgymnastic;

import android.text.format.DateFormat;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.synoro.digitalgymnastic.adapter.AdapterItemSportRecord;
import com.synoro.digitalgymnastic.entitiy.TodayItemSport;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.Utils;

/**
 * 某一天某种运动的记录(数据页中间区域或全部运动进入，extra "Sport_Type"、"Date")：
 * 该运动当天的合计和每一次的记录
 */
@ContentView(R.layout.activity_today_sport)
public class ActivityTodayItemSportRecord extends ActivityTodaySport {

    @Override
    protected int titleRes() {
        return R.string.string_sport_record;
    }

    @Override
    protected int requestCode() {
        // The reply is matched on this code, so it must differ from the code used by the day
        // pages.
        return Integer.parseInt(RequestConstants.TASK_TYPE_GETPERIODSPORTDATA);
    }

    @Override
    protected String requestUrl() {
        return HttpConnectUtils.api_getSportRecord;
    }

    @Override
    protected String requestJson() {
        // Builds {"dateTime":<mDate>,"sportType":<type>} with both values as unquoted numbers; a
        // missing Sport_Type extra sends 0.
        return "{\"dateTime\":" + mDate + ",\"sportType\":" + getIntent().getIntExtra("Sport_Type", 0) + "}";
    }

    @Override
    protected Class<?> beanClass() {
        return TodayItemSport.class;
    }

    @Override
    protected void show(Object pBean) {
        TodayItemSport _item = (TodayItemSport) pBean;
        // The title is replaced once the reply names the sport; until then it shows the date and
        // the record label set in onCreate.
        mTitle.setText(DateFormat.format("M月d日 ", mDate) + _item.getSportName() + getString(R.string.string_sport_record));
        // Each field value is followed by its unit; a null total time shows as zero minutes
        // through time(0).
        mTotalText.setText(Utils.getValue(_item.getFieldOne()) + _item.getFieldOneUnit() + "  "
                + Utils.getValue(_item.getFieldTwo()) + _item.getFieldTwoUnit() + "  "
                + Utils.getValue(_item.getFieldThree()) + _item.getFieldThreeUnit() + "  "
                + time(_item.getTotalTime() == null ? 0 : _item.getTotalTime()));
        mListView.setAdapter(new AdapterItemSportRecord(this, _item.getDataList(), _item.getSportType()));
    }
}
