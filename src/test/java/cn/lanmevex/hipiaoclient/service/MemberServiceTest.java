/*
 * Runs the login and registration requests against the test server. Passwords go out as
 * Md5Util.generatePassword hashes, and each test checks the returned bean and, where it matters,
 * the handler's message code held in what. Registration reads the SMS code back from the server
 * and then checks the password the server stored for the new member.
 */
package cn.lanmevex.hipiaoclient.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.register.Register;
import base.hipiao.bean.registerSendCode.RegisterSendCode;
import cn.lanmevex.hipiaoclient.utils.Md5Util;

/** Log in and register, as LoginActivity and RegisterActivity call them. */
@RunWith(RobolectricTestRunner.class)
public class MemberServiceTest extends ServiceTestBase {
    /**
     * This mobile has no member until registration, as the null check in registerWrongSmsCode
     * shows.
     */
    private static final String NEW_MOBILE = "13900000001";

    @Test
    public void loginWithHashedPassword() {
        MemberLogin r = call(() -> ServiceClient.doLogin(handler, MOBILE, Md5Util.generatePassword("123456")));
        // A login reports message code 1 to the handler.
        assertEquals(1, what);
        assertEquals("ok", r.getStatus());
        assertEquals("1", r.getMember().getId());
        assertEquals(MOBILE, r.getMember().getMobile());
    }

    @Test
    public void loginWrongPassword() {
        MemberLogin r = call(() -> ServiceClient.doLogin(handler, MOBILE, Md5Util.generatePassword("000000")));
        assertEquals("0", r.getStatus());
        // A refused login carries status "0" and no member.
        assertNull(r.getMember());
    }

    @Test
    public void registerWithSmsCode() {
        RegisterSendCode sent = call(() -> ServiceClient.doSendMessage(handler, NEW_MOBILE));
        assertEquals("ok", sent.getStatus());
        // The code returned in getMeg must equal the one the server recorded for this mobile, so
        // registering with it below is valid.
        assertEquals(server.lastCode(NEW_MOBILE), sent.getMeg());
        Register r = call(() -> ServiceClient.doRegister(handler, NEW_MOBILE, sent.getMeg(), sent.getOutTime() + "", "新影迷", "abc123"));
        // Registration reports message code 6, and status "2" is what a successful registration
        // returns here.
        assertEquals(6, what);
        // The stored password is compared with the lowercased hash, because the server keeps it in
        // lowercase.
        assertEquals("2", r.getStatus());
        // 注册后用 MD5 密码登录
        assertEquals(Md5Util.generatePassword("abc123").toLowerCase(),
                server.memberByMobile(NEW_MOBILE).get("password").getAsString());
    }

    @Test
    public void registerWrongSmsCode() {
        RegisterSendCode sent = call(() -> ServiceClient.doSendMessage(handler, NEW_MOBILE));
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        String wrong = sent.getMeg().equals("000000") ? "111111" : "000000";
        Register r = call(() -> ServiceClient.doRegister(handler, NEW_MOBILE, wrong, sent.getOutTime() + "", "新影迷", "abc123"));
        assertEquals("0", r.getStatus());
        // A refused code must create no member for this mobile.
        assertNull(server.memberByMobile(NEW_MOBILE));
    }
}
