/*
 * Stand-in for the app's shop backend, which can't be had. It is NOT the real service: a small
 * HTTP server for tests and local runs, on 127.0.0.1 only, answering on three ports
 *   18080  PHP: the legacy form/query API and the RPC "POST /" whose JSON body names "Module.action"
 *   18081  the Java JSON services
 *   18082  the LianLian bank-card gateway
 * with a store kept in memory, seeded from stubs/backend/data.json. Every answer is computed from the
 * request and the store; what a call writes changes the store. Payments through Alipay, WeChat or a
 * card, and opening/renewing/upgrading the cloud shop or the warehouse service, stay unpaid here: only
 * test code may mark a payment as paid (Store.markPaid).
 *
 * Tests: Backend b = Backend.start(); ... Backend.stop();  (start hands back the running one; stop and
 * start again for a fresh store). Seeded shop owner 13800138000 / password abc123456, check code
 * "seed-1001", pay password 135790; b.store.smsCode(phone) is the last SMS code "sent",
 * b.store.captchaCode(username) the picture captcha, b.store.unpaid(username) the pending pay numbers.
 * -Dbackend.log=true prints each request; -Dbackend.data=FILE seeds from another file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {
    public static final int PHP_PORT = 18080, JAVA_PORT = 18081, LIANLIAN_PORT = 18082;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static Backend running;

    public final Store store;
    final Routes routes = new Routes();
    private final List<HttpServer> servers = new ArrayList<>();

    Backend(Store store) {
        this.store = store;
        new Account(store).register(routes);
        new Shopping(store).register(routes);
        new Promotions(store).register(routes);
        new Wallet(store).register(routes);
        new Profile(store).register(routes);
        new CloudShop(store).register(routes);
        new Customers(store).register(routes);
        new Warehouse(store).register(routes);
    }

    /** Starts the stand-in (once; a second call hands back the running one) with a fresh store. */
    public static synchronized Backend start() {
        if (running == null) {
            Backend b = new Backend(Store.seeded());
            try {
                for (int port : new int[]{PHP_PORT, JAVA_PORT, LIANLIAN_PORT}) {
                    HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                    s.createContext("/", b::serve);
                    s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                        Thread t = new Thread(r, "backend-stand-in");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                    b.servers.add(s);
                }
            } catch (IOException e) {
                b.close();
                throw new IllegalStateException("backend stand-in: can't listen", e);
            }
            running = b;
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    private void close() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in on 127.0.0.1:" + PHP_PORT + "/" + JAVA_PORT + "/" + LIANLIAN_PORT);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ request handling

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Req q = Req.read(ex);
            if (Boolean.getBoolean("backend.log"))
                System.out.println("backend stand-in: " + q.verb + " /" + q.path + (q.has("method") ? " " + q.s("method") : ""));
            Object r;
            synchronized (store) {
                r = dispatch(q);
            }
            if (r instanceof Raw) {
                out = ((Raw) r).body;
                type = ((Raw) r).type;
                code = ((Raw) r).code;
            } else {
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = GSON.toJson(envelope("1", "服务器错误: " + e, null)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Object dispatch(Req q) {
        Routes.Route route;
        if (q.path.isEmpty() && q.has("method")) {
            route = routes.rpc.get(q.s("method"));
            if (route == null) return notFound();
        } else {
            route = routes.find(q.verb, q.path);
            if (route == null) {
                if (q.verb.equals("GET") && store.uploads.containsKey(q.path)) return new Raw(200, "image/png", store.uploads.get(q.path));
                if (q.verb.equals("GET") && Images.isImagePath(q.path)) return Images.tiny();
                if (q.verb.equals("GET") && q.path.startsWith("h5/"))
                    return new Raw(200, "text/html; charset=utf-8", ("<html><body>" + q.path + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return notFound();
            }
        }
        try {
            if (route.auth) store.checkAuth(q);
            Object result = route.handler.handle(q);
            if (result instanceof Raw) return result;
            if (result instanceof Ok) return envelope("0", ((Ok) result).msg, ((Ok) result).result);
            return envelope("0", "success", result);
        } catch (Fail f) {
            return envelope(f.status, f.getMessage(), f.result);
        }
    }

    /** what a server answers a call it doesn't know (a path or an RPC method): 404, which the app reports as a failed request */
    static Raw notFound() {
        return new Raw(404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject envelope(String status, String msg, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("result", result == null ? com.google.gson.JsonNull.INSTANCE
                : result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        return o;
    }

    // ------------------------------------------------------------------ small types

    interface Handler {
        Object handle(Req q);
    }

    /** A success with its own message. */
    static final class Ok {
        final String msg;
        final Object result;

        Ok(String msg, Object result) {
            this.msg = msg;
            this.result = result;
        }
    }

    /** An error answer: status (not "0") and the message the app shows. */
    static final class Fail extends RuntimeException {
        final String status;
        final Object result;

        Fail(String status, String msg) {
            this(status, msg, null);
        }

        Fail(String status, String msg, Object result) {
            super(msg);
            this.status = status;
            this.result = result;
        }
    }

    /** A body the app parses itself (ResponseBody endpoints) or an image. */
    static final class Raw {
        final byte[] body;
        final String type;
        final int code;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Raw json(Object o) {
            return new Raw(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The route table: legacy/Java/LianLian paths by (verb,) lower-cased path, and RPC method names. */
    static final class Routes {
        static final class Route {
            final Handler handler;
            final boolean auth;

            Route(Handler h, boolean auth) {
                this.handler = h;
                this.auth = auth;
            }
        }

        final Map<String, Route> paths = new HashMap<>();
        final Map<String, Route> rpc = new HashMap<>();

        /** key: "path" or "VERB path" (paths as the interfaces write them). */
        void on(String key, Handler h) {
            put(key, h, true);
        }

        /** A route that carries no login (login, SMS codes, password reset). */
        void open(String key, Handler h) {
            put(key, h, false);
        }

        private void put(String key, Handler h, boolean auth) {
            String verb = "";
            int sp = key.indexOf(' ');
            if (sp > 0 && key.substring(0, sp).matches("GET|POST")) {
                verb = key.substring(0, sp) + " ";
                key = key.substring(sp + 1);
            }
            paths.put(verb + Req.norm(key), new Route(h, auth));
        }

        void rpc(String method, Handler h) {
            rpc.put(method, new Route(h, true));
        }

        Route find(String verb, String path) {
            Route r = paths.get(verb + " " + path);
            return r != null ? r : paths.get(path);
        }
    }

    /** One request, its parameters merged from the query, a form, multipart text parts and a JSON body. */
    static final class Req {
        final String verb, path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        /** the JSON body (or the JSON in a "data" part), with a "param" JSON text parsed in; never null */
        JsonObject json = new JsonObject();
        /** the whole JSON body when it is an array (else null) */
        com.google.gson.JsonArray array;
        /** names of uploaded files */
        final List<String> files = new ArrayList<>();
        /** their bytes, in the same order */
        final List<byte[]> fileBytes = new ArrayList<>();

        Req(String verb, String path) {
            this.verb = verb;
            this.path = path;
        }

        static String norm(String path) {
            String s = path.trim();
            while (s.startsWith("/")) s = s.substring(1);
            while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
            return s.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
        }

        static Req read(HttpExchange ex) throws IOException {
            String raw = ex.getRequestURI().getRawPath();
            Req q = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), norm(decode(raw)));
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
                if (!h.getValue().isEmpty()) q.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
            q.form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String ct = q.headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
            String text = new String(body, StandardCharsets.UTF_8);
            if (ct.startsWith("multipart/")) {
                q.multipart(body, q.headers.get("content-type"));
            } else if (ct.startsWith("application/x-www-form-urlencoded") && !text.trim().startsWith("{")) {
                q.form(text);
            } else if (!text.trim().isEmpty()) {
                q.jsonBody(text);
            }
            String ut = q.headers.get("usertoken");
            if (ut != null) {
                try {
                    JsonObject t = JsonParser.parseString(ut).getAsJsonObject();
                    for (String k : new String[]{"username", "check_code", "sign", "timestamp"})
                        if (t.has(k) && !q.has(k)) q.p.put(k, t.get(k).getAsString());
                } catch (RuntimeException ignored) {
                    // not JSON: no login carried in the header
                }
            }
            return q;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int eq = kv.indexOf('=');
                String k = decode(eq < 0 ? kv : kv.substring(0, eq));
                String v = eq < 0 ? "" : decode(kv.substring(eq + 1));
                if (!k.isEmpty()) p.put(k, v);
            }
        }

        private void jsonBody(String text) {
            JsonElement e;
            try {
                e = JsonParser.parseString(text);
            } catch (RuntimeException notJson) {
                form(text);
                return;
            }
            if (e.isJsonArray()) array = e.getAsJsonArray();
            if (!e.isJsonObject()) return;
            JsonObject o = e.getAsJsonObject();
            if (o.has("param") && o.get("param").isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : o.getAsJsonObject("param").entrySet())
                    if (!o.has(en.getKey())) o.add(en.getKey(), en.getValue());
            } else if (o.has("param") && o.get("param").isJsonPrimitive()) {
                try {
                    JsonElement inner = JsonParser.parseString(o.get("param").getAsString());
                    if (inner.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> en : inner.getAsJsonObject().entrySet())
                            if (!o.has(en.getKey())) o.add(en.getKey(), en.getValue());
                    }
                } catch (RuntimeException ignored) {
                    // a plain string param
                }
            }
            if (o.has("data") && o.get("data").isJsonObject()) {
                for (Map.Entry<String, JsonElement> en : o.getAsJsonObject("data").entrySet())
                    if (!o.has(en.getKey())) o.add(en.getKey(), en.getValue());
            }
            json = o;
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonNull()) continue;
                p.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }

        private void multipart(byte[] body, String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) { // no parts: the JSON text some Apis send under a multipart type
                jsonBody(new String(body, StandardCharsets.UTF_8));
                return;
            }
            String boundary = ct.substring(bi + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int he = part.indexOf("\r\n\r\n");
                if (he < 0) continue;
                String head = part.substring(0, he);
                String content = part.substring(he + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher nm = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                String name = nm.find() ? nm.group(1) : "";
                if (head.contains("filename=")) {
                    java.util.regex.Matcher fm = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                    files.add(fm.find() ? fm.group(1) : name);
                    fileBytes.add(content.getBytes(StandardCharsets.ISO_8859_1));
                    continue;
                }
                String v = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if (name.equals("data") && v.trim().startsWith("{")) jsonBody(v);
                else p.put(name, v);
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            return bo.toByteArray();
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        boolean has(String k) {
            String v = p.get(k);
            return v != null && !v.isEmpty();
        }

        String s(String k) {
            return p.get(k);
        }

        /** the first non-empty of the keys, or "" */
        String any(String... keys) {
            for (String k : keys) if (has(k)) return p.get(k);
            return "";
        }

        int i(String k, int def) {
            try {
                return has(k) ? (int) Double.parseDouble(p.get(k).trim()) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** page number, 1-based, from page / pageNo / pageNum / currentPage */
        int page() {
            for (String k : new String[]{"page", "pageNo", "pageNum", "currentPage", "p"})
                if (has(k)) return Math.max(1, i(k, 1));
            return 1;
        }

        int pageSize(int def) {
            for (String k : new String[]{"pagesize", "pageSize", "page_size", "rows", "size", "limit"})
                if (has(k)) return Math.max(1, i(k, def));
            return def;
        }
    }
}
