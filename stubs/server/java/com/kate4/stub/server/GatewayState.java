/*
 * Stand-in for the data behind the app's gateway server, which can't be had: every collection
 * lives in memory as Gson trees, seeded from gateway-seed.json on the class path ("{base}" in it
 * becomes the server's own base URL). Keys starting with "_" are kept server-side and never sent.
 * Per-user relations (likes, favourites, follows, reservations, claimed gifts, read marks, …) are
 * kept as "verb:type:id" strings per user id, each with the time it was made.
 */
package com.kate4.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GatewayState {

    /** A 1x1 grey PNG served for every placeholder image under img/. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    static final class Stored {
        final byte[] bytes;
        final String type;

        Stored(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    final String base;
    final JsonObject db;
    /** token → user_id */
    final Map<String, String> sessions = new HashMap<>();
    /** phone → last SMS code issued */
    final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** user_id → "verb:type:id" relations */
    final Map<String, Set<String>> rels = new HashMap<>();
    /** "user_id verb:type:id" → seconds when that relation was made (seeded ones have none) */
    final Map<String, Long> relTimes = new HashMap<>();
    /** uploaded files by name, served under files/ */
    final Map<String, Stored> files = new ConcurrentHashMap<>();
    /** file_md5 → chunks received so far (system.upchunk) */
    final Map<String, TreeMap<Integer, byte[]>> chunks = new HashMap<>();
    private int nextId = 20000;

    GatewayState(String base) {
        this.base = base;
        try (InputStream in = GatewayState.class.getResourceAsStream("/gateway-seed.json")) {
            if (in == null) throw new IllegalStateException("gateway-seed.json is not on the class path");
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
            db = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : list("relations")) {
            JsonObject o = e.getAsJsonObject();
            relSet(s(o, "user_id")).add(s(o, "rel"));
        }
    }

    // --- access for handlers and tests ---

    /** A seeded collection (games, users, posts, …), live: changes show in later answers. */
    public synchronized JsonArray list(String name) {
        JsonElement e = db.get(name);
        if (e == null) {
            e = new JsonArray();
            db.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A seeded single entry (config, update, ad_plan, entry_adv, wechat, mission_home, index_blocks), live. */
    public synchronized JsonObject data(String name) {
        return db.getAsJsonObject(name);
    }

    List<JsonObject> all(String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(coll)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String coll, String idField, String id) {
        if (id == null) return null;
        for (JsonElement e : list(coll)) {
            if (id.equals(s(e.getAsJsonObject(), idField))) return e.getAsJsonObject();
        }
        return null;
    }

    boolean remove(String coll, JsonObject o) {
        return list(coll).remove(o);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    JsonObject userByPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : find("users", "phone_mob", phone);
    }

    String login(JsonObject user) {
        String token = GatewayServer.md5(s(user, "user_id") + ":" + System.nanoTime() + ":" + newId());
        sessions.put(token, s(user, "user_id"));
        return token;
    }

    Set<String> relSet(String uid) {
        Set<String> set = rels.get(uid);
        if (set == null) rels.put(uid, set = new LinkedHashSet<>());
        return set;
    }

    boolean has(JsonObject me, String rel) {
        return me != null && relSet(s(me, "user_id")).contains(rel);
    }

    /** Sets or clears a relation; true when that changed something. */
    boolean set(JsonObject me, String rel, boolean on) {
        Set<String> set = relSet(s(me, "user_id"));
        if (!(on ? set.add(rel) : set.remove(rel))) return false;
        if (on) relTimes.put(s(me, "user_id") + " " + rel, now());
        return true;
    }

    /** When the user made the relation, in seconds; 0 for a seeded one. */
    long since(String uid, String rel) {
        Long t = relTimes.get(uid + " " + rel);
        return t == null ? 0 : t;
    }

    /** Every id that has the relation "verb:type:" from this user, newest first. */
    List<String> related(JsonObject me, String prefix) {
        List<String> ids = new ArrayList<>();
        if (me == null) return ids;
        for (String r : relSet(s(me, "user_id"))) if (r.startsWith(prefix)) ids.add(0, r.substring(prefix.length()));
        return ids;
    }

    /** Stores an uploaded file and returns its URL under files/. */
    String store(byte[] bytes, String fileName, String type) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = newId() + ext;
        files.put(name, new Stored(bytes, type == null ? "application/octet-stream" : type));
        return base + "files/" + name;
    }

    /**
     * The bytes served as a game's (or, for "app", the app update's) package: small and fixed per id. A standalone
     * game (game_type 3 obb, 4 data) comes as a zip that holds its "<package_name>.apk", as the app unpacks it.
     */
    byte[] apkFor(String id) {
        JsonObject g = find("games", "game_id", id);
        if (!"app".equals(id) && g == null) return null;
        byte[] b = new byte[48 * 1024 + Math.abs(id.hashCode() % 1024)];
        b[0] = 'P';
        b[1] = 'K';
        for (int i = 2; i < b.length; i++) b[i] = (byte) (i * 31 + id.hashCode());
        if (g == null || (i(g, "game_type") != 3 && i(g, "game_type") != 4)) return b;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            ZipEntry apk = new ZipEntry(s(g, "package_name") + ".apk");
            apk.setTime(0); // the same bytes on every request, so a download can resume
            out.putNextEntry(apk);
            out.write(b);
            out.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zip.toByteArray();
    }

    // --- small JSON helpers ---

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try {
            String v = s(o, k);
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds to a counter, keeping it a number. */
    static void inc(JsonObject o, String k, int by) {
        o.addProperty(k, Math.max(0, i(o, k) + by));
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000L));
    }

    static String today() {
        return day(now());
    }

    /** The start of a "yyyy-MM-dd" day in seconds, in this JVM's time zone. */
    static long dayStart(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return c.getTimeInMillis() / 1000L;
        } catch (Exception e) {
            return -1;
        }
    }

    static JsonArray ids(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
