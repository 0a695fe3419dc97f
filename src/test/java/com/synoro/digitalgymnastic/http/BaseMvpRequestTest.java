/*
 * Checks how BaseMvpRequest.postRequest turns a server reply into an event on the shared EventBus.
 * A local HTTP server answers every path with the body and content type that the current test has
 * set, and this test registers itself on the bus to collect the events. The outcomes covered are
 * code 0 with an object in data, code 1, any other code or reply that is not JSON, and a JPEG
 * reply.
 */
package com.synoro.digitalgymnastic.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.android.EventAdapter.EventBus;
import com.lidroid.xutils.http.RequestParams;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.qr_support.BeanQRinfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** BaseMvpRequest.postRequest against a small server that answers what each test sets. */
@RunWith(RobolectricTestRunner.class)
public class BaseMvpRequestTest {
    private HttpServer server;
    /**
     * Read by the server's handler at request time, so post() sets it before each request.
     */
    private String contentType;
    private String body;
    private final List<BaseEvent<?, ?>> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the chosen port is read back when the app's
        // server address is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", contentType);
            // The body length is sent ahead of the body, so the full reply goes out with a fixed
            // content length.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppTestSupport.useServer("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Registering here lets onEvent collect every BaseEvent the request posts; tearDown
        // unregisters before the server stops.
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
        server.stop(0);
    }

    @Subscribe
    public void onEvent(BaseEvent<?, ?> event) {
        events.add(event);
    }

    /**
     * Sets the reply, clears earlier events, sends one request with task type 42 and waits for the
     * first event posted after it.
     */
    private BaseEvent<?, ?> post(String type, String reply) {
        contentType = type;
        body = reply;
        events.clear();
        // BaseMvpRequest is built through an empty anonymous subclass, and the reply is parsed
        // into BeanQRinfo.
        new BaseMvpRequest(RuntimeEnvironment.getApplication()) {
        }.postRequest("gym-api/x", new RequestParams(), 42, BeanQRinfo.class);
        AppTestSupport.waitFor(() -> !events.isEmpty());
        // The numeric task type 42 comes back on the event as the string "42".
        assertEquals("42", events.get(0).getTaskType());
        return events.get(0);
    }

    @Test
    public void codeZeroPostsSuccessWithParsedBean() {
        BaseEvent<?, ?> event = post("application/json", "{\"code\":0,\"data\":{\"url\":\"http://h/p\"}}");
        assertEquals(EventId.EVENT_ID_SUCCESS, event.getCurrAction());
        // The bean is parsed from the "data" object, so its url field becomes the bean's url.
        assertEquals("http://h/p", ((BeanQRinfo) event.getBean()).getUrl());
    }

    @Test
    public void codeOnePostsRelogin() {
        assertEquals(EventId.EVENT_ID_NEED_RELOGIN, post("application/json", "{\"code\":1}").getCurrAction());
    }

    @Test
    public void otherCodesAndNonJsonPostFailure() {
        assertEquals(EventId.EVENT_ID_FAILED, post("application/json", "{\"code\":5,\"message\":\"x\"}").getCurrAction());
        assertEquals(EventId.EVENT_ID_FAILED, post("text/html", "<html/>").getCurrAction());
        // A code of 0 still fails when "data" is an array rather than an object that BeanQRinfo
        // can be parsed from.
        assertEquals(EventId.EVENT_ID_FAILED, post("application/json", "{\"code\":0,\"data\":[]}").getCurrAction());
    }

    @Test
    public void jpegPostsPictureEvent() {
        BaseEvent<?, ?> event = post("image/jpeg", "xx");
        assertEquals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS, event.getCurrAction());
        // A JPEG reply is not parsed; the raw ResponseInfo is handed over as the event's info.
        assertTrue(event.getInfo() instanceof com.lidroid.xutils.http.ResponseInfo);
    }
}
