/*
 * Backend stand-in (stubs/server): the answers. Everything comes from the data file loaded at
 * start plus what earlier requests changed (kept in memory only). One request at a time.
 */
package com.quasanex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

final class Backend {

    /** What goes back on the wire. */
    static final class Answer {
        final String contentType;
        final String body;

        Answer(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    private interface Route {
        JsonElement run(ApiRequest r) throws ApiException;
    }

    private static final long DAY = 24L * 60 * 60;

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final JsonObject root;
    /** Local midnight of the start day, in seconds; day offsets in the data file count from it. */
    private final long midnight;
    /** Start moment, in seconds; hour offsets in the data file count from it. */
    private final long startSec;

    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> gifts = new LinkedHashMap<>();
    private final Map<String, Deque<String>> giftCodes = new HashMap<>();
    private final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    private final List<JsonObject> smallAccounts = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();

    private final Map<String, String> tokens = new HashMap<>();
    private final List<JsonObject> giftClaims = new ArrayList<>();
    private final List<JsonObject> couponClaims = new ArrayList<>();
    private final List<JsonObject> snatchClaims = new ArrayList<>();
    private final Set<String> snatchReminds = new HashSet<>();
    private final Set<String> favourites = new HashSet<>();
    private final Map<String, Integer> prebookCounts = new HashMap<>();
    private final Set<String> userPrebooks = new HashSet<>();
    private final Map<String, Integer> shareCounts = new HashMap<>();
    private final Map<String, Integer> shareNewCounts = new HashMap<>();
    private final Map<String, Integer> searchCounts = new HashMap<>();
    private final Map<String, List<String>> videoHistory = new HashMap<>();
    private final Map<String, Integer> videoPlays = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final List<JsonObject> rebates = new ArrayList<>();
    /** Ids handed out for new records (claims, messages, comments...), above the data file's ids. */
    private int nextId = 100001;

    private Backend(JsonObject root) {
        this.root = root;
        this.startSec = System.currentTimeMillis() / 1000;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        this.midnight = c.getTimeInMillis() / 1000;

        for (JsonObject g : objects("games")) {
            games.put(s(g, "gameid"), g);
            prebookCounts.put(s(g, "gameid"), i(g, "prebookCount"));
            searchCounts.put(s(g, "gameid"), i(g, "searchCount"));
        }
        for (JsonObject a : objects("accounts")) {
            accounts.put(s(a, "account"), a);
            List<String> h = new ArrayList<>();
            for (JsonElement e : arr(a, "videoHistory")) h.add(e.getAsString());
            videoHistory.put(s(a, "account"), h);
        }
        for (JsonObject g : objects("gifts")) {
            gifts.put(s(g, "id"), g);
            Deque<String> pool = new ArrayDeque<>();
            for (JsonElement e : arr(g, "codes")) pool.add(e.getAsString());
            giftCodes.put(s(g, "id"), pool);
        }
        for (JsonObject c2 : objects("coupons")) coupons.put(s(c2, "couponId"), c2);
        smallAccounts.addAll(objects("smallAccounts"));
        for (JsonObject c3 : objects("comments")) {
            JsonObject copy = c3.deepCopy();
            copy.addProperty("time", midnight + i(c3, "day") * DAY + 10 * 3600);
            copy.remove("day");
            comments.add(copy);
        }
        for (JsonObject m : objects("messages")) {
            JsonObject copy = m.deepCopy();
            copy.addProperty("id", nextId++);
            copy.addProperty("time", midnight + i(m, "day") * DAY + 9 * 3600);
            copy.remove("day");
            messages.add(copy);
        }
        for (JsonObject a : accounts.values()) {
            for (JsonElement f : arr(a, "favourites")) favourites.add(s(a, "account") + "|2|" + f.getAsString());
        }
        registerRoutes();
    }

    static Backend load(File file) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Backend(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    synchronized Answer handle(ApiRequest r) {
        if ("luckyBuy/buy".equals(r.path) && (r.accept.contains("text/html") || "GET".equals(r.method))) {
            return new Answer("text/html; charset=utf-8", luckyBuyPage(r));
        }
        JsonObject env = new JsonObject();
        Route route = routes.get(r.path);
        if (route == null) {
            env.addProperty("code", 404);
            env.addProperty("msg", "unknown path: " + r.path);
            env.add("data", JsonNull.INSTANCE);
        } else {
            try {
                JsonElement data = route.run(r);
                env.addProperty("code", 200);
                env.addProperty("msg", r.msg);
                env.add("data", data == null ? JsonNull.INSTANCE : data);
            } catch (ApiException e) {
                env.addProperty("code", e.code);
                env.addProperty("msg", e.getMessage());
                env.add("data", JsonNull.INSTANCE);
            }
        }
        return new Answer("application/json; charset=utf-8", env.toString());
    }

    private void registerRoutes() {
        // account
        routes.put("user/login", this::login);
        routes.put("user/isLogin", this::isLogin);
        routes.put("user/info", this::userInfo);
        routes.put("user/isFullVerify", this::isFullVerify);
        routes.put("gloryVip/getGloryVipLevel", this::gloryVipLevel);
        routes.put("sms/verifyMobile", this::verifyMobile);
        // games and servers
        routes.put("game/detail", this::gameDetail);
        routes.put("game/guesslike", this::guessLike);
        routes.put("game/gameIssueStatus", this::gameIssueStatus);
        routes.put("game/typeList", this::typeList);
        routes.put("game/search", this::search);
        routes.put("game/hotSearch", this::hotSearch);
        routes.put("game/gameServerList", this::gameServerList);
        routes.put("game/serverList", this::serverList);
        routes.put("game/gamePrebook", this::prebook);
        routes.put("game/gameActivityList", this::activityList);
        // gifts
        routes.put("gameGift/list", this::giftList);
        routes.put("gameGift/detail", this::giftDetail);
        routes.put("gameGift/smallAccountList", this::giftSmallAccounts);
        routes.put("gameGift/get", this::giftGet);
        routes.put("gameGift/myList", this::myGifts);
        // coupons
        routes.put("game/coupon/listV2", this::couponList);
        routes.put("game/coupon/smallAccountList", this::couponSmallAccounts);
        routes.put("game/coupon/tookV2", this::couponTake);
        routes.put("coupon/myList", this::myCoupons);
        routes.put("coupon/sendMessage", this::sendMessage);
        routes.put("coupon/snatchList", this::snatchList);
        routes.put("coupon/snatch", this::snatchTake);
        routes.put("coupon/snatchRemind", this::snatchRemind);
        routes.put("message/list", this::messageList);
        // deal, share, comments, feedback, rebate
        routes.put("deal/account/operation_collect", this::collect);
        routes.put("deal/goodsList", this::goodsList);
        routes.put("share/detail", this::shareDetail);
        routes.put("share/notify", this::shareNotify);
        routes.put("share/notifyNew", this::shareNotifyNew);
        routes.put("comment/isAllowComment", this::isAllowComment);
        routes.put("comment/list", this::commentList);
        routes.put("comment/add", this::commentAdd);
        routes.put("feedback/add", this::feedbackAdd);
        routes.put("rebate/apply", this::rebateApply);
        // video, version, lucky buy
        routes.put("video/recommend", this::videoRecommend);
        routes.put("video/history", this::videoHistoryList);
        routes.put("video/watch", this::videoWatch);
        routes.put("version/check", this::versionCheck);
        routes.put("luckyBuy/list", this::luckyBuyList);
        routes.put("luckyBuy/buy", this::luckyBuyBuy);
    }

    // ------------------------------------------------------------------ account

    /** Fields: account, password. → {token, account, nickname, memId} */
    private JsonElement login(ApiRequest r) throws ApiException {
        String account = r.str("account");
        String password = r.str("password");
        if (account.isEmpty() || password.isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "请输入账号和密码");
        }
        JsonObject a = accounts.get(account);
        if (a == null || !password.equals(s(a, "password"))) {
            throw new ApiException(ApiException.WRONG_PASSWORD, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("account", account);
        d.addProperty("nickname", s(a, "nickname"));
        d.addProperty("memId", s(a, "memId"));
        r.msg = "登录成功";
        return d;
    }

    /** The logged-in account, or a 1002 refusal. */
    private JsonObject user(ApiRequest r) throws ApiException {
        String account = tokens.get(r.token());
        if (account == null) {
            throw new ApiException(ApiException.NOT_LOGGED_IN, "请先登录");
        }
        return accounts.get(account);
    }

    /** The logged-in account, or null. */
    private JsonObject userOrNull(ApiRequest r) {
        String account = tokens.get(r.token());
        return account == null ? null : accounts.get(account);
    }

    private JsonElement isLogin(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject d = new JsonObject();
        d.addProperty("isLogin", true);
        d.addProperty("account", s(u, "account"));
        d.addProperty("nickname", s(u, "nickname"));
        return d;
    }

    private JsonElement userInfo(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject d = new JsonObject();
        d.addProperty("username", s(u, "account"));
        d.addProperty("account", s(u, "account"));
        d.addProperty("memId", s(u, "memId"));
        d.addProperty("nickname", s(u, "nickname"));
        d.addProperty("avatar", s(u, "avatar"));
        d.addProperty("mobile", s(u, "mobile"));
        d.addProperty("gloryVipLevel", i(u, "gloryVipLevel"));
        d.addProperty("verifyStatus", i(u, "verifyStatus"));
        d.addProperty("customerService", s(root, "customerService"));
        int favs = 0;
        for (String f : favourites) if (f.startsWith(s(u, "account") + "|")) favs++;
        d.addProperty("collectCount", favs);
        d.addProperty("giftCount", claimsOf(giftClaims, u).size());
        d.addProperty("couponCount", claimsOf(couponClaims, u).size());
        return d;
    }

    /** → {status}: 0 none, 1 mobile not bound, 2 mobile bound, 3 real name, 4 both (2–4 may claim). */
    private JsonElement isFullVerify(ApiRequest r) throws ApiException {
        JsonObject d = new JsonObject();
        d.addProperty("status", i(user(r), "verifyStatus"));
        return d;
    }

    /** → {level} */
    private JsonElement gloryVipLevel(ApiRequest r) throws ApiException {
        JsonObject d = new JsonObject();
        d.addProperty("level", i(user(r), "gloryVipLevel"));
        return d;
    }

    /** Fields: mobile, accessToken. Binds the number; verify status becomes at least 2. */
    private JsonElement verifyMobile(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        String mobile = r.required("mobile");
        r.required("accessToken");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(ApiException.BAD_REQUEST, "手机号格式不正确");
        }
        for (JsonObject other : accounts.values()) {
            if (other != u && mobile.equals(s(other, "mobile"))) {
                throw new ApiException(ApiException.BAD_REQUEST, "该手机号已绑定其他账号");
            }
        }
        u.addProperty("mobile", mobile);
        u.addProperty("verifyStatus", Math.max(2, i(u, "verifyStatus")));
        r.msg = "验证成功";
        JsonObject d = new JsonObject();
        d.addProperty("mobile", mobile);
        d.addProperty("status", i(u, "verifyStatus"));
        return d;
    }

    // ------------------------------------------------------------------ games

    private JsonObject game(String id) throws ApiException {
        JsonObject g = games.get(id);
        if (g == null) {
            throw new ApiException(ApiException.NOT_FOUND, "游戏不存在");
        }
        return g;
    }

    /** A game as the app's GameBean reads it, with the caller's favourite state. */
    private JsonObject gameBean(JsonObject g, JsonObject user) {
        JsonObject b = g.deepCopy();
        b.remove("issueDay");
        b.remove("issueClock");
        b.remove("searchCount");
        String id = s(g, "gameid");
        b.addProperty("gameIssueTime", dayClock(i(g, "issueDay"), s(g, "issueClock")));
        b.addProperty("prebookCount", prebookCounts.get(id));
        // is_collect: 2 = in the user's favourites, 1 = not (the detail page shows "favourited" for != 1)
        boolean fav = user != null && favourites.contains(s(user, "account") + "|2|" + id);
        b.addProperty("is_collect", fav ? 2 : 1);
        b.addProperty("isLogin", user != null);
        b.addProperty("isPrebook", user != null && userPrebooks.contains(s(user, "account") + "|" + id));
        return b;
    }

    /** Field gameid. → GameBean */
    private JsonElement gameDetail(ApiRequest r) throws ApiException {
        return gameBean(game(r.gameId()), userOrNull(r));
    }

    /** Field gameid. → [GameBean] (data is the list itself): the other games, those sharing a type first. */
    private JsonElement guessLike(ApiRequest r) throws ApiException {
        String id = r.gameId();
        List<String> types = new ArrayList<>();
        JsonObject self = games.get(id);
        if (self != null) for (JsonElement e : arr(self, "gameTypeList")) types.add(e.getAsString());
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        JsonObject u = userOrNull(r);
        for (JsonObject g : games.values()) {
            if (s(g, "gameid").equals(id)) continue;
            boolean shares = false;
            for (JsonElement e : arr(g, "gameTypeList")) if (types.contains(e.getAsString())) shares = true;
            (shares ? same : rest).add(gameBean(g, u));
        }
        same.addAll(rest);
        JsonArray list = new JsonArray();
        for (JsonObject g : same) list.add(g);
        return list;
    }

    /** Field gameId. → {gameId, status}: 1 = playable here, other = not on this platform. */
    private JsonElement gameIssueStatus(ApiRequest r) throws ApiException {
        JsonObject g = game(r.gameId());
        JsonObject d = new JsonObject();
        d.addProperty("gameId", s(g, "gameid"));
        d.addProperty("status", i(g, "issueStatus"));
        return d;
    }

    /** → ["type", ...]: the game types of all games, each once, in data-file order. */
    private JsonElement typeList(ApiRequest r) {
        List<String> seen = new ArrayList<>();
        JsonArray list = new JsonArray();
        for (JsonObject g : games.values()) {
            for (JsonElement e : arr(g, "gameTypeList")) {
                if (!seen.contains(e.getAsString())) {
                    seen.add(e.getAsString());
                    list.add(e.getAsString());
                }
            }
        }
        return list;
    }

    /** Field keyword. Counts the search for every game found. → {list: [GameBean], count} */
    private JsonElement search(ApiRequest r) throws ApiException {
        String kw = r.required("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        JsonObject u = userOrNull(r);
        for (JsonObject g : games.values()) {
            boolean hit = s(g, "gamename").toLowerCase(Locale.ROOT).contains(kw);
            for (JsonElement e : arr(g, "gameTypeList")) hit |= e.getAsString().toLowerCase(Locale.ROOT).contains(kw);
            if (hit) {
                found.add(gameBean(g, u));
                searchCounts.put(s(g, "gameid"), searchCounts.get(s(g, "gameid")) + 1);
            }
        }
        return page(found, r);
    }

    /** → {list: [GameBean + searchCount], count}, most searched first. */
    private JsonElement hotSearch(ApiRequest r) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject u = userOrNull(r);
        for (JsonObject g : games.values()) {
            JsonObject b = gameBean(g, u);
            b.addProperty("searchCount", searchCounts.get(s(g, "gameid")));
            list.add(b);
        }
        Collections.sort(list, (a, b) -> i(b, "searchCount") - i(a, "searchCount"));
        return page(list, r);
    }

    /** A server as StartServerGame / StartServerGameBean read it. */
    private JsonObject serverBean(JsonObject s, JsonObject user) {
        JsonObject g = games.get(s(s, "gameId"));
        long start = dayClock(i(s, "day"), s(s, "time"));
        JsonObject b = new JsonObject();
        b.addProperty("serId", s(s, "serId"));
        b.addProperty("serName", s(s, "serName"));
        b.addProperty("gameId", s(s, "gameId"));
        b.addProperty("gameName", g == null ? "" : s(g, "gamename"));
        b.addProperty("icon", g == null ? "" : s(g, "icon"));
        b.add("gameClassifyList", g == null ? new JsonArray() : arr(g, "gameTypeList").deepCopy());
        b.addProperty("startTime", start);
        // status: "1" = not open yet, "2" = open
        b.addProperty("status", start <= now() ? "2" : "1");
        b.addProperty("isRelease", g == null ? 1 : i(g, "isRelease"));
        b.addProperty("prebookCount", g == null ? 0 : prebookCounts.get(s(g, "gameid")));
        b.addProperty("remind", false);
        b.addProperty("reservation", user != null && userPrebooks.contains(s(user, "account") + "|" + s(s, "gameId")));
        b.addProperty("open", false);
        return b;
    }

    private List<JsonObject> servers(String gameId, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : objects("servers")) {
            if (gameId.isEmpty() || gameId.equals(s(s, "gameId"))) list.add(serverBean(s, user));
        }
        Collections.sort(list, (a, b) -> Long.compare(a.get("startTime").getAsLong(), b.get("startTime").getAsLong()));
        return list;
    }

    /**
     * Fields gameId (optional), page, offset. → {formerly: open servers, newest first;
     * today: today's servers; willbe: servers to come, soonest first} (each list one page).
     */
    private JsonElement gameServerList(ApiRequest r) {
        List<JsonObject> formerly = new ArrayList<>();
        List<JsonObject> today = new ArrayList<>();
        List<JsonObject> willbe = new ArrayList<>();
        long now = now();
        for (JsonObject b : servers(r.gameId(), userOrNull(r))) {
            long t = b.get("startTime").getAsLong();
            if (t <= now) formerly.add(0, b);
            else willbe.add(b);
            if (t >= midnight && t < midnight + DAY) today.add(b);
        }
        JsonObject d = new JsonObject();
        d.add("formerly", slice(formerly, r));
        d.add("today", slice(today, r));
        d.add("willbe", slice(willbe, r));
        return d;
    }

    /**
     * Fields serverType, page, offset, date (yyyy-MM-dd), gameId (optional).
     * serverType 1 → {indexList: ["yyyy-MM-dd"...], dataList: [{time, list: [server]}]} (3 days back to 7 ahead);
     * serverType 2 (to come) / 3 (past) → {list: [server], count} for the date, or for all days to come / past.
     */
    private JsonElement serverList(ApiRequest r) {
        int type = r.integer(1, "serverType");
        List<JsonObject> all = servers(r.gameId(), userOrNull(r));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        if (type == 1) {
            TreeMap<String, JsonArray> byDay = new TreeMap<>();
            for (JsonObject b : all) {
                long t = b.get("startTime").getAsLong();
                if (t < midnight - 3 * DAY || t >= midnight + 8 * DAY) continue;
                String key = day.format(new Date(t * 1000));
                if (!byDay.containsKey(key)) byDay.put(key, new JsonArray());
                byDay.get(key).add(b);
            }
            JsonArray index = new JsonArray();
            JsonArray dataList = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) {
                index.add(e.getKey());
                JsonObject group = new JsonObject();
                group.addProperty("time", e.getKey());
                group.add("list", e.getValue());
                dataList.add(group);
            }
            JsonObject d = new JsonObject();
            d.add("indexList", index);
            d.add("dataList", dataList);
            return d;
        }
        String date = r.str("date");
        long now = now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : all) {
            long t = b.get("startTime").getAsLong();
            boolean match = date.isEmpty()
                    ? (type == 3 ? t <= now : t > now)
                    : date.equals(day.format(new Date(t * 1000)));
            if (match) {
                if (type == 3) list.add(0, b);
                else list.add(b);
            }
        }
        return page(list, r);
    }

    /** Fields gameId, typeId (1 add, 0 cancel). Counted per game, once per logged-in user. → {gameId, typeId, prebookCount} */
    private JsonElement prebook(ApiRequest r) throws ApiException {
        JsonObject g = game(r.gameId());
        String id = s(g, "gameid");
        int typeId = r.integer(1, "typeId");
        JsonObject u = userOrNull(r);
        int count = prebookCounts.get(id);
        if (u == null) {
            count = typeId == 1 ? count + 1 : Math.max(0, count - 1);
        } else {
            String key = s(u, "account") + "|" + id;
            if (typeId == 1 && userPrebooks.add(key)) count++;
            if (typeId != 1 && userPrebooks.remove(key)) count = Math.max(0, count - 1);
        }
        prebookCounts.put(id, count);
        r.msg = typeId == 1 ? "预约成功" : "取消预约成功";
        JsonObject d = new JsonObject();
        d.addProperty("gameId", id);
        d.addProperty("typeId", typeId);
        d.addProperty("prebookCount", count);
        return d;
    }

    /**
     * Fields gameId, type (1 = going on or to come, in data-file order; 2 = all, past ones included,
     * newest start first; absent = all). → {list: [activity], count}
     */
    private JsonElement activityList(ApiRequest r) {
        String gameId = r.gameId();
        int type = r.integer(0, "type");
        List<JsonObject> list = new ArrayList<>();
        long now = now();
        for (JsonObject a : objects("activities")) {
            if (!gameId.isEmpty() && !gameId.equals(s(a, "gameId"))) continue;
            long start = dayClock(i(a, "startDay"), "00:00");
            long end = dayClock(i(a, "endDay"), "23:59");
            boolean ended = end < now;
            if (type == 1 && ended) continue;
            JsonObject b = a.deepCopy();
            b.remove("startDay");
            b.remove("endDay");
            b.addProperty("startTime", start);
            b.addProperty("endTime", end);
            // status: 1 to come, 2 going on, 3 ended
            b.addProperty("status", ended ? 3 : (start > now ? 1 : 2));
            list.add(b);
        }
        if (type == 2) {
            Collections.sort(list, (a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
        }
        return page(list, r);
    }

    // ------------------------------------------------------------------ gifts

    private JsonObject gift(String id) throws ApiException {
        JsonObject g = gifts.get(id);
        if (g == null) {
            throw new ApiException(ApiException.NOT_FOUND, "礼包不存在");
        }
        return g;
    }

    /** Fields gameId, type (1 common, 2 time-limited, 3 honour; absent = all). → {list: [GiftListItemNewBean], count} */
    private JsonElement giftList(ApiRequest r) {
        String gameId = r.gameId();
        int type = r.integer(0, "type");
        JsonObject u = userOrNull(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : gifts.values()) {
            if (!gameId.isEmpty() && !gameId.equals(s(g, "gameId"))) continue;
            if (type != 0 && type != i(g, "type")) continue;
            JsonObject b = new JsonObject();
            b.addProperty("id", s(g, "id"));
            b.addProperty("gameId", s(g, "gameId"));
            b.addProperty("type", i(g, "type"));
            b.addProperty("title", s(g, "title"));
            b.addProperty("content", s(g, "content"));
            b.addProperty("tookNum", tookNum(s(g, "id")));
            b.addProperty("payAmount", s(g, "payAmount"));
            b.addProperty("remain", giftCodes.get(s(g, "id")).size());
            b.addProperty("vipLevel", i(g, "vipLevel"));
            b.addProperty("took", u != null && !claimsOf(giftClaims, u, "giftId", s(g, "id")).isEmpty());
            list.add(b);
        }
        return page(list, r);
    }

    private int tookNum(String giftId) {
        int n = 0;
        for (JsonObject c : giftClaims) if (giftId.equals(s(c, "giftId"))) n++;
        return n;
    }

    /** Fields giftId, logId (a claim of the caller's: then nickname and giftCode are filled). → Gift_Detail_Bean */
    private JsonElement giftDetail(ApiRequest r) throws ApiException {
        String logId = r.str("logId");
        JsonObject claim = null;
        JsonObject g;
        if (!logId.isEmpty() && !"-1".equals(logId)) {
            JsonObject u = user(r);
            for (JsonObject c : claimsOf(giftClaims, u)) if (logId.equals(s(c, "logId"))) claim = c;
            if (claim == null) throw new ApiException(ApiException.NOT_FOUND, "领取记录不存在");
            g = gift(s(claim, "giftId"));
        } else {
            g = gift(r.required("giftId", "giftid"));
        }
        JsonObject game = games.get(s(g, "gameId"));
        JsonObject d = new JsonObject();
        d.addProperty("giftId", s(g, "id"));
        d.addProperty("gameId", s(g, "gameId"));
        d.addProperty("gameName", game == null ? "" : s(game, "gamename"));
        d.addProperty("giftName", s(g, "title"));
        d.addProperty("content", s(g, "content"));
        d.addProperty("useDesc", s(g, "useDesc"));
        d.addProperty("conditionText", s(g, "conditionText"));
        d.addProperty("vipLevel", i(g, "vipLevel"));
        d.addProperty("remain", giftCodes.get(s(g, "id")).size());
        d.addProperty("tookNum", tookNum(s(g, "id")));
        d.addProperty("nickname", claim == null ? "" : s(claim, "nickname"));
        d.addProperty("giftCode", claim == null ? "" : s(claim, "code"));
        return d;
    }

    /** The user's small accounts for a game; with autoCreate 1 one is made when there is none. */
    private List<JsonObject> smallAccountsOf(JsonObject u, String gameId, boolean autoCreate) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject sa : smallAccounts) {
            if (s(sa, "account").equals(s(u, "account")) && (gameId.isEmpty() || gameId.equals(s(sa, "gameId")))) list.add(sa);
        }
        if (list.isEmpty() && autoCreate && !gameId.isEmpty()) {
            int max = 0;
            for (JsonObject sa : smallAccounts) max = Math.max(max, i(sa, "smallAccountId"));
            JsonObject sa = new JsonObject();
            sa.addProperty("smallAccountId", max + 1);
            sa.addProperty("account", s(u, "account"));
            sa.addProperty("gameId", gameId);
            sa.addProperty("nickname", "小号1");
            smallAccounts.add(sa);
            list.add(sa);
        }
        return list;
    }

    /** The caller's small account of that game, or a 400 refusal. */
    private JsonObject ownSmallAccount(JsonObject u, String smallAccountId, String gameId) throws ApiException {
        for (JsonObject sa : smallAccounts) {
            if (s(sa, "smallAccountId").equals(smallAccountId) && s(sa, "account").equals(s(u, "account"))
                    && s(sa, "gameId").equals(gameId)) return sa;
        }
        throw new ApiException(ApiException.BAD_REQUEST, "小号不存在");
    }

    private JsonObject smallAccountList(List<JsonObject> accountsOfUser, List<JsonObject> claims, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject sa : accountsOfUser) {
            boolean took = false;
            for (JsonObject c : claims) {
                if (value.equals(s(c, key)) && s(c, "smallAccountId").equals(s(sa, "smallAccountId"))) took = true;
            }
            JsonObject b = new JsonObject();
            b.addProperty("smallAccountId", i(sa, "smallAccountId"));
            b.addProperty("nickname", s(sa, "nickname"));
            b.addProperty("took", took);
            list.add(b);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        d.addProperty("count", list.size());
        return d;
    }

    /** Data bean {gameId, giftId, autoCreate}. → {list: [{smallAccountId, nickname, took}], count} */
    private JsonElement giftSmallAccounts(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject g = gift(r.required("giftId", "giftid"));
        String gameId = r.gameId().isEmpty() ? s(g, "gameId") : r.gameId();
        return smallAccountList(smallAccountsOf(u, gameId, r.integer(0, "autoCreate") == 1), giftClaims, "giftId", s(g, "id"));
    }

    /**
     * Data bean {giftid, smallAccountId}. Takes a code from the gift's pool; refused when the small
     * account already has this gift, the pool is empty or the user's honour level is too low.
     * → {giftCode, logId}
     */
    private JsonElement giftGet(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject g = gift(r.required("giftid", "giftId"));
        JsonObject sa = ownSmallAccount(u, r.required("smallAccountId"), s(g, "gameId"));
        if (i(u, "gloryVipLevel") < i(g, "vipLevel")) {
            throw new ApiException(ApiException.LEVEL_TOO_LOW, "荣誉等级不足，无法领取");
        }
        for (JsonObject c : giftClaims) {
            if (s(c, "giftId").equals(s(g, "id")) && s(c, "smallAccountId").equals(s(sa, "smallAccountId"))) {
                throw new ApiException(ApiException.ALREADY_CLAIMED, "该小号已领取过此礼包");
            }
        }
        Deque<String> pool = giftCodes.get(s(g, "id"));
        if (pool.isEmpty()) {
            throw new ApiException(ApiException.SOLD_OUT, "礼包已领完");
        }
        JsonObject claim = new JsonObject();
        claim.addProperty("logId", nextId++);
        claim.addProperty("giftId", s(g, "id"));
        claim.addProperty("gameId", s(g, "gameId"));
        claim.addProperty("account", s(u, "account"));
        claim.addProperty("smallAccountId", i(sa, "smallAccountId"));
        claim.addProperty("nickname", s(sa, "nickname"));
        claim.addProperty("code", pool.poll());
        claim.addProperty("time", now());
        claim.addProperty("messaged", false);
        giftClaims.add(claim);
        r.msg = "领取成功";
        JsonObject d = new JsonObject();
        d.addProperty("giftCode", s(claim, "code"));
        d.addProperty("logId", i(claim, "logId"));
        return d;
    }

    /** → {list: [{logId, giftId, gameId, gameName, icon, giftName, content, giftCode, nickname, smallAccountId, time}], count}, newest first. */
    private JsonElement myGifts(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : claimsOf(giftClaims, u)) {
            JsonObject g = gifts.get(s(c, "giftId"));
            JsonObject game = games.get(s(c, "gameId"));
            JsonObject b = new JsonObject();
            b.addProperty("logId", i(c, "logId"));
            b.addProperty("giftId", s(c, "giftId"));
            b.addProperty("gameId", s(c, "gameId"));
            b.addProperty("gameName", game == null ? "" : s(game, "gamename"));
            b.addProperty("icon", game == null ? "" : s(game, "icon"));
            b.addProperty("giftName", s(g, "title"));
            b.addProperty("content", s(g, "content"));
            b.addProperty("giftCode", s(c, "code"));
            b.addProperty("nickname", s(c, "nickname"));
            b.addProperty("smallAccountId", i(c, "smallAccountId"));
            b.addProperty("time", c.get("time").getAsLong());
            list.add(0, b);
        }
        return page(list, r);
    }

    // ------------------------------------------------------------------ coupons

    private JsonObject welfareCoupon(JsonObject c) {
        JsonObject game = games.get(s(c, "gameId"));
        JsonObject b = new JsonObject();
        b.addProperty("couponId", i(c, "couponId"));
        b.addProperty("couponBatchCode", s(c, "couponBatchCode"));
        b.addProperty("gameId", s(c, "gameId"));
        b.addProperty("gameName", game == null ? "" : s(game, "gamename"));
        b.addProperty("name", s(c, "name"));
        b.addProperty("amount", i(c, "amount"));
        b.addProperty("couponType", i(c, "couponType"));
        b.addProperty("withAmount", i(c, "withAmount"));
        b.addProperty("conditionDescription", i(c, "couponType") == 1 ? "无门槛" : "满" + i(c, "withAmount") + "可用");
        b.addProperty("validDays", i(c, "validDays"));
        b.addProperty("gloryVipLevel", i(c, "gloryVipLevel"));
        b.addProperty("remainNum", i(c, "stock"));
        b.addProperty("totalNum", i(c, "total"));
        return b;
    }

    /** Field gameId. → [WelfareCouponBean] (data is the list itself) */
    private JsonElement couponList(ApiRequest r) {
        String gameId = r.gameId();
        JsonArray list = new JsonArray();
        for (JsonObject c : coupons.values()) {
            if (gameId.isEmpty() || gameId.equals(s(c, "gameId"))) list.add(welfareCoupon(c));
        }
        return list;
    }

    private JsonObject couponOf(ApiRequest r) throws ApiException {
        JsonObject c = coupons.get(r.str("couponId"));
        if (c == null) {
            String batch = r.str("couponBatchCode");
            for (JsonObject x : coupons.values()) if (s(x, "couponBatchCode").equals(batch)) c = x;
        }
        if (c == null) throw new ApiException(ApiException.NOT_FOUND, "代金券不存在");
        return c;
    }

    /** Data bean {gameId, couponBatchCode, autoCreate}. → {list: [{smallAccountId, nickname, took}], count} */
    private JsonElement couponSmallAccounts(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject c = couponOf(r);
        String gameId = r.gameId().isEmpty() ? s(c, "gameId") : r.gameId();
        return smallAccountList(smallAccountsOf(u, gameId, r.integer(0, "autoCreate") == 1), couponClaims, "couponId", s(c, "couponId"));
    }

    /**
     * Data bean {mgMemId (small account id), couponBatchCode, couponId}. Lowers the stock by one
     * and records a coupon code; refused when that small account already has it, the stock is 0
     * or the honour level is too low. → {couponCode, remainNum}
     */
    private JsonElement couponTake(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject c = couponOf(r);
        JsonObject sa = ownSmallAccount(u, r.required("mgMemId", "smallAccountId"), s(c, "gameId"));
        if (i(u, "gloryVipLevel") < i(c, "gloryVipLevel")) {
            throw new ApiException(ApiException.LEVEL_TOO_LOW, "荣誉等级不足，无法领取");
        }
        for (JsonObject x : couponClaims) {
            if (s(x, "couponId").equals(s(c, "couponId")) && s(x, "smallAccountId").equals(s(sa, "smallAccountId"))) {
                throw new ApiException(ApiException.ALREADY_CLAIMED, "该小号已领取过此代金券");
            }
        }
        if (i(c, "stock") <= 0) {
            throw new ApiException(ApiException.SOLD_OUT, "代金券已领完");
        }
        c.addProperty("stock", i(c, "stock") - 1);
        int n = 0;
        for (JsonObject x : couponClaims) if (s(x, "couponId").equals(s(c, "couponId"))) n++;
        JsonObject claim = new JsonObject();
        claim.addProperty("id", nextId++);
        claim.addProperty("couponId", i(c, "couponId"));
        claim.addProperty("gameId", s(c, "gameId"));
        claim.addProperty("account", s(u, "account"));
        claim.addProperty("smallAccountId", i(sa, "smallAccountId"));
        claim.addProperty("nickname", s(sa, "nickname"));
        claim.addProperty("code", s(c, "couponBatchCode") + "-" + String.format(Locale.ROOT, "%04d", n + 1));
        claim.addProperty("time", now());
        claim.addProperty("used", false);
        claim.addProperty("messaged", false);
        couponClaims.add(claim);
        r.msg = "领取成功";
        JsonObject d = new JsonObject();
        d.addProperty("couponCode", s(claim, "code"));
        d.addProperty("remainNum", i(c, "stock"));
        return d;
    }

    /**
     * Field status (1 usable, 2 used or expired, absent = all). → {list: [CouponBean], count}, newest first.
     * isUsed: 1 unused, 2 used. Times in seconds.
     */
    private JsonElement myCoupons(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        int status = r.integer(0, "status");
        long now = now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : claimsOf(couponClaims, u)) {
            JsonObject c = coupons.get(s(x, "couponId"));
            JsonObject game = games.get(s(x, "gameId"));
            long start = x.get("time").getAsLong();
            long expired = start + i(c, "validDays") * DAY;
            boolean usable = !x.get("used").getAsBoolean() && expired > now;
            if ((status == 1 && !usable) || (status == 2 && usable)) continue;
            JsonObject b = new JsonObject();
            b.addProperty("id", i(x, "id"));
            b.addProperty("couponId", i(x, "couponId"));
            b.addProperty("couponCode", s(x, "code"));
            b.addProperty("name", s(c, "name"));
            b.addProperty("amount", i(c, "amount"));
            b.addProperty("couponType", i(c, "couponType"));
            b.addProperty("withAmount", i(c, "withAmount"));
            b.addProperty("bgColor", s(c, "bgColor"));
            b.addProperty("smallAccountName", s(x, "nickname"));
            b.addProperty("gameId", Long.parseLong(s(x, "gameId")));
            b.addProperty("gameName", game == null ? "" : s(game, "gamename"));
            b.addProperty("isRelease", game == null ? 1 : i(game, "isRelease"));
            b.addProperty("platformIssueTime", game == null ? 0 : dayClock(i(game, "issueDay"), s(game, "issueClock")));
            b.addProperty("validStartTime", start);
            b.addProperty("expiredTime", expired);
            b.addProperty("isUsed", x.get("used").getAsBoolean() ? 2 : 1);
            list.add(0, b);
        }
        for (JsonObject x : snatchClaims) {
            if (!s(x, "account").equals(s(u, "account"))) continue;
            JsonObject sc = snatchCoupon(s(x, "activityCouponId"));
            JsonObject b = snatchBean(sc, u);
            JsonObject game = games.get(s(x, "gameId"));
            long start = i(sc, "validType") == 1 ? b.get("validStartTime").getAsLong() : x.get("time").getAsLong();
            long expired = i(sc, "validType") == 1 ? b.get("validEndTime").getAsLong() : start + i(sc, "validDays") * DAY;
            boolean usable = !x.get("used").getAsBoolean() && expired > now;
            if ((status == 1 && !usable) || (status == 2 && usable)) continue;
            JsonObject c = new JsonObject();
            c.addProperty("id", i(x, "id"));
            c.addProperty("activityCouponId", i(x, "activityCouponId"));
            c.addProperty("name", "限时抢券");
            c.addProperty("amount", i(sc, "amount"));
            c.addProperty("couponType", i(sc, "couponType"));
            c.addProperty("withAmount", i(sc, "withAmount"));
            c.addProperty("bgColor", "#f74c6b");
            c.addProperty("smallAccountName", "");
            c.addProperty("gameId", Long.parseLong(s(x, "gameId")));
            c.addProperty("gameName", game == null ? "" : s(game, "gamename"));
            c.addProperty("isRelease", game == null ? 1 : i(game, "isRelease"));
            c.addProperty("platformIssueTime", game == null ? 0 : dayClock(i(game, "issueDay"), s(game, "issueClock")));
            c.addProperty("validStartTime", start);
            c.addProperty("expiredTime", expired);
            c.addProperty("isUsed", x.get("used").getAsBoolean() ? 2 : 1);
            list.add(0, c);
        }
        Collections.sort(list, (a, b) -> Integer.compare(i(b, "id"), i(a, "id")));
        return page(list, r);
    }

    /**
     * Data bean {gameId}. Leaves one message (for message/list) for each of the caller's gift or
     * coupon claims in that game that has not been told yet. → {count}
     */
    private JsonElement sendMessage(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        String gameId = r.gameId();
        int n = 0;
        for (JsonObject c : claimsOf(giftClaims, u)) {
            if (c.get("messaged").getAsBoolean() || (!gameId.isEmpty() && !gameId.equals(s(c, "gameId")))) continue;
            JsonObject g = gifts.get(s(c, "giftId"));
            addMessage(u, s(c, "gameId"), "礼包领取成功",
                    "您的小号「" + s(c, "nickname") + "」已领取《" + gameName(s(c, "gameId")) + "》" + s(g, "title")
                            + "，礼包码：" + s(c, "code") + "。" + s(g, "useDesc"));
            c.addProperty("messaged", true);
            n++;
        }
        for (JsonObject c : claimsOf(couponClaims, u)) {
            if (c.get("messaged").getAsBoolean() || (!gameId.isEmpty() && !gameId.equals(s(c, "gameId")))) continue;
            JsonObject cp = coupons.get(s(c, "couponId"));
            addMessage(u, s(c, "gameId"), "代金券领取成功",
                    "您的小号「" + s(c, "nickname") + "」已领取《" + gameName(s(c, "gameId")) + "》" + s(cp, "name")
                            + "（" + i(cp, "amount") + "元），有效期" + i(cp, "validDays") + "天。");
            c.addProperty("messaged", true);
            n++;
        }
        r.msg = n > 0 ? "消息已发送" : "没有需要通知的领取记录";
        JsonObject d = new JsonObject();
        d.addProperty("count", n);
        return d;
    }

    private void addMessage(JsonObject u, String gameId, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("account", s(u, "account"));
        m.addProperty("gameId", gameId);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("type", 1);
        messages.add(m);
    }

    /** → {list: [{id, gameId, title, content, time, type}], count}, newest first. */
    private JsonElement messageList(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            if (!s(m, "account").equals(s(u, "account"))) continue;
            JsonObject b = m.deepCopy();
            b.remove("account");
            list.add(b);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return page(list, r);
    }

    private JsonObject snatchCoupon(String id) throws ApiException {
        for (JsonObject sc : objects("snatchCoupons")) if (s(sc, "activityCouponId").equals(id)) return sc;
        throw new ApiException(ApiException.NOT_FOUND, "代金券不存在");
    }

    private boolean snatchTaken(JsonObject u, JsonObject sc) {
        if (u == null) return false;
        for (JsonObject c : snatchClaims) {
            if (s(c, "account").equals(s(u, "account")) && s(c, "activityCouponId").equals(s(sc, "activityCouponId"))) return true;
        }
        return false;
    }

    /**
     * A timed coupon as SnatchCouponBean reads it. status: 1 to come, 2 can be taken, 3 taken by
     * the caller, 4 none left or over, 5 to come and the caller asked to be reminded.
     */
    private JsonObject snatchBean(JsonObject sc, JsonObject u) {
        long now = now();
        long start = startSec + i(sc, "startHour") * 3600L;
        long end = startSec + i(sc, "endHour") * 3600L;
        int total = i(sc, "total");
        int stock = i(sc, "stock");
        int status;
        if (snatchTaken(u, sc)) status = 3;
        else if (start > now) status = u != null && snatchReminds.contains(s(u, "account") + "|" + s(sc, "activityCouponId")) ? 5 : 1;
        else if (stock <= 0 || end <= now) status = 4;
        else status = 2;
        JsonObject b = new JsonObject();
        b.addProperty("activityCouponId", i(sc, "activityCouponId"));
        b.addProperty("amount", i(sc, "amount"));
        b.addProperty("couponType", i(sc, "couponType"));
        b.addProperty("withAmount", i(sc, "withAmount"));
        b.addProperty("takePercent", total <= 0 ? 100 : (total - stock) * 100 / total);
        b.addProperty("status", status);
        b.addProperty("prebookCount", i(sc, "prebookCount"));
        b.addProperty("startTime", start);
        b.addProperty("endTime", end);
        b.addProperty("validType", i(sc, "validType"));
        b.addProperty("validStartTime", end);
        b.addProperty("validEndTime", end + i(sc, "validDays") * DAY);
        b.addProperty("validDays", i(sc, "validDays"));
        return b;
    }

    /**
     * → {coupons: [{gameId, gameName, list: [SnatchCouponBean]}], games: [SnatchCouponDataBean]}:
     * the timed coupons grouped by game, and each game with its coupon count and total value.
     */
    private JsonElement snatchList(ApiRequest r) {
        JsonObject u = userOrNull(r);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        Map<String, JsonObject> gameItems = new LinkedHashMap<>();
        for (JsonObject sc : objects("snatchCoupons")) {
            JsonObject game = games.get(s(sc, "gameId"));
            if (game == null) continue;
            String id = s(game, "gameid");
            JsonObject group = groups.get(id);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("gameId", Long.parseLong(id));
                group.addProperty("gameName", s(game, "gamename"));
                group.add("list", new JsonArray());
                groups.put(id, group);
                JsonObject item = new JsonObject();
                item.addProperty("gameId", Long.parseLong(id));
                item.addProperty("gameName", s(game, "gamename"));
                item.addProperty("icon", s(game, "icon"));
                item.add("gameClassifyList", arr(game, "gameTypeList").deepCopy());
                item.addProperty("playerCount", game.getAsJsonObject("consultInfo").get("playerCount").getAsInt());
                item.addProperty("couponCounts", 0);
                item.addProperty("sumAmount", 0);
                gameItems.put(id, item);
            }
            group.getAsJsonArray("list").add(snatchBean(sc, u));
            JsonObject item = gameItems.get(id);
            item.addProperty("couponCounts", i(item, "couponCounts") + 1);
            item.addProperty("sumAmount", i(item, "sumAmount") + i(sc, "amount"));
        }
        JsonArray coupons = new JsonArray();
        for (JsonObject g : groups.values()) coupons.add(g);
        JsonArray gameList = new JsonArray();
        for (JsonObject g : gameItems.values()) gameList.add(g);
        JsonObject d = new JsonObject();
        d.add("coupons", coupons);
        d.add("games", gameList);
        return d;
    }

    /**
     * Field activityCouponId. Takes one timed coupon (it then shows in coupon/myList); refused
     * before the start, after the end, when none is left or when the caller already took it.
     * → {takePercent, prebookCount}
     */
    private JsonElement snatchTake(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject sc = snatchCoupon(r.required("activityCouponId"));
        if (snatchTaken(u, sc)) {
            throw new ApiException(ApiException.ALREADY_CLAIMED, "您已抢到过此代金券");
        }
        long now = now();
        if (startSec + i(sc, "startHour") * 3600L > now) {
            throw new ApiException(ApiException.BAD_REQUEST, "活动尚未开始");
        }
        if (startSec + i(sc, "endHour") * 3600L <= now) {
            throw new ApiException(ApiException.BAD_REQUEST, "活动已结束");
        }
        if (i(sc, "stock") <= 0) {
            throw new ApiException(ApiException.SOLD_OUT, "代金券已抢完");
        }
        sc.addProperty("stock", i(sc, "stock") - 1);
        JsonObject claim = new JsonObject();
        claim.addProperty("id", nextId++);
        claim.addProperty("activityCouponId", i(sc, "activityCouponId"));
        claim.addProperty("gameId", s(sc, "gameId"));
        claim.addProperty("account", s(u, "account"));
        claim.addProperty("time", now);
        claim.addProperty("used", false);
        snatchClaims.add(claim);
        r.msg = "抢券成功";
        JsonObject b = snatchBean(sc, u);
        JsonObject d = new JsonObject();
        d.addProperty("takePercent", i(b, "takePercent"));
        d.addProperty("prebookCount", i(b, "prebookCount"));
        return d;
    }

    /** Fields activityCouponId, operation (1 remind me, 0 cancel). Counted once per user. → {takePercent, prebookCount} */
    private JsonElement snatchRemind(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject sc = snatchCoupon(r.required("activityCouponId"));
        String key = s(u, "account") + "|" + s(sc, "activityCouponId");
        boolean set = r.integer(1, "operation") == 1;
        if (set && snatchReminds.add(key)) sc.addProperty("prebookCount", i(sc, "prebookCount") + 1);
        if (!set && snatchReminds.remove(key)) sc.addProperty("prebookCount", Math.max(0, i(sc, "prebookCount") - 1));
        r.msg = set ? "已设置提醒" : "已取消提醒";
        JsonObject b = snatchBean(sc, u);
        JsonObject d = new JsonObject();
        d.addProperty("takePercent", i(b, "takePercent"));
        d.addProperty("prebookCount", i(b, "prebookCount"));
        return d;
    }

    // ------------------------------------------------------------------ deal, share, comment, feedback, rebate

    /**
     * Data bean {id, operation ("1" add, "2" remove, absent = flip), type (2 = game)}.
     * → {id, type, isCollect (true = now in favourites), is_collect (2 in, 1 out)}
     */
    private JsonElement collect(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        String id = r.required("id");
        int type = r.integer(2, "type");
        if (type == 2) game(id);
        String key = s(u, "account") + "|" + type + "|" + id;
        String op = r.str("operation");
        boolean in;
        if ("1".equals(op)) in = true;
        else if ("2".equals(op)) in = false;
        else in = !favourites.contains(key);
        if (in) favourites.add(key);
        else favourites.remove(key);
        r.msg = in ? "收藏成功" : "取消收藏成功";
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("type", type);
        d.addProperty("isCollect", in);
        d.addProperty("is_collect", in ? 2 : 1);
        return d;
    }

    /** Fields gameId (optional), type (1 on sale, 2 sold; optional), page, pageSize. → {list: [GoodsModelNew], count}, newest first. */
    private JsonElement goodsList(ApiRequest r) {
        String gameId = r.gameId();
        int type = r.integer(0, "type");
        JsonObject u = userOrNull(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : objects("goods")) {
            if (!gameId.isEmpty() && !gameId.equals(s(g, "gameId"))) continue;
            if (type != 0 && type != i(g, "type")) continue;
            JsonObject b = g.deepCopy();
            b.remove("day");
            b.addProperty("time", midnight + i(g, "day") * DAY + 12 * 3600);
            b.addProperty("gameName", gameName(s(g, "gameId")));
            b.addProperty("isCollect", u != null && favourites.contains(s(u, "account") + "|1|" + s(g, "id")));
            list.add(b);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return page(list, r);
    }

    /** ShareResultBean.DateBean for the user: sharetotal = shares told through share/notify, memcnt = friends invited. */
    private JsonObject shareBean(JsonObject u) {
        JsonObject share = root.getAsJsonObject("share");
        JsonObject d = new JsonObject();
        d.addProperty("shareid", s(share, "shareid") + "-" + s(u, "memId"));
        d.addProperty("title", s(share, "title"));
        d.addProperty("sharetext", s(share, "sharetext"));
        d.addProperty("url", s(share, "url") + "?invite=" + s(u, "memId"));
        d.addProperty("shareRegulation", s(share, "shareRegulation"));
        Integer n = shareCounts.get(s(u, "account"));
        d.addProperty("sharetotal", String.valueOf(n == null ? 0 : n));
        d.addProperty("memcnt", String.valueOf(i(u, "invitedCount")));
        return d;
    }

    /** Field gameid (app id). → DateBean */
    private JsonElement shareDetail(ApiRequest r) throws ApiException {
        return shareBean(user(r));
    }

    /** Data bean {shareid}. Counts one share. → DateBean */
    private JsonElement shareNotify(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        String shareid = r.required("shareid");
        if (!shareid.equals(s(shareBean(u), "shareid"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "分享信息不存在");
        }
        Integer n = shareCounts.get(s(u, "account"));
        shareCounts.put(s(u, "account"), n == null ? 1 : n + 1);
        r.msg = "分享成功";
        return shareBean(u);
    }

    /** Counts one share action (share or copy link) for the daily task. → {count} */
    private JsonElement shareNotifyNew(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        Integer n = shareNewCounts.get(s(u, "account"));
        int count = n == null ? 1 : n + 1;
        shareNewCounts.put(s(u, "account"), count);
        JsonObject d = new JsonObject();
        d.addProperty("count", count);
        return d;
    }

    private JsonObject commentRule(JsonObject g) {
        JsonObject info = new JsonObject();
        boolean allow = i(g, "isRelease") == 1 && g.has("allowComment") && g.get("allowComment").getAsBoolean();
        info.addProperty("isAllowComment", allow);
        info.addProperty("msg", allow ? "" : (i(g, "isRelease") == 1 ? "该游戏暂未开放评论" : "游戏上线后才能评论"));
        return info;
    }

    /** Data bean {game_id}. → {commentInfo: {isAllowComment, msg}} */
    private JsonElement isAllowComment(ApiRequest r) throws ApiException {
        user(r);
        JsonObject d = new JsonObject();
        d.add("commentInfo", commentRule(game(r.gameId())));
        return d;
    }

    /** Fields gameId, page, offset. → {list: [{id, gameId, account, nickname, avatar, content, score, time}], count}, newest first. */
    private JsonElement commentList(ApiRequest r) {
        String gameId = r.gameId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (gameId.isEmpty() || gameId.equals(s(c, "gameId"))) list.add(c.deepCopy());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return page(list, r);
    }

    /** Data bean {game_id, content, score (0–10, optional)}. → the new comment */
    private JsonElement commentAdd(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        JsonObject g = game(r.gameId());
        JsonObject rule = commentRule(g);
        if (!rule.get("isAllowComment").getAsBoolean()) {
            throw new ApiException(ApiException.BAD_REQUEST, s(rule, "msg"));
        }
        String content = r.required("content");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("gameId", s(g, "gameid"));
        c.addProperty("account", s(u, "account"));
        c.addProperty("nickname", s(u, "nickname"));
        c.addProperty("avatar", s(u, "avatar"));
        c.addProperty("content", content);
        c.addProperty("score", Math.max(0, Math.min(10, r.integer(0, "score"))));
        c.addProperty("time", now());
        comments.add(c);
        r.msg = "评论成功";
        return c.deepCopy();
    }

    /** Data bean {content (required), game_id, game_name, contact}; all fields kept. → {id, count} */
    private JsonElement feedbackAdd(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        r.required("content");
        JsonObject f = fieldsOf(r);
        f.addProperty("id", nextId++);
        f.addProperty("account", s(u, "account"));
        f.addProperty("time", now());
        feedbacks.add(f);
        r.msg = "反馈已提交";
        JsonObject d = new JsonObject();
        d.addProperty("id", i(f, "id"));
        d.addProperty("count", feedbacks.size());
        return d;
    }

    /**
     * Data bean {game_name (or gameId), server_name, role_name, amount, recharge_date, remark}; all
     * fields kept. → {id, status 1, statusText}
     */
    private JsonElement rebateApply(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        if (!r.gameId().isEmpty()) game(r.gameId());
        else r.required("game_name", "gameName");
        r.required("role_name", "roleName");
        String amount = r.required("amount");
        try {
            if (Double.parseDouble(amount) <= 0) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_REQUEST, "充值金额不正确");
        }
        JsonObject f = fieldsOf(r);
        f.addProperty("id", nextId++);
        f.addProperty("account", s(u, "account"));
        f.addProperty("time", now());
        rebates.add(f);
        r.msg = "申请已提交";
        JsonObject d = new JsonObject();
        d.addProperty("id", i(f, "id"));
        d.addProperty("status", 1);
        d.addProperty("statusText", "审核中");
        return d;
    }

    // ------------------------------------------------------------------ video, version, lucky buy

    private JsonObject videoBean(JsonObject v) {
        JsonObject b = v.deepCopy();
        JsonObject game = games.get(s(v, "gameId"));
        b.addProperty("gameName", game == null ? "" : s(game, "gamename"));
        b.addProperty("icon", game == null ? "" : s(game, "icon"));
        Integer plays = videoPlays.get(s(v, "videoId"));
        b.addProperty("playCount", i(v, "playCount") + (plays == null ? 0 : plays));
        return b;
    }

    /** Fields gameId (optional), page, offset. → {list: [{videoId, gameId, gameName, icon, title, videoUrl, videoCoverImage, likeCount, playCount}], count} */
    private JsonElement videoRecommend(ApiRequest r) {
        String gameId = r.gameId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : objects("videos")) {
            if (gameId.isEmpty() || gameId.equals(s(v, "gameId"))) list.add(videoBean(v));
        }
        return page(list, r);
    }

    /** → {list: [video], count}: the caller's watched videos, last watched first. */
    private JsonElement videoHistoryList(ApiRequest r) throws ApiException {
        JsonObject u = user(r);
        List<JsonObject> list = new ArrayList<>();
        List<String> ids = videoHistory.get(s(u, "account"));
        for (int k = ids.size() - 1; k >= 0; k--) {
            for (JsonObject v : objects("videos")) if (s(v, "videoId").equals(ids.get(k))) list.add(videoBean(v));
        }
        return page(list, r);
    }

    /** Field videoId. Counts a play and, when logged in, puts the video on top of the caller's history. → video */
    private JsonElement videoWatch(ApiRequest r) throws ApiException {
        String id = r.required("videoId");
        JsonObject video = null;
        for (JsonObject v : objects("videos")) if (s(v, "videoId").equals(id)) video = v;
        if (video == null) throw new ApiException(ApiException.NOT_FOUND, "视频不存在");
        Integer plays = videoPlays.get(id);
        videoPlays.put(id, plays == null ? 1 : plays + 1);
        JsonObject u = userOrNull(r);
        if (u != null) {
            List<String> h = videoHistory.get(s(u, "account"));
            h.remove(id);
            h.add(id);
        }
        return videoBean(video);
    }

    /** Field versionCode (the app's). → {versionCode, versionName, title, content, url, isForce (1 = must update), hasNew} */
    private JsonElement versionCheck(ApiRequest r) {
        JsonObject v = root.getAsJsonObject("version").deepCopy();
        v.addProperty("hasNew", r.integer(0, "versionCode") < i(v, "versionCode"));
        return v;
    }

    /** Field gameId (optional). → {list: [{treasureId, gameId, gameName, icon, title, serviceName, price, originalPrice, stock}], count} */
    private JsonElement luckyBuyList(ApiRequest r) {
        String gameId = r.gameId();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : objects("luckyBuy")) {
            if (!gameId.isEmpty() && !gameId.equals(s(t, "gameId"))) continue;
            JsonObject b = t.deepCopy();
            b.addProperty("gameName", gameName(s(t, "gameId")));
            JsonObject game = games.get(s(t, "gameId"));
            b.addProperty("icon", game == null ? "" : s(game, "icon"));
            list.add(b);
        }
        return page(list, r);
    }

    /** Billing stand-in: always unpaid. → {treasureId, payStatus 0, paid false} */
    private JsonElement luckyBuyBuy(ApiRequest r) {
        r.msg = "订单未支付";
        JsonObject d = new JsonObject();
        d.addProperty("treasureId", r.str("treasureId", "id"));
        d.addProperty("payStatus", 0);
        d.addProperty("paid", false);
        return d;
    }

    private String luckyBuyPage(ApiRequest r) {
        String id = r.str("treasureId", "id").replaceAll("[^0-9A-Za-z_-]", "");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>确认订单</title></head><body>"
                + "<h3>确认订单</h3><p>商品编号：" + id + "</p>"
                + "<p id=\"pay-status\">订单未支付（支付服务不可用）</p></body></html>";
    }

    // ------------------------------------------------------------------ helpers

    private long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds of local time: start-day midnight + day offset + "HH:mm". */
    private long dayClock(int day, String clock) {
        int h = 0;
        int m = 0;
        if (clock != null && clock.matches("\\d{1,2}:\\d{2}")) {
            String[] p = clock.split(":");
            h = Integer.parseInt(p[0]);
            m = Integer.parseInt(p[1]);
        }
        return midnight + day * DAY + h * 3600L + m * 60L;
    }

    private String gameName(String id) {
        JsonObject g = games.get(id);
        return g == null ? "" : s(g, "gamename");
    }

    private List<JsonObject> claimsOf(List<JsonObject> claims, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : claims) if (s(c, "account").equals(s(u, "account"))) list.add(c);
        return list;
    }

    private List<JsonObject> claimsOf(List<JsonObject> claims, JsonObject u, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : claimsOf(claims, u)) if (value.equals(s(c, key))) list.add(c);
        return list;
    }

    /** All request fields (form minus token/appid/data, plus the data bean's primitives). */
    private JsonObject fieldsOf(ApiRequest r) {
        JsonObject f = new JsonObject();
        if (r.data != null) {
            for (Map.Entry<String, JsonElement> e : r.data.entrySet()) f.add(e.getKey(), e.getValue().deepCopy());
        }
        for (Map.Entry<String, String> e : r.form.entrySet()) {
            if (!"token".equals(e.getKey()) && !"appid".equals(e.getKey()) && !"data".equals(e.getKey())) {
                f.addProperty(e.getKey(), e.getValue());
            }
        }
        return f;
    }

    /** One page (fields page, offset) of the list as an array. */
    private JsonArray slice(List<JsonObject> all, ApiRequest r) {
        JsonArray a = new JsonArray();
        int from = (r.page() - 1) * r.pageSize();
        for (int k = from; k < all.size() && k < from + r.pageSize(); k++) a.add(all.get(k));
        return a;
    }

    /** {list: one page, count: size of the whole list} */
    private JsonObject page(List<JsonObject> all, ApiRequest r) {
        JsonObject d = new JsonObject();
        d.add("list", slice(all, r));
        d.addProperty("count", all.size());
        return d;
    }

    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = root.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) list.add(x.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) return 0;
        JsonPrimitive p = e.getAsJsonPrimitive();
        try {
            return p.isNumber() ? p.getAsInt() : (int) Double.parseDouble(p.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }
}
