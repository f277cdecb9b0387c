/*
 * Robolectric tests that drive the city list, the main tabs, the promotion web page and its script
 * bridge, film details and the cinema screens. They check what each screen shows and which screen
 * each tap opens, with which extras. Login and city live in static fields of Contant, which tests
 * set directly or read back. The screens load from the server held by the base class, and one test
 * stops that server to see how failed requests end. A screen that opens another is checked either
 * through the started Intent or by following it into the new activity.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.extras;
import static cn.lanmevex.hipiaoclient.Host.follow;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.shows;
import static cn.lanmevex.hipiaoclient.Host.start;
import static cn.lanmevex.hipiaoclient.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import base.hipiao.bean.memberLogin.Member;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.city.model.JSInterface;
import cn.lanmevex.hipiaoclient.city.view.MyLetterListView;
import cn.lanmevex.hipiaoclient.model.MChooseCinemas;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseCinemasActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CinemaInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CinemaOfInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.CityListActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ImagePagerActivity;
import cn.lanmevex.hipiaoclient.ui.activity.LoginActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MainActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MovieInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PartyActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RefundInfoActivity;
import cn.lanmevex.hipiaoclient.utils.DateMillisConvert;
import cn.lanmevex.hipiaoclient.utils.Md5Util;

/** Choosing the city, the films now showing and upcoming, a promotion page, a film, and the cinemas. */
@RunWith(RobolectricTestRunner.class)
public class CityFilmCinemaJobsTest extends StartCityJobsBase {

    /**
     * These names serve both as expected screen text and as the labels rows are found and clicked
     * by, so each must match what the cinema screens display exactly.
     */
    private static final String STAR = "星光影城(朝阳店)";     // 101, east of the centre
    private static final String GALAXY = "银河国际影城(中关村店)"; // 102, north-west

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the extras for MovieInfoActivity: the film id and an entry code. The tests show the
     * code is 1 when a film is opened from the now-showing list and 2 when the promotion page's
     * bridge opens a coming-soon film.
     */
    private static Bundle film(String filmId, int from) {
        Bundle b = extras("bundle_key_filmid", filmId);
        b.putInt("bundle_key_form_into_movieinfo", from);
        return b;
    }

    /** The share popup that the last share click opened; taps its SMS icon. */
    private static Intent shareBySms(android.app.Activity from) {
        // The latest popup of the whole application is taken, so this must run right after the
        // share click, before anything else opens a popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no share popup", pop);
        assertTrue(pop.isShowing());
        Host.click(pop.getContentView().findViewById(R.id.iv_sms));
        // The SMS screen may start after the click returns, so the helper waits for it before
        // taking the Intent.
        assertTrue(Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent sms = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The smsto: address carries no number; only the sms_body extra holds the shared text.
        assertEquals("smsto:", sms.getDataString());
        return sms;
    }

    @Test
    public void aCityPickedFromTheLetteredListReloadsTheTabs() {
        // City id "1" with the name 北京 is the starting city; picking 上海 later must change the id
        // to "2".
        inCity("1", "北京");
        MainActivity main = start(MainActivity.class, null);
        shows(main, "星际归途", "北京");
        Host.click(main.findViewById(R.id.tv_city));
        CityListActivity cities = follow(main, CityListActivity.class);
        ListView list = (ListView) cities.findViewById(R.id.city_list);
        row(list, "上海");
        // the side bar holds the letters that have cities; a touch on S goes to the S cities
        assertArrayEquals(new String[]{"#", "B", "G", "S"}, MyLetterListView.letters);
        MyLetterListView bar = (MyLetterListView) cities.findViewById(R.id.cityLetterListView);
        // The test treats the four letters as equal quarters of the bar, so 3.5 of 4 quarters is
        // the middle of the fourth slot, S. With a bar height of 400 the touch lands at y = 350.
        float y = bar.getHeight() * 3.5f / 4;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make a single tap on that letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(2, list.getSelectedItemPosition()); // 北京, 广州, then 上海

        clickRow(list, "上海");
        // Picking a row must finish the list screen and store the city id in two places: Contant
        // and the city_name preferences under city_id.
        assertTrue(cities.isFinishing());
        assertEquals("2", Contant.CityInfo.cityId);
        assertEquals("2", app().getSharedPreferences("city_name", Context.MODE_PRIVATE).getString("city_id", null));
        // the hot films are those of Shanghai now
        assertTrue(Host.waitFor(() -> !text(main).contains("星际归途")));
        shows(main, "老城故事", "上海");
        // and so are the cinemas
        ((RadioButton) main.findViewById(R.id.tab_rb_b)).setChecked(true);
        // Checking the second tab's radio button switches to the cinemas. The list must hold
        // Shanghai's cinema and no Beijing one.
        shows(main, "海上影城(徐家汇店)");
        assertFalse(text(main).contains(STAR));
    }

    @Test
    public void aLocatedCityThatTheListLacksCannotBeTaken() {
        // The located city is set through the hipiao.city property, and the list must show it in
        // its location row. 拉萨市 is not among the listed cities.
        System.setProperty("hipiao.city", "拉萨市");
        Bundle b = new Bundle();
        b.putBoolean("bundle_key_istomenu", true);
        CityListActivity cities = start(CityListActivity.class, b);
        shows(cities, "拉萨市");
        Host.click(cities.findViewById(R.id.rl_location_city));
        // Tapping the location row gives only the tips toast: no screen starts and the city id
        // stays empty.
        toast(app().getString(R.string.city_list_tips));
        assertNull(shadowOf(cities).getNextStartedActivity());
        assertEquals("", Contant.CityInfo.cityId);
    }

    @Test
    public void filmsNowShowingComeWithTheBannerThatOpensItsPromotion() {
        inCity("1", "北京");
        MainActivity main = start(MainActivity.class, null);
        ListView hot = (ListView) main.findViewById(R.id.xListView);
        // Each of the three now-showing films must have a row. The first row's view is kept to
        // reach its banner and its item.
        View first = row(hot, "星际归途");
        row(hot, "老城故事");
        row(hot, "深海追踪");
        // the banner of the ads heads the first film
        Gallery banner = (Gallery) first.findViewById(R.id.focusGallery);
        // The ads arrive after the list, so the wait ends only when the banner holds both of its
        // two items.
        assertTrue(Host.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2));
        assertEquals(View.VISIBLE, first.findViewById(R.id.fl_gallery).getVisibility());
        banner.performItemClick(null, 1, 1); // no link: stays
        assertNull(shadowOf(main).getNextStartedActivity());
        // The first ad carries a link and opens PartyActivity with that address in bundle_key_url.
        banner.performItemClick(null, 0, 0);
        Intent party = opened(main, PartyActivity.class);
        assertEquals("http://127.0.0.1/promo/1", party.getExtras().getString("bundle_key_url"));
        // a tap on a film opens its details
        Host.click(first.findViewById(R.id.ll_item));
        // Opening from this list sends film 301 with entry code 1.
        Intent details = opened(main, MovieInfoActivity.class);
        assertEquals("301", details.getExtras().getString("bundle_key_filmid"));
        assertEquals(1, details.getExtras().getInt("bundle_key_form_into_movieinfo"));
    }

    @Test
    public void upcomingFilmsShowOnTheRightTabAndOpenWithTheirCountdown() {
        inCity("1", "北京");
        MainActivity main = start(MainActivity.class, null);
        shows(main, "星际归途");
        // The right tab shows the coming-soon list and hides the now-showing one.
        Host.click(main.findViewById(R.id.rl_tab_right));
        ListView upcoming = (ListView) main.findViewById(R.id.xListView2);
        View spring = row(upcoming, "春日来信");
        row(upcoming, "机甲少年");
        assertEquals(View.GONE, main.findViewById(R.id.xListView).getVisibility());
        Host.click(spring.findViewById(R.id.ll_item));
        MovieInfoActivity details = follow(main, MovieInfoActivity.class);
        // A film not yet released shows a countdown, and its buy button is gone.
        shows(details, "导演：冯导", "距上映还有");
        assertEquals(View.GONE, details.findViewById(R.id.btn_buy).getVisibility());
    }

    @Test
    public void thePromotionPageKnowsTheMemberAndItsBridgeOpensScreensAndShares() {
        Member m = new Member();
        m.setId("1");
        m.setMobile("13800000000");
        m.setPassword(Md5Util.generatePassword("123456"));
        Contant.LoginInfo.isLogin = true;
        Contant.LoginInfo.member = m;
        String url = "http://127.0.0.1/promo/1";
        PartyActivity party = start(PartyActivity.class, extras("bundle_key_url", url));
        WebView web = (WebView) party.findViewById(R.id.webview_af);
        // The device id from TelephonyManager goes into the loaded address and into its checksum.
        String imei = ((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The address gets from, memberID, type and imei, then an md5, then versioncode. The md5
        // covers member id, mobile, imei and a fixed suffix joined with no separators; for member
        // 1 that input starts with "113800000000". Only the start of the address is compared,
        // because sssss ends it with a value the test does not fix.
        assertTrue(loaded, loaded.startsWith(url + "?from=Android&memberID=1&type=1&imei=" + imei
                + "&md5=" + Md5Util.generatePassword("1" + "13800000000" + imei + "YOUR_MD5_SALT") + "&versioncode=1&sssss="));

        // The page's script object is registered under the name Android. Calling its methods
        // directly acts as the page's script would.
        JSInterface js = (JSInterface) shadowOf(web).getJavascriptInterface("Android");
        // future opens a coming-soon film, and the details screen receives it with entry code 2.
        js.showMovieInfoActivity("304", "future");
        Intent details = opened(party, MovieInfoActivity.class);
        assertEquals("304", details.getExtras().getString("bundle_key_filmid"));
        assertEquals(2, details.getExtras().getInt("bundle_key_form_into_movieinfo"));
        // Buying from the page passes the film as an MChooseCinemas extra. The next call opens
        // cinema 101 for film 301.
        js.goToChooseCinemasActivity("301", "星际归途");
        Intent choose = opened(party, ChooseCinemasActivity.class);
        assertEquals("301", ((MChooseCinemas) choose.getSerializableExtra("bundle_key_mchoose_cinemas")).getFilmId());
        js.goToCinemaInfoActivity("101", "301");
        assertEquals("101", opened(party, CinemaInfoActivity.class).getExtras().getString("bundle_key_cinemaid"));
        js.goToLogin();
        opened(party, LoginActivity.class);
        // A share request opens the share popup. The SMS body joins the text and the link with two
        // spaces, and the title is left out.
        js.sendShareMsg("春日观影", "一起来看电影", "http://127.0.0.1/promo/1", "", "1");
        assertTrue(Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        assertEquals("一起来看电影  http://127.0.0.1/promo/1", shareBySms(party).getStringExtra("sms_body"));
    }

    @Test
    public void aGuestGetsThePromotionPageAsMemberZero() {
        // With no member logged in, the address carries memberID=0 and goes straight on to
        // versioncode, with no imei or checksum.
        PartyActivity party = start(PartyActivity.class, extras("bundle_key_url", "http://127.0.0.1/promo/1"));
        String loaded = shadowOf((WebView) party.findViewById(R.id.webview_af)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/promo/1?from=Android&memberID=0&versioncode=1"));
    }

    @Test
    public void aFilmShowsItsDetailsItsStillsAndSharesBySms() {
        inCity("1", "北京");
        // Entry code 1 matches an opening from the now-showing list.
        MovieInfoActivity details = start(MovieInfoActivity.class, film("301", 1));
        shows(details, "星际归途", "类型：科幻", "地区：中国", "片长：128分钟", "导演：王导", "主演：张三,李四",
                "剧情：一支宇航小队穿越虫洞寻找回家的路。", "3D");
        // The countdown row is hidden for a film already showing.
        assertEquals(View.GONE, details.findViewById(R.id.rl_upcoming_countdown).getVisibility());
        // the stills, the tapped one first in the viewer
        Gallery stills = (Gallery) details.findViewById(R.id.gallery);
        assertEquals(2, stills.getAdapter().getCount());
        // Tapping the second of two stills passes every still's address, with the tapped one at
        // index 1.
        stills.performItemClick(null, 1, 1);
        Intent viewer = opened(details, ImagePagerActivity.class);
        String[] urls = viewer.getStringArrayExtra("image_urls");
        assertTrue(urls[1].endsWith("/img/s301b.png"));
        // Building the viewer from that same Intent must show 2/2: the second image of two.
        ImagePagerActivity pager = org.robolectric.Robolectric.buildActivity(ImagePagerActivity.class, viewer).setup().get();
        shows(pager, "2/2");
        // sharing by SMS
        Host.click(details.findViewById(R.id.iv_share));
        String body = shareBySms(details).getStringExtra("sms_body");
        assertTrue(body, body.startsWith("《星际归途》") && body.contains("filmId=301"));
        // buying goes on to the cinemas showing it
        Host.click(details.findViewById(R.id.btn_buy));
        // Buying carries both the film id and the film name to the cinema chooser.
        MChooseCinemas mc = (MChooseCinemas) opened(details, ChooseCinemasActivity.class)
                .getSerializableExtra("bundle_key_mchoose_cinemas");
        assertEquals("301", mc.getFilmId());
        assertEquals("星际归途", mc.getFilmName());
    }

    @Test
    public void theCinemasShowingAFilmComeNearestFirst() {
        inCity("1", "北京");
        locatedAt("39.983", "116.316"); // by the galaxy cinema
        MainActivity main = start(MainActivity.class, null);
        // The buy button on the film's row, not the row itself, leads to the cinema chooser.
        Host.click(row((ListView) main.findViewById(R.id.xListView), "星际归途").findViewById(R.id.tv_buy));
        ChooseCinemasActivity choose = follow(main, ChooseCinemasActivity.class);
        ListView list = (ListView) choose.findViewById(R.id.xListView);
        // Both cinemas must have rows before their positions are compared.
        row(list, STAR);
        int galaxy = list.getPositionForView(row(list, GALAXY));
        assertTrue(galaxy < list.getPositionForView(row(list, STAR)));
        // 0m must appear among the distances, as the location set above sits at a listed cinema.
        shows(choose, "星际归途", "0m");
        clickRow(list, GALAXY);
        // The chosen cinema opens with its own id and the id of the film it was chosen for.
        Intent cinema = opened(choose, CinemaInfoActivity.class);
        assertEquals("102", cinema.getExtras().getString("bundle_key_cinemaid"));
        assertEquals("301", cinema.getExtras().getString("bundle_key_filmid"));
    }

    @Test
    public void aFilmThatNoCinemaShowsGivesNoCinemas() {
        inCity("1", "北京");
        Bundle b = new Bundle();
        MChooseCinemas mc = new MChooseCinemas();
        mc.setFilmId("304");
        mc.setFilmName("春日来信");
        b.putSerializable("bundle_key_mchoose_cinemas", mc);
        ChooseCinemasActivity choose = start(ChooseCinemasActivity.class, b);
        // the no-data picture already shows while the list loads: the list going is the reply
        assertTrue(Host.waitFor(() -> choose.findViewById(R.id.xListView).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, choose.findViewById(R.id.iv_default_no_data).getVisibility());
    }

    @Test
    public void theCinemasOfTheCityComeNearestFirst() {
        inCity("1", "北京");
        locatedAt("39.983", "116.316");
        MainActivity main = start(MainActivity.class, null);
        shows(main, "星际归途");
        ((RadioButton) main.findViewById(R.id.tab_rb_b)).setChecked(true);
        shows(main, GALAXY);
        // The cinema list shares the id xListView with the now-showing list, so it is found
        // through shown rather than findViewById on the activity.
        ListView list = (ListView) shown(main.getWindow().getDecorView(), R.id.xListView);
        row(list, STAR);
        assertTrue(list.getPositionForView(row(list, GALAXY)) < list.getPositionForView(row(list, STAR)));
        // Only cinemas of the chosen city are listed.
        assertFalse(text(main).contains("海上影城"));
        clickRow(list, STAR);
        Intent cinema = opened(main, CinemaInfoActivity.class);
        assertEquals("101", cinema.getExtras().getString("bundle_key_cinemaid"));
        // Opened from the cinemas tab, with no film chosen, the film id is "-1".
        assertEquals("-1", cinema.getExtras().getString("bundle_key_filmid"));
    }

    @Test
    public void aCinemaShowsItsFilmsShowtimesByDayItsDetailsAndItsRefundRules() {
        CinemaInfoActivity cinema = start(CinemaInfoActivity.class,
                extras("bundle_key_cinemaid", "101", "bundle_key_filmid", "301"));
        // Film 301 at cinema 101: the cinema's name and address head the screen.
        shows(cinema, STAR, "北京市朝阳区建国路88号");
        Gallery films = (Gallery) cinema.findViewById(R.id.gallery);
        assertTrue(Host.waitFor(() -> films.getAdapter() != null && films.getAdapter().getCount() == 2));
        // The gallery starts on the film the screen was opened for, which sits first.
        assertEquals(0, films.getSelectedItemPosition()); // the film it came for
        // tomorrow's showtimes of that film
        Host.click(cinema.findViewById(R.id.tv_tomorrow));
        shows(cinema, "星际归途", "10:30", "15:00", "20:30", "1号厅", "45.00");
        // the other film's
        films.setSelection(1);
        // After the second film is selected, tapping tomorrow again loads that film's times and
        // its hall.
        shows(cinema, "老城故事");
        Host.click(cinema.findViewById(R.id.tv_tomorrow));
        shows(cinema, "13:00", "21:40", "2号厅");
        // the first film's reply for tomorrow comes late: the second film stays
        AtomicBoolean late = new AtomicBoolean();
        ServiceClient.getFilmPlan(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                cinema.handler.handleMessage(msg);
                late.set(true);
            }
        }, "301", "101", DateMillisConvert.getXDAYData(1), 10003);
        assertTrue(Host.waitFor(late::get));
        assertEquals("老城故事", ((TextView) cinema.findViewById(R.id.tv_film_name)).getText().toString());
        // no showtimes in ten days
        Host.click(cinema.findViewById(R.id.tv_date10));
        assertTrue(Host.waitFor(() -> cinema.findViewById(R.id.iv_day_plan_no_data).getVisibility() == View.VISIBLE));

        Host.click(cinema.findViewById(R.id.iv_share));
        String body = shareBySms(cinema).getStringExtra("sms_body");
        // The share text starts with the cinema name and 影院排期 and links by cinemaId=101.
        assertTrue(body, body.startsWith(STAR + "影院排期") && body.contains("cinemaId=101"));

        Host.click(cinema.findViewById(R.id.rl_cinema_info));
        CinemaOfInfoActivity info = follow(cinema, CinemaOfInfoActivity.class);
        shows(info, "有wifi", "情侣座", "周二会员半价", "学生证购票立减5元", "会员卡首充送50元");

        // Cinema 101 offers refunds, so its refund row is visible and opens the rules screen.
        assertEquals(View.VISIBLE, cinema.findViewById(R.id.rl_refund).getVisibility());
        Host.click(cinema.findViewById(R.id.rl_refund));
        RefundInfoActivity refund = follow(cinema, RefundInfoActivity.class);
        shows(refund, app().getString(R.string.refund_info_title));
    }

    @Test
    public void aRequestThatCannotReachTheServerEndsItsSpinnerOrIsToldSo() {
        CinemaInfoActivity cinema = start(CinemaInfoActivity.class,
                extras("bundle_key_cinemaid", "101", "bundle_key_filmid", "301"));
        Gallery films = (Gallery) cinema.findViewById(R.id.gallery);
        assertTrue(Host.waitFor(() -> films.getAdapter() != null && films.getAdapter().getCount() == 2));
        // Loads already under way finish first, so only requests made after the server stops meet
        // a failure.
        Host.settle();
        server.stop();
        // a day's showtimes
        Host.click(cinema.findViewById(R.id.tv_tomorrow));
        // A failed day request must still close its loading dialog.
        assertTrue(Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // the cinemas showing a film
        MChooseCinemas mc = new MChooseCinemas();
        mc.setFilmId("301");
        Bundle b = new Bundle();
        b.putSerializable("bundle_key_mchoose_cinemas", mc);
        start(ChooseCinemasActivity.class, b);
        // Unlike the day list, the cinema chooser reports the failure with a 获取失败 toast.
        toast("获取失败");
    }

    @Test
    public void theCinemaDetailsDialTheCinemasPhone() {
        CinemaInfoActivity cinema = start(CinemaInfoActivity.class,
                extras("bundle_key_cinemaid", "101", "bundle_key_filmid", "301"));
        shows(cinema, STAR);
        Host.click(cinema.findViewById(R.id.rl_cinema_info));
        CinemaOfInfoActivity info = follow(cinema, CinemaOfInfoActivity.class);
        shows(info, "010-65001234");
        Host.click(info.findViewById(R.id.rl_tel_cinema));
        // The phone row opens a popup. Its call button must start a dial screen with the number
        // and then close the popup.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        Host.click(pop.getContentView().findViewById(R.id.btn_tel));
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65001234", dial.getDataString());
        assertFalse(pop.isShowing());
    }

    @Test
    public void aFilmTheCinemaDoesNotShowIsSaidSo() {
        CinemaInfoActivity cinema = start(CinemaInfoActivity.class,
                extras("bundle_key_cinemaid", "102", "bundle_key_filmid", "302"));
        shows(cinema, GALAXY);
        // Cinema 102 does not show film 302. The screen must still show the cinema and say so in a
        // toast.
        toast(app().getString(R.string.cinemainfo_no_film_tips));
        // no refunds at this cinema
        assertEquals(View.GONE, cinema.findViewById(R.id.rl_refund).getVisibility());
    }

    @Test
    public void theActivitiesTabHasItsOwnTitleAndNoCityOrFilmTabs() {
        inCity("1", "北京");
        MainActivity main = start(MainActivity.class, null);
        shows(main, "星际归途");
        // The activities tab must put its own name in the title, read through MainActivity's
        // static tv_title. It must also hide the city picker and the film tab row.
        Host.click(main, R.id.tab_rb_c);
        assertEquals(main.getString(R.string.tab_activity), MainActivity.tv_title.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rl_city).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_top_tab).getVisibility());
    }
}
