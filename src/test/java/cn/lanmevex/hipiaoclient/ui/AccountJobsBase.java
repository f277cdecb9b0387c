/*
 * Gives each member-screen test a new server and a logged-out start. The helpers log in through
 * LoginActivity, wait for a screen to finish, wait for a "get code" count-down, and read the SMS
 * code the server recorded. Tests must call code() only after countdown() or its request, because
 * the code exists only once the server has handled the request.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.extras;
import static cn.lanmevex.hipiaoclient.Host.start;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.ui.activity.LoginActivity;
import stub.server.StubServer;

/** The member's screens against a fresh stand-in server, driven as a user would. */
abstract class AccountJobsBase {
    static final String MOBILE = "13800000000";
    static final String PASSWORD = "123456";

    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.server();
        // the login state is the app's static state: each test starts logged out
        Contant.LoginInfo.isLogin = false;
        // The member is cleared too, so a screen that reads it sees no member left from the
        // previous test.
        Contant.LoginInfo.member = null;
    }

    @After
    public void stopServer() {
        Host.stop();
    }

    static boolean finished(Activity a) {
        // Polls isFinishing until it is true or waitFor gives up, and returns which of the two
        // happened.
        return Host.waitFor(a::isFinishing);
    }

    /** Logs in through the login screen, as the "my" tab opens it. */
    static void logIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // The login screen must have closed and the static login flag must be set; either alone
        // fails.
        assertTrue("not logged in", finished(login) && Contant.LoginInfo.isLogin);
    }

    /** Waits until the screen has the reply to "get code": its count-down runs. */
    static boolean countdown(Activity a) {
        TextView t = (TextView) a.findViewById(R.id.tv_countdown);
        // The view must be visible and also have text before the count-down counts as running.
        return Host.waitFor(() -> t.getVisibility() == View.VISIBLE && t.getText().length() > 0);
    }

    /** Waits for the SMS code the server sent to this mobile. */
    String code(String mobile) {
        // Polls, because the code is recorded only when the server handles the request that the
        // click sent.
        assertTrue("no code sent", Host.waitFor(() -> server.lastCode(mobile) != null));
        // Read again after the wait; the value seen inside the lambda is not kept.
        return server.lastCode(mobile);
    }
}
