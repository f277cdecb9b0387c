/*
 * Covers the entry flow of the TabHost screens. The welcome screen's version check is tested when
 * up to date, with an optional update that is downloaded and installed, without a server, without
 * a network, and on Wi-Fi alone. Further tests cover the tab host's tabs and exit prompt, and
 * choosing a city by province, which then drives the film and cinema tabs. Tests start screens
 * with Host.start, read dialogs through Robolectric shadows, and reach tab contents with child
 * under ids such as "movie", "cinema", "city" and "tab2". TabHostActivity.tabHost is static, so
 * each check on it reads the host started last.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.clickRow;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import cn.lanmevex.hipiaoclient.AllMoviesActivity;
import cn.lanmevex.hipiaoclient.CinemaActivity;
import cn.lanmevex.hipiaoclient.CityManagerActivity;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.UpdateActivity;
import cn.lanmevex.hipiaoclient.WelcomeActivity;
import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.service.UpdateHipiaoService;

/** The welcome screen's version check and the update, the tab host, choosing a city by province. */
@RunWith(RobolectricTestRunner.class)
public class TabHostJobsTest extends TabHostJobsBase {

    /**
     * The "nowcity" preferences, where choosing a city stores the province and city names.
     */
    private static SharedPreferences city() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("nowcity", Context.MODE_PRIVATE);
    }

    @Test
    public void welcomeGoesOnToTheTabsWhenUpToDate() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        // Gives the welcome screen a second of idling to finish its check before anything is
        // asserted.
        Host.idleFor(1000);
        opened(welcome, TabHostActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void anOptionalUpdateIsDownloadedAndInstalled() {
        // The server now offers version 2.0 at this download path, which the welcome screen
        // reports as an optional update.
        server.setUpdate("2.0", "update/download");
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        Host.idleFor(1000);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("目前版本可以使用，但有更新版本,请选择", shadowOf(ask).getMessage().toString());
        Host.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.waitFor(welcome::isFinishing));
        // Takes the first started service intent, which must be the update service; the tabs open
        // as well.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateHipiaoService.class.getName(), service.getComponent().getClassName());
        opened(welcome, TabHostActivity.class);

        // Storage must be mounted for the service to write update/updata.apk under external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only create is run; the download and the install launch follow from it.
        UpdateHipiaoService update = Robolectric.buildService(UpdateHipiaoService.class, service).create().get();
        File apk = new File(Environment.getExternalStorageDirectory(), "update/updata.apk");
        assertTrue("not downloaded", Host.waitFor(() -> apk.length() > 0));
        // Idles and peeks without consuming until the service starts the installer.
        assertTrue("no install", Host.waitFor(() -> {
            Host.idleFor(1000);
            return shadowOf(update).peekNextStartedActivity() != null;
        }));
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), install.getComponent().getClassName());
        // After the first launch is consumed, no second launch may appear within waitFor's limit,
        // so the installer starts once.
        assertFalse("installed again", Host.waitFor(() -> {
            Host.idleFor(1000);
            return shadowOf(update).peekNextStartedActivity() != null;
        }));
        UpdateActivity installer = Robolectric.buildActivity(UpdateActivity.class, install).setup().get();
        // UpdateActivity opens the downloaded file with the package-archive type, then finishes.
        Intent view = shadowOf(installer).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals(apk.getAbsolutePath(), view.getData().getPath());
        assertTrue(installer.isFinishing());
    }

    @Test
    public void welcomeWithoutServerOrNetwork() {
        // With the server stopped, the check fails with the connection-failed dialog. Its positive
        // button closes the welcome screen.
        Host.stop();
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        Host.idleFor(1000);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("远程服务器连接失败,请稍后重试", shadowOf(failed).getMessage().toString());
        Host.click(failed.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.waitFor(welcome::isFinishing));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a custom dialog appears instead of an AlertDialog, so the base
        // class's dialog() fetches it. Its close view finishes the screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActivity offline = start(WelcomeActivity.class, null);
        Host.idleFor(1000);
        Dialog noNet = dialog();
        assertEquals("当前无网络连接!", ((TextView) noNet.findViewById(R.id.animalbackgrand)).getText().toString());
        Host.click(noNet.findViewById(R.id.closeWebView));
        assertTrue(Host.waitFor(offline::isFinishing));
    }

    @Test
    public void welcomeOnWiFiAloneGoesOnToTheTabs() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi connected and no mobile network info: the welcome screen still goes on, so mobile
        // data is not required.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        Host.idleFor(1000);
        opened(welcome, TabHostActivity.class);
    }

    @Test
    public void tabsOpenOnTheFilmsOfTheChosenCity() {
        // With a city saved, the host opens on tab 0, the films.
        inCity("北京市", "北京");
        TabHostActivity host = start(TabHostActivity.class, null);
        assertEquals(0, TabHostActivity.tabHost.getCurrentTab());
        AllMoviesActivity movies = child(host, "movie");
        // Tab labels, the city, and Beijing's count of 3 films must all show together.
        shows(host, "影片", "帐户", "影院", "北京", "共3部影片正在上映", "星际归途");
        // back on the films asks before the tabs close
        movies.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出吗？", shadowOf(ask).getMessage().toString());
        Host.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.waitFor(host::isFinishing));
    }

    @Test
    public void choosingACityByProvince() {
        TabHostActivity host = start(TabHostActivity.class, null);
        // A fresh test has no saved city, so the host opens on tab 3, the city tab.
        assertEquals(3, TabHostActivity.tabHost.getCurrentTab());
        CityManagerActivity cities = child(host, "city");
        Activity provinces = child(cities, "tab2");
        shows(host, "当前城市：", "北京市", "上海市", "广东省");
        // Choosing a province opens its city list under the "city" id.
        clickRow((ListView) provinces.findViewById(R.id.province_listview), "广东省");
        Activity province = child(cities, "city");
        shows(host, "广东省", "深圳", "广州");
        clickRow((ListView) province.findViewById(R.id.listview_city_allcity), "广州");
        assertEquals("广东省", city().getString("proname", ""));
        // The row "广州" is stored as "广州市" while the tab label shows "广州", and the host switches to
        // tab 0.
        assertEquals("广州市", city().getString("cityname", ""));
        assertEquals(0, TabHostActivity.tabHost.getCurrentTab());
        assertEquals("广州", ((TextView) TabHostActivity.tabHost.getTabWidget().getChildAt(3)).getText().toString());
        AllMoviesActivity movies = child(host, "movie");
        // The server has no films for Guangzhou, so the count reads 0.
        shows(host, "共0部影片正在上映");
    }

    /** Chooses a city in the city tab of a fresh tab host, which then shows the films. */
    private static TabHostActivity chosen(String province, String city) {
        // A fresh host with no saved city opens on the city tab, where the province list lives.
        TabHostActivity host = start(TabHostActivity.class, null);
        CityManagerActivity cities = child(host, "city");
        clickRow((ListView) child(cities, "tab2").findViewById(R.id.province_listview), province);
        clickRow((ListView) child(cities, "city").findViewById(R.id.listview_city_allcity), city);
        return host;
    }

    @Test
    public void theCinemaTabListsTheChosenCitysCinemasUnderOneBar() {
        TabHostActivity host = chosen("上海市", "上海");
        // Tab 2 is the cinema tab.
        Host.click(TabHostActivity.tabHost.getTabWidget().getChildAt(2));
        CinemaActivity cinemas = child(host, "cinema");
        ListView list = cinemas.findViewById(R.id.listView);
        Host.row(list, "海上影城(徐家汇店)");
        // Only the chosen city's cinemas are listed; a Beijing cinema name must not appear.
        assertFalse(Host.text(list).contains("星光影城"));
        // The parent of rl_one is GONE on this tab, leaving the list under one bar.
        assertEquals(View.GONE, ((View) cinemas.findViewById(R.id.rl_one).getParent()).getVisibility());
        // a new start: the application holds no city, the saved one still chooses the cinemas
        ((FramworkApplication) RuntimeEnvironment.getApplication()).setCity(null);
        host = start(TabHostActivity.class, null);
        Host.click(TabHostActivity.tabHost.getTabWidget().getChildAt(2));
        list = ((CinemaActivity) child(host, "cinema")).findViewById(R.id.listView);
        Host.row(list, "海上影城(徐家汇店)");
        assertFalse(Host.text(list).contains("星光影城"));
    }

    @Test
    public void theCityTabNamesTheChosenCity() {
        TabHostActivity host = chosen("广东省", "广州");
        // Tab 3 shows the chosen city after it is chosen.
        Host.click(TabHostActivity.tabHost.getTabWidget().getChildAt(3));
        shows(host, "当前城市：广州");
    }
}
