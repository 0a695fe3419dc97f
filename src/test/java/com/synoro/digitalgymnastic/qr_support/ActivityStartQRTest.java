/*
 * Tests the QR entry screen, which starts CustomScanAct for a result as soon as it opens. scan
 * answers that request with a scanned text, or with a cancellation when text is null. A venue code
 * checks in on the server and opens the venue page, unknown text shows the invalid message with
 * the screen left open, and a cancel closes the screen.
 */
package com.synoro.digitalgymnastic.qr_support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.zxing.client.android.Intents;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The scanner opens, and the host's camera hands the scanned text back as its result. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStartQRTest extends AppTestSupport {
    private ActivityStartQR a;

    @Before
    public void openTheScanner() {
        a = start(ActivityStartQR.class, new Intent());
    }

    /** What the capture screen returns: the text (RESULT_OK) or nothing (cancelled). */
    private ActivityStartQR scan(String text) {
        ShadowActivity.IntentForResult scanner = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CustomScanAct.class.getName(), scanner.intent.getComponent().getClassName());
        // Null text gives RESULT_CANCELED with no data; any other text gives RESULT_OK carrying
        // the text and format "QR_CODE" under zxing's Intents.Scan keys.
        shadowOf(a).receiveResult(scanner.intent, text == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                text == null ? null : new Intent().putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        return a;
    }

    @Test
    public void aVenueCodeChecksInAndOpensItsPage() {
        ActivityStartQR a = scan("GYM-VENUE-1");
        // The screen finishes after starting the venue page.
        waitFor(a::isFinishing);
        Intent page = nextStarted(ActivityWebViewToHtml.class);
        assertTrue(page.getStringExtra("load_url").endsWith("gym-web/venue/1.html"));
        assertTrue(page.getBooleanExtra("display_title", false));
        // The latest check-in on the server carries venueId 1, the number in "GYM-VENUE-1".
        assertEquals(1, server.data().checkins.get(server.data().checkins.size() - 1).get("venueId").getAsInt());
    }

    @Test
    public void anUnknownCodeSaysInvalid() {
        ActivityStartQR a = scan("hello");
        TextView tip = (TextView) a.findViewById(R.id.id_qr_show_message);
        waitFor(() -> "无效二维码".equals(tip.getText().toString()));
        // An invalid code leaves the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void cancellingTheScanClosesTheScreen() {
        // A cancel finishes the screen at once, so no wait is needed.
        assertTrue(scan(null).isFinishing());
    }
}
