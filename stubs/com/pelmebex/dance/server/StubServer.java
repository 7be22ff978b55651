/*
 * Stand-in for the app's servers, for local runs and tests: one small HTTP server with in-memory state (StubState,
 * seeded from seed.json) that answers the endpoints the app calls on app.example, service.example,
 * experiments.example, staging.experiments.example and paster-config.example in the {code,msg,data} wrapper
 * (success code "0"), the Aliyun OSS object PUT/GET, and small generated media bytes under /media/.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort, so request lines come in absolute form
 * (GET http://app.example/path HTTP/1.1); in origin form it goes by the Host header, its own address standing for app.example.
 * The OSS endpoint is the system property "oss.endpoint" (e.g. http://127.0.0.1:PORT); the ad-control and tourist
 * clients default to https and take http://staging.experiments.example/ and http://service.example/ from the
 * properties "adcontrol.endpoint" and "tourist.endpoint".
 */
package com.pelmebex.dance.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubServer {

    static final String APP = "app.example";
    static final String MEDIA = "http://" + APP + "/media/";

    interface Api {
        JsonElement call(Req r, StubState.User u);
    }

    /** An error answered inside the wrapper: code other than "0", with msg. */
    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: host, path, query and form parameters merged, headers, body and multipart parts. */
    static class Req {
        String method, host, path, auth;
        byte[] body;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> parts = new HashMap<>();

        String str(String name) {
            return params.get(name);
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new ApiError("1", "缺少参数 " + name);
            }
            return v;
        }

        long num(String name, long def) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? def : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError("1", "参数错误 " + name);
            }
        }
    }

    private final Gson gson = new Gson();
    private final StubState state = new StubState();
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Boolean> raw = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        StubState s = state;
        // VideoApi (app.example; the tourist client asks service.example for the same two paths)
        api(APP, "/pub/ht/video/feed/v3", s::feed);
        api(APP, "/pub/ht/video/getchannel/v3", s::channels);
        api(APP, "/pub/ht/video/detailfeed", s::detailFeed);
        api(APP, "/pub/ht/video/detail", s::videoDetail);
        api(APP, "/pub/upload/picture/cover", this::cover);
        api("service.example", "/pub/upload/picture/cover", this::cover);
        api(APP, "/pub/dance/course", s::course);
        api("service.example", "/pub/dance/course", s::course);
        api(APP, "/pub/dance/hot/list", s::hotList);
        api(APP, "/pub/dance/guess/you/like", s::guessLike);
        api(APP, "/pub/video/details", s::historyDetails);
        api(APP, "/pub/dance/course/detail", s::courseDetail);
        api(APP, "/usr/article/collection/add/v2", s::collect);
        api(APP, "/usr/article/collection/del/v2", s::uncollect);
        api(APP, "/usr/article/collection/ch/v2", s::isCollected);
        api(APP, "/usr/article/collection/list/v3", s::collectedVideos);
        api(APP, "/pub/article/category/fetch/v2", s::fullScreenPage);
        api(APP, "/pub/article/category/fetch/next", s::fullScreenNext);
        // UserApi
        api(APP, "/pub/auth/mobile/code/send", s::sendCode);
        api(APP, "/pub/auth/mobile/code", s::login);
        api(APP, "/usr/phone/bind", s::bindPhone);
        api(APP, "/usr/logout", s::logout);
        api(APP, "/usr/detail", s::userDetail);
        api(APP, "/usr/account/update", s::updateAccount);
        api(APP, "/usr/article/publish", s::publish);
        api(APP, "/usr/article/pr", s::works);
        api(APP, "/usr/sign", s::sign);
        api(APP, "/usr/account/delete", s::deleteAccount);
        // NewsApi
        api(APP, "/usr/articleCategory/manger/all", s::userNewsChannels);
        api(APP, "/pub/articleCategory/available/all", s::newsChannels);
        api(APP, "/usr/category/add", s::addNewsChannel);
        api(APP, "/usr/category/delete", s::deleteNewsChannel);
        api(APP, "/pub/article/category/fetch", s::articles);
        api(APP, "/pub/article/recommend", s::recommendArticles);
        api(APP, "/pub/article/detail", s::articleDetail);
        api(APP, "/pub/article/detail/v2", s::articleById);
        api(APP, "/usr/article/collection/list", s::collectedArticles);
        api(APP, "/usr/article/collection/add", s::collect);
        api(APP, "/usr/article/collection/del", s::uncollect);
        api(APP, "/usr/article/like/add", s::like);
        api(APP, "/usr/article/like/del", s::unlike);
        api(APP, "/pub/article/watch/add", s::watch);
        api(APP, "/usr/article/user/relate", s::articleStatus);
        // SystemApi, SportApi
        api(APP, "/pub/app/config", s::appConfig);
        api(APP, "/pub/a/c", s::checkUpdate);
        api(APP, "/usr/up/pid", s::pushToken);
        api(APP, "/usr/exp/log/list", s::sportList);
        api(APP, "/usr/exp/log/insert", s::sportInsert);
        // OSS credentials: the bare object, no wrapper
        api(APP, "/api/oss/auth", s::ossAuth);
        raw.put(APP + "/api/oss/auth", true);
        // experiments, ad switch, paster-ad config
        api("experiments.example", "/pub/experiments/versions", s::tabAbTest);
        api("staging.experiments.example", "/pub/experiment/version/v2", s::adControl);
        api("paster-config.example", "/pub/advertising/config", s::pasterConfig);
    }

    private void api(String host, String path, Api api) {
        routes.put(host + path, api);
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The last verification code "sent" to this phone (the SMS stand-in), or null. */
    public synchronized String codeFor(String mobile) {
        return state.codes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer on 127.0.0.1:" + port + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Doss.endpoint=http://127.0.0.1:" + port + " -Dadcontrol.endpoint=http://staging.experiments.example/"
                + " -Dtourist.endpoint=http://service.example/)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            synchronized (this) {
                answer(ex, r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Req r) throws IOException {
        if ("PUT".equals(r.method)) {
            // OSS PutObject (path style /<bucket>/<key>, or /<key> on a custom host): any signature is accepted
            objects.put(r.path, r.body);
            ex.getResponseHeaders().set("ETag", "\"" + md5(r.body) + "\"");
            // Real OSS gives every request its own id, but here the id is the MD5 of the path, so
            // two PUTs to the same key return the same x-oss-request-id.
            ex.getResponseHeaders().set("x-oss-request-id", md5(r.path.getBytes(StandardCharsets.UTF_8)));
            send(ex, 200, null, new byte[0]);
            return;
        }
        String key = r.host + r.path;
        Api api = routes.get(key);
        if (api != null) {
            JsonElement out;
            try {
                StubState.User u = state.userOf(r.auth);
                if (r.path.startsWith("/usr/") && u == null) {
                    throw new ApiError("1001", "请先登录");
                }
                JsonElement data = api.call(r, u);
                if (raw.containsKey(key)) {
                    out = data;
                } else {
                    out = wrap("0", "success", data);
                }
            } catch (ApiError e) {
                // no data: an object in place of the endpoint's list would fail the app's parsing before it reads msg
                out = wrap(e.code, e.getMessage(), null);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Stored objects are keyed by path alone, with the host ignored, so the same key sent to
        // two different bucket hosts reaches one shared object; on OSS, virtual-hosted buckets
        // keep separate objects.
        byte[] bytes = objects.get(r.path);
        if (bytes == null && r.path.startsWith("/media/")) {
            bytes = media(r.path.substring(7));
        }
        // Only GET serves an object here, so a HEAD on a stored key gets a 404, while OSS answers
        // HeadObject with the object's metadata. A GET also needs no signature, while OSS refuses
        // unsigned reads of a private bucket.
        if ("GET".equals(r.method) && bytes != null) {
            send(ex, 200, contentType(r.path), bytes);
        } else {
            // A missing key gets a plain-text 404 naming host and path, where OSS sends an XML
            // error body with the code NoSuchKey.
            send(ex, 404, "text/plain", ("no such path: " + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject wrap(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** Stores the posted frame as the video's cover and answers its URL. */
    private JsonElement cover(Req r, StubState.User u) {
        byte[] pic = r.parts.get("picFile");
        if (pic == null && !r.parts.isEmpty()) {
            pic = r.parts.values().iterator().next();
        }
        String id = r.need("videoId");
        if (pic == null || pic.length == 0) {
            throw new ApiError("1", "没有图片");
        }
        String path = "/media/cover_" + id + "_" + System.currentTimeMillis() + ".jpg";
        objects.put(path, pic);
        String url = "http://" + APP + path;
        state.setCover(id, url);
        return gson.toJsonTree(url);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.host = ex.getRequestURI().getHost();
        if (r.host == null) {
            // origin form: the Host header; the server's own address stands for app.example
            String h = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            r.host = h.equals("localhost") || h.matches("[\\d.]+|\\[.*]|null") ? APP : h;
        }
        r.path = ex.getRequestURI().getPath();
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        r.body = readAll(ex.getRequestBody());
        form(r.params, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || "PUT".equals(r.method)) {
            return r;
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r.params, new String(r.body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            multipart(r, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        }
        return r;
    }

    private static void form(Map<String, String> into, String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: a part with a filename goes to parts, any other to params (as text). */
    private static void multipart(Req r, String boundary) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                r.parts.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Small bytes for a seeded media name: a real image for .jpg/.png, a marked byte run for anything else. */
    private static byte[] media(String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png")) {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(name.hashCode() | 0x404040).getRGB();
            for (int y = 0; y < 90; y++) {
                for (int x = 0; x < 160; x++) {
                    img.setRGB(x, y, y < 80 ? rgb : 0xffffff);
                }
            }
            ImageIO.write(img, ext.equals("png") ? "png" : "jpg", out);
        } else {
            byte[] mark = ("stub media " + name + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < 64; i++) {
                out.write(mark);
            }
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
