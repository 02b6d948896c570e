/* Backend stand-in (stubs/server): the answers, from the data file loaded at start plus what requests changed (in memory only). */
package com.quasanex.stub.server;

import com.google.gson.*;

import java.io.*;
import java.time.*;
import java.util.*;
import java.util.function.Function;

final class Backend {

    static final int NOT_LOGGED_IN = 1002, WRONG_PASSWORD = 1003, ALREADY_CLAIMED = 1004, SOLD_OUT = 1005, LEVEL_TOO_LOW = 1006,
            BAD_REQUEST = 400, NOT_FOUND = 404;
    private static final long DAY = 24L * 3600;
    private static final Gson GSON = new Gson();

    /** A refusal, answered as {"code":code,"msg":msg,"data":null}. */
    static final class ApiException extends Exception {
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its form fields and the fields of its JSON bean ("data"); msg goes into the answer. */
    static final class ApiRequest {
        final String path;
        final Map<String, String> fields;
        String msg = "success";

        ApiRequest(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        String str(String... names) {
            for (String n : names) if (!fields.getOrDefault(n, "").trim().isEmpty()) return fields.get(n).trim();
            return "";
        }

        int integer(int def, String name) {
            return str(name).matches("-?\\d+") ? Integer.parseInt(str(name)) : def;
        }

        String required(String... names) throws ApiException {
            refuse(str(names).isEmpty(), BAD_REQUEST, "缺少参数 " + names[0]);
            return str(names);
        }

        String gameId() {
            return str("gameId", "gameid", "game_id");
        }
    }

    private interface Route {
        JsonElement run(ApiRequest r) throws ApiException;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject root;
    /** In seconds; the data file's day and hour offsets count from them. */
    private final long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), startSec = now();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** Gift claims are MyGiftBean rows, coupon claims (timed ones too) CouponBean rows. */
    private final List<JsonObject> giftClaims = new ArrayList<>(), couponClaims = new ArrayList<>();
    private final List<Map<String, String>> records = new ArrayList<>();
    /** Keys "account|id" ("account|type|id" for favourites). */
    private final Set<String> favourites = new HashSet<>(), prebooks = new HashSet<>(), reminds = new HashSet<>();
    private int nextId = 100001;

    static Backend load(File file) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Backend(new JsonParser().parse(r).getAsJsonObject());
        }
    }

    /** luckyBuy/buy, for a WebView, is a page: billing is not served. */
    synchronized String handle(ApiRequest r) {
        if (r.path.startsWith("download/")) { // the version's package file, 64 KB
            return String.join("", Collections.nCopies(1024, String.format("%-63s\n", "stand-in package " + r.path)));
        }
        if (r.path.equals("luckyBuy/buy")) {
            return "<html><body><h3>确认订单</h3><p>商品编号：" + r.str("treasureId").replaceAll("\\W", "") + "</p><p id=\"pay-status\">订单未支付（支付服务不可用）</p></body></html>";
        }
        try {
            refuse(!routes.containsKey(r.path), NOT_FOUND, "unknown path: " + r.path);
            JsonElement data = routes.get(r.path).run(r);
            return obj("code", 200, "msg", r.msg, "data", data).toString();
        } catch (ApiException e) {
            return obj("code", e.code, "msg", e.getMessage(), "data", null).toString();
        }
    }

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private Backend(JsonObject root) {
        this.root = root;
        for (JsonObject x : objects("comments")) put(x, "time", at(i(x, "day"), "10:00"));
        for (JsonObject x : objects("messages")) put(x, "id", nextId++, "time", at(i(x, "day"), "09:00"));
        for (JsonObject a : objects("accounts")) for (JsonElement f : arr(a, "favourites")) favourites.add(s(a, "account") + "|2|" + f.getAsString());

        // account; verifyStatus: 0 none, 1 mobile not bound, 2 mobile bound, 3 real name, 4 both (2-4 may claim)
        on("user/login", r -> {
            JsonObject a = find("accounts", "account", r.str("account"));
            refuse(a == null || !r.str("password").equals(s(a, "password")), WRONG_PASSWORD, "账号或密码错误");
            String token = UUID.randomUUID().toString();
            tokens.put(token, a);
            r.msg = "登录成功";
            return obj("token", token, "account", s(a, "account"), "nickname", s(a, "nickname"), "isForbiddenWords", i(a, "isForbiddenWords"));
        });
        on("user/isLogin", r -> obj("account", s(user(r), "account"), "isForbiddenWords", i(user(r), "isForbiddenWords")));
        on("user/info", r -> {
            JsonObject u = user(r);
            return obj("username", s(u, "account"), "nickname", s(u, "nickname"), "mobile", s(u, "mobile"), "customerService", s(root, "customerService"));
        });
        on("user/isFullVerify", r -> obj("status", i(user(r), "verifyStatus")));
        on("gloryVip/getGloryVipLevel", r -> obj("level", i(user(r), "gloryVipLevel")));
        on("sms/verifyMobile", r -> { // bean {mobile, accessToken}
            JsonObject u = user(r);
            String mobile = r.required("mobile");
            r.required("accessToken");
            refuse(!mobile.matches("1\\d{10}"), BAD_REQUEST, "手机号格式不正确");
            put(u, "mobile", mobile, "verifyStatus", Math.max(2, i(u, "verifyStatus")));
            r.msg = "验证成功";
            return obj("status", i(u, "verifyStatus"));
        });

        on("game/detail", r -> gameBean(get("games", "gameid", r.gameId()), userOrNull(r)));
        on("game/guesslike", r -> { // the other games, those sharing a type first
            JsonArray types = arr(find("games", "gameid", r.gameId()), "gameTypeList");
            List<JsonObject> same = new ArrayList<>(), rest = new ArrayList<>();
            for (JsonObject g : objects("games")) {
                boolean shares = false;
                for (JsonElement e : arr(g, "gameTypeList")) shares |= types.contains(e);
                if (!s(g, "gameid").equals(r.gameId())) (shares ? same : rest).add(gameBean(g, userOrNull(r)));
            }
            same.addAll(rest);
            return GSON.toJsonTree(same);
        });
        on("game/gameIssueStatus", r -> obj("status", i(get("games", "gameid", r.gameId()), "issueStatus"))); // 1 = playable here
        on("game/typeList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : objects("games")) for (JsonElement e : arr(g, "gameTypeList")) if (!list.contains(e)) list.add(e);
            return list;
        });
        on("game/search", r -> { // each game found counts one search
            String kw = r.required("keyword").toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject g : objects("games")) {
                boolean hit = s(g, "gamename").toLowerCase(Locale.ROOT).contains(kw);
                for (JsonElement e : arr(g, "gameTypeList")) hit |= e.getAsString().toLowerCase(Locale.ROOT).contains(kw);
                if (hit) found.add(gameBean(put(g, "searchCount", i(g, "searchCount") + 1), userOrNull(r)));
            }
            return page(found, r);
        });
        on("game/hotSearch", r -> page(sorted(each(objects("games"), g -> gameBean(g, userOrNull(r))), "searchCount"), r));
        on("game/gameServerList", r -> { // formerly: open, newest first; willbe: to come, soonest first
            List<JsonObject> formerly = new ArrayList<>(), today = new ArrayList<>(), willbe = new ArrayList<>();
            for (JsonObject b : servers(r)) {
                long t = l(b, "startTime");
                if (t <= now()) formerly.add(0, b);
                else willbe.add(b);
                if (t >= midnight && t < midnight + DAY) today.add(b);
            }
            return obj("formerly", slice(formerly, r), "today", slice(today, r), "willbe", slice(willbe, r));
        });
        // serverType 1: the days from 3 back to 7 ahead, each with its servers; 2 / 3: a page of the servers to come / past (newest
        // first) of the field date, or of all days
        on("game/serverList", r -> {
            int type = r.integer(1, "serverType");
            TreeMap<String, List<JsonObject>> byDay = new TreeMap<>();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : servers(r)) {
                long t = l(b, "startTime");
                String day = Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate().toString();
                if (type == 1 && t >= midnight - 3 * DAY && t < midnight + 8 * DAY) byDay.computeIfAbsent(day, k -> new ArrayList<>()).add(b);
                if (type != 1 && (r.str("date").isEmpty() ? (type == 3) == (t <= now()) : r.str("date").equals(day))) list.add(type == 3 ? 0 : list.size(), b);
            }
            if (type != 1) return page(list, r);
            List<JsonObject> groups = new ArrayList<>();
            byDay.forEach((day, servers) -> groups.add(obj("time", day, "list", servers)));
            return obj("indexList", new ArrayList<>(byDay.keySet()), "dataList", groups);
        });
        on("game/gamePrebook", r -> { // typeId 1 add, 0 cancel; counted once per logged-in user
            JsonObject g = get("games", "gameid", r.gameId()), u = userOrNull(r);
            boolean add = r.integer(1, "typeId") == 1;
            String key = s(u, "account") + "|" + s(g, "gameid");
            if (u == null || (add ? prebooks.add(key) : prebooks.remove(key))) put(g, "prebookCount", Math.max(0, i(g, "prebookCount") + (add ? 1 : -1)));
            r.msg = add ? "预约成功" : "取消预约成功";
            return obj("prebookCount", i(g, "prebookCount"));
        });
        on("game/gameActivityList", r -> { // type 1: going on or to come; 2: all, newest start first
            int type = r.integer(0, "type");
            List<JsonObject> list = each(where(objects("activities"), "gameId", r.gameId()),
                    a -> put(a.deepCopy(), "startTime", at(i(a, "startDay"), "00:00"), "endTime", at(i(a, "endDay"), "23:59")));
            list.removeIf(a -> type == 1 && l(a, "endTime") < now());
            return page(type == 2 ? sorted(list, "startTime") : list, r);
        });

        // gifts: type 1 common, 2 time-limited, 3 honour
        on("gameGift/list", r -> page(each(where(objects("gifts"), "gameId", r.gameId(), "type", r.str("type")), g -> {
            JsonObject b = put(g.deepCopy(), "tookNum", where(giftClaims, "giftId", s(g, "id")).size(), "remain", arr(g, "codes").size());
            b.remove("codes");
            return b;
        }), r));
        on("gameGift/detail", r -> { // giftId, or logId of a claim of the caller's
            String logId = r.str("logId");
            JsonObject claim = logId.isEmpty() ? null : first(where(mine(giftClaims, user(r)), "logId", logId));
            refuse(claim == null && !logId.isEmpty(), NOT_FOUND, "领取记录不存在");
            JsonObject g = get("gifts", "id", claim != null ? s(claim, "giftId") : r.required("giftId", "giftid"));
            return obj("giftName", s(g, "title"), "gameName", gameName(g), "content", s(g, "content"), "useDesc", s(g, "useDesc"),
                    "conditionText", s(g, "conditionText"), "nickname", s(claim, "nickname"), "giftCode", s(claim, "giftCode"));
        });
        on("gameGift/smallAccountList", r -> {
            JsonObject u = user(r), g = get("gifts", "id", r.required("giftId", "giftid"));
            return smallAccountList(r, u, g, where(giftClaims, "giftId", s(g, "id")));
        });
        on("gameGift/get", r -> {
            JsonObject u = user(r), g = get("gifts", "id", r.required("giftid", "giftId"));
            JsonObject sa = claimable(u, r.required("smallAccountId"), g, i(g, "vipLevel"), where(giftClaims, "giftId", s(g, "id")), "礼包");
            refuse(arr(g, "codes").size() == 0, SOLD_OUT, "礼包已领完");
            String code = arr(g, "codes").remove(0).getAsString();
            giftClaims.add(claim(u, sa, g, "礼包领取成功", s(g, "title") + "，礼包码：" + code + "。" + s(g, "useDesc"),
                    "logId", nextId, "giftId", s(g, "id"), "giftName", s(g, "title"), "giftCode", code));
            r.msg = "领取成功";
            return obj("giftCode", code, "logId", nextId++);
        });
        on("gameGift/myList", r -> page(sorted(mine(giftClaims, user(r)), "logId"), r));

        on("game/coupon/listV2", r -> GSON.toJsonTree(each(where(objects("coupons"), "gameId", r.gameId()), c -> put(c.deepCopy(),
                "conditionDescription", i(c, "couponType") == 1 ? "无门槛" : "满" + i(c, "withAmount") + "可用", "remainNum", i(c, "stock"), "totalNum", i(c, "total")))));
        on("game/coupon/smallAccountList", r -> {
            JsonObject u = user(r), c = get("coupons", "couponBatchCode", r.str("couponBatchCode"));
            return smallAccountList(r, u, c, where(couponClaims, "couponId", s(c, "couponId")));
        });
        on("game/coupon/tookV2", r -> { // mgMemId: the small account
            JsonObject u = user(r), c = get("coupons", "couponBatchCode", r.str("couponBatchCode"));
            List<JsonObject> taken = where(couponClaims, "couponId", s(c, "couponId"));
            JsonObject sa = claimable(u, r.required("mgMemId"), c, i(c, "gloryVipLevel"), taken, "代金券");
            refuse(i(c, "stock") <= 0, SOLD_OUT, "代金券已领完");
            put(c, "stock", i(c, "stock") - 1);
            String code = String.format(Locale.ROOT, "%s-%04d", s(c, "couponBatchCode"), taken.size() + 1);
            couponClaims.add(couponRow(claim(u, sa, c, "代金券领取成功", s(c, "name") + "（" + i(c, "amount") + "元），有效期" + i(c, "validDays") + "天。",
                    "couponId", s(c, "couponId"), "couponCode", code), c, s(c, "bgColor"), s(sa, "nickname"), now(), now() + i(c, "validDays") * DAY));
            r.msg = "领取成功";
            return obj("couponCode", code, "remainNum", i(c, "stock"));
        });
        on("coupon/myList", r -> { // status 1 usable, 2 expired
            List<JsonObject> list = mine(couponClaims, user(r));
            int status = r.integer(0, "status");
            list.removeIf(c -> status != 0 && (status == 1) != (l(c, "expiredTime") > now()));
            return page(sorted(list, "id"), r);
        });
        on("coupon/sendMessage", r -> { // a message for each claim of the caller's in the game not told yet
            JsonObject u = user(r);
            int n = 0;
            for (List<JsonObject> claims : Arrays.asList(giftClaims, couponClaims)) {
                for (JsonObject c : where(claims, "account", s(u, "account"), "gameId", r.gameId())) {
                    if (c.remove("message") == null) continue;
                    root.getAsJsonArray("messages").add(obj("id", nextId++, "account", s(u, "account"), "gameId", s(c, "gameId"), "title", s(c, "title"),
                            "content", "您的小号「" + s(c, "nickname") + "」已领取《" + s(c, "gameName") + "》" + s(c, "text"), "time", now()));
                    n++;
                }
            }
            r.msg = n > 0 ? "消息已发送" : "没有需要通知的领取记录";
            return obj("count", n);
        });
        on("message/list", r -> page(sorted(mine(objects("messages"), user(r)), "time"), r));
        // per game with timed coupons: the game, their count and sum, and their list; as "coupons" and as "games"
        on("coupon/snatchList", r -> {
            Map<String, JsonObject> games = new LinkedHashMap<>();
            for (JsonObject sc : objects("snatchCoupons")) {
                JsonObject g = get("games", "gameid", s(sc, "gameId")), item = games.computeIfAbsent(s(g, "gameid"), k -> obj("gameId", l(g, "gameid"),
                        "gameName", s(g, "gamename"), "icon", s(g, "icon"), "gameClassifyList", arr(g, "gameTypeList"),
                        "playerCount", i(g.getAsJsonObject("consultInfo"), "playerCount"), "list", new JsonArray()));
                item.getAsJsonArray("list").add(snatchBean(sc, userOrNull(r)));
                put(item, "couponCounts", i(item, "couponCounts") + 1, "sumAmount", i(item, "sumAmount") + i(sc, "amount"));
            }
            return obj("coupons", new ArrayList<>(games.values()), "games", new ArrayList<>(games.values()));
        });
        on("coupon/snatch", r -> {
            JsonObject u = user(r), sc = get("snatchCoupons", "activityCouponId", r.required("activityCouponId"));
            JsonObject b = snatchBean(sc, u);
            refuse(i(b, "status") == 3, ALREADY_CLAIMED, "您已抢到过此代金券");
            refuse(l(b, "startTime") > now(), BAD_REQUEST, "活动尚未开始");
            refuse(l(b, "endTime") <= now(), BAD_REQUEST, "活动已结束");
            refuse(i(sc, "stock") <= 0, SOLD_OUT, "代金券已抢完");
            put(sc, "stock", i(sc, "stock") - 1);
            long start = i(sc, "validType") == 1 ? l(b, "endTime") : now(); // 1: from the end of the sale
            couponClaims.add(couponRow(obj("account", s(u, "account"), "activityCouponId", s(sc, "activityCouponId")), sc, "#f74c6b", "",
                    start, start + i(sc, "validDays") * DAY));
            r.msg = "抢券成功";
            return snatchCounts(sc, u);
        });
        on("coupon/snatchRemind", r -> { // operation 1 remind me, 0 cancel; counted once per user
            JsonObject u = user(r), sc = get("snatchCoupons", "activityCouponId", r.required("activityCouponId"));
            String key = s(u, "account") + "|" + s(sc, "activityCouponId");
            boolean set = r.integer(1, "operation") == 1;
            if (set ? reminds.add(key) : reminds.remove(key)) put(sc, "prebookCount", Math.max(0, i(sc, "prebookCount") + (set ? 1 : -1)));
            r.msg = set ? "已设置提醒" : "已取消提醒";
            return snatchCounts(sc, u);
        });

        on("deal/account/operation_collect", r -> { // operation "1" add, "2" remove, else flip; type 2 = game
            JsonObject u = user(r);
            String id = r.required("id"), op = r.str("operation");
            int type = r.integer(2, "type");
            if (type == 2) get("games", "gameid", id);
            String key = s(u, "account") + "|" + type + "|" + id;
            boolean in = "1".equals(op) || !"2".equals(op) && !favourites.contains(key);
            if (in) favourites.add(key);
            else favourites.remove(key);
            r.msg = in ? "收藏成功" : "取消收藏成功";
            return obj("is_collect", in ? 1 : 0);
        });
        on("deal/goodsList", r -> page(sorted(each(where(objects("goods"), "gameId", r.gameId(), "type", r.str("type")), // type 1 on sale, 2 sold
                g -> put(g.deepCopy(), "time", at(i(g, "day"), "12:00"), "gameName", gameName(g))), "time"), r));
        on("share/detail", r -> shareBean(user(r)));
        on("share/notify", r -> {
            JsonObject u = user(r);
            refuse(!r.required("shareid").equals(s(shareBean(u), "shareid")), BAD_REQUEST, "分享信息不存在");
            put(u, "shareCount", i(u, "shareCount") + 1);
            r.msg = "分享成功";
            return shareBean(u);
        });
        on("share/notifyNew", r -> { // a share or copied link, for the daily task
            JsonObject u = user(r);
            return obj("count", i(put(u, "shareNewCount", i(u, "shareNewCount") + 1), "shareNewCount"));
        });
        on("comment/isAllowComment", r -> {
            user(r);
            return obj("commentInfo", commentRule(get("games", "gameid", r.gameId())));
        });
        on("comment/list", r -> page(sorted(where(objects("comments"), "gameId", r.gameId()), "time"), r));
        on("comment/add", r -> {
            JsonObject u = user(r), g = get("games", "gameid", r.gameId()), rule = commentRule(g);
            refuse(!rule.get("isAllowComment").getAsBoolean(), BAD_REQUEST, s(rule, "msg"));
            JsonObject c = obj("id", nextId++, "gameId", s(g, "gameid"), "nickname", s(u, "nickname"), "content", r.required("content"), "time", now());
            root.getAsJsonArray("comments").add(c);
            r.msg = "评论成功";
            return c;
        });
        on("feedback/add", r -> record(r, "反馈已提交", "content"));
        on("rebate/apply", r -> record(r, "申请已提交", "game_name", "role_name", "amount"));

        on("video/recommend", r -> page(each(where(objects("videos"), "gameId", r.gameId()), this::withGame), r));
        on("video/history", r -> { // last watched first
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : arr(user(r), "videoHistory")) list.add(0, withGame(get("videos", "videoId", id.getAsString())));
            return page(list, r);
        });
        on("video/watch", r -> { // the video goes on top of the caller's history
            JsonObject v = get("videos", "videoId", r.required("videoId")), u = userOrNull(r);
            if (u != null) {
                JsonArray h = arr(u, "videoHistory");
                h.remove(v.get("videoId"));
                h.add(v.get("videoId"));
            }
            return withGame(v);
        });
        on("version/check", r -> root.get("version"));
        on("luckyBuy/list", r -> page(each(where(objects("luckyBuy"), "gameId", r.gameId()), this::withGame), r));
    }

    private static void refuse(boolean when, int code, String msg) throws ApiException {
        if (when) throw new ApiException(code, msg);
    }

    private JsonObject user(ApiRequest r) throws ApiException {
        refuse(userOrNull(r) == null, NOT_LOGGED_IN, "请先登录");
        return userOrNull(r);
    }

    private JsonObject userOrNull(ApiRequest r) {
        return tokens.get(r.str("token"));
    }

    /** is_collect 1 = a favourite of the caller's, 0 = not. */
    private JsonObject gameBean(JsonObject g, JsonObject u) {
        return put(g.deepCopy(), "gameIssueTime", at(i(g, "issueDay"), s(g, "issueClock")),
                "is_collect", favourites.contains(s(u, "account") + "|2|" + s(g, "gameid")) ? 1 : 0, "isLogin", u != null);
    }

    private String gameName(JsonObject item) {
        return s(find("games", "gameid", s(item, "gameId")), "gamename");
    }

    private JsonObject withGame(JsonObject item) {
        return put(item.deepCopy(), "gameName", gameName(item), "icon", s(find("games", "gameid", s(item, "gameId")), "icon"));
    }

    /** The servers of the field gameId (or all), soonest first; status "1" to come, "2" open. */
    private List<JsonObject> servers(ApiRequest r) {
        List<JsonObject> list = each(where(objects("servers"), "gameId", r.gameId()), sv -> {
            long start = at(i(sv, "day"), s(sv, "time"));
            return put(withGame(sv), "startTime", start, "status", start <= now() ? "2" : "1", "gameClassifyList", arr(find("games", "gameid", s(sv, "gameId")), "gameTypeList"),
                    "reservation", prebooks.contains(s(userOrNull(r), "account") + "|" + s(sv, "gameId")));
        });
        list.sort(Comparator.comparingLong(b -> l(b, "startTime")));
        return list;
    }

    /** The caller's small accounts of the item's game; with autoCreate 1 one is made for a verified caller (status 2-4) with none. */
    private JsonObject smallAccountList(ApiRequest r, JsonObject u, JsonObject item, List<JsonObject> taken) {
        String gameId = r.gameId().isEmpty() ? s(item, "gameId") : r.gameId();
        List<JsonObject> own = where(objects("smallAccounts"), "account", s(u, "account"), "gameId", gameId);
        if (own.isEmpty() && r.integer(0, "autoCreate") == 1 && i(u, "verifyStatus") >= 2) {
            own.add(obj("smallAccountId", nextId++, "account", s(u, "account"), "gameId", gameId, "nickname", "小号1"));
            root.getAsJsonArray("smallAccounts").add(own.get(0));
        }
        return obj("list", each(own, sa -> obj("smallAccountId", i(sa, "smallAccountId"), "nickname", s(sa, "nickname"),
                "took", !where(taken, "smallAccountId", s(sa, "smallAccountId")).isEmpty())));
    }

    /** The caller's small account for the item, unless the level is too low or it has the item. */
    private JsonObject claimable(JsonObject u, String smallAccountId, JsonObject item, int level, List<JsonObject> taken, String what) throws ApiException {
        JsonObject sa = first(where(objects("smallAccounts"), "account", s(u, "account"), "smallAccountId", smallAccountId, "gameId", s(item, "gameId")));
        refuse(sa == null, BAD_REQUEST, "小号不存在");
        refuse(i(u, "gloryVipLevel") < level, LEVEL_TOO_LOW, "荣誉等级不足，无法领取");
        refuse(!where(taken, "smallAccountId", smallAccountId).isEmpty(), ALREADY_CLAIMED, "该小号已领取过此" + what);
        return sa;
    }

    /** Its message (title, text) waits for coupon/sendMessage. */
    private JsonObject claim(JsonObject u, JsonObject sa, JsonObject item, String title, String text, Object... more) {
        return put(obj("gameId", s(item, "gameId"), "gameName", gameName(item), "account", s(u, "account"), "smallAccountId", s(sa, "smallAccountId"),
                "nickname", s(sa, "nickname"), "time", now(), "title", title, "text", text, "message", true), more);
    }

    /** A row of my coupons (isUsed 1: nothing is used here). */
    private JsonObject couponRow(JsonObject row, JsonObject c, String bg, String smallAccount, long start, long expired) {
        JsonObject g = find("games", "gameid", s(c, "gameId"));
        return put(row, "id", nextId++, "gameId", l(c, "gameId"), "gameName", s(g, "gamename"), "amount", i(c, "amount"), "couponType", i(c, "couponType"),
                "withAmount", i(c, "withAmount"), "bgColor", bg, "smallAccountName", smallAccount, "isRelease", i(g, "isRelease"),
                "platformIssueTime", at(i(g, "issueDay"), s(g, "issueClock")), "validStartTime", start, "expiredTime", expired, "isUsed", 1);
    }

    /** status: 1 to come, 2 open, 3 taken by the caller, 4 none left or over, 5 to come and reminded. */
    private JsonObject snatchBean(JsonObject sc, JsonObject u) {
        long start = startSec + i(sc, "startHour") * 3600L, end = startSec + i(sc, "endHour") * 3600L;
        int total = i(sc, "total"), stock = i(sc, "stock"), status = 2;
        if (u != null && !where(mine(couponClaims, u), "activityCouponId", s(sc, "activityCouponId")).isEmpty()) status = 3;
        else if (start > now()) status = reminds.contains(s(u, "account") + "|" + s(sc, "activityCouponId")) ? 5 : 1;
        else if (stock <= 0 || end <= now()) status = 4;
        return put(sc.deepCopy(), "takePercent", total <= 0 ? 100 : (total - stock) * 100 / total, "status", status, "startTime", start,
                "endTime", end, "validStartTime", end, "validEndTime", end + i(sc, "validDays") * DAY);
    }

    private JsonObject snatchCounts(JsonObject sc, JsonObject u) {
        return obj("takePercent", i(snatchBean(sc, u), "takePercent"), "prebookCount", i(sc, "prebookCount"));
    }

    /** sharetotal: shares told through share/notify, memcnt: friends invited. */
    private JsonObject shareBean(JsonObject u) {
        JsonObject b = root.getAsJsonObject("share");
        return put(b.deepCopy(), "shareid", s(b, "shareid") + "-" + s(u, "memId"), "url", s(b, "url") + "?invite=" + s(u, "memId"),
                "sharetotal", String.valueOf(i(u, "shareCount")), "memcnt", String.valueOf(i(u, "invitedCount")));
    }

    private static JsonObject commentRule(JsonObject g) {
        boolean released = i(g, "isRelease") == 1, allow = released && s(g, "allowComment").equals("true");
        return obj("isAllowComment", allow, "msg", allow ? "" : released ? "该游戏暂未开放评论" : "游戏上线后才能评论");
    }

    private JsonObject record(ApiRequest r, String msg, String... required) throws ApiException {
        user(r);
        for (String name : required) r.required(name);
        records.add(r.fields);
        r.msg = msg;
        return obj("id", nextId++, "count", records.size());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds: the start day's midnight + days + "HH:mm". */
    private long at(int day, String clock) {
        return midnight + day * DAY + (clock.isEmpty() ? 0 : LocalTime.parse(clock).toSecondOfDay());
    }

    /** {list: the page (fields page, offset), count} */
    private static JsonObject page(List<JsonObject> all, ApiRequest r) {
        return obj("list", slice(all, r), "count", all.size());
    }

    private static List<JsonObject> slice(List<JsonObject> all, ApiRequest r) {
        int size = r.integer(r.integer(20, "pageSize"), "offset");
        if (size <= 0) size = 20;
        int from = (Math.max(1, r.integer(1, "page")) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    /** The items whose keys have the values (an empty value matches all). */
    private static List<JsonObject> where(List<JsonObject> items, String... kv) {
        List<JsonObject> list = new ArrayList<>(items);
        for (int k = 0; k < kv.length; k += 2) {
            String key = kv[k], value = kv[k + 1];
            list.removeIf(o -> !value.isEmpty() && !value.equals(s(o, key)));
        }
        return list;
    }

    private static List<JsonObject> mine(List<JsonObject> items, JsonObject u) {
        return where(items, "account", s(u, "account"));
    }

    private static List<JsonObject> each(List<JsonObject> items, Function<JsonObject, JsonObject> f) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : items) list.add(f.apply(o));
        return list;
    }

    /** Highest (newest) first. */
    private static List<JsonObject> sorted(List<JsonObject> list, String key) {
        list.sort((a, b) -> Long.compare(l(b, key), l(a, key)));
        return list;
    }

    private static JsonObject first(List<JsonObject> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    private JsonObject find(String array, String key, String value) {
        return value.isEmpty() ? null : first(where(objects(array), key, value));
    }

    private JsonObject get(String array, String key, String value) throws ApiException {
        JsonObject o = find(array, key, value);
        refuse(o == null, NOT_FOUND, "不存在：" + array + " " + value);
        return o;
    }

    /** Live: changes stay. */
    private List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(root, key)) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.get(key) instanceof JsonArray ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String s(JsonObject o, String key) {
        return o != null && o.get(key) instanceof JsonPrimitive ? o.get(key).getAsString() : "";
    }

    private static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    private static long l(JsonObject o, String key) {
        try {
            return (long) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    private static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }
}
