package com.synoro.digitalgymnastic.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.EventAdapter.EventBus;
import com.squareup.otto.Subscribe;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.BeanDBSportData;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** BaseMvpDao against the backend stand-in: sport pages from the per-customer cache or the server. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpDaoTest {
    private GymServer server;
    private Context context;
    private final List<BaseEvent<?, ?>> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.login(context);
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onEvent(BaseEvent<?, ?> event) {
        events.add(event);
    }

    private Bean4SportData page(int index, boolean refresh) {
        events.clear();
        new BaseMvpDao(context).getSportDataFromTo(index, refresh);
        AppTestSupport.waitFor(() -> !events.isEmpty());
        assertEquals(EventId.EVENT_ID_SUCCESS, events.get(0).getCurrAction());
        return (Bean4SportData) events.get(0).getBean();
    }

    @Test
    public void sportPagesComeFromTheCustomersCacheOrTheServer() {
        BeanDBSportData cached = new BeanDBSportData();
        cached.setPage_index(1);
        cached.setCus_id("88");
        cached.setJson("{\"pageIndex\":1,\"total\":99,\"dataList\":[]}");
        DBManager.getIntance(context, "88").saveOrupdateAll(Collections.singletonList(cached));

        assertEquals(99, page(1, true).getTotal());
        // no cached page 2, and no refresh from cache when pRefresh is false: both ask the server
        assertEquals(2, page(2, true).getPageIndex());
        assertEquals(7, page(1, false).getDataList().size());
    }

}
