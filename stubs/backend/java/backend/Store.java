/*
 * The backend stand-in's store: JSON collections held in memory, seeded from stubs/backend/data.json.
 * Records are kept in the field names the app's models read, so lists hand out copies of them.
 * Tests may read it (smsCode, user, list...) and are the only place a payment may be marked paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    final JsonObject db;
    private final SecureRandom random = new SecureRandom();
    /** SMS codes the stand-in "sent", by phone (and purpose) — readable by tests */
    final Map<String, String> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /** picture captcha codes by username */
    final Map<String, String> captcha = new HashMap<>();
    /** pay orders by pay number; "paid" is set only by tests (markPaid) or by wallet/balance pay */
    final Map<String, JsonObject> pays = new HashMap<>();
    /** uploaded files' bytes by their path (as a request's path reads it), served there in place of the grey picture */
    final Map<String, byte[]> uploads = new HashMap<>();

    Store(JsonObject db) {
        this.db = db;
    }

    static Store seeded() {
        File f = dataFile();
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            // a seed date written {today+N} is N days after the stand-in's start, so what the seed holds open stays open on any day
            Matcher m = Pattern.compile("\\{today\\+(\\d+)}").matcher(text);
            StringBuffer seed = new StringBuffer();
            while (m.find())
                m.appendReplacement(seed, new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + Long.parseLong(m.group(1)) * 86400000L)));
            m.appendTail(seed);
            // a flash-sale session's time written {start} is the stand-in's start's whole hour, {half} halfway from the start to midnight, on its
            // whole hour, else minute or second, that is still to come ({start.hour}, {half.hour} their hours): whenever the stand-in starts,
            // one session runs and one is still to come today (started at 13:29, 13:00 and 18:00; at 23:50, 23:00 and 23:55)
            LocalTime now = LocalTime.now(), half = now.plusNanos(Duration.between(now, LocalTime.MAX).toNanos() / 2);
            for (ChronoUnit u : new ChronoUnit[]{ChronoUnit.HOURS, ChronoUnit.MINUTES, ChronoUnit.SECONDS})
                if (half.truncatedTo(u).isAfter(now)) {
                    half = half.truncatedTo(u);
                    break;
                }
            text = seed.toString().replace("{start.hour}", String.valueOf(now.getHour())).replace("{half.hour}", String.valueOf(half.getHour()))
                    .replace("{start}", now.truncatedTo(ChronoUnit.HOURS).toString()).replace("{half}", half.toString());
            return new Store(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: can't read " + f, e);
        }
    }

    private static File dataFile() {
        String prop = System.getProperty("backend.data");
        if (prop != null) return new File(prop);
        File f = new File("stubs/backend/data.json");
        if (f.exists()) return f;
        try {
            File dir = new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                File c = new File(dir, "stubs/backend/data.json");
                if (c.exists()) return c;
            }
        } catch (Exception ignored) {
            // fall through to the relative path
        }
        return f;
    }

    // ------------------------------------------------------------------ for tests

    /** The last SMS code "sent" to a phone (or to "purpose:phone", purposes login, forgot, paypwd). */
    public synchronized String smsCode(String phone) {
        return sms.containsKey(phone) ? sms.get(phone) : lastSms.get(phone);
    }

    /** Pay numbers of a user's payments that are still unpaid (for tests that then call markPaid). */
    public synchronized List<String> unpaid(String username) {
        List<String> out = new ArrayList<>();
        for (JsonObject p : pays.values())
            if (username.equals(str(p, "username")) && !p.get("paid").getAsBoolean()) out.add(str(p, "pay_number"));
        return out;
    }

    /** The picture captcha shown for a username. */
    public synchronized String captchaCode(String username) {
        return captcha.get(username);
    }

    /** The seeded or current check code of a user (for tests that call as a logged-in user). */
    public synchronized String checkCode(String username) {
        JsonObject u = userByName(username);
        return u == null ? null : str(u, "check_code");
    }

    /** A copy of a user's record. */
    public synchronized JsonObject user(String username) {
        JsonObject u = userByName(username);
        return u == null ? null : u.deepCopy();
    }

    /** A copy of a collection. */
    public synchronized JsonArray list(String name) {
        return arr(name).deepCopy();
    }

    /** Test-only: marks a pending payment as paid and settles what it pays for. */
    public synchronized boolean markPaid(String payNumber) {
        JsonObject pay = pays.get(payNumber);
        if (pay == null) return false;
        settle(pay);
        return true;
    }

    /** keeps the request's first uploaded file at path and answers path */
    String keepUpload(String path, Backend.Req q) {
        uploads.put(Backend.Req.norm(path), q.fileBytes.get(0));
        return path;
    }

    // ------------------------------------------------------------------ users and login

    JsonObject userByName(String name) {
        if (name == null || name.isEmpty()) return null;
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (name.equals(str(u, "username")) || name.equals(str(u, "user_id"))) return u;
        }
        return null;
    }

    /** The user a request speaks for (username, buyerId or userId), or null. */
    JsonObject user(Backend.Req q) {
        return userByName(q.any("username", "buyerId", "userName", "userId", "user_id", "buyer_id"));
    }

    JsonObject needUser(Backend.Req q) {
        JsonObject u = user(q);
        if (u == null) throw new Backend.Fail("1", "请先登录");
        return u;
    }

    /** Where the app sends its login (username + check_code, and sign over timestamp) it must match. */
    void checkAuth(Backend.Req q) {
        if (!q.has("check_code")) return;
        String name = q.any("username", "buyerId");
        if (name.isEmpty()) return;
        JsonObject u = userByName(name);
        String code = q.s("check_code");
        if (u == null || !code.equals(str(u, "check_code")))
            throw new Backend.Fail("999", "您的账号已在其他设备登录");
        if (q.has("sign") && q.has("timestamp")) {
            String want = md5(code + name + q.s("timestamp"));
            if (!want.equalsIgnoreCase(q.s("sign"))) throw new Backend.Fail("999", "CHECK_LOGIN_SIGN_ERROR");
        }
    }

    String newCheckCode(JsonObject u) {
        String code = md5(str(u, "username") + System.nanoTime() + random.nextLong());
        u.addProperty("check_code", code);
        return code;
    }

    String sendSms(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(key, code);
        lastSms.put(key.substring(key.indexOf(':') + 1), code);
        return code;
    }

    /** Checks and uses up an SMS code. */
    boolean takeSms(String key, String code) {
        String want = sms.get(key);
        if (want == null || code == null || !want.equals(code.trim())) return false;
        sms.remove(key);
        return true;
    }

    String newCaptcha(String username) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        captcha.put(username, b.toString());
        return b.toString();
    }

    // ------------------------------------------------------------------ payments

    /** A pending payment of an amount for something; settled by wallet pay or by tests. */
    JsonObject newPay(JsonObject user, String kind, String ref, BigDecimal amount) {
        JsonObject p = new JsonObject();
        String no = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId("pay");
        p.addProperty("pay_number", no);
        p.addProperty("username", str(user, "username"));
        p.addProperty("kind", kind);
        p.addProperty("ref", ref);
        p.addProperty("amount", money(amount));
        p.addProperty("paid", false);
        pays.put(no, p);
        return p;
    }

    /** Runs what a payment pays for, once. */
    void settle(JsonObject pay) {
        if (pay.get("paid").getAsBoolean()) return;
        pay.addProperty("paid", true);
        for (Runnable r : onPaid.getOrDefault(str(pay, "kind"), new ArrayList<>())) {
            current = pay;
            r.run();
        }
        current = null;
    }

    /** The payment being settled, for the onPaid hooks. */
    JsonObject current;
    final Map<String, List<Runnable>> onPaid = new HashMap<>();

    void whenPaid(String kind, Runnable r) {
        onPaid.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
    }

    // ------------------------------------------------------------------ collections

    JsonArray arr(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!db.has(name) || !db.get(name).isJsonObject()) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(name)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> mine(String name, JsonObject user) {
        String me = str(user, "username");
        return where(name, o -> me.equals(str(o, "owner")));
    }

    JsonObject find(String name, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : arr(name)) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, field))) return o;
        }
        return null;
    }

    JsonObject need(String name, String field, String value, String msg) {
        JsonObject o = find(name, field, value);
        if (o == null) throw new Backend.Fail("1", msg);
        return o;
    }

    boolean remove(String name, JsonObject o) {
        JsonArray a = arr(name);
        for (int i = 0; i < a.size(); i++)
            if (a.get(i) == o) {
                a.remove(i);
                return true;
            }
        return false;
    }

    String nextId(String seq) {
        JsonObject s = obj("seq");
        long n = s.has(seq) ? s.get(seq).getAsLong() + 1 : 1000;
        s.addProperty(seq, n);
        return String.valueOf(n);
    }

    // ------------------------------------------------------------------ value helpers

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BigDecimal dec(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static BigDecimal dec(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : h) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A page of items: 1-based page number. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonArray copies(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o.deepCopy());
        return a;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }
}
