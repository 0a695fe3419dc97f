package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.FragmentData;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.FragmentDataTest;
import com.synoro.digitalgymnastic.server.GymServer;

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

/** The screens a day page opens: one sport's records, the venue sport and all of a day's sports. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTodaySportTest {
    private GymServer server;
    private ActivityController<MainActivity> main;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        main = FragmentDataTest.openDataTab();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        FragmentDataTest.close(main);
        server.stop();
    }

    /** Clicks a view on the day page shown and starts the screen it asks for, as the host would. */
    private Activity follow(int viewId) {
        FragmentData data = FragmentData.newInstance();
        data.getmAllList().get(data.getmSportDataViewPager().getCurrentItem()).getView().findViewById(viewId).performClick();
        Intent next = shadowOf((Activity) main.get()).getNextStartedActivity();
        return start(next);
    }

    private Activity start(Intent intent) {
        ActivityController<?> c = Robolectric.buildActivity(type(intent), intent).setup();
        controllers.add(c);
        Activity a = (Activity) c.get();
        FragmentDataTest.waitFor(() -> ((ListView) a.findViewById(R.id.id_list)).getAdapter() != null);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> type(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void middleAreaOpensTheFirstSportsRecords() {
        Activity record = follow(R.id.id_one_day_top_fragment);
        assertEquals(2, record.getIntent().getIntExtra("Sport_Type", 0));
        assertTrue(text(record, R.id.title).endsWith("步行运动记录"));
        assertTrue(text(record, R.id.id_total_text).startsWith("6230步  4.4公里  186千卡"));
        assertEquals(1, ((ListView) record.findViewById(R.id.id_list)).getAdapter().getCount());
    }

    @Test
    public void venuePanelOpensThatDaysVenueSport() {
        FragmentData data = FragmentData.newInstance();
        data.getmSportDataViewPager().setCurrentItem(5);
        FragmentDataTest.waitFor(() -> "昨天".equals(FragmentDataTest.text(R.id.title)));
        Activity venue = follow(R.id.id_changguan_sprot_layout);
        assertEquals("1次 消耗420千卡 时长1小时0分钟", text(venue, R.id.id_total_text));
        assertEquals(1, ((ListView) venue.findViewById(R.id.id_list)).getAdapter().getCount());
    }

    @Test
    public void allSportsListsTheDayAndOpensASportsRecords() {
        long today = ((com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayData.Fragment4OneSportDay) FragmentData.newInstance()
                .getmAllList().get(6)).getmDataEntity().getDateTime();
        Activity all = start(new Intent(RuntimeEnvironment.getApplication(), ActivityTodaySport.class).putExtra("Date", today));
        ListView list = (ListView) all.findViewById(R.id.id_list);
        assertEquals("日常运动", list.getAdapter().getItem(0));
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith("步行  6230步  186千卡"));

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(ActivityTodayItemSportRecord.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("Sport_Type", 0));
        assertEquals(today, next.getLongExtra("Date", 0));
    }
}
