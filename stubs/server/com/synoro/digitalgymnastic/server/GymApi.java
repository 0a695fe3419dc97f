package com.synoro.digitalgymnastic.server;

// Stand-in for the app's backend server: the JSON endpoints of gym-api, each answer computed from
// GymData and the request.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.synoro.digitalgymnastic.server.GymServer.ApiError;
import com.synoro.digitalgymnastic.server.GymServer.Part;
import com.synoro.digitalgymnastic.server.GymServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class GymApi {
    interface Route {
        JsonObject call(Req r);
    }

    /** The key SelectPayActivity decrypts the pay info with. */
    static final String PAY_KEY = "YOUR_AES_KEY_16B";
    static final String[] TESTS = {"heart", "balance", "flexibility", "legs", "reaction", "abdomen"};
    static final int[] POINTS = {100, 85, 70, 55, 40, 25};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    final Map<String, Route> routes = new HashMap<>();
    final Set<String> open = Set.of("gym-api/customer/login", "gym-api/customer/getVerifyCode",
            "gym-api/customer/bindPhone", "gym-api/customer/thirdRegister", "gym-api/app/getAppVersion", "gym-api/app/getPromotion");
    private final GymData d;
    private final Random random = new Random();

    GymApi(GymData data) {
        d = data;
        routes.put("gym-api/customer/login", this::login);
        routes.put("gym-api/customer/updateCustomer", this::updateCustomer);
        routes.put("gym-api/customer/getVerifyCode", this::verifyCode);
        routes.put("gym-api/customer/bindPhone", this::bindPhone);
        routes.put("gym-api/customer/thirdRegister", this::thirdRegister);
        routes.put("gym-api/app/getAppVersion", r -> launch(r, "appVersion", "packageUrl"));
        routes.put("gym-api/app/getPromotion", r -> launch(r, "advert", "url", "image"));
        routes.put("gym-api/venue/getVenueList", this::venueList);
        routes.put("gym-api/customer/scanQRcode", this::scanQr);
        routes.put("gym-api/v14/sport/getData", r -> pages(r, 1, 7, p -> dayCard(r.cust, p[0])));
        routes.put("gym-api/v14/sport/getConsume", this::consume);
        routes.put("gym-api/v14/sport/getDateSport", this::dateSport);
        routes.put("gym-api/v14/sport/getSportRecord", this::sportRecord);
        routes.put("gym-api/v14/sport/uploadWalkData", this::uploadWalk);
        routes.put("gym-api/v14/sport/uploadSleepData", this::uploadSleep);
        routes.put("gym-api/v14/sport/getSleepDay", r -> pages(r, 1, 7, p -> sleepEntry(r.custId(), 1, p)));
        routes.put("gym-api/v14/sport/getSleepWeek", r -> pages(r, 2, 4, p -> sleepEntry(r.custId(), 2, p)));
        routes.put("gym-api/v14/sport/getSleepMonth", r -> pages(r, 3, 3, p -> sleepEntry(r.custId(), 3, p)));
        routes.put("gym-api/v14/sport/getSportIntroduce", this::devices);
        routes.put("gym-api/v14/sport/getSportBodyData", this::sportBodyData);
        routes.put("gym-api/remind/getAllRemind", r -> remind(r.cust));
        for (String k : new String[]{"sport", "sedentary", "body"})
            routes.put("gym-api/remind/set" + Character.toUpperCase(k.charAt(0)) + k.substring(1) + "Remind", r -> setRemind(r, k));
        routes.put("gym-api/v14/heartRate/getHeartRateDetail", r -> heartDetail(mine(d.heartRates, r, "rateId", "心率记录不存在"), r.cust));
        routes.put("gym-api/v14/heartRate/getHeartRateData", this::heartList);
        routes.put("gym-api/v14/body/getBodyInfo", this::bodyInfo);
        routes.put("gym-api/v14/body/getHomeBodyData", this::homeBodyData);
        routes.put("gym-api/v14/body/getBodyHistoryData", this::bodyHistory);
        routes.put("gym-api/v14/body/getBaseInfoArchives", this::baseInfoArchives);
        routes.put("gym-api/hosa/getAppBodyData", this::latestReport);
        routes.put("gym-api/hosa/getAppHistoryBodyDataDetail", this::reportDetail);
        routes.put("gym-api/hosa/getAppHistoryBodyDataList", this::reportList);
        routes.put("gym-api/v20/course/getVideoCourses", this::videoCourses);
        routes.put("gym-api/v20/course/getMyVideoCourses", this::myCourses);
        routes.put("gym-api/v20/course/saveMyAddCourse", r -> addCourseOut(addUserPlan(r.cust, plan(r.need("planId"))), r.cust));
        routes.put("gym-api/v20/course/deleteMyCourse", this::deleteCourse);
        routes.put("gym-api/v20/course/resetMyCourse", this::resetCourse);
        routes.put("gym-api/v14/plan/getHome7Detail", this::home7);
        routes.put("gym-api/v14/plan/getPlanDetails", this::planDetails);
        routes.put("gym-api/v14/plan/getPlanAndTestList", this::planAndTestList);
        routes.put("gym-api/v14/plan/getPage", r -> obj("page", r.cust.has("test") ? 2 : r.cust.has("shape") ? 1 : 0));
        routes.put("gym-api/v14/plan/clearInfo", r -> obj("cleared", (r.cust.remove("test") != null | r.cust.remove("shape") != null) ? 1 : 0));
        routes.put("gym-api/v14/plan/saveSport", this::saveSport);
        routes.put("gym-api/v14/fitness/getEvaluation", this::evaluation);
        routes.put("gym-api/v14/fitness/physicalPresentation", r -> presentation(recordTests(r)));
        routes.put("gym-api/v14/fitness/getPlan", this::fitnessPlan);
        routes.put("gym-api/v14/fitness/getBodyPresentation", this::bodyPresentation);
        routes.put("gym-api/square/activitiesHomeFrontList", r -> contentList(r, d.promotions, "promotionList"));
        routes.put("gym-api/square/healthColumnFrontList", r -> contentList(r, d.articles, "dHealthBrowses"));
        routes.put("gym-api/square/carousels", r -> contentList(r, d.carousels, "carouselList"));
        routes.put("gym-api/square/getHealthDetailFront", r -> browse(r, d.articles, "healthId", "dHealthBrowses"));
        routes.put("gym-api/square/getCarouselDetail", r -> browse(r, d.carousels, "carouselId", "carouselList"));
        routes.put("gym-api/message/queryMessage", this::messages);
        routes.put("gym-api/message/deleteMessage", this::deleteMessage);
        routes.put("gym-api/moments/uploadImage", this::upload);
        routes.put("gym-api/pay/weixin/getPayInfo", this::wxPayInfo);
        routes.put("gym-api/pay/alipay/getPayInfo", this::aliPayInfo);
        routes.put("gym-api/pay/weixin/verify", r -> verify(r, "weixin"));
        routes.put("gym-api/pay/alipay/verify", r -> verify(r, "alipay"));
    }

    // ---------------------------------------------------------------- account

    private JsonObject login(Req r) {
        JsonObject c = d.find(d.customers, "phone", r.need("phone"));
        if (c == null) throw new ApiError(2, "该手机号未注册");
        String stored = s(c, "password"), sent = r.need("password");
        if (stored == null || !(stored.equals(sent) || md5(stored).equalsIgnoreCase(sent) || stored.equalsIgnoreCase(md5(sent))))
            throw new ApiError(3, "密码错误");
        return customerOut(c, true);
    }

    private JsonObject updateCustomer(Req r) {
        int changed = 0;
        for (String k : new String[]{"name", "gender", "year", "height", "weight", "avatar"}) {
            String v = r.str(k);
            if (v == null || v.isBlank()) continue;
            if (k.equals("gender") && !v.equals("1") && !v.equals("2")) throw new ApiError(2, "性别取值为1或2");
            if (!k.equals("name") && !k.equals("gender") && !k.equals("avatar")) r.dbl(k, 0);
            r.cust.addProperty(k, v);
            changed++;
        }
        if (changed == 0) throw new ApiError(2, "缺少要修改的资料");
        if (r.str("weight") != null && !r.str("weight").isBlank()) { // 手动记体重：今天记一条体重和 BMI
            double w = r.dbl("weight", 0), h = toDouble(s(r.cust, "height"), 0) / 100;
            JsonObject v = obj("8", w);
            if (h > 0) v.addProperty("1", Math.round(w / h / h * 10) / 10.0);
            d.bodies.add(obj("custId", r.cust.get("id"), "date", LocalDate.now().toString(),
                    "time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "values", v));
        }
        return customerOut(r.cust, false);
    }

    private JsonObject verifyCode(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(2, "手机号格式不正确");
        String code = String.format("%04d", random.nextInt(10000));
        d.verifyCodes.put(phone, code);
        System.out.println("[gym-server] SMS code for " + phone + ": " + code);
        return obj("phone", phone, "sent", 1);
    }

    private JsonObject bindPhone(Req r) {
        String phone = r.need("phone");
        if (!r.need("validCode").equals(d.verifyCodes.get(phone))) throw new ApiError(3, "验证码错误");
        d.verifyCodes.remove(phone);
        JsonObject c = d.find(d.customers, "phone", phone);
        if (c == null) c = newCustomer(phone);
        bindThird(c, r.need("thirdType"), r.need("thirdId"));
        return customerOut(c, true);
    }

    private JsonObject thirdRegister(Req r) {
        String phone = r.need("phone");
        JsonObject c = d.find(d.customers, "phone", phone);
        if (c != null && !"4".equals(s(c, "status"))) throw new ApiError(4, "该手机号已注册");
        if (c == null) c = newCustomer(phone);
        c.addProperty("password", r.need("password"));
        c.addProperty("status", "1");
        if (r.str("thirdType") != null && r.str("thirdId") != null) bindThird(c, r.str("thirdType"), r.str("thirdId"));
        return customerOut(c, true);
    }

    private JsonObject newCustomer(String phone) {
        JsonObject c = obj("id", d.nextId(d.customers, "id"), "phone", phone, "status", "4", "gender", "", "year", "",
                "name", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "avatar", "");
        d.customers.add(c);
        return c;
    }

    private void bindThird(JsonObject c, String type, String id) {
        if (!c.has("thirds")) c.add("thirds", new JsonArray());
        JsonObject t = obj("thirdType", type, "thirdId", id);
        if (!c.getAsJsonArray("thirds").contains(t)) c.getAsJsonArray("thirds").add(t);
    }

    private JsonObject customerOut(JsonObject c, boolean newToken) {
        if (newToken) {
            String token = UUID.randomUUID().toString().replace("-", "");
            d.tokens.put(token, s(c, "id"));
            c.addProperty("loginToken", token);
        }
        JsonObject o = obj("id", s(c, "id"));
        for (String k : new String[]{"phone", "loginToken", "status", "gender", "year", "name", "avatar", "height", "weight"})
            if (c.has(k)) o.addProperty(k, s(c, k));
        return o;
    }

    /** The latest app version or the launch advert as settings holds it (none: empty), its addresses made absolute. */
    private JsonObject launch(Req r, String key, String... addresses) {
        JsonObject o = d.settings.has(key) ? d.settings.getAsJsonObject(key).deepCopy() : new JsonObject();
        for (String a : addresses) if (o.has(a)) o.addProperty(a, abs(r, s(o, a)));
        return o;
    }

    // ---------------------------------------------------------------- venues, QR

    private JsonObject venueList(Req r) {
        List<JsonObject> mine = d.of(d.members, r.custId());
        JsonArray list = new JsonArray();
        if (mine.isEmpty()) for (JsonObject v : d.venues) list.add(venueOut(r, v, 0));
        for (JsonObject m : mine) {
            JsonObject v = d.find(d.venues, "id", s(m, "venueId"));
            if (v != null) list.add(venueOut(r, v, (long) n(m, "gymCustId")));
        }
        return obj("type", mine.isEmpty() ? 1 : 0, "venueList", list);
    }

    private static JsonObject venueOut(Req r, JsonObject v, long gymCustId) {
        return obj("id", v.get("id"), "name", s(v, "name"), "address", s(v, "address"), "icon", abs(r, s(v, "icon")),
                "url", abs(r, s(v, "url")), "custId", gymCustId);
    }

    private JsonObject scanQr(Req r) {
        String text = r.need("scanUrl");
        for (JsonObject v : d.venues) {
            if (text.equals(s(v, "qr")) || text.equals(abs(r, s(v, "url")))) {
                d.checkins.add(obj("custId", r.custId(), "venueId", v.get("id"), "time", LocalDateTime.now().format(TIME)));
                return obj("code", 0, "url", abs(r, s(v, "url")), "message", "签到成功：" + s(v, "name"));
            }
        }
        return obj("code", 1, "url", "", "message", "无效二维码");
    }

    // ---------------------------------------------------------------- daily data (sport, consumption, sleep, heart)

    /** One page of periods (kind 1 day, 2 week, 3 month), page 1 = newest, built by entry. */
    private JsonObject pages(Req r, int kind, int size, Function<LocalDate[], JsonObject> entry) {
        int page = (int) Math.max(1, r.num("pageIndex", 1));
        LocalDate first = LocalDate.now(), today = LocalDate.now();
        for (List<JsonObject> l : List.of(d.sports, d.venueSessions, d.sleeps, d.heartRates, d.bodies))
            for (JsonObject x : d.of(l, r.custId())) if (date(x).isBefore(first)) first = date(x);
        long count = kind == 2 ? ChronoUnit.DAYS.between(first, today) / 7 + 1
                : kind == 3 ? ChronoUnit.MONTHS.between(first.withDayOfMonth(1), today.withDayOfMonth(1)) + 1
                : ChronoUnit.DAYS.between(first, today) + 1;
        int total = (int) Math.max(size, count);
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(page * size, total); k++) {
            LocalDate end = kind == 2 ? today.minusDays(7L * k) : today.minusDays(k);
            LocalDate[] p = kind == 2 ? new LocalDate[]{end.minusDays(6), end}
                    : kind == 3 ? new LocalDate[]{today.withDayOfMonth(1).minusMonths(k),
                    k == 0 ? today : today.withDayOfMonth(1).minusMonths(k - 1).minusDays(1)}
                    : new LocalDate[]{end, end};
            JsonObject e = entry.apply(p);
            e.addProperty("dateTime", p[0].atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            e.addProperty("title", kind == 2 ? md(p[0], ".") + "-" + md(p[1], ".")
                    : kind == 3 ? p[0].getYear() + "年" + p[0].getMonthValue() + "月"
                    : p[0].equals(today) ? "今天" : p[0].equals(today.minusDays(1)) ? "昨天" : md(p[0], "月") + "日");
            list.add(e);
        }
        return obj("pageIndex", page, "pageSize", size, "total", total, "dataList", list);
    }

    private JsonObject dayCard(JsonObject c, LocalDate day) {
        String cid = s(c, "id");
        JsonArray items = new JsonArray();
        for (JsonObject x : on(d.sports, cid, day)) {
            JsonObject t = d.find(d.sportTypes, "sportType", s(x, "sportType"));
            items.add(obj("sportType", x.get("sportType"), "sportName", s(t, "name"), "sort", t == null ? 0 : i(t, "sort"),
                    "fieldOne", n(x, "fieldOne"), "fieldOneUnit", s(t, "fieldOneUnit"), "fieldTwo", n(x, "fieldTwo"),
                    "fieldTwoUnit", s(t, "fieldTwoUnit"), "calories", n(x, "calories"), "duration", i(x, "duration")));
        }
        double[] all = dayTotals(cid, day);
        long venueDuration = 0, venueCalories = 0;
        List<JsonObject> venue = on(d.venueSessions, cid, day);
        for (JsonObject v : venue) {
            venueDuration += i(v, "duration");
            venueCalories += i(v, "calories");
        }
        int goal = goal(c);
        JsonObject card = obj("calories", Math.round(all[0]), "duration", (long) all[1],
                "cestimate", all[0] >= goal ? t("calorieDone", -1) : String.format(t("calorieLeft", -1), Math.round(goal - all[0])),
                "venueSport", venue.size(), "venueDuration", venueDuration, "venueCalories", venueCalories, "sportDataList", items);
        JsonObject body = latestBody(cid, day);
        double bmi = body == null ? 0 : n(body.getAsJsonObject("values"), "1");
        card.addProperty("weight", body == null ? 0 : n(body.getAsJsonObject("values"), "8"));
        card.addProperty("bmi", bmi);
        card.addProperty("westimate", body == null ? "" : t("bmi", bmi < 18.5 ? 0 : bmi < 24 ? 1 : bmi < 28 ? 2 : 3));
        List<JsonObject> nights = on(d.sleeps, cid, day);
        JsonObject sleep = nights.isEmpty() ? null : sleepDay(nights.get(0));
        card.addProperty("totalSleep", sleep == null ? 0 : i(sleep, "totalTime"));
        card.addProperty("sleepStartTime", sleep == null ? "" : s(sleep, "beginTime"));
        card.addProperty("sleepEndTime", sleep == null ? "" : s(sleep, "endTime"));
        card.addProperty("sestimate", sleep == null ? "" : t("sleepQuality", i(sleep, "sleepQuality") - 1));
        List<JsonObject> hearts = on(d.heartRates, cid, day);
        if (!hearts.isEmpty()) card.add("detailData", heartDetail(hearts.get(hearts.size() - 1), c));
        return card;
    }

    // ---------------------------------------------------------------- one day's sports, band uploads

    private LocalDate day(Req r) {
        return java.time.Instant.ofEpochMilli(Long.parseLong(r.need("dateTime"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** A day's totals, its daily sports and its venue sessions split by deviceType (1 aerobic, 2 power). */
    private JsonObject dateSport(Req r) {
        String cid = r.custId();
        LocalDate day = day(r);
        JsonArray daily = new JsonArray(), aerobic = new JsonArray(), power = new JsonArray();
        for (JsonObject x : on(d.sports, cid, day)) {
            JsonObject t = d.find(d.sportTypes, "sportType", s(x, "sportType"));
            daily.add(obj("sportType", x.get("sportType"), "sportName", s(t, "name"), "fieldOne", n(x, "fieldOne"),
                    "fieldOneUnit", s(t, "fieldOneUnit"), "calories", n(x, "calories"), "duration", i(x, "duration")));
        }
        for (JsonObject v : on(d.venueSessions, cid, day))
            ("2".equals(s(v, "deviceType")) ? power : aerobic).add(obj("sportName", s(d.find(d.venues, "id", s(v, "venueId")), "name"),
                    "calories", n(v, "calories"), "duration", i(v, "duration")));
        double[] all = dayTotals(cid, day);
        return obj("calories", all[0], "duration", (long) all[1], "dailyDataList", daily, "aerobicDataList", aerobic, "powerDataList", power);
    }

    /** One sport of one day: its totals and its records (the band's uploads, else the day's total as one record). */
    private JsonObject sportRecord(Req r) {
        String type = r.need("sportType");
        JsonObject t = d.find(d.sportTypes, "sportType", type);
        JsonObject x = d.find(on(d.sports, r.custId(), day(r)), "sportType", type);
        if (t == null || x == null) throw new ApiError(2, "当天没有该运动的记录");
        JsonArray records = x.has("records") ? x.getAsJsonArray("records") : new JsonArray();
        if (records.size() == 0) records.add(record(t, "", "", n(x, "fieldOne"), n(x, "fieldTwo"), n(x, "calories"), i(x, "duration")));
        return obj("sportType", x.get("sportType"), "sportName", s(t, "name"), "fieldOne", n(x, "fieldOne"), "fieldOneUnit", s(t, "fieldOneUnit"),
                "fieldTwo", n(x, "fieldTwo"), "fieldTwoUnit", s(t, "fieldTwoUnit"), "fieldThree", n(x, "calories"), "fieldThreeUnit", "千卡",
                "totalTime", i(x, "duration"), "dataList", records);
    }

    private static JsonObject record(JsonObject t, String begin, String end, double one, double two, double kcal, long seconds) {
        return obj("beginTime", begin, "endTime", end, "fieldOne", one, "fieldOneUnit", s(t, "fieldOneUnit"), "fieldTwo", two, "fieldTwoUnit", s(t, "fieldTwoUnit"),
                "fieldThree", kcal, "fieldThreeUnit", "千卡", "fieldFour", seconds < 60 ? one : one * 60 / seconds, "fieldFourUnit", "步/分",
                "duration", seconds);
    }

    /** The band's step records {beginTime, endTime "yyyy-MM-dd HH:mm", steps}, added to each day's walking (sportType 2). */
    private JsonObject uploadWalk(Req r) {
        JsonArray list = r.json.has("dataList") ? r.json.getAsJsonArray("dataList") : new JsonArray();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            LocalDateTime from = LocalDateTime.parse(s(b, "beginTime"), f), to = LocalDateTime.parse(s(b, "endTime"), f);
            double steps = n(b, "steps"), km = Math.round(steps * 0.07) / 100.0, kcal = Math.round(steps * 0.04);
            long seconds = ChronoUnit.SECONDS.between(from, to);
            JsonObject x = d.find(on(d.sports, r.custId(), from.toLocalDate()), "sportType", "2");
            if (x == null) {
                x = obj("custId", r.custId(), "date", from.toLocalDate().toString(), "sportType", 2, "fieldOne", 0, "fieldTwo", 0, "calories", 0, "duration", 0);
                d.sports.add(x);
            }
            x.addProperty("fieldOne", n(x, "fieldOne") + steps);
            x.addProperty("fieldTwo", Math.round((n(x, "fieldTwo") + km) * 100) / 100.0);
            x.addProperty("calories", n(x, "calories") + kcal);
            x.addProperty("duration", i(x, "duration") + seconds);
            if (!x.has("records")) x.add("records", new JsonArray());
            x.getAsJsonArray("records").add(record(d.find(d.sportTypes, "sportType", "2"), from.toLocalTime().toString(), to.toLocalTime().toString(), steps, km, kcal, seconds));
        }
        return obj("count", list.size());
    }

    /** The band's sleep nights {date, segments}, each replacing that night's record. */
    private JsonObject uploadSleep(Req r) {
        JsonArray list = r.json.has("dataList") ? r.json.getAsJsonArray("dataList") : new JsonArray();
        for (JsonElement e : list) {
            JsonObject b = e.getAsJsonObject();
            LocalDate night = LocalDate.parse(s(b, "date"));
            d.sleeps.removeAll(on(d.sleeps, r.custId(), night));
            d.sleeps.add(obj("custId", r.custId(), "date", night.toString(), "segments", b.get("segments")));
        }
        return obj("count", list.size());
    }

    /** {calories, seconds} of one day: sports and venue sessions. */
    private double[] dayTotals(String cid, LocalDate day) {
        double[] t = new double[2];
        for (List<JsonObject> l : List.of(d.sports, d.venueSessions))
            for (JsonObject x : on(l, cid, day)) {
                t[0] += n(x, "calories");
                t[1] += n(x, "duration");
            }
        return t;
    }

    private JsonObject consume(Req r) {
        int kind = (int) r.num("type", 0);
        if (kind < 1 || kind > 3) throw new ApiError(2, "type取值为1、2或3");
        String cid = r.custId();
        int goal = goal(r.cust);
        return pages(r, kind, kind == 1 ? 7 : kind == 2 ? 4 : 3, p -> {
            JsonArray bars = new JsonArray();
            double calories = 0, duration = 0, top = 0, walkCalories = 0, walkDuration = 0;
            if (kind == 1) {
                // the day chart has 24 hourly bars: a record counts in the hour of its band records' beginTime, else of its "time"
                double[] kcal = new double[24], secs = new double[24];
                for (List<JsonObject> l : List.of(d.sports, d.venueSessions))
                    for (JsonObject x : on(l, cid, p[0])) {
                        JsonObject t = d.find(d.sportTypes, "sportType", s(x, "sportType"));
                        JsonArray parts = x.has("records") ? x.getAsJsonArray("records") : new JsonArray();
                        if (parts.isEmpty()) parts.add(obj("beginTime", x.has("time") ? s(x, "time") : "00:00",
                                "fieldThree", n(x, "calories"), "duration", i(x, "duration")));
                        for (JsonElement e : parts) {
                            int h = Integer.parseInt(s(e.getAsJsonObject(), "beginTime").substring(0, 2));
                            kcal[h] += n(e.getAsJsonObject(), "fieldThree");
                            secs[h] += n(e.getAsJsonObject(), "duration");
                        }
                        if (t != null && t.has("walk")) {
                            walkCalories += n(x, "calories");
                            walkDuration += n(x, "duration");
                        }
                    }
                for (int h = 0; h < 24; h++)
                    bars.add(obj("sort", h + 1, "startDate", String.format("%02d:00", h), "calories", kcal[h], "duration", (long) secs[h]));
            } else {
                for (LocalDate day = p[0]; !day.isAfter(p[1]); day = day.plusDays(1)) {
                    double[] t = dayTotals(cid, day);
                    bars.add(obj("sort", bars.size() + 1, "startDate", md(day, "."), "calories", t[0], "duration", (long) t[1]));
                }
            }
            for (JsonElement b : bars) {
                calories += n(b.getAsJsonObject(), "calories");
                duration += n(b.getAsJsonObject(), "duration");
                top = Math.max(top, n(b.getAsJsonObject(), "calories"));
            }
            long days = ChronoUnit.DAYS.between(p[0], p[1]) + 1;
            return obj("calories", Math.round(calories), "duration", (long) duration,
                    "walkDuration", (long) walkDuration, "walkCalories", Math.round(walkCalories),
                    "dayDuration", (long) duration / days, "dayCalories", Math.round(calories / days),
                    "totalLine", Math.ceil(Math.max(goal, top) / 100) * 100,
                    "analysis", calories > 0 ? String.format(t("consumeAnalysis", -1), Math.round(calories / days), goal) : "",
                    "consumeDataList", bars);
        });
    }

    /** A night's record: times, totals in seconds, quality 1..4 and its segments. */
    private JsonObject sleepDay(JsonObject night) {
        JsonArray segments = new JsonArray();
        long total = 0, deep = 0, light = 0;
        for (JsonElement e : night.getAsJsonArray("segments")) {
            JsonArray g = e.getAsJsonArray();
            int status = g.get(0).getAsInt();
            long seconds = minutesBetween(g.get(1).getAsString(), g.get(2).getAsString()) * 60L;
            if (status != 2) total += seconds;
            if (status == 3) deep += seconds;
            if (status == 0) light += seconds;
            segments.add(obj("sort", segments.size() + 1, "status", status, "beginTime", g.get(1).getAsString(),
                    "endTime", g.get(2).getAsString(), "duration", seconds));
        }
        JsonArray all = night.getAsJsonArray("segments");
        return obj("beginTime", all.get(0).getAsJsonArray().get(1).getAsString(),
                "endTime", all.get(all.size() - 1).getAsJsonArray().get(2).getAsString(), "totalTime", total,
                "deepTime", deep, "lightTime", light, "sleepQuality", quality(total, deep), "consumeDataList", segments);
    }

    private static int quality(long total, long deep) {
        double hours = total / 3600.0, ratio = total == 0 ? 0 : (double) deep / total;
        return total == 0 ? 0 : hours >= 7 && ratio >= 0.25 ? 1 : hours >= 6 && ratio >= 0.2 ? 2 : hours >= 5 ? 3 : 4;
    }

    private JsonObject sleepEntry(String cid, int kind, LocalDate[] p) {
        if (kind == 1) {
            List<JsonObject> nights = on(d.sleeps, cid, p[0]);
            JsonObject e = nights.isEmpty() ? obj("beginTime", "00:00", "endTime", "00:00", "totalTime", 0, "deepTime", 0,
                    "lightTime", 0, "sleepQuality", 0, "consumeDataList", new JsonArray()) : sleepDay(nights.get(0));
            e.addProperty("adviceContent", i(e, "sleepQuality") == 0 ? t("sleepNone", -1) : t("sleepAdvice", i(e, "sleepQuality") - 1));
            return e;
        }
        JsonArray bars = new JsonArray();
        long total = 0, deep = 0, light = 0, nights = 0;
        double longest = 0;
        for (LocalDate day = p[0]; !day.isAfter(p[1]); day = day.plusDays(1)) {
            List<JsonObject> found = on(d.sleeps, cid, day);
            JsonObject s = found.isEmpty() ? null : sleepDay(found.get(0));
            bars.add(obj("sort", bars.size() + 1, "startDate", md(day, "."), "beginTime", s == null ? "00:00" : s(s, "beginTime"),
                    "endTime", s == null ? "00:00" : s(s, "endTime"), "totalTime", s == null ? 0 : i(s, "totalTime"),
                    "deepTime", s == null ? 0 : i(s, "deepTime")));
            if (s == null) continue;
            nights++;
            total += i(s, "totalTime");
            deep += i(s, "deepTime");
            light += i(s, "lightTime");
            longest = Math.max(longest, i(s, "totalTime") / 3600.0);
        }
        if (nights > 0) { total /= nights; deep /= nights; light /= nights; } // per-night averages
        int q = quality(total, deep);
        return obj("totalTime", total, "deepTime", deep, "lightTime", light, "sleepQuality", q,
                "adviceContent", q == 0 ? t("sleepNone", -1) : t("sleepAdvice", q - 1),
                "totalLine", (int) Math.max(i(d.settings, "sleepGoalHours"), Math.ceil(longest)), "consumeDataList", bars);
    }

    private JsonObject heartDetail(JsonObject h, JsonObject c) {
        JsonArray rates = h.getAsJsonArray("rates");
        int year = (int) toDouble(s(c, "year"), LocalDate.now().getYear() - 30);
        int maxStandard = 220 - (LocalDate.now().getYear() - year);
        double perSample = n(h, "duration") / 60.0 / Math.max(1, rates.size());
        double[] zones = new double[6];
        int sum = 0, top = 0;
        JsonArray points = new JsonArray();
        for (JsonElement e : rates) {
            int rate = e.getAsInt();
            sum += rate;
            top = Math.max(top, rate);
            zones[zone(rate, maxStandard)] += perSample;
            points.add(obj("rate", rate));
        }
        int average = rates.size() == 0 ? 0 : sum / rates.size();
        JsonObject o = obj("rateId", h.get("rateId"), "dateTime", s(h, "date") + " " + s(h, "time") + ":00",
                "duration", i(h, "duration"), "average", average, "maxRate", top, "maxStandard", maxStandard, "type", i(h, "type"),
                "trainEval", t("heartEval", zone(average, maxStandard)), "heartRateData", GymServer.GSON.toJson(points));
        String[] names = {"free", "warmUp", "fatConsumption", "aerobicRate", "anaerobicRate", "redThread"};
        for (int k = 0; k < 6; k++) o.addProperty(names[k], Math.round(zones[k] * 10) / 10.0);
        return o;
    }

    /** The customer's heart-rate sessions, newest first. */
    private JsonObject heartList(Req r) {
        List<JsonObject> mine = d.of(d.heartRates, r.custId());
        mine.sort(Comparator.comparing((JsonObject h) -> s(h, "date") + s(h, "time")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject h : mine) list.add(heartDetail(h, r.cust));
        return obj("dataList", list);
    }

    /** Heart-rate zone 0..5 (rest, warm-up, fat burning, aerobic, anaerobic, red line) by share of the maximum. */
    private static int zone(int rate, int max) {
        double share = (double) rate / max;
        return share < 0.5 ? 0 : share < 0.6 ? 1 : share < 0.7 ? 2 : share < 0.8 ? 3 : share < 0.9 ? 4 : 5;
    }

    // ---------------------------------------------------------------- devices

    private JsonObject devices(Req r) {
        // sportType 3 (what the app sends) lists all devices; 1 only daily sports, 2 only gym equipment.
        long type = r.num("sportType", 3);
        JsonObject o = obj("dailyDeviceList", new JsonArray(), "aerobicDeviceList", new JsonArray(), "powerDeviceList", new JsonArray());
        for (JsonObject dev : d.devices) {
            String list = s(dev, "list");
            if (type == 1 && !list.equals("daily") || type == 2 && list.equals("daily")) continue;
            o.getAsJsonArray(list + "DeviceList").add(obj("id", dev.get("id"), "icon", s(dev, "icon"), "name", s(dev, "name")));
        }
        return o;
    }

    // band reminders: kept on the customer, 1 on 0 off (none set: all off)
    private JsonObject remind(JsonObject c) {
        return obj("sportRemind", i(c, "sportRemind"), "sedentaryRemind", i(c, "sedentaryRemind"), "bodyRemind", i(c, "bodyRemind"));
    }

    private JsonObject setRemind(Req r, String kind) {
        String status = r.need("status");
        if (!status.equals("0") && !status.equals("1")) throw new ApiError(2, "提醒开关只能是0或1");
        r.cust.addProperty(kind + "Remind", Integer.parseInt(status));
        return remind(r.cust);
    }

    private JsonObject sportBodyData(Req r) {
        JsonObject x = d.find(d.sportIntros, "sportType", r.need("sportType"));
        if (x == null) throw new ApiError(2, "没有该运动的介绍");
        String st = s(x, "sportType");
        JsonObject o = without(x, "sportType");
        o.addProperty("imageUrl", "img/part/" + st + ("1".equals(r.str("gender")) ? "_m" : "_f") + ".png");
        o.addProperty("videoUrl", "videos/" + st + (r.num("definition", 3) == 3 ? "_hd" : "_sd") + ".mp4");
        return o;
    }

    // ---------------------------------------------------------------- body data (scale) and gym reports

    private JsonObject bodyInfo(Req r) {
        JsonObject t = d.find(d.bodyTypes, "type", r.need("type"));
        if (t == null) throw new ApiError(2, "没有该身体指标");
        return obj("type", t.get("type"), "name", s(t, "name"), "describe", s(t, "describe"));
    }

    private JsonObject latestBody(String cid, LocalDate upTo) {
        JsonObject best = null;
        for (JsonObject b : d.of(d.bodies, cid))
            if (!date(b).isAfter(upTo) && (best == null || (s(b, "date") + s(b, "time")).compareTo(s(best, "date") + s(best, "time")) >= 0))
                best = b;
        return best;
    }

    private JsonObject homeBodyData(Req r) {
        JsonObject b = latestBody(r.custId(), LocalDate.now());
        JsonArray good = new JsonArray(), bad = new JsonArray();
        for (JsonObject t : d.bodyTypes) {
            if (b == null || !b.getAsJsonObject("values").has(s(t, "type"))) continue;
            double v = n(b.getAsJsonObject("values"), s(t, "type"));
            int grade = v > n(t, "normalUpper") ? 1 : v < n(t, "normalLower") ? 2 : 0;
            (grade == 0 ? good : bad).add(obj("type", t.get("type"), "grade", grade, "value", String.valueOf(v),
                    "advice", t.getAsJsonArray("advice").get(grade).getAsString(), "standard", standard(t)));
        }
        int all = good.size() + bad.size();
        return obj("time", b == null ? LocalDate.now() + " 00:00:00" : s(b, "date") + " " + s(b, "time") + ":00",
                "score", all == 0 ? "0" : String.format("%.1f", 60 + 40.0 * good.size() / all),
                "average", s(d.settings, "nationalAverage"), "status", b == null ? 0 : 1, "qualified", good.size(),
                "unqualified", bad.size(), "qualifiedList", good, "unqualifiedList", bad);
    }

    private static JsonObject standard(JsonObject t) {
        return obj("lowerLimit", s(t, "lowerLimit"), "normalLower", s(t, "normalLower"), "normalUpper", s(t, "normalUpper"),
                "upperLimit", s(t, "upperLimit"), "unit", s(t, "unit"));
    }

    private JsonObject bodyHistory(Req r) {
        JsonObject t = d.find(d.bodyTypes, "type", r.need("type"));
        if (t == null) throw new ApiError(2, "没有该身体指标");
        int page = (int) Math.max(1, r.num("pageIndex", 1));
        JsonArray weeks = new JsonArray();
        for (int w = 2 * (page - 1); w < 2 * page; w++) {
            LocalDate end = LocalDate.now().minusDays(7L * w);
            Map<String, Double> map = new TreeMap<>();
            String maxDate = null, minDate = null;
            for (LocalDate day = end.minusDays(6); !day.isAfter(end); day = day.plusDays(1)) {
                JsonObject b = null;
                for (JsonObject x : on(d.bodies, r.custId(), day)) if (x.getAsJsonObject("values").has(s(t, "type"))) b = x;
                double v = b == null ? -1.0 : n(b.getAsJsonObject("values"), s(t, "type"));
                map.put(day.toString(), v);
                if (v < 0) continue;
                if (maxDate == null || v > map.get(maxDate)) maxDate = day.toString();
                if (minDate == null || v < map.get(minDate)) minDate = day.toString();
            }
            String first = end.minusDays(6).toString();
            weeks.add(obj("dataMap", GymServer.GSON.toJsonTree(map), "maxDate", maxDate == null ? first : maxDate,
                    "minDate", minDate == null ? first : minDate, "standard", standard(t)));
        }
        return obj("dataList", weeks);
    }

    private List<JsonObject> reportsOf(String cid) {
        List<JsonObject> list = d.of(d.reports, cid);
        list.sort(Comparator.comparing((JsonObject x) -> s(x, "date") + s(x, "at")).reversed());
        return list;
    }

    /** A report as the app reads it; compact [min, max, actual, normal, unit] and [score, actual, average, total, unit] rows expanded. */
    private static JsonObject reportOut(JsonObject x) {
        JsonObject o = without(x, "custId", "day", "date", "at");
        o.addProperty("time", s(x, "date") + " " + s(x, "at"));
        for (String part : new String[]{"bodyCompositionData", "physicalData"}) {
            if (!o.has(part)) continue;
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject(part).entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                JsonArray a = e.getValue().getAsJsonArray();
                double v = a.get(2).getAsDouble(), low = a.get(0).getAsDouble(), high = a.get(1).getAsDouble();
                double pct = low * 100 / a.get(3).getAsDouble(); // a fitness score of its total
                e.setValue(part.equals("physicalData")
                        ? obj("score", a.get(0).getAsString(), "valuActual", a.get(1).getAsString(), "valueAverage", a.get(2).getAsString(),
                        "scoreTotal", a.get(3).getAsString(), "unit", a.get(4).getAsString(),
                        "levelCode", pct >= 90 ? 1 : pct >= 75 ? 2 : pct >= 60 ? 3 : 4)
                        : obj("valueMin", a.get(0).getAsString(), "valueMax", a.get(1).getAsString(), "valueActual", a.get(2).getAsString(),
                        "valueNormal", a.get(3).getAsString(), "unit", a.get(4).getAsString(), "scopeType", v < low ? 1 : v > high ? 2 : 0));
            }
        }
        return o;
    }

    private JsonObject latestReport(Req r) {
        List<JsonObject> list = reportsOf(r.custId());
        return list.isEmpty() ? obj("identTest", 0, "name", s(r.cust, "name")) : reportOut(list.get(0));
    }

    private JsonObject reportDetail(Req r) {
        String id = r.need("reportTimeId"), user = r.str("userId");
        for (JsonObject x : reportsOf(r.custId()))
            if (id.equals(s(x, "reportTimeId")) && (user == null || user.equals(s(x, "userId")))) return reportOut(x);
        throw new ApiError(2, "报告不存在");
    }

    private JsonObject reportList(Req r) {
        List<JsonObject> list = reportsOf(r.custId());
        long size = r.num("pageSize", 0), from = size > 0 ? (Math.max(1, r.num("pageIndex", 1)) - 1) * size : 0;
        JsonArray out = new JsonArray();
        for (long k = from; k < list.size() && (size <= 0 || k < from + size); k++) {
            JsonObject x = list.get((int) k);
            LocalDate day = date(x);
            out.add(obj("reportTimeId", x.get("reportTimeId"), "userId", x.get("userId"), "year", String.valueOf(day.getYear()),
                    "month", String.valueOf(day.getMonthValue()), "day", String.valueOf(day.getDayOfMonth()),
                    "time", s(x, "at"), "score", s(x, "score")));
        }
        return obj("bodyInfoList", out);
    }

    // ---------------------------------------------------------------- courses and plans

    private JsonObject plan(String planId) {
        JsonObject p = d.find(d.plans, "planId", planId);
        if (p == null) throw new ApiError(2, "课程不存在");
        return p;
    }

    private JsonObject userPlan(String cid, String planId) {
        for (JsonObject up : d.of(d.userPlans, cid)) if (planId.equals(s(up, "planId"))) return up;
        return null;
    }

    private JsonObject addUserPlan(JsonObject c, JsonObject plan) {
        JsonObject up = userPlan(s(c, "id"), s(plan, "planId"));
        if (up != null) return up;
        up = obj("custId", c.get("id"), "planId", plan.get("planId"), "userPlanId", newUserPlanId(),
                "createTime", LocalDateTime.now().format(TIME), "done", new JsonArray());
        d.userPlans.add(up);
        return up;
    }

    /** A user-plan id never used before, also by a deleted or restarted plan whose records remain. */
    private long newUserPlanId() {
        return Math.max(d.nextId(d.userPlans, "userPlanId"), d.nextId(d.sportRecords, "userPlanId"));
    }

    private static JsonObject addCourseOut(JsonObject up, JsonObject c) {
        return obj("planId", up.get("planId"), "isAdd", 1, "userPlanId", up.get("userPlanId"), "createUser", c.get("id"),
                "createTime", s(up, "createTime"));
    }

    /** The plan the customer trains now: the one last created or trained, else the last one added. */
    private JsonObject currentPlan(JsonObject c) {
        List<JsonObject> mine = d.of(d.userPlans, s(c, "id"));
        String id = s(c, "currentPlanId");
        if (id == null || userPlan(s(c, "id"), id) == null) id = mine.isEmpty() ? null : s(mine.get(mine.size() - 1), "planId");
        return id == null ? null : d.find(d.plans, "planId", id);
    }

    private JsonObject videoCourses(Req r) {
        String type = r.need("courseType");
        if (!type.matches("[123]")) throw new ApiError(2, "courseType取值为1、2或3");
        JsonArray list = new JsonArray();
        for (JsonObject p : d.plans)
            if (type.equals(s(p, "planType")))
                list.add(obj("planId", p.get("planId"), "planName", s(p, "planName"), "content", s(p, "content"), "imageUrl", s(p, "imageUrl"),
                        "planType", p.get("planType"), "isAdd", userPlan(r.custId(), s(p, "planId")) == null ? 0 : 1));
        return obj("courseList", list);
    }

    private JsonObject myCourses(Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject up : d.of(d.userPlans, r.custId())) {
            JsonObject p = d.find(d.plans, "planId", s(up, "planId"));
            list.add(obj("planId", p.get("planId"), "planName", s(p, "planName"), "createTime", s(up, "createTime"),
                    "content", s(p, "content"), "imageUrl", s(p, "imageUrl"), "planType", p.get("planType"), "isAdd", 1,
                    "isCompelete", doneDays(p, up)[29] ? 1 : 0));
        }
        return obj("courseList", list);
    }

    private JsonObject deleteCourse(Req r) {
        JsonObject up = userPlan(r.custId(), r.need("planId"));
        if (up == null) throw new ApiError(2, "该课程不在我的课程中");
        d.userPlans.remove(up);
        return obj("isDelete", 1, "deleteTime", LocalDateTime.now().format(TIME), "planId", up.get("planId"),
                "deleteUser", r.cust.get("id"), "userPlanId", up.get("userPlanId"));
    }

    private JsonObject resetCourse(Req r) {
        JsonObject up = userPlan(r.custId(), r.need("planId"));
        if (up == null) throw new ApiError(2, "该课程不在我的课程中");
        up.addProperty("userPlanId", newUserPlanId());
        up.add("done", new JsonArray());
        return addCourseOut(up, r.cust);
    }

    private static long dataId(JsonObject plan, int week) {
        return (long) n(plan, "planId") * 10 + week;
    }

    /** done[o] for each day order 1..28; a rest day counts as done once the days before it are; done[29] = whole plan. */
    private static boolean[] doneDays(JsonObject plan, JsonObject up) {
        boolean[] done = new boolean[30];
        done[0] = true;
        for (int o = 1; o <= 28; o++) {
            JsonObject day = plan.getAsJsonArray("days").get((o - 1) % 7).getAsJsonObject();
            done[o] = day.has("rest") ? done[o - 1] : up != null && up.getAsJsonArray("done").contains(new JsonPrimitive(o));
        }
        done[29] = true;
        for (int o = 1; o <= 28; o++) done[29] &= done[o];
        return done;
    }

    private JsonObject home7(Req r) {
        String planId = r.str("planId");
        JsonObject plan = planId == null || planId.isBlank() || planId.equals("0") ? currentPlan(r.cust) : plan(planId);
        if (plan == null) return obj("order", 0, "daystatus", "", "daySportBeanList", new JsonArray());
        JsonObject up = userPlan(r.custId(), s(plan, "planId"));
        boolean[] done = doneDays(plan, up);
        int current = 1;
        while (current < 28 && done[current]) current++;
        long dataId = r.num("dataId", 0), order = r.num("order", 0);
        int week = dataId > 0 ? (int) (dataId - dataId(plan, 0)) : order > 0 ? (int) (order - 1) / 7 + 1 : (current - 1) / 7 + 1;
        if (week < 1 || week > 4) throw new ApiError(2, "该课程没有这一周");
        JsonArray days = new JsonArray();
        StringBuilder status = new StringBuilder();
        for (int dayNo = 1; dayNo <= 7; dayNo++) {
            int o = (week - 1) * 7 + dayNo;
            JsonObject t = plan.getAsJsonArray("days").get(dayNo - 1).getAsJsonObject();
            JsonObject e = obj("order", o, "dayNo", dayNo, "dayStatus", done[o] ? 2 : o == current ? 1 : 0, "status", done[o] ? 1 : 0,
                    "content", s(t, "content"), "imageUrl", s(t, "imageUrl"), "url", s(t, "url"), "totalDuration", 0);
            if (!t.has("rest")) {
                JsonArray program = new JsonArray();
                long seconds = 0;
                for (JsonElement a : t.getAsJsonArray("actions")) {
                    JsonObject action = d.find(d.actions, "actionId", a.getAsString()).deepCopy();
                    long detailId = detailId(plan, o, program.size() + 1);
                    action.addProperty("detailId", detailId);
                    action.addProperty("actionNo", program.size() + 1);
                    action.addProperty("actionStatus", done[o] || up != null && recorded(up, detailId) ? 1 : 0);
                    seconds += i(action, "groupNumber") * (long) (i(action, "actionDuration") + i(action, "groupRest"));
                    program.add(action);
                }
                e.add("programList", program);
                e.addProperty("totalDuration", seconds);
            }
            days.add(e);
            status.append(dayNo > 1 ? "," : "").append(done[o] ? 1 : 0);
        }
        return obj("order", week, "planId", plan.get("planId"), "dataId", dataId(plan, week), "daystatus", status.toString(),
                "daySportBeanList", days);
    }

    private static long detailId(JsonObject plan, int order, int actionNo) {
        return (long) n(plan, "planId") * 10000 + order * 100L + actionNo;
    }

    private boolean recorded(JsonObject up, long detailId) {
        for (JsonObject x : d.sportRecords)
            if (s(up, "userPlanId").equals(s(x, "userPlanId")) && String.valueOf(detailId).equals(s(x, "detailId"))) return true;
        return false;
    }

    private JsonObject saveSport(Req r) {
        JsonObject plan = plan(r.need("planId"));
        int order = (int) r.num("order", 0);
        if (order < 1 || order > 28) throw new ApiError(2, "order取值为1到28");
        JsonObject day = plan.getAsJsonArray("days").get((order - 1) % 7).getAsJsonObject();
        long detailId = r.num("detailId", 0);
        int actions = day.has("rest") ? 0 : day.getAsJsonArray("actions").size();
        if (detailId <= detailId(plan, order, 0) || detailId > detailId(plan, order, actions)) throw new ApiError(2, "该训练日没有这个动作");
        JsonObject up = addUserPlan(r.cust, plan);
        r.cust.add("currentPlanId", plan.get("planId"));
        d.sportRecords.add(obj("custId", r.cust.get("id"), "userPlanId", up.get("userPlanId"), "planId", plan.get("planId"),
                "dataId", r.num("dataId", 0), "detailId", detailId, "order", order, "actionId", r.num("actionId", 0),
                "status", r.num("status", 0), "actionTimes", r.num("actionTimes", 0), "actionDuration", r.num("actionDuration", 0),
                "createTime", LocalDateTime.now().format(TIME)));
        boolean dayDone = true;
        for (int k = 1; k <= actions; k++) dayDone &= recorded(up, detailId(plan, order, k));
        if (dayDone && !up.getAsJsonArray("done").contains(new JsonPrimitive(order))) up.getAsJsonArray("done").add(order);
        return obj("saved", 1, "order", order, "dayDone", dayDone ? 1 : 0);
    }

    private JsonObject planDetails(Req r) {
        String id = r.str("planId");
        JsonObject plan = id == null || id.isBlank() || id.equals("0") ? currentPlan(r.cust) : plan(id);
        if (plan == null) throw new ApiError(2, "暂无训练计划");
        JsonArray list = new JsonArray();
        for (int w = 1; w <= 4; w++) {
            JsonObject week = plan.getAsJsonArray("weeks").get(w - 1).getAsJsonObject();
            list.add(obj("order", w, "content", s(week, "content"), "imageUrl", s(week, "imageUrl"), "planId", plan.get("planId"),
                    "dataId", dataId(plan, w)));
        }
        return obj("planList", list);
    }

    private JsonObject planAndTestList(Req r) {
        JsonArray plans = new JsonArray(), tests = new JsonArray();
        for (JsonObject up : d.of(d.userPlans, r.custId())) {
            JsonObject p = d.find(d.plans, "planId", s(up, "planId"));
            plans.add(obj("planId", p.get("planId"), "createTime", s(up, "createTime").substring(0, 10), "imageUrl", s(p, "imageUrl")));
        }
        for (JsonObject t : d.of(d.bodyTests, r.custId())) tests.add(obj("bodyId", t.get("bodyId"), "createTime", s(t, "createTime")));
        return obj("planList", reverse(plans), "bodyTestList", reverse(tests));
    }

    // ---------------------------------------------------------------- fitness test

    /** Status 1 (excellent) .. 6 (very poor) of test type 0..5 from the measured values. */
    private static int grade(int type, double time, double count, double flexibility) {
        switch (type) {
            case 0: return time <= 0 || count <= 0 ? 6 : atMost(count * 60 / time, 60, 70, 80, 90, 100);
            case 1: return atLeast(time, 60, 45, 30, 20, 10);
            case 2: return flexibility >= 1 && flexibility <= 5 ? 6 - (int) flexibility : 6;
            case 3: return atLeast(time, 90, 60, 45, 30, 15);
            case 4: return time <= 0 ? 6 : atMost(time, 0.3, 0.4, 0.5, 0.7, 1.0);
            default: return atLeast(count, 50, 40, 30, 20, 10);
        }
    }

    private static int atLeast(double v, double... limits) {
        for (int k = 0; k < limits.length; k++) if (v >= limits[k]) return k + 1;
        return 6;
    }

    private static int atMost(double v, double... limits) {
        for (int k = 0; k < limits.length; k++) if (v <= limits[k]) return k + 1;
        return 6;
    }

    private String estimate(int type, int status) {
        return t("testNames", type) + t("levels", status - 1) + "，" + t("testAdvice", status - 1);
    }

    private JsonObject tests(JsonObject c) {
        if (!c.has("test")) c.add("test", new JsonObject());
        return c.getAsJsonObject("test");
    }

    private void putTest(JsonObject c, int type, double time, double count, double flexibility) {
        tests(c).add(String.valueOf(type), obj("status", grade(type, time, count, flexibility), "time", time, "count", count,
                "flexibility", flexibility));
    }

    private JsonObject evaluation(Req r) {
        int type = (int) r.num("type", -1);
        if (type < 0 || type > 5) throw new ApiError(2, "type取值为0到5");
        putTest(r.cust, type, r.dbl("time", 0), r.dbl("count", 0), r.dbl("flexibility", 0));
        int status = i(tests(r.cust).getAsJsonObject(String.valueOf(type)), "status");
        return obj("status", status, "estimate", estimate(type, status));
    }

    /** Stores the results a presentation request carries (the heart test at least) and returns the customer. */
    private JsonObject recordTests(Req r) {
        JsonObject c = r.cust;
        if (r.dbl("heartTime", 0) > 0) putTest(c, 0, r.dbl("heartTime", 0), r.dbl("heartFrequency", 0), 0);
        if (r.str("balanceTime") != null) putTest(c, 1, r.dbl("balanceTime", 0), 0, 0);
        if (r.str("flexibility") != null) putTest(c, 2, 0, 0, r.dbl("flexibility", 0));
        if (r.str("legsTime") != null) putTest(c, 3, r.dbl("legsTime", 0), 0, 0);
        if (r.str("reactionTime") != null) putTest(c, 4, r.dbl("reactionTime", 0), 0, 0);
        if (r.str("abdomen") != null) putTest(c, 5, r.dbl("abdomenTime", 60), r.dbl("abdomen", 0), 0);
        return c;
    }

    private JsonObject presentation(JsonObject c) {
        JsonObject o = new JsonObject(), test = tests(c);
        int finish = 0, points = 0;
        for (int k = 0; k < 6; k++) {
            int status = test.has(String.valueOf(k)) ? i(test.getAsJsonObject(String.valueOf(k)), "status") : 0;
            o.addProperty(TESTS[k] + "Status", status);
            o.addProperty(TESTS[k] + "Estimate", status == 0 ? "" : estimate(k, status));
            if (status > 0) {
                finish++;
                points += POINTS[status - 1];
            }
        }
        long score = finish == 0 ? 0 : Math.round((double) points / finish);
        int lower = 0;
        double sum = 0;
        for (JsonObject t : d.bodyTests) {
            sum += n(t, "score");
            if (n(t, "score") < score) lower++;
        }
        int people = d.bodyTests.size();
        o.addProperty("complete", people);
        o.addProperty("averageScore", people == 0 ? 0 : Math.round(sum / people * 10) / 10.0);
        o.addProperty("beat", people == 0 ? 0 : lower * 100 / people);
        o.addProperty("total", 6);
        o.addProperty("finish", finish);
        o.addProperty("score", (double) score);
        return o;
    }

    private JsonObject fitnessPlan(Req r) {
        JsonObject c = recordTests(r), p = presentation(c);
        if (i(p, "finish") < 6) throw new ApiError(2, "请先完成全部6项测试");
        JsonObject shape = c.has("shape") ? c.getAsJsonObject("shape") : new JsonObject();
        int fat = (i(shape, "fatTop") + i(shape, "fatBottom")) / 2;
        // fat above the healthy band: lose fat (1); weak results: shape up (3); otherwise build muscle (2)
        int type = fat > ("1".equals(s(c, "gender")) ? 20 : 28) ? 1 : n(p, "score") < 70 ? 3 : 2;
        JsonObject plan = null;
        for (JsonObject x : d.plans) if (plan == null && i(x, "planType") == type) plan = x;
        JsonObject up = addUserPlan(c, plan);
        up.addProperty("userPlanId", newUserPlanId());
        up.addProperty("createTime", LocalDateTime.now().format(TIME));
        up.add("done", new JsonArray());
        long bodyId = d.nextId(d.bodyTests, "bodyId");
        d.bodyTests.add(obj("bodyId", bodyId, "custId", c.get("id"), "createTime", LocalDate.now().toString(), "score", i(p, "score"),
                "beat", i(p, "beat"), "tests", tests(c).deepCopy(), "fatTop", i(shape, "fatTop"), "fatBottom", i(shape, "fatBottom"),
                "planId", plan.get("planId")));
        c.add("currentPlanId", plan.get("planId"));
        c.remove("test");
        c.remove("shape");
        return obj("success", 1, "planId", plan.get("planId"), "dataId", dataId(plan, 1), "bodyId", bodyId);
    }

    /** Weight [kg], height [cm], standard weight, daily energy need and weight advice of a customer. */
    private Object[] bodyFigures(JsonObject c) {
        JsonObject b = latestBody(s(c, "id"), LocalDate.now());
        double weight = b != null ? n(b.getAsJsonObject("values"), "8") : toDouble(s(c, "weight"), 65);
        double height = toDouble(s(c, "height"), 170);
        double standard = Math.round(22 * Math.pow(height / 100, 2) * 10) / 10.0;
        int age = LocalDate.now().getYear() - (int) toDouble(s(c, "year"), LocalDate.now().getYear() - 30);
        double bmr = 10 * weight + 6.25 * height - 5 * age + ("1".equals(s(c, "gender")) ? 5 : -161);
        String advice = weight > standard * 1.1 ? String.format(t("weightDown", -1), weight - standard)
                : weight < standard * 0.9 ? String.format(t("weightUp", -1), standard - weight) : t("weightKeep", -1);
        return new Object[]{weight, height, standard, Math.round(bmr * 1.3), advice, b};
    }

    private JsonObject baseInfoArchives(Req r) {
        int top = (int) r.num("fatTop", -1), bottom = (int) r.num("fatBottom", -1);
        if (top < 0 || bottom < 0) throw new ApiError(2, "缺少参数fatTop或fatBottom");
        JsonObject kept = top == 0 && bottom == 0 && r.cust.has("shape") ? r.cust.getAsJsonObject("shape") : null; // no band given: the stored shape
        if (kept != null) { top = i(kept, "fatTop"); bottom = i(kept, "fatBottom"); }
        r.cust.add("shape", obj("fatTop", top, "fatBottom", bottom));
        Object[] f = bodyFigures(r.cust);
        int fat = (top + bottom) / 2, shift = "1".equals(s(r.cust, "gender")) ? 0 : 7;
        return obj("fat", fat, "weightProposal", f[4], "calories", f[3], "fatBottom", bottom,
                "proposal", t("fatProposal", fat < 15 + shift ? 0 : fat < 25 + shift ? 1 : 2));
    }

    private JsonObject bodyPresentation(Req r) {
        JsonObject t = mine(d.bodyTests, r, "bodyId", "体测记录不存在");
        JsonObject o = obj("score", i(t, "score"), "beat", i(t, "beat"));
        int weakest = 0, worst = 0;
        for (int k = 0; k < 6; k++) {
            JsonObject x = t.getAsJsonObject("tests").getAsJsonObject(String.valueOf(k));
            int status = x == null ? 0 : i(x, "status");
            o.addProperty(TESTS[k] + "Status", status);
            o.addProperty(TESTS[k] + "Estimate", status == 0 ? "" : estimate(k, status));
            if (status > worst) {
                worst = status;
                weakest = k;
            }
        }
        Object[] f = bodyFigures(r.cust);
        JsonObject b = (JsonObject) f[5];
        o.addProperty("weight", (double) f[0]);
        o.addProperty("bmi", b != null ? n(b.getAsJsonObject("values"), "1") : Math.round((double) f[0] / Math.pow((double) f[1] / 100, 2) * 10) / 10.0);
        if (b != null && b.getAsJsonObject("values").has("9")) o.addProperty("fat", Math.round(n(b.getAsJsonObject("values"), "9")));
        o.addProperty("standardWeight", (double) f[2]);
        o.addProperty("calories", (double) (long) f[3]);
        o.addProperty("weightProposal", (String) f[4]);
        o.addProperty("proposal", String.format(t("testProposal", -1), t("testNames", weakest)));
        return o;
    }

    // ---------------------------------------------------------------- articles, carousels, promotions, messages

    private JsonObject contentList(Req r, List<JsonObject> items, String key) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject x : items) if (i(x, "display") == 0) shown.add(x);
        shown.sort(Comparator.comparingDouble((JsonObject x) -> n(x, "sortId")).reversed());
        boolean home = "1".equals(r.str("type"));
        long start = home ? 0 : Math.max(0, r.num("startIndex", 0)), size = home ? i(d.settings, "homeCount") : r.num("pageSize", 10);
        JsonArray list = new JsonArray();
        for (long k = start; k < shown.size() && k < start + size; k++) list.add(itemOut(r, shown.get((int) k)));
        return obj("total", shown.size(), key, list);
    }

    private JsonObject browse(Req r, List<JsonObject> items, String idKey, String key) {
        JsonObject x = d.find(items, "id", r.need(idKey));
        if (x == null) throw new ApiError(2, "内容不存在");
        x.addProperty("viewCounts", i(x, "viewCounts") + 1);
        if (!x.has("viewers")) x.add("viewers", new JsonArray());
        if (!x.getAsJsonArray("viewers").contains(r.cust.get("id"))) x.getAsJsonArray("viewers").add(r.cust.get("id"));
        JsonArray one = new JsonArray();
        one.add(itemOut(r, x));
        return obj("total", 1, key, one);
    }

    private static JsonObject itemOut(Req r, JsonObject x) {
        JsonObject o = without(x, "viewers", "day", "date");
        if (x.has("date")) o.addProperty("createTime", s(x, "date"));
        o.addProperty("image", abs(r, s(x, "image")));
        o.addProperty("url", abs(r, s(x, "url")));
        return o;
    }

    private JsonObject messages(Req r) {
        String type = r.need("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : d.of(d.messages, r.custId())) if (type.equals(s(m, "type")) && i(m, "status") != 3) list.add(m);
        list.sort(Comparator.comparing((JsonObject m) -> s(m, "date") + s(m, "at")).reversed());
        long start = Math.max(0, r.num("startIndex", 0)), size = r.num("pageSize", 10);
        JsonArray out = new JsonArray();
        for (long k = start; k < list.size() && k < start + size; k++) out.add(messageOut(r, list.get((int) k)));
        return obj("total", list.size(), "messageList", out);
    }

    private static JsonObject messageOut(Req r, JsonObject m) {
        JsonObject o = without(m, "custId", "day", "date", "at");
        o.addProperty("createdTime", s(m, "date").substring(5) + " " + s(m, "at"));
        o.addProperty("action", abs(r, s(m, "action")));
        return o;
    }

    private JsonObject deleteMessage(Req r) {
        JsonObject m = mine(d.messages, r, "messageId", "消息不存在");
        if (i(m, "status") == 3) throw new ApiError(2, "消息已删除");
        m.addProperty("status", 3);
        return obj("message", messageOut(r, m));
    }

    private JsonObject upload(Req r) {
        if (r.files.isEmpty()) throw new ApiError(2, "缺少图片文件");
        Part f = r.files.get(0);
        String ext = f.fileName().contains(".") ? f.fileName().substring(f.fileName().lastIndexOf('.')) : ".jpg";
        String url = "moments/" + LocalDate.now().toString().replace("-", "") + "/" + r.custId() + "_" + (d.moments.size() + 1) + ext;
        d.files.put(url, f.bytes());
        d.moments.add(obj("custId", r.cust.get("id"), "type", r.str("type"), "imageUrl", url, "createTime", LocalDateTime.now().format(TIME)));
        return obj("imageUrl", url);
    }

    // ---------------------------------------------------------------- payment

    private JsonObject payOrder(Req r, String channel) {
        JsonObject o = d.find(d.orders, "orderNumber", r.need("orderNumber"));
        if (o == null) throw new ApiError(2, "订单不存在");
        if (!r.need("gymId").equals(s(o, "gymId"))) throw new ApiError(2, "订单不属于该场馆");
        if (i(o, "paid") == 1) throw new ApiError(3, "订单已支付");
        o.addProperty("channel", channel);
        o.addProperty("outTradeNo", s(o, "orderNumber"));
        return o;
    }

    private JsonObject wxPayInfo(Req r) {
        JsonObject o = payOrder(r, "weixin");
        o.addProperty("clientIp", r.str("ip"));
        long now = System.currentTimeMillis() / 1000;
        // The prepayid is built here from the current second and random bits. In WeChat Pay, a
        // prepay id comes only from WeChat's unified-order call, so the app gets an id that WeChat
        // never issued.
        Map<String, String> info = new TreeMap<>(Map.of("appid", s(d.settings, "wxAppId"), "partnerid", s(d.settings, "wxPartnerId"),
                "prepayid", "wx" + now + Long.toHexString(random.nextLong() & 0xffffffL), "noncestr", Long.toHexString(random.nextLong()),
                "timestamp", String.valueOf(now), "package", "Sign=WXPay"));
        StringBuilder signed = new StringBuilder();
        info.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
        info.put("sign", md5(signed + "key=" + PAY_KEY).toUpperCase());
        info.put("out_trade_no", s(o, "outTradeNo"));
        return obj("payinfosecret", aes(GymServer.GSON.toJson(info)));
    }

    private JsonObject aliPayInfo(Req r) {
        JsonObject o = payOrder(r, "alipay");
        if (Math.abs(r.dbl("money", -1) - n(o, "money")) > 0.001) throw new ApiError(2, "金额与订单不符");
        String body = r.str("body") != null ? r.str("body") : s(o, "body");
        String biz = obj("out_trade_no", s(o, "outTradeNo"), "total_amount", String.format("%.2f", n(o, "money")), "subject", body,
                "product_code", "QUICK_MSECURITY_PAY").toString();
        String order = "app_id=" + s(d.settings, "alipayAppId") + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(LocalDateTime.now().format(TIME), StandardCharsets.UTF_8) + "&version=1.0";
        // The sign is the MD5 hex of the order string followed by PAY_KEY. The order string itself
        // declares sign_type=RSA2, which for Alipay means an RSA signature over SHA-256 made with
        // the merchant's private key.
        return obj("payinfosecret", aes(obj("data", order + "&sign=" + md5(order + PAY_KEY), "out_trade_no", s(o, "outTradeNo")).toString()));
    }

    /** Answers success only for an order the payment provider reported as paid ("paid": 1); nothing here sets it. */
    private JsonObject verify(Req r, String channel) {
        JsonObject o = d.find(d.orders, "outTradeNo", r.need("out_trade_no"));
        if (o == null || !channel.equals(s(o, "channel"))) throw new ApiError(2, "订单不存在");
        if (i(o, "paid") != 1) throw new ApiError(3, "订单未支付");
        return obj("out_trade_no", s(o, "outTradeNo"), "paid", 1);
    }

    static String aes(String plain) {
        try {
            byte[] key = PAY_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The customer's record whose key equals the request parameter of the same name. */
    private JsonObject mine(List<JsonObject> list, Req r, String key, String missing) {
        JsonObject x = d.find(d.of(list, r.custId()), key, r.need(key));
        if (x == null) throw new ApiError(2, missing);
        return x;
    }

    private List<JsonObject> on(List<JsonObject> list, String cid, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : d.of(list, cid)) if (day.toString().equals(s(x, "date"))) out.add(x);
        return out;
    }

    private int goal(JsonObject c) {
        return c.has("calorieGoal") ? i(c, "calorieGoal") : i(d.settings, "calorieGoal");
    }

    /** A text from seed.json: texts[key], or texts[key][index]. */
    private String t(String key, int index) {
        JsonElement e = d.texts.get(key);
        return index < 0 ? e.getAsString() : e.getAsJsonArray().get(Math.max(0, index)).getAsString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof JsonElement e) o.add(key, e);
            else if (v instanceof Number x) o.addProperty(key, x);
            else if (v != null) o.addProperty(key, v.toString());
        }
        return o;
    }

    static JsonObject without(JsonObject x, String... keys) {
        JsonObject o = x.deepCopy();
        for (String k : keys) o.remove(k);
        return o;
    }

    static JsonArray reverse(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int k = a.size() - 1; k >= 0; k--) out.add(a.get(k));
        return out;
    }

    static String abs(Req r, String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : r.base + rel;
    }

    static String s(JsonObject o, String k) {
        return GymData.str(o, k);
    }

    static double n(JsonObject o, String k) {
        return toDouble(s(o, k), 0);
    }

    static int i(JsonObject o, String k) {
        return (int) n(o, k);
    }

    static double toDouble(String v, double def) {
        try {
            return v == null || v.isBlank() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static LocalDate date(JsonObject x) {
        return LocalDate.parse(s(x, "date"));
    }

    static String md(LocalDate day, String sep) {
        return day.getMonthValue() + sep + day.getDayOfMonth();
    }

    static long minutesBetween(String from, String to) {
        String[] a = from.split(":"), b = to.split(":");
        long m = Long.parseLong(b[0]) * 60 + Long.parseLong(b[1]) - Long.parseLong(a[0]) * 60 - Long.parseLong(a[1]);
        return m < 0 ? m + 24 * 60 : m;
    }
}
