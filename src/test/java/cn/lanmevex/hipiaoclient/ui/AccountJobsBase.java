package cn.lanmevex.hipiaoclient.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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
        Contant.LoginInfo.member = null;
    }

    @After
    public void stopServer() {
        Host.stop();
    }

    /** Starts a screen with the extras its caller puts in. */
    static <T extends Activity> T start(Class<T> c, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), c);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Starts the screen that a click on this activity opened. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        assertTrue("no screen opened", Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("opened " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return (T) Robolectric.buildActivity(expected, next).setup().get();
    }

    static Bundle extras(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            b.putString(kv[i], kv[i + 1]);
        }
        return b;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view to click", v != null);
        v.performClick();
    }

    /** Waits until the screen shows this toast. */
    static boolean toast(String text) {
        return Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean finished(Activity a) {
        return Host.waitFor(a::isFinishing);
    }

    /** Logs in through the login screen, as the "my" tab opens it. */
    static void logIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class, extras("bundle_key_cinemaid", ""));
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        assertTrue("not logged in", finished(login) && Contant.LoginInfo.isLogin);
    }

    /** Waits until the screen has the reply to "get code": its count-down runs. */
    static boolean countdown(Activity a) {
        TextView t = (TextView) a.findViewById(R.id.tv_countdown);
        return Host.waitFor(() -> t.getVisibility() == View.VISIBLE && t.getText().length() > 0);
    }

    /** Waits for the SMS code the server sent to this mobile. */
    String code(String mobile) {
        assertTrue("no code sent", Host.waitFor(() -> server.lastCode(mobile) != null));
        return server.lastCode(mobile);
    }
}
