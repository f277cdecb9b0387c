/*
 * Robolectric tests of the wallet flows for a logged-in member. They cover linking a platform
 * account by its password and then an SMS code, unlinking it, top-ups through the AlipayPay stub,
 * the transaction list, and setting or changing the pay password. Each flow is checked on screen,
 * through toasts and dialogs, and against the server's member record, read as JSON through
 * server.member or server.memberByMobile. SMS codes are taken from server.lastCode for the mobile,
 * so a test waits until a code exists before typing it.
 */
package cn.lanmevex.hipiaoclient.ui;

import static cn.lanmevex.hipiaoclient.Host.shows;
import static cn.lanmevex.hipiaoclient.Host.text;
import static cn.lanmevex.hipiaoclient.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.lanmevex.hipiaoclient.Host;
import cn.lanmevex.hipiaoclient.R;
import base.hipiao.bean.alipay4recharge.AliPayLog4RECHARGE;
import cn.lanmevex.hipiaoclient.data.AlipayResType;
import cn.lanmevex.hipiaoclient.model.MSetPayPassword;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.activity.BindHipiaoActivity;
import cn.lanmevex.hipiaoclient.ui.activity.ModifyPayPasswordActivity;
import cn.lanmevex.hipiaoclient.ui.activity.RechargeActivity;
import cn.lanmevex.hipiaoclient.ui.activity.SetPayPasswordActivity;
import cn.lanmevex.hipiaoclient.ui.activity.TradingRecordsActivity;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import stub.billing.AlipayPay;
import cn.lanmevex.hipiaoclient.ui.activity.MyWalletActivity;
import cn.lanmevex.hipiaoclient.ui.activity.VerifyHipiaoActivity;

/** The wallet: the linked platform account, top-ups, transactions and the pay password. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends WalletJobsBase {

    @Test
    public void linkAccountCheckedThenBoundWithSmsCode() {
        login();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // Before linking, the unlinked layout shows with a balance of ￥200.00.
        assertTrue(Host.waitFor(() -> wallet.findViewById(R.id.layout_my_wallet_hipiao_no_binding).getVisibility() == View.VISIBLE));
        shows(wallet, "￥200.00");
        click(wallet, R.id.tv_binding);

        // The account and password are checked first; the matching pair opens the bind screen.
        VerifyHipiaoActivity verify = follow(wallet, VerifyHipiaoActivity.class);
        type(verify, R.id.et_account, "hipiao01");
        type(verify, R.id.et_password, "888888");
        click(verify, R.id.btn_next);

        BindHipiaoActivity bind = follow(verify, BindHipiaoActivity.class);
        // The bind screen shows the member's mobile with four middle digits starred.
        shows(bind, "138****0000");
        click(bind, R.id.rl_get_code);
        // The code request is answered later, so the test waits until the server holds a code for
        // this mobile.
        assertTrue(Host.waitFor(() -> server.lastCode(MOBILE) != null));
        toast(bind.getString(R.string.user_send_valicode_success));
        type(bind, R.id.et_code, server.lastCode(MOBILE));
        click(bind, R.id.btn_bind);
        toast(bind.getString(R.string.bind_hipiao_bind_success));
        // A successful bind closes both the bind screen and the verify screen.
        assertTrue(bind.isFinishing() && verify.isFinishing());
        // The server now records hipiao01 as member 1's linked account.
        assertEquals("hipiao01", server.member("1").get("hipiao").getAsString());

        // back on the wallet: the linked account and its balance
        back(wallet);
        assertTrue(Host.waitFor(() -> wallet.findViewById(R.id.layout_my_wallet_hipiao_have_binding).getVisibility() == View.VISIBLE));
        // Once the link exists, the linked layout shows ￥58.00 in place of the ￥200.00 shown
        // before.
        shows(wallet, "￥58.00");
    }

    @Test
    public void unlinkAccount() {
        login();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        // The account is linked first through the same steps as the test above, then unlinked from
        // a fresh wallet screen.
        click(wallet, R.id.tv_binding);
        VerifyHipiaoActivity verify = follow(wallet, VerifyHipiaoActivity.class);
        type(verify, R.id.et_account, "hipiao01");
        type(verify, R.id.et_password, "888888");
        click(verify, R.id.btn_next);
        BindHipiaoActivity bind = follow(verify, BindHipiaoActivity.class);
        click(bind, R.id.rl_get_code);
        assertTrue(Host.waitFor(() -> server.lastCode(MOBILE) != null));
        type(bind, R.id.et_code, server.lastCode(MOBILE));
        click(bind, R.id.btn_bind);
        assertTrue(Host.waitFor(bind::isFinishing));

        MyWalletActivity again = start(MyWalletActivity.class);
        assertTrue(Host.waitFor(() -> again.findViewById(R.id.layout_my_wallet_hipiao_have_binding).getVisibility() == View.VISIBLE));
        click(again, R.id.tv_unbunding);
        Dialog d = dialog();
        // Unlinking needs a confirm in the dialog. Afterwards the layout reverts and the server's
        // hipiao field is empty.
        Host.click(d.findViewById(R.id.btn_unbind));
        toast("解绑成功");
        assertTrue(Host.waitFor(() -> again.findViewById(R.id.layout_my_wallet_hipiao_no_binding).getVisibility() == View.VISIBLE));
        assertEquals("", server.member("1").get("hipiao").getAsString());
    }

    @Test
    public void linkRefusesEmptyFieldsWrongPasswordAndWrongCode() {
        login();
        VerifyHipiaoActivity verify = start(VerifyHipiaoActivity.class);
        // Checks come in order: empty account, then empty password, then a wrong password refused
        // by the server, each with its own toast.
        click(verify, R.id.btn_next);
        toast(verify.getString(R.string.binding_hipiao_account_no_null));
        type(verify, R.id.et_account, "hipiao01");
        click(verify, R.id.btn_next);
        toast(verify.getString(R.string.binding_hipiao_password_no_null));
        type(verify, R.id.et_password, "000000");
        click(verify, R.id.btn_next);
        toast(verify.getString(R.string.verify_hipiao_account_password_error));

        type(verify, R.id.et_password, "888888");
        click(verify, R.id.btn_next);
        BindHipiaoActivity bind = follow(verify, BindHipiaoActivity.class);
        // The bind screen refuses an empty code before any code is requested.
        click(bind, R.id.btn_bind);
        toast(bind.getString(R.string.bind_hipiao_valicode_no_null));
        click(bind, R.id.rl_get_code);
        assertTrue(Host.waitFor(() -> server.lastCode(MOBILE) != null));
        // Whichever of 000000 and 111111 differs from the real code is typed, so the wrong-code
        // case can never hit the true code by chance.
        type(bind, R.id.et_code, "000000".equals(server.lastCode(MOBILE)) ? "111111" : "000000");
        click(bind, R.id.btn_bind);
        toast("验证码错误或已过期");
        // Nothing is linked after these refusals.
        assertEquals("", server.member("1").get("hipiao").getAsString());
    }

    @Test
    public void anAccountWithNoMobileIsToldToVerifyItUnlessTheScreenWasLeft() {
        login();
        VerifyHipiaoActivity verify = start(VerifyHipiaoActivity.class);
        // hipiao02 is the account with no mobile, and its answer comes as a dialog with a btn_good
        // button.
        type(verify, R.id.et_account, "hipiao02");
        type(verify, R.id.et_password, "888888");
        click(verify, R.id.btn_next);
        Host.click(dialog().findViewById(R.id.btn_good));

        // the user leaves before the answer comes (taps with no layout pass, which would let it in)
        verify.findViewById(R.id.btn_next).performClick();
        verify.findViewById(R.id.titlbarback).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Leaving by the back button and its confirm must finish the screen while the second
        // request is still out.
        assertTrue(verify.isFinishing());
        Host.settle();
        // Once the reply is let through, no new dialog with btn_good may appear for the finished
        // screen.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_good));
    }

    @Test
    public void topUpWithWalletAppThatAnswersUnpaid() {
        login();
        MyWalletActivity wallet = start(MyWalletActivity.class);
        shows(wallet, "￥200.00");
        click(wallet, R.id.btn_recharge);
        RechargeActivity recharge = follow(wallet, RechargeActivity.class);
        shows(recharge, "￥200.00");
        shows(recharge, "积   分：120分");
        type(recharge, R.id.et_money, "50");
        click(recharge, R.id.btn_sure);
        // No paid result is set on AlipayPay, so the toast shows the cancel text, and the server
        // balance must stay 200.00.
        toast(AlipayResType.cancel.getDesc());
        assertEquals("200.00", server.member("1").get("balance").getAsString());
    }

    @Test
    public void topUpPaidInWalletAppShowsTheAmount() {
        login();
        RechargeActivity recharge = start(RechargeActivity.class);
        shows(recharge, "￥200.00");
        type(recharge, R.id.et_money, "50");
        // The next AlipayPay answer is set to paid before the tap.
        AlipayPay.setNextResultPaid(true);
        click(recharge, R.id.btn_sure);
        Dialog d = dialog();
        assertTrue(text(d), text(d).contains(recharge.getString(R.string.recharge_success)));
        // The dialog shows the amount with two decimals, 50.00.
        assertTrue(text(d), text(d).contains("充入了50.00元"));
        Host.click(d.findViewById(R.id.btn_know));
        // After the dialog closes, the screen shows 200.00 + 50 = ￥250.0, with one decimal.
        shows(recharge, "￥250.0");
    }

    @Test
    public void topUpAmountMustBeFromAboveZeroTo500() {
        login();
        RechargeActivity recharge = start(RechargeActivity.class);
        // Three refusals come in order: no amount, zero, then 501, one above the 500 limit the
        // test's name gives.
        click(recharge, R.id.btn_sure);
        toast(recharge.getString(R.string.recharge_please_input_money));
        type(recharge, R.id.et_money, "0");
        click(recharge, R.id.btn_sure);
        toast(recharge.getString(R.string.recharge_cant_zero));
        type(recharge, R.id.et_money, "501");
        click(recharge, R.id.btn_sure);
        toast(recharge.getString(R.string.recharge_single_tip));
    }

    @Test
    public void balanceTransactions() {
        login();
        // a top-up paid earlier
        AliPayLog4RECHARGE p = call(h -> ServiceClient.doAliPayLog4RECHARGE(h, 1, "1", "50"));
        // The top-up is made through ServiceClient and marked paid on the server directly, so no
        // wallet app takes part.
        assertTrue(server.markPaid(p.getPaymentNo()));
        MyWalletActivity wallet = start(MyWalletActivity.class);
        click(wallet, R.id.rl_trading_records);
        TradingRecordsActivity records = follow(wallet, TradingRecordsActivity.class);
        shows(records, "充值");
        shows(records, "+50.00");
        // The record shows the 50.00 top-up and the balance after it: 200.00 + 50.00 = 250.00.
        shows(records, "余额：250.00");
    }

    @Test
    public void setPayPasswordWithSmsCodeThenTopUp() {
        String mobile = "13900000001";
        // A newly registered member starts at ￥0.00, and the recharge tap leads through a dialog
        // to the set screen.
        register(mobile);
        login(mobile, "abc123");
        MyWalletActivity wallet = start(MyWalletActivity.class);
        shows(wallet, "￥0.00");
        click(wallet, R.id.btn_recharge);
        Host.click(dialog().findViewById(R.id.btn_sure));
        SetPayPasswordActivity set = follow(wallet, SetPayPasswordActivity.class);
        shows(set, "139****0001");
        click(set, R.id.rl_get_code);
        // registering left a code too: wait for the reply to this request
        toast(set.getString(R.string.user_send_valicode_success));
        type(set, R.id.et_code, server.lastCode(mobile));
        type(set, R.id.et_set_pw, "112233");
        type(set, R.id.et_confirm_pw, "112233");
        click(set, R.id.btn_next);
        toast(set.getString(R.string.set_pay_set_success));
        follow(set, RechargeActivity.class);
        // The server stores the pay password as the Md5Util hash of 112233. A successful set goes
        // on to RechargeActivity.
        assertEquals(Md5Util.generatePassword("112233"), server.memberByMobile(mobile).get("payPassword").getAsString());
    }

    @Test
    public void setPayPasswordRefusesMissingCodeShortAndDifferentPasswords() {
        login();
        // An empty MSetPayPassword is passed as the extra the set screen reads.
        SetPayPasswordActivity set = start(SetPayPasswordActivity.class, extra("bundle_key_mset_pay_password", new MSetPayPassword()));
        // Local checks run in order: code present, six-digit length, matching entries. Only then
        // does the server check the code, and it refuses 123456.
        click(set, R.id.btn_next);
        toast(set.getString(R.string.bind_hipiao_valicode_no_null));
        type(set, R.id.et_code, "123456");
        type(set, R.id.et_set_pw, "1122");
        type(set, R.id.et_confirm_pw, "1122");
        click(set, R.id.btn_next);
        toast("密码必须6位");
        type(set, R.id.et_set_pw, "112233");
        type(set, R.id.et_confirm_pw, "112234");
        click(set, R.id.btn_next);
        toast("两次密码不一致");
        type(set, R.id.et_confirm_pw, "112233");
        click(set, R.id.btn_next);
        toast("验证码错误或已过期");
        // Member 1's pay password stays the hash of 654321, which changePayPassword uses as the
        // old password.
        assertEquals(Md5Util.generatePassword("654321"), server.member("1").get("payPassword").getAsString());
    }

    @Test
    public void changePayPassword() {
        login();
        ModifyPayPasswordActivity modify = start(ModifyPayPasswordActivity.class);
        type(modify, R.id.et_orignal_pw, "654321");
        type(modify, R.id.et_set_pw, "135790");
        type(modify, R.id.et_confirm_pw, "135790");
        // The old password 654321 is accepted, the new hash is stored and the screen closes.
        click(modify, R.id.btn_sure);
        toast(modify.getString(R.string.modify_pay_password_success));
        assertTrue(modify.isFinishing());
        assertEquals(Md5Util.generatePassword("135790"), server.member("1").get("payPassword").getAsString());
    }

    @Test
    public void changePayPasswordRefusesWrongOldPassword() {
        login();
        ModifyPayPasswordActivity modify = start(ModifyPayPasswordActivity.class);
        click(modify, R.id.btn_sure);
        // An empty form is refused before the server is asked.
        toast("密码不能为空");
        type(modify, R.id.et_orignal_pw, "111111");
        type(modify, R.id.et_set_pw, "135790");
        type(modify, R.id.et_confirm_pw, "135790");
        click(modify, R.id.btn_sure);
        // After a wrong old password, the server still holds the hash of 654321.
        toast("原支付密码错误");
        assertEquals(Md5Util.generatePassword("654321"), server.member("1").get("payPassword").getAsString());
    }
}
