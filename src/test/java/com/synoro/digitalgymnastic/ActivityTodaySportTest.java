/*
 * Tests the screens the data tab's day pages open: one sport's records, the venue sport records
 * and the list of a day's sports. openDataTab() runs before each test and keeps the MainActivity
 * controller, because the intents a day page starts are recorded on that host activity. follow()
 * clicks a view, takes the intent from the host and starts its target through start(Intent). That
 * method resolves the class by name and waits until the screen's list has an adapter.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.FragmentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screens a day page opens: one sport's records, the venue sport and all of a day's sports. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTodaySportTest extends AppTestSupport {
    private ActivityController<MainActivity> main;

    @Before
    public void openTheDataTab() {
        main = openDataTab();
    }

    /** Clicks a view on the day page shown and starts the screen it asks for, as the host would. */
    private Activity follow(int viewId) {
        dayPage().findViewById(viewId).performClick();
        // The day page sits in a fragment, so the intent it starts is read from the host
        // activity's shadow.
        return start(shadowOf((Activity) main.get()).getNextStartedActivity());
    }

    private Activity start(Intent intent) {
        Activity a = start(type(intent), intent);
        waitForPager(() -> ((ListView) a.findViewById(R.id.id_list)).getAdapter() != null);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> type(Intent intent) {
        try {
            // A component that names a missing class becomes an AssertionError, which fails the
            // test instead of making each caller handle the checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void middleAreaOpensTheFirstSportsRecords() {
        Activity record = follow(R.id.id_one_day_top_fragment);
        assertEquals(2, record.getIntent().getIntExtra("Sport_Type", 0));
        assertTrue(text(record, R.id.title).endsWith("步行运动记录"));
        // The total line opens with the day's steps, distance and calories for walking.
        assertTrue(text(record, R.id.id_total_text).startsWith("6230步  4.4公里  186千卡"));
        assertEquals(1, ((ListView) record.findViewById(R.id.id_list)).getAdapter().getCount());
    }

    @Test
    public void tappingARecordRowOpensNothing() {
        Activity record = follow(R.id.id_one_day_top_fragment);
        shadowOf((ListView) record.findViewById(R.id.id_list)).performItemClick(0);
        // Record rows start no screen, so nothing is queued.
        assertNull(nextStarted());
    }

    @Test
    public void venuePanelOpensThatDaysVenueSport() {
        FragmentData data = FragmentData.newInstance();
        // Moving the pager to item 5 and waiting for its title brings the previous day's page to
        // the front before the venue panel is clicked.
        data.getmSportDataViewPager().setCurrentItem(5);
        waitForPager(() -> "昨天".equals(dayPageText(R.id.title)));
        Activity venue = follow(R.id.id_changguan_sprot_layout);
        assertEquals("1次 消耗420千卡 时长1小时0分钟", text(venue, R.id.id_total_text));
        assertEquals(1, ((ListView) venue.findViewById(R.id.id_list)).getAdapter().getCount());
    }

    @Test
    public void allSportsListsTheDayAndOpensASportsRecords() {
        long today = ((com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayData.Fragment4OneSportDay) FragmentData.newInstance()
                .getmAllList().get(6)).getmDataEntity().getDateTime();
        Activity all = start(new Intent(app, ActivityTodaySport.class).putExtra("Date", today));
        ListView list = (ListView) all.findViewById(R.id.id_list);
        // Item 0 is a section header string and item 1 is the walking row; clicking that row
        // starts the record screen for sport type 2 with the same date.
        assertEquals("日常运动", list.getAdapter().getItem(0));
        assertTrue(((String) list.getAdapter().getItem(1)).startsWith("步行  6230步  186千卡"));

        shadowOf(list).performItemClick(1);
        Intent next = nextStarted(ActivityTodayItemSportRecord.class);
        assertEquals(2, next.getIntExtra("Sport_Type", 0));
        assertEquals(today, next.getLongExtra("Date", 0));
    }
}
