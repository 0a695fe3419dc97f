/*
 * Tests the heart-rate detail screen, which loads a session by its rateID extra, keeps the last
 * loaded session, and shows it again when the id is -1. A non-empty evaluation text is the sign
 * that a load has finished. The title's right button opens the history list, and each of its rows
 * opens the detail for its own session.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorletix.enterprisedigital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A heart-rate session's detail, its stored copy, and the sessions list its title button opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHeartRateDetailTest extends AppTestSupport {

    private ActivityHeartRateDetail detail(long rateId) {
        return start(ActivityHeartRateDetail.class, new Intent().putExtra("rateID", rateId));
    }

    @Test
    public void sessionShowsItsZonesAndDurationThenHistoryOpensAnother() {
        ActivityHeartRateDetail a = detail(301);
        waitFor(() -> text(a, R.id.tv_evaluate_heart).length() > 0);
        // 1800 seconds: 0 hours 30 minutes
        assertEquals("00", text(a, R.id.tv_sport_time_hour));
        assertEquals("30", text(a, R.id.tv_sport_time_minute));
        // This session's zones fill a single child of ll_group.
        assertEquals(1, ((android.widget.LinearLayout) a.findViewById(R.id.ll_group)).getChildCount());

        a.findViewById(R.id.tv_right).performClick();
        Intent next = nextStarted(ActivityHeartRateHistory.class);
        ActivityHeartRateHistory h = start(ActivityHeartRateHistory.class, next);
        ListView list = h.findViewById(R.id.lv_heart_history);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the second session, and its id 302 goes out as the rateID extra.
        shadowOf(list).performItemClick(1);
        assertEquals(302, shadowOf(h).getNextStartedActivity().getLongExtra("rateID", -1));
    }

    @Test
    public void fiftyNineAndAHalfMinutesShowAsOneHour() {
        // 3570 seconds is 59.5 minutes; the screen rounds that to 60 minutes, which carries into
        // the hour, so it shows 01 and 00.
        server.data().find(server.data().heartRates, "rateId", 303).addProperty("duration", 3570);
        ActivityHeartRateDetail a = detail(303);
        waitFor(() -> text(a, R.id.tv_evaluate_heart).length() > 0);
        assertEquals("01", text(a, R.id.tv_sport_time_hour));
        assertEquals("00", text(a, R.id.tv_sport_time_minute));
    }

    @Test
    public void noIdShowsTheStoredCopyAndAFailureTheEmptyTip() {
        ActivityHeartRateDetail empty = detail(-1);
        // With -1 and nothing stored yet, the empty tip shows at once, with no wait.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_evaluate_empty).getVisibility());

        ActivityHeartRateDetail a = detail(303);
        waitFor(() -> text(a, R.id.tv_evaluate_heart).length() > 0);
        // An id of -1 now brings back the copy stored by loading session 303, including its
        // 40-minute duration.
        ActivityHeartRateDetail stored = detail(-1);
        assertEquals(text(a, R.id.tv_evaluate_heart), text(stored, R.id.tv_evaluate_heart));
        assertEquals("40", text(stored, R.id.tv_sport_time_minute));

        ActivityHeartRateDetail missing = detail(999);
        // An id the server has no session for hides the evaluation and shows the empty tip.
        waitFor(() -> missing.findViewById(R.id.tv_evaluate_heart).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, missing.findViewById(R.id.tv_evaluate_empty).getVisibility());
    }
}
