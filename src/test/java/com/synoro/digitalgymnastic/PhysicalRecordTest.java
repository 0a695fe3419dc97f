/*
 * Tests the physical-test archive against the test server. The first test marks the customer's six
 * tests, opens the archive hub and passes the hub's own intent to the record screen. It then
 * claims a plan and follows the progress screen to the plan details, checking that the server
 * gained one body test and a current plan id. A claim with empty params is refused and leaves the
 * server unchanged. A past test shows its grades and is shared as a rendered image, while a page
 * share goes out as a title and link.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Archive the six results, claim the plan they give; a past test, its share image and page. */
@RunWith(RobolectricTestRunner.class)
public class PhysicalRecordTest extends AppTestSupport {

    @Before
    public void connect() {
        online();
    }

    @Test
    public void allSixDoneAreArchivedAndTheClaimedPlanOpens() {
        JsonObject me = server.data().customers.get(0);
        // Each of the six tests, keyed "0" to "5", gets a status. With this set the hub shows the
        // finish-all text and makes btn1 visible.
        me.add("test", JsonParser.parseString("{'0':{'status':2},'1':{'status':2},'2':{'status':1},'3':{'status':3},"
                + "'4':{'status':2},'5':{'status':1}}").getAsJsonObject());
        // The count is taken first so the claim can be checked to add exactly one body test.
        int tests = server.data().bodyTests.size();
        ActivityFitnessTestArchives hub = start(ActivityFitnessTestArchives.class, new Intent());
        waitFor(() -> hub.findViewById(R.id.btn1).getVisibility() == View.VISIBLE);
        assertEquals(hub.getString(R.string.string_finish_all_plan), text(hub, R.id.tv_archives_score));
        hub.findViewById(R.id.btn1).performClick();
        // The hub's intent is used unchanged, so the record screen receives the extras the hub
        // computed, beat among them.
        Intent archive = shadowOf(hub).getNextStartedActivity();

        ActivityPhysicalRecord a = start(ActivityPhysicalRecord.class, archive);
        // The six scores sum to 525, and 525 / 6 is 87.5, which the screen shows as 88.0.
        assertEquals("88.0", text(a, R.id.tv_score)); // (85+85+100+70+85+100)/6
        assertEquals(archive.getIntExtra("beat", -1) + "%", text(a, R.id.tv_beat));
        a.findViewById(R.id.btn1).performClick();
        // the claim's reply starts the progress screen (the hub's start is listed among those for a result too)
        waitFor(() -> {
            ShadowActivity.IntentForResult last = shadowOf(a).peekNextStartedActivityForResult();
            return last != null && last.intent.getComponent().getClassName().equals(ActivityProgressBar.class.getName());
        });
        ShadowActivity.IntentForResult progress = shadowOf(a).getNextStartedActivityForResult();
        // Both the new body test and the customer's currentPlanId must be on the server before the
        // progress screen is run.
        waitFor(() -> server.data().bodyTests.size() == tests + 1 && me.has("currentPlanId"));

        ActivityProgressBar bar = start(ActivityProgressBar.class, progress.intent);
        assertEquals(a.getString(R.string.string_fitness_plan_creating), text(bar, R.id.tv_hint));
        // The progress screen closes on its own once the plan is made.
        waitFor(bar::isFinishing);
        // Handing RESULT_CANCELED back under the progress intent is what makes the record screen
        // open the plan details and finish.
        shadowOf(a).receiveResult(progress.intent, Activity.RESULT_CANCELED, null);
        nextStarted(ActivityPlanDetails.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void claimBeforeAllSixAreDoneIsRefused() {
        int tests = server.data().bodyTests.size();
        // "{}" carries none of the six results, so the server must refuse the claim.
        ActivityPhysicalRecord a = start(ActivityPhysicalRecord.class, new Intent().putExtra("paramJson", "{}"));
        a.findViewById(R.id.btn1).performClick();
        waitFor(() -> "领取运动计划失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The button must stay clickable after a refusal so the claim can be tried again.
        assertTrue(a.findViewById(R.id.btn1).isClickable());
        assertEquals(tests, server.data().bodyTests.size());
    }

    @Test
    public void pastTestShowsItsGradesAndSharesItsImage() {
        ActivityFitnessTestDetail a = start(ActivityFitnessTestDetail.class, new Intent().putExtra("bodyId", 55L));
        // The score for body id 55 arrives from the server, so the test waits for it before
        // reading the other grades.
        waitFor(() -> text(a, R.id.tv_archives_score).equals("70"));
        assertEquals("击败了40%的人", text(a, R.id.tv_hit_people));
        assertEquals("良好", text(a, R.id.tv_ph_status));
        assertEquals("建议重点加强柔韧性训练", text(a, R.id.tv_our_advice));
        a.findViewById(R.id.tv_experience).performClick();
        // The experience link opens a page whose "url" extra is exactly the venue constant.
        assertEquals(HttpConnectUtils.body_test_experience_venue, shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        a.findViewById(R.id.btn_share).performClick();
        // The image is rendered off the click, so the test waits for the share screen to be
        // started.
        waitForNextStarted();
        Intent share = nextStarted(SocialShareActivity.class);
        assertTrue(new File(share.getStringExtra("filePath")).length() > 0);
        // the header (avatar, name) and footer are drawn above and below the page, not as 1-px stubs
        int page = ((ScrollView) a.findViewById(R.id.scrollView)).getChildAt(0).getHeight();
        // The image must exceed the page's height by more than 2 px, which rules out one-pixel
        // header and footer stubs.
        assertTrue(BitmapFactory.decodeFile(share.getStringExtra("filePath")).getHeight() > page + 2);

        SocialShareActivity s = start(SocialShareActivity.class, share);
        // The share screen starts a chooser, and the send intent it wraps is read from
        // EXTRA_INTENT.
        Intent send = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image goes out as a content URI rather than a file path.
        assertEquals("content", stream.getScheme());
        assertTrue(s.isFinishing());
    }

    @Test
    public void sharedPageGoesToTheShareSheetAsTitleAndLink() {
        SocialShareActivity s = start(SocialShareActivity.class, new Intent().putExtra("is_share_photo", false)
                .putExtra("page_title", "春季挑战赛").putExtra("share_url", "http://127.0.0.1/a.html"));
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the page title, a newline, then the URL.
        assertEquals("春季挑战赛\nhttp://127.0.0.1/a.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
