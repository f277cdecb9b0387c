/*
 * Runs the account screens as a user would. Each test starts LoginActivity, RegisterActivity,
 * UserFindPasswordActivity or UserBindMobileActivity with extras, types into fields and clicks. It
 * then checks toasts, whether the screen finished, the app-wide Contant.LoginInfo state, and the
 * member record the server holds. SMS codes come from code() and the resend countdown check from
 * countdown(), both inherited from AccountJobsBase along with logIn, finished and server; a code
 * is typed only after its countdown check has passed.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.extras;
import static cn.lanmevex.hipiaoclient.Host.follow;
import static cn.lanmevex.hipiaoclient.Host.start;
import static cn.lanmevex.hipiaoclient.Host.toast;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.lanmevex.hipiaoclient.Host;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.ui.activity.LoginActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RegisterActivity;
import cn.lanmevex.hipiaoclient.ui.activity.SettingActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserBindMobileActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserFindPasswordActivity;
import cn.lanmevex.hipiaoclient.utils.Md5Util;

/** Logging in (mobile, from a cinema, QQ, Weibo), registering and recovering the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AccountJobsBase {
    private static final String NEW_MOBILE = "13900000001";

    @Test
    public void logInWithMobileAndPassword() {
        logIn(MOBILE, PASSWORD);
        // Member 1 is the account under MOBILE, and logging in fills LoginInfo.member with its id
        // and nickname.
        assertEquals("1", Contant.LoginInfo.member.getId());
        assertEquals("影迷小王", Contant.LoginInfo.member.getNickName());
        assertTrue(toast("登录成功"));
    }

    @Test
    public void logInFromACinemaTakesUpItsCard() {
        // Opening login from a cinema passes that cinema's id, 101; after login, the server's
        // member record lists the cinema among its cards.
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", "101"));
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        assertTrue(finished(login));
        assertTrue(Contant.LoginInfo.isLogin);
        // The id is matched together with its quotes, so that a longer id merely containing 101
        // would not count.
        assertTrue(server.member("1").getAsJsonArray("cards").toString().contains("\"101\""));
    }

    @Test
    public void logInRejectsAWrongPasswordAndEmptyOrShortFields() {
        // An empty cinema id gives the plain login, with no card to add.
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        type(login, R.id.et_mobile, MOBILE);
        click(login, R.id.btn_login);
        // The checks run in order: both fields present, then length, then the server's answer.
        // "123" has 3 characters, under the 6 needed; "654321" passes the length check but is
        // wrong for member 1.
        assertTrue(toast("手机号和密码不能为空"));
        type(login, R.id.et_password, "123");
        click(login, R.id.btn_login);
        assertTrue(toast("密码长度至少为6位"));
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        assertTrue(toast("密码错误"));
        // A refused login leaves the screen open and LoginInfo logged out.
        assertFalse(login.isFinishing());
        assertFalse(Contant.LoginInfo.isLogin);
    }

    @Test
    public void logInWithQQ() {
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        // The QQ button logs in with no typing; the server keeps the third-party id under
        // openAppId with a qq_ prefix, and the member gets a QQ nickname.
        click(login, R.id.btn_tencent_click);
        assertTrue(finished(login));
        assertTrue(Contant.LoginInfo.isLogin);
        JsonObject m = server.member(Contant.LoginInfo.member.getId());
        assertEquals("qq_QQ0000000001", m.get("openAppId").getAsString());
        assertEquals("QQ用户", Contant.LoginInfo.member.getNickName());
    }

    @Test
    public void logInWithWeibo() {
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        click(login, R.id.btn_sinaweibo_click);
        assertTrue(finished(login));
        assertTrue(Contant.LoginInfo.isLogin);
        // Weibo works the same way, with a wb_ prefix on openAppId and a Weibo nickname.
        assertEquals("wb_1000000001", server.member(Contant.LoginInfo.member.getId()).get("openAppId").getAsString());
        assertEquals("微博用户", Contant.LoginInfo.member.getNickName());
    }

    @Test
    public void aMobileBoundWithoutAPasswordIsLedToSetOneBySms() {
        LoginActivity qq = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        click(qq, R.id.btn_tencent_click);
        assertTrue(finished(qq));
        // Logged in through QQ, the member binds NEW_MOBILE with an SMS code, but no password is
        // ever set for that mobile.
        UserBindMobileActivity bind = start(UserBindMobileActivity.class, extras("bundle_key_pay_from_type", "bindMobile"));
        type(bind, R.id.et_bind_mobile, NEW_MOBILE);
        click(bind, R.id.btn_vali_code_click);
        assertTrue(countdown(bind));
        type(bind, R.id.et_bind_code, code(NEW_MOBILE));
        click(bind, R.id.btn_bind_mobile_click);
        assertTrue(finished(bind));
        // Exiting from settings logs the QQ member out, so the mobile login below starts logged
        // out.
        click(start(SettingActivity.class, null), R.id.btn_exit);

        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        type(login, R.id.et_mobile, NEW_MOBILE);
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // A mobile with no password gets an alert instead of a password error; its positive button
        // opens UserFindPasswordActivity with the mobile already filled in.
        Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        UserFindPasswordActivity set = follow(login, UserFindPasswordActivity.class);
        assertEquals(NEW_MOBILE, ((TextView) set.findViewById(R.id.et_mobile)).getText().toString());
        click(set, R.id.btn_get_vali_code_click);
        assertTrue(countdown(set));
        type(set, R.id.et_code, code(NEW_MOBILE));
        type(set, R.id.et_npassword, "abc123");
        click(set, R.id.btn_confirm_click);
        assertTrue(finished(set));
        logIn(NEW_MOBILE, "abc123");
        // The new password logs into the same QQ member, as its nickname shows, so binding
        // attached the mobile to that account rather than creating another.
        assertEquals("QQ用户", Contant.LoginInfo.member.getNickName());
    }

    @Test
    public void registerWithAnSmsCodeAndGetLoggedIn() {
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        click(login, R.id.tv_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.et_mobile, NEW_MOBILE);
        click(reg, R.id.btn_code);
        assertTrue(countdown(reg));
        type(reg, R.id.et_code, code(NEW_MOBILE));
        type(reg, R.id.et_nick_name, "新影迷");
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.btn_commit);
        assertTrue(finished(reg));
        // A finished registration closes both the register screen and the login screen that opened
        // it, and leaves the new member logged in.
        assertTrue(login.isFinishing());
        assertEquals(NEW_MOBILE, Contant.LoginInfo.member.getMobile());
        assertEquals("新影迷", server.memberByMobile(NEW_MOBILE).get("nickName").getAsString());
    }

    @Test
    public void registerRejectsAnEmptyOrWrongCode() {
        RegisterActivity reg = start(RegisterActivity.class, extras("bundle_key_cinemaid", ""));
        type(reg, R.id.et_mobile, NEW_MOBILE);
        type(reg, R.id.et_nick_name, "新影迷");
        type(reg, R.id.et_password, "abc123");
        click(reg, R.id.btn_commit);
        // Committing before asking for a code is refused because the code is empty.
        assertTrue(toast("验证码不能为空"));
        click(reg, R.id.btn_code);
        assertTrue(countdown(reg));
        // Picks a code sure to differ from the real one: if the real code is 000000 the test types
        // 111111, otherwise 000000.
        type(reg, R.id.et_code, code(NEW_MOBILE).equals("000000") ? "111111" : "000000");
        click(reg, R.id.btn_commit);
        assertTrue(toast("验证码错误或已过期"));
        // No member is created for the mobile, and nobody is logged in.
        assertNull(server.memberByMobile(NEW_MOBILE));
        assertFalse(Contant.LoginInfo.isLogin);
    }

    @Test
    public void recoverAForgottenPasswordBySms() {
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        click(login, R.id.tv_forget_password);
        UserFindPasswordActivity find = follow(login, UserFindPasswordActivity.class);
        type(find, R.id.et_mobile, MOBILE);
        click(find, R.id.btn_get_vali_code_click);
        assertTrue(countdown(find));
        type(find, R.id.et_code, code(MOBILE));
        type(find, R.id.et_npassword, "new123");
        click(find, R.id.btn_confirm_click);
        assertTrue(finished(find));
        assertTrue(toast("密码重置成功"));
        logIn(MOBILE, "new123");
    }

    @Test
    public void recoverRejectsAWrongCodeAndAnUnknownMobile() {
        UserFindPasswordActivity find = start(UserFindPasswordActivity.class,
                extras("bundle_key_phone", "13911112222", "bundle_key_pay_from_type", "changepwd"));
        click(find, R.id.btn_get_vali_code_click);
        // Nothing is typed before this click, so the mobile comes from the bundle_key_phone extra;
        // that number is not registered, so asking for a code is refused.
        assertTrue(toast("该手机号未注册"));
        type(find, R.id.et_mobile, MOBILE);
        click(find, R.id.btn_get_vali_code_click);
        assertTrue(countdown(find));
        type(find, R.id.et_code, code(MOBILE).equals("000000") ? "111111" : "000000");
        type(find, R.id.et_npassword, "new123");
        click(find, R.id.btn_confirm_click);
        assertTrue(toast("验证码错误或已过期"));
        // The stored password is still the lowercased Md5Util.generatePassword of PASSWORD, so the
        // wrong code changed nothing.
        assertEquals(Md5Util.generatePassword(PASSWORD).toLowerCase(), server.member("1").get("password").getAsString());
    }
}
