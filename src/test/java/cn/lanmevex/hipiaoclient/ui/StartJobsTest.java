/*
 * Drives the app's launch through Robolectric against the stub server held by the base class. Each
 * test saves preferences first, then starts AppStartActivity or MainActivity and advances the main
 * looper with Host.idleFor. It then checks which screen was opened, what the saved credentials did
 * to Contant.LoginInfo, and which badge broadcasts went out. startAgain is the shared path for a
 * returning user and must run after any credentials are saved, because the login happens during
 * the start it triggers. badge reads every broadcast the application has recorded, so its answer
 * depends on everything sent earlier in the same test.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.shows;
import static cn.lanmevex.hipiaoclient.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.ui.activity.AppStartActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CityListActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MainActivity;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;

/** The start: splash, ad and guide, the login from saved credentials, the badges and the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends StartCityJobsBase {

    /**
     * Shorthand for the Robolectric application context that the preference helpers write to.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A later start: the guide was seen and a city chosen. */
    private static AppStartActivity startAgain() {
        // Both values are saved before start so the activity finds them when it launches.
        SharedPreferencesUtil.saveWelcomeType(app(), "1");
        inCity("1", "北京");
        AppStartActivity a = start(AppStartActivity.class, null);
        // the splash, then the start ad where its picture came in time
        assertTrue(Host.waitFor(() -> {
            Host.idleFor(500);
            return shadowOf(a).peekNextStartedActivity() != null;
        }));
        return a;
    }

    /** The flag of the last badge broadcast with this action (null if none went out). */
    private static Boolean badge(String action, String key) {
        // Every recorded broadcast is scanned in send order and the last match wins, so a later
        // broadcast with the same action overrides an earlier one; a matching intent without the
        // extra reads as false.
        Boolean flag = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                flag = i.getBooleanExtra(key, false);
            }
        }
        return flag;
    }

    @Test
    public void theStartAdShowsAfterTheSplashAndTheGuideOnlyOnTheFirstStart() {
        // Nothing has been saved before this start, so it behaves as a first start: splash
        // visible, ad and guide hidden.
        AppStartActivity first = start(AppStartActivity.class, null);
        View ad = first.findViewById(R.id.iv_ad);
        ViewPager guide = (ViewPager) first.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_appstart).getVisibility());
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(View.GONE, guide.getVisibility());
        // the start ad is fetched and kept
        assertTrue(Host.waitFor(() -> Contant.URL_AD.endsWith("/img/start.png")));
        Host.idleFor(1000); // the splash, then the ad
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A non-null background shows the fetched picture was applied to the ad view, not just
        // that the view became visible.
        assertNotNull(ad.getBackground());
        assertEquals(View.GONE, first.findViewById(R.id.iv_appstart).getVisibility());
        Host.idleFor(2000); // the ad, then the guide
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Jumps to the last page; the idle lets the pager lay that page out before the clicks.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        Host.idleFor(500);
        // Clicking every attached page keeps the test independent of which children the pager
        // holds at this moment.
        for (int i = 0; i < guide.getChildCount(); i++) {
            Host.click(guide.getChildAt(i)); // only the last page goes on
        }
        // With no city saved yet, leaving the guide opens the city list.
        opened(first, CityListActivity.class);

        // the next start: splash, ad, and on to the main screen without the guide
        inCity("1", "北京");
        AppStartActivity second = start(AppStartActivity.class, null);
        // 1000 ms reaches the ad and 2000 ms more passes it, the same timings as the first start.
        Host.idleFor(1000);
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_ad).getVisibility());
        Host.idleFor(2000);
        assertEquals(View.GONE, second.findViewById(R.id.viewPager).getVisibility());
        opened(second, MainActivity.class);
    }

    @Test
    public void aSavedMobileAndPasswordLogInOnStartAndRaiseTheRedPacketBadge() {
        // The password is stored already hashed with Md5Util.generatePassword, the same form
        // WalletJobsBase.login sends, and startAgain then runs the login during the start.
        SharedPreferencesUtil.saveMemberInfo(app(), "13800000000", Md5Util.generatePassword("123456"));
        AppStartActivity a = startAgain();
        opened(a, MainActivity.class);
        // isLogin is polled because the login reply arrives after MainActivity is already open.
        assertTrue(Host.waitFor(() -> Contant.LoginInfo.isLogin));
        assertEquals("1", Contant.LoginInfo.member.getId());
        // member 1 holds a red packet, no promotion runs
        assertTrue(Host.waitFor(() -> badge("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip") != null));
        assertTrue(badge("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip"));
        assertTrue(badge("menu_activity_tip_refresh", "bundle_key_menu_activity_tip"));
        assertFalse(badge("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip"));
    }

    @Test
    public void aSavedOpenPlatformTokenLogsInOnStart() {
        // The expected open app id below is the saved platform name and the saved id joined by an
        // underscore.
        SharedPreferencesUtil.saveOpenMemberInfo(app(), "QQ-OPEN-1", "TOKEN-1", "7776000");
        SharedPreferencesUtil.saveOpenFrom(app(), "qq");
        AppStartActivity a = startAgain();
        opened(a, MainActivity.class);
        assertTrue(Host.waitFor(() -> Contant.LoginInfo.isLogin));
        assertEquals("qq_QQ-OPEN-1", Contant.LoginInfo.member.getOpenAppId());
    }

    @Test
    public void aWrongSavedPasswordLeavesAGuestAndAGuestGetsNoBadges() {
        // Same mobile with a different password, so the stub server refuses the login.
        SharedPreferencesUtil.saveMemberInfo(app(), "13800000000", Md5Util.generatePassword("000000"));
        AppStartActivity a = startAgain();
        opened(a, MainActivity.class);
        // A fixed settle instead of a wait, because the test expects nothing to happen: no login
        // and no badge.
        settle(1500);
        assertFalse(Contant.LoginInfo.isLogin);
        // Null means no my-tip badge was broadcast at all after the failed login.
        assertNull(badge("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip"));

        // nothing saved: a guest, whose badges are all cleared
        SharedPreferencesUtil.saveMemberInfo(app(), "", "");
        AppStartActivity guest = startAgain();
        opened(guest, MainActivity.class);
        // Waits for the activity-tip broadcast; my-tip is then read directly, and both must carry
        // false.
        assertTrue(Host.waitFor(() -> badge("menu_activity_tip_refresh", "bundle_key_menu_activity_tip") != null));
        assertFalse(badge("menu_activity_tip_refresh", "bundle_key_menu_activity_tip"));
        assertFalse(badge("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip"));
        assertFalse(Contant.LoginInfo.isLogin);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedForDownload() {
        // The apk address points at the stub server's own port; the download intent must carry
        // this exact string.
        String url = "http://127.0.0.1:" + server.port() + "/update/hipiao-2.0.apk";
        // Raising the server's version to 2.0 is what makes MainActivity offer an update.
        server.setUpdate("2.0", url);
        inCity("1", "北京");
        MainActivity main = start(MainActivity.class, null);
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt text must match exactly, including its full-width punctuation.
        assertEquals("发现新版本，是否下载更新？", shadowOf(dialog).getMessage().toString());
        // Accepting hands the download to the system as an ACTION_VIEW intent on the apk address,
        // which the shadow records instead of resolving.
        Host.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(url, download.getDataString());
    }

    @Test
    public void theServersOwnVersionOffersNoUpdate() {
        // Without setUpdate the stub server's version is not newer, so no dialog is expected.
        inCity("1", "北京");
        MainActivity main = start(MainActivity.class, null);
        // Waiting for this text proves MainActivity has received server data before the settle and
        // the dialog check.
        shows(main, "星际归途");
        settle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
