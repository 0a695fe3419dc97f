/*
 * Tests the request layers against the test server. The test registers itself on the EventBus and
 * records every BaseEvent. page clears them, asks BaseMvpDao for a sport page, waits, and returns
 * the bean of the first event, which must be a success. A second test drives BaseDao with an
 * INetResult that records its calls, first with a valid token and then after the server's tokens
 * are cleared.
 */
package com.synoro.digitalgymnastic.request;

import static org.junit.Assert.assertEquals;

import com.android.EventAdapter.EventBus;
import com.squareup.otto.Subscribe;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.lidroid.xutils.http.ResponseInfo;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.entitiy.DeviceType;
import com.synoro.digitalgymnastic.http.INetResult;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.BeanDBSportData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The request layers against the backend stand-in: BaseMvpDao's cached sport pages and a BaseDao call. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpDaoTest extends AppTestSupport {
    private final List<BaseEvent<?, ?>> events = new ArrayList<>();

    @Before
    public void listen() {
        // Registering before each test and unregistering after keeps one test's events out of the
        // next one's list.
        EventBus.getInstance().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseEvent<?, ?> event) {
        events.add(event);
    }

    private Bean4SportData page(int index, boolean refresh) {
        events.clear();
        // The page arrives asynchronously as an event, so the wait below is needed before reading
        // it.
        new BaseMvpDao(app).getSportDataFromTo(index, refresh);
        waitFor(() -> !events.isEmpty());
        assertEquals(EventId.EVENT_ID_SUCCESS, events.get(0).getCurrAction());
        return (Bean4SportData) events.get(0).getBean();
    }

    @Test
    public void sportPagesComeFromTheCustomersCacheOrTheServer() {
        // Seeds page 1 for customer "88" with a total of 99 and no days, so a reply carrying 99
        // shows it came from the cache.
        BeanDBSportData cached = new BeanDBSportData();
        cached.setPage_index(1);
        cached.setCus_id("88");
        cached.setJson("{\"pageIndex\":1,\"total\":99,\"dataList\":[]}");
        DBManager.getIntance(app, "88").saveOrupdateAll(Collections.singletonList(cached));

        assertEquals(99, page(1, true).getTotal());
        // no cached page 2, and no refresh from cache when pRefresh is false: both ask the server
        assertEquals(2, page(2, true).getPageIndex());
        // With pRefresh false, page 1 comes from the server with seven days despite the cached
        // copy.
        assertEquals(7, page(1, false).getDataList().size());
    }

    @Test
    public void baseDaoHandsItsResultToItsCallerOrRefuses() {
        List<String> calls = new ArrayList<>();
        INetResult result = new INetResult() {
            public void onRequestSuccess(int requestCode) {
                calls.add("ok " + requestCode);
            }

            public void onRequestFaild(String errorNo, String errorMessage) {
                calls.add("fail " + errorNo);
            }

            public void onRequestSuccess(ResponseInfo responseInfo) {
            }

            public void onResponseReceived(int requestCode) {
            }
        };
        BaseDao dao = new BaseDao(result, app);
        // A successful getDeviceAll(3) reports request code 129 to the caller.
        dao.getDeviceAll(3);
        waitFor(() -> !calls.isEmpty());
        assertEquals("ok 129", calls.get(0));
        // getDeviceType then splits the devices over three lists whose sizes add up to the
        // server's device count.
        DeviceType devices = dao.getDeviceType();
        assertEquals(server.data().devices.size(),
                devices.dailyDeviceList.size() + devices.aerobicDeviceList.size() + devices.powerDeviceList.size());

        calls.clear();
        // Clearing the server's tokens makes it refuse the call, which reaches onRequestFaild with
        // errorNo "1".
        server.data().tokens.clear();
        new BaseDao(result, app).getDeviceAll(3);
        waitFor(() -> !calls.isEmpty());
        assertEquals("fail 1", calls.get(0));
    }
}
