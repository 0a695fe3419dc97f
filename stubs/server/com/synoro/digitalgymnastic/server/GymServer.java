package com.synoro.digitalgymnastic.server;

/*
 * Stand-in for the app's backend server (gym-api and the gym-web pages), which can't be had.
 * JDK HttpServer + Gson, data in memory seeded from stubs/server/seed.json (system property gym.seed
 * overrides the path). Tests: GymServer s = GymServer.start(0); System.setProperty("gym.server", s.baseUrl()).
 * Command line: main() starts on the port in system property gym.port (default 8080) and blocks.
 *
 * Seeded login: phone 13800138000, password 123456 (plain or its md5 hex), customer id "88",
 * token "seed-token-88" (already valid, so tests may skip the login).
 * Every JSON endpoint but login, getVerifyCode, bindPhone, thirdRegister and the two launch ones wants the "token" parameter
 * (form body, query string or header) that Utiles.Add sends, with "customerId" optional; a missing or
 * unknown token answers {"code":1}. Replies are {"code","message","data"}, application/json;charset=UTF-8.
 * Paths: duplicate slashes are collapsed, a leading "/" is ignored.
 *
 * Paths served for the legacy BaseDao layer (HttpConnectUtils / BaseDao constants should match):
 *   gym-api/customer/login                  (login: phone, password; data = Customer)
 *   gym-api/customer/updateCustomer         (profile: name, gender, year, height, weight, avatar; data = Customer)
 *   gym-api/customer/getVerifyCode          L1   gym-api/customer/bindPhone             L2
 *   gym-api/customer/thirdRegister          L3   gym-api/v14/sport/getSportBodyData     L4
 *   gym-api/v14/body/getBodyInfo            L5   gym-api/v14/body/getHomeBodyData       L6
 *   gym-api/v14/body/getBodyHistoryData     L7   gym-api/v14/heartRate/getHeartRateDetail L8
 *   gym-api/v14/body/getBaseInfoArchives    L9   gym-api/v14/plan/getHome7Detail        L10 (= api_request_home_7_detail)
 *   gym-api/v14/plan/getPlanAndTestList     L11  gym-api/v14/plan/getPage               L12
 *   gym-api/v14/plan/clearInfo              L13  gym-api/v20/course/saveMyAddCourse     L14
 *   gym-api/v20/course/resetMyCourse        L15  gym-api/moments/uploadImage           L16 (multipart)
 *   gym-api/v14/fitness/getEvaluation       L17  gym-api/v14/fitness/physicalPresentation L18
 *   gym-api/v14/fitness/getPlan             L19  gym-api/v14/plan/getPlanDetails        L20
 *   gym-api/pay/weixin/getPayInfo           L21  gym-api/pay/weixin/verify             L22
 *   gym-api/pay/alipay/getPayInfo           L23  gym-api/pay/alipay/verify             L24
 *   gym-api/v14/sport/getSportIntroduce     L25  gym-api/v14/plan/saveSport            L26
 *   gym-api/v14/fitness/getBodyPresentation L27 gym-api/v14/heartRate/getHeartRateData (sessions, newest first)
 *   gym-api/remind/getAllRemind, gym-api/remind/setSportRemind|setSedentaryRemind|setBodyRemind (band reminders; status 0|1)
 *   gym-api/app/getAppVersion, gym-api/app/getPromotion (launch: settings.appVersion, settings.advert, empty if none)
 * HttpConnectUtils constants: api_getVenueList gym-api/venue/getVenueList, api_request_home_7_detail
 *   gym-api/v14/plan/getHome7Detail, api_v14_sport_getData gym-api/v14/sport/getData, API_V14_SPORT_GETCONSUME
 *   gym-api/v14/sport/getConsume, API_V14_SPORT_GETSLEEPDAY/WEEK/MONTH gym-api/v14/sport/getSleepDay|Week|Month,
 *   API_2_0_3_GET_BODY_REPORT_LIST gym-api/hosa/getAppHistoryBodyDataList,
 *   api_bodytest_page IP_WEB + "app/page/bodyTest.html?custId=", body_test_experience_venue IP_WEB + "app/page/experience.html".
 * Data tab screens and band sync: api_getDateSport gym-api/v14/sport/getDateSport (dateTime), api_getSportRecord
 *   gym-api/v14/sport/getSportRecord (dateTime, sportType), api_uploadWalkData / api_uploadSleepData
 *   gym-api/v14/sport/uploadWalkData|uploadSleepData (dataList: the band's step records / sleep nights).
 * Pay info ("payinfosecret") is AES/CBC/PKCS5Padding, key = IV = the UTF-8 bytes of SelectPayActivity's key, Base64.
 * The verify calls answer code 3 (unpaid) unless the order's "paid" is 1, which only a test sets.
 * Web host part (GymWeb): any *.png/jpg/gif path gives a placeholder image, *.mp4 a few-byte video, *.apk an empty package (the app update), uploaded
 * images by their url; pages: square/discoverIndex, moments/activeIndex, square/kanPerson(Carousel),
 * weixin/myinfo/myOrderPage and the *.html pages the data names. Files are found by path suffix, so IP_WEB and
 * IMAGE_IP may be gym.server itself or gym.server + "gym-web/".
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GymServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final GymData data;
    private final GymApi api;
    private final GymWeb web;

    private GymServer(int port) throws IOException {
        data = GymData.load(Path.of(System.getProperty("gym.seed", "stubs/server/seed.json")));
        api = new GymApi(data);
        web = new GymWeb(data);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gym-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static GymServer start(int port) throws IOException {
        return new GymServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public GymData data() {
        return data;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        GymServer s = start(Integer.getInteger("gym.port", 8080));
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            GymApi.Route route = api.routes.get(r.path);
            if (route != null) {
                JsonObject reply;
                synchronized (data) {
                    reply = answer(route, r);
                }
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (data) {
                    web.serve(r, ex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", GSON.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(GymApi.Route route, Req r) {
        if (!api.open.contains(r.path)) {
            r.cust = data.customerByToken(r.token());
            String claimed = r.str("customerId");
            if (r.cust == null || claimed != null && !claimed.isEmpty() && !claimed.equals(GymData.str(r.cust, "id")))
                return envelope(1, "您的登录已失效", null);
        }
        if (r.badJson) return envelope(2, "paramJson不是JSON对象", null);
        try {
            return envelope(0, "ok", route.call(r));
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        }
    }

    static JsonObject envelope(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A reply with an error code and message, thrown by a handler. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    record Part(String name, String fileName, byte[] bytes) {}

    /** One request: path, query and body parameters, the paramJson object and uploaded files. */
    static final class Req {
        final String path, base;
        final Map<String, String> params = new HashMap<>();
        final List<Part> files = new ArrayList<>();
        final HttpExchange ex;
        JsonObject json = new JsonObject();
        JsonObject cust;
        boolean badJson;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            // the request target as sent: "//gym-api/x" would otherwise be read as host "gym-api", path "/x"
            String target = ex.getRequestURI().getScheme() != null ? ex.getRequestURI().getRawPath() : ex.getRequestURI().toString();
            int q = target.indexOf('?');
            path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceFirst("^/", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            if (q >= 0) parseForm(target.substring(q + 1));
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (type.startsWith("multipart/") && b.find()) parseMultipart(body, b.group(1));
            else parseForm(new String(body, StandardCharsets.UTF_8));
            String pj = params.get("paramJson");
            if (pj != null && !pj.isBlank()) {
                try {
                    json = JsonParser.parseString(pj).getAsJsonObject();
                } catch (RuntimeException e) {
                    badJson = true;
                }
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                String n = name.find() ? name.group(1) : "";
                if (file.find()) files.add(new Part(n, file.group(1), content));
                else params.put(n, new String(content, StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        String token() {
            String t = str("token");
            return t != null ? t : ex.getRequestHeaders().getFirst("token");
        }

        /** The value from paramJson if it has the key, else from the form or query string. */
        String str(String key) {
            JsonElement e = json.get(key);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return params.get(key);
        }

        String need(String key) {
            String v = str(key);
            if (v == null || v.isBlank()) throw new ApiError(2, "缺少参数" + key);
            return v;
        }

        double dbl(String key, double def) {
            String v = str(key);
            if (v == null || v.isBlank() || "null".equals(v)) return def;
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(2, "参数" + key + "不是数字");
            }
        }

        long num(String key, long def) {
            return (long) dbl(key, def);
        }

        String custId() {
            return GymData.str(cust, "id");
        }
    }
}
