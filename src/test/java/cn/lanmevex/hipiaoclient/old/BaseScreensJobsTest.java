/*
 * Robolectric tests that walk each older screen as a user would. Each test starts a screen, acts
 * on it through Host's click, type and row helpers, starts whatever that screen opened with
 * follow, and then checks what is shown or what the app or server recorded. Every test begins from
 * the fresh server and cleared statics that the base class's setup gives, and seeds only what it
 * needs: a city, a fix, a saved log in, or orders made through ServiceClient. Server replies reach
 * the screens asynchronously, so checks on them go through Host.waitFor, settle or the helpers
 * that wait.
 */
package cn.lanmevex.hipiaoclient.old;

import static cn.lanmevex.hipiaoclient.Host.click;
import static cn.lanmevex.hipiaoclient.Host.clickRow;
import static cn.lanmevex.hipiaoclient.Host.opened;
import static cn.lanmevex.hipiaoclient.Host.row;
import static cn.lanmevex.hipiaoclient.Host.shows;
import static cn.lanmevex.hipiaoclient.Host.toast;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanmevex.hipiaoclient.CinemaActivity;
import cn.lanmevex.hipiaoclient.CinemaDetailsActivity;
import cn.lanmevex.hipiaoclient.FavourableActivity;
import cn.lanmevex.hipiaoclient.FavourableBuyActivity;
import cn.lanmevex.hipiaoclient.GuideActivity;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.LoginActivity;
import cn.lanmevex.hipiaoclient.MainActivity;
import cn.lanmevex.hipiaoclient.MoreActivity;
import cn.lanmevex.hipiaoclient.MoreAgreeActivity;
import cn.lanmevex.hipiaoclient.MoreUserSuggestActivity;
import cn.lanmevex.hipiaoclient.MoviceActivity;
import cn.lanmevex.hipiaoclient.MoviceDetailsActivity;
import cn.lanmevex.hipiaoclient.MoviceSelectDateActivity;
import cn.lanmevex.hipiaoclient.NearByTheaterAct;
import cn.lanmevex.hipiaoclient.OrderDetailsActivity;
import cn.lanmevex.hipiaoclient.OtherCenterActivity;
import cn.lanmevex.hipiaoclient.OtherLoginActivity;
import cn.lanmevex.hipiaoclient.OtherOrderActivity;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.SetShareActivity;
import cn.lanmevex.hipiaoclient.ShareDetailsActivity;
import cn.lanmevex.hipiaoclient.SplashActivity;
import cn.lanmevex.hipiaoclient.UserCenterActivity;
import cn.lanmevex.hipiaoclient.enumtion.ShareTypeEnum;
import cn.lanmevex.hipiaoclient.model.MChooseSeat;
import cn.lanmevex.hipiaoclient.ui.activity.ChooseSeatActivity;
import cn.lanmevex.hipiaoclient.util.Constant;
import cn.lanmevex.hipiaoclient.view.GalleryFlow;
import cn.lanmevex.hipiaoclient.view.GalleryFlows;
import com.baidu.mapapi.map.MapView;

/** One run of each job of the older BaseActivity screens, started where the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensJobsTest extends BaseScreensJobsBase {

    @Test
    public void theSplashLogsTheSavedMemberInAndGoesOnToTheGuide() {
        // The saved member details let the splash log in by itself, with nothing typed.
        savedLogin(MOBILE, PASSWORD);
        inBeijing();
        SplashActivity splash = start(SplashActivity.class);
        assertTrue("not logged in", Host.waitFor(() -> app().isLoginFlag()));
        // 200.0 is the member's balance when no order has been paid in this test.
        assertEquals("200.0", String.valueOf(app().getUserInfo().getBlance()));
        GuideActivity guide = follow(splash, GuideActivity.class);
        click(guide, R.id.start_btn);
        MoviceActivity films = follow(guide, MoviceActivity.class);
        shows(films, "星际归途");
    }

    @Test
    public void filmsNowShowingAndComingPageByPage() {
        inBeijing();
        MoviceActivity films = start(MoviceActivity.class);
        // not on WIFI the films come as a list of small pictures
        GridView list = films.findViewById(R.id.movice_list);
        // The small-picture grid holds films of the current tab: 深海追踪 while now showing, then 春日来信
        // after the coming tab is tapped.
        row(list, "深海追踪");
        click(films, R.id.btn_will_playing);
        row(list, "春日来信");
        // big posters: asked first, as they cost more traffic
        click(films, R.id.sudo_btn);
        Dialog ask = dialog("大海报");
        dialogLeft(ask);
        TextView name = films.findViewById(R.id.chname);
        // The chname view follows the selected poster. Waiting on its text gives the films reply
        // time to fill the gallery.
        assertTrue(Host.waitFor(() -> name.getText().toString().equals("春日来信")));
        shows(films, "上映");
        // films now showing, two posters a page: a fling past the last one brings the next page
        click(films, R.id.btn_playing);
        assertTrue(Host.waitFor(() -> name.getText().toString().equals("星际归途")));
        GalleryFlow gallery = films.findViewById(R.id.gallery);
        // Starting from the last poster makes the negative-velocity fling a move past the end,
        // which loads the next page. The positive fling then returns to the first page's film.
        gallery.setSelection(gallery.getCount() - 1);
        gallery.onFling(null, null, -2000, 0);
        assertTrue(Host.waitFor(() -> name.getText().toString().equals("深海追踪")));
        gallery.onFling(null, null, 2000, 0);
        assertTrue(Host.waitFor(() -> name.getText().toString().equals("星际归途")));
    }

    @Test
    public void cinemasOfTheCityNearestFirstAndOnTheMap() {
        inBeijing();
        located();
        CinemaActivity cinemas = start(CinemaActivity.class);
        AbsListView all = cinemas.findViewById(R.id.listView);
        // the distance in km from the user, the nearest first
        assertTrue(Host.text(row(all, "星光影城(朝阳店)")).contains("4.9"));
        assertTrue(Host.text(row(all, "银河国际影城(中关村店)")).contains("10.6"));
        // Order is checked by list position, not only by presence: the nearer cinema must have the
        // lower position.
        assertTrue(all.getPositionForView(row(all, "星光影城")) < all.getPositionForView(row(all, "银河国际影城")));
        // the map: one mark a cinema; a tap on a mark names it, a tap on its name opens it
        click(cinemas, R.id.location_btn);
        NearByTheaterAct map = follow(cinemas, NearByTheaterAct.class);
        click(map, R.id.bt_dingwei);
        assertTrue(toast("正在定位……"));
        MapView mapView = map.findViewById(R.id.bmapView);
        // The marks overlay must be the second overlay on the map for this cast to hold. onTap(1)
        // names the second mark, and the asserts below show this is cinema 102, which a tap on the
        // map then opens.
        NearByTheaterAct.MyOverlay marks = (NearByTheaterAct.MyOverlay) mapView.getOverlays().get(1);
        marks.onTap(1);
        Host.click(mapView);
        Intent plans = opened(map, MoviceSelectDateActivity.class);
        assertEquals("102", plans.getStringExtra("cinemano"));
        assertEquals("银河国际影城(中关村店)", app().getCinema().getName());
    }

    @Test
    public void aCinemasFilmsAndItsPlansForThreeDays() {
        inBeijing();
        CinemaActivity cinemas = start(CinemaActivity.class);
        clickRow(cinemas.findViewById(R.id.listView), "星光影城(朝阳店)");
        MoviceSelectDateActivity plans = follow(cinemas, MoviceSelectDateActivity.class);
        shows(plans, "星光影城(朝阳店)", "北京市朝阳区建国路88号", "星际归途");
        click(plans, R.id.cinemaLayout);
        shows(follow(plans, CinemaDetailsActivity.class), "电话：010-65001234");
        click(plans, R.id.movice_layout);
        shows(follow(plans, MoviceDetailsActivity.class), "导演：王导");
        click(plans, R.id.tomorrow_btn);
        // Tomorrow's plans for the first film: three times, with their version and member price.
        shows(plans, "10:30", "15:00", "20:30", "3D/国语", "会员价:45元");
        // the day after: a plan opens the seats of its hall
        click(plans, R.id.third_btn);
        // The third day button lists plans two days ahead, which is why the seat screen's plan id
        // is compared with plan(..., 2).
        click(row(plans.findViewById(R.id.date_list), "10:30"));
        ChooseSeatActivity seats = follow(plans, ChooseSeatActivity.class);
        // The seat screen gets its plan as a serialized MChooseSeat extra, not as a plain id.
        MChooseSeat chosen = (MChooseSeat) seats.getIntent().getSerializableExtra("bundle_key_mchoose_seat");
        assertEquals(plan("101-1", "301", 2), chosen.getPlanId());
        TextView film = seats.findViewById(R.id.tv_film_name);
        assertTrue("no seat map", Host.waitFor(() -> film.getText().toString().equals("星际归途")));
        // the next film of the cinema and its plans
        GalleryFlows gallery = plans.findViewById(R.id.gallery);
        // With the real-selection property set in the base class, the gallery tells its listener
        // of this selection only when it lays out. shows is therefore what brings the second film
        // in.
        gallery.setSelection(1);
        shows(plans, "老城故事");
        // the switch loads today's plans in the background: let that reply land before the day click
        long settled = System.currentTimeMillis() + 1500;
        // This only lets time pass; its result is ignored.
        Host.waitFor(() -> System.currentTimeMillis() > settled);
        click(plans, R.id.tomorrow_btn);
        shows(plans, "13:00", "21:40", "2D/国语", "会员价:35元");
    }

    @Test
    public void theUserCentreLogsInAndShowsTheBalanceAndTheOrders() {
        String plan = plan("101-1", "301", 1);
        // One seat is paid and two are left unpaid on tomorrow's plan, so that both the current
        // and the finished order lists have an order for 星际归途.
        String paid = paidOrder(plan, "101-1-3-4");
        unpaidOrder(plan, "101-1-3-5,101-1-3-6");
        // the member-centre tab opens the log in while nobody is logged in
        MoreActivity more = start(MoreActivity.class);
        click(more, R.id.rl_three);
        LoginActivity login = follow(more, LoginActivity.class);
        type(login, R.id.login_username, MOBILE);
        // a password with markup characters reaches the server as typed: it is only a wrong one
        type(login, R.id.login_password, "12&34");
        click(login, R.id.login_btn);
        assertTrue(toast("输入的用户名或密码错误"));
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_btn);
        UserCenterActivity centre = follow(login, UserCenterActivity.class);
        // The balance is 155.0 because the paid order cost 45.00 out of the starting 200.0.
        shows(centre, "影迷小王", "手机:13800000000", "余额:155.0元");
        // my orders: the one waiting to be paid counts down, the paid one is done
        click(centre, R.id.myorder_layout);
        OtherOrderActivity orders = follow(centre, OtherOrderActivity.class);
        ListView list = orders.findViewById(R.id.listView1);
        assertTrue(Host.text(row(list, "星际归途")).contains("付款剩余时间"));
        click(orders, R.id.order_over);
        // order_over switches to finished orders. The wait is for the list to be refilled without
        // the unpaid order's countdown.
        assertTrue(Host.waitFor(() -> !Host.text(row(list, "星际归途")).contains("付款剩余时间")));
        clickRow(list, "星际归途");
        Intent detail = opened(orders, OrderDetailsActivity.class);
        assertEquals(paid, detail.getStringExtra("orderid"));
        OrderDetailsActivity details = start(detail);
        // The ticket code is read from the server's record of the paid order, so the check does
        // not depend on how codes are made.
        shows(details, "星光影城(朝阳店) 1号厅", "金额：45.00元", "取票码：" + server.order(paid).get("ticketCode").getAsString());
        // back from the details the finished orders are still the ones listed
        backTo(orders);
        // settle lets any reload caused by the resume finish before the list is checked again.
        Host.settle();
        assertFalse(Host.text(row(list, "星际归途")).contains("付款剩余时间"));
    }

    @Test
    public void aCinemaCardHolderLogsInAndSeesTheCard() {
        // the centre of a cinema's card holder sends a logged-out user to the card log in
        OtherCenterActivity first = start(OtherCenterActivity.class);
        OtherLoginActivity login = follow(first, OtherLoginActivity.class);
        type(login, R.id.card_no, "6601000001");
        type(login, R.id.card_pwd, "123456");
        type(login, R.id.card_phone, "13900000001");
        click(login, R.id.other_login_btn);
        // Success is seen as the log-in screen finishing; a refused card keeps it open.
        assertTrue("not logged in", Host.waitFor(login::isFinishing));
        // the member-centre tab: logged in with a card, the user centre hands on to the card's centre
        click(first, R.id.rl_three);
        // The same member-centre tap now passes through LoginActivity and the user centre and ends
        // at the card's centre, each screen opening the next.
        LoginActivity tab = follow(first, LoginActivity.class);
        UserCenterActivity centre = follow(tab, UserCenterActivity.class);
        OtherCenterActivity card = follow(centre, OtherCenterActivity.class);
        shows(card, "6601000001", "星光影城(朝阳店)", "金卡", "150.0元");
    }

    @Test
    public void exchangingACouponCode() {
        loggedIn(MOBILE, PASSWORD);
        FavourableActivity coupons = start(FavourableActivity.class);
        ListView list = coupons.findViewById(R.id.favourable_listview);
        // Before the exchange only the 10.00 coupon is expected. After it, the list must also show
        // the 20.00 one once the screen is resumed.
        row(list, "10.00元");
        click(coupons, R.id.add_favourable_btn);
        FavourableBuyActivity buy = follow(coupons, FavourableBuyActivity.class);
        type(buy, R.id.favourable_code, "HP2024GIFT");
        click(buy, R.id.buy_favourable_btn);
        assertTrue(toast("优惠券充入成功"));
        // The buy screen closes itself after a successful exchange, so the check can follow the
        // toast at once.
        assertTrue(buy.isFinishing());
        // back on my coupons, the new one is there
        backTo(coupons);
        row(list, "20.00元");
    }

    @Test
    public void moreChecksTheVersionAndTakesFeedback() {
        MoreActivity more = start(MoreActivity.class);
        ListView items = more.findViewById(R.id.listView1);
        clickRow(items, "检查更新");
        assertTrue(toast("您已经是最新版本"));
        // a newer version on the server: the user may upgrade, which opens its download
        server.setUpdate("2.0", "update/download");
        clickRow(items, "检查更新");
        Dialog newer = dialog("检测到新版本2.0");
        shows(newer.getWindow().getDecorView(), "暂不", "升级");
        dialogRight(newer);
        // getNextStartedActivity takes the intent off the queue, so the second update's check
        // below reads only the intent its own dialog started.
        Intent download = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/update/download"));
        // a link with several query parameters reaches the download whole
        server.setUpdate("2.1", "update/download?v=2.1&from=more");
        clickRow(items, "检查更新");
        dialogRight(dialog("检测到新版本2.1"));
        assertTrue(shadowOf(more).getNextStartedActivity().getDataString().endsWith("/update/download?v=2.1&from=more"));
        // feedback
        clickRow(items, "用户反馈");
        MoreUserSuggestActivity feedback = follow(more, MoreUserSuggestActivity.class);
        type(feedback, R.id.suggest, "希望增加夜场");
        type(feedback, R.id.contacts, MOBILE);
        click(feedback, R.id.submit);
        assertTrue(toast("提交成功"));
        // Index 0 is the only feedback sent in this test, since the server is fresh.
        assertEquals("希望增加夜场", server.feedbacks().get(0).get("content").getAsString());
        // After a successful submit the feedback field is emptied.
        assertEquals("", Host.text(feedback.findViewById(R.id.suggest)));
    }

    @Test
    public void theAgreementAndBack() {
        MoreAgreeActivity agreement = start(MoreAgreeActivity.class);
        shows(agreement, "用户协议");
        // The back button finishes the screen.
        click(agreement, R.id.back_btn);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void shareSettingsBindAWeiboAndSharing() {
        SetShareActivity settings = start(SetShareActivity.class);
        ToggleButton sina = settings.findViewById(R.id.child_auto_on);
        assertFalse(sina.isChecked());
        // Binding is confirmed by a toast and by the toggle staying checked.
        click(sina);
        assertTrue(toast("设置成功"));
        assertTrue(sina.isChecked());
        // share to the bound weibo: the share is done and the screen hands the result back
        Constant.SHARETYPE = ShareTypeEnum.SINA;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDetailsActivity.class)
                .putExtra("title", "星光影城(朝阳店)").putExtra("content", "给你推荐星光影城(朝阳店)");
        ShareDetailsActivity share = start(intent);
        shows(share, "星光影城(朝阳店)", "给你推荐星光影城(朝阳店)");
        click(share, R.id.bt_share);
        assertTrue(Host.waitFor(share::isFinishing));
        // After a completed share the screen hands back Constant.COMPLATE as its result code.
        assertEquals(Constant.COMPLATE, shadowOf(share).getResultCode());
        // unbinding
        click(sina);
        // Unbinding unchecks the toggle only after the app has handled it, hence the wait.
        assertTrue(Host.waitFor(() -> !sina.isChecked()));
    }

    @Test
    public void anotherCityHasItsOwnFilms() {
        inBeijing();
        MoviceActivity films = start(MoviceActivity.class);
        row(films.findViewById(R.id.movice_list), "深海追踪");
        click(films, R.id.city_name);
        MainActivity chooser = follow(films, MainActivity.class);
        // the city under its province's heading (both read 上海市)
        ListView cities = chooser.findViewById(R.id.city_listview);
        row(cities, "上海市");
        // The loop keeps the last position whose item is 上海市. The province heading comes first, so
        // if the heading is at i and the city at i+1, shanghai ends as i+1. If neither is found it
        // stays -1.
        int shanghai = -1;
        for (int i = 0; i < cities.getCount(); i++) {
            if ("上海市".equals(cities.getItemAtPosition(i))) {
                shanghai = i;
            }
        }
        cities.performItemClick(null, shanghai, shanghai);
        MoviceActivity there = follow(chooser, MoviceActivity.class);
        shows(there, "上海");
        GridView list = there.findViewById(R.id.movice_list);
        row(list, "老城故事");
        // The whole grid's text is checked, so no Beijing film may remain after the city changes.
        assertFalse(Host.text(list).contains("深海追踪"));
    }

    @Test
    public void theOrderListsNameTheStateOfEachOrder() {
        // One paid order exists before the log in, so the finished tab has something to name.
        paidOrder(plan("101-1", "301", 1), "101-1-3-4");
        loggedIn(MOBILE, PASSWORD);
        UserCenterActivity centre = start(UserCenterActivity.class);
        click(centre, R.id.myorder_layout);
        OtherOrderActivity orders = follow(centre, OtherOrderActivity.class);
        // the list loads the current orders when it opens: let that reply land before the tab tap
        Host.settle();
        click(orders, R.id.order_over);
        // The finished tab labels the paid order's state as 已完成.
        assertTrue(Host.text(row(orders.findViewById(R.id.listView1), "星际归途")).contains("已完成"));
    }

    @Test
    public void theCityChooserTakesTheLocatedCity() {
        inBeijing();
        // This is Android's Location, not the app's gps.Location that the base class uses; only
        // the position is set.
        Location shanghai = new Location(LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.47);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled and given a last known position in Shanghai, so the chooser's locating
        // resolves to 上海市.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, shanghai);
        MoviceActivity films = start(MoviceActivity.class);
        click(films, R.id.city_name);
        MainActivity chooser = follow(films, MainActivity.class);
        row(chooser.findViewById(R.id.city_listview), "上海市");
        TextView located = chooser.findViewById(R.id.location_city);
        assertTrue(Host.waitFor(() -> located.getText().toString().equals("上海市")));
        click(chooser, R.id.location_city);
        shows(follow(chooser, MoviceActivity.class), "上海");
        // Tapping the located city stores it on the app: the city id becomes "2", no longer
        // Beijing's "1".
        assertEquals("2", app().getCity().getCityId());
    }

    @Test
    public void aCardCinemasPlansOfferTheLogIns() {
        inBeijing();
        CinemaActivity cinemas = start(CinemaActivity.class);
        clickRow(cinemas.findViewById(R.id.listView), "星光影城(朝阳店)");
        MoviceSelectDateActivity plans = follow(cinemas, MoviceSelectDateActivity.class);
        // While nobody is logged in, the plans screen of a card cinema shows both log-in buttons.
        shows(plans, "北京市朝阳区建国路88号", "会员登录", "影院会员卡登录");
        click(plans, R.id.loginBtn1);
        // opened only checks that the member log in was asked for; that screen is not started.
        opened(plans, LoginActivity.class);
        click(plans, R.id.loginBtn2);
        OtherLoginActivity login = follow(plans, OtherLoginActivity.class);
        // the log-in is tied to this cinema: a card of another cinema is refused
        type(login, R.id.card_no, "6602000001");
        type(login, R.id.card_pwd, "123456");
        type(login, R.id.card_phone, "13900000002");
        click(login, R.id.other_login_btn);
        assertTrue(toast("卡号或密码错误"));
        type(login, R.id.card_no, "6601000001");
        type(login, R.id.card_phone, "13900000001");
        click(login, R.id.other_login_btn);
        assertTrue("not logged in", Host.waitFor(login::isFinishing));
        backTo(plans);
        // After a card log in for this cinema, the log-in bar is hidden once the user comes back.
        assertEquals(View.GONE, plans.findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void aCinemasPlansOpenWithNoCityChosen() {
        inBeijing();
        CinemaActivity cinemas = start(CinemaActivity.class);
        clickRow(cinemas.findViewById(R.id.listView), "星光影城(朝阳店)");
        // The city is cleared after the row tap but before the plans screen is created, so that
        // screen starts with no city.
        app().setCity(null);
        MoviceSelectDateActivity plans = follow(cinemas, MoviceSelectDateActivity.class);
        shows(plans, "北京市朝阳区建国路88号");
    }

    @Test
    public void theCardLogInBeforeTheCinemasDetailsArriveIsForThatCinema() {
        inBeijing();
        CinemaActivity cinemas = start(CinemaActivity.class);
        clickRow(cinemas.findViewById(R.id.listView), "星光影城(朝阳店)");
        // The host is stopped before the plans screen starts, so its requests get no replies and
        // its cinema details never arrive.
        Host.stop();
        MoviceSelectDateActivity plans = follow(cinemas, MoviceSelectDateActivity.class);
        click(plans, R.id.loginBtn2);
        opened(plans, OtherLoginActivity.class);
        // The cinema number comes from the tapped row of the cinema list, which is why it is
        // already "101" with no details loaded.
        assertEquals("101", app().cinemaNumber);
    }

    @Test
    public void backFromTheCardLogInTheCardCentreShowsTheCard() {
        OtherCenterActivity centre = start(OtherCenterActivity.class);
        OtherLoginActivity login = follow(centre, OtherLoginActivity.class);
        type(login, R.id.card_no, "6601000001");
        type(login, R.id.card_pwd, "123456");
        type(login, R.id.card_phone, "13900000001");
        click(login, R.id.other_login_btn);
        assertTrue("not logged in", Host.waitFor(login::isFinishing));
        // Resuming the card centre after the log in finishes must show the card without the screen
        // being started again.
        backTo(centre);
        shows(centre, "6601000001", "金卡", "150.0元");
    }
}
