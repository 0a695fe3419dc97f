package com.synoro.digitalgymnastic.server;

// Stand-in for the app's backend server: the data it holds in memory, loaded from seed.json.

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in server knows. Each list holds plain JSON records; a record that belongs
 * to a customer carries "custId". A seeded record with "day" (days from today, 0 = today, -1 =
 * yesterday) gets its "date" (yyyy-MM-dd) when loaded (a plan or test record also its "createTime"), so
 * the seeded history always ends today.
 * Tests may read and change these fields directly.
 */
public class GymData {
    public List<JsonObject> customers, members, venues, sportTypes, sports, venueSessions, sleeps, heartRates,
            bodies, bodyTypes, reports, plans, actions, userPlans, sportRecords, bodyTests, articles, carousels,
            promotions, messages, devices, sportIntros, orders, checkins, moments, pages;
    /** login token to customer id */
    public Map<String, String> tokens = new HashMap<>();
    /** web session (the community page's cookie) to login token */
    public Map<String, String> sessions = new HashMap<>();
    /** phone to the SMS code last sent to it */
    public Map<String, String> verifyCodes = new HashMap<>();
    /** uploaded files by their relative url */
    public Map<String, byte[]> files = new HashMap<>();
    public JsonObject settings, texts;

    static GymData load(Path seed) throws IOException {
        GymData d = new Gson().fromJson(Files.readString(seed, StandardCharsets.UTF_8), GymData.class);
        LocalDate today = LocalDate.now();
        for (Field f : GymData.class.getFields()) {
            if (f.getType() != List.class) continue;
            try {
                if (f.get(d) == null) f.set(d, new ArrayList<JsonObject>());
                for (Object o : (List<?>) f.get(d)) {
                    JsonObject r = (JsonObject) o;
                    if (!r.has("day")) continue;
                    r.addProperty("date", today.plusDays(r.get("day").getAsInt()).toString());
                    if (f.getName().equals("userPlans")) r.addProperty("createTime", r.get("date").getAsString() + " 08:00:00");
                    if (f.getName().equals("bodyTests")) r.addProperty("createTime", r.get("date").getAsString());
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return d;
    }

    /** The record in the list whose key has the given value, or null. */
    public JsonObject find(List<JsonObject> list, String key, Object value) {
        for (JsonObject r : list) if (String.valueOf(value).equals(str(r, key))) return r;
        return null;
    }

    /** The records of one customer, in list order. */
    public List<JsonObject> of(List<JsonObject> list, String custId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : list) if (custId.equals(str(r, "custId"))) out.add(r);
        return out;
    }

    /** One more than the largest value of the key in the list (at least 1). */
    public long nextId(List<JsonObject> list, String key) {
        long max = 0;
        for (JsonObject r : list) if (r.has(key)) max = Math.max(max, r.get(key).getAsLong());
        return max + 1;
    }

    public JsonObject customerByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find(customers, "id", id);
    }

    static String str(JsonObject r, String key) {
        JsonElement e = r == null ? null : r.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
