// Stand-in server for the app's backend (not part of the app): seat locks, ticket orders, payments, refunds, red packets, coupons, top-ups.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static stub.server.Store.*;

final class OrderApi {
    private final Store st;

    OrderApi(Store st) {
        this.st = st;
    }

    void routes(Map<String, StubServer.Api> r) {
        r.put("payment", this::lockSeats);
        r.put("cancelorderbyid", q -> {
            JsonObject o = find(q.get("orderNo"));
            if (o == null || !mine(o, q.get("memberID"))) return fail("订单不存在");
            if (!s(o, "state").equals("unpaid")) return fail("订单已支付或已关闭，不能取消");
            o.addProperty("state", "cancelled");
            return ok("meg", "订单已取消");
        });
        r.put("unpayorderbymemberid", q -> {
            JsonObject o = st.unpaidOrderOf(q.get("memberID"), q.get("receiveSMSMobile"));
            if (o == null) return o("status", "2", "hasUnPayOrder", "0", "meg", "没有未支付订单");
            return o("status", "2", "hasUnPayOrder", "1", "orderModel", orderJson(o), "isRedPay", "1", "promotion", "0",
                    "promotionMutex", "0", "waitPayseconds", waitSeconds(o));
        });
        r.put("getmemberorderbyid", q -> {
            String field = q.or("payStatus", "drawStatus"), value = q.get("status");
            JsonArray all = new JsonArray();
            List<JsonObject> list = new ArrayList<>(st.orders.values());
            Collections.reverse(list);
            for (JsonObject o : list) {
                String state = s(o, "state");
                boolean listed = state.equals("paid") || state.equals("refunded") || state.equals("unpaid") && field.equals("payMentStatus");
                if (!listed || q.get("memberID") == null || !q.get("memberID").equals(s(o, "memberId"))) continue;
                JsonObject j = orderJson(o);
                if (value == null || s(j, field).equals(value)) all.add(j);
            }
            return ok("meg", all.size() == 0 ? "暂无订单" : "", "orderList", CatalogApi.page(q, all));
        });
        r.put("alipaylog", q -> payTicket(q, false));
        r.put("unionpaylog", q -> payTicket(q, true));
        r.put("alipaycallback", q -> {
            JsonObject o = st.orders.get(q.or("orderId", ""));
            if (o == null) return fail("订单不存在");
            String state = s(o, "state");
            if (state.equals("unpaid")) return ok("buyStatus", "0", "meg", "等待支付结果", "orderId", s(o, "orderId"));
            if (!state.equals("paid") && !state.equals("refunded")) return ok("buyStatus", "2", "meg", "订单已关闭", "orderId", s(o, "orderId"));
            JsonObject c = st.cinemas.get(s(o, "cinemaId"));
            return ok("buyStatus", "1", "meg", "出票成功", "orderId", s(o, "orderId"), "ticketCode", s(o, "ticketCode"),
                    "serialNum", s(o, "serialNum"), "receiveSMSMobile", s(o, "mobile"), "filmName", s(st.films.get(s(o, "filmId")), "chname"),
                    "cinemaId", s(c, "id"), "cinemaname", s(c, "cname"), "playTime", s(st.plans.get(s(o, "planId")), "start"), "tel", s(c, "tel"));
        });
        r.put("refundticket", this::refund);
        r.put("queryrefundticketdetail", q -> {
            JsonObject o = find(q.get("orderNo"));
            if (o == null) return fail("订单不存在");
            if (!s(o, "state").equals("refunded")) return fail("该订单没有退票记录");
            String t = s(o, "refundTime");
            return ok("meg", "退票成功", "createTime", t, "refundDate", t, "refundDealTime", t, "money", s(o, "refundMoney"), "refund", "2");
        });
        // red packets
        r.put("redpackages", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : st.userReds.values())
                if (s(u, "memberId").equals(q.or("memberID", "")) && st.redValid(u) && st.redFits(u, q.get("cinemaID"), q.get("filmID"))) {
                    JsonObject t = st.redTpl.get(s(u, "tplId"));
                    a.add(o("id", s(u, "id"), "money", s(t, "money"), "number", "1", "name", s(t, "name"),
                            "startDate", day(t.get("startDay").getAsInt()) + " 00:00:00", "endDate", day(t.get("endDay").getAsInt()) + " 23:59:59"));
                }
            return ok("reds", a);
        });
        r.put("unuseredpackages", q -> {
            String use = q.or("useStatus", "0");
            JsonArray all = new JsonArray();
            for (JsonObject u : st.userReds.values()) {
                boolean used = u.get("used").getAsBoolean();
                if (!s(u, "memberId").equals(q.or("memberID", "")) || use.equals("0") && !st.redValid(u) || use.equals("1") && !used) continue;
                JsonObject t = st.redTpl.get(s(u, "tplId"));
                all.add(o("redpackageId", s(u, "id"), "redMoney", s(t, "money"), "redpackageName", s(t, "name"), "fetchTime", s(u, "fetchTime"),
                        "useState", used ? "1" : "0", "userId", s(u, "memberId"), "redpackage", redJson(t)));
            }
            return ok("reds", CatalogApi.page(q, all));
        });
        r.put("redpacgage_cinema", q -> {
            JsonObject u = st.userReds.get(q.or("redId", ""));
            JsonObject t = st.redTpl.get(u != null ? s(u, "tplId") : q.or("redId", ""));
            return t == null ? fail("红包不存在") : ok("cinemas", cinemasOf(t, "isUniversal"));
        });
        r.put("codeexchange", q -> {
            JsonObject m = st.member(q.get("memberID")), v = st.vouchers.get(q.or("voucherCode", "").trim());
            // 状态码：0 兑换码不存在，1 兑换成功，2 已被兑换，3 已过期
            if (m == null || v == null) return o("status", "0", "meg", "兑换码不存在");
            if (v.has("usedBy")) return o("status", "2", "meg", "兑换码已被兑换");
            if (day(0).compareTo(day(v.get("endDay").getAsInt())) > 0) return o("status", "3", "meg", "兑换码已过期");
            JsonObject u = st.giveRed(s(m, "id"), s(v, "redpackageId")), t = st.redTpl.get(s(v, "redpackageId"));
            v.addProperty("usedBy", s(m, "id"));
            return o("status", "1", "meg", "兑换成功", "userRedpackage", o("fetchTime", s(u, "fetchTime"), "packageCode", s(v, "code"),
                    "redMoney", s(t, "money"), "redpackageId", s(u, "id"), "redpackageName", s(t, "name"), "useState", "0",
                    "userId", s(m, "id"), "redpackage", redJson(t)));
        });
        r.put("promotionandredpackage", q -> {
            int n = 0;
            for (JsonObject u : st.userReds.values()) if (s(u, "memberId").equals(q.or("memberID", "")) && st.redValid(u)) n++;
            return ok("promotion", "0", "redpackage", "" + n);
        });
        // coupon cards
        r.put("couponcards", q -> {
            JsonArray all = new JsonArray();
            for (JsonObject c : st.cards.values())
                if (s(c, "memberId").equals(q.or("memberID", "")) && st.cardValid(c)) all.add(cardJson(c));
            return ok("meg", "", "couponCard", CatalogApi.page(q, all));
        });
        r.put("bindcouponcard", q -> {
            JsonObject m = st.member(q.get("memberID")), c = st.cards.get(q.or("couponCard", "").trim());
            if (m == null) return fail("请先登录");
            if (c == null || !s(c, "password").equals(q.get("password"))) return fail("券号或密码错误");
            if (!s(c, "memberId").isEmpty()) return fail("该券已被绑定");
            if (!st.cardValid(c)) return fail("该券已过期或已使用");
            c.addProperty("memberId", s(m, "id"));
            return ok("meg", "绑定成功", "ticketCard", cardJson(c));
        });
        r.put("couponcardbyid", q -> {
            JsonObject c = st.cards.get(q.or("cardId", ""));
            if (c == null) return fail("券不存在");
            JsonObject b = st.batches.get(s(c, "batchId")), j = cardJson(c);
            JsonArray fs = new JsonArray();
            for (JsonObject f : st.films.values())
                if (s(b, "filmScope").equals("1") || strings(b, "films").contains(s(f, "id")))
                    fs.add(o("filmId", s(f, "id"), "filmName", s(f, "chname"), "filmState", filmState(f), "onlyDescribe", s(f, "onlyDescribe"),
                            "typeName", s(f, "saveType"), "fshowtime", s(f, "fshowtime"), "score", s(f, "score"), "batchId", s(b, "id")));
            j.addProperty("useStartTime", s(j, "startTime"));
            j.addProperty("useEndTime", s(j, "endTime"));
            j.add("couponFilm", fs);
            j.add("couponCinema", cinemasOf(b, "cinemaScope"));
            return ok("meg", "", "card", j);
        });
        r.put("effectivecard", q -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.cards.values())
                if (s(c, "memberId").equals(q.or("memberID", "")) && st.cardValid(c) && st.cardFits(c, q.get("cinemaID"), q.get("filmId"))) {
                    JsonObject j = cardJson(c);
                    a.add(o("cardId", s(j, "cardId"), "cinemaCount", s(j, "cinemaCount"), "cinemaScope", s(j, "cinemaScope"), "filmCount", s(j, "filmCount"),
                            "filmScope", s(j, "filmScope"), "useStartTime", s(j, "startTime"), "useEndTime", s(j, "endTime"), "batchName", s(j, "batchName")));
                }
            return ok("meg", "", "couponCards", a);
        });
        // coupon purchase orders (created by the web shop) and top-ups: billing, paid only through markPaid
        r.put("queryorderinfo", q -> {
            JsonObject c = couponOrder(q);
            if (c == null) return fail("订单不存在");
            JsonObject b = st.batches.get(s(c, "batchId")), card = batchJson(b);
            card.addProperty("salePri", s(b, "salePrice"));
            card.addProperty("useStartTime", s(card, "startTime"));
            card.addProperty("useEndTime", s(card, "endTime"));
            long left = Math.max(0, (c.get("expiry").getAsLong() - System.currentTimeMillis()) / 1000);
            return ok("meg", s(c, "state").equals("unpaid") ? "" : "订单已支付或已关闭", "waitPaySeconds", "" + left,
                    "couponOrder", o("id", s(c, "id"), "count", s(c, "count"), "tradePrice", s(c, "tradePrice"), "state", s(c, "state")),
                    "couponBatch", card);
        });
        r.put("conponpay_alipay", q -> payCoupon(q, false));
        r.put("conponpay_unionpay", q -> payCoupon(q, true));
        r.put("paycallbackforcoupon", q -> {
            JsonObject c = couponOrder(q);
            if (c == null) return fail("订单不存在");
            return s(c, "state").equals("paid") ? ok("meg", "购买成功，兑换券已放入您的账户") : fail("尚未收到付款");
        });
        r.put("cancelorder", q -> {
            JsonObject c = couponOrder(q);
            if (c == null) return fail("订单不存在");
            if (!s(c, "state").equals("unpaid")) return fail("订单已支付或已关闭，不能取消");
            c.addProperty("state", "cancelled");
            return ok("meg", "订单已取消");
        });
        r.put("alipay4recharge", q -> {
            JsonObject m = st.member(q.get("memberId"));
            double amount = d(q.or("money", "0"));
            if (m == null) return fail("请先登录");
            if (amount <= 0) return fail("充值金额不正确");
            JsonObject p = st.newPayment("recharge", s(m, "id"), amount);
            return ok("meg", "", "paymentNo", s(p, "paymentNo"), "orderNeedpay", s(p, "amount"));
        });
        r.put("paycallback4recharge", q -> {
            JsonObject p = st.payments.get(q.or("paymentNo", ""));
            if (p == null || !s(p, "kind").equals("recharge")) return fail("充值记录不存在");
            return p.get("paid").getAsBoolean() ? ok("meg", "充值成功") : fail("尚未收到付款");
        });
    }

    // ---- ticket orders ----

    private JsonObject lockSeats(StubServer.Q q) {
        JsonObject p = st.plans.get(q.or("planId", ""));
        if (p == null || q.get("cinemaID") != null && !q.get("cinemaID").equals(s(p, "cinemaId"))) return fail("场次不存在");
        if (s(p, "start").compareTo(now()) <= 0) return fail("该场次已停止售票");
        List<String> seats = list(q.get("seatIds"));
        if (seats.isEmpty()) return fail("请选择座位");
        Set<String> all = new HashSet<>();
        for (JsonObject se : st.seats(s(p, "hallId"))) all.add(s(se, "id"));
        Set<String> taken = st.takenSeats(s(p, "planId"));
        for (String id : seats) {
            if (!all.contains(id)) return fail("座位不存在");
            if (taken.contains(id)) return fail("座位已被占用，请重新选择");
        }
        String memberId = q.or("memberID", ""), mobile = q.or("receiveSMSMobile", "");
        if (!memberId.isEmpty() && st.member(memberId) == null) return fail("用户不存在");
        if (st.unpaidOrderOf(memberId.isEmpty() ? null : memberId, mobile) != null) return fail("您有未支付的订单，请先支付或取消");
        StringBuilder names = new StringBuilder();
        for (String id : seats) {
            String[] rc = id.substring(s(p, "hallId").length() + 1).split("-");
            names.append(names.length() > 0 ? " " : "").append(rc[0]).append("排").append(rc[1]).append("号");
        }
        String orderId = st.next();
        JsonObject o = o("orderId", orderId, "orderNo", "HP" + day(0).replace("-", "") + orderId, "memberId", memberId, "mobile", mobile,
                "planId", s(p, "planId"), "cinemaId", s(p, "cinemaId"), "filmId", s(p, "filmId"), "seats", arr(strs(seats)),
                "cinemaSeat", names.toString(), "unitPrice", s(p, "sprice"), "total", money(d(s(p, "sprice")) * seats.size()),
                "createTime", now(), "state", "unpaid", "expiry", System.currentTimeMillis() + WAIT_PAY_SECONDS * 1000);
        st.orders.put(orderId, o);
        return ok("meg", "锁座成功", "orderId", orderId, "orderNo", s(o, "orderNo"), "memberId", memberId, "createTime", s(o, "createTime"),
                "waitPayseconds", waitSeconds(o), "amountPrice", s(o, "total"), "lockCode", st.digits(6), "discount", "0", "promotion", "0",
                "promotionUse", "0", "promotionMutex", "0");
    }

    /**
     * Balance payment and the billing part: coupons (one seat each), red packets and the balance (with the pay password) are
     * taken first; when nothing is left the order is paid at once, otherwise the rest is an unpaid Alipay/UnionPay payment.
     */
    private JsonObject payTicket(StubServer.Q q, boolean union) {
        JsonObject o = st.orders.get(q.or("orderId", ""));
        if (o == null || !mine(o, q.get("memberId"))) return fail("订单不存在");
        String state = s(o, "state");
        if (state.equals("paid")) return payReply(union, 0, st.payments.get(s(o, "paymentNo")), "订单已支付");
        if (!state.equals("unpaid")) return fail("订单已取消或已超时");
        if (q.get("phone") != null) o.addProperty("mobile", q.get("phone")); // 取票短信发到付款时填的手机
        List<String> reds = list(q.get("packageCode")), coupons = list(q.get("coupon"));
        String bp = q.get("balancePassword");
        if (!reds.isEmpty() || !coupons.isEmpty() || bp != null || !o.has("plan")) {
            JsonObject m = st.member(s(o, "memberId"));
            double total = d(s(o, "total")), couponPay = 0, redPay = 0, balPay = 0;
            for (String id : coupons) {
                JsonObject c = st.cards.get(id);
                if (c == null || m == null || !s(c, "memberId").equals(s(m, "id")) || !st.cardValid(c) || !st.cardFits(c, s(o, "cinemaId"), s(o, "filmId")))
                    return fail("兑换券不可用");
                couponPay += d(s(o, "unitPrice"));
            }
            couponPay = Math.min(couponPay, total);
            for (String id : reds) {
                JsonObject u = st.userReds.get(id);
                if (u == null || m == null || !s(u, "memberId").equals(s(m, "id")) || !st.redValid(u) || !st.redFits(u, s(o, "cinemaId"), s(o, "filmId")))
                    return fail("红包不可用");
                redPay += d(s(st.redTpl.get(s(u, "tplId")), "money"));
            }
            redPay = Math.min(redPay, total - couponPay);
            if (bp != null) {
                if (m == null || s(m, "payPassword").isEmpty() || !s(m, "payPassword").equalsIgnoreCase(bp)) return fail("支付密码错误");
                balPay = Math.min(d(s(m, "balance")), total - couponPay - redPay);
            }
            o.add("plan", o("reds", arr(strs(reds)), "coupons", arr(strs(coupons)), "couponPay", money(couponPay),
                    "redpackagePay", money(redPay), "balancePay", money(balPay)));
        }
        JsonObject plan = o.getAsJsonObject("plan");
        double need = d(s(o, "total")) - d(s(plan, "couponPay")) - d(s(plan, "redpackagePay")) - d(s(plan, "balancePay"));
        if (need < 0.005) {
            JsonObject p = st.newPayment("ticket", s(o, "orderId"), 0);
            o.addProperty("paymentNo", s(p, "paymentNo"));
            paid(s(p, "paymentNo"));
            return payReply(union, 0, p, "支付成功");
        }
        JsonObject p = st.payments.get(s(o, "paymentNo"));
        if (p == null || p.get("paid").getAsBoolean() || d(s(p, "amount")) != d(money(need))) {
            p = st.newPayment("ticket", s(o, "orderId"), need);
            o.addProperty("paymentNo", s(p, "paymentNo"));
        }
        return payReply(union, need, p, "请完成支付");
    }

    private static JsonObject payReply(boolean union, double need, JsonObject p, String meg) {
        return ok("meg", meg, "nopay", money(need), "orderNeedpay", money(need), "paymentNo", s(p, "paymentNo"), "tn", union ? s(p, "tn") : null);
    }

    /** A payment is done: ticket orders are issued, coupon orders deliver their cards, top-ups reach the balance. */
    boolean paid(String paymentNo) {
        JsonObject p = st.payments.get(paymentNo);
        if (p == null || p.get("paid").getAsBoolean()) return false;
        String kind = s(p, "kind"), ref = s(p, "ref");
        if (kind.equals("ticket")) {
            JsonObject o = st.orders.get(ref);
            if (o == null || !s(o, "state").equals("unpaid")) return false;
            JsonObject plan = o.has("plan") ? o.getAsJsonObject("plan") : o();
            JsonObject m = st.member(s(o, "memberId"));
            double bal = d(s(plan, "balancePay"));
            if (bal > 0) st.changeBalance(m, -bal, "1", "购票");
            for (String id : strings(plan, "reds")) st.userReds.get(id).addProperty("used", true);
            for (String id : strings(plan, "coupons")) st.cards.get(id).addProperty("used", true);
            double third = d(s(o, "total")) - d(s(plan, "couponPay")) - d(s(plan, "redpackagePay")) - bal;
            for (String k : new String[]{"couponPay", "redpackagePay", "balancePay"}) o.addProperty(k, money(d(s(plan, k))));
            o.addProperty("thirdPay", money(third));
            o.addProperty("ticketCode", st.digits(8));
            o.addProperty("serialNum", st.digits(6));
            o.addProperty("payTime", now());
            o.addProperty("paymentNo", paymentNo);
            o.addProperty("state", "paid");
        } else if (kind.equals("coupon")) {
            JsonObject c = st.couponOrders.get(ref);
            if (c == null || !s(c, "state").equals("unpaid")) return false;
            for (int i = 0; i < Integer.parseInt(s(c, "count")); i++) {
                JsonObject card = o("cardId", "88" + st.next(), "password", st.digits(6), "batchId", s(c, "batchId"), "memberId", s(c, "memberId"), "used", false);
                st.cards.put(s(card, "cardId"), card);
            }
            c.addProperty("state", "paid");
        } else {
            st.changeBalance(st.member(ref), d(s(p, "amount")), "1", "充值");
        }
        p.addProperty("paid", true);
        return true;
    }

    private JsonObject refund(StubServer.Q q) {
        JsonObject o = find(q.get("orderNo"));
        if (o == null || !mine(o, q.get("memberID"))) return fail("订单不存在");
        JsonObject m = st.member(s(o, "memberId"));
        if (m == null) return fail("请登录后退票");
        if (!s(o, "state").equals("paid")) return fail("该订单不能退票");
        if (!s(st.cinemas.get(s(o, "cinemaId")), "isCancelOrder").equals("1")) return fail("该影院不支持退票");
        if (s(st.plans.get(s(o, "planId")), "start").compareTo(now()) <= 0) return fail("影片已放映，不能退票");
        int left = m.get("refundsLeft").getAsInt();
        if (left <= 0) return fail("今年的退票次数已用完");
        double back = d(s(o, "balancePay")) + d(s(o, "thirdPay"));
        if (back > 0) st.changeBalance(m, back, "2", "退票");
        JsonObject plan = o.getAsJsonObject("plan");
        for (String id : strings(plan, "reds")) st.userReds.get(id).addProperty("used", false);
        for (String id : strings(plan, "coupons")) st.cards.get(id).addProperty("used", false);
        m.addProperty("refundsLeft", left - 1);
        o.addProperty("state", "refunded");
        o.addProperty("refundTime", now());
        o.addProperty("refundMoney", money(back));
        o.addProperty("refundReason", q.or("refundReason", "").trim());
        return ok("meg", "退票成功，退款已返还到账户余额", "count", "" + (left - 1), "money", money(back));
    }

    /** The order as the app's OrderList / OrderModel read it. */
    private JsonObject orderJson(JsonObject o) {
        JsonObject p = st.plans.get(s(o, "planId")), c = st.cinemas.get(s(o, "cinemaId")), f = st.films.get(s(o, "filmId"));
        JsonObject plan = o.has("plan") ? o.getAsJsonObject("plan") : o();
        String state = s(o, "state");
        boolean paid = state.equals("paid") || state.equals("refunded"), future = s(p, "start").compareTo(now()) > 0;
        JsonObject j = o("orderId", s(o, "orderId"), "id", s(o, "orderId"), "orderNo", s(o, "orderNo"), "memberId", s(o, "memberId"),
                "filmId", s(f, "id"), "filmName", s(f, "chname"), "cinemaId", s(c, "id"), "cname", s(c, "cname"), "tel", s(c, "tel"),
                "planId", s(p, "planId"), "hall", s(p, "hallName"), "cinemaSeat", s(o, "cinemaSeat"), "seatId", String.join(",", strings(o, "seats")),
                "palyTime", s(p, "start"), "typeName", s(p, "typeName"), "unitPrice", s(o, "unitPrice"), "tradePrice", s(o, "total"),
                "paid", paid ? s(o, "total") : "0.00", "discount", "0.00", "hipiaoPay", "0.00", "createTime", s(o, "createTime"), "createDate", s(o, "createTime"),
                "phone", s(o, "mobile"), "ticketCode", s(o, "ticketCode"), "serialNum", s(o, "serialNum"), "orderStatus", state,
                "payMentStatus", paid ? "2" : state.equals("unpaid") ? "1" : "3", "buyStatus", paid ? "1" : "0",
                "drawStatus", state.equals("paid") && !future ? "2" : "1", "lockStatus", "3",
                "isCancelOrder", state.equals("refunded") ? "4" : state.equals("paid") && future && s(c, "isCancelOrder").equals("1") ? "1" : "0");
        for (String k : new String[]{"couponPay", "redpackagePay", "balancePay"})
            j.addProperty(k, money(d(paid ? s(o, k) : s(plan, k))));
        return j;
    }

    // ---- coupon orders ----

    private JsonObject couponOrder(StubServer.Q q) {
        JsonObject c = st.couponOrders.get(q.or("orderId", ""));
        return c == null || q.get("memberId") != null && !q.get("memberId").equals(s(c, "memberId")) ? null : c;
    }

    private JsonObject payCoupon(StubServer.Q q, boolean union) {
        JsonObject c = couponOrder(q);
        if (c == null) return fail("订单不存在");
        if (!s(c, "state").equals("unpaid")) return fail("订单已支付或已关闭");
        JsonObject p = null;
        for (JsonObject x : st.payments.values())
            if (s(x, "kind").equals("coupon") && s(x, "ref").equals(s(c, "id")) && !x.get("paid").getAsBoolean()) p = x;
        if (p == null) p = st.newPayment("coupon", s(c, "id"), d(s(c, "tradePrice")));
        return payReply(union, d(s(p, "amount")), p, "请完成支付");
    }

    // ---- helpers ----

    private JsonObject find(String idOrNo) {
        if (idOrNo == null) return null;
        if (st.orders.containsKey(idOrNo)) return st.orders.get(idOrNo);
        for (JsonObject o : st.orders.values()) if (idOrNo.equals(s(o, "orderNo"))) return o;
        return null;
    }

    /** Guest orders have no member; a member's order is refused to another member. */
    private static boolean mine(JsonObject o, String memberId) {
        return memberId == null || s(o, "memberId").isEmpty() || s(o, "memberId").equals(memberId);
    }

    private static String waitSeconds(JsonObject o) {
        return "" + Math.max(0, (o.get("expiry").getAsLong() - System.currentTimeMillis()) / 1000);
    }

    private static List<String> list(String csv) {
        List<String> l = new ArrayList<>();
        if (csv != null) for (String v : csv.split(",")) if (!v.trim().isEmpty()) l.add(v.trim());
        return l;
    }

    private static List<JsonElement> strs(List<String> l) {
        List<JsonElement> a = new ArrayList<>();
        for (String v : l) a.add(str(v));
        return a;
    }

    private static String filmState(JsonObject f) {
        return f.get("showDay").getAsInt() > 0 ? "2" : "1";
    }

    /** Cinemas of a red packet or coupon batch; all cinemas when the flag is "1". */
    private JsonArray cinemasOf(JsonObject t, String allFlag) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.cinemas.values())
            if (s(t, allFlag).equals("1") || strings(t, "cinemas").contains(s(c, "id")))
                a.add(o("cinemaId", s(c, "id"), "cinemaName", s(c, "cname"), "address", s(c, "address"),
                        "longitude", s(c, "longitude"), "latitude", s(c, "latitude")));
        return a;
    }

    private JsonObject redJson(JsonObject t) {
        JsonArray fs = new JsonArray();
        for (JsonObject f : st.films.values())
            if (strings(t, "films").contains(s(f, "id")))
                fs.add(o("filmId", s(f, "id"), "filmName", s(f, "chname"), "filmState", filmState(f), "typeName", s(f, "saveType")));
        String start = day(t.get("startDay").getAsInt()) + " 00:00:00", end = day(t.get("endDay").getAsInt()) + " 23:59:59";
        return o("id", s(t, "id"), "name", s(t, "name"), "money", s(t, "money"), "num", "1", "numOrigin", "1", "status", "1",
                "createTime", start, "startTime", start, "endTime", end, "useStartTime", start, "useEndTime", end,
                "userLimit", s(t, "userLimit"), "isUniversal", s(t, "isUniversal"), "isUniversalFilm", s(t, "isUniversalFilm"),
                "cinemas", s(t, "isUniversal").equals("1") ? new JsonArray() : cinemasOf(t, "isUniversal"), "films", fs);
    }

    private JsonObject batchJson(JsonObject b) {
        JsonArray times = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("times"))
            times.add(o("start", e.getAsJsonArray().get(0).getAsString(), "end", e.getAsJsonArray().get(1).getAsString()));
        boolean allF = s(b, "filmScope").equals("1"), allC = s(b, "cinemaScope").equals("1");
        return o("batchId", s(b, "id"), "batchName", s(b, "batchName"), "type", s(b, "type"), "isuniversal", allF && allC ? "1" : "0",
                "filmScope", s(b, "filmScope"), "cinemaScope", s(b, "cinemaScope"),
                "filmCount", "" + (allF ? st.films.size() : strings(b, "films").size()),
                "cinemaCount", "" + (allC ? st.cinemas.size() : strings(b, "cinemas").size()),
                "startTime", day(b.get("startDay").getAsInt()) + " 00:00:00", "endTime", day(b.get("endDay").getAsInt()) + " 23:59:59",
                "playtimeLimit", times.size() > 0 ? "1" : "0", "timeList", times);
    }

    private JsonObject cardJson(JsonObject c) {
        JsonObject j = batchJson(st.batches.get(s(c, "batchId")));
        j.addProperty("cardId", s(c, "cardId"));
        return j;
    }
}
