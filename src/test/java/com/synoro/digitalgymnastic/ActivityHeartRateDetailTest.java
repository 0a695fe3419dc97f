package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.Gson;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.server.GymServer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Job 38: a heart-rate session's detail, its stored copy, and the sessions list its title button opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHeartRateDetailTest {
    private GymServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        LocalDataUtils.saveCustomer(context, new Gson().fromJson(
                "{\"id\":\"88\",\"loginToken\":\"seed-token-88\",\"gender\":\"1\",\"year\":\"1990\"}", Customer.class));
        LocalDataUtils.saveLoginInfo(context, true);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        server.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private ActivityHeartRateDetail detail(long rateId) {
        return start(ActivityHeartRateDetail.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityHeartRateDetail.class).putExtra("rateID", rateId));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void sessionShowsItsZonesAndDurationThenHistoryOpensAnother() {
        ActivityHeartRateDetail a = detail(301);
        AppTestSupport.waitFor(() -> text(a, R.id.tv_evaluate_heart).length() > 0);
        // 1800 seconds: 0 hours 30 minutes
        assertEquals("00", text(a, R.id.tv_sport_time_hour));
        assertEquals("30", text(a, R.id.tv_sport_time_minute));
        assertEquals(1, ((android.widget.LinearLayout) a.findViewById(R.id.ll_group)).getChildCount());

        a.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityHeartRateHistory.class.getName(), next.getComponent().getClassName());
        ActivityHeartRateHistory h = start(ActivityHeartRateHistory.class, next);
        ListView list = h.findViewById(R.id.lv_heart_history);
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(302, shadowOf(h).getNextStartedActivity().getLongExtra("rateID", -1));
    }

    @Test
    public void noIdShowsTheStoredCopyAndAFailureTheEmptyTip() {
        ActivityHeartRateDetail empty = detail(-1);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_evaluate_empty).getVisibility());

        ActivityHeartRateDetail a = detail(303);
        AppTestSupport.waitFor(() -> text(a, R.id.tv_evaluate_heart).length() > 0);
        ActivityHeartRateDetail stored = detail(-1);
        assertEquals(text(a, R.id.tv_evaluate_heart), text(stored, R.id.tv_evaluate_heart));
        assertEquals("40", text(stored, R.id.tv_sport_time_minute));

        ActivityHeartRateDetail missing = detail(999);
        AppTestSupport.waitFor(() -> missing.findViewById(R.id.tv_evaluate_heart).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.tv_evaluate_empty).getVisibility());
    }
}
