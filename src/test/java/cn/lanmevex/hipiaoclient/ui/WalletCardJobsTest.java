/*
 * Exercises the member-card and account screens against the stub server from WalletJobsBase. The
 * tests log in as member 1, start an activity with a cinema bundle, press buttons, and then check
 * toasts, dialogs, Contant.LoginInfo.isVIP and the member record the server stored. Screens are
 * chained with follow, which launches whatever the previous screen asked to open. Each step
 * therefore depends on the one before it having started its intent.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.shows;
import static cn.lanmevex.hipiaoclient.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.hipiao.bean.applyCardAsny.ApplyCardAsny;
import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.activity.LoginActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyAccountActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyDiscountActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyOnlineCardActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyPrizeActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyVIPCardsActivity;
import cn.lanmevex.hipiaoclient.ui.activity.MyWalletActivity;
import cn.lanmevex.hipiaoclient.ui.activity.PrizeInfoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ReceiveVIPCardActivity;

/** A cinema's online member card, my member cards, my prizes and my account. */
@RunWith(RobolectricTestRunner.class)
public class WalletCardJobsTest extends WalletJobsBase {

    /**
     * Builds the extras ReceiveVIPCardActivity reads; the name comes back in the success dialog
     * and on the card screen.
     */
    private static Bundle cinema(String id, String name) {
        Bundle b = new Bundle();
        b.putString("bundle_key_cinemaname", name);
        b.putString("bundle_key_cinemaid", id);
        return b;
    }

    @Test
    public void receiveCinemaOnlineMemberCard() {
        login();
        ReceiveVIPCardActivity receive = start(ReceiveVIPCardActivity.class, cinema("101", "星光影城(朝阳店)"));
        shows(receive, "线上购票95折");
        shows(receive, "到店出示会员卡享受卖品9折");
        click(receive, R.id.btn_apply);
        toast("领取成功");
        Dialog d = dialog();
        // The dialog text is the assertion message, so a failed match shows what the dialog said.
        assertTrue(text(d), text(d).contains("恭喜您，成功领取了星光影城(朝阳店)影院V会员卡"));
        assertTrue(Contant.LoginInfo.isVIP);
        // The card is also checked on the server side, as the id 101 inside member 1's cards
        // array.
        assertTrue(server.member("1").getAsJsonArray("cards").toString().contains("101"));

        // Dismissing the dialog opens the online card and closes the receive screen.
        Host.click(d.findViewById(R.id.btn_know));
        MyOnlineCardActivity card = follow(receive, MyOnlineCardActivity.class);
        assertTrue(receive.isFinishing());
        shows(card, "星光影城(朝阳店)");
        shows(card, "卡号：VIP");
        shows(card, "线上购票95折");
    }

    @Test
    public void memberCardIsReceivedOnceAndOnlyWhereTheCinemaHasOne() {
        login();
        ReceiveVIPCardActivity receive = start(ReceiveVIPCardActivity.class, cinema("101", "星光影城(朝阳店)"));
        click(receive, R.id.btn_apply);
        toast("领取成功");
        // A second apply for the same cinema is refused with a different toast.
        click(receive, R.id.btn_apply);
        toast("您已领取该影院会员卡");

        // Cinema 102 has no card on the stub server.
        ReceiveVIPCardActivity none = start(ReceiveVIPCardActivity.class, cinema("102", "银河国际影城(中关村店)"));
        click(none, R.id.btn_apply);
        toast("该影院暂无会员卡");
        assertFalse(Contant.LoginInfo.isVIP);
    }

    @Test
    public void myAccountLeadsToCardsPrizesWalletAndDiscounts() {
        // Started before login, so tapping the card row sends the guest to LoginActivity.
        MyAccountActivity account = start(MyAccountActivity.class);
        click(account, R.id.rl_vcard);
        follow(account, LoginActivity.class);

        // The same account screen is reused after login; the card is applied for directly through
        // ServiceClient so the card list has something to show.
        login();
        ApplyCardAsny applied = call(h -> ServiceClient.doApplyMemeberCard(h, 1, "1", "101"));
        // Status "ok" confirms the card exists before the card screen opens.
        assertEquals("ok", applied.getStatus());
        click(account, R.id.rl_vcard);
        MyVIPCardsActivity cards = follow(account, MyVIPCardsActivity.class);
        shows(cards, "星光影城(朝阳店)");
        shows(cards, "卡号：VIP");

        click(account, R.id.rl_cinema_prize);
        MyPrizeActivity prizes = follow(account, MyPrizeActivity.class);
        shows(prizes, "爆米花兑换券");
        // tapRow comes from DiscountJobsTest and opens the first prize.
        DiscountJobsTest.tapRow((ListView) prizes.findViewById(R.id.lv_prize), 0);
        PrizeInfoActivity prize = follow(prizes, PrizeInfoActivity.class);
        shows(prize, "凭码到星光影城卖品部兑换中份爆米花一份");

        click(account, R.id.rl_wallet);
        MyWalletActivity wallet = follow(account, MyWalletActivity.class);
        // Member 1's seed balance, the same figure the wallet tests start from.
        shows(wallet, "￥200.00");
        click(account, R.id.rl_discount);
        MyDiscountActivity discount = follow(account, MyDiscountActivity.class);
        shows(discount, "兑换券(1)");
    }
}
