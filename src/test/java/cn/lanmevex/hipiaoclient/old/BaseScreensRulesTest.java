/*
 * Drives the BaseActivity screens through their validation and failure paths under Robolectric.
 * The paths covered are empty and wrong login fields, a saved login the server rejects, logging
 * out, coupon code kinds and the daily lock, the feedback form's enabling rules, a stopped server,
 * and a cinema that lacks the film. Each test starts screens, types and clicks through the Host
 * helpers, then checks field errors, toasts, dialogs and opened intents. It also checks the
 * application's login flag, shared preferences and what the server recorded. The helpers start,
 * follow, dialog, dialogRight, savedLogin, loggedIn, inBeijing, app and server come from
 * BaseScreensJobsBase.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.clickRow;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.shows;
import static cn.lanmevex.hipiaoclient.Host.toast;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.lanmevex.hipiaoclient.CinemaActivity;
import cn.lanmevex.hipiaoclient.FavourableBuyActivity;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.LoginActivity;
import cn.lanmevex.hipiaoclient.MoreUserSuggestActivity;
import cn.lanmevex.hipiaoclient.MoviceActivity;
import cn.lanmevex.hipiaoclient.MoviceSelectDateActivity;
import cn.lanmevex.hipiaoclient.OtherLoginActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.SplashActivity;
import cn.lanmevex.hipiaoclient.UserCenterActivity;

/** The rules and error paths the jobs of the older BaseActivity screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensRulesTest extends BaseScreensJobsBase {

    /** Taps and waits for the next toast, whatever it says. */
    static String tapForToast(android.app.Activity a, int id) {
        // The toast count is recorded before the click, so only a toast raised by this tap ends
        // the wait, whatever its text.
        int before = ShadowToast.shownToastCount();
        click(a, id);
        assertTrue("no toast", Host.waitFor(() -> ShadowToast.shownToastCount() > before));
        // The caller asserts on the returned text, so one helper serves every expected message.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInNeedsBothFieldsAndTheRightPassword() {
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty, only the username error is checked. The password error appears
        // once a username is typed, so the checks run username first, then password.
        click(login, R.id.login_btn);
        assertEquals("请输入用户名", ((EditText) login.findViewById(R.id.login_username)).getError().toString());
        type(login, R.id.login_username, MOBILE);
        click(login, R.id.login_btn);
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.login_password)).getError().toString());
        // A wrong password for an existing mobile must give the wrong-credentials toast and leave
        // the login flag false.
        type(login, R.id.login_password, "000000");
        click(login, R.id.login_btn);
        assertTrue(toast("输入的用户名或密码错误"));
        assertFalse(app().isLoginFlag());
        // a cinema card with a wrong password
        OtherLoginActivity card = start(OtherLoginActivity.class);
        click(card, R.id.other_login_btn);
        assertEquals("请输入卡号", ((EditText) card.findViewById(R.id.card_no)).getError().toString());
        // The card number is filled first because an empty number is rejected with a field error
        // before any request.
        type(card, R.id.card_no, "6601000001");
        type(card, R.id.card_pwd, "000000");
        assertEquals("卡号或密码错误", tapForToast(card, R.id.other_login_btn));
        assertFalse(app().isLoginFlag());
    }

    @Test
    public void aSavedLoginThatNoLongerWorksLeavesTheSplashLoggedOut() {
        // The saved password differs from PASSWORD, so the automatic login the splash attempts is
        // refused by the server.
        savedLogin(MOBILE, "000000");
        inBeijing();
        // not the first start: the splash goes on to the films
        app().getSharedPreferences("openlog", Context.MODE_PRIVATE).edit().putBoolean("auto", true).commit();
        SplashActivity splash = start(SplashActivity.class);
        follow(splash, MoviceActivity.class);
        // The refused login must not set the flag, even though the splash still opens the films.
        assertFalse(app().isLoginFlag());
    }

    @Test
    public void loggingOutForgetsTheMember() {
        loggedIn(MOBILE, PASSWORD);
        UserCenterActivity centre = start(UserCenterActivity.class);
        shows(centre, "余额:200.0元");
        // the centre refreshes the member in the background when it opens: let that reply land first
        long settled = System.currentTimeMillis() + 1500;
        Host.waitFor(() -> System.currentTimeMillis() > settled);
        click(centre, R.id.logout_layout);
        // The confirmation dialog is found by its message text, and dialogRight presses its
        // confirming button.
        Dialog sure = dialog("确认登出?");
        dialogRight(sure);
        follow(centre, LoginActivity.class);
        assertFalse(app().isLoginFlag());
        // The default of 0 means a result of -1 proves logout wrote the key, rather than the key
        // merely being absent.
        assertEquals(-1, app().getSharedPreferences("hipiao", Context.MODE_PRIVATE).getInt("userType", 0));
    }

    @Test
    public void aCodeIsOfOneKindAndFiveWrongTriesADayLockIt() {
        loggedIn(MOBILE, PASSWORD);
        FavourableBuyActivity buy = start(FavourableBuyActivity.class);
        // The buy button starts disabled and is enabled by typing a code.
        assertFalse(buy.findViewById(R.id.buy_favourable_btn).isEnabled());
        // a ticket's password is no coupon code
        type(buy, R.id.favourable_code, "222222");
        // The code has the wrong kind for the current selection, so it fails and counts as the
        // first wrong try of the day.
        assertEquals("优惠券密码或优惠券类型有误", tapForToast(buy, R.id.buy_favourable_btn));
        // After button2 the same code is accepted, so button2 switches to the kind that code
        // belongs to.
        click(buy, R.id.button2);
        assertEquals("优惠券充入成功", tapForToast(buy, R.id.buy_favourable_btn));
        // a code goes in once; wrong codes count (the first above too), the fifth of the day locks
        FavourableBuyActivity again = start(FavourableBuyActivity.class);
        click(again, R.id.button2);
        type(again, R.id.favourable_code, "222222");
        // i takes 2, 3 and 4: the second to fourth wrong tries. Together with the first, the next
        // tap is the fifth.
        for (int i = 2; i < 5; i++) {
            assertEquals("优惠券密码或优惠券类型有误", tapForToast(again, R.id.buy_favourable_btn));
        }
        assertEquals("您输错5次密码，今日之内不能再次尝试！", tapForToast(again, R.id.buy_favourable_btn));
        // A different code also gets the lock message, so the lock counts the day's tries, not one
        // code.
        type(again, R.id.favourable_code, "333333");
        assertEquals("您输错5次密码，今日之内不能再次尝试！", tapForToast(again, R.id.buy_favourable_btn));
    }

    @Test
    public void feedbackNeedsTheTextAndAContact() {
        MoreUserSuggestActivity feedback = start(MoreUserSuggestActivity.class);
        // Submit stays disabled until both the suggestion and the contact field have text.
        assertFalse(feedback.findViewById(R.id.submit).isEnabled());
        type(feedback, R.id.suggest, "希望增加夜场");
        assertFalse(feedback.findViewById(R.id.submit).isEnabled());
        type(feedback, R.id.contacts, MOBILE);
        assertTrue(feedback.findViewById(R.id.submit).isEnabled());
        // Clearing the contact through contact_del disables submit again.
        click(feedback, R.id.contact_del);
        assertEquals("", Host.text(feedback.findViewById(R.id.contacts)));
        assertFalse(feedback.findViewById(R.id.submit).isEnabled());
        // No feedback reached the server, because submit was never tapped.
        assertTrue(server.feedbacks().isEmpty());
    }

    @Test
    public void withoutTheServerAScreenSaysSoAndCloses() {
        MoreUserSuggestActivity feedback = start(MoreUserSuggestActivity.class);
        type(feedback, R.id.suggest, "希望增加夜场");
        type(feedback, R.id.contacts, MOBILE);
        // Stopping the server before the tap makes the request fail. The screen then shows the
        // retry toast and finishes.
        Host.stop();
        assertEquals("请求失败,请重试", tapForToast(feedback, R.id.submit));
        // The screen's closing is polled through isFinishing, because it happens after the failed
        // reply.
        assertTrue(Host.waitFor(feedback::isFinishing));
    }

    @Test
    public void aCinemaWithoutTheFilmSaysSoBeforeItsPlans() {
        inBeijing();
        // "more cinemas" of a film that only the Zhongguancun cinema shows
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaActivity.class)
                .putExtra("urlType", 1).putExtra("chname", "深海追踪");
        CinemaActivity cinemas = start(intent);
        // The Chaoyang cinema lacks this film, so a notice comes first. Confirming it still opens
        // its plans with cinemano 101.
        clickRow(cinemas.findViewById(R.id.listView), "星光影城(朝阳店)");
        Dialog notice = dialog("暂未提供该影片排期");
        dialogRight(notice);
        Intent plans = opened(cinemas, MoviceSelectDateActivity.class);
        assertEquals("101", plans.getStringExtra("cinemano"));
        // the other one has it and opens at once
        clickRow(cinemas.findViewById(R.id.listView), "银河国际影城(中关村店)");
        assertEquals("102", opened(cinemas, MoviceSelectDateActivity.class).getStringExtra("cinemano"));
    }
}
