/*
 * Opens the sleep or consumption screen, taps its share button and checks the flag in the
 * preview's bundle: 4 for consumption and 2 for sleep. It then starts the preview and checks which
 * panel it shows. Sharing renders the preview to a file and opens the share screen. The last test
 * calls ShareGeneratePhotoUtils directly with a plain file in place of its folder. It checks that
 * the static isSaving flag drops after the failed save, so a second share gets through.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ScrollView;

import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.google.gson.JsonArray;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.ActivitySleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sportsconsumption.ActivitySportsConsumption;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.ShareGeneratePhotoUtils;
import com.synoro.digitalgymnastic.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/** A sleep or consumption summary previewed (weight: BodyCompositionTest), rendered to an image and handed to the share screen. */
@RunWith(RobolectricTestRunner.class)
public class SharePreviewActivityTest extends AppTestSupport {

    /** Taps the screen's share button and opens the preview it starts. */
    private SharePreviewActivity preview(Activity from, int shareButton, int flag) {
        from.findViewById(shareButton).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The flag sits inside a bundle stored under BUNDLE_NAME, not directly in the intent's
        // extras.
        assertEquals(flag, intent.getBundleExtra(SharePreviewActivity.BUNDLE_NAME).getInt(SharePreviewActivity.DATA_FLAG));
        return start(SharePreviewActivity.class, intent);
    }

    @Test
    public void consumptionDayIsRenderedAndHandedToTheShareSheet() {
        ActivitySportsConsumption c = start(ActivitySportsConsumption.class, new Intent());
        // The title reads "今天" once the day's data has loaded.
        waitFor(() -> text(c, R.id.title).equals("今天"));
        SharePreviewActivity p = preview(c, R.id.btn_share, 4);
        assertEquals("小明", text(p, R.id.tv_head_username));
        // The value is looked up inside the kcal block, because txt1_value is an id shared by the
        // repeated blocks.
        assertEquals("281", text(p.findViewById(R.id.layout_consumption_kcal), R.id.txt1_value));
        assertEquals(View.GONE, p.findViewById(R.id.ll_share_sleep_container).getVisibility());

        p.findViewById(R.id.button_share).performClick();
        waitForNextStarted();
        Intent share = nextStarted(SocialShareActivity.class);
        assertTrue(new File(share.getStringExtra("filePath")).length() > 0);
    }

    @Test
    public void sleepWeekIsPreviewedWithTheSleepPanel() {
        ActivitySleepRecord s = start(ActivitySleepRecord.class, new Intent());
        waitFor(() -> text(s, R.id.title).equals("今天"));
        s.findViewById(R.id.sleep_rb_week).performClick();
        // The week's title is a date range, so it contains a dash once loaded.
        waitFor(() -> text(s, R.id.title).contains("-"));
        SharePreviewActivity p = preview(s, R.id.btn_share, 2);
        // The preview copies the record screen's sleep-quality text as it is.
        assertEquals(text(s, R.id.tv_sleep_quality), text(p, R.id.tv_sleep_quality));
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_sleep).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.ll_consumption).getVisibility());
    }

    @Test
    public void adviceWithAnEmptyLastContentIsPreviewed() {
        JsonArray advice = new JsonArray();
        // Each advice string holds three "title#content#" pairs, and the last content is empty.
        for (int q = 0; q < 4; q++) advice.add("睡眠评价#睡眠基本充足##作息建议#早睡##运动建议#");
        server.data().texts.add("sleepAdvice", advice);
        ActivitySleepRecord s = start(ActivitySleepRecord.class, new Intent());
        waitFor(() -> text(s, R.id.title).equals("今天"));
        s.findViewById(R.id.sleep_rb_week).performClick();
        waitFor(() -> text(s, R.id.title).contains("-"));
        SharePreviewActivity p = preview(s, R.id.btn_share, 2);
        assertEquals("运动建议", text(p, R.id.tv_analysis_title3));
        // The empty last content must show as an empty label with its title kept in place.
        assertEquals("", text(p, R.id.tv_analysis_content3));
    }

    @Test
    public void aShareWhosePictureWasNotSavedLetsTheNextShareThrough() throws Exception {
        Activity screen = start(Activity.class, new Intent());
        // The pictures' folder is the app name plus "/分享" under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), Utils.getAppName() + "/分享");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the pictures' folder goes: the picture is not saved
        // SharePhoto renders the static mContentView, so a blank ScrollView is set first.
        ShareGeneratePhotoUtils.mContentView = new ScrollView(screen);
        Customer me = LocalDataUtils.readCustomer(screen);
        ShareGeneratePhotoUtils.SharePhoto(screen, new ArrayList<>(), me, "0");
        waitFor(() -> !ShareGeneratePhotoUtils.isSaving);
        // A save that failed must not open the share screen.
        assertNull(nextStarted());
        // Removing the file lets the second share create the folder and save the picture.
        assertTrue(folder.delete());
        ShareGeneratePhotoUtils.SharePhoto(screen, new ArrayList<>(), me, "0");
        waitForNextStarted();
        nextStarted(SocialShareActivity.class);
    }
}
