/*
 * Exercises the account tab of the TabHost screens end to end. It covers logging in, the balance,
 * consumption and recharge history, editing the phone and password, registering, automatic login
 * and logout, and each screen's validation messages. AccountGroup hosts its screens as child
 * activities under ids such as "login", "account", "recharge", "updateUser" and "reg", and tests
 * reach them with child from TabHostJobsBase. Results are checked against the text the group
 * shows, the "userinfo" preferences the screens write, and the server's member records. Every test
 * gets a fresh server, so member "1" always starts at 200.00.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.clickRow;
import static cn.lanmevex.hipiaoclient.Host.toast;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanmevex.hipiaoclient.AccountGroup;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.RegActivity;

/** The account tab: log in, balance, consumption and its details, recharge and its history, user info, registering. */
@RunWith(RobolectricTestRunner.class)
public class TabHostAccountJobsTest extends TabHostJobsBase {

    /**
     * The preferences the account screens write: islogin, memberid, password, phone, sessionkey,
     * and the balance under the key "blance" as spelled.
     */
    private static SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    @Test
    public void loggingInShowsTheAccountAndItsBalance() {
        // logIn returns only once the account child exists and islogin is true. shows then waits
        // for the balance to be drawn.
        AccountGroup group = logIn(MOBILE, PASSWORD);
        shows(group, "13800000000", "200.00 元");
        assertTrue(user().getBoolean("islogin", false));
        assertEquals("1", user().getString("memberid", ""));
    }

    @Test
    public void consumptionHistoryAndItsDetail() {
        AccountGroup group = logIn(MOBILE, PASSWORD);
        // Buys two seats of tomorrow's 10:30 show of film 301 at cinema 101, straight through the
        // ticket service, so the history has one order to list.
        buy(plan("101", "301", 1, "10:30").get("planId").getAsString(), "101-1-3-4,101-1-3-5,", PASSWORD);
        click(child(group, "account"), R.id.btn_consumption);
        Activity history = child(group, "consumption");
        // Two seats at 45.00 each give the 90.00 total shown in the list.
        shows(group, "星光影城(朝阳店)", "90.00");
        clickRow((ListView) history.findViewById(R.id.consumption_list_view), "星光影城(朝阳店)");
        child(group, "consumptiondetail");
        // The ticket code is read from the server's first order, so the detail is compared with
        // the value the server issued.
        String code = server.orders().get(0).get("ticketCode").getAsString();
        // Seat ids 101-1-3-4 and 101-1-3-5 appear as row 3 seats 4 and 5, two tickets at 45.00
        // totalling 90.00, paid from the balance.
        shows(group, "星际归途", "3排4号 3排5号", "2张", "90.00元", "45.00元", "1号厅", "账户余额", code);
    }

    @Test
    public void rechargeWithACardAndItsHistory() {
        AccountGroup group = logIn(MOBILE, PASSWORD);
        click(child(group, "account"), R.id.btn_recharge);
        Activity recharge = child(group, "recharge");
        type(recharge, R.id.rechargeNumber, "20240001");
        click(recharge, R.id.rechargeSubmit);
        // Card 20240001 adds 50: 200.00 becomes 250.00 on the server and in the local "blance"
        // value.
        assertTrue(toast("充值成功"));
        assertEquals("250.00", server.member("1").get("balance").getAsString());
        // The stored string is parsed and compared within 0.001, so the check does not depend on
        // its decimal format.
        assertEquals(250.0, Double.parseDouble(user().getString("blance", "")), 0.001);

        // back on the account screen, the new balance
        group.onBackPressed();
        shows(group, "250.00 元");
        click(child(group, "account"), R.id.btn_rechargeInfo);
        child(group, "rechargeinfo");
        // The recharge history lists the card's 50.00 top-up.
        shows(group, "充值", "50.00");
    }

    @Test
    public void changingThePasswordAndThePhone() {
        AccountGroup group = logIn(MOBILE, PASSWORD);
        Activity account = child(group, "account");
        // The phone is edited in place on the account screen and saved with btn_updateinfo; the
        // server's mobile changes too.
        type(account, R.id.tv_phone, "13900000001");
        click(account, R.id.btn_updateinfo);
        assertTrue(toast("手机号码修改成功"));
        assertEquals("13900000001", server.member("1").get("mobile").getAsString());

        click(account, R.id.btn_updatePwd);
        Activity info = child(group, "updateUser");
        type(info, R.id.upinfo_old_password_editText, PASSWORD);
        type(info, R.id.upinfo_new_password_editText, "246810");
        type(info, R.id.upinfo_confirm_password_editText, "246810");
        click(info, R.id.upinfo_submit_pwd_btn);
        assertTrue(toast("密码修改成功"));
        // The new password is also stored locally, where automatic login reads it.
        assertEquals("246810", user().getString("password", ""));
        // back, log out, and the new password logs in
        group.popView();
        click(account, R.id.btn_logout);
        assertNotNull(logIn(group, "13900000001", "246810"));
    }

    @Test
    public void registeringLogsTheNewMemberIn() {
        AccountGroup group = accountTab();
        Intent intent = new Intent(group, RegActivity.class);
        // RegActivity is started in the group's LocalActivityManager under "reg" and its decor
        // view is pushed, the way the group hosts its screens, so child can find it.
        group.pushView(group.getLocalActivityManager().startActivity("reg", intent).getDecorView());
        Activity reg = child(group, "reg");
        type(reg, R.id.edit_reg_username, "fan2024");
        type(reg, R.id.edit_reg_password, "135790");
        type(reg, R.id.edit_reg_confirmpassword, "135790");
        type(reg, R.id.edit_reg_phone, "13900000009");
        click(reg, R.id.btn_reg_reg);
        assertTrue(toast("注册成功，您可以购票了!"));
        // A successful registration switches the group to the account screen.
        child(group, "account");
        // a new member's zero balance
        shows(group, "0.00 元");
        assertNotNull(server.memberByMobile("13900000009"));
        // The registration username becomes the member's nickName.
        assertEquals("fan2024", server.memberByMobile("13900000009").get("nickName").getAsString());
        assertTrue(user().getBoolean("islogin", false));
        click(child(group, "account"), R.id.btn_logout);
        // The username, not just the mobile, logs the new member in.
        assertNotNull(logIn(group, "fan2024", "135790"));
    }

    @Test
    public void wrongLogInsAndEmptyFields() {
        AccountGroup group = accountTab();
        Activity login = child(group, "login");
        // Errors come in a fixed order: empty username, empty password, wrong password, then an
        // unknown user. Each needs the earlier field filled.
        click(login, R.id.login_btn);
        assertTrue(error((EditText) login.findViewById(R.id.login_username), "请输入用户名"));
        type(login, R.id.login_username, MOBILE);
        click(login, R.id.login_btn);
        assertTrue(error((EditText) login.findViewById(R.id.login_password), "请输入密码"));
        type(login, R.id.login_password, "999999");
        click(login, R.id.login_btn);
        assertTrue(toast("输入的用户名或密码错误"));
        type(login, R.id.login_username, "13999999999");
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_btn);
        assertTrue(toast("用户不存在"));
        assertFalse(user().getBoolean("islogin", false));
        // No failed attempt ever creates the account child.
        assertEquals(null, group.getLocalActivityManager().getActivity("account"));
    }

    @Test
    public void autoLogInAndLogOut() {
        // With saved credentials and autologin set, opening the tab logs in without typing.
        user().edit().putString("username", MOBILE).putString("password", PASSWORD).putBoolean("autologin", true).commit();
        AccountGroup group = accountTab();
        Activity account = child(group, "account");
        shows(group, "200.00 元");
        click(account, R.id.btn_logout);
        // The default is true, so false proves logout wrote islogin.
        assertFalse(user().getBoolean("islogin", true));
        shows(group, MOBILE);
        // After logout the login screen is prefilled with the saved username.
        assertEquals(MOBILE, ((EditText) child(group, "login").findViewById(R.id.login_username)).getText().toString());
    }

    @Test
    public void accountRules() {
        AccountGroup group = logIn(MOBILE, PASSWORD);
        Activity account = child(group, "account");
        // a phone of the wrong length
        type(account, R.id.tv_phone, "1390000");
        click(account, R.id.btn_updateinfo);
        assertTrue(error((EditText) account.findViewById(R.id.tv_phone), "手机号长度输入错误!"));
        // a used recharge card
        click(account, R.id.btn_recharge);
        Activity recharge = child(group, "recharge");
        // Card 20240002 is accepted once and refused when reused. An unknown card is refused as a
        // wrong card password.
        type(recharge, R.id.rechargeNumber, "20240002");
        click(recharge, R.id.rechargeSubmit);
        assertTrue(toast("充值成功"));
        type(recharge, R.id.rechargeNumber, "20240002");
        click(recharge, R.id.rechargeSubmit);
        assertTrue(toast("该充值卡已使用"));
        type(recharge, R.id.rechargeNumber, "11112222");
        click(recharge, R.id.rechargeSubmit);
        assertTrue(toast("充值卡密码错误"));
        // 200.00 plus one 50 top-up gives 300.00, so neither refusal added anything.
        assertEquals("300.00", server.member("1").get("balance").getAsString());
        // a wrong old password
        group.onBackPressed();
        click(child(group, "account"), R.id.btn_updatePwd);
        Activity info = child(group, "updateUser");
        // A wrong old password is reported on the old password field, even though the new
        // passwords match.
        type(info, R.id.upinfo_old_password_editText, "111111");
        type(info, R.id.upinfo_new_password_editText, "246810");
        type(info, R.id.upinfo_confirm_password_editText, "246810");
        click(info, R.id.upinfo_submit_pwd_btn);
        assertTrue(error((EditText) info.findViewById(R.id.upinfo_old_password_editText), "原密码错误"));
    }

    @Test
    public void registerRules() {
        AccountGroup group = accountTab();
        group.pushView(group.getLocalActivityManager().startActivity("reg", new Intent(group, RegActivity.class)).getDecorView());
        Activity reg = child(group, "reg");
        EditText name = (EditText) reg.findViewById(R.id.edit_reg_username);
        // "Fan" has three characters, so it fails the 4 to 20 length rule before its capital
        // letter is considered.
        type(reg, R.id.edit_reg_username, "Fan");
        click(reg, R.id.btn_reg_reg);
        assertTrue(error(name, "用户名长度必须是4-20位之间"));
        // "12345" passes the length but is digits only, so it fails the lowercase rule.
        type(reg, R.id.edit_reg_username, "12345");
        click(reg, R.id.btn_reg_reg);
        assertTrue(error(name, "用户名仅限小写字母或小写字母加数字组合"));
        type(reg, R.id.edit_reg_username, "fan2024");
        type(reg, R.id.edit_reg_password, "135790");
        // Passwords that differ in the last digit give the mismatch error on the confirmation
        // field.
        type(reg, R.id.edit_reg_confirmpassword, "135791");
        click(reg, R.id.btn_reg_reg);
        assertTrue(error((EditText) reg.findViewById(R.id.edit_reg_confirmpassword), "两次输入的密码不一致"));
        // the mobile is taken
        type(reg, R.id.edit_reg_confirmpassword, "135790");
        // Typing a mobile that is already used reports "already registered" on the username field.
        type(reg, R.id.edit_reg_phone, MOBILE);
        click(reg, R.id.btn_reg_reg);
        assertTrue(error(name, "该用户名已注册"));
        // Each test has a fresh server, so this number stays unregistered unless this test created
        // it.
        assertEquals(null, server.memberByMobile("13900000009"));
    }
}
