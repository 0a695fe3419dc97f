// Stand-in for xUtils 2's HttpUtils: real HTTP over HttpURLConnection on a worker thread, with the
// RequestCallBack steps (onStart, onLoading, onSuccess, onFailure) delivered on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtils {
    /**
     * Every request here gets its own thread from an unbounded pool. xUtils queues requests on a
     * shared pool of three threads by default.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HttpUtils");
        t.setDaemon(true);
        return t;
    });
    private final int timeout;

    public HttpUtils() {
        this(15000);
    }

    /** @param connTimeout connect and read timeout in ms */
    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    /** xUtils caches GET replies only; every request here is sent fresh, so nothing is kept. */
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    /** Sends the request; the reply body is read as text in the charset it names (UTF-8 else). */
    public HttpHandler<String> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                    RequestCallBack<String> callBack) {
        return start(callBack, h -> {
            RequestParams p = params == null ? new RequestParams() : params;
            boolean post = method == HttpRequest.HttpMethod.POST;
            StringBuilder full = new StringBuilder(url);
            String query = post ? "" : encode(p.bodyParams);
            if (!query.isEmpty()) full.append(url.contains("?") ? '&' : '?').append(query);
            HttpURLConnection c = open(h, full.toString());
            c.setRequestMethod(method.name());
            if (post) writeBody(c, p);
            int status = c.getResponseCode();
            if (status >= 300) throw new StatusException(status, c.getResponseMessage());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(h, c, body);
            Matcher m = Pattern.compile("charset=([^;\\s]+)").matcher(String.valueOf(c.getContentType()));
            Charset charset = m.find() ? Charset.forName(m.group(1).replace("\"", "")) : StandardCharsets.UTF_8;
            return new ResponseInfo<>(new String(body.toByteArray(), charset), status, c.getContentType());
        });
    }

    /**
     * GETs url into the file target. autoResume continues a partly written file with a Range
     * request; autoRename renames the file to the name the reply's Content-Disposition gives.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callBack) {
        return start(callBack, h -> {
            File file = new File(target);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            HttpURLConnection c = open(h, url);
            long have = autoResume && file.isFile() ? file.length() : 0;
            if (have > 0) c.setRequestProperty("Range", "bytes=" + have + "-");
            int status = c.getResponseCode();
            if (status >= 300) throw new StatusException(status, c.getResponseMessage());
            try (OutputStream out = new FileOutputStream(file, status == 206)) {
                copy(h, c, out);
            }
            Matcher m = Pattern.compile("filename=\"?([^\";]+)").matcher(String.valueOf(c.getHeaderField("Content-Disposition")));
            if (autoRename && m.find()) {
                File renamed = new File(file.getParentFile(), new File(m.group(1)).getName());
                if (file.renameTo(renamed)) file = renamed;
            }
            return new ResponseInfo<>(file, status, c.getContentType());
        });
    }

    private interface Call<T> {
        ResponseInfo<T> run(HttpHandler<T> handler) throws IOException;
    }

    private static class StatusException extends IOException {
        StatusException(int status, String message) {
            super("HTTP " + status + (message == null ? "" : " " + message));
        }
    }

    private static <T> HttpHandler<T> start(RequestCallBack<T> callBack, Call<T> call) {
        HttpHandler<T> h = new HttpHandler<>(callBack);
        h.post(callBack::onStart);
        POOL.execute(() -> {
            try {
                ResponseInfo<T> info = call.run(h);
                h.post(() -> callBack.onSuccess(info));
            } catch (IOException | RuntimeException e) {
                h.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
            }
        });
        return h;
    }

    private HttpURLConnection open(HttpHandler<?> h, String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        h.setConnection(c);
        if (h.isCancelled()) throw new IOException("cancelled");
        return c;
    }

    /** Copies the reply body, reporting progress on the main thread at most every 200 ms. */
    private static void copy(HttpHandler<?> h, HttpURLConnection c, OutputStream out) throws IOException {
        long total = c.getContentLengthLong();
        long done = 0;
        long reported = -1;
        long last = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = c.getInputStream()) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                // This stub paces progress at a fixed 200 ms. xUtils paces it by the callback's
                // rate, which is 1000 ms unless set otherwise and never below 200 ms.
                if (System.currentTimeMillis() - last >= 200) {
                    last = System.currentTimeMillis();
                    reported = done;
                    long current = done;
                    h.post(() -> h.callBack.onLoading(total, current, false));
                }
            }
        }
        if (reported != done) {
            long current = done;
            h.post(() -> h.callBack.onLoading(total, current, false));
        }
    }

    private static void writeBody(HttpURLConnection c, RequestParams p) throws IOException {
        c.setDoOutput(true);
        if (!p.isMultipart()) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(encode(p.bodyParams).getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String boundary = UUID.randomUUID().toString();
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            for (Object[] param : p.bodyParams) {
                StringBuilder head = new StringBuilder("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"").append(param[0]).append('"');
                if (param[1] instanceof File) {
                    File f = (File) param[1];
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    head.append("; filename=\"").append(f.getName()).append("\"\r\nContent-Type: ")
                            .append(type == null ? "application/octet-stream" : type);
                }
                out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
                if (param[1] instanceof File) {
                    try (InputStream in = new FileInputStream((File) param[1])) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    }
                } else if (param[1] != null) {
                    out.write(param[1].toString().getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String encode(Iterable<Object[]> params) throws IOException {
        StringBuilder s = new StringBuilder();
        for (Object[] p : params) {
            if (s.length() > 0) s.append('&');
            s.append(URLEncoder.encode(String.valueOf(p[0]), "UTF-8")).append('=')
                    .append(p[1] == null ? "" : URLEncoder.encode(p[1].toString(), "UTF-8"));
        }
        return s.toString();
    }
}
