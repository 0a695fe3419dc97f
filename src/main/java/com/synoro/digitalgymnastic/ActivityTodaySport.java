/*
 * Loads one day's sport summary and shows it as a single text list. onCreate reads the Date extra,
 * sets the title, registers mReceiver on the event bus and posts a request built from the hooks
 * requestUrl, requestJson, requestCode and beanClass; the reply comes back as a BaseEvent and goes
 * through onReply to show. addRow fills mRows and mTexts together, so list position i maps to
 * mRows.get(i), with null for group headers and the no-data line. Subclasses change the request or
 * the rendering by overriding these hooks and show.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EventAdapter.EventBus;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.otto.Subscribe;
import com.synoro.digitalgymnastic.entitiy.BeanTodaySport;
import com.synoro.digitalgymnastic.entitiy.TodaySportData;
import com.synoro.digitalgymnastic.request.BaseMvpDao;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.utils.Utiles;
import com.synoro.digitalgymnastic.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天的全部运动(数据页"更多"进入，extra "Date" 为当天的时间戳)：当天的消耗、时长，
 * 日常运动、有氧器械、力量器械的列表，点日常运动进入该运动的记录
 */
@ContentView(R.layout.activity_today_sport)
public class ActivityTodaySport extends BaseActivity {
    @ViewInject(R.id.title)
    TextView mTitle;
    @ViewInject(R.id.id_total_text)
    TextView mTotalText;
    @ViewInject(R.id.id_list)
    ListView mListView;

    protected long mDate;
    /** 列表每行对应的运动，标题行为null */
    protected List<BeanTodaySport> mRows = new ArrayList<>();
    protected List<String> mTexts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // A missing Date extra falls back to the current time, so the page shows today.
        mDate = getIntent().getLongExtra("Date", System.currentTimeMillis());
        mTitle.setText(DateFormat.format("M月d日 ", mDate) + getString(titleRes()));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds and null checks skip header rows and the no-data row, which have no
                // bean; a sport without a type opens nothing either.
                BeanTodaySport _sport = position < mRows.size() ? mRows.get(position) : null;
                if (_sport != null && _sport.getSportType() != null) {
                    // The same date is passed on, so the record page asks for the same day.
                    startActivity(new Intent(ActivityTodaySport.this, ActivityTodayItemSportRecord.class)
                            .putExtra("Sport_Type", _sport.getSportType().intValue()).putExtra("Date", mDate));
                }
            }
        });
        // The receiver is registered before the request is posted, so a listener is in place for
        // the reply.
        EventBus.getInstance().register(mReceiver);
        showProgress(this, true);
        RequestParams _params = new RequestParams();
        Utiles.Add(this, _params);
        _params.addBodyParameter("paramJson", requestJson());
        // The hooks run inside this onCreate, so a subclass override can rely on mDate but not on
        // fields the subclass sets after super.onCreate.
        new BaseMvpDao(this).postRequest(requestUrl(), _params, requestCode(), beanClass());
    }

    protected String requestUrl() {
        return HttpConnectUtils.api_getDateSport;
    }

    protected String requestJson() {
        // Builds a body such as {"dateTime":<ms>} with mDate as an unquoted JSON number.
        return "{\"dateTime\":" + mDate + "}";
    }

    protected Class<?> beanClass() {
        return TodaySportData.class;
    }

    protected int titleRes() {
        return R.string.string_today_all_sport;
    }

    protected int requestCode() {
        return Integer.parseInt(RequestConstants.TASK_TYPE_GETDATESPORTDATA);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering replies to a destroyed page.
        EventBus.getInstance().unregister(mReceiver);
        super.onDestroy();
    }

    /** 接收回复(总线只找注册对象自己声明的方法，子类也经由它接收) */
    private final Object mReceiver = new Object() {
        @Subscribe
        public void onEvent(BaseEvent pEvent) {
            onReply(pEvent);
        }
    };

    private void onReply(BaseEvent pEvent) {
        // The bus is shared, so a reply whose task type does not equal this page's request code as
        // text is dropped.
        if (!String.valueOf(requestCode()).equals(pEvent.getTaskType())) {
            return;
        }
        showProgress(this, false);
        // Only EVENT_ID_SUCCESS is rendered; otherwise a String info is shown as a message and
        // info of any other kind is ignored.
        if (EventId.EVENT_ID_SUCCESS.equals(pEvent.getCurrAction())) {
            show(pEvent.getBean());
        } else if (pEvent.getInfo() instanceof String) {
            Utils.showMessage(this, (String) pEvent.getInfo());
        }
    }

    /** 把回复填到合计和列表行 */
    protected void show(Object pBean) {
        TodaySportData _data = (TodaySportData) pBean;
        // A null duration counts as 0 seconds.
        mTotalText.setText(getString(R.string.string_sport_total, Utils.getValue(_data.getCalories()),
                time(_data.getDuration() == null ? 0 : _data.getDuration())));
        addRows(R.string.string_daily_sport, _data.getDailyDataList());
        addRows(R.string.string_aerobic_sport, _data.getAerobicDataList());
        addRows(R.string.string_power_sport, _data.getPowerDataList());
        // When all three groups are null or empty, one no-data row with a null bean is added so
        // the list is not blank.
        if (mRows.isEmpty()) {
            addRow(null, getString(R.string.string_current_not_data));
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTexts));
    }

    /** 一组运动：有内容时先加一行组名 */
    protected void addRows(int pGroupName, List<BeanTodaySport> pList) {
        if (pList == null || pList.isEmpty()) {
            return;
        }
        // A group name of 0 means no header row; ActivityVenueSport passes 0 for its merged list.
        if (pGroupName != 0) {
            addRow(null, getString(pGroupName));
        }
        for (BeanTodaySport _sport : pList) {
            // The first field appears only when it is present, after two spaces; otherwise the
            // name is followed directly by calories.
            String _one = _sport.getFieldOne() == null ? "" : "  " + Utils.getValue(_sport.getFieldOne()) + _sport.getFieldOneUnit();
            addRow(_sport, _sport.getSportName() + _one + "  " + Utils.getValue(_sport.getCalories()) + getString(R.string.kcal)
                    + "  " + time(_sport.getDuration() == null ? 0 : _sport.getDuration()));
        }
    }

    protected void addRow(BeanTodaySport pSport, String pText) {
        // Both lists grow together, and they must stay index-aligned for clicks to reach the right
        // sport.
        mRows.add(pSport);
        mTexts.add(pText);
    }

    /** 秒数显示为 X小时Y分钟 */
    public static String time(long pSeconds) {
        // For 3725 seconds: 3725 / 3600 gives 1 hour, 3725 % 3600 is 125, and 125 / 60 gives 2
        // minutes, so 1小时2分钟; under an hour only minutes appear, and leftover seconds are dropped.
        long _hour = pSeconds / 3600;
        long _min = pSeconds % 3600 / 60;
        return (_hour > 0 ? _hour + "小时" : "") + _min + "分钟";
    }
}
