// Stand-in server for the app's backend (not part of the app): cities, cinemas, films, plans and seat maps.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.*;

import static stub.server.Store.*;

final class CatalogApi {
    private final Store st;

    CatalogApi(Store st) {
        this.st = st;
    }

    void routes(Map<String, StubServer.Api> r) {
        r.put("update/check", q -> {
            JsonObject u = st.seed.getAsJsonObject("update");
            return ok("version", s(u, "version"), "url", url(q, s(u, "url")));
        });
        r.put("ticketcity", q -> {
            // every letter A-Z is sent, an empty list where no city starts with it
            JsonObject citys = new JsonObject();
            for (char c = 'A'; c <= 'Z'; c++) {
                JsonElement l = st.seed.getAsJsonObject("citys").get("" + c);
                citys.add("" + c, l != null ? l : new JsonArray());
            }
            return ok("citys", citys);
        });
        r.put("areabycity", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("areas")) {
                JsonObject ar = e.getAsJsonObject();
                if (q.get("cityId") != null && !q.get("cityId").equals(s(ar, "cityId"))) continue;
                int n = 0;
                for (JsonObject c : st.cinemas.values()) if (s(c, "areaId").equals(s(ar, "id"))) n++;
                a.add(o("id", s(ar, "id"), "areaName", s(ar, "areaName"), "cinemaNum", "" + n));
            }
            return ok("areas", a);
        });
        r.put("cinemalistbycityid", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : cinemasIn(q.get("cityId")))
                a.add(o("id", s(c, "id"), "cname", s(c, "cname"), "address", s(c, "address"), "lprice", minPrice(s(c, "id"), null),
                        "isCancelOrder", s(c, "isCancelOrder"), "longitude", s(c, "longitude"), "latitude", s(c, "latitude"), "tel", s(c, "tel")));
            return ok("cinemaList", a);
        });
        r.put("cinemalistbyfilmid", q -> {
            JsonArray a = new JsonArray();
            String filmId = q.get("filmID");
            for (JsonObject c : cinemasIn(q.get("cityId"))) {
                List<JsonObject> ps = plansOf(s(c, "id"), filmId, null);
                if (ps.isEmpty()) continue;
                a.add(o("cinemaId", s(c, "id"), "cname", s(c, "cname"), "address", s(c, "address"), "filmMinPrice", minPrice(s(c, "id"), filmId),
                        "isCancelOrder", s(c, "isCancelOrder"), "longitude", s(c, "longitude"), "latitude", s(c, "latitude"),
                        "filmPlan", planList(plansOf(s(c, "id"), filmId, day(0))))); // today's remaining plans
            }
            return ok("data", a);
        });
        r.put("cinemainfobyid", q -> {
            JsonObject c = st.cinemas.get(q.or("cinemaID", ""));
            if (c == null) return fail("影院不存在");
            return ok("cinema", o("id", s(c, "id"), "cname", s(c, "cname"), "address", s(c, "address"), "tel", s(c, "tel"),
                    "isCancelOrder", s(c, "isCancelOrder"), "longitude", s(c, "longitude"), "latitude", s(c, "latitude")));
        });
        r.put("servicebycinemaid", q -> cinemaList(q, "cinemaServices", c -> c.getAsJsonArray("services")));
        r.put("cinemapreferentialbycinemaid", q -> cinemaList(q, "preferentialList", c -> texts(c, "preferential", "preferentialContent")));
        r.put("cinemapolicybycinemaid", q -> cinemaList(q, "policyList", c -> texts(c, "policy", "membershipPolicyContent")));
        r.put("cinemamembercardbycinemaid", q -> cinemaList(q, "memberCard", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("memberCards"))
                if (s(e.getAsJsonObject(), "cinemaId").equals(s(c, "id"))) a.add(withUrls(q, e.getAsJsonObject()));
            return a;
        }));
        r.put("cinemanoticeimages", q -> cinemaList(q, "images", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("notices")) a.add(o("id", s(e.getAsJsonObject(), "id"), "imgUrl", url(q, s(e.getAsJsonObject(), "image"))));
            return a;
        }));
        r.put("cinemanoticelistbycinemaid", q -> cinemaList(q, "noticeList", c -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("notices")) a.add(withUrls(q, e.getAsJsonObject()));
            return a;
        }));
        r.put("cinemanoticinfobyid", q -> {
            for (JsonObject c : st.cinemas.values())
                for (JsonElement e : c.getAsJsonArray("notices"))
                    if (s(e.getAsJsonObject(), "id").equals(q.get("noticeID"))) return ok("notice", withUrls(q, e.getAsJsonObject()));
            return fail("公告不存在");
        });
        r.put("cinemaminprice", q -> st.cinemas.containsKey(q.or("cinemaID", ""))
                ? ok("minPrice", minPrice(q.get("cinemaID"), null)) : fail("影院不存在"));
        r.put("cinemaplanlistbycinemaid", q -> {
            List<JsonObject> ps = plansOf(q.get("cinemaID"), null, q.get("planDate"));
            if (q.get("chName") != null) ps.removeIf(p -> !s(st.films.get(s(p, "filmId")), "chname").contains(q.get("chName")));
            return ok("planList", planList(ps));
        });
        r.put("startpic", q -> {
            for (JsonElement e : st.seed.getAsJsonArray("ads"))
                if (s(e.getAsJsonObject(), "type").equals("1")) return ok("imgUrl", url(q, s(e.getAsJsonObject(), "imgUrl")));
            return fail("无启动图");
        });
        // films
        r.put("hotfilmbycityid", q -> ok("data", films(q, false, null)));
        r.put("futurefilm", q -> ok("data", films(q, true, null)));
        r.put("hotfilmbypage", q -> ok("data", page(q, films(q, false, q.get("cityId")))));
        r.put("futurefilmbypage", q -> ok("meg", "", "data", page(q, films(q, true, q.get("cityId")))));
        r.put("gethotfilmbycinemaid", q -> {
            JsonArray a = new JsonArray();
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject p : plansOf(q.get("cinemaId"), null, null)) ids.add(s(p, "filmId"));
            for (String id : ids) a.add(filmJson(q, st.films.get(id)));
            return ok("data", a);
        });
        r.put("viewfilminfo", q -> {
            JsonObject f = st.films.get(q.or("filmID", ""));
            if (f == null) return fail("影片不存在");
            StringBuilder stills = new StringBuilder();
            for (String s : strings(f, "stills")) stills.append(stills.length() > 0 ? "," : "").append(url(q, s));
            return ok("filmInfo", o("filmId", s(f, "id"), "filmName", s(f, "chname"), "pixtype", s(f, "pixtype"), "country", s(f, "country"),
                    "pixlength", s(f, "pixlength"), "fshowtime", s(f, "fshowtime"), "directorName", s(f, "directorName"),
                    "actorName", s(f, "actorName"), "gutdescipty", s(f, "gutdescipty"), "saveType", s(f, "saveType"),
                    "picture", url(q, s(f, "picture")), "stills", stills.toString(), "score", s(f, "score")));
        });
        r.put("filmreviewbyfilmid", q -> st.films.containsKey(q.or("filmID", "")) ? ok("reviews", new JsonArray(), "count", "0") : fail("影片不存在"));
        // plans and seats
        r.put("filmplan", q -> {
            JsonObject f = st.films.get(q.or("filmID", ""));
            if (f == null) return fail("影片不存在");
            return ok("chname", s(f, "chname"), "promotion", "0", "promotionType", "", "promotionValue", "", "playTimeLimit", "30",
                    "planList", planList(plansOf(q.get("cinemaID"), s(f, "id"), q.get("planDate"))));
        });
        r.put("bookingseat", q -> {
            JsonObject p = st.plans.get(q.or("planId", ""));
            if (p == null) return fail("场次不存在");
            JsonObject c = st.cinemas.get(s(p, "cinemaId")), f = st.films.get(s(p, "filmId"));
            int off = p.get("dayOffset").getAsInt();
            LocalDateTime start = LocalDateTime.parse(s(p, "start"), DT);
            List<JsonObject> seats = st.seats(s(p, "hallId"));
            int maxX = 0, maxY = 0;
            for (JsonObject se : seats) {
                maxX = Math.max(maxX, Integer.parseInt(s(se, "xpoint")));
                maxY = Math.max(maxY, Integer.parseInt(s(se, "ypoint")));
            }
            return ok("dayName", off == 0 ? "今天" : off == 1 ? "明天" : off == 2 ? "后天" : "",
                    "dayOfWeek", "周" + "一二三四五六日".charAt(start.getDayOfWeek().getValue() - 1), "isPromotion", "0",
                    "promotionPrice", s(p, "sprice"), "maxX", "" + (maxX + 1), "maxY", "" + maxY,
                    "planFilmInfoModel", o("cinemaId", s(c, "id"), "cinemaName", s(c, "cname"), "filmId", s(f, "id"), "chname", s(f, "chname"),
                            "hallName", s(p, "hallName"), "planId", s(p, "planId"), "playtime", s(p, "start"), "typeName", s(p, "typeName")));
        });
        r.put("allseatfromvc", q -> {
            JsonObject p = st.plans.get(q.or("planId", ""));
            return p == null ? fail("场次不存在") : ok("data", arr(st.seats(s(p, "hallId"))));
        });
        r.put("allseat", q -> {
            JsonObject p = st.plans.get(q.or("planId", ""));
            if (p == null) return fail("场次不存在");
            Set<String> taken = st.takenSeats(s(p, "planId"));
            JsonArray a = new JsonArray();
            for (JsonObject se : st.seats(s(p, "hallId")))
                if (taken.contains(s(se, "id")))
                    a.add(o("seatID", s(se, "id"), "cinemaSeatID", s(se, "id"), "rowNum", s(se, "linenum"), "columnNum", s(se, "colnum"),
                            "xCoord", s(se, "xpoint"), "yCoord", s(se, "ypoint"), "status", "1"));
            return ok("data", a);
        });
    }

    static String url(StubServer.Q q, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : q.base + path;
    }

    /** Copy with picture-like fields (img/...) turned into full URLs. */
    static JsonObject withUrls(StubServer.Q q, JsonObject src) {
        JsonObject j = src.deepCopy();
        for (Map.Entry<String, JsonElement> e : src.entrySet())
            if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().startsWith("img/")) j.addProperty(e.getKey(), url(q, e.getValue().getAsString()));
        return j;
    }

    private interface Part {
        JsonArray of(JsonObject cinema);
    }

    private JsonObject cinemaList(StubServer.Q q, String key, Part part) {
        JsonObject c = st.cinemas.get(q.or("cinemaID", ""));
        return c == null ? fail("影院不存在") : ok(key, part.of(c));
    }

    private static JsonArray texts(JsonObject c, String from, String key) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (String t : strings(c, from)) a.add(o("id", "" + (++i), key, t));
        return a;
    }

    List<JsonObject> cinemasIn(String cityId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.cinemas.values()) if (cityId == null || cityId.equals(s(c, "cityId"))) l.add(c);
        return l;
    }

    /** Plans not yet started, by cinema / film / date (yyyyMMdd or yyyy-MM-dd); null matches all. */
    List<JsonObject> plansOf(String cinemaId, String filmId, String date) {
        String now = now(), day = date == null ? null : date.replaceAll("\\D", "");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : st.plans.values())
            if ((cinemaId == null || cinemaId.equals(s(p, "cinemaId"))) && (filmId == null || filmId.equals(s(p, "filmId")))
                    && (day == null || day.equals(s(p, "date").replace("-", ""))) && s(p, "start").compareTo(now) > 0)
                l.add(p);
        return l;
    }

    JsonArray planList(List<JsonObject> ps) {
        JsonArray a = new JsonArray();
        for (JsonObject p : ps) {
            JsonObject j = o("planId", s(p, "planId"), "cinemaId", s(p, "cinemaId"), "filmId", s(p, "filmId"), "chname", s(st.films.get(s(p, "filmId")), "chname"),
                    "planDate", s(p, "date"), "playtime", s(p, "playtime"), "endtime", s(p, "endtime"), "typeName", s(p, "typeName"),
                    "filmLanguage", s(p, "filmLanguage"), "hallName", s(p, "hallName"), "sprice", s(p, "sprice"), "isSale", "0"); // "1" is stopped
            a.add(j);
        }
        return a;
    }

    String minPrice(String cinemaId, String filmId) {
        double min = -1;
        for (JsonObject p : plansOf(cinemaId, filmId, null)) {
            double v = d(s(p, "sprice"));
            if (min < 0 || v < min) min = v;
        }
        return min < 0 ? "" : money(min);
    }

    /** Films now showing (with plans in the city) or upcoming. */
    JsonArray films(StubServer.Q q, boolean upcoming, String cityId) {
        JsonArray a = new JsonArray();
        for (JsonObject f : st.films.values()) {
            boolean future = f.get("showDay").getAsInt() > 0;
            if (future != upcoming) continue;
            if (!upcoming) {
                Set<String> cinemas = new HashSet<>();
                int n = 0, all = 0;
                for (JsonObject c : cinemasIn(cityId)) {
                    // the counts are today's ("今日N家影院上映N场"); a film with later plans is listed too
                    int k = plansOf(s(c, "id"), s(f, "id"), day(0)).size();
                    if (k > 0) cinemas.add(s(c, "id"));
                    n += k;
                    all += plansOf(s(c, "id"), s(f, "id"), null).size();
                }
                if (all == 0) continue;
                JsonObject j = filmJson(q, f);
                j.addProperty("cinemaCount", "" + cinemas.size());
                j.addProperty("planCount", "" + n);
                j.addProperty("lprice", minPrice(null, s(f, "id")));
                j.addProperty("promotion", "0");
                a.add(j);
            } else {
                a.add(filmJson(q, f));
            }
        }
        return a;
    }

    static JsonObject filmJson(StubServer.Q q, JsonObject f) {
        return o("filmID", s(f, "id"), "chname", s(f, "chname"), "actorName", s(f, "actorName"), "directorName", s(f, "directorName"),
                "filmTypeId", s(f, "filmTypeId"), "fshowtime", s(f, "fshowtime"), "gutdescipty", s(f, "gutdescipty"),
                "onlyDescribe", s(f, "onlyDescribe"), "picture", url(q, s(f, "picture")), "saveType", s(f, "saveType"),
                "score", s(f, "score"), "soundLanguage", s(f, "soundLanguage"));
    }

    static JsonArray page(StubServer.Q q, JsonArray all) {
        int no = (int) Math.max(1, d(q.or("pageNo", "1"))), size = (int) Math.max(1, d(q.or("pageSize", "100")));
        JsonArray a = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) a.add(all.get(i));
        return a;
    }
}
