/*
 * Robolectric tests of the equipment grid screen and of the action-detail screen that a grid cell
 * opens. grid() starts the grid with a device_type extra and waits until the msrv view turns
 * visible, which is the sign that its lists are filled. list() then forces a layout so that row
 * views exist to inspect. The detail tests register the downloaded video's path with Robolectric's
 * media shadows before starting ActivityPlanAction, so the player can prepare that file, or fail
 * on it, when the screen opens it.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ListView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.utils.FileUtil;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** The equipment grids and an equipment's detail with its video. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAerobicExerciseNewTest extends AppTestSupport {

    private ActivityAerobicExerciseNew grid(int type) {
        ActivityAerobicExerciseNew a = start(ActivityAerobicExerciseNew.class, new Intent().putExtra("device_type", type));
        waitFor(() -> a.findViewById(R.id.msrv).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * A ListView creates child rows only during layout, so without measure and a layout of 1000 by
     * 5000 pixels getChildAt would return null; the tall box lets every row here be laid out.
     */
    private static ListView list(Activity a, int id) {
        ListView l = a.findViewById(id);
        l.measure(0, 0);
        l.layout(0, 0, 1000, 5000);
        return l;
    }

    @Test
    public void aerobicGridPairsTheEquipmentAndACellOpensItsDetail() {
        ActivityAerobicExerciseNew a = grid(1);
        assertEquals("有氧器械", text(a, R.id.title));
        assertEquals(View.GONE, a.findViewById(R.id.tv_oxygen_title).getVisibility());
        assertNull(list(a, R.id.mlv_power).getAdapter());
        // This list is read before list() lays it out again, so the check sees the height the
        // activity itself gave the list.
        ListView shown = a.findViewById(R.id.mlv_oxygen); // as the screen lays it out, the third machine's row shows whole
        assertTrue(shown.getChildAt(1) != null && shown.getChildAt(1).getBottom() <= shown.getHeight());
        ListView oxygen = list(a, R.id.mlv_oxygen);
        // three aerobic machines: two rows, the second with only its left cell
        assertEquals(2, oxygen.getAdapter().getCount());
        View second = oxygen.getChildAt(1);
        assertEquals("动感单车", text(second, R.id.tv_first));
        // The cell is INVISIBLE, not GONE, so the empty right cell still takes its space in the
        // row.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.id_right_layout).getVisibility());

        // In the paired layout the first row's right cell is the second machine, and the started
        // intent carries that machine's type and name.
        oxygen.getChildAt(0).findViewById(R.id.id_right_layout).performClick();
        Intent next = nextStarted(ActivityPlanAction.class);
        assertEquals(52, next.getIntExtra("oncesporttype", 0));
        assertEquals("椭圆机", next.getStringExtra("oncesportname"));
    }

    @Test
    public void bothGridsShowWithTheirHeadersWhenNoTypeIsGiven() {
        ActivityAerobicExerciseNew a = grid(0);
        assertEquals("场馆器械", text(a, R.id.title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_power_title).getVisibility());
        assertEquals(2, list(a, R.id.mlv_oxygen).getAdapter().getCount());
        assertEquals(2, list(a, R.id.mlv_power).getAdapter().getCount());
    }

    @Test
    public void detailShowsTheActionAndPlaysItsDownloadedVideo() {
        // the media framework's part for the downloaded file (standard-definition at this density)
        String path = FileUtil.getStoragePathIfMounted(app) + "/videos/51_sd.mp4.nomedia";
        // Width and height are served for the exact path the screen downloads to; the width is
        // later checked as saved to preferences.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // MediaInfo(1000, 0) declares a 1000 ms duration and no preparation delay, so the player
        // prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));

        ActivityPlanAction a = start(ActivityPlanAction.class, new Intent()
                .putExtra("oncesporttype", 51).putExtra("oncesportname", "跑步机"));
        // The action view turns visible once the video plays; by then the file is on disk and the
        // width read from its metadata is stored.
        waitFor(() -> a.findViewById(R.id.tv_video_action).getVisibility() == View.VISIBLE);
        assertEquals("跑步机", text(a, R.id.tv_action_name));
        assertEquals("膝关节、踝关节", text(a, R.id.tv_hurt_content));
        assertEquals(View.GONE, a.findViewById(R.id.roundProgressBar).getVisibility());
        assertTrue(new File(path).isFile());
        assertEquals(640, UtilsSharePreference.getInstance().getVideoWidth());
    }

    @Test
    public void aVideoThatWillNotPlayShowsTheRetryWhichDownloadsItAgain() {
        String path = FileUtil.getStoragePathIfMounted(app) + "/videos/51_sd.mp4.nomedia";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // With an exception registered, setDataSource on this path throws IOException, so playback
        // fails and the retry panel appears while the progress bar stays hidden.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unplayable"));
        ActivityPlanAction a = start(ActivityPlanAction.class, new Intent().putExtra("oncesporttype", 51));
        waitFor(() -> a.findViewById(R.id.ll_video_down_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.roundProgressBar).getVisibility());

        ShadowMediaPlayer.resetStaticState(); // the download that the retry fetches plays
        // resetStaticState clears the registered exception together with all media info, so the
        // info has to be added back before the retry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        a.findViewById(R.id.btn_down_again).performClick();
        waitFor(() -> a.findViewById(R.id.tv_video_action).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnknownActionShowsTheRetryPanel() {
        // 99 is an action type the server does not know, so the screen shows the no-network panel
        // and hides the action group.
        ActivityPlanAction a = start(ActivityPlanAction.class, new Intent().putExtra("oncesporttype", 99));
        waitFor(() -> a.findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.sl_group_action).getVisibility());
    }
}
