// Stand-in server for the app's backend (not part of the app): in-memory state seeded from data.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

/** Server state: catalogue, members, orders, payments, discounts. Callers hold the lock (the Store itself). */
final class Store {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long WAIT_PAY_SECONDS = 900; // 锁座后的付款时限
    static final long CODE_SECONDS = 600;     // 短信验证码有效期

    final JsonObject seed;
    final Map<String, JsonObject> cinemas = new LinkedHashMap<>(), halls = new HashMap<>(), films = new LinkedHashMap<>(),
            plans = new LinkedHashMap<>(), members = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            payments = new HashMap<>(), redTpl = new HashMap<>(), userReds = new LinkedHashMap<>(),
            vouchers = new HashMap<>(), batches = new HashMap<>(), cards = new LinkedHashMap<>(),
            couponOrders = new HashMap<>(), hipiao = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, expiry millis}
    final List<JsonObject> records = new ArrayList<>(), feedbacks = new ArrayList<>();
    final Random rnd = new Random();
    long seq = 10000;

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("cinemas")) {
            JsonObject c = e.getAsJsonObject();
            cinemas.put(s(c, "id"), c);
            for (JsonElement h : c.getAsJsonArray("halls")) {
                JsonObject ho = h.getAsJsonObject();
                ho.addProperty("cinemaId", s(c, "id"));
                halls.put(s(ho, "id"), ho);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("films")) {
            JsonObject f = e.getAsJsonObject();
            f.addProperty("fshowtime", day(f.get("showDay").getAsInt()));
            films.put(s(f, "id"), f);
        }
        int n = 5000;
        for (JsonElement e : seed.getAsJsonArray("plans")) {
            JsonObject t = e.getAsJsonObject();
            for (JsonElement d : t.getAsJsonArray("days")) {
                for (JsonElement tm : t.getAsJsonArray("times")) {
                    LocalDateTime start = LocalDate.now().plusDays(d.getAsInt()).atTime(java.time.LocalTime.parse(tm.getAsString()));
                    JsonObject p = o("planId", "" + (++n), "cinemaId", s(t, "cinemaId"), "filmId", s(t, "filmId"),
                            "hallId", s(t, "hallId"), "hallName", s(halls.get(s(t, "hallId")), "name"),
                            "date", start.toLocalDate().toString(), "playtime", tm.getAsString(),
                            "endtime", start.plusMinutes(t.get("minutes").getAsInt()).toLocalTime().toString(),
                            "start", start.format(DT), "sprice", s(t, "price"), "typeName", s(t, "typeName"),
                            "filmLanguage", s(t, "language"));
                    p.addProperty("dayOffset", d.getAsInt());
                    plans.put("" + n, p);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("redpackages")) {
            JsonObject r = e.getAsJsonObject();
            redTpl.put(s(r, "id"), r);
        }
        for (JsonElement e : seed.getAsJsonArray("vouchers")) vouchers.put(s(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("couponBatches")) batches.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("couponCards")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("used", false);
            if (!c.has("memberId")) c.addProperty("memberId", "");
            cards.put(s(c, "cardId"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("hipiaoAccounts")) hipiao.put(s(e.getAsJsonObject(), "username"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("password", md5(s(m, "password")));
            m.addProperty("payPassword", s(m, "payPassword").isEmpty() ? "" : md5(s(m, "payPassword")));
            for (String k : new String[]{"openAppId", "smallPic", "hipiao", "updatecode"}) if (!m.has(k)) m.addProperty(k, "");
            m.addProperty("refundsLeft", 3);
            for (JsonElement r : m.getAsJsonArray("reds")) giveRed(s(m, "id"), r.getAsString());
            members.put(s(m, "id"), m);
        }
        for (JsonElement e : seed.getAsJsonArray("couponOrders")) {
            JsonObject c = e.getAsJsonObject();
            newCouponOrder(s(c, "id"), s(c, "memberId"), s(c, "batchId"), c.get("count").getAsInt());
        }
    }

    // ---- small JSON helpers ----
    /** JsonObject from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            String k = (String) kv[i];
            if (v instanceof JsonElement) j.add(k, (JsonElement) v);
            else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
            else if (v instanceof Number) j.addProperty(k, (Number) v);
            else j.addProperty(k, v.toString());
        }
        return j;
    }

    static JsonObject ok(Object... kv) {
        JsonObject j = o(kv);
        if (!j.has("status")) j.addProperty("status", "ok");
        return j;
    }

    static JsonObject fail(String meg) {
        return o("status", "0", "meg", meg);
    }

    static JsonArray arr(Collection<? extends JsonElement> c) {
        JsonArray a = new JsonArray();
        for (JsonElement e : c) a.add(e);
        return a;
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v + 1e-9);
    }

    static String md5(String v) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, b));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String now() {
        return LocalDateTime.now().format(DT);
    }

    String next() {
        return "" + (++seq);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    // ---- members ----
    JsonObject member(String id) {
        return id == null ? null : members.get(id);
    }

    JsonObject memberByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (JsonObject m : members.values()) if (mobile.equals(s(m, "mobile"))) return m;
        return null;
    }

    /** The login password (kept as MD5) is this plain one. */
    static boolean passwordIs(JsonObject m, String plain) {
        return s(m, "password").equalsIgnoreCase(md5(plain));
    }

    /** The member's paid (and refunded) ticket orders. */
    List<JsonObject> paidOrders(String memberId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders.values())
            if (memberId != null && memberId.equals(s(o, "memberId")) && (s(o, "state").equals("paid") || s(o, "state").equals("refunded"))) l.add(o);
        return l;
    }

    JsonObject newMember(String mobile, String passwordHash, String nickName) {
        String id = next();
        JsonObject m = o("id", id, "mobile", mobile, "password", passwordHash, "nickName", nickName, "birthday", "",
                "integral", "0", "balance", "0.00", "payPassword", "", "fullName", "", "address", "", "openAppId", "",
                "smallPic", "", "hipiao", "", "updatecode", "");
        m.add("cards", new JsonArray());
        m.addProperty("refundsLeft", 3);
        members.put(id, m);
        return m;
    }

    /** Moves the balance and keeps a money record (money is signed: income positive). */
    void changeBalance(JsonObject m, double signed, String recordType, String typeName) {
        double before = d(s(m, "balance"));
        m.addProperty("balance", money(before + signed));
        records.add(0, o("memberId", s(m, "id"), "recordTime", now(), "recordType", recordType, "recordTypeName", typeName,
                "money", money(signed), "moneyType", signed < 0 ? "1" : "2", "vcBalance", money(before)));
    }

    // ---- cities ----
    /** {id, name, initial} of a city. */
    String[] city(String id) {
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("citys").entrySet())
            for (JsonElement c : e.getValue().getAsJsonArray())
                if (s(c.getAsJsonObject(), "id").equals(id)) return new String[]{id, s(c.getAsJsonObject(), "cityName"), e.getKey()};
        return new String[]{id, "", ""};
    }

    /** City id from a name such as 北京 or 北京市 (null when none). */
    String cityIdByName(String name) {
        if (name == null) return null;
        for (Map.Entry<String, JsonElement> l : seed.getAsJsonObject("citys").entrySet())
            for (JsonElement c : l.getValue().getAsJsonArray())
                if (name.contains(s(c.getAsJsonObject(), "cityName"))) return s(c.getAsJsonObject(), "id");
        return null;
    }

    // ---- SMS codes ----
    String sendCode(String mobile) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        long expiry = System.currentTimeMillis() + CODE_SECONDS * 1000;
        codes.put(mobile, new String[]{code, "" + expiry});
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        return code;
    }

    long codeExpiry(String mobile) {
        return Long.parseLong(codes.get(mobile)[1]);
    }

    boolean checkCode(String mobile, String code) {
        String[] c = mobile == null ? null : codes.get(mobile);
        return c != null && c[0].equals(code) && System.currentTimeMillis() < Long.parseLong(c[1]);
    }

    // ---- red packets and coupon cards ----
    JsonObject giveRed(String memberId, String tplId) {
        String id = "R" + next();
        JsonObject r = o("id", id, "memberId", memberId, "tplId", tplId, "fetchTime", now(), "used", false);
        userReds.put(id, r);
        return r;
    }

    boolean redValid(JsonObject r) {
        JsonObject t = redTpl.get(s(r, "tplId"));
        String today = day(0);
        return !r.get("used").getAsBoolean() && today.compareTo(day(t.get("startDay").getAsInt())) >= 0
                && today.compareTo(day(t.get("endDay").getAsInt())) <= 0;
    }

    boolean redFits(JsonObject r, String cinemaId, String filmId) {
        JsonObject t = redTpl.get(s(r, "tplId"));
        return (s(t, "isUniversal").equals("1") || cinemaId == null || strings(t, "cinemas").contains(cinemaId))
                && (s(t, "isUniversalFilm").equals("1") || filmId == null || strings(t, "films").contains(filmId));
    }

    boolean cardValid(JsonObject c) {
        JsonObject b = batches.get(s(c, "batchId"));
        return !c.get("used").getAsBoolean() && day(0).compareTo(day(b.get("endDay").getAsInt())) <= 0;
    }

    boolean cardFits(JsonObject c, String cinemaId, String filmId) {
        JsonObject b = batches.get(s(c, "batchId"));
        return (s(b, "cinemaScope").equals("1") || cinemaId == null || strings(b, "cinemas").contains(cinemaId))
                && (s(b, "filmScope").equals("1") || filmId == null || strings(b, "films").contains(filmId));
    }

    JsonObject newCouponOrder(String id, String memberId, String batchId, int count) {
        JsonObject b = batches.get(batchId);
        JsonObject c = o("id", id, "memberId", memberId, "batchId", batchId, "count", "" + count,
                "tradePrice", money(d(s(b, "salePrice")) * count), "createTime", now(), "state", "unpaid");
        c.addProperty("expiry", System.currentTimeMillis() + WAIT_PAY_SECONDS * 1000);
        couponOrders.put(id, c);
        return c;
    }

    // ---- orders and seats ----
    /** Unpaid ticket and coupon orders past their time limit are closed and their seats freed. */
    void expire() {
        long t = System.currentTimeMillis();
        for (JsonObject o : orders.values())
            if (s(o, "state").equals("unpaid") && o.get("expiry").getAsLong() < t) o.addProperty("state", "timeout");
        for (JsonObject o : couponOrders.values())
            if (s(o, "state").equals("unpaid") && o.get("expiry").getAsLong() < t) o.addProperty("state", "timeout");
    }

    Set<String> takenSeats(String planId) {
        Set<String> taken = new HashSet<>();
        for (JsonObject o : orders.values()) {
            String st = s(o, "state");
            if (s(o, "planId").equals(planId) && (st.equals("unpaid") || st.equals("paid"))) taken.addAll(strings(o, "seats"));
        }
        return taken;
    }

    /** Seat map of a hall: rows x cols with one aisle column after seat "aisle" (x starts at 0, y at 1). */
    List<JsonObject> seats(String hallId) {
        JsonObject h = halls.get(hallId);
        List<JsonObject> l = new ArrayList<>();
        int aisle = h.get("aisle").getAsInt();
        for (int y = 1; y <= h.get("rows").getAsInt(); y++)
            for (int c = 1; c <= h.get("cols").getAsInt(); c++) {
                String id = hallId + "-" + y + "-" + c;
                l.add(o("id", id, "cinemaSeatId", id, "linenum", "" + y, "colnum", "" + c,
                        "xpoint", "" + (c - 1 + (c > aisle ? 1 : 0)), "ypoint", "" + y));
            }
        return l;
    }

    JsonObject unpaidOrderOf(String memberId, String mobile) {
        expire();
        for (JsonObject o : orders.values()) {
            if (!s(o, "state").equals("unpaid")) continue;
            if (memberId != null ? memberId.equals(s(o, "memberId")) : mobile != null && s(o, "memberId").isEmpty() && mobile.equals(s(o, "mobile")))
                return o;
        }
        return null;
    }

    JsonObject newPayment(String kind, String ref, double amount) {
        String no = "PAY" + next();
        JsonObject p = o("paymentNo", no, "kind", kind, "ref", ref, "amount", money(amount), "tn", "TN" + digits(12), "paid", false);
        payments.put(no, p);
        return p;
    }

    static JsonPrimitive str(String v) {
        return new JsonPrimitive(v);
    }
}
