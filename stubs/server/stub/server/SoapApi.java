// Stand-in server for the app's backend (not part of the app): the older XML/SOAP backend, its ticket purchase and card top-up posts, the update download.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stub.server.Soap.*;
import static stub.server.Store.*;

/**
 * POST /soap: a SOAP 1.1 envelope as unnamed.RequestBuilder writes it; the operation is the first element in Body, its
 * arguments are its child elements, the header values are the children of the SOAP header. The reply is an envelope
 * with &lt;OPResponse&gt;&lt;return&gt;...; the app's parsers read attributes by index, so their order below matters.
 * POST /ticket/wap.php and /myaccount/iPhoneCard.php (form posts, reply &lt;order res=...&gt;), GET /update/download.
 */
final class SoapApi {
    /** One SOAP request: operation, body arguments, header values, base URL of this server. */
    static final class Req {
        String op, base;
        final Map<String, String> args = new HashMap<>(), head = new HashMap<>();

        String arg(String k) {
            String v = args.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }
    }

    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("M月d日");
    private static final byte[] PACKAGE = "stand-in update package\n".getBytes(StandardCharsets.UTF_8);

    private final Store st;
    private final CatalogApi cat;
    private final Map<String, Function<Req, String>> ops = new HashMap<>();

    SoapApi(Store st) {
        this.st = st;
        this.cat = new CatalogApi(st);
        ops();
    }

    void mount(HttpServer http) {
        http.createContext("/soap", this::soap);
        http.createContext("/ticket/wap.php", ex -> form(ex, this::ticket));
        http.createContext("/myaccount/iPhoneCard.php", ex -> form(ex, this::topUp));
        // The stub always sends the same fixed PACKAGE text here, whatever is asked, and labels it
        // as an Android package archive, but it is not an installable package as a real update
        // download would be.
        http.createContext("/update/download", ex -> StubServer.send(ex, 200, "application/vnd.android.package-archive", PACKAGE));
    }

    private void ops() {
        ops.put("getLocalDataTime", r -> el("return", now()));
        ops.put("getVersion", r -> {
            // 0 无需更新，1 系统版本过低，3 有新版本（可选更新）
            JsonObject u = st.seed.getAsJsonObject("update");
            String os = r.args.getOrDefault("appType", ""), code = os.startsWith("1.") ? "1" : s(u, "version").equals(r.arg("mobileType")) ? "0" : "3";
            return empty("return", "updateCode", code, "url", url(r, s(u, "url")));
        });
        ops.put("userLogin", r -> {
            JsonObject m = memberByName(r.arg("phone"));
            if (m == null) return ret(el("result", "999"));
            if (!passwordIs(m, r.args.getOrDefault("password", ""))) return ret(el("result", "0"));
            return ret(memberXml(m, "1"));
        });
        ops.put("register", r -> {
            String nick = r.arg("nickName"), phone = r.arg("vcode");
            if (nick == null || r.arg("password") == null || memberByName(nick) != null || memberByName(phone) != null)
                return ret(el("result", "2"));
            return ret(memberXml(st.newMember(phone, md5(r.arg("password")), nick), "1"));
        });
        ops.put("getUserMoney", r -> {
            JsonObject m = member(r.head.get("memberId"), r.arg("session"));
            return ret(m == null ? el("result", "0") : el("blance", s(m, "balance")));
        });
        ops.put("updateUserInfo", r -> {
            JsonObject m = member(r.head.get("memberId"), r.arg("session"));
            if (m == null || r.arg("newPassword") == null || !passwordIs(m, r.args.getOrDefault("oldPassword", "")))
                return ret(el("result", "0"));
            m.addProperty("password", md5(r.arg("newPassword")));
            return ret(el("result", "1"));
        });
        ops.put("updateUserPhone", r -> {
            // 确认码可以是登录密码（账户页传的是密码）或发到新手机的短信验证码；1 成功，2 手机号已被使用，0 失败
            JsonObject m = member(r.head.get("memberId"), r.arg("session"));
            String phone = r.arg("phone"), captcha = r.args.getOrDefault("captcha", "");
            if (m == null || phone == null || !(passwordIs(m, captcha) || st.checkCode(phone, captcha)))
                return ret(el("result", "0"));
            JsonObject other = st.memberByMobile(phone);
            if (other != null && other != m) return ret(el("result", "2"));
            m.addProperty("mobile", phone);
            return ret(el("result", "1"));
        });
        ops.put("getConsumption", r -> {
            JsonObject m = member(r.head.get("memberId"), r.arg("sessionid"));
            StringBuilder b = new StringBuilder();
            if (m != null)
                for (JsonObject o : st.paidOrders(s(m, "id")))
                    b.append(empty("consumption", "cinemaname", s(st.cinemas.get(s(o, "cinemaId")), "cname"), "costtime", s(o, "payTime"),
                            "crossmoney", s(o, "total"), "memberid", s(m, "id"), "orderformid", s(o, "orderId"), "ticketcount", "" + strings(o, "seats").size()));
            return ret(b.toString());
        });
        ops.put("getConsumptionDetail", r -> {
            JsonObject m = member(r.head.get("memberId"), r.arg("sessionId")), o = m == null ? null : st.orders.get(r.args.getOrDefault("orderformId", ""));
            if (o == null || !st.paidOrders(s(m, "id")).contains(o)) return ret(el("result", "0"));
            JsonObject p = st.plans.get(s(o, "planId"));
            return ret(el("result", "1") + el("memberId", s(m, "id")) + el("phonenum", s(o, "mobile"))
                    + el("cinemaname", s(st.cinemas.get(s(o, "cinemaId")), "cname")) + el("pixname", s(st.films.get(s(o, "filmId")), "chname"))
                    + el("language", s(p, "filmLanguage")) + el("playtime", s(p, "start")) + el("ticketnum", "" + strings(o, "seats").size())
                    + el("cinemahall", s(p, "hallName")) + el("cinemaseat", s(o, "cinemaSeat")) + el("buytime", s(o, "payTime"))
                    + el("format", s(p, "typeName")) + el("buyplace", "手机客户端") + el("issend", "1") + el("onemoney", s(o, "unitPrice"))
                    + el("summoney", s(o, "total")) + el("hipiaonumber", s(o, "ticketCode"))
                    + el("paytype", d(s(o, "balancePay")) > 0 ? "账户余额" : "在线支付"));
        });
        ops.put("getRecordList", r -> {
            // 调用方按 (会员编号, 会话 key) 的顺序放在 arg0、arg1；每页 10 条
            JsonObject m = member(r.head.get("arg0"), r.head.get("arg1"));
            StringBuilder b = new StringBuilder();
            if (m != null) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject rec : st.records) if (s(rec, "memberId").equals(s(m, "id"))) mine.add(rec);
                int page = (int) Math.max(1, d(r.args.getOrDefault("pageNo", "1")));
                for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
                    JsonObject rec = mine.get(i);
                    b.append(empty("orderlist", "money", s(rec, "money"), "recordType", s(rec, "recordType"), "moneyType", s(rec, "moneyType"),
                            "vcBalance", s(rec, "vcBalance"), "roof", s(rec, "recordTypeName"), "time", s(rec, "recordTime")));
                }
            }
            return ret(b.toString());
        });
        ops.put("getCityOfProvince", r -> {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, JsonElement> p : st.seed.getAsJsonObject("provinces").entrySet()) {
                b.append(open("Province", "name", p.getKey()));
                for (JsonElement id : p.getValue().getAsJsonArray()) {
                    String[] c = st.city(id.getAsString());
                    b.append(empty("city", "cityName", c[1] + "市", "cityId", c[0], "cityInfo", c[2])); // 全称，如 北京市
                }
                b.append("</Province>");
            }
            return ret(b.toString());
        });
        ops.put("getCityCinema", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject c : cat.cinemasIn(st.cityIdByName(r.arg("ncname"))))
                b.append(empty("cinema", "address", s(c, "address"), "cinemanumber", s(c, "id"), "name", s(c, "cname"), "tel", s(c, "tel")));
            return ret(b.toString());
        });
        ops.put("getMovieList", r -> {
            // 列表为省名、城市名：在该城市（找不到时所有城市）有场次的上映影片 nowcity 为 yes
            String cityId = st.cityIdByName(r.arg("memberId"));
            if (cityId == null) cityId = st.cityIdByName(r.arg("listType"));
            StringBuilder b = new StringBuilder();
            for (JsonObject f : st.films.values()) {
                boolean showing = f.get("showDay").getAsInt() <= 0 && !plansIn(cat.cinemasIn(cityId), s(f, "id"), null).isEmpty();
                String pic = url(r, s(f, "picture"));
                b.append(empty("movieInfo", "chname", s(f, "chname"), "country", s(f, "country"), "director", s(f, "directorName"), "enname", "",
                        "fshowtime", s(f, "fshowtime"), "intro", s(f, "gutdescipty"), "leadrole", s(f, "actorName"), "nowcity", showing ? "yes" : "no",
                        "picurl", pic, "pixlength", s(f, "pixlength"), "pixnumber", s(f, "id"), "pixtype", s(f, "pixtype"), "sPicurl", pic,
                        "savetype", s(f, "saveType")));
            }
            return ret(b.toString());
        });
        ops.put("getLastPixnumber", r -> {
            // 最近上映的影片
            JsonObject last = null;
            for (JsonObject f : st.films.values())
                if (f.get("showDay").getAsInt() <= 0 && (last == null || f.get("showDay").getAsInt() > last.get("showDay").getAsInt())) last = f;
            return ret(el("pixnumber", s(last, "id")));
        });
        ops.put("getPlanVii", r -> {
            // 一部影片某天的场次，按影院分组；cinemaId 可以是影院编号或城市名（其他值为所有影院）
            String cinemaId = r.arg("cinemaId");
            List<JsonObject> cinemas = st.cinemas.containsKey(cinemaId) ? Collections.singletonList(st.cinemas.get(cinemaId)) : cat.cinemasIn(st.cityIdByName(cinemaId));
            LocalDate day = date(r.arg("date"));
            StringBuilder b = new StringBuilder();
            for (JsonObject c : cinemas) {
                List<JsonObject> ps = plansIn(Collections.singletonList(c), r.arg("movieId"), day);
                if (ps.isEmpty()) continue;
                b.append(open("cinema", "cinemanumber", s(c, "id"), "address", s(c, "address"), "name", s(c, "cname")))
                        .append(saveTypes(ps, false)).append("</cinema>");
            }
            return ret(b.toString());
        });
        ops.put("getPlanCinemaVii", r -> {
            // 一家影院某天所有影片的场次。调用方（PlancinemaViiActivity）把影院编号、日期、城市名依次放在
            // movieId、cinemaId、planDate 中，所以按值认出影院、日期和（可有可无的）影片
            String cinemaId = null, filmId = null;
            LocalDate day = null;
            for (String v : r.args.values()) {
                if (st.cinemas.containsKey(v)) cinemaId = v;
                if (st.films.containsKey(v)) filmId = v;
                if (date(v) != null) day = date(v);
            }
            JsonObject c = st.cinemas.get(cinemaId == null ? "" : cinemaId);
            if (c == null || day == null) return ret("");
            List<JsonObject> ps = plansIn(Collections.singletonList(c), filmId, day);
            if (ps.isEmpty()) return ret("");
            Set<String> films = new LinkedHashSet<>();
            for (JsonObject p : ps) films.add(s(p, "filmId"));
            return ret(open("movieInfo", "name", day.format(MD), "pixNumber", String.join(",", films)) + saveTypes(ps, true) + "</movieInfo>");
        });
        ops.put("getSiteMap", r -> {
            // hallId 即场次编号；每座 26 个坐标单位
            JsonObject p = st.plans.get(r.args.getOrDefault("hallId", ""));
            if (p == null) return ret("");
            Set<String> taken = st.takenSeats(s(p, "planId"));
            StringBuilder b = new StringBuilder(empty("movieinfo", "filmname", s(st.films.get(s(p, "filmId")), "chname"),
                    "cinemaname", s(st.cinemas.get(s(p, "cinemaId")), "cname"), "hallname", s(p, "hallName")));
            for (JsonObject se : st.seats(s(p, "hallId")))
                b.append(empty("siteinfo", "seatid", s(se, "id"), "lineno", s(se, "linenum"), "seatno", s(se, "colnum"),
                        "x", "" + 26 * Integer.parseInt(s(se, "xpoint")), "y", "" + 26 * Integer.parseInt(s(se, "ypoint")),
                        "status", taken.contains(s(se, "id")) ? "1" : "0"));
            return ret(b.toString());
        });
        ops.put("getTopicWill", r -> {
            // 即将上映的影片，话题编号为影片编号
            StringBuilder b = new StringBuilder();
            for (JsonObject f : st.films.values())
                if (f.get("showDay").getAsInt() > 0)
                    b.append(empty("topiclist", "picurl", url(r, s(f, "picture")), "chname", s(f, "chname"), "filmztid", s(f, "id"),
                            "director", s(f, "directorName"), "leadrole", s(f, "actorName"), "fshowtime", s(f, "fshowtime"),
                            "country", s(f, "country"), "pixtype", s(f, "pixtype"), "pixlength", s(f, "pixlength")));
            return ret(b.toString());
        });
        ops.put("getTopicDetail", r -> {
            JsonObject f = st.films.get(r.args.getOrDefault("chtopics", ""));
            return ret(f == null ? "" : el("gutdescrpty", s(f, "gutdescipty")));
        });
        ops.put("getTopicPhotoList", r -> {
            // 剧照页把话题类型和影片编号传来，按值认出影片
            StringBuilder b = new StringBuilder();
            JsonObject f = film(r);
            for (String still : strings(f, "stills")) b.append(empty("photolist", "url", url(r, still)));
            return ret(b.toString());
        });
        ops.put("getVideoList", r -> {
            // 每部影片一段预告片；认不出影片时列出所有影片的
            JsonObject one = film(r);
            StringBuilder b = new StringBuilder();
            for (JsonObject f : one != null ? Collections.singletonList(one) : st.films.values())
                b.append(empty("video", "id", s(f, "id") + "01", "title", s(f, "chname") + " 预告片", "imageUrl", url(r, s(f, "picture")),
                        "videoUrl", r.base + "video/" + s(f, "id") + "01.mp4", "publishTime", s(f, "fshowtime"), "description", s(f, "onlyDescribe")));
            return ret(b.toString());
        });
    }

    // ---- SOAP transport ----

    private void soap(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        try {
            r.op = read(ex, r.args, r.head);
        } catch (Exception e) {
            fault(ex, "bad request: " + e);
            return;
        }
        Function<Req, String> op = ops.get(String.valueOf(r.op));
        if (op == null) {
            fault(ex, "unknown operation " + r.op);
            return;
        }
        String inner = run(ex, st, () -> op.apply(r));
        if (inner == null) return;
        System.out.println("[stub-server] SOAP " + r.op + " " + r.head + " " + r.args);
        reply(ex, r.op + "Response", inner);
    }

    // ---- ticket purchase and top-up (form posts) ----

    private void form(HttpExchange ex, Function<StubServer.Q, String> handler) throws IOException {
        StubServer.Q q = new StubServer.Q();
        StubServer.parse(new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1), q);
        String reply;
        try {
            synchronized (st) {
                st.expire();
                reply = handler.apply(q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            StubServer.send(ex, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println("[stub-server] POST " + ex.getRequestURI().getPath() + " " + q.p + " -> " + reply);
        StubServer.send(ex, 200, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 余额购票：pass = md5(按字母序拼接的字段 + md5(md5(md5(密码)) + 会话 key))，密码为登录密码或支付密码。
     * 成功时 res="1"，ticketNumber 为取票码，remnantMoney 为余额；失败时 res="0"，text 为原因。
     */
    private String ticket(StubServer.Q q) {
        JsonObject m = st.member(q.get("memberid"));
        if (m == null) return order("0", "用户不存在", "ticketNumber", "", "remnantMoney", "0.00");
        String balance = s(m, "balance"), planId = raw(q, "planid"), seatIds = raw(q, "seatids");
        String[] plan = planId.split("@@");
        String fields = q.p.containsKey("mode")
                ? "MEMBERID" + raw(q, "memberid") + "MODE" + raw(q, "mode") + "fromclient" + raw(q, "fromclient") + "mobile" + raw(q, "mobile")
                + "normal" + raw(q, "normal") + "planid" + plan[0] + "seatids" + seatIds + "serverid" + (plan.length > 1 ? plan[1] : "")
                : "MEMBERID" + raw(q, "memberid") + "fromclientANDROID" + "mobile" + raw(q, "mobile") + "normal" + raw(q, "normal")
                + "planId" + planId + "seatids" + seatIds;
        boolean signed = false;
        for (String hash : new String[]{s(m, "password"), s(m, "payPassword")})
            signed |= !hash.isEmpty() && md5(fields + md5(md5(hash.toLowerCase()) + s(m, "soapSession"))).equals(raw(q, "pass"));
        if (!signed) return order("0", "密码错误", "ticketNumber", "", "remnantMoney", balance);
        JsonObject p = st.plans.get(plan[0]);
        if (p == null) return order("0", "场次不存在", "ticketNumber", "", "remnantMoney", balance);
        if (s(p, "start").compareTo(now()) <= 0) return order("0", "该场次已停止售票", "ticketNumber", "", "remnantMoney", balance);
        List<String> seats = new ArrayList<>();
        for (String id : seatIds.split(",")) if (!id.trim().isEmpty()) seats.add(id.trim());
        Set<String> all = new HashSet<>(), taken = st.takenSeats(s(p, "planId"));
        for (JsonObject se : st.seats(s(p, "hallId"))) all.add(s(se, "id"));
        if (seats.isEmpty() || !all.containsAll(seats)) return order("0", "座位不存在", "ticketNumber", "", "remnantMoney", balance);
        for (String id : seats) if (taken.contains(id)) return order("0", "座位已被占用，请重新选择", "ticketNumber", "", "remnantMoney", balance);
        double total = d(s(p, "sprice")) * seats.size();
        if (d(balance) < total - 0.005) return order("0", "余额不足", "ticketNumber", "", "remnantMoney", balance);
        st.changeBalance(m, -total, "1", "购票");
        StringBuilder names = new StringBuilder();
        for (String id : seats) {
            String[] rc = id.substring(s(p, "hallId").length() + 1).split("-");
            names.append(names.length() > 0 ? " " : "").append(rc[0]).append("排").append(rc[1]).append("号");
        }
        String orderId = st.next();
        JsonObject o = o("orderId", orderId, "orderNo", "HP" + day(0).replace("-", "") + orderId, "memberId", s(m, "id"), "mobile", q.or("mobile", s(m, "mobile")),
                "planId", s(p, "planId"), "cinemaId", s(p, "cinemaId"), "filmId", s(p, "filmId"), "cinemaSeat", names.toString(),
                "unitPrice", s(p, "sprice"), "total", money(total), "createTime", now(), "payTime", now(), "state", "paid",
                "couponPay", "0.00", "redpackagePay", "0.00", "balancePay", money(total), "thirdPay", "0.00",
                "ticketCode", st.digits(8), "serialNum", st.digits(6), "expiry", System.currentTimeMillis());
        List<JsonElement> ids = new ArrayList<>();
        for (String id : seats) ids.add(str(id));
        o.add("seats", arr(ids));
        st.orders.put(orderId, o);
        return order("1", "购票成功", "ticketNumber", s(o, "ticketCode"), "remnantMoney", s(m, "balance"));
    }

    /** 充值卡充值：hpcard 为会员卡号，passCard 为充值卡密码；成功时 res="1"，amount 为充值金额。 */
    private String topUp(StubServer.Q q) {
        JsonObject m = null, card = null;
        for (JsonObject x : st.members.values()) if (cardNo(x).equals(q.or("hpcard", ""))) m = x;
        if (m == null) return order("0", "会员卡不存在", "amount", "0.00", "phone", "");
        for (JsonElement e : st.seed.getAsJsonArray("rechargeCards"))
            if (s(e.getAsJsonObject(), "password").equals(q.or("passCard", "").trim())) card = e.getAsJsonObject();
        if (card == null) return order("0", "充值卡密码错误", "amount", "0.00", "phone", s(m, "mobile"));
        if (card.has("usedBy")) return order("0", "该充值卡已使用", "amount", "0.00", "phone", s(m, "mobile"));
        card.addProperty("usedBy", s(m, "id"));
        st.changeBalance(m, d(s(card, "amount")), "1", "充值");
        return order("1", "充值成功", "amount", money(d(s(card, "amount"))), "phone", s(m, "mobile"));
    }

    private static String order(String res, String text, String k1, String v1, String k2, String v2) {
        return empty("order", "res", res, "stat", res, "text", text, k1, v1, k2, v2);
    }

    /** The posted value as sent (the app signs the raw text, "null" included). */
    private static String raw(StubServer.Q q, String k) {
        return q.p.getOrDefault(k, "");
    }

    // ---- members ----

    /** 会员卡号：十位数字，由会员编号得来 */
    static String cardNo(JsonObject m) {
        return String.format("10%08d", Long.parseLong(s(m, "id")));
    }

    /** By mobile, card number or nick name. */
    private JsonObject memberByName(String name) {
        if (name == null) return null;
        for (JsonObject m : st.members.values())
            if (name.equals(s(m, "mobile")) || name.equals(cardNo(m)) || name.equals(s(m, "nickName"))) return m;
        return null;
    }

    /** The member when the session key is the one its last login was given. */
    private JsonObject member(String id, String session) {
        JsonObject m = st.member(id);
        return m != null && !s(m, "soapSession").isEmpty() && s(m, "soapSession").equals(session) ? m : null;
    }

    private String memberXml(JsonObject m, String result) {
        if (s(m, "soapSession").isEmpty()) m.addProperty("soapSession", md5(s(m, "id") + "-" + st.digits(12)));
        return el("result", result) + el("memberId", s(m, "id")) + el("sessionkey", s(m, "soapSession")) + el("nickname", s(m, "nickName"))
                + el("hipiaocard", cardNo(m)) + el("phone", s(m, "mobile")) + el("blance", s(m, "balance")) + el("score", s(m, "integral"));
    }

    // ---- catalogue ----

    /** The film named by any argument (id). */
    private JsonObject film(Req r) {
        for (String v : r.args.values()) if (st.films.containsKey(v)) return st.films.get(v);
        return null;
    }

    /** Plans not yet started in these cinemas, of a film (null: all) on a day (null: all days), by start time. */
    private List<JsonObject> plansIn(List<JsonObject> cinemas, String filmId, LocalDate day) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : cinemas) l.addAll(cat.plansOf(s(c, "id"), filmId, day == null ? null : day.toString()));
        l.sort(Comparator.comparing(p -> s(p, "start")));
        return l;
    }

    /**
     * &lt;savetype type name&gt; per show type, each with &lt;plan&gt;: 0 language (the film name in a cinema's schedule),
     * 1 type, 2 hall, 3 plan id, 4 start HH:mm, 5 price "NN元", 6 end HH:mm.
     */
    private String saveTypes(List<JsonObject> ps, boolean filmName) {
        Map<String, StringBuilder> groups = new LinkedHashMap<>();
        for (JsonObject p : ps)
            groups.computeIfAbsent(s(p, "typeName"), k -> new StringBuilder()).append(empty("plan",
                    "language", filmName ? s(st.films.get(s(p, "filmId")), "chname") : s(p, "filmLanguage"), "type", s(p, "typeName"),
                    "hall", s(p, "hallName"), "planid", s(p, "planId"), "start", s(p, "playtime"), "price", s(p, "sprice") + "元",
                    "end", s(p, "endtime")));
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, StringBuilder> g : groups.entrySet())
            b.append(open("savetype", "savetype", g.getKey(), "savetypename", g.getKey())).append(g.getValue()).append("</savetype>");
        return b.toString();
    }

    /** A day from "MM月dd日" (this year, or the next one around new year), "yyyy-MM-dd" or "yyyyMMdd"; null otherwise. */
    static LocalDate date(String v) {
        if (v == null) return null;
        Matcher md = Pattern.compile("^(\\d{1,2})月(\\d{1,2})日$").matcher(v.trim());
        if (md.matches()) {
            LocalDate d = LocalDate.of(LocalDate.now().getYear(), Integer.parseInt(md.group(1)), Integer.parseInt(md.group(2)));
            return d.isBefore(LocalDate.now().minusMonths(6)) ? d.plusYears(1) : d; // 年末查询次年的日期
        }
        String digits = v.trim();
        if (digits.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(digits);
        if (digits.matches("\\d{8}")) return LocalDate.parse(digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6));
        return null;
    }

    private static String url(Req r, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : r.base + path;
    }
}
