// Stand-in server for the app's backend (not part of the app): the older SOAP services of the BaseActivity screens at /webservice, and their reverse geocoder.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;

import static stub.server.Soap.*;
import static stub.server.Store.*;

/**
 * POST /webservice: a SOAP envelope as the screens write it inline (http.DataUtils); the operation is the first element in
 * Body, its arguments are its child elements; &lt;sign&gt; is not checked (its salts are placeholders). The reply is
 * &lt;ns2:XResponse&gt;&lt;return&gt;...: the SAX helpers read element texts and attributes by name, the dom4j helpers read
 * the paths Body/AllCinemaResponse/return and Body/FilmCinemaPlanResponse/return.
 */
final class WebserviceApi {
    private static final int FILM_PAGE = 2; // 影片每页 2 部（样例影片少，也能翻页）

    private final Store st;
    private final CatalogApi cat;
    private final Map<String, Function<Map<String, String>, String>> ops = new HashMap<>();
    private final Map<String, Integer> wrongCodes = new HashMap<>(); // 会员编号+日期 -> 当天充券输错次数

    WebserviceApi(Store st) {
        this.st = st;
        this.cat = new CatalogApi(st);
        ops();
    }

    void mount(HttpServer http) {
        http.createContext("/webservice", this::serve);
        http.createContext("/geocoder", this::geocoder);
    }

    /** GET /geocoder?output=xml&amp;location=lat,lng (the city chooser's reverse geocoder): the city nearest to there. */
    private void geocoder(HttpExchange ex) throws IOException {
        StubServer.Q q = new StubServer.Q();
        StubServer.parse(ex.getRequestURI().getRawQuery(), q);
        String[] at = q.or("location", "0,0").split(",");
        double lat = d(at[0]), lng = d(at.length > 1 ? at[1] : "0");
        JsonObject near = null;
        String province = "";
        synchronized (st) {
            for (Map.Entry<String, JsonElement> l : st.seed.getAsJsonObject("citys").entrySet())
                for (JsonElement c : l.getValue().getAsJsonArray())
                    if (near == null || km(lat, lng, c.getAsJsonObject()) < km(lat, lng, near)) near = c.getAsJsonObject();
            for (Map.Entry<String, JsonElement> p : st.seed.getAsJsonObject("provinces").entrySet())
                if (p.getValue().getAsJsonArray().contains(str(s(near, "id")))) province = p.getKey();
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><GeocoderSearchResponse>" + el("status", "OK") + "<result><addressComponent>"
                + el("city", s(near, "cityName") + "市") + el("province", province) + "</addressComponent></result></GeocoderSearchResponse>";
        StubServer.send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private void ops() {
        ops.put("getStartImg", a -> {
            for (JsonElement e : st.seed.getAsJsonArray("ads"))
                if (s(e.getAsJsonObject(), "type").equals("1")) return esc(url(a, s(e.getAsJsonObject(), "imgUrl")));
            return "";
        });
        ops.put("checkUpdate", a -> {
            // 服务器版本比客户端新时需要更新；compulsory 为 "1" 时强制更新
            JsonObject u = st.seed.getAsJsonObject("update");
            boolean newer = compare(s(u, "version"), a.getOrDefault("version", "")) > 0;
            return el("isNeedUpdate", newer ? "1" : "0") + el("isCompulsory", newer && s(u, "compulsory").equals("1") ? "1" : "0")
                    + el("downLoadUrl", url(a, s(u, "url"))) + el("version", s(u, "version"));
        });
        // ---- members: 密码明文传来，库里是 MD5 ----
        ops.put("userLogin", a -> {
            String name = arg(a, "username");
            JsonObject m = null;
            for (JsonObject x : st.members.values())
                if (name != null && (name.equals(s(x, "mobile")) || name.equals(s(x, "nickName")))) m = x;
            if (m == null || !passwordIs(m, a.getOrDefault("password", "")))
                return el("result", "0");
            return el("result", "1") + el("memberid", s(m, "id")) + el("showname", s(m, "nickName")) + el("phone", s(m, "mobile"))
                    + el("blance", s(m, "balance")) + el("score", s(m, "integral")) + el("isbanded", s(m, "mobile").isEmpty() ? "0" : "1")
                    + el("usertype", "1") + el("buycinema", String.join(",", boughtCinemas(s(m, "id"))));
        });
        ops.put("cinemaUserLogin", a -> {
            // iscncard 1 影城卡（usertype 2），2 加盟卡（usertype 3）；cnum 为空时不限影院
            JsonObject c = card(arg(a, "cardno"), a.getOrDefault("iscncard", ""));
            String cnum = arg(a, "cnum");
            if (c == null || !s(c, "password").equals(a.get("pass")) || cnum != null && !cnum.equals(s(c, "cinemaId")))
                return el("result", "0");
            return el("result", "1") + el("cardno", s(c, "cardNo")) + el("cinemaname", s(st.cinemas.get(s(c, "cinemaId")), "cname"))
                    + el("level", s(c, "level")) + el("phone", s(c, "mobile")) + el("blance", s(c, "balance")) + el("score", s(c, "score"))
                    + el("isbanded", s(c, "mobile").isEmpty() ? "0" : "1") + el("usertype", s(c, "type").equals("1") ? "2" : "3")
                    + el("buycinema", s(c, "cinemaId"));
        });
        ops.put("getVerCode", a -> {
            String mobile = a.getOrDefault("mobile", "");
            if (!mobile.matches("1\\d{10}")) return el("result", "0");
            st.sendCode(mobile);
            return el("result", "1");
        });
        ops.put("bindPhone", a -> {
            // 1 成功，2 手机号已被其他账号绑定，0 验证码错误
            JsonObject m = st.member(arg(a, "memberid"));
            String mobile = arg(a, "mobile");
            if (m == null || !st.checkCode(mobile, a.get("vercode"))) return el("result", "0");
            JsonObject other = st.memberByMobile(mobile);
            if (other != null && other != m) return el("result", "2");
            m.addProperty("mobile", mobile);
            return el("result", "1");
        });
        ops.put("getFeedback", a -> {
            if (arg(a, "content") == null) return el("result", "0");
            st.feedbacks.add(o("content", arg(a, "content"), "contact", arg(a, "contact"), "time", now()));
            return el("result", "1");
        });
        // ---- cities, films, cinemas, plans ----
        ops.put("getAllCity", a -> {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, JsonElement> p : st.seed.getAsJsonObject("provinces").entrySet()) {
                b.append(open("provinceList", "name", p.getKey()));
                for (JsonElement id : p.getValue().getAsJsonArray()) {
                    String[] c = st.city(id.getAsString());
                    b.append(empty("city", "city", c[1] + "市", "id", c[0], "initial", c[2], "province", p.getKey()));
                }
                b.append("</provinceList>");
            }
            return b.toString();
        });
        ops.put("getHotFilm", a -> {
            String cityId = st.cityIdByName(arg(a, "city"));
            return page(hotFilms(cityId), a, cityId);
        });
        ops.put("getWillFilm", a -> page(willFilms(), a, null));
        ops.put("getHotFilmList", a -> filmList(hotFilms(arg(a, "cityid")), a, arg(a, "cityid")));
        ops.put("getWillFilmList", a -> filmList(willFilms(), a, null));
        ops.put("getFilmDetail", a -> {
            JsonObject f = filmByName(arg(a, "chname"));
            if (f == null) return "";
            return el("director", s(f, "directorName")) + el("leadrole", s(f, "actorName")) + el("country", s(f, "country"))
                    + el("pixtype", s(f, "pixtype")) + el("pixlength", s(f, "pixlength") + "分钟") + el("fshowtime", s(f, "fshowtime"))
                    + el("picurl", url(a, s(f, "picture"))) + el("burl", a.get("#base") + "video/" + s(f, "id") + "01.mp4")
                    + el("filmcon", s(f, "gutdescipty"));
        });
        ops.put("getAllCinema", a -> {
            // isgps 1 时 range 为到用户的公里数并按远近排序；chname（某部影片的影院）时没有该片场次的 fstate 为 -1；
            // 登录时“我的影院”为买过票的影院和会员卡影院（buycinema）
            boolean gps = "1".equals(a.get("isgps"));
            double lat = d(a.getOrDefault("latitude", "")), lng = d(a.getOrDefault("longitude", ""));
            String film = arg(a, "chname") == null ? null : s(filmByName(arg(a, "chname")), "id");
            List<JsonObject> all = cat.cinemasIn(arg(a, "cityid"));
            if (gps) all.sort(Comparator.comparingDouble(c -> km(lat, lng, c)));
            Set<String> mine = new LinkedHashSet<>();
            if ("1".equals(a.get("islogin"))) {
                mine.addAll(boughtCinemas(arg(a, "memberid")));
                for (String id : a.getOrDefault("buycinema", "").split(",")) if (st.cinemas.containsKey(id.trim())) mine.add(id.trim());
            }
            StringBuilder b = new StringBuilder("<allCinemaList>");
            for (JsonObject c : all) b.append(cinema(c, "cname", gps, lat, lng, film));
            b.append("</allCinemaList><myCinemaList>");
            for (String id : mine) b.append(cinema(st.cinemas.get(id), "name", gps, lat, lng, film));
            return b.append("</myCinemaList>").toString();
        });
        ops.put("getCinemaDetail", a -> {
            JsonObject c = st.cinemas.get(a.getOrDefault("cinema", ""));
            if (c == null) return "";
            List<String> services = new ArrayList<>();
            for (JsonElement e : c.getAsJsonArray("services")) services.add(s(e.getAsJsonObject(), "serviceName"));
            return empty("cinema", "cinemanumber", s(c, "id"), "cname", s(c, "cname"), "address", s(c, "address"), "tel", s(c, "tel"),
                    "busline", s(c, "busline"), "latitude", s(c, "latitude"), "longitude", s(c, "longitude"),
                    "descript", String.join("，", services));
        });
        ops.put("getHotFilmByCinema", a -> {
            // 影院有场次的影片，chname 那部 selected 为 1
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject p : cat.plansOf(a.getOrDefault("cinemanum", ""), null, null)) ids.add(s(p, "filmId"));
            StringBuilder b = new StringBuilder();
            for (String id : ids) {
                JsonObject f = st.films.get(id);
                b.append(empty("film", "chname", s(f, "chname"), "pic", url(a, s(f, "picture")), "pixtype", s(f, "pixtype"),
                        "selected", s(f, "chname").equals(a.get("chname")) ? "1" : "0"));
            }
            return b.toString();
        });
        ops.put("getFilmCinemaPlan", a -> {
            // 今天、明天、后天未开场的场次，planid 即 JSON 接口的场次编号；playtime 如 2014-05-01 19:30:00.0
            JsonObject f = filmByName(arg(a, "chname"));
            String[] days = {"today", "tomorrow", "aftertomorrow"};
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < days.length; i++) {
                b.append('<').append(days[i]).append('>');
                if (f != null)
                    for (JsonObject p : cat.plansOf(a.getOrDefault("cinemanum", ""), s(f, "id"), day(i)))
                        b.append(empty("plan", "playtime", s(p, "start") + ".0", "membertype", arg(a, "memberid") == null ? "未登录" : "会员",
                                "sprice", s(p, "sprice"), "poundage", "0.00", "language", s(p, "filmLanguage"), "stype", s(p, "typeName"),
                                "planid", s(p, "planId")));
                b.append("</").append(days[i]).append('>');
            }
            return b.toString();
        });
        // ---- orders: ostate 0 待支付，1 已完成，2 已退票，3 已取消，4 已超时；otime 为剩余付款秒数 ----
        ops.put("getMyOrder", a -> orders(a, "unpaid"));
        ops.put("getMyOrder1", a -> orders(a, "paid", "refunded"));
        ops.put("getMyOrder2", a -> orders(a, "cancelled", "timeout"));
        ops.put("getOrderDetail", a -> {
            JsonObject o = st.orders.get(a.getOrDefault("orderid", ""));
            if (o == null || !s(o, "memberId").equals(a.get("memberid"))) return "";
            JsonObject p = st.plans.get(s(o, "planId")), c = st.cinemas.get(s(o, "cinemaId"));
            JsonObject plan = o.has("plan") ? o.getAsJsonObject("plan") : o();
            return el("cname", s(c, "cname")) + el("hname", s(p, "hallName")) + el("gname", s(st.films.get(s(o, "filmId")), "chname"))
                    + el("language", s(p, "filmLanguage")) + el("stype", s(p, "typeName")) + el("stime", s(p, "start"))
                    + el("seats", s(o, "cinemaSeat")) + el("money", s(o, "total")) + el("ordernum", s(o, "orderNo"))
                    + el("tcode", s(o, "ticketCode")) + el("tel", s(c, "tel")) + el("otime", s(o, "createTime"))
                    + el("cpoundage", "0.00") + el("coupon", String.join(",", strings(plan, "coupons")));
        });
        // ---- coupons and top-up ----
        ops.put("getMyCoupon", a -> {
            // coupon：红包（优惠券），ticket：兑换券；state 0 可用，1 已使用，2 已过期
            String mid = a.getOrDefault("memberid", "");
            StringBuilder b = new StringBuilder();
            for (JsonObject u : st.userReds.values()) {
                if (!s(u, "memberId").equals(mid)) continue;
                JsonObject t = st.redTpl.get(s(u, "tplId"));
                String state = u.get("used").getAsBoolean() ? "1" : st.redValid(u) ? "0" : "2";
                b.append("<coupon>").append(el("couponid", s(u, "id")) + el("sdate", day(t.get("startDay").getAsInt()))
                        + el("edate", day(t.get("endDay").getAsInt())) + el("exchangedate", s(u, "fetchTime")) + el("money", s(t, "money"))
                        + el("state", state) + el("sort", "1")).append("</coupon>");
            }
            for (JsonObject c : st.cards.values()) {
                if (!s(c, "memberId").equals(mid)) continue;
                JsonObject bt = st.batches.get(s(c, "batchId"));
                String state = c.get("used").getAsBoolean() ? "1" : st.cardValid(c) ? "0" : "2";
                b.append("<ticket>").append(el("ticketid", s(c, "cardId")) + el("sdate", day(bt.get("startDay").getAsInt()))
                        + el("edate", day(bt.get("endDay").getAsInt())) + el("money", s(bt, "salePrice")) + el("state", state)
                        + el("sort", "2")).append("</ticket>");
            }
            return b.append(el("pageCount", "1")).toString();
        });
        ops.put("chargeTicket", a -> {
            // type 1 兑换券（券密码），2 优惠券（兑换码，得到红包）；每个码只能充一次。
            // result 1 成功；0 失败：code 2 密码或类型不对，code 1 当天输错 5 次后锁定
            JsonObject m = st.member(arg(a, "memberid"));
            String pwd = a.getOrDefault("cardPwd", "").trim(), key = a.get("memberid") + "@" + day(0);
            if (m == null) return el("result", "0") + el("code", "2");
            if (wrongCodes.getOrDefault(key, 0) >= 5) return el("result", "0") + el("code", "1");
            if ("1".equals(a.get("type"))) {
                for (JsonObject c : st.cards.values())
                    if (s(c, "password").equals(pwd) && s(c, "memberId").isEmpty() && st.cardValid(c)) {
                        c.addProperty("memberId", s(m, "id"));
                        return el("result", "1");
                    }
            } else if ("2".equals(a.get("type"))) {
                JsonObject v = st.vouchers.get(pwd);
                if (v != null && !v.has("usedBy") && day(0).compareTo(day(v.get("endDay").getAsInt())) <= 0) {
                    st.giveRed(s(m, "id"), s(v, "redpackageId"));
                    v.addProperty("usedBy", s(m, "id"));
                    return el("result", "1");
                }
            }
            int n = wrongCodes.merge(key, 1, Integer::sum);
            return el("result", "0") + el("code", n >= 5 ? "1" : "2");
        });
        ops.put("alipayRecharge", a -> {
            // 充值单：付款号即 out_trade_no，StubServer.markPaid(付款号) 后充入余额
            JsonObject m = st.member(arg(a, "memberid"));
            double amount = d(a.getOrDefault("money", ""));
            if (m == null || amount <= 0) return el("result", "0");
            JsonObject p = st.newPayment("recharge", s(m, "id"), amount);
            return el("result", "1") + el("out_trade_no", s(p, "paymentNo")) + el("subject", "账户充值")
                    + el("body", "账户余额充值" + s(p, "amount") + "元") + el("total_fee", s(p, "amount"));
        });
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        String op;
        Map<String, String> args = new HashMap<>();
        try {
            op = read(ex, args, new HashMap<>());
        } catch (Exception e) {
            fault(ex, "bad request: " + e);
            return;
        }
        Function<Map<String, String>, String> fn = ops.get(String.valueOf(op));
        if (fn == null) {
            fault(ex, "unknown operation " + op);
            return;
        }
        args.put("#base", "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
        String inner = run(ex, st, () -> fn.apply(args));
        if (inner == null) return;
        System.out.println("[stub-server] webservice " + op + " " + args);
        // 影院列表和排期的应答名不带 get（dom4j 按这个路径读）
        reply(ex, op.equals("getAllCinema") || op.equals("getFilmCinemaPlan") ? op.substring(3) + "Response" : op + "Response", ret(inner));
    }

    /** An argument; empty and the literal "null" count as absent. */
    private static String arg(Map<String, String> a, String k) {
        String v = a.get(k);
        return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
    }

    private static String url(Map<String, String> a, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : a.get("#base") + path;
    }

    /** Dotted versions compared part by part as numbers ("1.10" &gt; "1.9"). */
    static int compare(String x, String y) {
        String[] p = x.split("\\."), q = y.split("\\.");
        for (int i = 0; i < Math.max(p.length, q.length); i++) {
            int c = Double.compare(i < p.length ? d(p[i]) : 0, i < q.length ? d(q[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- members ----

    private JsonObject card(String cardNo, String type) {
        for (JsonElement e : st.seed.getAsJsonArray("cinemaCards"))
            if (s(e.getAsJsonObject(), "cardNo").equals(cardNo) && s(e.getAsJsonObject(), "type").equals(type)) return e.getAsJsonObject();
        return null;
    }

    /** Cinemas where the member has paid tickets. */
    private Set<String> boughtCinemas(String memberId) {
        Set<String> l = new LinkedHashSet<>();
        for (JsonObject o : st.paidOrders(memberId)) l.add(s(o, "cinemaId"));
        return l;
    }

    private String orders(Map<String, String> a, String... states) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.orders.values())
            if (s(o, "memberId").equals(a.get("memberid")) && Arrays.asList(states).contains(s(o, "state"))) l.add(0, o); // 新的在前
        int size = (int) Math.max(1, d(a.getOrDefault("size", "10"))), page = (int) Math.max(1, d(a.getOrDefault("page", "1")));
        if (!a.containsKey("page")) size = Math.max(1, l.size());
        List<String> codes = Arrays.asList("unpaid", "paid", "refunded", "cancelled", "timeout");
        StringBuilder b = new StringBuilder();
        for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++) {
            JsonObject o = l.get(i);
            long left = s(o, "state").equals("unpaid") ? Math.max(0, (o.get("expiry").getAsLong() - System.currentTimeMillis()) / 1000) : 0;
            b.append("<order>").append(el("gdate", s(o, "createTime")) + el("gname", s(st.films.get(s(o, "filmId")), "chname"))
                    + el("orderid", s(o, "orderId")) + el("ostate", "" + codes.indexOf(s(o, "state"))) + el("otime", "" + left)).append("</order>");
        }
        return b.append(el("pageCount", "" + Math.max(1, (l.size() + size - 1) / size))).toString();
    }

    // ---- catalogue ----

    private JsonObject filmByName(String chname) {
        for (JsonObject f : st.films.values()) if (s(f, "chname").equals(chname)) return f;
        return null;
    }

    /** Films now showing with plans not yet started in the city (null: all cities). */
    private List<JsonObject> hotFilms(String cityId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : st.films.values()) {
            if (f.get("showDay").getAsInt() > 0) continue;
            for (JsonObject c : cat.cinemasIn(cityId))
                if (!cat.plansOf(s(c, "id"), s(f, "id"), null).isEmpty()) {
                    l.add(f);
                    break;
                }
        }
        return l;
    }

    private List<JsonObject> willFilms() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : st.films.values()) if (f.get("showDay").getAsInt() > 0) l.add(f);
        return l;
    }

    /** &lt;filmlist&gt; per film; city is the city id (the film page keeps it as the chosen city's id). */
    private String filmList(List<JsonObject> films, Map<String, String> a, String cityId) {
        StringBuilder b = new StringBuilder();
        for (JsonObject f : films)
            b.append(empty("filmlist", "city", cityId == null ? "" : cityId, "chname", s(f, "chname"), "picurl", url(a, s(f, "picture")),
                    "pixtype", s(f, "pixtype"), "fshowtime", s(f, "fshowtime"), "selected", "0"));
        return b.toString();
    }

    private String page(List<JsonObject> films, Map<String, String> a, String cityId) {
        int page = (int) Math.max(1, d(a.getOrDefault("page", "1")));
        List<JsonObject> l = films.subList(Math.min(films.size(), (page - 1) * FILM_PAGE), Math.min(films.size(), page * FILM_PAGE));
        return filmList(l, a, cityId) + el("pageCount", "" + Math.max(1, (films.size() + FILM_PAGE - 1) / FILM_PAGE));
    }

    /**
     * &lt;cinema&gt; of the cinema list: iscncard is the type of the cinema's own card (1 影城卡, 2 加盟卡, 0 none), pstate 1
     * when it sells online (has plans), fstate -1 when a film is asked for and the cinema has no plans of it.
     */
    private String cinema(JsonObject c, String nameAttr, boolean gps, double lat, double lng, String filmId) {
        String cncard = "0";
        for (JsonElement e : st.seed.getAsJsonArray("cinemaCards"))
            if (s(e.getAsJsonObject(), "cinemaId").equals(s(c, "id"))) cncard = s(e.getAsJsonObject(), "type");
        boolean sells = !cat.plansOf(s(c, "id"), null, null).isEmpty();
        String fstate = filmId == null ? "0" : cat.plansOf(s(c, "id"), filmId, null).isEmpty() ? "-1" : "1";
        List<String> kv = new ArrayList<>(Arrays.asList("cinemanumber", s(c, "id"), nameAttr, s(c, "cname"), "address", s(c, "address"),
                "latitude", s(c, "latitude"), "longitude", s(c, "longitude"), "iscncard", cncard, "islockseat", "1", "ctype", "0",
                "pstate", sells ? "1" : "0", "fstate", fstate));
        if (gps) kv.addAll(Arrays.asList("range", String.format(Locale.US, "%.2f", km(lat, lng, c)))); // 没有定位时不给距离
        return empty("cinema", kv.toArray(new String[0]));
    }

    /** Great-circle distance in km from (lat, lng) to the cinema. */
    private static double km(double lat, double lng, JsonObject c) {
        double la = Math.toRadians(d(s(c, "latitude"))), lo = Math.toRadians(d(s(c, "longitude"))), la0 = Math.toRadians(lat);
        double h = Math.pow(Math.sin((la - la0) / 2), 2) + Math.cos(la) * Math.cos(la0) * Math.pow(Math.sin((lo - Math.toRadians(lng)) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
