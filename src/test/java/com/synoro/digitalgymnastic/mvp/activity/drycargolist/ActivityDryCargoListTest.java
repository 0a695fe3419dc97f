/*
 * Drives the fitness-article list against the test server. Tapping a row opens the article's page
 * and raises its view count, first on the server and then on the row; tapping the count opens the
 * viewers page for that article with the token. The list pages by ten: a swipe to the end loads
 * the next page until a toast says no more remain. A failed request, or starting while offline,
 * shows the no-network panel, and a connectivity broadcast once online brings the list back.
 */
package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The fitness-article list, its view counts, the viewers page and paging by 10. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDryCargoListTest extends AppTestSupport {
    private ActivityDryCargoList a;

    private RecyclerView start() {
        a = start(ActivityDryCargoList.class, new Intent());
        return (RecyclerView) a.findViewById(R.id.list);
    }

    @Test
    public void tapOpensTheArticleCountsTheViewAndTheCountOpensTheViewers() {
        RecyclerView list = start();
        // The seeded data has 6 articles, so the first page holds all of them; the wait also needs
        // a laid-out child before rows can be tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("热身不充分是跑步受伤的主要原因", text(row, R.id.detail));
        row.performClick();
        Intent page = nextStarted(ActivityWebViewToHtml.class);
        assertTrue(page.getStringExtra("load_url").endsWith("gym-web/app/promotion/hosa_1.html"));
        JsonObject article = server.data().find(server.data().articles, "id", 9);
        // The server's count for article 9 becomes 7 after the tap, and the row shows the new
        // value once the reply arrives.
        waitFor(() -> "7".equals(text(list.findViewHolderForAdapterPosition(0).itemView, R.id.viewCount)));
        assertEquals(7, article.get("viewCounts").getAsInt());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewCount).performClick();
        page = shadowOf(a).getNextStartedActivity();
        // The viewers page is addressed by the article's id, here 9, as healthId, followed by the
        // seeded token.
        assertTrue(page.getStringExtra("load_url").endsWith("gym-api/square/kanPerson?healthId=9&token=seed-token-88"));
        assertTrue(page.getBooleanExtra("open_window", false));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTenUntilAllAreShown() {
        // Ten copies of the first article with ids 100 to 109 give 16 articles in all: one page of
        // 10, then the remaining 6.
        for (int i = 0; i < 10; i++) {
            JsonObject article = server.data().articles.get(0).deepCopy();
            article.addProperty("id", 100 + i);
            article.addProperty("sortId", -i);
            server.data().articles.add(article);
        }
        RecyclerView list = start();
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        swipeToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 16);
        swipeToEnd(list);
        // A swipe past the last article loads nothing further and shows the toast instead.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRequestShowsTheNoNetworkPage() {
        // With the server stopped, the list request fails and the no-network panel replaces the
        // list.
        server.stop();
        RecyclerView list = start();
        View noNet = a.findViewById(R.id.rl_no_net);
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void openedOfflineTheListShowsOnceTheNetworkIsBack() {
        ReflectionHelpers.setStaticField(NetworkUtils.class, "connectivityManager", null); // this app's, not a past test's
        try {
            // A null active network makes the app see itself as offline when the list opens.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            RecyclerView list = start();
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_net).getVisibility());
            online();
            // The connectivity broadcast makes the screen load the list again after online() has
            // restored the network.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> list.getAdapter().getItemCount() == 6);
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.rl_no_net).getVisibility());
        } finally {
            // Cleared again so that later tests look up their own connectivity manager.
            ReflectionHelpers.setStaticField(NetworkUtils.class, "connectivityManager", null);
        }
    }
}
