/*
 * Stand-in for the app's gateway server, which can't be had: one HTTP server on 127.0.0.1 that
 * answers the app's `gateway/v1/` calls (signed `rp`/`v` by GET query, POST form or multipart, and
 * the unsigned system.upchunk, user.save_record and game.down_url calls), serves the download
 * file (with Range), the uploaded files and placeholder images. All the app's hosts are pointed
 * here by the system property kate4.server. The payload key is the system property
 * kate4.native.key, as the app's NativeLib stand-in reads it.
 *
 * Start: GatewayServer.start(0) (0 = any free port) or `main [port]`; baseUrl() gives
 * "http://127.0.0.1:PORT/"; stop() ends it.
 */
package com.kate4.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class GatewayServer {

    /** Success code: the app's download thread requires errorno 200 from game.down_url. */
    static final int OK = 200;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final GatewayState state;
    private final GatewayActions actions;

    private GatewayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new GatewayState(baseUrl);
        actions = new GatewayActions(state);
        http.createContext("/", this::route);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "gateway-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
    }

    /** Starts a server with fresh state from the seed file; port 0 picks any free port. */
    public static GatewayServer start(int port) throws IOException {
        GatewayServer s = new GatewayServer(port);
        s.http.start();
        return s;
    }

    /** "http://127.0.0.1:PORT/", the value for the system property kate4.server. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The in-memory data, for a test that needs to look at or preset it. */
    public GatewayState state() {
        return state;
    }

    /** The last SMS code issued to this phone number, or null. */
    public String lastCaptcha(String phone) {
        return state.captchas.get(phone);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        GatewayServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("gateway stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------

    private void route(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/gateway/v1")) {
                gateway(ex);
            } else if (path.startsWith("/download/")) {
                String id = path.substring("/download/".length()).replace(".apk", "");
                byte[] apk = state.apkFor(id);
                if (apk == null) send(ex, 404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
                else sendRange(ex, apk, "application/vnd.android.package-archive");
            } else if (path.startsWith("/files/")) {
                GatewayState.Stored f = state.files.get(path.substring("/files/".length()));
                if (f == null) send(ex, 404, "text/plain", new byte[0]);
                else sendRange(ex, f.bytes, f.type);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", GatewayState.PNG);
            } else if (path.equals("/codeless/config")) {
                // the codeless tracking config (seed "codeless"); its content goes as JSON text, as the SDK reads it
                JsonObject config = state.data("codeless").deepCopy();
                config.addProperty("content", GSON.toJson(config.get("content")));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(config).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8",
                        ("<html><body><p>" + path.substring(6) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** gateway/v1/: the signed `rp` payload, or one of the unsigned calls named by a plain `action`. */
    private void gateway(HttpExchange ex) throws IOException {
        Map<String, String> outer = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), outer);
        GatewayActions.Upload upload = null;
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] body = readAll(ex.getRequestBody());
            if (ctype != null && ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                upload = parseMultipart(body, ctype, outer);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), outer);
            }
        }
        JsonObject reply;
        String rp = outer.get("rp");
        if (rp == null && outer.get("action") == null) {
            // DateTimeUtil.syncNetworkTime only reads the Date header of this answer
            reply = result(false, 1, "缺少参数", null);
        } else if (rp == null) {
            String action = outer.get("action");
            reply = GatewayActions.UNSIGNED.contains(action)
                    ? call(action, outer, upload) : result(false, 1, "签名错误", null);
        } else {
            Map<String, String> params = unseal(rp.replace(' ', '+'));
            reply = params == null ? result(false, 1, "签名错误", null) : call(params.get("action"), params, upload);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject call(String action, Map<String, String> params, GatewayActions.Upload upload) {
        try {
            Object data = actions.handle(action, params, upload);
            return result(true, OK, "", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (GatewayActions.ApiError e) {
            return result(false, e.errorno, e.getMessage(), null);
        }
    }

    static JsonObject result(boolean status, int errorno, String errortext, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("errorno", errorno);
        o.addProperty("errortext", errortext);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    // --- the app's signing, undone: AES/CBC, zero IV, key bytes zero-padded to 16; md5 sign ---

    /** Decrypts `rp`, checks its sign, and returns its decoded parameters, or null when either fails. */
    static Map<String, String> unseal(String rp) {
        String plain;
        try {
            String k = System.getProperty("kate4.native.key");
            if (k == null) return null; // the app cannot encrypt without it either
            byte[] raw = k.getBytes();
            byte[] key = new byte[16];
            System.arraycopy(raw, 0, key, 0, Math.min(raw.length, 16));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
            plain = new String(c.doFinal(Base64.getDecoder().decode(rp)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
        int at = plain.lastIndexOf("&sign=");
        if (at < 0 || !md5(plain.substring(0, at)).equalsIgnoreCase(plain.substring(at + 6))) return null;
        Map<String, String> params = new HashMap<>();
        parseForm(plain.substring(0, at), params);
        return params;
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // --- request parsing ---

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** URL decoding that keeps a raw value as it is (user.save_record sends its values unencoded). */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static GatewayActions.Upload parseMultipart(byte[] body, String ctype, Map<String, String> fields) {
        int b = ctype.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = ctype.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        GatewayActions.Upload upload = null;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (filename != null) {
                upload = new GatewayActions.Upload();
                upload.field = name;
                upload.name = filename;
                upload.bytes = content;
                String type = null;
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
                }
                upload.type = type == null ? "application/octet-stream" : type;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return upload;
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // --- responses ---

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Serves bytes, honouring a single "Range: bytes=a-[b]" (206, or 416 past the end). */
    private static void sendRange(HttpExchange ex, byte[] all, String type) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, all);
            return;
        }
        String[] se = range.substring(6).split("-", -1);
        long from = se[0].isEmpty() ? Math.max(0, all.length - Long.parseLong(se[1])) : Long.parseLong(se[0]);
        long to = se[0].isEmpty() || se[1].isEmpty() ? all.length - 1 : Math.min(Long.parseLong(se[1]), all.length - 1);
        if (from >= all.length || from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + all.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        send(ex, 206, type, java.util.Arrays.copyOfRange(all, (int) from, (int) to + 1));
    }
}
