// Local stand-in for the app's servers: answers the app's paths on loopback from stubs/server-data (sign-in, billing and ads are plain stand-ins).
package com.lorvalin.yuwen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

/**
 * Start with {@link #start()} (or main); it binds 127.0.0.1 on a free port and sets the system property
 * yuwen.server, which net.ApiUrls.resolve reads. Routes are by path; the host of the app's URL is dropped.
 */
public class LocalServer {
    static final String DATA_FILE = "stubs/server-data/data.json";
    static final String PACKAGE_DIR = "data/out";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern SESSION = Pattern.compile("kkssid=([0-9a-f]+)");

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-200 answer; thrown by handlers to stop early. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A body that is not JSON. */
    static class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    static class Req {
        String method;
        String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String uid;
        String cookie;
        String range;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The signed-in user, or the device (uuid) for calls that allow both. */
        String who() {
            return uid != null ? uid : "device:" + s("uuid");
        }

        String need() {
            if (uid == null) {
                throw new Fail(-305, "请先登录");
            }
            return uid;
        }
    }

    private static HttpServer server;
    private static String base;
    private static final Map<String, Handler> routes = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static JsonObject data;
    private static final Map<String, String> accounts = new HashMap<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, byte[]> avatars = new HashMap<>();
    private static final Map<String, JsonObject> packages = new LinkedHashMap<>();
    private static int nextId = 2000;

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", LocalServer::serve);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("yuwen.server", base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("yuwen.server");
        }
    }

    /** For tests only (no HTTP route): marks an order paid; what it bought follows from it. */
    public static synchronized boolean markPaid(String orderNo) {
        JsonObject order = first("orders", o -> str(o, "orderNo").equals(orderNo));
        if (order == null) {
            return false;
        }
        order.addProperty("paid", true);
        order.addProperty("payTime", System.currentTimeMillis());
        return true;
    }

    /** For tests only: the number of the last order an account placed (as its pay app would show it), or null. */
    public static synchronized String lastOrder(String uid) {
        String last = null;
        for (JsonObject o : where("orders", o -> str(o, "uid").equals(uid))) {
            last = str(o, "orderNo");
        }
        return last;
    }

    /** The last SMS code this server issued for a phone (it is also printed, as the SMS would arrive). */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---------------- data ----------------

    private static void load() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA_FILE).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        tables.clear();
        accounts.clear();
        sessions.clear();
        smsCodes.clear();
        avatars.clear();
        packages.clear();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(e.getKey(), rows);
            }
        }
        for (JsonObject u : t("users")) {   // the data's users with a phone sign in with it (小明, the auditor)
            if (!str(u, "phone").isEmpty()) {
                accounts.put("phone:" + str(u, "phone"), str(u, "uid"));
            }
        }
        File[] files = new File(PACKAGE_DIR).listFiles((dir, name) -> name.endsWith(".db"));
        for (File f : files == null ? new File[0] : files) {
            byte[] bytes = Files.readAllBytes(f.toPath());
            JsonObject p = new JsonObject();
            p.addProperty("file", f.getPath());
            p.addProperty("size", bytes.length);
            p.addProperty("md5", md5(bytes));
            // SQLite keeps PRAGMA user_version at offset 60, big-endian
            p.addProperty("version", bytes.length >= 64 ? ((bytes[60] & 0xff) << 24 | (bytes[61] & 0xff) << 16
                    | (bytes[62] & 0xff) << 8 | (bytes[63] & 0xff)) : 0);
            packages.put(f.getName().replace(".db", ""), p);
        }
        routes();
    }

    static List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> test) {
        return t(table).stream().filter(test).collect(Collectors.toList());
    }

    static JsonObject first(String table, Predicate<JsonObject> test) {
        for (JsonObject o : t(table)) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject byId(String table, String key, String id) {
        JsonObject o = first(table, x -> str(x, key).equals(id));
        if (o == null) {
            throw new Fail(-400, "没有找到：" + id);
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonObject ok(Object data) {
        JsonObject o = obj("status", 200, "message", "ok");
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return o;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        page = Math.max(page, 1);
        size = size <= 0 ? 20 : size;
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static <T> List<T> page(List<T> all, Req r) {
        return page(all, r.i(r.p.containsKey("pageNo") ? "pageNo" : "page", 1),
                r.i(r.p.containsKey("pagesize") ? "pagesize" : r.p.containsKey("pageSize") ? "pageSize" : "size", 20));
    }

    static boolean ids(JsonObject o, String key, int id) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---------------- routes ----------------

    private static void on(String path, Handler h) {
        routes.put(path, h);
    }

    private static void routes() {
        // sign-in stand-in
        on("oauth/auth.do", LocalServer::sendCode);
        on("oauth/auth_phone.do", r -> loginByPhone(r));
        on("api/auth/phoneVerifyCodeLogin", r -> loginByPhone(r));
        on("api/auth/phoneBinding", LocalServer::bindPhone);
        on("account/loginByThird.do", r -> ok(login(r, "third:" + r.s("thirdType") + ":" + r.s("accessToken"), "")));
        // WeChat's sign-in service stand-in: the code the WeChat app handed over gives a token and an openid
        on("sns/oauth2/access_token", r -> r.s("code").isEmpty() ? obj("errcode", 40029, "errmsg", "invalid code")
                : obj("access_token", md5(("token:" + r.s("code")).getBytes(StandardCharsets.UTF_8)),
                "expires_in", 7200, "openid", "o" + md5(("openid:" + r.s("code")).getBytes(StandardCharsets.UTF_8)), "scope", r.s("scope")));
        on("passport/login_out.do", LocalServer::logout);
        on("api/auth/cancel", LocalServer::cancelAccount);
        on("api/gateway/encrypt", LocalServer::gateway);
        // user
        on("info/get_user_info.do", r -> ok(user(r.need())));
        on("info/set_user_info.do", LocalServer::setUserInfo);
        on("api/avatar/upload.do", LocalServer::uploadAvatar);
        on("api/avatar/get.do", r -> avatars.containsKey(r.s("uid"))
                ? new Raw(200, "image/jpeg", avatars.get(r.s("uid"))) : new Raw(404, "text/plain", "no avatar".getBytes(StandardCharsets.UTF_8)));
        on("api/feedback/add", r -> store("feedback", r));
        // friends and messages
        on("friend/list_friends.do", r -> ok(page(friends(r.need()).stream().map(LocalServer::userBrief)
                .collect(Collectors.toList()), r)));
        on("friend/make_friend.do", LocalServer::makeFriend);
        on("friend/agree_friend.do", LocalServer::answerFriend);
        on("friend/delete_friend.do", LocalServer::deleteFriend);
        on("friend/search_user.do", r -> ok(where("users", u -> !r.s("name").isEmpty() && str(u, "uname").contains(r.s("name")))
                .stream().map(u -> userBrief(str(u, "uid"))).collect(Collectors.toList())));
        on("notice/friend_request.do", LocalServer::friendRequests);
        on("notice/list_notification.do", LocalServer::notifications);
        on("notice/notification_count.do", LocalServer::notificationCount);
        // books and dictation
        on("yuwen/search/barcode", r -> ok(obj("book", byId("books", "barcode", r.s("barcode")))));
        on("yuwen/search/book", r -> ok(obj("books", t("books"))));
        on("yuwen/zi/listWithPy", LocalServer::ziList);
        on("api/userCizu/get", LocalServer::userCizu);
        on("api/userCizu/add", LocalServer::addUserCizu);
        on("api/exercise/getCategoryList.do", r -> ok(obj("categorys", t("categories"))));
        on("api/exercise/getList.do", r -> ok(obj("exercises", where("exerciseItems", e -> num(e, "categoryId") == r.i("categoryId", 0)
                && num(e, "grade") == r.i("grade", 0)))));
        on("api/exercise/view.do", LocalServer::exercisePage);
        // voice plaza
        on("api/audio/hotRelate.do", LocalServer::hotVoices);
        on("voice/recommend.do", r -> ok(page(voices(v -> num(v, "state") == 1
                && (r.s("kewen").isEmpty() || str(v, "kewen").equals(r.s("kewen")))), r)));
        on("voice/friend_release.do", r -> {
            List<String> friends = friends(r.need());
            return ok(page(voices(v -> num(v, "state") == 1 && friends.contains(str(v, "uid"))), r));
        });
        on("voice/other_release.do", r -> ok(page(voices(v -> num(v, "state") == 1 && str(v, "uid").equals(r.s("uid"))), r)));
        on("voice/my_release.do", r -> ok(page(voices(v -> str(v, "uid").equals(r.need())), r)));
        on("api/play-audio/play.do", r -> {
            JsonObject v = byId("voices", "vid", r.s("vid"));
            v.addProperty("plays", num(v, "plays") + 1);
            return ok(null);
        });
        on("api/yuwen/textVoiceList", r -> ok(obj("voices", page(voices(v -> num(v, "state") == 1
                && num(v, "kewen") == r.i("kewenId", 0) && !(r.i("excludeOwn", 0) == 1 && str(v, "uid").equals(r.uid))), r))));
        on("api/yuwen/topmanList", LocalServer::topmen);
        on("api/yuwen/approveVoiceList", r -> ok(obj("voices", page(voices(v -> auditor(r) && num(v, "state") == 0), r))));
        on("api/yuwen/voiceApprove", LocalServer::approveVoice);
        on("api/yuwen/voiceFeedback", LocalServer::voiceFeedback);
        on("media/", LocalServer::media);
        // learning materials
        on("api/material/list", r -> materials(r, m -> (r.i("range", 0) == 0 || num(m, "range") == r.i("range", 0))
                && matches(m, r.s("keyword"), "title", "summary", "tags")));
        on("api/material/getFavouriteList", r -> materials(r, m -> has("favourites", r.who(), m)));
        on("api/material/relate", r -> {
            JsonArray tags = byId("materials", "id", r.s("id")).getAsJsonArray("tags");
            return materials(r, m -> !str(m, "id").equals(r.s("id")) && m.getAsJsonArray("tags").asList().stream().anyMatch(tags::contains));
        });
        on("api/material/get", r -> ok(material(byId("materials", "id", r.s("id")), r)));
        on("api/material/getResDetail", LocalServer::materialRes);
        on("api/material/hotTags", LocalServer::hotTags);
        on("api/material/praise", LocalServer::praiseMaterial);
        on("api/material/share", r -> {
            JsonObject m = byId("materials", "id", r.s("id"));
            m.addProperty("share", num(m, "share") + 1);
            return ok(null);
        });
        on("api/material/addFavourite", r -> {
            byId("materials", "id", r.s("id"));
            if (first("favourites", f -> str(f, "uid").equals(r.who()) && str(f, "id").equals(r.s("id"))) == null) {
                t("favourites").add(obj("uid", r.who(), "id", r.s("id")));
            }
            return ok(null);
        });
        on("api/material/deleteFavourite", r -> {
            List<String> gone = JsonParser.parseString(r.s("ids")).getAsJsonArray().asList().stream()
                    .map(JsonElement::getAsString).collect(Collectors.toList());
            t("favourites").removeIf(f -> str(f, "uid").equals(r.who()) && gone.contains(str(f, "id")));
            return ok(null);
        });
        on("api/material/feedback", r -> store("materialFeedback", r));
        on("api/material/pay", r -> {
            JsonObject m = byId("materials", "id", r.s("id"));
            return ok(order(r, "material", str(m, "id"), str(m, "title"), (int) num(m, "fee")));
        });
        on("api/material/payOrderStatus", LocalServer::orderStatus);
        // lessons
        on("api/lesson/blockList", LocalServer::lessonBlocks);
        on("api/lesson/blockLessonList", r -> lessons(r, l -> ids(l, "blockIds", r.i("blockId", 0))));
        on("api/lesson/tagLessonList", r -> lessons(r, l -> ids(l, "tagIds", r.i("tagId", 0))));
        on("api/lesson/search", r -> lessons(r, l -> matches(l, r.s("keyword"), "name")
                || l.getAsJsonArray("courses").asList().stream().anyMatch(c -> matches(c.getAsJsonObject(), r.s("keyword"), "name"))));
        on("api/lesson/myLessonList", r -> lessons(r, l -> paid(r.need(), "lesson", str(l, "lessonId"))
                || first("lessonLogs", g -> str(g, "uid").equals(r.uid) && str(g, "lessonId").equals(str(l, "lessonId"))) != null));
        on("api/lesson/tagList", r -> ok(obj("tags", where("lessonTags", g -> num(g, "parentId") == r.i("tagId", 0)))));
        on("api/lesson/lessonDetail", r -> ok(obj("lesson", lesson(byId("lessons", "lessonId", r.s("lessonId")), r))));
        on("api/lesson/coursePlayerInfo", LocalServer::coursePlayer);
        on("api/lesson/getLastCourseId", LocalServer::lastCourse);
        on("api/lesson/reportLessonLog", LocalServer::reportLessonLog);
        on("api/lesson/adList", r -> ok(obj("ads", where("lessonAds", a -> num(a, "placeId") == r.i("placeId", 0)))));
        on("api/lesson/buy", r -> {
            JsonObject l = byId("lessons", "lessonId", r.s("lessonId"));
            return ok(order(r, "lesson", str(l, "lessonId"), str(l, "name"), (int) num(l, "discountFee")));
        });
        on("api/lesson/orderStatus", LocalServer::orderStatus);
        on("lesson/", LocalServer::lessonIntro);
        // privileges and orders
        on("api/privilege/privilegePackage", r -> ok(obj("packages", where("packages", p -> num(p, "type") == r.i("type", 5)))));
        on("api/privilege/buyPrivilege", r -> {
            JsonObject p = byId("packages", "id", r.s("packageId"));
            return ok(order(r, "vip", str(p, "id"), str(p, "name"), (int) num(p, "discountFee")));
        });
        on("api/privilege/buyPrivilegeOrderStatus", LocalServer::orderStatus);
        on("api/privilege/myPrivilegeList", r -> ok(obj("privileges", privileges(r.need()))));
        on("api/pay/orderList", LocalServer::paidOrders);
        on("api/auth/goodNumbers", LocalServer::goodNumbers);
        // exam papers and dictations
        on("api/exercise/preAdd", r -> ok(obj("exercise", paper(addPaper(r, "exercises"), "exercise"))));
        on("api/exercise/save", r -> savePaper(r, "exercises"));
        on("api/exercise/delete", r -> deletePaper(r, "exercises"));
        on("api/exercise/list", r -> ok(obj("exercises", papers(r, "exercises", "exercise"))));
        on("api/dictation/preAdd", r -> ok(obj("dictation", paper(addPaper(r, "dictations"), "dictation"))));
        on("api/dictation/save", r -> savePaper(r, "dictations"));
        on("api/dictation/delete", r -> deletePaper(r, "dictations"));
        on("api/dictation/list", r -> ok(obj("dictations", papers(r, "dictations", "dictation"))));
        for (String page : new String[]{"exercise/preview", "exercise/answer", "dictation/preview", "dictation/answer", "dictation/zitie"}) {
            on("api/" + page, LocalServer::paperPage);
        }
        on("kkhanzi/", LocalServer::strokePage);
        for (String pdf : new String[]{"exercise/pdf", "exercise/pdfAnswer", "exercise/pdfAll", "dictation/pdf", "dictation/pdfAnswer",
                "dictation/pdfAll", "dictation/zitiePdf"}) {
            on("api/" + pdf, LocalServer::paperPdf);
        }
        // config, notices, activities, ads
        on("api/config/get.do", r -> {
            JsonElement v = data.getAsJsonObject("config").get(r.s("key"));
            if (v == null) {
                throw new Fail(-400, "no config " + r.s("key"));
            }
            return ok(obj("key", v));
        });
        on("api/notice/list", r -> ok(obj("notices", where("notices", n -> str(n, "channel").isEmpty()
                || str(n, "channel").equals(r.s("channel"))))));
        on("bannerActivity/list.do", r -> ok(t("activities")));
        on("banner/list.do", r -> ok(where("banners", b -> num(b, "group") == r.i("group", 0))));
        on("ads/get.do", r -> obj("reqId", Long.toHexString(RANDOM.nextLong()), "openThird", 0, "thirdType", "",
                "ads", new JsonArray()));
        // packages, audio config, sync
        on("client/query.do", LocalServer::queryPackage);
        on("down/", LocalServer::download);
        on("kewen/audioconfig/download/", LocalServer::audioConfig);
        on("kewen/audio/download/", r -> {
            String[] ids = r.path.replaceFirst(".*/", "").split("_");
            JsonObject k = first("kewens", x -> ids.length == 2 && str(x, "bookId").equals(ids[0]) && str(x, "id").equals(ids[1]));
            return k == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "audio/wav", lessonAudio(k));
        });
        on("api/data/list.do", LocalServer::syncList);
        on("api/data/sync.do", LocalServer::syncPost);
    }

    // ---------------- transport ----------------

    private static void serve(HttpExchange ex) throws IOException {
        Object out;
        Req r = new Req();
        synchronized (LocalServer.class) {
            try {
                r.method = ex.getRequestMethod();
                r.path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
                parseForm(ex.getRequestURI().getRawQuery(), r.p);
                byte[] body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) {
                    parseMultipart(body, type.replaceFirst(".*boundary=", ""), r);
                } else if (body.length > 0) {
                    parseForm(new String(body, StandardCharsets.UTF_8), r.p);
                }
                r.range = ex.getRequestHeaders().getFirst("Range");
                Matcher m = SESSION.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
                r.uid = m.find() ? sessions.get(m.group(1)) : null;
                out = dispatch(r);
            } catch (Fail f) {
                out = obj("status", f.status, "message", f.getMessage());
            } catch (Exception e) {
                out = obj("status", -1, "message", String.valueOf(e));
            }
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        if (r.cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", r.cookie);
        }
        ex.getResponseHeaders().add("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    static Object dispatch(Req r) throws Exception {
        Handler h = routes.get(r.path);
        if (h == null) {
            for (Map.Entry<String, Handler> e : routes.entrySet()) {
                if (e.getKey().endsWith("/") && r.path.startsWith(e.getKey())) {
                    h = e.getValue();
                }
            }
        }
        return h == null ? new Raw(404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8)) : h.handle(r);
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static void parseMultipart(byte[] body, String boundary, Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (!text.contains("--" + boundary)) {
            // HttpPostUtil's parts carry no boundary lines (its prefix and boundary strings are blank): the form
            // fields, each ending in CRLF, then one file part (name"; filename="..." and its headers) and a CRLF
            Matcher file = Pattern.compile("([^\"\r\n]*)\"; filename=\"[^\"]*\"\r\n(?:[^\r\n]+\r\n)*\r\n").matcher(text);
            boolean hasFile = file.find();
            Matcher field = Pattern.compile("name=\"([^\"]*)\"\r\n\r\n([^\r\n]*)\r\n")
                    .matcher(hasFile ? text.substring(0, file.start()) : text);
            while (field.find()) {
                r.p.put(field.group(1), new String(field.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            if (hasFile) {
                r.files.put(file.group(1), Arrays.copyOfRange(body, file.end(), Math.max(file.end(), body.length - 2)));
            }
            return;
        }
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                r.files.put(name.group(1), bytes);
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        return digest("MD5", bytes);
    }

    static String sha1(byte[] bytes) {
        return digest("SHA-1", bytes);
    }

    static String digest(String algorithm, byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Generic store for what the app posts: keeps its fields with the poster and the time. */
    static JsonObject store(String table, Req r) {
        JsonObject o = obj("uid", r.who(), "time", System.currentTimeMillis());
        r.p.forEach(o::addProperty);
        t(table).add(o);
        return ok(null);
    }

    static boolean matches(JsonObject o, String keyword, String... keys) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            if (o.has(k) && o.get(k).toString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    // ---------------- gateway and sign-in ----------------

    /** The data field is Base64 of AES/ECB over {"url","method","params"}, as AppUtils.encodeRequestParams writes it. */
    static Object gateway(Req r) throws Exception {
        String digest = md5(new byte[4]);
        StringBuilder key = new StringBuilder();
        for (int i = 1; i < digest.length(); i += 2) {
            key.append(digest.charAt(i));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.US_ASCII), "AES"));
        JsonObject call = JsonParser.parseString(new String(cipher.doFinal(Base64.getDecoder()
                .decode(r.s("data").replace(' ', '+'))), StandardCharsets.UTF_8)).getAsJsonObject();
        Req inner = new Req();
        inner.method = str(call, "method");
        inner.path = str(call, "url").replaceFirst("(?i)^https?://[^/?#]*/*", "").replaceFirst("[?#].*", "");
        inner.uid = r.uid;
        for (Map.Entry<String, JsonElement> e : call.getAsJsonObject("params").entrySet()) {
            inner.p.put(e.getKey(), e.getValue().getAsString());
        }
        Object out = dispatch(inner);
        r.cookie = inner.cookie;
        return out;
    }

    static Object sendCode(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(-400, "手机号不正确");
        }
        String code = String.format("%05d", RANDOM.nextInt(100000));
        smsCodes.put(phone, code);
        System.out.println("LocalServer: SMS code for " + phone + " is " + code);
        return obj("status", 200, "message", "验证码已发送");
    }

    static void checkCode(Req r) {
        String code = smsCodes.get(r.s("phone"));
        if (code == null || !code.equals(r.s("auth"))) {
            throw new Fail(-400, "验证码错误");
        }
    }

    /** Checks the code; signs in to the phone's account unless a session is already there (binding). */
    static Object loginByPhone(Req r) {
        checkCode(r);
        JsonObject user = r.uid != null ? user(r.uid) : login(r, "phone:" + r.s("phone"), r.s("phone"));
        return obj("status", 200, "message", "登录成功", "data", user);
    }

    static Object bindPhone(Req r) {
        String uid = r.need();
        checkCode(r);
        if (!uid.equals(accounts.getOrDefault("phone:" + r.s("phone"), uid))) {
            throw new Fail(-400, "手机号已绑定其他账号");
        }
        user(uid).addProperty("bindPhone", r.s("phone"));
        accounts.put("phone:" + r.s("phone"), uid);
        return ok(null);
    }

    /** Issues a session for the account asked, creating the account on its first sign-in. */
    static JsonObject login(Req r, String account, String phone) {
        String uid = accounts.get(account);
        if (uid == null) {
            uid = String.valueOf(nextId++);
            t("users").add(obj("uid", uid, "uname", phone.isEmpty() ? "用户" + uid : phone.replaceFirst("(\\d{3})\\d{4}", "$1****"),
                    "kknum", uid, "phone", phone.isEmpty() ? "third:" + uid : phone, "bindPhone", phone, "gender", "", "birth", 0, "auditPermission", 0));
            accounts.put(account, uid);
            // a new account gets the rows of data.json's "welcome" tables, addressed to it
            for (Map.Entry<String, JsonElement> table : data.getAsJsonObject("welcome").entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject().deepCopy();
                    o.addProperty("to", uid);
                    o.addProperty("time", System.currentTimeMillis());
                    t(table.getKey()).add(o);
                }
            }
        }
        String token = randomHex(16);
        sessions.put(token, uid);
        r.cookie = "kkssid=" + token;
        r.uid = uid;
        return user(uid);
    }

    static Object logout(Req r) {
        sessions.values().removeIf(uid -> uid.equals(r.need()));
        return ok(null);
    }

    static Object cancelAccount(Req r) {
        String uid = r.need();
        sessions.values().removeIf(uid::equals);
        accounts.values().removeIf(uid::equals);
        t("users").removeIf(u -> str(u, "uid").equals(uid));
        t("relations").removeIf(x -> str(x, "from").equals(uid) || str(x, "to").equals(uid));
        return ok(null);
    }

    // ---------------- users, friends, messages ----------------

    static JsonObject user(String uid) {
        JsonObject u = byId("users", "uid", uid);
        u.addProperty("thumb", base + "api/avatar/get.do?uid=" + uid);
        return u;
    }

    static JsonObject userBrief(String uid) {
        JsonObject u = user(uid);
        return obj("uid", uid, "uname", str(u, "uname"), "thumb", str(u, "thumb"), "uschool", str(u, "school"));
    }

    static Object setUserInfo(Req r) {
        JsonObject u = user(r.need());
        for (String key : new String[]{"uname", "school", "uclass", "gender", "major", "minor", "birth", "thumb"}) {
            if (r.p.containsKey(key)) {
                u.addProperty(key, r.s(key));
            }
        }
        return obj("status", 200, "message", "ok", "data", true);
    }

    /** AvatarUploader posts no Cookie: its form field kkaccessToken carries the session. */
    static Object uploadAvatar(Req r) {
        String uid = r.uid != null ? r.uid : sessions.get(r.s("kkaccessToken"));
        if (uid == null) {
            throw new Fail(-305, "请先登录");
        }
        byte[] image = r.files.values().stream().findFirst().orElse(null);
        if (image == null || image.length == 0) {
            throw new Fail(-400, "没有图片");
        }
        avatars.put(uid, image);
        return ok(user(uid).get("thumb"));
    }

    static List<String> friends(String uid) {
        List<String> out = new ArrayList<>();
        for (JsonObject x : where("relations", x -> num(x, "status") == 3)) {
            if (str(x, "from").equals(uid)) {
                out.add(str(x, "to"));
            } else if (str(x, "to").equals(uid)) {
                out.add(str(x, "from"));
            }
        }
        return out;
    }

    static JsonObject relation(String a, String b) {
        return first("relations", x -> str(x, "from").equals(a) && str(x, "to").equals(b)
                || str(x, "from").equals(b) && str(x, "to").equals(a));
    }

    static Object makeFriend(Req r) {
        String me = r.need();
        user(r.s("uid"));
        JsonObject x = relation(me, r.s("uid"));
        if (x == null) {
            t("relations").add(obj("from", me, "to", r.s("uid"), "status", 1));
        } else if (str(x, "to").equals(me) && num(x, "status") == 1) {
            x.addProperty("status", 3);
        }
        return ok(null);
    }

    /** yes: 1 agree, 2 refuse, 3 ignore; answers the relation as this user sees it. */
    static Object answerFriend(Req r) {
        String me = r.need();
        JsonObject x = relation(me, r.s("uid"));
        if (x == null || !str(x, "to").equals(me)) {
            throw new Fail(-400, "没有这个好友请求");
        }
        int yes = r.i("yes", 0);
        x.addProperty("status", yes == 1 ? 3 : yes == 2 ? -2 : yes == 3 ? 4 : (int) num(x, "status"));
        return ok(obj("status", num(x, "status")));
    }

    static Object deleteFriend(Req r) {
        String me = r.need();
        t("relations").remove(relation(me, r.s("uid")));
        return ok(obj("status", 0));
    }

    static Object friendRequests(Req r) {
        String me = r.need();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : t("relations")) {
            long s = num(x, "status");
            String peer = str(x, "to").equals(me) ? str(x, "from") : str(x, "from").equals(me) && s != 1 ? str(x, "to") : null;
            if (peer != null) {
                JsonObject o = userBrief(peer);
                o.addProperty("status", str(x, "to").equals(me) || s == -2 ? s : -s);
                out.add(o);
            }
        }
        return ok(page(out, r));
    }

    static Object notifications(Req r) {
        String me = r.need();
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = where("messages", m -> str(m, "to").equals(me));
        mine.sort(Comparator.comparingLong(m -> -num(m, "time")));
        for (JsonObject m : page(mine, r)) {
            JsonObject o = userBrief(str(m, "uid"));
            for (String k : new String[]{"status", "kewen", "time", "read"}) {
                o.add(k, m.get(k));
            }
            out.add(o);
            m.addProperty("read", true);
        }
        return ok(out);
    }

    static Object notificationCount(Req r) {
        String me = r.need();
        int msg = where("messages", m -> str(m, "to").equals(me) && !flag(m, "read")).size();
        int req = where("relations", x -> str(x, "to").equals(me) && num(x, "status") == 1).size();
        return ok(obj("count", msg + req, "msg", msg, "req", req));
    }

    // ---------------- books, characters, dictation ----------------

    static Object ziList(Req r) {
        Map<String, JsonArray> units = new LinkedHashMap<>();
        for (JsonObject k : t("kewens")) {
            JsonObject book = byId("books", "id", str(k, "bookId"));
            if (num(book, "grade") == r.i("grade", 0) && num(book, "term") == r.i("term", 0)) {
                units.computeIfAbsent(str(k, "unitName"), u -> new JsonArray()).addAll(k.getAsJsonArray("words"));
            }
        }
        List<JsonObject> texts = new ArrayList<>();
        units.forEach((unit, words) -> texts.add(obj("unitName", unit, "wordList", words)));
        return ok(obj("texts", texts));
    }

    static Object userCizu(Req r) {
        return ok(obj("cizus", where("cizus", c -> str(c, "uid").equals(r.who()) && str(c, "bookId").equals(r.s("bookId"))
                && str(c, "textId").equals(r.s("textId")))));
    }

    static Object addUserCizu(Req r) {
        for (JsonElement word : JsonParser.parseString(r.s("data")).getAsJsonArray()) {
            String cizu = word.getAsString();
            StringBuilder py = new StringBuilder();
            for (char ch : cizu.toCharArray()) {
                JsonObject w = null;
                for (JsonObject k : t("kewens")) {
                    for (JsonElement e : k.getAsJsonArray("words")) {
                        if (str(e.getAsJsonObject(), "zi").equals(String.valueOf(ch))) {
                            w = e.getAsJsonObject();
                        }
                    }
                }
                py.append(py.length() > 0 ? " " : "").append(w == null ? "" : str(w, "pinyin"));
            }
            t("cizus").removeIf(c -> str(c, "uid").equals(r.who()) && str(c, "cizu").equals(cizu)
                    && str(c, "textId").equals(r.s("textId")));
            t("cizus").add(obj("uid", r.who(), "bookId", r.s("bookId"), "textId", r.s("textId"), "cizu", cizu, "pinyin", py.toString().trim()));
        }
        return ok(null);
    }

    static Object audioConfig(Req r) {
        String bookId = r.path.replaceFirst(".*/", "").replace(".json", "");
        JsonArray out = new JsonArray();
        for (JsonObject k : where("kewens", k -> str(k, "bookId").equals(bookId))) {
            out.add(obj("textId", num(k, "id"), "hash", sha1(lessonAudio(k))));
        }
        return out;
    }

    /** A lesson's read-aloud file (what kewen/audio/download/ serves): a generated tone per lesson (placeholder sound). */
    static byte[] lessonAudio(JsonObject k) {
        return wav(200 + 20 * (num(k, "id") % 20));
    }

    // ---------------- voices ----------------

    static List<JsonObject> voices(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> rows = where("voices", test);
        rows.sort(Comparator.comparingLong(v -> -num(v, "time")));
        for (JsonObject v : rows) {
            JsonObject u = first("users", x -> str(x, "uid").equals(str(v, "uid")));
            out.add(obj("vid", str(v, "vid"), "uid", str(v, "uid"), "uname", str(u, "uname"), "uschool", str(u, "school"),
                    "thumb", base + "api/avatar/get.do?uid=" + str(v, "uid"), "voice", base + "media/" + str(v, "vid") + ".wav",
                    "kewen", num(v, "kewen"), "bookId", num(v, "bookId"), "topmanLevel", num(v, "topmanLevel")));
        }
        return out;
    }

    static Object hotVoices(Req r) {
        int kewen = r.i("kewenId", 0);
        List<JsonObject> rows = where("voices", v -> num(v, "state") == 1
                && (kewen > 0 ? num(v, "kewen") == kewen : str(v, "bookId").equals(r.s("bookId"))));
        rows.sort(Comparator.comparingLong(v -> -num(v, "plays")));
        List<String> order = rows.stream().map(v -> str(v, "vid")).collect(Collectors.toList());
        List<JsonObject> out = voices(v -> order.contains(str(v, "vid")));
        out.sort(Comparator.comparingInt(v -> order.indexOf(str(v, "vid"))));
        return ok(page(out, r.i("pageId", 1), 20));
    }

    static Object topmen(Req r) {
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (JsonObject v : where("voices", v -> num(v, "state") == 1 && (r.i("level", 0) <= 0 || num(v, "topmanLevel") == r.i("level", 0)))) {
            JsonObject u = first("users", x -> str(x, "uid").equals(str(v, "uid")));
            JsonObject m = byUser.computeIfAbsent(str(v, "uid"), k -> obj("kkuid", Long.parseLong(k), "nickname", str(u, "uname"),
                    "avatar", base + "api/avatar/get.do?uid=" + k, "totalAudio", 0, "totalPlay", 0, "totalPraise", 0));
            m.addProperty("totalAudio", num(m, "totalAudio") + 1);
            m.addProperty("totalPlay", num(m, "totalPlay") + num(v, "plays"));
            m.addProperty("totalPraise", num(m, "totalPraise") + num(v, "praise"));
        }
        List<JsonObject> out = new ArrayList<>(byUser.values());
        out.sort(Comparator.comparingLong(m -> -num(m, "totalPlay")));
        return ok(obj("topmans", page(out, r)));
    }

    static boolean auditor(Req r) {
        if (num(user(r.need()), "auditPermission") != 1) {
            throw new Fail(-400, "没有审核权限");
        }
        return true;
    }

    static void notify(String to, String from, long kewen, int status) {
        t("messages").add(obj("to", to, "uid", from, "kewen", kewen, "status", status, "time", System.currentTimeMillis(), "read", false));
    }

    /** result 2 passes a voice (the app's AUDIT_STATE_PASS); anything else (-1) drops it and tells its owner (message status 3). */
    static Object approveVoice(Req r) {
        auditor(r);
        JsonObject v = byId("voices", "vid", r.s("vid"));
        v.addProperty("state", r.i("result", 0) == 2 ? 1 : -1);
        if (r.i("result", 0) != 2) {
            notify(str(v, "uid"), r.uid, num(v, "kewen"), 3);
        }
        return ok(null);
    }

    /** A report is kept and told to the voice's owner (message status 2). */
    static Object voiceFeedback(Req r) {
        JsonObject v = byId("voices", "vid", r.s("vid"));
        store("voiceFeedback", r);
        notify(str(v, "uid"), r.who(), num(v, "kewen"), 2);
        return ok(null);
    }

    /** Voice files: a short generated tone per record (placeholder sound; no recordings ship); material images (materialImage). */
    static Object media(Req r) throws IOException {
        String name = r.path.substring("media/".length());
        if (name.matches("material_\\d+\\.png")) {
            return materialImage(name.replaceAll("\\D", ""));
        }
        JsonObject v = name.endsWith(".wav") ? first("voices", x -> str(x, "vid").equals(name.replace(".wav", ""))) : null;
        if (v == null) {
            return new Raw(404, "text/plain", new byte[0]);
        }
        return new Raw(200, "audio/wav", wav(300 + 40 * num(v, "kewen") % 400));
    }

    /** One second of an 8 kHz, 8-bit mono WAV tone. */
    static byte[] wav(long frequency) {
        int rate = 8000;
        byte[] pcm = new byte[rate];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * frequency * i / rate));
        }
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int[] header = {36 + pcm.length, 0x45564157, 0x20746d66, 16, 1 | 1 << 16, rate, rate, 1 | 8 << 16, 0x61746164, pcm.length};
        for (int h : header) {
            wav.write(new byte[]{(byte) h, (byte) (h >> 8), (byte) (h >> 16), (byte) (h >> 24)}, 0, 4);
        }
        wav.write(pcm, 0, pcm.length);
        return wav.toByteArray();
    }

    // ---------------- materials ----------------

    static boolean has(String table, String who, JsonObject m) {
        return first(table, f -> str(f, "uid").equals(who) && str(f, "id").equals(str(m, "id"))) != null;
    }

    static JsonObject material(JsonObject m, Req r) {
        JsonObject o = m.deepCopy();
        o.addProperty("favouriteStatus", has("favourites", r.who(), m) ? 1 : 0);
        o.addProperty("praiseStatus", has("praises", r.who(), m) ? 1 : 0);
        o.addProperty("payStatus", num(m, "fee") == 0 || paid(r.who(), "material", str(m, "id")) ? 1 : 0);
        for (JsonElement res : o.getAsJsonArray("materialResList")) {
            served(res.getAsJsonObject());
        }
        return o;
    }

    /** A resource's file (downloadUrl) is named in data.json by its path on this server. */
    static JsonObject served(JsonObject res) {
        if (!str(res, "downloadUrl").isEmpty() && !str(res, "downloadUrl").startsWith("http")) {
            res.addProperty("downloadUrl", base + str(res, "downloadUrl"));
        }
        return res;
    }

    /** An image resource of a material: a PNG of one solid colour, taken from its id (a plain stand-in picture). */
    static Object materialImage(String resId) throws IOException {
        boolean known = false;
        for (JsonObject m : t("materials")) {
            for (JsonElement res : m.getAsJsonArray("materialResList")) {
                known |= str(res.getAsJsonObject(), "materialResId").equals(resId)
                        && str(res.getAsJsonObject(), "downloadUrl").endsWith("material_" + resId + ".png");
            }
        }
        if (!known) {
            return new Raw(404, "text/plain", new byte[0]);
        }
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(),
                new int[]{0x43A047, 0x1E88E5, 0xFB8C00, 0x8E24AA}[Integer.parseInt(resId) % 4]);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Raw(200, "image/png", png.toByteArray());
    }

    static Object materials(Req r, Predicate<JsonObject> test) {
        return ok(obj("materials", page(where("materials", test).stream().map(m -> material(m, r)).collect(Collectors.toList()), r)));
    }

    static Object materialRes(Req r) {
        for (JsonObject m : t("materials")) {
            for (JsonElement res : m.getAsJsonArray("materialResList")) {
                if (str(res.getAsJsonObject(), "materialResId").equals(r.s("resId"))) {
                    if (num(m, "fee") > 0 && !paid(r.who(), "material", str(m, "id"))) {
                        throw new Fail(-400, "请先购买");
                    }
                    return ok(obj("res", served(res.getAsJsonObject().deepCopy())));
                }
            }
        }
        throw new Fail(-400, "没有找到：" + r.s("resId"));
    }

    static Object hotTags(Req r) {
        Map<String, Integer> count = new HashMap<>();
        for (JsonObject m : t("materials")) {
            for (JsonElement tag : m.getAsJsonArray("tags")) {
                count.merge(tag.getAsString(), 1, Integer::sum);
            }
        }
        List<String> tags = new ArrayList<>(count.keySet());
        tags.sort(Comparator.comparingInt(tag -> -count.get(tag)));
        return ok(obj("tags", tags));
    }

    static Object praiseMaterial(Req r) {
        JsonObject m = byId("materials", "id", r.s("id"));
        if (has("praises", r.who(), m)) {
            throw new Fail(-400, "已经赞过了");
        }
        t("praises").add(obj("uid", r.who(), "id", str(m, "id")));
        m.addProperty("praise", num(m, "praise") + 1);
        return ok(null);
    }

    // ---------------- lessons ----------------

    static JsonObject lesson(JsonObject l, Req r) {
        JsonObject o = l.deepCopy();
        o.remove("blockIds");
        o.remove("tagIds");
        o.addProperty("payStatus", num(l, "free") == 1 || r.uid != null && paid(r.uid, "lesson", str(l, "lessonId")) ? 1 : 0);
        o.add("tags", GSON.toJsonTree(where("lessonTags", g -> ids(l, "tagIds", (int) num(g, "tagId")))));
        return o;
    }

    /**
     * The lesson intro page (static.example/lesson/#/inline-detail?lessonId=..): each lesson's intro made from its data.
     * The lesson id is in the URL's hash, which no request carries, so the page's script shows the section it names.
     */
    static Object lessonIntro(Req r) {
        StringBuilder html = new StringBuilder("<html><meta charset=\"utf-8\"><body>");
        for (JsonObject l : t("lessons")) {
            List<String> courses = new ArrayList<>();
            for (JsonElement c : l.getAsJsonArray("courses")) {
                courses.add(str(c.getAsJsonObject(), "name"));
            }
            html.append("<section id=\"lesson-").append(num(l, "lessonId")).append("\" hidden><h2>").append(str(l, "name").replace("<", "&lt;"))
                    .append("</h2><p>本课共").append(courses.size()).append("节：").append(String.join("、", courses).replace("<", "&lt;"))
                    .append("。</p><p>").append(num(l, "free") == 1 ? "免费" : "￥" + num(l, "discountFee") / 100.0).append("，名额")
                    .append(num(l, "capacity")).append("个，已报名").append(num(l, "regCount")).append("人。</p></section>");
        }
        html.append("<script>var m = /lessonId=(\\d+)/.exec(location.hash + location.search);"
                + " var s = m && document.getElementById('lesson-' + m[1]); if (s) s.hidden = false;</script></body></html>");
        return new Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Object lessons(Req r, Predicate<JsonObject> test) {
        return ok(obj("lessons", page(where("lessons", test).stream().map(l -> lesson(l, r)).collect(Collectors.toList()), r)));
    }

    static Object lessonBlocks(Req r) {
        List<JsonObject> ads = new ArrayList<>();
        for (JsonObject b : t("blocks")) {
            JsonObject o = b.deepCopy();
            o.add("lessons", GSON.toJsonTree(where("lessons", l -> ids(l, "blockIds", (int) num(b, "blockId")))
                    .stream().map(l -> lesson(l, r)).collect(Collectors.toList())));
            ads.add(o);
        }
        return ok(obj("ads", ads));
    }

    static Object coursePlayer(Req r) {
        JsonObject l = lesson(byId("lessons", "lessonId", r.s("lessonId")), r);
        for (JsonElement c : l.getAsJsonArray("courses")) {
            if (str(c.getAsJsonObject(), "courseId").equals(r.s("courseId"))) {
                if (num(c.getAsJsonObject(), "free") != 1 && num(l, "payStatus") != 1) {
                    throw new Fail(-400, "请先购买课程");
                }
                return ok(obj("playInfos", Arrays.asList(obj("definition", "OD", "playUrl",
                        base + "media/lesson_" + r.s("lessonId") + "_" + r.s("courseId") + ".mp4"))));
            }
        }
        throw new Fail(-400, "没有找到：" + r.s("courseId"));
    }

    static Object lastCourse(Req r) {
        JsonObject log = first("lessonLogs", g -> str(g, "uid").equals(r.need()) && str(g, "lessonId").equals(r.s("lessonId")));
        if (log == null) {
            JsonObject l = byId("lessons", "lessonId", r.s("lessonId"));
            log = obj("lessonId", num(l, "lessonId"), "courseId", num(l.getAsJsonArray("courses").get(0).getAsJsonObject(), "courseId"),
                    "coursePlayTime", 0, "coursePlayProgress", 0);
        }
        return ok(log);
    }

    static Object reportLessonLog(Req r) {
        String uid = r.need();
        t("lessonLogs").removeIf(g -> str(g, "uid").equals(uid) && str(g, "lessonId").equals(r.s("lessonId")));
        t("lessonLogs").add(obj("uid", uid, "lessonId", r.i("lessonId", 0), "courseId", r.i("courseId", 0),
                "coursePlayTime", Long.parseLong("0" + r.s("coursePlayTime").replaceAll("\\D", "")), "coursePlayProgress", r.i("coursePlayProgress", 0)));
        return ok(null);
    }

    // ---------------- billing stand-in ----------------

    /** Orders are created unpaid; only markPaid (a test's call) pays them. */
    static JsonObject order(Req r, String kind, String itemId, String product, int fee) {
        String payer = kind.equals("material") ? r.who() : r.need();
        String orderNo = System.currentTimeMillis() + randomHex(4);
        String paytype = r.s("paytype").isEmpty() ? "weixin" : r.s("paytype");
        t("orders").add(obj("orderNo", orderNo, "uid", payer, "kind", kind, "itemId", itemId, "product", product,
                "fee", fee, "paytype", paytype, "no", r.s("no"), "paid", false, "payTime", 0));
        String nonce = randomHex(8);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // A WeChat Pay signature is made over the sorted parameters with the merchant key; paySign
        // here is only an MD5 of the order number, nonce and time, and prepayId is built from the
        // order number.
        return obj("orderNo", orderNo, "payParam", obj("paytype", paytype, "prepayId", "prepay" + orderNo, "nonceStr", nonce,
                "timeStamp", time, "paySign", md5((orderNo + nonce + time).getBytes(StandardCharsets.UTF_8)),
                "body", "out_trade_no=" + orderNo + "&total_fee=" + fee + "&subject=" + product,
                "qrcode", "weixin://wxpay/bizpayurl?pr=" + orderNo, "xiaomiOrderNo", ""));
    }

    static boolean paid(String uid, String kind, String itemId) {
        return first("orders", o -> flag(o, "paid") && str(o, "uid").equals(uid) && str(o, "kind").equals(kind)
                && str(o, "itemId").equals(itemId)) != null;
    }

    static Object orderStatus(Req r) {
        JsonObject o = byId("orders", "orderNo", r.s("orderNo"));
        JsonObject out = ok(obj("status", flag(o, "paid") ? 1 : 0, "contractStatus", 0));
        if (!flag(o, "paid")) {
            out.addProperty("message", "订单未支付");
        }
        return out;
    }

    static Object paidOrders(Req r) {
        String uid = r.need();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where("orders", o -> flag(o, "paid") && str(o, "uid").equals(uid))) {
            out.add(obj("orderNo", str(o, "orderNo"), "product", str(o, "product"), "fee", num(o, "fee"), "payTime", num(o, "payTime")));
        }
        out.sort(Comparator.comparingLong(o -> -num(o, "payTime")));
        return ok(obj("orders", page(out, r)));
    }

    /** VIP comes only from paid orders: each paid period extends the one before. */
    static List<JsonObject> privileges(String uid) {
        List<JsonObject> paidVip = where("orders", o -> flag(o, "paid") && str(o, "uid").equals(uid) && str(o, "kind").equals("vip"));
        paidVip.sort(Comparator.comparingLong(o -> num(o, "payTime")));
        long expire = 0;
        JsonObject last = null;
        boolean permanent = false;
        for (JsonObject o : paidVip) {
            last = byId("packages", "id", str(o, "itemId"));
            permanent |= flag(last, "permanentPackage");
            expire = Math.max(expire, num(o, "payTime")) + num(last, "days") * 86400000L;
        }
        List<JsonObject> out = new ArrayList<>();
        if (last != null) {
            out.add(obj("type", num(last, "type"), "status", permanent || expire > System.currentTimeMillis() ? 1 : -1,
                    "autoRenewal", 0, "billingCycle", num(last, "billingCycle"), "discountFee", num(last, "discountFee"),
                    "expire", permanent ? 0 : expire, "name", str(last, "name"), "permanentPackage", permanent));
        }
        return out;
    }

    /** Member numbers with repeated digits that nobody holds yet. */
    static Object goodNumbers(Req r) {
        List<String> out = new ArrayList<>();
        for (int len = 5; out.size() < r.i("size", 10) && len < 9; len++) {
            for (int a = 1; a <= 9 && out.size() < r.i("size", 10); a++) {
                for (int b = 0; b <= 9 && out.size() < r.i("size", 10); b++) {
                    StringBuilder n = new StringBuilder();
                    for (int i = 0; i < len; i++) {
                        n.append(i < len - 2 ? a : b);
                    }
                    String no = n.toString();
                    if (first("users", u -> str(u, "kknum").equals(no)) == null) {
                        out.add(no);
                    }
                }
            }
        }
        return ok(obj("nos", out));
    }

    // ---------------- exam papers ----------------

    static JsonObject addPaper(Req r, String table) {
        int id = t(table).stream().mapToInt(p -> (int) num(p, "id")).max().orElse(0) + 1;
        JsonObject p = obj("id", id, "uid", r.need(), "title", r.s("title"), "content", r.s("content"), "config", "",
                "createdTime", System.currentTimeMillis(), "type", table.equals("exercises") ? 1 : 2);
        t(table).add(p);
        return p;
    }

    static JsonObject paper(JsonObject p, String kind) {
        JsonObject o = p.deepCopy();
        o.remove("uid");
        o.addProperty("contentJson", str(p, "content"));
        o.addProperty("pdfUrl", base + "api/" + kind + "/pdf?id=" + num(p, "id"));
        o.addProperty("previewUrl", base + "api/" + kind + "/preview?id=" + num(p, "id"));
        return o;
    }

    static JsonObject own(Req r, String table) {
        String uid = r.need();
        JsonObject p = byId(table, "id", r.s("id"));
        if (!str(p, "uid").equals(uid)) {
            throw new Fail(-400, "不是你的试卷");
        }
        return p;
    }

    static Object savePaper(Req r, String table) {
        JsonObject p = own(r, table);
        p.addProperty("title", r.s("title"));
        p.addProperty("config", r.s("config"));
        p.addProperty("saved", true);
        return ok(null);
    }

    static Object deletePaper(Req r, String table) {
        t(table).remove(own(r, table));
        return ok(null);
    }

    static List<JsonObject> papers(Req r, String table, String kind) {
        String uid = r.need();
        List<JsonObject> mine = where(table, p -> str(p, "uid").equals(uid) && flag(p, "saved"));
        mine.sort(Comparator.comparingLong(p -> -num(p, "createdTime")));
        return page(mine, r).stream().map(p -> paper(p, kind)).collect(Collectors.toList());
    }

    /** The preview, answer and copybook pages: the paper's text as a plain web page. */
    static Object paperPage(Req r) {
        JsonObject p = byId(r.path.contains("exercise") ? "exercises" : "dictations", "id", r.s("id"));
        StringBuilder html = new StringBuilder("<html><meta charset=\"utf-8\"><body><h2>")
                .append(str(p, "title").replace("<", "&lt;")).append("</h2>");
        for (JsonElement part : JsonParser.parseString(str(p, "content").isEmpty() ? "[]" : str(p, "content")).getAsJsonArray()) {
            html.append("<p>").append(part.toString().replaceAll("[\\[\\]{}\"]|\\w+:", " ").replace("<", "&lt;")).append("</p>");
        }
        if (r.path.endsWith("zitie")) {
            // the copybook's characters open their stroke page, as the app's bridge (kkdict) offers
            html.append("<script>if (window.kkdict) document.querySelectorAll('p').forEach(function (p) { p.innerHTML = p.innerHTML"
                    + ".replace(/[\\u4e00-\\u9fff]/g, '<span onclick=\"kkdict.openWordDetail(this.textContent)\">$&</span>'); });</script>");
        }
        return new Raw(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** An exercise's view page: its name and grade as a plain web page. */
    static Object exercisePage(Req r) {
        JsonObject e = byId("exerciseItems", "id", r.s("id"));
        String html = "<html><meta charset=\"utf-8\"><body><h2>" + str(e, "name").replace("<", "&lt;") + "</h2><p>"
                + num(e, "grade") + "年级</p></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The stroke page (static.example/kkhanzi/#/learn/<characters>): each character the lessons teach (to write and to read),
     * with its pinyin and the lessons that teach it. The characters asked are in the URL's hash, which no request carries, so
     * the page's script shows theirs (a character no lesson teaches, alone).
     */
    static Object strokePage(Req r) {
        Map<String, String> pinyin = new LinkedHashMap<>();
        Map<String, List<String>> lessons = new HashMap<>();
        for (JsonObject k : t("kewens")) {
            JsonArray taught = k.getAsJsonArray("words").deepCopy();
            taught.addAll(k.getAsJsonArray("reads"));
            for (JsonElement e : taught) {
                String zi = str(e.getAsJsonObject(), "zi");
                pinyin.putIfAbsent(zi, str(e.getAsJsonObject(), "pinyin"));
                lessons.computeIfAbsent(zi, z -> new ArrayList<>()).add(str(k, "name").replace("<", "&lt;"));
            }
        }
        StringBuilder html = new StringBuilder("<html><meta charset=\"utf-8\"><body>");
        pinyin.forEach((zi, py) -> html.append("<section id=\"zi-").append(zi).append("\" hidden><h1>").append(zi).append("</h1><p>")
                .append(py).append("</p><p>").append(String.join("、", lessons.get(zi))).append("</p></section>"));
        html.append("<script>for (var c of decodeURIComponent(location.hash.replace(/^#\\/learn\\//, ''))) {"
                + " var s = document.getElementById('zi-' + c) || document.body.appendChild(document.createElement('h1'));"
                + " if (s.id) s.hidden = false; else s.textContent = c; }</script></body></html>");
        return new Raw(200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A PDF stand-in (no renderer): one page naming the paper and the part asked for, its title in the document info. */
    static Object paperPdf(Req r) {
        JsonObject p = first(r.path.contains("exercise") ? "exercises" : "dictations", x -> str(x, "id").equals(r.s("id")));
        if (p == null) {
            return new Raw(404, "text/plain", ("no paper " + r.s("id")).getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder title = new StringBuilder("FEFF");
        for (char c : str(p, "title").toCharArray()) {
            title.append(String.format("%04X", (int) c));
        }
        String text = "BT /F1 18 Tf 72 760 Td (" + r.path.substring("api/".length()) + " " + str(p, "id") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Title <" + title + "> >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R /Info 6 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return new Raw(200, "application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    // ---------------- packages ----------------

    /** An update answer names the package when the server's copy is newer than the client's; else appName is empty. */
    static Object queryPackage(Req r) {
        String res = r.s("resource");
        JsonObject p = res.isEmpty() ? null : packages.containsKey(res) ? packages.get(res) : packages.get(res + "_yuwen");
        if (p == null) {
            throw new Fail(-400, "没有这个资源：" + res);
        }
        boolean newer = num(p, "version") > r.i("versionCode", 0);
        String name = new File(str(p, "file")).getName();
        return ok(obj("appName", newer ? res : "", "resName", res,
                "versionCode", num(p, "version"), "supportVersion", r.i("supportVersion", 0), "userVersion", String.valueOf(num(p, "version")),
                "updateContent", name, "downloadUrl", base + "down/" + name, "size", num(p, "size"), "md5", str(p, "md5"),
                "patchUrl", "", "patchMd5", ""));
    }

    static Object download(Req r) throws IOException {
        String name = r.path.substring("down/".length());
        JsonObject p = packages.get(name.replace(".db", ""));
        if (p == null) {
            return new Raw(404, "text/plain", new byte[0]);
        }
        byte[] bytes = Files.readAllBytes(new File(str(p, "file")).toPath());
        Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(r.range));
        int from = m.find() ? Math.min(Integer.parseInt(m.group(1)), bytes.length) : 0;
        return new Raw(from > 0 ? 206 : 200, "application/octet-stream", Arrays.copyOfRange(bytes, from, bytes.length));
    }

    // ---------------- sync (sync/network: JSON form bodies) ----------------

    /** One bundle per user and metadata (folders) or metadata_item plus parent id (items): version and latest records. */
    static JsonObject bundle(String user, String metadata, String parentId) {
        String key = user + "|" + metadata + "|" + (metadata.endsWith("_item") ? parentId : "");
        JsonObject b = first("syncBundles", x -> str(x, "key").equals(key));
        if (b == null) {
            b = obj("key", key, "maxVer", 0, "records", new JsonObject());
            t("syncBundles").add(b);
        }
        return b;
    }

    static void checkSign(Req r, String signed) {
        if (!md5((r.s("appId") + r.s("appKey") + signed).getBytes(StandardCharsets.UTF_8)).equals(r.s("sign"))) {
            throw new Fail(-557, "sign invalid");
        }
    }

    static Object syncList(Req r) {
        checkSign(r, r.s("metadata") + r.s("parentId") + r.s("ver"));
        JsonObject b = bundle(r.s("userId"), r.s("metadata"), r.s("parentId"));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : b.getAsJsonObject("records").entrySet()) {
            if (num(e.getValue().getAsJsonObject(), "ver") > r.i("ver", 0)) {
                out.add(e.getValue());
            }
        }
        return ok(out);
    }

    static Object syncPost(Req r) {
        checkSign(r, r.s("data"));
        JsonArray out = new JsonArray();
        for (JsonElement g : JsonParser.parseString(r.s("data")).getAsJsonArray()) {
            String metadata = str(g.getAsJsonObject(), "metadata");
            Map<String, List<JsonObject>> byParent = new LinkedHashMap<>();
            for (JsonElement o : g.getAsJsonObject().getAsJsonArray("objects")) {
                byParent.computeIfAbsent(str(o.getAsJsonObject(), "parent_id"), k -> new ArrayList<>()).add(o.getAsJsonObject());
            }
            for (Map.Entry<String, List<JsonObject>> e : byParent.entrySet()) {
                JsonObject b = bundle(r.s("userId"), metadata, e.getKey());
                long ver = num(b, "maxVer") + 1;
                b.addProperty("maxVer", ver);
                for (JsonObject o : e.getValue()) {
                    JsonObject rec = o.deepCopy();
                    rec.addProperty("ver", ver);
                    b.getAsJsonObject("records").add(str(o, "id"), rec);
                }
                out.add(metadata.endsWith("_item") ? obj("metadata", metadata, "parentId", e.getKey(), "maxVer", ver)
                        : obj("metadata", metadata, "maxVer", ver));
            }
        }
        return ok(out);
    }
}
