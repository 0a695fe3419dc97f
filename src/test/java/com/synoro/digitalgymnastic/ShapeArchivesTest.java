/*
 * Tests three screens of the first assessment: shape, archive and goal. Each screen passes the fat
 * band on as int extras — fatBottom, mFatTop/mFatBottom, fitTop and mSportGoal. The tests check
 * which values each screen hands to the next, and that the archive stores the shape on the server
 * and reuses it when opened without a band.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.dorletix.enterprisedigital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pick a body shape, see its archive from the server, the goal page's way there. */
@RunWith(RobolectricTestRunner.class)
public class ShapeArchivesTest extends AppTestSupport {

    @Test
    public void shapeIsPreselectedAndItsFatBandGoesToTheArchive() {
        // A fatBottom of 23 must preselect the second shape.
        ActivityBaseInfoShape a = start(ActivityBaseInfoShape.class, new Intent().putExtra("fatBottom", 23));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_shape2)).isChecked());
        a.findViewById(R.id.rb_shape4).performClick();
        assertEquals(a.getString(R.string.string_shape_desc_man_4), text(a, R.id.tv_shape_descrption));
        a.findViewById(R.id.btn_check_my_archives).performClick();
        Intent next = nextStarted(ActivityBaseInfoArchives.class);
        // Picking shape 4 turns the band into 14 to 17, whatever the preselected shape had.
        assertEquals(17, next.getIntExtra("mFatTop", 0));
        assertEquals(14, next.getIntExtra("mFatBottom", 0));
    }

    @Test
    public void archiveShowsTheServersAdviceAndLeadsToTheTests() {
        ActivityBaseInfoArchives a = start(ActivityBaseInfoArchives.class, new Intent().putExtra("mFatTop", 17).putExtra("mFatBottom", 14));
        waitFor(() -> text(a, R.id.tv_body_fat).length() > 0);
        // The server's body fat of 15 lies inside the 14–17 band that was passed in.
        assertEquals("15", text(a, R.id.tv_body_fat));
        assertTrue(text(a, R.id.tv_suggest).startsWith("我们的建议: 体脂正常"));
        // Opening the archive stores the band's lower bound on the server's customer shape.
        assertEquals(14, server.data().customers.get(0).getAsJsonObject("shape").get("fatBottom").getAsInt());
        // "继续上次测评" opens the archive without the fat band: the stored shape answers and is kept
        ActivityBaseInfoArchives again = start(ActivityBaseInfoArchives.class, new Intent());
        waitFor(() -> text(again, R.id.tv_body_fat).length() > 0);
        assertEquals("15", text(again, R.id.tv_body_fat));
        assertEquals(14, server.data().customers.get(0).getAsJsonObject("shape").get("fatBottom").getAsInt());
        // the @OnClick literal id is the "button" id
        assertEquals(2131560141, R.id.button);
        a.findViewById(R.id.button).performClick();
        Intent next = nextStarted(ActivityFitnessTestArchives.class);
        // The tests screen receives the band's top, 17, as fitTop.
        assertEquals(17, next.getIntExtra("fitTop", 0));
        // Going back reopens the shape screen with fatBottom 14, so it can preselect the matching
        // shape.
        a.onBackPressed();
        next = nextStarted(ActivityBaseInfoShape.class);
        assertEquals(14, next.getIntExtra("fatBottom", 0));
    }

    @Test
    public void goalRunsTheProgressScreenThenOpensTheArchive() {
        ActivityBaseInfoGoal a = start(ActivityBaseInfoGoal.class, new Intent().putExtra("mFatTop", 17).putExtra("mFatBottom", 14));
        a.findViewById(R.id.rb_goal3).performClick();
        a.findViewById(R.id.btn_check_my_archives).performClick();
        // The goal screen starts the progress screen for a result instead of opening the archive
        // directly.
        ShadowActivity.IntentForResult progress = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivityProgressBar.class.getName(), progress.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(progress.intent, Activity.RESULT_CANCELED, null);
        Intent next = nextStarted(ActivityBaseInfoArchives.class);
        // rb_goal3 is sent on as sport goal 3, with the band carried through unchanged.
        assertEquals(3, next.getIntExtra("mSportGoal", 0));
        assertEquals(14, next.getIntExtra("mFatBottom", 0));
        assertTrue(a.isFinishing());
    }
}
