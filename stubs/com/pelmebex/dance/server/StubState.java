/*
 * Part of the stand-in for the app's servers (see StubServer): its in-memory state — the content seeded from
 * seed.json, accounts and sessions, each user's collections, likes, watch records, sport log and works — and the
 * answer of each endpoint, computed from that state.
 */
package com.pelmebex.dance.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pelmebex.dance.server.StubServer.ApiError;
import com.pelmebex.dance.server.StubServer.Req;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Loads seed.json from the class path once and turns its arrays into mutable lists of JSON
 * objects. It then pads the course and full-screen lists through more(), after which the endpoint
 * methods read and change those lists and the per-user maps in place, in memory only. A single
 * counter, seq, starts at the highest seeded article id and hands out collection order numbers,
 * new user ids and published article ids alike. Login needs the code last made by sendCode for
 * that mobile, which is printed to standard output and dropped once used. The random session token
 * then maps to the user until logout or account deletion.
 */
class StubState {

    static class User {
        final long id;
        String phone, nickname, avatarId = "", address = "", pid;
        int sex = 1;
        final Map<String, Long> collections = new LinkedHashMap<>(); // articleId -> order of adding
        final Set<String> likes = new HashSet<>();
        final List<String> watched = new ArrayList<>();
        final Map<String, Long> sport = new HashMap<>(); // yyyy-MM-dd -> seconds
        final Set<String> signDays = new TreeSet<>();
        List<String> newsChannels; // null: every news channel

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
            this.nickname = "舞友" + phone.substring(Math.max(0, phone.length() - 4));
        }
    }

    private static final int FEED_SIZE = 6;

    final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>(); // by phone
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, Integer> feedPos = new HashMap<>(); // machine|channel -> next index
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final List<JsonObject> channels, videos, fullScreen, newsChannels, articles;
    private long seq;

    StubState() {
        seed = JsonParser.parseReader(new InputStreamReader(StubState.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        channels = list("channels");
        videos = list("videos");
        fullScreen = list("fullScreenVideos");
        newsChannels = list("newsChannels");
        articles = list("articles");
        for (JsonObject a : articles) {
            seq = Math.max(seq, num(a, "id"));
        }
        more();
    }

    /**
     * Enough content to page through: "moreCourses" course videos made from the seeded course videos in turn (in no
     * channel, so not in the feeds), and per category of "moreFullScreen" that many full-screen videos made from its
     * seeded ones in turn; each gets the next id after the last of its list and its number after the title.
     */
    private void more() {
        JsonArray course = seed.getAsJsonArray("course");
        int seeded = course.size();
        for (int i = 0; i < seed.get("moreCourses").getAsInt(); i++) {
            JsonObject v = video(course.get(i % seeded).getAsString()).deepCopy();
            String id = String.valueOf(num(videos.get(videos.size() - 1), "videoId") + 1);
            v.addProperty("videoId", id);
            v.addProperty("title", str(v, "title") + " " + id);
            v.addProperty("channels", "");
            videos.add(v);
            course.add(id);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("moreFullScreen").entrySet()) {
            List<JsonObject> in = category(e.getKey());
            for (int i = 0; i < e.getValue().getAsInt(); i++) {
                JsonObject f = in.get(i % in.size()).deepCopy();
                String id = String.valueOf(num(fullScreen.get(fullScreen.size() - 1), "id") + 1);
                f.addProperty("id", id);
                f.addProperty("title", str(f, "title") + " " + id);
                fullScreen.add(f);
            }
        }
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    // ---- helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(JsonObject o, String key) {
        return Long.parseLong(str(o, key));
    }

    private static JsonObject find(List<JsonObject> l, String key, String id) {
        for (JsonObject o : l) {
            if (str(o, key).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray slice(List<JsonObject> l, long from, long n, Function<JsonObject, JsonObject> map) {
        JsonArray out = new JsonArray();
        for (long i = Math.max(0, from); i < l.size() && i < from + n; i++) {
            out.add(map.apply(l.get((int) i)));
        }
        return out;
    }

    /** Newest first (by numeric id), only those older than lastId when given. */
    private static List<JsonObject> before(Collection<JsonObject> l, String key, String lastId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            if (lastId == null || lastId.isEmpty() || num(o, key) < Long.parseLong(lastId)) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> num(o, key)).reversed());
        return out;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number
                    ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v == null ? "" : String.valueOf(v)));
        }
        return o;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    /** Consecutive days up to today found in days (yyyy-MM-dd). */
    private static int streak(Collection<String> days) {
        int n = 0;
        for (LocalDate d = LocalDate.now(); days.contains(d.toString()); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return StubServer.md5(b).toLowerCase().substring(0, Math.min(32, bytes * 2));
    }

    /** The user of an "Authorization: session_<base64 session>" header, or null. */
    User userOf(String auth) {
        String s = sessionOf(auth);
        return s == null ? null : sessions.get(s);
    }

    private static String sessionOf(String auth) {
        if (auth == null || !auth.startsWith("session_")) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(auth.substring(8).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private boolean collected(User u, String id) {
        return u != null && u.collections.containsKey(id);
    }

    private JsonObject video(JsonObject v, User u) {
        JsonObject o = v.deepCopy();
        o.remove("channels");
        o.addProperty("collectStatus", collected(u, str(v, "videoId")) ? 1 : 0);
        return o;
    }

    /** The TeachVideoBean form (snake-case keys) of a seeded own video. */
    private JsonObject teach(JsonObject v, User u) {
        JsonObject a = v.getAsJsonObject("author");
        return obj("id", str(v, "videoId"), "title", str(v, "title"), "movieTitle", str(v, "movieTitle"),
                "author_name", str(a, "name"), "author_cover", str(a, "avatar"),
                "playCount", num(v, "playNum"), "likeCount", num(v, "likeNum"),
                "movie_clips_url", str(v, "h5Url"), "video_course_url", str(v, "teachingUrl"),
                "video_cover_url", str(v, "videoCover"), "collectStatus", collected(u, str(v, "videoId")) ? 1 : 0);
    }

    private JsonObject video(String id) {
        JsonObject v = find(videos, "videoId", id);
        if (v == null) {
            throw new ApiError("1", "视频不存在");
        }
        return v;
    }

    private JsonObject article(String id) {
        JsonObject a = find(articles, "id", id);
        if (a == null) {
            throw new ApiError("1", "文章不存在");
        }
        return a;
    }

    private JsonObject article(JsonObject a, User u) {
        JsonObject o = a.deepCopy();
        o.remove("detail");
        o.remove("owner");
        o.addProperty("collection", collected(u, str(a, "id")));
        o.addProperty("like", u != null && u.likes.contains(str(a, "id")));
        return o;
    }

    private JsonArray ids(String listName, User u) {
        JsonArray out = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray(listName)) {
            out.add(teach(video(id.getAsString()), u));
        }
        return out;
    }

    void setCover(String videoId, String url) {
        video(videoId).addProperty("videoCover", url);
    }

    // ---- videos

    JsonElement channels(Req r, User u) {
        return slice(channels, 0, channels.size(), JsonObject::deepCopy);
    }

    /** The next FEED_SIZE videos of the channel, the position kept per machine and channel, wrapping round. */
    JsonElement feed(Req r, User u) {
        String channel = r.need("channel_id");
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject v : videos) {
            if (("," + str(v, "channels") + ",").contains("," + channel + ",")) {
                in.add(v);
            }
        }
        JsonArray out = new JsonArray();
        if (in.isEmpty()) {
            return out;
        }
        String key = r.str("machine") + "|" + channel;
        int pos = feedPos.getOrDefault(key, 0);
        int n = Math.min(FEED_SIZE, in.size());
        for (int i = 0; i < n; i++) {
            out.add(video(in.get((pos + i) % in.size()), u));
        }
        feedPos.put(key, (pos + n) % in.size());
        return out;
    }

    /** The other videos, those sharing more channels with the given one first, 10 a page from pg 1. */
    JsonElement detailFeed(Req r, User u) {
        String id = r.need("id");
        JsonObject self = find(videos, "videoId", id);
        List<String> mine = Arrays.asList(self == null ? new String[0] : str(self, "channels").split(","));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject v : videos) {
            if (!str(v, "videoId").equals(id)) {
                others.add(v);
            }
        }
        others.sort(Comparator.comparingLong((JsonObject v) ->
                Arrays.stream(str(v, "channels").split(",")).filter(mine::contains).count()).reversed());
        return slice(others, (r.num("pg", 1) - 1) * 10, 10, v -> video(v, u));
    }

    JsonElement videoDetail(Req r, User u) {
        return video(video(r.need("id")), u);
    }

    JsonElement course(Req r, User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement id : seed.getAsJsonArray("course")) {
            l.add(video(id.getAsString()));
        }
        long size = r.num("size", 20);
        return slice(l, (r.num("page", 1) - 1) * size, size, v -> teach(v, u));
    }

    JsonElement hotList(Req r, User u) {
        return ids("hot", u);
    }

    /** The videos the user has not collected, most liked first. */
    JsonElement guessLike(Req r, User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : videos) {
            if (!collected(u, str(v, "videoId"))) {
                l.add(v);
            }
        }
        l.sort(Comparator.comparingLong((JsonObject v) -> num(v, "likeNum")).reversed());
        long size = r.num("size", 20);
        return slice(l, (r.num("page", 1) - 1) * size, size, v -> teach(v, u));
    }

    /** Body [{source, videoId}] in the app's order, each with its publishDate; unknown ids are left out. */
    JsonElement historyDetails(Req r, User u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonArray()) {
            JsonObject v = find(videos, "videoId", str(e.getAsJsonObject(), "videoId"));
            if (v != null) {
                JsonObject t = teach(v, u);
                t.addProperty("publishDate", str(v, "publishDate"));
                out.add(t);
            }
        }
        return out;
    }

    JsonElement courseDetail(Req r, User u) {
        return teach(video(r.need("videoId")), u);
    }

    JsonElement fullScreenPage(Req r, User u) {
        long num = r.num("num", 10);
        return slice(category(r.need("categoryId")), r.num("page", 0) * num, num, JsonObject::deepCopy);
    }

    /** The next num items of the category after articleId. */
    JsonElement fullScreenNext(Req r, User u) {
        List<JsonObject> l = category(r.need("categoryId"));
        JsonObject at = find(l, "id", r.need("articleId"));
        return slice(l, l.indexOf(at) + 1, r.num("num", 10), JsonObject::deepCopy);
    }

    private List<JsonObject> category(String id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : fullScreen) {
            if (str(v, "categoryId").equals(id)) {
                l.add(v);
            }
        }
        return l;
    }

    // ---- collections, likes, watch records (keyed by articleId whatever articleType/pt say)

    JsonElement collect(Req r, User u) {
        String id = r.need("articleId");
        if (find(videos, "videoId", id) == null && find(fullScreen, "id", id) == null && find(articles, "id", id) == null) {
            throw new ApiError("1", "内容不存在");
        }
        if (!u.collections.containsKey(id)) {
            u.collections.put(id, ++seq);
        }
        return new JsonObject();
    }

    JsonElement uncollect(Req r, User u) {
        u.collections.remove(r.need("articleId"));
        return new JsonObject();
    }

    JsonElement isCollected(Req r, User u) {
        return new JsonPrimitive(u.collections.containsKey(r.need("articleId")));
    }

    /** Collected videos (own and full-screen) as VideoBeans, latest first, page from 0. */
    JsonElement collectedVideos(Req r, User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : collectionRows(u, null)) {
            String id = str(c, "article_id");
            JsonObject v = find(videos, "videoId", id);
            JsonObject f = find(fullScreen, "id", id);
            if (v != null) {
                l.add(video(v, u));
            } else if (f != null) {
                l.add(obj("videoId", id, "title", str(f, "title"), "videoCover", str(f, "coverId"),
                        "h5Url", str(f, "videoUrl"), "teachingUrl", str(f, "videoUrl"), "source", "自有",
                        "author", obj("name", str(f, "author"), "avatar", str(f, "authorAvatar")),
                        "playNum", num(f, "watchCount"), "likeNum", num(f, "likeCount"), "collectStatus", 1,
                        "publishDate", str(f, "publishDate")));
            }
        }
        long n = r.num("pageNum", 10);
        return slice(l, r.num("page", 0) * n, n, o -> o);
    }

    /** Collected articles as {id (cursor), article_id, articlePo}. */
    JsonElement collectedArticles(Req r, User u) {
        JsonArray out = new JsonArray();
        for (JsonObject c : collectionRows(u, r.str("lastId"))) {
            JsonObject a = find(articles, "id", str(c, "article_id"));
            if (a != null && out.size() < r.num("pageNum", 10)) {
                c.add("articlePo", article(a, u));
                out.add(c);
            }
        }
        return out;
    }

    private List<JsonObject> collectionRows(User u, String lastId) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : u.collections.entrySet()) {
            rows.add(obj("id", String.valueOf(e.getValue()), "article_id", e.getKey()));
        }
        return before(rows, "id", lastId);
    }

    JsonElement like(Req r, User u) {
        String id = r.need("articleId");
        if (u.likes.add(id)) {
            countLike(id, 1);
        }
        return new JsonObject();
    }

    JsonElement unlike(Req r, User u) {
        String id = r.need("articleId");
        if (u.likes.remove(id)) {
            countLike(id, -1);
        }
        return new JsonObject();
    }

    private void countLike(String id, int d) {
        JsonObject a = find(articles, "id", id);
        if (a != null) {
            a.addProperty("likeNum", num(a, "likeNum") + d);
        }
    }

    JsonElement watch(Req r, User u) {
        String id = r.need("articleId");
        JsonObject a = find(articles, "id", id);
        if (a != null) {
            a.addProperty("watchNum", num(a, "watchNum") + 1);
        }
        if (u != null) {
            u.watched.add(id);
        }
        return new JsonObject();
    }

    JsonElement articleStatus(Req r, User u) {
        String id = r.need("articleId");
        return obj("collected", u.collections.containsKey(id), "like", u.likes.contains(id));
    }

    // ---- news

    JsonElement newsChannels(Req r, User u) {
        String type = r.str("type") == null ? "0" : r.str("type");
        JsonArray out = new JsonArray();
        for (JsonObject c : newsChannels) {
            if (str(c, "type").equals(type)) {
                out.add(obj("id", str(c, "id"), "title", str(c, "title")));
            }
        }
        return out;
    }

    private List<String> myNewsChannels(User u) {
        if (u.newsChannels == null) {
            u.newsChannels = new ArrayList<>();
            for (JsonObject c : newsChannels) {
                if (str(c, "type").equals("0")) {
                    u.newsChannels.add(str(c, "id"));
                }
            }
        }
        return u.newsChannels;
    }

    JsonElement userNewsChannels(Req r, User u) {
        List<String> mine = myNewsChannels(u);
        JsonArray users = new JsonArray(), others = new JsonArray();
        for (String id : mine) {
            JsonObject c = find(newsChannels, "id", id);
            users.add(obj("id", id, "title", str(c, "title")));
        }
        for (JsonObject c : newsChannels) {
            if (str(c, "type").equals("0") && !mine.contains(str(c, "id"))) {
                others.add(obj("id", str(c, "id"), "title", str(c, "title")));
            }
        }
        return obj("usersCategory", users, "otherCategory", others);
    }

    JsonElement addNewsChannel(Req r, User u) {
        String id = r.need("categoryId");
        if (find(newsChannels, "id", id) == null) {
            throw new ApiError("1", "频道不存在");
        }
        if (!myNewsChannels(u).contains(id)) {
            u.newsChannels.add(id);
        }
        return new JsonObject();
    }

    JsonElement deleteNewsChannel(Req r, User u) {
        myNewsChannels(u).remove(r.need("categoryId"));
        return new JsonObject();
    }

    JsonElement articles(Req r, User u) {
        String cat = r.need("categoryId");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : articles) {
            if (str(a, "category_id").equals(cat)) {
                l.add(a);
            }
        }
        return slice(before(l, "id", r.str("lastId")), 0, r.num("pageNum", 10), a -> article(a, u));
    }

    /** Up to 6 other articles, those of the same category first. */
    JsonElement recommendArticles(Req r, User u) {
        JsonObject self = article(r.need("articleId"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : articles) {
            if (a != self && !a.has("owner")) {
                l.add(a);
            }
        }
        l.sort(Comparator.comparingInt(a -> str(a, "category_id").equals(str(self, "category_id")) ? 0 : 1));
        return slice(l, 0, 6, a -> article(a, u));
    }

    JsonElement articleDetail(Req r, User u) {
        return article(r.need("articleId")).getAsJsonArray("detail").deepCopy();
    }

    /** One article by id, as in the lists. */
    JsonElement articleById(Req r, User u) {
        return article(article(r.need("articleId")), u);
    }

    // ---- accounts

    JsonElement sendCode(Req r, User u) {
        String mobile = r.need("mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[StubServer] SMS to " + mobile + ": 验证码 " + code);
        return new JsonObject();
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(codes.get(mobile))) {
            throw new ApiError("1", "验证码错误");
        }
        codes.remove(mobile);
    }

    JsonElement login(Req r, User u) {
        String mobile = r.need("mobile");
        checkCode(mobile, r.need("code"));
        User user = users.get(mobile);
        if (user == null) {
            user = new User(++seq, mobile);
            users.put(mobile, user);
        }
        String session = token(16);
        sessions.put(session, user);
        return obj("session", session, "mobile", mobile, "user", obj("nickname", user.nickname,
                "avatarId", user.avatarId, "sex", user.sex, "address", user.address));
    }

    JsonElement bindPhone(Req r, User u) {
        String mobile = r.need("mobile");
        checkCode(mobile, r.need("code"));
        users.remove(u.phone);
        u.phone = mobile;
        users.put(mobile, u);
        return new JsonObject();
    }

    JsonElement logout(Req r, User u) {
        sessions.remove(sessionOf(r.auth));
        return new JsonObject();
    }

    JsonElement deleteAccount(Req r, User u) {
        users.remove(u.phone);
        sessions.values().removeIf(x -> x == u);
        articles.removeIf(a -> a.has("owner") && num(a, "owner") == u.id);
        return new JsonObject();
    }

    private List<JsonObject> worksOf(User u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : articles) {
            if (a.has("owner") && num(a, "owner") == u.id) {
                l.add(a);
            }
        }
        return l;
    }

    JsonElement userDetail(Req r, User u) {
        return obj("nickname", u.nickname, "avatarId", u.avatarId, "pNum", worksOf(u).size(),
                "collectionNum", u.collections.size(), "sex", u.sex, "address", u.address);
    }

    /** Exactly one of imageid, nickname, sex, region. */
    JsonElement updateAccount(Req r, User u) {
        if (r.str("imageid") != null) {
            u.avatarId = r.str("imageid");
        } else if (r.str("nickname") != null) {
            u.nickname = r.need("nickname");
        } else if (r.str("sex") != null) {
            u.sex = (int) r.num("sex", 1);
        } else if (r.str("region") != null) {
            u.address = r.str("region");
        } else {
            throw new ApiError("1", "没有要修改的内容");
        }
        return new JsonObject();
    }

    /** A published upload becomes an article of the user (a work), with a video row and the description. */
    JsonElement publish(Req r, User u) {
        String id = String.valueOf(++seq);
        String vid = r.need("vid"), desc = r.str("desc") == null ? "" : r.str("desc");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray detail = new JsonArray();
        detail.add(obj("type", "video", "content", vid));
        detail.add(obj("type", "paragraph", "content", desc));
        articles.add(obj("id", id, "category_id", "", "title", r.need("title"), "description", desc,
                "author", u.nickname, "avatarId", u.avatarId, "imageids", r.str("imageId"), "imageid", r.str("imageId"),
                "videourl", vid, "type", "4", "createtime", f.format(new Date()), "likeNum", 0, "watchNum", 0,
                "owner", u.id, "detail", detail));
        return new JsonObject();
    }

    /** The user's works, newest first, older than lastId. */
    JsonElement works(Req r, User u) {
        return slice(before(worksOf(u), "id", r.str("lastId")), 0, r.num("pageNum", 10), a -> {
            String id = str(a, "id");
            int collections = 0;
            for (User x : users.values()) {
                collections += x.collections.containsKey(id) ? 1 : 0;
            }
            return obj("id", id, "category_id", str(a, "category_id"), "title", str(a, "title"),
                    "description", str(a, "description"), "author", str(a, "author"), "imageid", str(a, "imageid"),
                    "videourl", str(a, "videourl"), "type", str(a, "type"), "createtime", str(a, "createtime"),
                    "likes", num(a, "likeNum"), "collections", collections, "watchs", num(a, "watchNum"),
                    "collection", collected(u, id), "like", u.likes.contains(id), "avatarId", str(a, "avatarId"));
        });
    }

    /** Signs today in, answers the run of consecutive signed days. */
    JsonElement sign(Req r, User u) {
        u.signDays.add(today());
        return new JsonPrimitive(streak(u.signDays));
    }

    // ---- system, sport, OSS, switches

    JsonElement appConfig(Req r, User u) {
        return seed.getAsJsonObject("appConfig").deepCopy();
    }

    JsonElement checkUpdate(Req r, User u) {
        JsonObject up = seed.getAsJsonObject("update");
        boolean newer = compareVersions(str(up, "version"), r.need("v")) > 0;
        return obj("needUpdate", newer ? "1" : "0", "version", str(up, "version"), "apkUrl", str(up, "apkUrl"),
                "message", str(up, "message"));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    JsonElement pushToken(Req r, User u) {
        u.pid = r.need("pid");
        return new JsonObject();
    }

    /** One row per day of the last `day` days, oldest first; extimes in seconds. */
    JsonElement sportList(Req r, User u) {
        JsonArray out = new JsonArray();
        long days = r.num("day", 7);
        for (long i = days - 1; i >= 0; i--) {
            String d = LocalDate.now().minusDays(i).toString();
            out.add(obj("day", d, "extimes", u.sport.getOrDefault(d, 0L)));
        }
        return out;
    }

    /** Adds the seconds to today, answers the run of consecutive days with exercise. */
    JsonElement sportInsert(Req r, User u) {
        long times = r.num("times", 0);
        if (times <= 0) {
            throw new ApiError("1", "运动时长无效");
        }
        u.sport.merge(today(), times, Long::sum);
        return obj("day", streak(u.sport.keySet()));
    }

    /** Temporary credentials for a logged-in session, as the bare object. */
    JsonElement ossAuth(Req r, User u) {
        if (!sessions.containsKey(r.str("session") == null ? "" : r.str("session"))) {
            return obj("StatusCode", 403);
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return obj("StatusCode", 200, "AccessKeyId", "STS." + token(8), "AccessKeySecret", token(16),
                "SecurityToken", token(16), "Expiration", f.format(new Date(System.currentTimeMillis() + 3600_000L)));
    }

    JsonElement tabAbTest(Req r, User u) {
        return seed.getAsJsonObject("tabAbTest").deepCopy();
    }

    JsonElement adControl(Req r, User u) {
        return record("adControl", r.need("experimentTag"));
    }

    JsonElement pasterConfig(Req r, User u) {
        return record("pasterConfig", r.need("content"));
    }

    private JsonElement record(String table, String key) {
        JsonObject o = seed.getAsJsonObject(table).getAsJsonObject(key);
        if (o == null) {
            throw new ApiError("1", "没有配置 " + key);
        }
        return o.deepCopy();
    }
}
