/*
 * Covers the venue list screen. The start helper opens ActivityVenuesList and waits until the
 * adapter count and the laid-out row count both equal the expected number of items. A member sees
 * one venue, and opening it passes the venue page URL and sets the application's gym_custId. With
 * the members cleared, the list shows a header followed by every venue.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The venue list, its no-venue header, and opening a venue's page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVenuesListTest extends AppTestSupport {
    private ActivityVenuesList a;

    /**
     * Both counts must match, so getChildAt can be used safely on every expected row.
     */
    private RecyclerView start(int items) {
        a = start(ActivityVenuesList.class, new Intent());
        RecyclerView list = a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == items && list.getChildCount() == items);
        return list;
    }

    @Test
    public void aMemberSeesTheirVenueAndOpensItsPage() {
        RecyclerView list = start(1);
        assertEquals("场馆列表", text(a, R.id.title));
        assertEquals("星河健身(望京店)", text(list.getChildAt(0), R.id.name));
        list.getChildAt(0).performClick();
        Intent page = nextStarted(ActivityWebViewToHtml.class);
        assertEquals(server.baseUrl() + "gym-web/venue/1.html", page.getStringExtra("load_url"));
        assertTrue(page.getBooleanExtra("display_title", false));
        // Opening the venue also stores its customer id, 501, in the static gym_custId.
        assertEquals(501L, HikoDigitalgyApplication.gym_custId);
    }

    @Test
    public void withoutAVenueAllVenuesShowBelowTheHeader() {
        // With no members left, the header takes item 0 and the venues follow it, so index 3 is
        // the last venue row.
        server.data().members.clear();
        RecyclerView list = start(4);
        assertEquals("您还没有加入场馆，为您推荐以下场馆", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("悦动健身工作室", text(list.getChildAt(3), R.id.name));
    }
}
