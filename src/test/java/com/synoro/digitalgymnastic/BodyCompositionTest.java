/*
 * Drives the body-composition overview screen against the local backend that AppTestSupport starts
 * with customer 88 logged in, reading both what the screen shows and what the server stored. Most
 * tests go through overview(), which starts the screen and waits for the server's reply to be
 * applied. Some tests reshape the server's body records before opening the screen, by clearing
 * them or adding one, so that the screen loads the changed data. Screens the app asks to start are
 * taken with nextStarted and started by hand, so each follow-on screen runs with the exact intent
 * the app built.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synoro.digitalgymnastic.activity.bound.ActivityBoundScale;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.synoro.digitalgymnastic.view.HomeBodyDataV14;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/** The body-composition overview, re-measuring the weight, a metric's explanation, sharing. */
@RunWith(RobolectricTestRunner.class)
public class BodyCompositionTest extends AppTestSupport {

    /**
     * The reply arrives after start returns, so tv_standWeight turning non-empty is the sign that
     * the measurement has been applied; asserting earlier would read empty views.
     */
    private BodyCheckFragmentV14 overview() {
        BodyCheckFragmentV14 a = start(BodyCheckFragmentV14.class, new Intent());
        waitFor(() -> text(a, R.id.tv_standWeight).length() > 0);
        return a;
    }

    @Test
    public void overviewShowsTheLatestMeasurementAndOpensAMetricsExplanation() {
        BodyCheckFragmentV14 a = overview();
        // The expected title is computed from yesterday rather than fixed, because the seeded
        // latest measurement is dated the day before the run; month and day carry no leading
        // zeros, e.g. 3月5日.
        LocalDate day = LocalDate.now().minusDays(1);
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日", text(a, R.id.tv_title));
        assertEquals("全国用户平均得分：75分", text(a, R.id.tv_standWeight));
        // body fat 21.6% and water 54.8% are outside their normal ranges, the other six inside
        assertEquals("6", text(a, R.id.tv_qualification));
        assertEquals("2", text(a, R.id.tv_disqualification));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_share).getVisibility());
        ListView list = a.findViewById(R.id.lv_body);
        // Eight rows, the two out-of-range metrics plus the six in range, match the two counts
        // above.
        assertEquals(8, list.getAdapter().getCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_group).getHeight() > 0); // the range bar shows
        // the unqualified metrics come first: a tap on the first row explains body fat (type 9)
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_tizhong).performClick();
        // getView builds a fresh row for position 0 rather than reading a laid-out child; its
        // click asks the system for the explanation screen, which is taken off the list and
        // checked by class.
        Intent next = nextStarted(ActivityBodyExplainDetail.class);
        // The explanation screen gets the row's own intent, so it asks the server about whatever
        // metric type the row put there.
        ActivityBodyExplainDetail e = start(ActivityBodyExplainDetail.class, next);
        waitFor(() -> text(e, R.id.tv_body).length() > 0);
        assertEquals("体脂率", text(e, R.id.tv_body));
        assertTrue(text(e, R.id.tv_body_explain).length() > 0);
    }

    @Test
    public void aMeasurementInOctoberKeepsTheTensOfTheDay() {
        // Replaces every record of the customer with one dated 15 October that holds only a weight
        // (key 8), so the title must keep the 1 of the month 10 and of the day 15.
        server.data().bodies.clear();
        server.data().bodies.add(JsonParser.parseString("{\"custId\": 88, \"date\": \"2016-10-15\", \"time\": \"08:00\", \"values\": {\"8\": 70.5}}").getAsJsonObject());
        assertEquals("10月15日", text(overview(), R.id.tv_title));
    }

    @Test
    public void anUnknownMetricShowsTheServersMessage() {
        // Type 3 is requested directly, with no overview; the server answers with a message
        // instead of a metric, which shows as a toast while the name stays empty.
        ActivityBodyExplainDetail e = start(ActivityBodyExplainDetail.class, new Intent().putExtra("type", 3));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有该身体指标", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(e, R.id.tv_body));
    }

    @Test
    public void withoutAMeasurementTheOverviewOffersNoShare() {
        // With no body records the overview shows its unscanned footer and hides share, the
        // qualification counts and every list row.
        server.data().bodies.clear();
        BodyCheckFragmentV14 a = overview();
        assertEquals(View.VISIBLE, a.findViewById(R.id.unscanned_bottom).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_group_qualification).getVisibility());
        assertEquals(0, ((ListView) a.findViewById(R.id.lv_body)).getAdapter().getCount());
    }

    @Test
    public void aWeightEnteredByHandIsSavedAndTheOverviewReloads() {
        BodyCheckFragmentV14 a = overview();
        // a weight entered earlier in the same minute gives way to the one entered now
        server.data().bodies.add(JsonParser.parseString("{\"custId\": 88, \"date\": \"" + LocalDate.now() + "\", \"time\": \""
                + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")) + "\", \"values\": {\"8\": 60.0}}").getAsJsonObject());
        // The add-weight button opens a choice dialog; the latest dialog is that one.
        a.findViewById(R.id.iv_body_addweight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_tizhongcheng).performClick(); // labelled 手动输入
        // The manual choice starts the personal-information screen for a result with request code
        // 666; the same intent is later used to hand result 888 back.
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PersonalInformationActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(666, forResult.requestCode);

        PersonalInformationActivity p = start(PersonalInformationActivity.class, forResult.intent);
        // Saving with both fields empty stops at a toast asking for the weight.
        p.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());
        ((TextView) p.findViewById(R.id.et_height)).setText("175");
        ((TextView) p.findViewById(R.id.et_weight)).setText("80");
        // Height 175 and weight 80 are saved; the screen finishes itself with result 888 once the
        // server has answered.
        p.findViewById(R.id.btn_save).performClick();
        waitFor(p::isFinishing);
        assertEquals(888, shadowOf(p).getResultCode());
        // The newest record holds 80 under key 8 and, under key 1, 80 / 1.75² = 26.12 kept to one
        // decimal, 26.1.
        JsonObject saved = server.data().bodies.get(server.data().bodies.size() - 1).getAsJsonObject("values");
        assertEquals(80, saved.get("8").getAsDouble(), 0);
        assertEquals(26.1, saved.get("1").getAsDouble(), 0);

        // Result 888 makes the overview reload; the new record has two metrics out of range and
        // none in range, and the title moves to today.
        shadowOf(a).receiveResult(forResult.intent, 888, null);
        waitFor(() -> "2".equals(text(a, R.id.tv_disqualification)) && "0".equals(text(a, R.id.tv_qualification)));
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(a, R.id.tv_title));
    }

    @Test
    public void theScaleButtonBindsAFoundScaleAndTheGymButtonExplainsTheGym() {
        BodyCheckFragmentV14 a = overview();
        a.findViewById(R.id.iv_body_addweight).performClick();
        // The gym choice only asks for the gym screen; it is taken off the list and checked, not
        // started.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gymnasium).performClick();
        nextStarted(ActivityJianShenGuan.class);
        a.findViewById(R.id.iv_body_addweight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hand).performClick(); // labelled 体重秤测量
        Intent next = nextStarted(ActivityBoundScale.class);

        // Bluetooth is switched on before the scale screen starts, and the screen's first state is
        // the searching message.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        ActivityBoundScale s = start(ActivityBoundScale.class, next);
        assertEquals("正在搜索体脂秤，请站上秤面...", text(s, R.id.tv_state));
        // A device-found broadcast with one address puts that device in the list; tapping it
        // stores its address as the bound scale, shown in the state line, and unbinding clears the
        // stored address to an empty string.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:01")));
        waitFor(() -> ((ListView) s.findViewById(R.id.lv_devices)).getAdapter().getCount() == 1);
        ((ListView) s.findViewById(R.id.lv_devices)).performItemClick(null, 0, 0);
        assertEquals("AA:BB:CC:DD:EE:01", UtilsSharePreference.getInstance().getBodyFatMac());
        assertEquals("已绑定体脂秤：AA:BB:CC:DD:EE:01", text(s, R.id.tv_state));
        s.findViewById(R.id.btn_unbind).performClick();
        assertEquals("", UtilsSharePreference.getInstance().getBodyFatMac());
    }

    @Test
    public void shareHandsTheMeasurementToThePreviewAsFlag7() {
        BodyCheckFragmentV14 a = overview();
        // Share asks for the preview with the measurement in a bundle under BUNDLE_NAME.
        a.findViewById(R.id.btn_share).performClick();
        Intent next = nextStarted(SharePreviewActivity.class);
        Bundle bundle = next.getBundleExtra(SharePreviewActivity.BUNDLE_NAME);
        assertEquals(7, bundle.getInt(SharePreviewActivity.DATA_FLAG));
        HomeBodyDataV14 data = (HomeBodyDataV14) bundle.getSerializable(SharePreviewActivity.DATA_DETAILS);
        // The bundled score 90.0 and its two unqualified metrics are the same data the overview
        // showed.
        assertEquals("90.0", data.getScore());
        assertEquals(2, data.getUnqualifiedList().size());
        SharePreviewActivity w = start(SharePreviewActivity.class, next);
        // With flag 7 the preview heads with the bundled score, shows the weight block and hides
        // the chart container.
        assertEquals(data.getScore(), text(w, R.id.tv_head_weight_score));
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_weight).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_chart_container).getVisibility());
    }
}
