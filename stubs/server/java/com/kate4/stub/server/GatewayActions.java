/*
 * Stand-in for the app's gateway server actions, which can't be had: a table from each `action`
 * the app sends to a small handler over GatewayState. A handler returns the `data` of the answer
 * (shaped as the app's beans read it: Gson field names) or throws ApiError, which becomes
 * {"status":false,"errorno":…,"errortext":…}. List actions answer PageList {rows, result}.
 */
package com.kate4.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

import static com.kate4.stub.server.GatewayState.i;
import static com.kate4.stub.server.GatewayState.ids;
import static com.kate4.stub.server.GatewayState.inc;
import static com.kate4.stub.server.GatewayState.now;
import static com.kate4.stub.server.GatewayState.s;
import static com.kate4.stub.server.GatewayState.today;

final class GatewayActions {

    /** Actions the app sends without the signed `rp` payload. */
    static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList("system.upchunk", "user.save_record", "game.down_url"));

    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int errorno;

        ApiError(int errorno, String text) {
            super(text);
            this.errorno = errorno;
        }
    }

    static final class Upload {
        String field, name, type;
        byte[] bytes;
    }

    interface Handler {
        Object run(Req r);
    }

    /** One request: its decoded parameters, the uploaded file if any, and the user its token names. */
    final class Req {
        final Map<String, String> p;
        final Upload upload;
        final JsonObject me;

        Req(Map<String, String> p, Upload upload) {
            this.p = p;
            this.upload = upload;
            String token = p.get("token");
            if (token != null && !token.isEmpty()) {
                String uid = st.sessions.get(token);
                if (uid == null || st.user(uid) == null) throw new ApiError(2, "登录已失效，请重新登录");
                me = st.user(uid);
            } else {
                me = null;
            }
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) throw err("参数错误：缺少" + k);
            return v;
        }

        JsonObject me() {
            if (me == null) throw err("请先登录");
            return me;
        }

        String uid() {
            return me == null ? "" : s(me, "user_id");
        }

        int offset() {
            return Math.max(0, num(get("offset")));
        }

        int limit() {
            int n = num(get("limitsize"));
            return n <= 0 ? 10 : n;
        }
    }

    static ApiError err(String text) {
        return new ApiError(1, text);
    }

    static int num(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private final GatewayState st;
    private final Map<String, Handler> table = new HashMap<>();
    /** uid:mission_id[:day] → {status, count} */
    private final Map<String, int[]> missions = new HashMap<>();
    private final Random random = new Random();
    /** Settings of a caller without a token (PushSetActivity sends none). */
    private final JsonObject guest = new JsonObject();

    GatewayActions(GatewayState st) {
        this.st = st;
        registerSystem();
        registerUser();
        registerGames();
        registerForum();
        registerMissionsAndShop();
    }

    Object handle(String action, Map<String, String> params, Upload upload) {
        Handler h = action == null ? null : table.get(action);
        if (h == null) throw err("未知的接口：" + action);
        synchronized (st) {
            return h.run(new Req(params, upload));
        }
    }

    private void on(String action, Handler h) {
        table.put(action, h);
    }

    private void on(String[] actions, Handler h) {
        for (String a : actions) table.put(a, h);
    }

    // =========================================================================================
    // output helpers

    /** A copy without the server-side "_" keys. */
    static JsonObject out(JsonObject o) {
        JsonObject c = new JsonObject();
        if (o == null) return c;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        }
        return c;
    }

    /** PageList: one page of the items (offset, limitsize), each mapped for the caller. */
    JsonObject page(Req r, List<JsonObject> items, BiFunction<Req, JsonObject, JsonObject> map) {
        JsonObject pl = new JsonObject();
        pl.addProperty("rows", items.size());
        JsonArray res = new JsonArray();
        for (int k = r.offset(); k < items.size() && k < (long) r.offset() + r.limit(); k++) {
            res.add(map == null ? out(items.get(k)) : map.apply(r, items.get(k)));
        }
        pl.add("result", res);
        return pl;
    }

    JsonArray array(Req r, List<JsonObject> items, BiFunction<Req, JsonObject, JsonObject> map) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(map.apply(r, o));
        return a;
    }

    static <T> List<T> filter(List<T> in, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : in) if (p.test(t)) out.add(t);
        return out;
    }

    static boolean contains(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String f : fields) {
            String v = s(o, f);
            if (v != null && v.toLowerCase().contains(keyword.toLowerCase())) return true;
        }
        return false;
    }

    /** The text of an HTML field, for the list rows that show it as plain text. */
    static String plain(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }

    static boolean inList(JsonObject o, String key, String id) {
        for (JsonElement e : ids(o, key)) if (e.getAsString().equals(id)) return true;
        return false;
    }

    static List<JsonObject> newestFirst(List<JsonObject> in, String timeField) {
        return newestFirst(in, o -> i(o, timeField));
    }

    static List<JsonObject> newestFirst(List<JsonObject> in, ToLongFunction<JsonObject> time) {
        List<JsonObject> l = new ArrayList<>(in);
        Collections.reverse(l); // the later-added of two with the same time comes first
        l.sort(Comparator.comparingLong(time).reversed());
        return l;
    }

    /** The per-user flags for an object of a like/favourite/follow type. */
    JsonObject flags(Req r, String type, String id, JsonObject o) {
        o.addProperty("liked", st.has(r.me, "like:" + type + ":" + id));
        o.addProperty("dissed", st.has(r.me, "diss:" + type + ":" + id));
        o.addProperty("favorited", st.has(r.me, "fav:" + type + ":" + id));
        o.addProperty("faved", st.has(r.me, "fav:" + type + ":" + id));
        o.addProperty("rewarded", st.has(r.me, "reward:" + type + ":" + id));
        o.addProperty("followed", st.has(r.me, "follow:" + type + ":" + id));
        return o;
    }

    JsonObject game(Req r, JsonObject g) {
        String id = s(g, "game_id");
        JsonObject o = flags(r, "game", id, out(g));
        boolean reserved = st.has(r.me, "reserve:game:" + id);
        o.addProperty("reserved", reserved);
        o.addProperty("has_subscribe", reserved);
        o.addProperty("title", s(g, "game_name"));
        o.addProperty("game_icon", s(g, "icon"));
        o.addProperty("content", plain(s(g, "content")));
        return o;
    }

    JsonObject gameDetail(Req r, JsonObject g) {
        JsonObject o = game(r, g);
        String id = s(g, "game_id");
        JsonArray cates = new JsonArray();
        for (JsonObject c : categories()) {
            if (inList(g, "_cate_ids", s(c, "cate_id"))) {
                JsonObject cc = new JsonObject();
                cc.addProperty("cate_id", s(c, "cate_id"));
                cc.addProperty("name", s(c, "name"));
                cates.add(cc);
            }
        }
        o.add("game_cates", cates);
        List<JsonObject> reviews = filter(st.all("reviews"), c -> id.equals(s(c, "game_id")));
        o.addProperty("comment_cnt", reviews.size());
        o.add("hot_comments", array(r, reviews.subList(0, Math.min(2, reviews.size())), this::review));
        JsonObject mine = myReview(r, id);
        o.add("my_comment", mine == null ? null : review(r, mine));
        o.add("recommend_games", array(r, otherGames(id, 4), this::game));
        o.add("issuer_games", array(r, filter(otherGames(id, 100), x -> s(x, "issuer_id") != null
                && s(x, "issuer_id").equals(s(g, "issuer_id"))), this::game));
        o.addProperty("gifts_cnt", filter(st.all("gifts"), x -> id.equals(s(x, "game_id"))).size());
        return o;
    }

    List<JsonObject> games() {
        return filter(st.all("games"), g -> !"0".equals(s(g, "game_status")));
    }

    List<JsonObject> otherGames(String id, int max) {
        List<JsonObject> l = filter(games(), g -> !s(g, "game_id").equals(id));
        return l.subList(0, Math.min(max, l.size()));
    }

    JsonObject needGame(String id) {
        JsonObject g = st.find("games", "game_id", id);
        if (g == null) throw err("游戏不存在");
        return g;
    }

    List<JsonObject> categories() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.all("categories")) {
            l.add(c);
            for (JsonElement sub : ids(c, "sub")) l.add(sub.getAsJsonObject());
        }
        return l;
    }

    JsonObject userOut(Req r, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user_id", "name", "avatar", "intro", "sex", "personal_title", "personal_icon"}) {
            o.addProperty(k, s(u, k) == null ? "" : s(u, k));
        }
        for (String k : new String[]{"fans_cnt", "follow_cnt", "vistor_cnt", "like_cnt"}) o.addProperty(k, i(u, k));
        o.addProperty("time", i(u, "reg_time"));
        o.addProperty("followed", st.has(r.me, "follow:user:" + s(u, "user_id")));
        o.addProperty("my_followed", r.me != null && st.relSet(s(u, "user_id")).contains("follow:user:" + r.uid()));
        return o;
    }

    /** The signed-in account (BnUserInfoV2). */
    JsonObject account(JsonObject u, String token, boolean newUser) {
        JsonObject o = out(u);
        o.addProperty("user_name", s(u, "name"));
        o.addProperty("token", token);
        o.addProperty("coins", String.valueOf(i(u, "user_gold")));
        o.addProperty("user_gold", i(u, "user_gold"));
        o.addProperty("has_passWord", s(u, "_password") != null && !s(u, "_password").isEmpty());
        o.addProperty("has_bindPhone", s(u, "phone_mob") != null && !s(u, "phone_mob").isEmpty());
        o.addProperty("signed", signs(u).contains(today()));
        o.addProperty("new_user", newUser);
        o.addProperty("reg_time", i(u, "reg_time"));
        for (String k : new String[]{"fans_cnt", "follow_cnt", "vistor_cnt", "like_cnt"}) o.remove(k);
        return o;
    }

    String tokenOf(Req r) {
        String t = r.get("token");
        return t.isEmpty() ? null : t;
    }

    JsonObject post(Req r, JsonObject p) {
        JsonObject o = flags(r, "post", s(p, "posts_id"), out(p));
        o.addProperty("followed", st.has(r.me, "follow:user:" + s(p, "user_id")));
        JsonObject f = st.find("forums", "forum_id", s(p, "forum_id"));
        if (f != null) {
            o.addProperty("forum_name", s(f, "forum_name"));
            o.addProperty("forum_icon", s(f, "icon"));
        }
        o.addProperty("comment_cnt", filter(st.all("comments"), c -> s(p, "posts_id").equals(s(c, "post_id"))).size());
        o.addProperty("content", plain(s(p, "content"))); // list rows; forum.post_info sends the HTML
        JsonObject cover = new JsonObject();
        cover.addProperty("cover_url", s(p, "image") == null ? "" : s(p, "image"));
        o.add("cover_info", cover);
        return o;
    }

    JsonObject forum(Req r, JsonObject f) {
        JsonObject o = flags(r, "forum", s(f, "forum_id"), out(f));
        o.addProperty("is_stick", st.has(r.me, "stick:forum:" + s(f, "forum_id")) ? 1 : 0);
        o.addProperty("post_cnt", filter(st.all("posts"), p -> s(f, "forum_id").equals(s(p, "forum_id"))).size());
        return o;
    }

    JsonObject review(Req r, JsonObject c) {
        String id = s(c, "comment_id");
        JsonObject o = flags(r, "comment", id, out(c));
        JsonObject g = st.find("games", "game_id", s(c, "game_id"));
        if (g != null) {
            o.addProperty("game_name", s(g, "game_name"));
            o.addProperty("icon", s(g, "icon"));
            o.add("game_info", game(r, g));
        }
        List<JsonObject> replies = filter(st.all("review_replies"), x -> id.equals(s(x, "_parent_id")));
        JsonArray rl = new JsonArray();
        for (JsonObject x : replies) {
            JsonObject y = new JsonObject();
            y.addProperty("name", s(x, "user_name"));
            y.addProperty("content", s(x, "comment"));
            y.addProperty("user_id", s(x, "user_id"));
            y.addProperty("deled", false);
            rl.add(y);
        }
        o.add("reply_list", rl);
        o.addProperty("reply_cnt", replies.size());
        o.addProperty("comment_cnt", replies.size());
        o.addProperty("comment_total_cnt", replies.size());
        return o;
    }

    JsonObject myReview(Req r, String gameId) {
        if (r.me == null) return null;
        for (JsonObject c : st.all("reviews")) {
            if (gameId.equals(s(c, "game_id")) && r.uid().equals(s(c, "user_id"))) return c;
        }
        return null;
    }

    JsonObject postComment(Req r, JsonObject c) {
        String id = s(c, "comment_id");
        JsonObject o = flags(r, "postcomment", id, out(c));
        List<JsonObject> replies = filter(st.all("comments"), x -> id.equals(s(x, "_parent_id")));
        JsonArray rl = new JsonArray();
        for (JsonObject x : replies) rl.add(flags(r, "postcomment", s(x, "comment_id"), out(x)));
        o.add("reply_list", rl);
        o.addProperty("comment_cnt", String.valueOf(replies.size()));
        return o;
    }

    JsonObject sheet(Req r, JsonObject sh) {
        JsonObject o = flags(r, "game_sheet", s(sh, "id"), out(sh));
        JsonArray games = new JsonArray();
        for (JsonElement e : ids(sh, "_game_ids")) {
            JsonObject g = st.find("games", "game_id", e.getAsString());
            if (g != null) games.add(game(r, g));
        }
        o.add("games", games);
        o.addProperty("deleted", false);
        return o;
    }

    JsonObject gift(Req r, JsonObject g) {
        JsonObject o = out(g);
        List<String> code = st.related(r.me, "gift:" + s(g, "gift_id") + ":");
        o.addProperty("coupon_sn", code.isEmpty() ? "" : code.get(0));
        JsonObject game = st.find("games", "game_id", s(g, "game_id"));
        if (game != null) o.addProperty("game_name", s(game, "game_name"));
        return o;
    }

    JsonObject notice(Req r, JsonObject n) {
        JsonObject o = out(n);
        o.addProperty("readed", st.has(r.me, "read:notice:" + s(n, "msg_id")));
        return o;
    }

    JsonObject message(Req r, JsonObject m) {
        JsonObject o = out(m);
        o.addProperty("readed", st.has(r.me, "read:msg:" + s(m, "msg_id")) ? "1" : "0");
        return o;
    }

    /** Expands an index block's "_games"/"_forums" into its data items. */
    JsonObject block(Req r, JsonObject b) {
        JsonObject o = out(b);
        JsonArray data = o.has("data") ? o.getAsJsonArray("data") : new JsonArray();
        for (JsonElement e : ids(b, "_games")) {
            JsonObject g = st.find("games", "game_id", e.getAsString());
            if (g != null) data.add(game(r, g));
        }
        for (JsonElement e : ids(b, "_forums")) {
            JsonObject f = st.find("forums", "forum_id", e.getAsString());
            if (f == null) continue;
            JsonObject x = forum(r, f);
            x.addProperty("forum_icon", s(f, "icon"));
            x.addProperty("id", s(f, "forum_id"));
            x.addProperty("name", s(f, "forum_name"));
            x.addProperty("fans_cnt", i(f, "fans_cnt"));
            data.add(x);
        }
        o.add("data", data);
        return o;
    }

    JsonObject indexPage(Req r, String name) {
        List<JsonObject> blocks = new ArrayList<>();
        for (JsonElement e : st.data("index_blocks").getAsJsonArray(name)) blocks.add(e.getAsJsonObject());
        JsonObject pl = page(r, blocks, this::block);
        pl.addProperty("template_id", i(st.data("config"), "_template_id"));
        return pl;
    }

    // --- changes that show up elsewhere: coins, messages, mission progress ---

    /** Adds (or with a negative amount spends) coins, and writes the coin record. */
    void gold(JsonObject u, int delta, String title, String objectId) {
        if (delta < 0 && i(u, "user_gold") + delta < 0) throw err("金币不足");
        inc(u, "user_gold", delta);
        JsonObject rec = new JsonObject();
        rec.addProperty("gold_id", st.newId());
        rec.addProperty("user_id", s(u, "user_id"));
        rec.addProperty("title", title);
        rec.addProperty("settle", (delta >= 0 ? "+" : "") + delta);
        rec.addProperty("gold_status", delta >= 0 ? "1" : "2");
        rec.addProperty("add_time", GatewayState.day(now()));
        rec.addProperty("object_id", objectId == null ? "" : objectId);
        rec.addProperty("_time", now());
        st.list("coin_records").add(rec);
    }

    /** Keeps what a report, feedback or event sent (these keys, the sender and the time) in a collection. */
    void keep(Req r, String coll, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, r.get(k));
        o.addProperty("user_id", r.uid());
        o.addProperty("time", now());
        st.list(coll).add(o);
    }

    /** Leaves a like/favourite/comment message (SystemMessageV2) for the owner of something. */
    void notifyOwner(Req r, String ownerId, String msgType, String type, String sourceId, String content, String parent) {
        if (ownerId == null || ownerId.equals(r.uid())) return;
        JsonObject m = new JsonObject();
        m.addProperty("msg_id", st.newId());
        m.addProperty("_to", ownerId);
        m.addProperty("msg_type", msgType);
        m.addProperty("type", type);
        m.addProperty("objectid", sourceId);
        m.addProperty("source_id", sourceId);
        m.addProperty("from_id", r.uid());
        m.addProperty("name", s(r.me, "name"));
        m.addProperty("avatar", s(r.me, "avatar"));
        m.addProperty("title", s(r.me, "name"));
        m.addProperty("content", content == null ? "" : content);
        m.addProperty("parent_content", parent == null ? "" : parent);
        m.addProperty("time", now());
        st.list("messages").add(m);
    }

    JsonObject missionOf(String id) {
        for (String group : new String[]{"functions", "functions_new", "functions_day"}) {
            for (JsonElement e : st.data("mission_home").getAsJsonArray(group)) {
                if (id.equals(s(e.getAsJsonObject(), "mission_id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    int[] missionState(JsonObject me, JsonObject m) {
        String key = s(me, "user_id") + ":" + s(m, "mission_id") + (i(m, "_daily") == 1 ? ":" + today() : "");
        int[] state = missions.get(key);
        if (state == null) missions.put(key, state = new int[]{i(m, "mission_status"), 0});
        return state;
    }

    /** Counts an event ("sign", "post", "evaluate", "comment", "info", …) towards the user's missions. */
    void progress(JsonObject me, String event) {
        for (String group : new String[]{"functions", "functions_new", "functions_day"}) {
            for (JsonElement e : st.data("mission_home").getAsJsonArray(group)) {
                JsonObject m = e.getAsJsonObject();
                if (!event.equals(s(m, "mission_event"))) continue;
                int[] state = missionState(me, m);
                if (state[0] != 0) continue;
                state[1]++;
                // done: claimable, or at once claimed when the event itself paid (sign-in)
                if (state[1] >= Math.max(1, i(m, "mission_event_count"))) state[0] = i(m, "_gold") > 0 ? 1 : 2;
            }
        }
    }

    static List<String> signs(JsonObject u) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : ids(u, "_signs")) l.add(e.getAsString());
        return l;
    }

    int signDays(JsonObject u) {
        List<String> signs = signs(u);
        int n = 0;
        long day = GatewayState.dayStart(today());
        if (!signs.contains(today())) day -= 86400;
        while (signs.contains(GatewayState.day(day + 3600))) {
            n++;
            day -= 86400;
        }
        return n;
    }

    /** Stamps a new entry with its author as the app's rows show one: id, name (under nameKey), avatar and title. */
    static void author(JsonObject o, JsonObject me, String nameKey) {
        o.addProperty("user_id", s(me, "user_id"));
        o.addProperty(nameKey, s(me, "name"));
        o.addProperty("avatar", s(me, "avatar"));
        o.addProperty("personal_title", s(me, "personal_title"));
        o.addProperty("personal_icon", s(me, "personal_icon"));
    }

    JsonObject missionReward(JsonObject me, String award) {
        JsonObject o = new JsonObject();
        o.addProperty("mission_award", award);
        o.addProperty("user_gold", i(me, "user_gold"));
        o.addProperty("sign_days", signDays(me));
        o.addProperty("sign_award", s(st.data("mission_home"), "sign_award"));
        // personal_title / personal_icon name a title this reward earned (the app congratulates on it); these earn none
        o.addProperty("user_id", s(me, "user_id"));
        return o;
    }

    // =========================================================================================

    private void registerSystem() {
        on("system.config", r -> out(st.data("config")));
        on("system.entry_adv", r -> out(st.data("entry_adv")));
        on("system.update", r -> {
            JsonObject u = out(st.data("update"));
            u.addProperty("has_new_version", i(u, "version_code") > num(r.get("version")));
            return u;
        });
        on("ad.today", r -> out(st.data("ad_plan")));
        on("shop.cancel_log_read", r -> null);
        // statistics: one event (log.app), or the app's file of events, one JSON object a line (log.file)
        on("log.app", r -> {
            r.need("spot");
            keep(r, "events", "spot", "note", "note_title", "note_type", "duration", "device_no");
            return null;
        });
        on("log.file", r -> {
            if (r.upload == null || !GatewayServer.md5(r.upload.bytes).equalsIgnoreCase(r.need("file_md5"))) throw err("日志文件校验失败");
            for (String line : new String(r.upload.bytes, java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().isEmpty()) st.list("events").add(parseObject(line));
            }
            return null;
        });
        on("forum.postreport", r -> {
            target(r.need("type"), r.need("objectid"));
            if (r.get("reason").isEmpty()) throw err("必须选择一项内容");
            keep(r, "reports", "type", "objectid", "reason");
            return null;
        });
        on("game.addFeedback", r -> {
            needGame(r.need("game_id"));
            if (r.get("feedback_id").isEmpty()) throw err("必须选择一项内容");
            keep(r, "feedbacks", "game_id", "feedback_id", "remark", "images", "versions", "brand", "model", "s_version");
            return null;
        });

        // signed multipart: rp, v and the file part "upfile"
        on("system.upimg", r -> {
            r.me();
            if (r.upload == null || r.upload.bytes.length == 0) throw err("请选择要上传的文件");
            String url = st.store(r.upload.bytes, r.upload.name, r.upload.type);
            if ("avatar".equals(r.get("type"))) r.me.addProperty("avatar", url);
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            o.addProperty("file_path", url);
            return o;
        });
        // unsigned multipart slices: file_md5, chunk, chunks and a "file" part; the last one answers file_path
        on("system.upchunk", r -> {
            r.me();
            String md5 = r.need("file_md5");
            TreeMap<Integer, byte[]> parts = st.chunks.get(md5);
            if (parts == null) st.chunks.put(md5, parts = new TreeMap<>());
            parts.put(num(r.get("chunk")), r.upload == null ? new byte[0] : r.upload.bytes);
            JsonObject o = new JsonObject();
            o.addProperty("url", "");
            o.addProperty("file_path", "");
            if (parts.size() >= num(r.get("chunks"))) {
                java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
                for (byte[] b : parts.values()) all.write(b, 0, b.length);
                st.chunks.remove(md5);
                String url = st.store(all.toByteArray(), r.upload == null ? "upload.mp4" : r.upload.name,
                        r.get("contentType").isEmpty() ? "video/mp4" : r.get("contentType"));
                o.addProperty("url", url);
                o.addProperty("file_path", url);
            }
            return o;
        });

        on("index.home", r -> indexPage(r, "home"));
        on("index.find", r -> indexPage(r, "find"));
        on("index.forum", r -> indexPage(r, "forum"));
        on("index.topic", r -> indexPage(r, "topic"));
        on("index.block", r -> {
            for (String name : new String[]{"home", "find", "forum", "topic"}) {
                for (JsonElement e : st.data("index_blocks").getAsJsonArray(name)) {
                    if (r.need("block_id").equals(s(e.getAsJsonObject(), "block_id"))) return block(r, e.getAsJsonObject());
                }
            }
            throw err("内容不存在");
        });
        on("activity.get_list", r -> page(r, filter(st.all("activities"),
                a -> r.get("tab_id").isEmpty() || "0".equals(r.get("tab_id")) || r.get("tab_id").equals(s(a, "tab_id"))),
                (q, a) -> flags(q, "activity", s(a, "id"), out(a))));
        on("activity.info", r -> {
            JsonObject a = st.find("activities", "id", r.need("id"));
            if (a == null) throw err("活动不存在");
            return flags(r, "activity", s(a, "id"), out(a));
        });
        on("news.info", r -> {
            JsonObject n = st.find("news", "id", r.need("id"));
            if (n == null) throw err("资讯不存在");
            inc(n, "view_cnt", 1);
            JsonObject o = flags(r, "news", s(n, "id"), out(n));
            JsonObject g = st.find("games", "game_id", s(n, "_game_id"));
            if (g != null) o.add("game", gameDetail(r, g));
            return o;
        });
        on("topic.info", r -> {
            JsonObject t = st.find("topics", "topic_id", r.need("topic_id"));
            if (t == null) throw err("专题不存在");
            JsonObject o = out(t);
            JsonArray games = new JsonArray();
            for (JsonElement e : ids(t, "_game_ids")) {
                JsonObject g = st.find("games", "game_id", e.getAsString());
                if (g != null) games.add(game(r, g));
            }
            o.add("games", games);
            return o;
        });
        on("topic.get_list", r -> page(r, st.all("topics"), null));
        on("search.simple", r -> {
            String k = r.get("keyword");
            JsonObject o = new JsonObject();
            JsonArray items = new JsonArray();
            List<JsonObject> found = filter(games(), g -> contains(g, k, "game_name", "tags"));
            for (JsonObject g : found) {
                JsonObject it = new JsonObject();
                it.addProperty("title", s(g, "game_name"));
                it.addProperty("match_text", k);
                items.add(it);
            }
            o.add("items", items);
            if (!found.isEmpty() && !k.isEmpty()) {
                JsonObject top = game(r, found.get(0));
                top.addProperty("match_text", k);
                o.add("top_game", top);
            }
            return o;
        });
        on("myk.getAppInfo", r -> {
            r.need("code");
            JsonObject o = out(authApp(r.need("appid")));
            o.addProperty("nick_name", s(r.me(), "name"));
            o.addProperty("avatar", s(r.me, "avatar"));
            return o;
        });
        on("myk.getAccessToken", r -> {
            r.me();
            authApp(r.need("appid"));
            JsonObject o = new JsonObject();
            o.addProperty("access_token", GatewayServer.md5(r.uid() + ":" + r.get("appid") + ":" + r.get("code")));
            return o;
        });
        // billing stand-in: an order is created but never paid
        on("order.create", r -> {
            r.me();
            JsonObject order;
            if (!r.get("order_id").isEmpty()) {
                order = st.find("orders", "order_sn", r.get("order_id"));
                if (order == null) throw err("订单不存在");
            } else {
                JsonObject g = needGame(r.need("game_id"));
                order = new JsonObject();
                order.addProperty("order_sn", "SO" + st.newId());
                order.addProperty("_user_id", r.uid());
                order.addProperty("_game_id", s(g, "game_id"));
                order.addProperty("pay_info", urlEncode("amount=" + i(g, "fees") + "&subject=" + s(g, "game_name")));
                order.addProperty("order_status", 1);
                st.list("orders").add(order);
            }
            return out(order);
        });
    }

    /** The app asking for authorisation, by its app id. */
    JsonObject authApp(String appId) {
        JsonObject a = st.find("auth_apps", "appid", appId);
        if (a == null) throw err("应用不存在");
        return a;
    }

    // =========================================================================================

    private static final String PHONE = "1\\d{10}";

    private void registerUser() {
        on("user.send_captcha", r -> {
            String phone = r.need("phone_mob");
            if (!phone.matches(PHONE)) throw err("手机号格式不正确");
            boolean known = st.userByPhone(phone) != null;
            if ("reg".equals(r.get("type")) && known && r.me == null) throw err("该手机号已注册");
            if ("forgetpass".equals(r.get("type")) && !known) throw err("该手机号未注册");
            // "bind": a third-party login joins the phone's account (UserReBindPhoneStep2Activity)
            if ("bind".equals(r.get("type")) && !known) throw err("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            st.captchas.put(phone, code);
            // The code is only printed to standard output here and no SMS is sent, unlike a live
            // captcha service, which texts it to the phone; checkCaptcha later compares the
            // submitted code with the copy kept in st.captchas.
            System.out.println("[gateway stand-in] SMS code for " + phone + ": " + code);
            return null;
        });
        on("user.verify_phone", r -> {
            JsonObject u = st.userByPhone(r.need("phone"));
            return u == null ? 1 : s(u, "_password") == null || s(u, "_password").isEmpty() ? 3 : 2;
        });
        on("user.reg", r -> {
            String phone = r.need("phone_mob");
            checkCaptcha(phone, r.get("captcha"));
            if (st.userByPhone(phone) != null) throw err("该手机号已注册");
            String password = r.need("password");
            if (password.length() < 6) throw err("密码至少6位");
            JsonObject u = new JsonObject();
            u.addProperty("user_id", st.newId());
            u.addProperty("name", "玩家" + phone.substring(7));
            u.addProperty("avatar", st.base + "img/avatar_default.png");
            u.addProperty("phone_mob", phone);
            u.addProperty("_password", password);
            u.addProperty("user_gold", 0);
            u.addProperty("reg_time", now());
            u.addProperty("sex", "3");
            u.addProperty("intro", "");
            u.addProperty("personal_title", "");
            u.addProperty("personal_icon", "");
            st.list("users").add(u);
            return account(u, st.login(u), true);
        });
        on("user.login", r -> {
            JsonObject u = st.userByPhone(r.need("phone_mob"));
            if (u == null) throw err("该手机号未注册");
            if (!r.need("password").equals(s(u, "_password"))) throw err("手机号或密码错误");
            return account(u, st.login(u), false);
        });
        on("user.login_by_token", r -> account(r.me(), tokenOf(r), false));
        on("user.center", r -> account(r.me(), tokenOf(r), false));
        // one-click login: the stand-in's number is the seeded demo account's
        on("user.fastlogin", r -> {
            r.need("fast_token");
            JsonObject u = st.all("users").get(0);
            return account(u, st.login(u), false);
        });
        // third-party login: open_code names the platform, open_data is the platform's profile
        on("user.connect", r -> {
            JsonObject data = parseObject(r.get("open_data"));
            String openId = r.need("open_code") + ":" + firstOf(data, "uid", "openid", "unionid");
            for (JsonObject u : st.all("users")) {
                if (openId.equals(s(u, "_open_id"))) return account(u, st.login(u), false);
            }
            JsonObject u = new JsonObject();
            u.addProperty("user_id", st.newId());
            u.addProperty("name", firstOf(data, "name", "screen_name", "nickname"));
            u.addProperty("avatar", firstOf(data, "iconurl", "profile_image_url", "headimgurl"));
            u.addProperty("_open_id", openId);
            u.addProperty("sex", "3");
            u.addProperty("intro", "");
            u.addProperty("personal_title", "");
            u.addProperty("personal_icon", "");
            u.addProperty("user_gold", 0);
            u.addProperty("reg_time", now());
            bindFlag(u, r.get("open_code"));
            st.list("users").add(u);
            return account(u, st.login(u), true);
        });
        on("user.bind_wechat_qq", r -> {
            JsonObject data = parseObject(r.get("open_data"));
            r.me().addProperty("_open_id", r.need("open_code") + ":" + firstOf(data, "uid", "openid", "unionid"));
            bindFlag(r.me, r.get("open_code"));
            return null;
        });
        on("user.bind_phone", r -> {
            JsonObject me = r.me();
            String phone = r.need("phone_mob");
            checkCaptcha(phone, r.get("captcha"));
            JsonObject other = st.userByPhone(phone);
            if (other != null && other != me) { // the third-party id joins the phone's account, which logs in
                if (s(me, "_open_id") == null) throw err("该手机号已被绑定");
                other.add("_open_id", me.remove("_open_id"));
                bindFlag(other, s(other, "_open_id").substring(0, s(other, "_open_id").indexOf(':')));
                return account(other, st.login(other), false);
            }
            me.addProperty("phone_mob", phone);
            if (!r.get("password").isEmpty()) me.addProperty("_password", r.get("password"));
            return account(me, tokenOf(r), false);
        });
        on("user.forgetpass", r -> {
            JsonObject u = st.userByPhone(r.need("phone_mob"));
            if (u == null) throw err("该手机号未注册");
            checkCaptcha(s(u, "phone_mob"), r.get("captcha"));
            if (r.need("password").length() < 6) throw err("密码至少6位");
            u.addProperty("_password", r.get("password"));
            return null;
        });
        on("user.edit", r -> {
            JsonObject me = r.me();
            if (r.p.containsKey("idNo") && !idNumber(r.get("idNo"))) throw err("身份证号码有误"); // real-name verification
            Map<String, String> rename = new HashMap<>();
            rename.put("user_name", "name");
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                String k = e.getKey();
                if (Arrays.asList("action", "token", "nonce", "ts", "v", "reChangeId", "user_id", "user_gold").contains(k)) continue;
                if (k.equals("user_name") && e.getValue().trim().isEmpty()) throw err("昵称不能为空");
                me.addProperty(rename.containsKey(k) ? rename.get(k) : k, e.getValue());
            }
            progress(me, "info");
            return null;
        });
        on("user.info", r -> {
            JsonObject u = st.user(r.need("user_id"));
            if (u == null) throw err("用户不存在");
            if (!r.uid().equals(s(u, "user_id"))) inc(u, "vistor_cnt", 1);
            return userOut(r, u);
        });
        on("user.get_usersig", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("sig", "stub-sig-" + GatewayServer.md5("im:" + s(r.me(), "user_id")));
            return o;
        });
        on("user.get_config", r -> {
            JsonObject o = new JsonObject();
            o.add("message", pushConfig(r.me != null ? r.me : guest));
            return o;
        });
        on("user.set_config", r -> {
            // PushSetActivity names a switch "message.comment_me": the "message" group get_config answers
            pushConfig(r.me != null ? r.me : guest).addProperty(r.need("key").replaceFirst("^message\\.", ""),
                    "1".equals(r.get("value")) || "true".equals(r.get("value")));
            return null;
        });
        on("user.interface_list", r -> st.data("config").get("_functions").deepCopy());
        // the titles a user has earned are kept in the user's "_titles"
        on("user.personal_titles", r -> page(r, filter(st.all("personal_titles"), t -> inList(r.me(), "_titles", s(t, "id"))), (q, t) -> {
            JsonObject o = out(t);
            o.addProperty("checked", s(t, "title").equals(s(q.me(), "personal_title")) ? 1 : 0);
            return o;
        }));
        on("user.set_title", r -> {
            JsonObject me = r.me(), t = new JsonObject(); // id 0 takes the title off
            if (!"0".equals(r.need("id"))) {
                t = st.find("personal_titles", "id", r.get("id"));
                if (t == null || !inList(me, "_titles", r.get("id"))) throw err("称号不存在");
            }
            me.addProperty("personal_title", firstOf(t, "title"));
            me.addProperty("personal_icon", firstOf(t, "icon"));
            return null;
        });
        on("user.random", r -> {
            JsonObject o = new JsonObject();
            o.add("user_info", array(r, filter(st.all("users"), u -> !r.uid().equals(s(u, "user_id"))
                    && !st.has(r.me, "follow:user:" + s(u, "user_id"))), this::userOut));
            o.add("forum_info", array(r, filter(st.all("forums"), f -> !st.has(r.me, "follow:forum:" + s(f, "forum_id"))), this::forum));
            return o;
        });
        on("user.followed_all", r -> {
            r.me();
            for (String id : r.get("user_id").split(",")) if (!id.isEmpty()) relate(r, "follow", "user", id, true);
            for (String id : r.get("forum_id").split(",")) if (!id.isEmpty()) relate(r, "follow", "forum", id, true);
            return null;
        });
        on("user.followed", r -> relate(r, "follow", r.need("type"), r.need("objectid"), true));
        on("user.unfollow", r -> relate(r, "follow", r.need("type"), r.need("objectid"), false));
        // a like and a dislike exclude each other; unlike withdraws either (DislikePresenter.removeLike sends it)
        on("user.like", r -> {
            relate(r, "diss", r.need("type"), r.need("objectid"), false);
            return relate(r, "like", r.get("type"), r.get("objectid"), true);
        });
        on("user.unlike", r -> {
            relate(r, "diss", r.need("type"), r.need("objectid"), false);
            return relate(r, "like", r.get("type"), r.get("objectid"), false);
        });
        on("user.diss", r -> {
            relate(r, "like", r.need("type"), r.need("objectid"), false);
            return relate(r, "diss", r.get("type"), r.get("objectid"), true);
        });
        on("user.favorite", r -> relate(r, "fav", r.need("type"), r.need("objectid"), true));
        on("user.unfavorite", r -> { // 我的活动 removes several, their ids joined by commas
            for (String id : r.need("objectid").split(",")) if (!id.trim().isEmpty()) relate(r, "fav", r.need("type"), id.trim(), false);
            return null;
        });
        on("user.forum_ontop", r -> {
            st.set(r.me(), "stick:forum:" + r.need("objectid"), true);
            return null;
        });
        on("user.forum_untop", r -> {
            st.set(r.me(), "stick:forum:" + r.need("objectid"), false);
            return null;
        });
        on("user.reward", r -> {
            JsonObject me = r.me();
            int cnt = num(r.need("cnt"));
            if (cnt <= 0) throw err("打赏金币数不正确");
            String type = r.need("type"), id = r.need("objectid");
            JsonObject target = "game_sheet".equals(type) ? st.find("sheets", "id", id) : st.find("posts", "posts_id", id);
            if (target == null) throw err("内容不存在");
            if (r.uid().equals(s(target, "user_id"))) throw err("不能打赏自己");
            gold(me, -cnt, "打赏", id);
            JsonObject owner = st.user(s(target, "user_id"));
            if (owner != null) gold(owner, cnt, "收到打赏", id);
            if (st.set(me, "reward:" + type + ":" + id, true)) inc(target, "reward_cnt", 1); // 打赏人数
            return null;
        });

        on("user.get_list", r -> page(r, st.all("users"), this::userOut));
        on("user.my_follow_list", r -> {
            JsonObject who = r.get("user_id").isEmpty() ? r.me() : st.user(r.get("user_id"));
            if (who == null) throw err("用户不存在");
            String type = r.get("type").isEmpty() ? "user" : r.get("type");
            List<JsonObject> l = new ArrayList<>();
            for (String id : st.related(who, "follow:" + type + ":")) {
                JsonObject o = "game".equals(type) ? st.find("games", "game_id", id)
                        : "forum".equals(type) ? st.find("forums", "forum_id", id) : st.user(id);
                if (o != null && contains(o, r.get("keyword"), "name", "game_name", "forum_name")) l.add(o);
            }
            if ("forum".equals(type)) { // the pinned ones go apart, as top_forums
                Predicate<JsonObject> stuck = f -> st.has(who, "stick:forum:" + s(f, "forum_id"));
                JsonObject pl = page(r, filter(l, stuck.negate()), this::forum);
                pl.add("top_forums", array(r, filter(l, stuck), this::forum));
                return pl;
            }
            return page(r, l, "game".equals(type) ? this::game : this::userOut);
        });
        on("user.my_fans_list", r -> {
            String uid = r.get("user_id").isEmpty() ? s(r.me(), "user_id") : r.get("user_id");
            return page(r, filter(st.all("users"), u -> st.relSet(s(u, "user_id")).contains("follow:user:" + uid)), this::userOut);
        });
        on("user.my_book_game", r -> page(r, relatedGames(r.me(), "reserve:game:"), this::game));
        on("user.book_game", r -> page(r, relatedGames(whose(r), "reserve:game:"), this::game));
        on("user.play_game", r -> page(r, relatedGames(whose(r), "rec:1:"), this::game));
        on("user.view_records", r -> page(r, relatedGames(r.me(), "rec:" + (r.get("type").isEmpty() ? "2" : r.get("type")) + ":"), this::game));
        on("user.save_record", r -> {
            if (r.me != null && st.find("games", "game_id", r.get("game_id")) != null) {
                st.set(r.me, "rec:" + r.get("type") + ":" + r.get("game_id"), true);
            }
            return null;
        });
        on("user.save_launch_game", r -> {
            st.set(r.me(), "rec:1:" + r.need("game_id"), true);
            return null;
        });
        on("user.my_comment_list", r -> {
            String uid = r.get("user_id").isEmpty() ? s(r.me(), "user_id") : r.get("user_id");
            return page(r, newestFirst(filter(st.all("reviews"), c -> uid.equals(s(c, "user_id"))), "time"), this::review);
        });
        on("user.my_posts_list", r -> {
            String uid = r.get("user_id").isEmpty() ? s(r.me(), "user_id") : r.get("user_id");
            return page(r, newestFirst(filter(st.all("posts"), p -> uid.equals(s(p, "user_id"))), "time"), this::post);
        });
        on("user.my_favorite_list", r -> {
            String type = r.get("type").isEmpty() ? "post" : r.get("type");
            List<JsonObject> l = new ArrayList<>();
            for (String id : st.related(r.me(), "fav:" + type + ":")) {
                JsonObject o = "game_sheet".equals(type) ? st.find("sheets", "id", id)
                        : "activity".equals(type) ? st.find("activities", "id", id) : st.find("posts", "posts_id", id);
                if (o != null && contains(o, r.get("keywords"), "title", "content")) l.add(o);
            }
            return page(r, l, "game_sheet".equals(type) ? this::sheet
                    : "activity".equals(type) ? (q, a) -> flags(q, "activity", s(a, "id"), out(a)) : this::post);
        });
        on("user.my_gift_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (String key : st.related(r.me(), "gift:")) {
                JsonObject g = st.find("gifts", "gift_id", key.substring(0, key.indexOf(':')));
                if (g != null && !l.contains(g)) l.add(g);
            }
            return page(r, l, this::gift);
        });

        // notices (SystemMessage) and like/comment messages (SystemMessageV2)
        on(new String[]{"user.notice_list", "user.push_list"}, r -> {
            boolean push = "user.push_list".equals(r.get("action"));
            return page(r, newestFirst(filter(st.all("notices"), n -> (push == "push".equals(s(n, "_kind")))
                    && (r.get("type").isEmpty() || r.get("type").equals(s(n, "type")))
                    && (!"false".equals(r.get("readed")) || !st.has(r.me, "read:notice:" + s(n, "msg_id")))), "time"), this::notice);
        });
        on("user.notice_details", r -> {
            JsonObject n = st.find("notices", "msg_id", r.need("msg_id"));
            if (n == null) throw err("消息不存在");
            if (r.me != null) st.set(r.me, "read:notice:" + s(n, "msg_id"), true);
            return notice(r, n);
        });
        on("user.get_msg_list", r -> page(r, newestFirst(myMessages(r, r.get("msg_type")), "time"), this::message));
        on("user.read_all_message", r -> {
            String type = r.get("type");
            if ("117".equals(type) || "56".equals(type) || "7".equals(type)) {
                for (JsonObject m : myMessages(r, type)) st.set(r.me, "read:msg:" + s(m, "msg_id"), true);
            } else {
                for (JsonObject n : st.all("notices")) st.set(r.me(), "read:notice:" + s(n, "msg_id"), true);
            }
            return null;
        });
        on(new String[]{"user.get_tips_count", "user.read_msg", "user.read_sys_message"}, r -> {
            String action = r.get("action");
            if (!r.get("msg_id").isEmpty() && r.me != null) {
                st.set(r.me, (action.equals("user.read_msg") ? "read:msg:" : "read:notice:") + r.get("msg_id"), true);
            }
            return tips(r);
        });

        // customer service: the user's messages and the service's answers, oldest first
        on("user.service", r -> {
            String uid = s(r.me(), "user_id");
            JsonArray a = new JsonArray();
            for (JsonObject m : filter(st.all("service_messages"), m -> uid.equals(s(m, "_user_id")))) a.add(out(m));
            return a;
        });
        on("user.send_service", r -> {
            String uid = s(r.me(), "user_id");
            serviceMessage(uid, r.need("content"), 0);
            serviceMessage(uid, "您好，留言已收到，客服会尽快为您处理。", 1);
            return null;
        });

        on("wechat.get_account", r -> wechat(r.me()));
        on("wechat.bind", r -> {
            JsonObject data = parseObject(r.get("open_data"));
            JsonObject w = wechatOf(r.me());
            w.addProperty("nickname", firstOf(data, "name", "nickname", "screen_name"));
            w.addProperty("headimgurl", firstOf(data, "iconurl", "headimgurl", "profile_image_url"));
            w.addProperty("sex", num(firstOf(data, "gender", "sex")));
            w.addProperty("subscribe", 1);
            w.addProperty("reminder", 1);
            return wechat(r.me);
        });
        on("wechat.set_toggle", r -> {
            wechatOf(r.me()).addProperty("reminder", num(r.get("reminder")));
            return null;
        });
        on("wechat.unbind", r -> {
            r.me().remove("_wechat");
            return null;
        });
    }

    void serviceMessage(String uid, String content, int isReply) {
        JsonObject m = new JsonObject();
        m.addProperty("_user_id", uid);
        m.addProperty("content", content);
        m.addProperty("time", now());
        m.addProperty("is_reply", isReply);
        st.list("service_messages").add(m);
    }

    void checkCaptcha(String phone, String code) {
        if (code == null || code.isEmpty()) throw err("请输入验证码");
        if (!code.equals(st.captchas.get(phone))) throw err("验证码错误");
        st.captchas.remove(phone);
    }

    /** An 18-character resident ID number whose last character is its check digit. */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (id.charAt(k) - '0') * w[k];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static JsonObject parseObject(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static String urlEncode(String v) {
        try {
            return java.net.URLEncoder.encode(v, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) if (s(o, k) != null && !s(o, k).isEmpty()) return s(o, k);
        return "";
    }

    static void bindFlag(JsonObject u, String openCode) {
        String c = openCode == null ? "" : openCode.toLowerCase();
        u.addProperty(c.contains("qq") ? "bind_qq" : "bind_wechat", true);
    }

    JsonObject pushConfig(JsonObject me) {
        if (!me.has("_push")) {
            JsonObject c = new JsonObject();
            for (String k : new String[]{"im", "attention_me", "at_me", "comment_me", "like_me", "pushmsg"}) c.addProperty(k, true);
            me.add("_push", c);
        }
        return me.getAsJsonObject("_push");
    }

    JsonObject wechatOf(JsonObject me) {
        if (!me.has("_wechat")) {
            JsonObject w = new JsonObject();
            w.addProperty("nickname", "");
            w.addProperty("reminder", 0);
            w.addProperty("subscribe", 0);
            me.add("_wechat", w);
        }
        return me.getAsJsonObject("_wechat");
    }

    JsonObject wechat(JsonObject me) {
        JsonObject o = out(st.data("wechat"));
        for (Map.Entry<String, JsonElement> e : wechatOf(me).entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    JsonObject whose(Req r) {
        JsonObject u = r.get("user_id").isEmpty() ? r.me() : st.user(r.get("user_id"));
        if (u == null) throw err("用户不存在");
        return u;
    }

    List<JsonObject> relatedGames(JsonObject who, String prefix) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : st.related(who, prefix)) {
            JsonObject g = st.find("games", "game_id", id);
            if (g != null) l.add(g);
        }
        return l;
    }

    /** 117 = likes and favourites, 56 = comments and @; any other value is one msg_type. */
    List<JsonObject> myMessages(Req r, String listType) {
        List<String> types = "117".equals(listType) ? Arrays.asList("9", "13", "15", "16")
                : "56".equals(listType) ? Arrays.asList("7", "8") : Collections.singletonList(listType);
        String uid = s(r.me(), "user_id");
        return filter(st.all("messages"), m -> uid.equals(s(m, "_to")) && (listType.isEmpty() || types.contains(s(m, "msg_type"))));
    }

    JsonObject tips(Req r) {
        JsonObject o = new JsonObject();
        int like = 0, comment = 0, at = 0, fav = 0, push = 0, notices = 0;
        if (r.me != null) {
            for (JsonObject m : myMessages(r, "")) {
                if (st.has(r.me, "read:msg:" + s(m, "msg_id"))) continue;
                String t = s(m, "msg_type");
                if (t.equals("9") || t.equals("16")) like++;
                else if (t.equals("13") || t.equals("15")) fav++;
                else if (t.equals("7")) at++;
                else comment++;
            }
            for (JsonObject n : st.all("notices")) {
                if (st.has(r.me, "read:notice:" + s(n, "msg_id"))) continue;
                if ("push".equals(s(n, "_kind"))) push++;
                else notices++;
            }
        }
        o.addProperty("msg_count", notices);
        o.addProperty("msg_like_cnt", like);
        o.addProperty("msg_fav_cnt", fav);
        o.addProperty("msg_at_cnt", at);
        o.addProperty("msg_comment_cnt", comment);
        o.addProperty("msg_attention_cnt", newFans(r));
        o.addProperty("msg_push_cnt", push);
        return o;
    }

    /** Users who followed the caller after attention_query_time (when the fans list was last seen). */
    int newFans(Req r) {
        if (r.me == null) return 0;
        long seen = num(r.get("attention_query_time"));
        String rel = "follow:user:" + r.uid();
        return filter(st.all("users"), u -> st.relSet(s(u, "user_id")).contains(rel) && st.since(s(u, "user_id"), rel) > seen).size();
    }

    /** type → collection, id field, owner field, and the message types for a like / favourite. */
    private static final String[][] KINDS = {
            {"game", "games", "game_id", "", "", ""},
            {"user", "users", "user_id", "user_id", "", ""},
            {"forum", "forums", "forum_id", "", "", ""},
            {"post", "posts", "posts_id", "user_id", "9", "13"},
            {"comment", "reviews", "comment_id", "user_id", "9", ""},
            {"postcomment", "comments", "comment_id", "user_id", "9", ""},
            {"game_sheet", "sheets", "id", "user_id", "16", "15"},
            {"activity", "activities", "id", "", "", ""},
            {"news", "news", "id", "", "", ""},
    };

    /** user.like / unlike / diss / favorite / unfavorite / followed / unfollow on any kind of object. */
    Object relate(Req r, String verb, String type, String id, boolean on) {
        JsonObject me = r.me();
        String[] kind = kind(type);
        JsonObject target = target(type, id);
        if (verb.equals("follow") && type.equals("user") && id.equals(r.uid())) throw err("不能关注自己");
        if (!st.set(me, verb + ":" + type + ":" + id, on)) return null;
        int by = on ? 1 : -1;
        String owner = kind[3].isEmpty() ? null : s(target, kind[3]);
        switch (verb) {
            case "like":
                inc(target, "like_cnt", by);
                if (on && !kind[4].isEmpty()) notifyOwner(r, owner, kind[4], msgTarget(type), id, "", text(target));
                break;
            case "diss":
                inc(target, "diss_cnt", by);
                break;
            case "fav":
                inc(target, type.equals("game_sheet") ? "fav_cnt" : "favorite_cnt", by);
                if (on && !kind[5].isEmpty()) notifyOwner(r, owner, kind[5], msgTarget(type), id, "", text(target));
                break;
            default: // follow
                inc(target, "fans_cnt", by);
                if (type.equals("user")) inc(me, "follow_cnt", by);
        }
        return null;
    }

    static String[] kind(String type) {
        for (String[] k : KINDS) if (k[0].equals(type)) return k;
        throw err("参数错误：type");
    }

    /** The object of a like/favourite/follow/report type with that id, or the error the app shows. */
    JsonObject target(String type, String id) {
        JsonObject target = st.find(kind(type)[1], kind(type)[2], id);
        if (target == null) throw err("内容不存在");
        return target;
    }

    static String msgTarget(String type) {
        return type.equals("post") ? "3" : type.equals("postcomment") ? "6" : type.equals("comment") ? "5" : "10";
    }

    static String text(JsonObject o) {
        return firstOf(o, "title", "content", "comment");
    }

    // =========================================================================================

    private void registerGames() {
        on("game.get_cate", r -> {
            JsonObject o = new JsonObject();
            JsonArray l = new JsonArray();
            for (JsonObject c : st.all("categories")) l.add(out(c));
            o.add("cate_list", l);
            return o;
        });
        on(new String[]{"game.get_list", "game.get_list_by_issuer", "game.new_game"}, r -> {
            String action = r.get("action"), sort = r.get("sort");
            JsonObject block = blockById(r.get("block_id"));
            List<JsonObject> l = filter(games(), g -> contains(g, r.get("keywords"), "game_name", "tags", "issuer")
                    && (r.get("cate_id").isEmpty() || "0".equals(r.get("cate_id")) || inCategory(g, r.get("cate_id"))) // 0: 全部
                    && (r.get("sub_cate_id").isEmpty() || inCategory(g, r.get("sub_cate_id")))
                    && (r.get("size").isEmpty() || inSize(g, num(r.get("size"))))
                    && (r.get("topic_id").isEmpty() || inList(st.find("topics", "topic_id", r.get("topic_id")), "_game_ids", s(g, "game_id")))
                    && (block == null || inList(block, "_games", s(g, "game_id")))
                    && (!action.equals("game.get_list_by_issuer") || r.get("id").equals(s(g, "issuer_id"))));
            if (block != null) { // in the block's own order
                List<String> order = new ArrayList<>();
                for (JsonElement e : ids(block, "_games")) order.add(e.getAsString());
                l.sort(Comparator.comparingInt(g -> order.indexOf(s(g, "game_id"))));
            }
            if (action.equals("game.new_game") || "new".equals(sort) || "new_arrival".equals(sort)) l = newestFirst(l, "add_time");
            else if ("hot".equals(sort)) l = byCount(l, "down_cnt");
            else if ("score".equals(sort)) l = byCount(l, "score");
            else if ("lastupdate".equals(sort)) l.sort(Comparator.comparing((JsonObject g) -> firstOf(g, "lastupdate")).reversed());
            return page(r, l, this::game);
        });
        on("game.rankings", r -> {
            String type = r.get("type");
            List<JsonObject> l = type.equals("new") ? newestFirst(games(), "add_time")
                    : type.equals("reserve") ? byCount(filter(games(), g -> "2".equals(s(g, "game_status"))), "order_cnt")
                    : type.equals("score") ? byCount(games(), "score") : byCount(games(), "down_cnt");
            return page(r, l, this::game);
        });
        on("game.tools_list", r -> page(r, filter(games(), g -> s(g, "tool_desc") != null), this::game));
        on("game.get_games_info", r -> page(r, filter(st.all("games"), g -> Arrays.asList(r.get("game_ids").split(",")).contains(s(g, "game_id"))), this::game));
        on("game.favorite_game_list", r -> page(r, otherGames(r.get("game_id"), 4), this::game));
        on("game.hot_game_latest", r -> array(r, newestFirst(filter(games(),
                g -> r.get("group_id").isEmpty() || r.get("group_id").equals(s(g, "group_id"))), "add_time"), this::game));
        on("game.recommend_game", r -> array(r, otherGames(r.get("game_id"), 3), this::game));
        on("game.check_apps_update", r -> {
            JsonArray apps = new JsonArray();
            try {
                apps = JsonParser.parseString(r.get("apps")).getAsJsonArray();
            } catch (RuntimeException ignored) {
                // no list: nothing to update
            }
            // every known installed game, flagged isUpdate when ours is newer (the installed and update tabs)
            JsonArray known = new JsonArray();
            for (JsonElement e : apps) {
                JsonObject app = e.getAsJsonObject();
                for (JsonObject g : games()) {
                    if (s(app, "packageName") != null && s(app, "packageName").equals(s(g, "package_name"))) {
                        JsonObject o = game(r, g);
                        o.addProperty("isUpdate", i(g, "version_code") > i(app, "versionCode"));
                        known.add(o);
                    }
                }
            }
            return known;
        });
        on("game.info", r -> {
            return gameDetail(r, needGame(r.get("id").isEmpty() ? r.need("game_id") : r.get("id")));
        });
        on("game.recommend", r -> page(r, st.all("day_recommends"), null));
        on("game.recommend_detail", r -> {
            JsonObject d = st.find("day_recommends", "recommend_id", r.need("recommend_id"));
            if (d == null) throw err("内容不存在");
            JsonObject o = gameDetail(r, needGame(s(d, "_game_id")));
            o.addProperty("content", s(d, "content"));
            o.addProperty("title", s(d, "title"));
            return o;
        });
        on("game.release_log", r -> page(r, newestFirst(filter(st.all("release_logs"), l -> r.get("game_id").equals(s(l, "game_id"))), "update_time"), null));
        on("game.qq_group_list", r -> page(r, filter(st.all("qq_groups"), q -> contains(q, r.get("keywords"), "group_name")), null));

        on("game.new_game_order", r -> {
            JsonObject g = needGame(r.need("game_id"));
            if (!"2".equals(s(g, "game_status"))) throw err("该游戏已上线，无需预约");
            if (st.set(r.me(), "reserve:game:" + s(g, "game_id"), true)) {
                inc(g, "order_cnt", 1);
                inc(g, "down_cnt", 1);
            }
            return null;
        });
        on("game.cancel_game_order", r -> {
            JsonObject g = needGame(r.need("game_id"));
            if (st.set(r.me(), "reserve:game:" + s(g, "game_id"), false)) {
                inc(g, "order_cnt", -1);
                inc(g, "down_cnt", -1);
            }
            return null;
        });
        on("game.down_url", r -> {
            JsonObject g = needGame(r.need("id"));
            if ("2".equals(s(g, "game_status"))) throw err("游戏尚未上线");
            if (i(g, "pay_states") == 1 && i(g, "fees") > 0 && !paid(r, s(g, "game_id"))) throw err("请先购买该游戏");
            inc(g, "down_cnt", 1);
            JsonObject o = new JsonObject();
            o.addProperty("url", st.base + "download/" + s(g, "game_id") + ".apk");
            return o;
        });

        // reviews (GameEvaluate) and their replies (BnCommentReplyInfo)
        on("game.comment_list", r -> {
            List<JsonObject> l = newestFirst(filter(st.all("reviews"), c -> r.get("game_id").equals(s(c, "game_id"))), "time");
            JsonObject pl = page(r, l, this::review);
            JsonObject mine = myReview(r, r.get("game_id"));
            if (mine != null) pl.add("my_comment", review(r, mine));
            return pl;
        });
        on("game.comment_info", r -> {
            JsonObject c = st.find("reviews", "comment_id", r.need("id"));
            if (c == null) throw err("评价不存在");
            return review(r, c);
        });
        on("game.comment_reply_list", r -> page(r, filter(st.all("review_replies"),
                x -> r.get("comment_id").equals(s(x, "_parent_id"))), (q, x) -> flags(q, "comment", s(x, "comment_id"), out(x))));
        on("game.comment", r -> {
            JsonObject me = r.me();
            String text = r.need("comment");
            if (!r.get("comment_id").isEmpty()) { // a reply to a review (or to a reply of it)
                JsonObject parent = st.find("reviews", "comment_id", r.get("comment_id"));
                JsonObject replyTo = null;
                if (parent == null) {
                    replyTo = st.find("review_replies", "comment_id", r.get("comment_id"));
                    parent = replyTo == null ? null : st.find("reviews", "comment_id", s(replyTo, "_parent_id"));
                }
                if (parent == null) throw err("评价不存在");
                JsonObject x = new JsonObject();
                x.addProperty("comment_id", st.newId());
                x.addProperty("_parent_id", s(parent, "comment_id"));
                author(x, me, "user_name");
                x.addProperty("comment", text);
                x.addProperty("time", now());
                x.addProperty("like_cnt", 0);
                x.addProperty("diss_cnt", 0);
                x.addProperty("reply_user_id", replyTo == null ? "" : s(replyTo, "user_id"));
                x.addProperty("reply_user_name", replyTo == null ? "" : s(replyTo, "user_name"));
                st.list("review_replies").add(x);
                notifyOwner(r, s(replyTo == null ? parent : replyTo, "user_id"), "8", "8", s(parent, "comment_id"), text, text(parent));
                progress(me, "comment");
                return null;
            }
            JsonObject g = needGame(r.need("game_id"));
            if (myReview(r, s(g, "game_id")) != null) throw err("你已经评价过该游戏了");
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", st.newId());
            c.addProperty("game_id", s(g, "game_id"));
            author(c, me, "name");
            c.addProperty("content", text);
            c.addProperty("score", rate(r));
            c.addProperty("source", r.get("source"));
            c.addProperty("time", now());
            c.addProperty("like_cnt", 0);
            c.addProperty("diss_cnt", 0);
            c.addProperty("is_good", false);
            st.list("reviews").add(c);
            inc(g, "comment_cnt", 1);
            progress(me, "evaluate");
            return null;
        });
        on("game.comment_edit", r -> {
            JsonObject c = own(r, "reviews", "comment_id", r.need("id"));
            c.addProperty("content", r.need("comment"));
            if (!r.get("rate").isEmpty()) c.addProperty("score", rate(r));
            if (!r.get("source").isEmpty()) c.addProperty("source", r.get("source"));
            return null;
        });
        on("game.comment_del", r -> {
            String id = r.need("id");
            JsonObject c = st.find("reviews", "comment_id", id);
            if (c == null) {
                st.remove("review_replies", own(r, "review_replies", "comment_id", id));
                return null;
            }
            st.remove("reviews", own(r, "reviews", "comment_id", id));
            for (JsonObject x : filter(st.all("review_replies"), x -> id.equals(s(x, "_parent_id")))) st.remove("review_replies", x);
            JsonObject g = st.find("games", "game_id", s(c, "game_id"));
            if (g != null) inc(g, "comment_cnt", -1);
            return null;
        });

        // gifts
        on(new String[]{"game.gift_list"}, r -> page(r, filter(st.all("gifts"),
                g -> r.get("game_id").isEmpty() || r.get("game_id").equals(s(g, "game_id"))), this::gift));
        on("game.gift_info", r -> {
            JsonObject g = st.find("gifts", "gift_id", r.need("gift_id"));
            if (g == null) throw err("礼包不存在");
            return gift(r, g);
        });
        on("gift.get", r -> {
            JsonObject me = r.me();
            JsonObject g = st.find("gifts", "gift_id", r.need("gift_id"));
            if (g == null) throw err("礼包不存在");
            if (!st.related(me, "gift:" + s(g, "gift_id") + ":").isEmpty()) throw err("你已经领取过该礼包了");
            if (i(g, "end_time") > 0 && i(g, "end_time") < now()) throw err("礼包已过期");
            if (i(g, "geted_count") >= i(g, "total_count")) throw err("礼包已领完");
            inc(g, "geted_count", 1);
            String code = s(g, "_code_prefix") + st.newId();
            st.set(me, "gift:" + s(g, "gift_id") + ":" + code, true);
            return gift(r, g);
        });

        // game sheets
        on("game_sheet.list", r -> {
            List<JsonObject> l = filter(st.all("sheets"), x -> r.get("user_id").isEmpty() ? i(x, "status") == 1 : r.get("user_id").equals(s(x, "user_id")));
            l = "recommend".equals(r.get("sort")) ? byCount(l, "like_cnt") : newestFirst(l, "time");
            return page(r, l, this::sheet);
        });
        on("game_sheet.detail", r -> {
            JsonObject sh = st.find("sheets", "id", r.need("id"));
            if (sh == null) throw err("游戏单不存在");
            return sheet(r, sh);
        });
        on("game_sheet.delete", r -> {
            for (String id : r.need("ids").split(",")) if (!id.isEmpty()) st.remove("sheets", own(r, "sheets", "id", id));
            return null;
        });
        // a new sheet waits for review (status 0); its owner sees it in game_sheet.list by user_id
        on("game_sheet.create", r -> {
            JsonObject me = r.me();
            String title = r.need("title");
            JsonArray gameIds = new JsonArray();
            for (String id : r.need("game_ids").split(",")) if (!id.trim().isEmpty()) gameIds.add(s(needGame(id.trim()), "game_id"));
            JsonObject sh = new JsonObject();
            sh.addProperty("id", st.newId());
            sh.addProperty("title", title);
            sh.addProperty("content", r.get("content"));
            sh.addProperty("image", s(needGame(gameIds.get(0).getAsString()), "image"));
            sh.addProperty("user_id", r.uid());
            sh.addProperty("user_name", s(me, "name"));
            sh.addProperty("user_avatar", s(me, "avatar"));
            for (String k : new String[]{"fav_cnt", "like_cnt", "reward_cnt", "status"}) sh.addProperty(k, 0);
            sh.addProperty("time", now());
            sh.add("_game_ids", gameIds);
            st.list("sheets").add(sh);
            return null;
        });
    }

    boolean inCategory(JsonObject g, String cateId) {
        if (inList(g, "_cate_ids", cateId)) return true;
        for (JsonObject c : st.all("categories")) { // a top category holds its sub categories' games
            if (cateId.equals(s(c, "cate_id"))) {
                for (JsonElement sub : ids(c, "sub")) if (inList(g, "_cate_ids", s(sub.getAsJsonObject(), "cate_id"))) return true;
            }
        }
        return false;
    }

    /** An index block by its id, or null. */
    JsonObject blockById(String blockId) {
        for (Map.Entry<String, JsonElement> e : st.data("index_blocks").entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                if (blockId.equals(s(b.getAsJsonObject(), "block_id"))) return b.getAsJsonObject();
            }
        }
        return null;
    }

    /** The find tab's size filter: 0 under 50M, 1 50-100M, 2 100-200M, 3 200-500M, 4 500M-1G, 5 over 1G. */
    static boolean inSize(JsonObject g, int filter) {
        double[] mb = {0, 50, 100, 200, 500, 1024, Double.MAX_VALUE};
        if (filter < 0 || filter > 5) return true;
        String v = String.valueOf(s(g, "game_size")).trim().toUpperCase();
        double size;
        try {
            size = Double.parseDouble(v.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            return false;
        }
        size = v.endsWith("G") ? size * 1024 : v.endsWith("K") ? size / 1024 : size;
        return size >= mb[filter] && size < mb[filter + 1];
    }

    static List<JsonObject> byCount(List<JsonObject> in, String field) {
        List<JsonObject> l = new ArrayList<>(in);
        l.sort(Comparator.comparingDouble((JsonObject o) -> {
            try {
                return Double.parseDouble(s(o, field));
            } catch (RuntimeException e) {
                return 0;
            }
        }).reversed());
        return l;
    }

    static float rate(Req r) {
        try {
            float f = Float.parseFloat(r.need("rate"));
            if (f < 1 || f > 5) throw err("请给游戏打分");
            return f;
        } catch (NumberFormatException e) {
            throw err("请给游戏打分");
        }
    }

    /** An object of the signed-in user's own, or the error the app shows. */
    JsonObject own(Req r, String coll, String idField, String id) {
        r.me();
        JsonObject o = st.find(coll, idField, id);
        if (o == null) throw err("内容不存在");
        if (!r.uid().equals(s(o, "user_id"))) throw err("只能操作自己发布的内容");
        return o;
    }

    boolean paid(Req r, String gameId) {
        for (JsonObject o : st.all("orders")) {
            if (r.uid().equals(s(o, "_user_id")) && gameId.equals(s(o, "_game_id")) && i(o, "order_status") == 2) return true;
        }
        return false;
    }

    // =========================================================================================

    private void registerForum() {
        on("forum.get_list", r -> {
            List<JsonObject> l = filter(st.all("forums"), f -> contains(f, r.get("keywords"), "forum_name", "game_name"));
            JsonObject pl = page(r, "post_cnt".equals(r.get("order_by")) || "hot".equals(r.get("order_by")) ? byCount(l, "fans_cnt") : l, this::forum);
            // the configured forums, which the forum lists show apart (official_forums)
            if ("1".equals(r.get("need_config_bbs"))) pl.add("official_forums", array(r, filter(st.all("forums"), f -> i(f, "_official") == 1), this::forum));
            return pl;
        });
        on("forum.home", r -> {
            JsonObject f = st.find("forums", "forum_id", r.need("forum_id"));
            if (f == null) throw err("版块不存在");
            JsonObject o = forum(r, f);
            o.add("top_list", array(r, filter(st.all("posts"), p -> s(f, "forum_id").equals(s(p, "forum_id")) && i(p, "_top") == 1), this::post));
            return o;
        });
        on("forum.post_list", r -> {
            boolean attention = "1".equals(r.get("attention"));
            List<JsonObject> l = filter(st.all("posts"), p -> (r.get("forum_id").isEmpty() || r.get("forum_id").equals(s(p, "forum_id")))
                    && contains(p, r.get("keywords"), "title", "content")
                    && (!attention || st.has(r.me, "follow:user:" + s(p, "user_id")) || st.has(r.me, "follow:forum:" + s(p, "forum_id")))
                    && (r.get("type").isEmpty() || "99".equals(r.get("type")) || r.get("type").equals(s(p, "type")))
                    && inTab(p, r.get("tab")));
            l = "hot".equals(r.get("order_by")) ? byCount(l, "like_cnt")
                    : "reply_time".equals(r.get("order_by")) ? newestFirst(l, this::lastReply) : newestFirst(l, "time");
            return page(r, l, this::post);
        });
        // 默游记: the posts marked "_moyouji", newest first
        on("forum.moyouji", r -> page(r, newestFirst(filter(st.all("posts"), p -> i(p, "_moyouji") == 1), "time"), this::post));
        on("forum.post_info", r -> {
            JsonObject p = st.find("posts", "posts_id", r.need("post_id"));
            if (p == null) throw err("帖子不存在或已删除");
            inc(p, "view_cnt", 1);
            JsonObject o = post(r, p);
            o.addProperty("content", s(p, "content"));
            o.add("recommend_posts", array(r, filter(st.all("posts"), x -> x != p && s(p, "forum_id").equals(s(x, "forum_id"))), this::post));
            return o;
        });
        on(new String[]{"forum.newpost", "forum.editpost"}, r -> {
            JsonObject me = r.me();
            String title = r.get("title"), content = r.need("content");
            JsonObject p;
            if ("forum.editpost".equals(r.get("action"))) {
                p = own(r, "posts", "posts_id", r.need("post_id"));
            } else {
                JsonObject f = st.find("forums", "forum_id", r.need("forum_id"));
                if (f == null) throw err("版块不存在");
                p = new JsonObject();
                p.addProperty("posts_id", st.newId());
                p.addProperty("forum_id", s(f, "forum_id"));
                p.addProperty("game_id", s(f, "game_id"));
                author(p, me, "name");
                p.addProperty("time", now());
                for (String k : new String[]{"like_cnt", "favorite_cnt", "view_cnt", "reward_cnt", "is_hot"}) p.addProperty(k, 0);
                st.list("posts").add(p);
                inc(f, "post_cnt_today", 1);
                progress(me, "post");
            }
            p.addProperty("title", title);
            p.addProperty("content", content);
            p.addProperty("type", num(r.get("type")));
            java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img[^>]+src=\"([^\"]+)\"").matcher(content);
            p.addProperty("image", img.find() ? img.group(1) : "");
            JsonArray a = new JsonArray();
            a.add(post(r, p));
            return a;
        });
        on("forum.post_del", r -> {
            JsonObject p = own(r, "posts", "posts_id", r.need("id"));
            st.remove("posts", p);
            for (JsonObject c : filter(st.all("comments"), c -> s(p, "posts_id").equals(s(c, "post_id")))) st.remove("comments", c);
            return null;
        });
        on("forum.postcomment_list", r -> {
            List<JsonObject> l = !r.get("comment_id").isEmpty()
                    ? filter(st.all("comments"), c -> r.get("comment_id").equals(s(c, "_parent_id")))
                    : filter(st.all("comments"), c -> r.get("post_id").equals(s(c, "post_id")) && s(c, "_parent_id") == null
                    && (r.get("user_id").isEmpty() || r.get("user_id").equals(s(c, "user_id"))));
            if ("desc".equals(r.get("order")) || "1".equals(r.get("order"))) Collections.reverse(l = new ArrayList<>(l));
            return page(r, l, this::postComment);
        });
        on("forum.postcomment", r -> {
            JsonObject me = r.me();
            JsonObject p = st.find("posts", "posts_id", r.need("post_id"));
            if (p == null) throw err("帖子不存在或已删除");
            String content = r.need("content");
            JsonObject parent = r.get("comment_id").isEmpty() ? null : st.find("comments", "comment_id", r.get("comment_id"));
            if (!r.get("comment_id").isEmpty() && parent == null) throw err("评论不存在");
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", st.newId());
            c.addProperty("post_id", s(p, "posts_id"));
            author(c, me, "name");
            c.addProperty("content", content);
            c.addProperty("image", r.get("images"));
            c.addProperty("time", now());
            c.addProperty("like_cnt", "0");
            if (parent != null) {
                JsonObject top = s(parent, "_parent_id") == null ? parent : st.find("comments", "comment_id", s(parent, "_parent_id"));
                c.addProperty("_parent_id", s(top, "comment_id"));
                JsonObject pu = new JsonObject();
                pu.addProperty("user_id", s(parent, "user_id"));
                pu.addProperty("name", s(parent, "name"));
                pu.addProperty("avatar", s(parent, "avatar"));
                c.add("parent_user_info", pu);
            } else {
                c.addProperty("rank", filter(st.all("comments"), x -> s(p, "posts_id").equals(s(x, "post_id")) && s(x, "_parent_id") == null).size() + 1);
            }
            st.list("comments").add(c);
            notifyOwner(r, s(parent == null ? p : parent, "user_id"), "8", parent == null ? "3" : "6", s(p, "posts_id"), content, text(parent == null ? p : parent));
            progress(me, "comment");
            JsonArray a = new JsonArray();
            a.add(postComment(r, c));
            return a;
        });
    }

    /** The time of a post's newest reply, or its own time when it has none (最新回复). */
    long lastReply(JsonObject p) {
        long t = i(p, "time");
        for (JsonObject c : st.all("comments")) if (s(p, "posts_id").equals(s(c, "post_id"))) t = Math.max(t, i(c, "time"));
        return t;
    }

    /** A forum's tabs: 1 官方 and 2 精华 by the post's tag ("2", "3", as ViewUtils.setTagLabel names them), 3 攻略 by type 1. */
    static boolean inTab(JsonObject p, String tab) {
        if ("1".equals(tab)) return "2".equals(s(p, "tags"));
        if ("2".equals(tab)) return "3".equals(s(p, "tags"));
        if ("3".equals(tab)) return "1".equals(s(p, "type"));
        return true;
    }

    // =========================================================================================

    private void registerMissionsAndShop() {
        on("mission.home", r -> {
            JsonObject o = out(st.data("mission_home"));
            for (String group : new String[]{"functions", "functions_new", "functions_day"}) {
                JsonArray l = new JsonArray();
                for (JsonElement e : st.data("mission_home").getAsJsonArray(group)) {
                    JsonObject m = out(e.getAsJsonObject());
                    if (r.me != null) {
                        int[] state = missionState(r.me, e.getAsJsonObject());
                        m.addProperty("mission_status", state[0]);
                        m.addProperty("mission_event_count_now", state[0] == 0 ? state[1] : i(m, "mission_event_count"));
                    }
                    l.add(m);
                }
                o.add(group, l);
            }
            if (r.me != null) {
                o.addProperty("user_name", s(r.me, "name"));
                o.addProperty("user_avatar", s(r.me, "avatar"));
                o.addProperty("user_gold", i(r.me, "user_gold"));
                o.addProperty("personal_title", s(r.me, "personal_title"));
                o.addProperty("personal_icon", s(r.me, "personal_icon"));
                o.addProperty("sign_days", signDays(r.me));
            }
            return o;
        });
        on("mission.get_reward", r -> {
            JsonObject me = r.me();
            JsonObject m = missionOf(r.need("mission_id"));
            if (m == null) throw err("任务不存在");
            int[] state = missionState(me, m);
            if (state[0] == 0) throw err("任务尚未完成");
            if (state[0] == 2) throw err("奖励已领取");
            state[0] = 2;
            gold(me, i(m, "_gold"), "完成任务：" + s(m, "mission_name"), s(m, "mission_id"));
            return missionReward(me, s(m, "mission_award"));
        });
        on("user.user_sign_in", r -> sign(r.me(), today(), 0));
        on("user.sign_in_patch", r -> {
            String date = r.need("date");
            long start = GatewayState.dayStart(date);
            if (start < 0 || start >= GatewayState.dayStart(today())) throw err("只能补签今天以前的日期");
            return sign(r.me(), date, i(st.data("mission_home"), "_patch_cost"));
        });
        on("user.get_sign_patch_cost", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("cost", i(st.data("mission_home"), "_patch_cost"));
            return o;
        });
        on("user.user_sign_list", r -> {
            String month = r.get("date").isEmpty() ? today().substring(0, 7) : r.get("date");
            JsonArray a = new JsonArray();
            for (String d : signs(r.me())) {
                if (!d.startsWith(month)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("sign_id", s(r.me, "user_id") + d.replace("-", ""));
                o.addProperty("sign_date", d);
                o.addProperty("day_date", String.valueOf(Integer.parseInt(d.substring(8))));
                o.addProperty("second", GatewayState.dayStart(d));
                a.add(o);
            }
            return a;
        });

        on("shop.index", r -> {
            JsonObject o = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonObject c : st.all("goods_cates")) {
                JsonObject g = out(c);
                g.add("goods", array(r, filter(st.all("goods"), x -> s(c, "group_id").equals(s(x, "group_id"))), this::goods));
                groups.add(g);
            }
            o.add("group", groups);
            o.addProperty("user_gold", r.me == null ? 0 : i(r.me, "user_gold"));
            o.add("banner", new JsonObject());
            o.add("logs", new JsonArray());
            return o;
        });
        on("goods.detail", r -> {
            JsonObject g = st.find("goods", "good_id", r.need("good_id"));
            if (g == null) throw err("商品不存在");
            return goods(r, g);
        });
        on("shop.rechange_goods", r -> {
            JsonObject me = r.me();
            JsonObject g = st.find("goods", "good_id", r.need("good_id"));
            if (g == null || !"1".equals(s(g, "status"))) throw err("商品不存在或已下架");
            if (i(g, "stock") <= 0) throw err("商品库存不足");
            int price = i(g, "promotion_price") > 0 ? i(g, "promotion_price") : i(g, "price");
            if (i(me, "user_gold") < price) throw err("金币不足");
            if (i(g, "convert_num") > 0 && takes(me, s(g, "good_id")).size() >= i(g, "convert_num")) throw err("已达到兑换上限");
            boolean actual = "1".equals(s(g, "_actual"));
            if (actual && (r.get("receive_name").isEmpty() || r.get("phone").isEmpty() || r.get("address").isEmpty())) {
                throw err("请填写收货人、手机号和地址"); // physical goods are sent there
            }
            gold(me, -price, "兑换：" + s(g, "title"), s(g, "good_id"));
            inc(g, "stock", -1);
            inc(g, "rechange_count", 1);
            JsonObject t = new JsonObject();
            t.addProperty("id", st.newId());
            t.addProperty("user_id", r.uid());
            t.addProperty("good_id", s(g, "good_id"));
            t.addProperty("good_name", s(g, "title"));
            JsonObject cate = st.find("goods_cates", "group_id", s(g, "group_id"));
            t.addProperty("group_name", cate == null ? "" : s(cate, "title"));
            t.addProperty("img", s(g, "img"));
            t.addProperty("content", s(g, "content"));
            t.addProperty("remark", "");
            t.addProperty("copy_popup_content", "1".equals(s(g, "is_common")) ? "" : "CODE" + st.newId());
            t.addProperty("add_time", GatewayState.day(now()));
            t.addProperty("is_common", s(g, "is_common"));
            t.addProperty("is_used", "0");
            t.addProperty("order_status", "1");
            t.addProperty("status", "1");
            t.addProperty("convert_end_time", i(g, "convert_end_time"));
            t.addProperty("actual", actual);
            if (actual) for (String k : new String[]{"receive_name", "phone", "qq", "address"}) t.addProperty(k, r.get(k));
            t.addProperty("_time", now());
            st.list("take_records").add(t);
            return null;
        });
        on("shop.rechangeList", r -> {
            JsonObject pl = page(r, newestFirst(filter(st.all("take_records"), t -> r.uid().equals(s(t, "user_id")) && r.me() != null), "_time"), null);
            pl.addProperty("user_gold", String.valueOf(i(r.me, "user_gold")));
            return pl;
        });
        on("shop.user_gold_detail", r -> {
            List<JsonObject> l = filter(st.all("coin_records"), t -> r.uid().equals(s(t, "user_id")) && r.me() != null);
            JsonObject pl = page(r, newestFirst(l, "_time"), null);
            pl.addProperty("user_gold", String.valueOf(i(r.me, "user_gold")));
            int earned = 0;
            for (JsonObject t : l) earned += Math.max(0, i(t, "settle"));
            pl.addProperty("total_price", String.valueOf(earned)); // coins earned in all
            return pl;
        });
    }

    JsonObject goods(Req r, JsonObject g) {
        JsonObject o = out(g);
        o.addProperty("is_rechange", r.me != null && !takes(r.me, s(g, "good_id")).isEmpty() ? 1 : 0);
        return o;
    }

    List<JsonObject> takes(JsonObject me, String goodId) {
        return filter(st.all("take_records"), t -> s(me, "user_id").equals(s(t, "user_id")) && goodId.equals(s(t, "good_id")));
    }

    /** Signs a day in (patch days cost coins), pays the day's award and counts the "sign" mission. */
    JsonObject sign(JsonObject me, String date, int cost) {
        if (signs(me).contains(date)) throw err(date.equals(today()) ? "今日已签到" : "该日期已签到");
        if (cost > 0) gold(me, -cost, "补签", date);
        if (!me.has("_signs")) me.add("_signs", new JsonArray());
        me.getAsJsonArray("_signs").add(date);
        int award = i(st.data("mission_home"), "sign_award");
        gold(me, award, "签到奖励", date);
        if (date.equals(today())) progress(me, "sign");
        return missionReward(me, String.valueOf(award));
    }
}
