package com.synoro.digitalgymnastic.server;

// Stand-in for the app's backend server: the web host part (gym-web pages, the community pages,
// uploaded images and placeholder images, videos and app packages for every file name the data gives).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.synoro.digitalgymnastic.server.GymServer.Req;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.synoro.digitalgymnastic.server.GymApi.abs;
import static com.synoro.digitalgymnastic.server.GymApi.s;

final class GymWeb {
    /** The smallest MP4 header (an ftyp box): enough for a download to have a file. */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    /** An empty zip archive (an APK is a zip): the placeholder for any *.apk, the app update's package. */
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final GymData d;

    GymWeb(GymData data) {
        d = data;
    }

    void serve(Req r, HttpExchange ex) throws IOException {
        String p = r.path, low = p.toLowerCase();
        for (Map.Entry<String, byte[]> f : d.files.entrySet())
            if (p.endsWith(f.getKey())) {
                GymServer.send(ex, 200, low.endsWith(".png") ? "image/png" : "image/jpeg", f.getValue());
                return;
            }
        if (low.matches(".*\\.(png|jpg|jpeg|gif)")) {
            boolean png = low.endsWith(".png") || low.endsWith(".gif");
            GymServer.send(ex, 200, png ? "image/png" : "image/jpeg", image(p, png ? "png" : "jpg"));
        } else if (low.endsWith(".mp4")) {
            GymServer.send(ex, 200, "video/mp4", VIDEO);
        } else if (low.endsWith(".apk")) {
            GymServer.send(ex, 200, "application/vnd.android.package-archive", APK);
        } else if (p.endsWith("square/discoverIndex") || p.endsWith("moments/activeIndex")) {
            html(ex, circle(r));
        } else if (p.endsWith("square/kanPerson") || p.endsWith("square/kanPersonCarousel")) {
            boolean article = p.endsWith("kanPerson");
            JsonObject item = d.find(article ? d.articles : d.carousels, "id", r.str(article ? "healthId" : "carouselId"));
            html(ex, item == null ? page("浏览记录", "<p>内容不存在</p>") : viewers(item));
        } else if (p.endsWith("weixin/myinfo/myOrderPage")) {
            html(ex, orders(r.str("gymId"), r.str("custId")));
        } else if (low.endsWith(".html") && content(r) != null) {
            html(ex, content(r));
        } else {
            GymServer.send(ex, 404, "application/json;charset=UTF-8",
                    GymServer.GSON.toJson(GymServer.envelope(404, "没有这个接口: " + p, null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A 96x96 image of one colour, chosen by the file name so that different pictures look different. */
    private static byte[] image(String path, String format) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static void html(HttpExchange ex, String body) throws IOException {
        GymServer.send(ex, 200, "text/html;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The community page: everybody's uploaded pictures, newest first, and a button to add one. Asked
     *  without a token (a reload), it serves the session the token-carrying page started in a cookie. */
    private String circle(Req r) {
        Matcher session = Pattern.compile("\\bgymsession=([^;]+)").matcher(String.valueOf(r.ex.getRequestHeaders().getFirst("Cookie")));
        String token = r.str("token") != null ? r.str("token") : session.find() ? d.sessions.get(session.group(1)) : null;
        JsonObject c = d.customerByToken(token);
        if (c == null) return page("圈子", "<p>请先登录</p><button onclick=\"jsObj.goLogin()\">登录</button>");
        if (r.str("token") != null) {
            String id = UUID.randomUUID().toString();
            d.sessions.put(id, token);
            r.ex.getResponseHeaders().add("Set-Cookie", "gymsession=" + id + "; Path=/; HttpOnly");
        }
        StringBuilder b = new StringBuilder("<button onclick=\"jsObj.openCamera()\">拍照分享</button><div id=\"m\">");
        List<JsonObject> moments = new ArrayList<>(d.moments);
        for (int k = moments.size() - 1; k >= 0; k--) b.append("<img src=\"").append(esc(abs(r, s(moments.get(k), "imageUrl")))).append("\">");
        return page("圈子", b + "</div><script>function show(u){var i=document.createElement('img');i.src=u;"
                + "document.getElementById('m').insertBefore(i,document.getElementById('m').firstChild);}</script>");
    }

    private String viewers(JsonObject item) {
        StringBuilder b = new StringBuilder("<p>" + s(item, "viewCounts") + "人看过</p><ul>");
        if (item.has("viewers"))
            for (JsonElement id : item.getAsJsonArray("viewers")) b.append("<li>").append(esc(s(d.find(d.customers, "id", id.getAsString()), "name"))).append("</li>");
        return page(s(item, "name"), b + "</ul>");
    }

    private String orders(String gymId, String memberId) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject o : d.orders)
            if (s(o, "gymId").equals(gymId) && s(o, "memberId").equals(memberId))
                b.append("<li>").append(esc(s(o, "orderNumber"))).append(" ").append(esc(s(o, "body"))).append(" ￥").append(s(o, "money"))
                        .append(" ").append("1".equals(s(o, "paid")) ? "已支付" : "待支付").append("</li>");
        return page("我的订单", b + "</ul>");
    }

    /** A page named by the data: a seeded page, an article, carousel, promotion or venue (with its orders to pay). */
    private String content(Req r) {
        for (JsonObject x : d.pages) if (r.path.endsWith(s(x, "path"))) return page(s(x, "title"), "<p>" + esc(s(x, "body")) + "</p>");
        for (List<JsonObject> list : List.of(d.articles, d.carousels, d.promotions))
            for (JsonObject x : list)
                if (r.path.endsWith(s(x, "url"))) return page(s(x, "name"), "<p>" + esc(s(x, "details")) + "</p>");
        for (JsonObject v : d.venues) {
            if (!r.path.endsWith(s(v, "url"))) continue;
            StringBuilder b = new StringBuilder("<p>" + esc(s(v, "address")) + "</p>");
            for (JsonObject o : d.orders)
                if (s(o, "gymId").equals(s(v, "id")) && !"1".equals(s(o, "paid")))
                    b.append("<p><a href=\"").append(esc(r.base + "gym-web/weixin/pay/payWay?orderNumber=" + s(o, "orderNumber") + "&money="
                            + s(o, "money") + "&gymId=" + s(o, "gymId") + "&body=" + URLEncoder.encode(s(o, "body"), StandardCharsets.UTF_8))).append("\">支付 ").append(esc(s(o, "body")))
                            .append(" ￥").append(s(o, "money")).append("</a></p>");
            return page(s(v, "name"), b.toString());
        }
        return null;
    }
}
