package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.server.GymServer;
import com.synoro.digitalgymnastic.utils.FileUtil;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs 48-49: the equipment grids and an equipment's detail with its video. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAerobicExerciseNewTest {
    private GymServer server;
    private Context context;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.login(context);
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

    private ActivityAerobicExerciseNew grid(int type) {
        ActivityAerobicExerciseNew a = start(ActivityAerobicExerciseNew.class,
                new Intent(context, ActivityAerobicExerciseNew.class).putExtra("device_type", type));
        AppTestSupport.waitFor(() -> a.findViewById(R.id.msrv).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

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
        ListView oxygen = list(a, R.id.mlv_oxygen);
        // three aerobic machines: two rows, the second with only its left cell
        assertEquals(2, oxygen.getAdapter().getCount());
        View second = oxygen.getChildAt(1);
        assertEquals("动感单车", ((TextView) second.findViewById(R.id.tv_first)).getText().toString());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.id_right_layout).getVisibility());

        oxygen.getChildAt(0).findViewById(R.id.id_right_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityPlanAction.class.getName(), next.getComponent().getClassName());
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
        String path = FileUtil.getStoragePathIfMounted(context) + "/videos/51_sd.mp4.nomedia";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));

        ActivityPlanAction a = start(ActivityPlanAction.class, new Intent(context, ActivityPlanAction.class)
                .putExtra("oncesporttype", 51).putExtra("oncesportname", "跑步机"));
        AppTestSupport.waitFor(() -> a.findViewById(R.id.tv_video_action).getVisibility() == View.VISIBLE);
        assertEquals("跑步机", text(a, R.id.tv_action_name));
        assertEquals("膝关节、踝关节", text(a, R.id.tv_hurt_content));
        assertEquals(View.GONE, a.findViewById(R.id.roundProgressBar).getVisibility());
        assertTrue(new File(path).isFile());
        assertEquals(640, UtilsSharePreference.getInstance().getVideoWidth());
    }

    @Test
    public void anUnknownActionShowsTheRetryPanel() {
        ActivityPlanAction a = start(ActivityPlanAction.class, new Intent(context, ActivityPlanAction.class)
                .putExtra("oncesporttype", 99));
        AppTestSupport.waitFor(() -> a.findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.sl_group_action).getVisibility());
    }
}
