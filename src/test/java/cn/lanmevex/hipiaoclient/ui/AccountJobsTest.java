/*
 * Drives the member's screens through Robolectric as a user would: start activities, type into
 * fields, click, then check toasts, the next screen, the static Contant.LoginInfo and the member
 * record on the server. Most tests first log in as member "1" through logIn. The screens then show
 * that member's nickname, masked mobile and address. SMS steps click "get code", wait for the
 * count-down, and type the code the server recorded for that mobile. The checks cover both the
 * screen and the server, so a change that only shows locally fails.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.ui.activity.AboutActivity;
import cn.lanmevex.hipiaoclient.ui.activity.LoginActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MainActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyAddressActivity;
import cn.lanmevex.hipiaoclient.ui.activity.SettingActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserBindMobileActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserChangePasswordActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserFeedbackActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserModifyMobileActivity;
import cn.lanmevex.hipiaoclient.ui.activity.UserModifyMobileStep2Activity;
import cn.lanmevex.hipiaoclient.ui.activity.UserProtocolActivity;
import cn.lanmevex.hipiaoclient.utils.Md5Util;

/** The logged-in member's screens: profile, passwords, mobile, address, "my" tab, settings, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountJobsBase {
    /**
     * Used as the new number in the change-mobile test and as the number bound after the
     * open-platform login.
     */
    private static final String NEW_MOBILE = "13900000002";

    @Test
    public void myTabShowsTheLoginStateAndLeadsToTheAccountScreens() {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the same activity can later be paused and resumed.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((RadioButton) main.findViewById(R.id.tab_rb_d)).setChecked(true);
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.tv_nickname) != null));
        TextView name = (TextView) main.findViewById(R.id.tv_nickname);
        // Logged out, the name row shows the login prompt, and both the orders row and the name
        // row lead to LoginActivity.
        assertEquals("点击登录/注册", name.getText().toString());
        click(main, R.id.ll_order);
        follow(main, LoginActivity.class);
        click(main, R.id.rl_username);
        follow(main, LoginActivity.class);

        logIn(MOBILE, PASSWORD);
        // The new nickname is checked only after a pause and resume of the same activity.
        c.pause().resume();
        assertEquals("影迷小王", name.getText().toString());
        // Once logged in, the same rows lead to the profile, settings and feedback screens instead
        // of login.
        click(main, R.id.rl_username);
        follow(main, UserInfoActivity.class);
        click(main, R.id.ll_setting);
        follow(main, SettingActivity.class);
        click(main, R.id.ll_feedback);
        follow(main, UserFeedbackActivity.class);
    }

    @Test
    public void profileShowsTheMemberAndChangesTheNickname() {
        logIn(MOBILE, PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class, null);
        String shown = Host.text(info.getWindow().getDecorView());
        // The mobile appears masked, with the middle four digits hidden, and a "change mobile"
        // label appears; the bind test expects a "bind mobile" label in its place.
        assertTrue(shown, shown.contains("影迷小王") && shown.contains("138****0000") && shown.contains("修改手机号"));
        click(info, R.id.btn_nick_name_click);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("老王");
        // On this dialog the negative button is the one that saves.
        Host.click(d.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(toast("昵称修改成功"));
        assertEquals("老王", ((TextView) info.findViewById(R.id.user_nickname)).getText().toString());
        // The nickname is checked on the server too, not only on screen.
        assertEquals("老王", server.member("1").get("nickName").getAsString());
        // The exit button closes the profile and clears the static login flag.
        click(info, R.id.btn_exit_click);
        assertTrue(info.isFinishing());
        assertFalse(Contant.LoginInfo.isLogin);
    }

    @Test
    public void profileWithNoMemberCloses() {
        // With no member, the profile finishes at once instead of showing anything.
        Contant.LoginInfo.member = null;
        UserInfoActivity info = start(UserInfoActivity.class, null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void changeThePassword() {
        logIn(MOBILE, PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class, null);
        click(info, R.id.btn_password_click);
        UserChangePasswordActivity change = follow(info, UserChangePasswordActivity.class);
        type(change, R.id.et_opassword, "000000");
        type(change, R.id.et_npassword, "abc123");
        click(change, R.id.btn_confirm_click);
        // A wrong old password is refused first, even though the new one is valid.
        assertTrue(toast("原密码错误"));
        type(change, R.id.et_opassword, PASSWORD);
        // "abcdef" has only letters, so it fails the rule of at least two kinds among letters,
        // digits and symbols.
        type(change, R.id.et_npassword, "abcdef");
        click(change, R.id.btn_confirm_click);
        assertTrue(toast("密码需为6位以上，且至少包含字母、数字、符号中的两种"));
        // "abc123" mixes letters and digits. The correct old password typed before is still in its
        // field, so this attempt succeeds.
        type(change, R.id.et_npassword, "abc123");
        click(change, R.id.btn_confirm_click);
        assertTrue(finished(change));
        // The server stores the password as lower-case MD5, so the expected hash is lowered before
        // the comparison.
        assertEquals(Md5Util.generatePassword("abc123").toLowerCase(), server.member("1").get("password").getAsString());
    }

    @Test
    public void changeTheMobileInTwoSmsSteps() {
        logIn(MOBILE, PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class, null);
        click(info, R.id.btn_mobile_click);
        UserModifyMobileActivity step1 = follow(info, UserModifyMobileActivity.class);
        // Step one shows the current number masked; its code goes to that number.
        assertEquals("138****0000", ((TextView) step1.findViewById(R.id.et_mobile_modify_mobile)).getText().toString());
        click(step1, R.id.btn_get_vali_code_click);
        assertTrue(countdown(step1));
        type(step1, R.id.et_code_modify_mobile, code(MOBILE));
        click(step1, R.id.btn_confirm_modify_mobile_click);
        assertTrue(finished(step1));
        // Step one finishes and starts step two; follow takes the activity that step one started.
        UserModifyMobileStep2Activity step2 = follow(step1, UserModifyMobileStep2Activity.class);
        type(step2, R.id.et_mobile_modify_mobile_step2, NEW_MOBILE);
        click(step2, R.id.btn_get_vali_code_click);
        assertTrue(countdown(step2));
        // The new number gets its own code, separate from step one's.
        type(step2, R.id.et_code_modify_mobile, code(NEW_MOBILE));
        click(step2, R.id.btn_confirm_modify_mobile_click);
        assertTrue(finished(step2));
        assertEquals(NEW_MOBILE, server.member("1").get("mobile").getAsString());
        // The server record and the in-memory static member both carry the new number.
        assertEquals(NEW_MOBILE, Contant.LoginInfo.member.getMobile());
    }

    @Test
    public void changeTheMobileRejectsAWrongCode() {
        logIn(MOBILE, PASSWORD);
        UserModifyMobileActivity step1 = start(UserModifyMobileActivity.class, null);
        click(step1, R.id.btn_confirm_modify_mobile_click);
        // An empty code is refused on the screen before any code has been requested.
        assertTrue(toast("验证码不能为空"));
        click(step1, R.id.btn_get_vali_code_click);
        assertTrue(countdown(step1));
        // Picks a code certain to differ from the real one: "000000", or "111111" if the real code
        // happens to be "000000".
        type(step1, R.id.et_code_modify_mobile, code(MOBILE).equals("000000") ? "111111" : "000000");
        click(step1, R.id.btn_confirm_modify_mobile_click);
        assertTrue(toast("验证码错误或已过期"));
        // After a wrong code the step stays open, so the user can retry.
        assertFalse(step1.isFinishing());
    }

    @Test
    public void bindAMobileAfterAnOpenPlatformLogin() {
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        // The open-platform button logs in without mobile or password and finishes the login
        // screen.
        click(login, R.id.btn_tencent_click);
        assertTrue(finished(login));
        // Kept to find this member on the server after binding.
        String id = Contant.LoginInfo.member.getId();
        UserInfoActivity info = start(UserInfoActivity.class, null);
        // This member has no mobile yet, so the profile offers binding rather than changing.
        assertTrue(Host.text(info.getWindow().getDecorView()).contains("绑定手机号"));
        click(info, R.id.btn_mobile_click);
        UserBindMobileActivity bind = follow(info, UserBindMobileActivity.class);
        type(bind, R.id.et_bind_mobile, NEW_MOBILE);
        click(bind, R.id.btn_vali_code_click);
        assertTrue(countdown(bind));
        type(bind, R.id.et_bind_code, code(NEW_MOBILE));
        click(bind, R.id.btn_bind_mobile_click);
        assertTrue(finished(bind));
        assertEquals(NEW_MOBILE, server.member(id).get("mobile").getAsString());
        // getIsBanded turns "1" once binding succeeds.
        assertEquals("1", Contant.LoginInfo.member.getIsBanded());
    }

    @Test
    public void deliveryAddressIsShownAndSaved() {
        logIn(MOBILE, PASSWORD);
        UserInfoActivity info = start(UserInfoActivity.class, null);
        click(info, R.id.ll_user_address);
        MyAddressActivity address = follow(info, MyAddressActivity.class);
        EditText name = (EditText) address.findViewById(R.id.et_address_name);
        // The address loads after the screen opens, so the name is awaited before the other field
        // is read.
        assertTrue(Host.waitFor(() -> name.getText().toString().equals("王小明")));
        assertEquals("北京市朝阳区建国路1号", ((EditText) address.findViewById(R.id.et_my_address)).getText().toString());
        type(address, R.id.et_my_address, "");
        click(address, R.id.btn_confirm);
        // An empty address is refused on the screen and nothing is saved.
        assertTrue(toast("收货地址不能为空"));
        type(address, R.id.et_my_address, "上海市徐汇区漕溪北路2号");
        click(address, R.id.btn_confirm);
        assertTrue(finished(address));
        // A valid address closes the screen and is stored on the server record.
        assertEquals("上海市徐汇区漕溪北路2号", server.member("1").get("address").getAsString());
    }

    @Test
    public void settingsClearTheCacheCheckForAnUpdateAndLogOut() {
        logIn(MOBILE, PASSWORD);
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rl_cache);
        assertTrue(toast("缓存已清除"));
        click(settings, R.id.rl_checkUpdate);
        // With no newer version on the server, the check only shows a toast.
        assertTrue(toast("您已是最新版本！"));
        // After this, the server offers 2.0 against the app's 1.0, so the same click now opens a
        // dialog instead of the toast.
        server.setUpdate("2.0", "update/download");
        click(settings, R.id.rl_checkUpdate);
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // Logging out from settings clears both the flag and the member, unlike the profile's
        // exit, where only the flag is checked.
        click(settings, R.id.btn_exit);
        assertTrue(settings.isFinishing());
        assertFalse(Contant.LoginInfo.isLogin);
        assertEquals(null, Contant.LoginInfo.member);
    }

    @Test
    public void aboutShowsTheVersionCallsTheHotlineAndOpensTheAgreement() {
        // No login here: the about screen can be reached from settings without a member.
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.rl_about);
        AboutActivity about = follow(settings, AboutActivity.class);
        String shown = Host.text(about.getWindow().getDecorView());
        assertTrue(shown, shown.contains("当前版本号  1.0") && shown.contains("400-000-0000"));
        click(about, R.id.tv_tel);
        // The hotline tap starts a dial intent with the number and does not place the call.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(about, R.id.tv_protocol);
        UserProtocolActivity protocol = follow(about, UserProtocolActivity.class);
        assertTrue(Host.text(protocol.getWindow().getDecorView()).contains("用户协议"));
    }

    @Test
    public void feedbackIsSentWithTheMember() {
        logIn(MOBILE, PASSWORD);
        UserFeedbackActivity feedback = start(UserFeedbackActivity.class, null);
        click(feedback, R.id.btn_commit_click);
        assertTrue(toast("您还没有输入意见或者建议哦~"));
        // An empty suggestion gives a toast, and nothing reaches the server.
        assertTrue(server.feedbacks().isEmpty());
        type(feedback, R.id.et_suggestion, "希望增加选座提醒");
        type(feedback, R.id.et_contact, "wang@example.com");
        click(feedback, R.id.btn_commit_click);
        // The screen closes first; the thank-you toast is checked after that.
        assertTrue(finished(feedback));
        assertTrue(toast("感谢您的反馈"));
        assertNotNull(server.feedbacks().get(0));
        // The feedback is stored under the logged-in member's id "1" along with its text.
        assertEquals("1", server.feedbacks().get(0).get("memberId").getAsString());
        assertEquals("希望增加选座提醒", server.feedbacks().get(0).get("content").getAsString());
    }
}
