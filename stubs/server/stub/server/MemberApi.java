// Stand-in server for the app's backend (not part of the app): SMS codes, members, passwords, profile, cards and prizes.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stub.server.Store.*;

final class MemberApi {
    private final Store st;

    MemberApi(Store st) {
        this.st = st;
    }

    void routes(Map<String, StubServer.Api> r) {
        r.put("registersendcode", q -> {
            String mobile = q.get("mobile"), type = q.or("type", "");
            if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号格式不正确");
            JsonObject m = st.memberByMobile(mobile);
            if (type.equals("98") && m != null)
                return s(m, "password").isEmpty() ? o("status", "0", "password", "false", "meg", "该手机号已绑定，请先设置登录密码") : fail("该手机号已注册");
            if (type.equals("99") && m == null) return fail("该手机号未注册");
            // 验证码放在 meg 中返回（注册页从 meg 读取验证码）
            String code = st.sendCode(mobile);
            return ok("meg", code, "outTime", st.codeExpiry(mobile));
        });
        r.put("register", q -> {
            String mobile = q.get("mobile");
            if (!st.checkCode(mobile, q.get("valiCode"))) return fail("验证码错误或已过期");
            if (st.memberByMobile(mobile) != null) return fail("该手机号已注册");
            if (q.get("password") == null) return fail("密码不能为空");
            JsonObject m = st.newMember(mobile, md5(q.get("password")), q.or("nickName", mobile));
            applyCard(q, m);
            return o("status", "2", "meg", "注册成功");
        });
        r.put("memberlogin", q -> {
            JsonObject m = st.memberByMobile(q.get("mobile"));
            if (m == null) return fail("该手机号未注册");
            if (s(m, "password").isEmpty()) return o("status", "0", "password", "false", "meg", "请先设置登录密码");
            if (!s(m, "password").equalsIgnoreCase(q.or("password", ""))) return fail("密码错误");
            applyCard(q, m);
            return ok("meg", "登录成功", "member", memberJson(m));
        });
        r.put("getopenlogin", q -> {
            String uid = q.get("uid"), source = q.or("source", "");
            if (uid == null || q.get("accessToken") == null) return fail("授权信息不完整");
            String appId = source + "_" + uid;
            JsonObject m = null;
            for (JsonObject x : st.members.values()) if (appId.equals(s(x, "openAppId"))) m = x;
            if (m == null) {
                m = st.newMember("", "", q.or("screenName", "影迷"));
                m.addProperty("openAppId", appId);
            }
            return ok("meg", "登录成功", "memberinfo", memberJson(m));
        });
        r.put("getmodifypassword", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("用户不存在");
            if (!s(m, "password").isEmpty() && !s(m, "password").equalsIgnoreCase(q.or("oldPassword", ""))) return fail("原密码错误");
            m.addProperty("password", q.or("password", "").toLowerCase());
            return ok("meg", "密码修改成功");
        });
        r.put("findpassword", q -> {
            JsonObject m = st.memberByMobile(q.get("mobile"));
            if (m == null) return fail("该手机号未注册");
            if (!st.checkCode(q.get("mobile"), q.get("valiCode"))) return fail("验证码错误或已过期");
            m.addProperty("password", q.or("password", "").toLowerCase());
            return o("status", "1", "meg", "密码设置成功");
        });
        r.put("setpassword", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("用户不存在");
            if (!st.checkCode(q.get("mobile"), q.get("valiCode"))) return fail("验证码错误或已过期");
            m.addProperty("password", md5(q.or("password", "")));
            return ok("meg", "密码设置成功");
        });
        r.put("updatenickname", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null || q.get("nickName") == null) return fail("修改失败");
            m.addProperty("nickName", q.get("nickName"));
            return o("status", "1", "meg", "修改成功");
        });
        r.put("updatemobileone", q -> {
            JsonObject m = st.memberByMobile(q.get("oldmobile"));
            if (m == null) return fail("该手机号未注册");
            if (!st.checkCode(q.get("oldmobile"), q.get("valiCode"))) return fail("验证码错误或已过期");
            String code = st.digits(8);
            m.addProperty("updatecode", code);
            return ok("meg", "验证成功", "updatecode", code);
        });
        r.put("updatemobile", q -> {
            JsonObject m = st.member(q.get("memberID"));
            String mobile = q.get("mobile");
            if (m == null) return fail("用户不存在");
            if (!s(m, "mobile").isEmpty() && !s(m, "updatecode").equals(q.or("updateCode", ""))) return fail("请先验证原手机号");
            if (!st.checkCode(mobile, q.get("valiCode"))) return fail("验证码错误或已过期");
            if (st.memberByMobile(mobile) != null) return fail("该手机号已被使用");
            m.addProperty("mobile", mobile);
            m.addProperty("updatecode", "");
            return o("status", "1", "meg", "手机号修改成功");
        });
        r.put("bindmobile", q -> bind(q, true));
        r.put("bindmobile4oldmember", q -> bind(q, false));
        r.put("memberinfobyid", q -> {
            JsonObject m = st.member(q.get("memberID"));
            return m == null ? fail("用户不存在") : ok("member", o("id", s(m, "id"), "nickName", s(m, "nickName"), "mobile", s(m, "mobile"),
                    "balance", s(m, "balance"), "integral", s(m, "integral")));
        });
        r.put("memberaddress", q -> {
            JsonObject m = st.member(q.get("memberID"));
            return m == null ? fail("用户不存在") : ok("fullName", s(m, "fullName"), "address", s(m, "address"));
        });
        r.put("updatememberaddress", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("用户不存在");
            m.addProperty("fullName", q.or("fullName", ""));
            m.addProperty("address", q.or("address", ""));
            return o("status", "1", "meg", "地址保存成功");
        });
        r.put("update_user_icon", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("用户不存在");
            String url = q.base + "img/icon" + s(m, "id") + "-" + st.next() + ".png";
            m.addProperty("smallPic", url);
            return ok("meg", "上传成功", "map", o("path", url, "status", "ok", "meg", "上传成功"));
        });
        r.put("feedback", q -> {
            if (q.get("content") == null) return fail("内容不能为空");
            st.feedbacks.add(o("content", q.get("content"), "source", q.get("source"), "memberId", q.get("memberID"),
                    "contact", q.get("contact"), "time", now()));
            return ok("meg", "感谢您的反馈");
        });
        r.put("queryads", q -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("ads"))
                if (s(e.getAsJsonObject(), "type").equals(q.or("type", "2"))) a.add(CatalogApi.withUrls(q, e.getAsJsonObject()));
            return ok("ads", a);
        });
        r.put("prizesbymemberid", q -> {
            JsonArray a = new JsonArray();
            int i = 0;
            for (JsonElement e : st.seed.getAsJsonArray("prizes")) {
                JsonObject p = e.getAsJsonObject();
                i++;
                if (!s(p, "memberId").equals(q.or("memberID", ""))) continue;
                a.add(o("id", "" + i, "memberId", s(p, "memberId"), "prizeCode", s(p, "prizeCode"), "prizePass", s(p, "prizePass"),
                        "gainTime", day(p.get("gainDay").getAsInt()) + " 10:00:00", "prizeInfo", o("prizeName", s(p, "prizeName"),
                                "icon", CatalogApi.url(q, s(p, "icon")), "partnerType", s(p, "partnerType"), "description", s(p, "description"))));
            }
            return ok("meg", "", "prizes", a);
        });
        // cinema member cards
        r.put("getmembercardbyid", q -> {
            JsonObject m = st.member(q.get("memberID"));
            JsonArray a = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("memberCards")) {
                JsonObject c = CatalogApi.withUrls(q, e.getAsJsonObject());
                String cid = s(c, "cinemaId");
                if (q.get("cinemaID") != null && !q.get("cinemaID").equals(cid)) continue;
                boolean has = m != null && strings(m, "cards").contains(cid);
                if (m != null && !has) continue;
                c.addProperty("id", cid);
                c.addProperty("gainCardStatus", has ? "1" : "0");
                a.add(c);
            }
            return ok("cards", a);
        });
        r.put("getapplycardasny", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("请先登录");
            if (strings(m, "cards").contains(q.or("cinemaID", ""))) return fail("您已领取该影院会员卡");
            return applyCard(q, m) ? ok("meg", "领取成功") : fail("该影院暂无会员卡");
        });
        r.put("checkcardstatus", q -> {
            JsonObject m = st.member(q.get("memberID"));
            boolean has = m != null && strings(m, "cards").contains(q.or("cinemaID", ""));
            return has ? ok("meg", "已领取") : fail("未领取");
        });
        // pay password and balance
        r.put("setpaypassword", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("用户不存在");
            if (!st.checkCode(q.get("mobile"), q.get("valiCode"))) return fail("验证码错误或已过期");
            if (q.get("balancePassword") == null) return fail("支付密码不能为空");
            m.addProperty("payPassword", q.get("balancePassword").toLowerCase());
            return ok("meg", "支付密码设置成功");
        });
        r.put("updatepaypassword", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("用户不存在");
            if (!s(m, "payPassword").equalsIgnoreCase(q.or("balancePassword", ""))) return fail("原支付密码错误");
            if (q.get("newBalancePassword") == null) return fail("新支付密码不能为空");
            m.addProperty("payPassword", q.get("newBalancePassword").toLowerCase());
            return ok("meg", "支付密码修改成功");
        });
        r.put("checkbalancepassword", q -> {
            JsonObject m = st.member(q.get("memberID"));
            if (m == null) return fail("用户不存在");
            if (q.get("valiCode") != null && !st.checkCode(q.get("mobile"), q.get("valiCode"))) return fail("验证码错误或已过期");
            if (s(m, "payPassword").isEmpty()) return fail("请先设置支付密码");
            if (!s(m, "payPassword").equalsIgnoreCase(q.or("balancePassword", ""))) return fail("支付密码错误");
            return ok("meg", "验证成功");
        });
        r.put("querybalance", q -> {
            JsonObject m = st.member(q.get("memberID"));
            return m == null ? fail("用户不存在") : ok("meg", s(m, "balance"), "balance", s(m, "balance"));
        });
        r.put("querymoneyrecord", q -> {
            JsonArray all = new JsonArray();
            for (JsonObject rec : st.records) if (s(rec, "memberId").equals(q.or("memberID", ""))) all.add(rec);
            return ok("meg", all.size() == 0 ? "暂无交易记录" : "", "records", CatalogApi.page(q, all));
        });
        // the other member account (hipiao)
        r.put("verifyhipiaomember", q -> {
            JsonObject h = st.hipiao.get(q.or("username", ""));
            if (h == null || !s(h, "password").equals(q.get("password"))) return fail("账号或密码错误");
            boolean bound = false;
            for (JsonObject m : st.members.values()) bound |= s(m, "hipiao").equals(s(h, "username"));
            return ok("meg", "验证成功", "mobiletel", s(h, "mobile"), "usertype", s(h, "usertype"), "leftmoney", s(h, "money"),
                    "isbanded", bound ? "1" : "0", "resultcode", "0");
        });
        r.put("bindhipiaomember", q -> {
            JsonObject h = st.hipiao.get(q.or("username", "")), m = st.member(q.get("memberId"));
            if (h == null || m == null) return fail("账号不存在");
            if (!st.checkCode(q.get("mobile"), q.get("valiCode"))) return fail("验证码错误或已过期");
            m.addProperty("hipiao", s(h, "username"));
            return ok("meg", "绑定成功");
        });
        r.put("isbindhipiaomember", q -> {
            JsonObject m = st.member(q.get("memberId"));
            if (m == null) return fail("用户不存在");
            JsonObject h = st.hipiao.get(s(m, "hipiao"));
            JsonObject j = o("status", h == null ? "0" : "ok", "meg", h == null ? "未绑定" : "已绑定", "vcBalance", s(m, "balance"),
                    "balancePassword", !s(m, "payPassword").isEmpty());
            if (h != null) {
                j.addProperty("partnerId", s(h, "username"));
                j.addProperty("nickname", s(h, "username"));
                j.addProperty("money", s(h, "money"));
                j.addProperty("mobile", s(h, "mobile"));
            }
            return j;
        });
        r.put("unbindhipiaomember", q -> {
            for (JsonObject m : st.members.values())
                if (!s(m, "hipiao").isEmpty() && s(m, "hipiao").equals(q.get("partnerId"))) {
                    m.addProperty("hipiao", "");
                    return ok("meg", "解绑成功");
                }
            return fail("未找到绑定的账号");
        });
    }

    static JsonObject memberJson(JsonObject m) {
        return o("id", s(m, "id"), "password", s(m, "password"), "mobile", s(m, "mobile"), "nickName", s(m, "nickName"),
                "smallPic", s(m, "smallPic"), "birthday", s(m, "birthday"), "openAppId", s(m, "openAppId"), "integral", s(m, "integral"),
                "balancePassword", !s(m, "payPassword").isEmpty(), "bindHipiao", !s(m, "hipiao").isEmpty(),
                "isBanded", s(m, "mobile").isEmpty() ? "0" : "1");
    }

    /** Login or register "to get the cinema card": adds the cinema's card to the member when the cinema has one. */
    private boolean applyCard(StubServer.Q q, JsonObject m) {
        String cid = q.get("cinemaID");
        if (cid == null || (q.get("executeType") == null && q.get("memberID") == null)) return false;
        for (JsonElement e : st.seed.getAsJsonArray("memberCards"))
            if (s(e.getAsJsonObject(), "cinemaId").equals(cid)) {
                if (!strings(m, "cards").contains(cid)) m.getAsJsonArray("cards").add(cid);
                return true;
            }
        return false;
    }

    private JsonObject bind(StubServer.Q q, boolean withPassword) {
        JsonObject m = st.member(q.get("memberID"));
        String mobile = q.get("mobile");
        if (m == null) return fail("用户不存在");
        if (!st.checkCode(mobile, q.get("valiCode"))) return fail("验证码错误或已过期");
        JsonObject other = st.memberByMobile(mobile);
        if (other != null && other != m) return fail("该手机号已被其他账号绑定");
        m.addProperty("mobile", mobile);
        if (withPassword && q.get("password") != null) m.addProperty("password", q.get("password").toLowerCase());
        return ok("meg", "绑定成功");
    }
}
