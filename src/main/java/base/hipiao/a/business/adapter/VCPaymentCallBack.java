/*
 * Empty defaults for the VCPayment callback methods covering coupon cards, balance, pay passwords,
 * order queries, payment logs and recharge callbacks. A subclass overrides only the results it
 * uses and the rest are ignored.
 */
package base.hipiao.a.business.adapter;

import base.hipiao.a.businessDAO.VCPayment;
import base.hipiao.bean.alipay4recharge.AliPayLog4RECHARGE;
import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.bindcouponcard.BindCouponCard;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.checkbalancepassword.CheckBalancePassword;
import base.hipiao.bean.couponcardbyid.CouponCardById;
import base.hipiao.bean.couponcards.CouponCards;
import base.hipiao.bean.effectivecard.EffectiveCard;
import base.hipiao.bean.paycallback.PayCallBack;
import base.hipiao.bean.paycallback4recharge.PayCallBack4Recharge;
import base.hipiao.bean.querybalance.QueryBalance;
import base.hipiao.bean.querymoneyrecord.QueryMoneyRecord;
import base.hipiao.bean.queryorderinfo.QueryOrderInfo;
import base.hipiao.bean.setpaypassword.SetPayPassword;
import base.hipiao.bean.unionpaylog.UnionPayLog;
import base.hipiao.bean.updatepaypassword.UpdatePayPassword;

public abstract class VCPaymentCallBack implements VCPayment {

	/**
	 * Takes a plain message string; the default drops it, so unless overridden an error reported
	 * here is lost without trace.
	 */
	@Override
	public void showErrorMsg(String message) {

	}

	@Override
	public void showBindCouponCard(BindCouponCard bindCouponCard) {

	}

	@Override
	public void showEffectiveCard(EffectiveCard effectiveCard) {

	}

	@Override
	public void showCouponCards(CouponCards couponCards) {

	}

	@Override
	public void showCouponCardById(CouponCardById couponCardById) {

	}

	@Override
	public void showQueryOrderInfo(QueryOrderInfo queryOrderInfo) {

	}

	/**
	 * Same AlipayLog type as showAlipay in UserCallBack, but only this name is reached through
	 * VCPayment.
	 */
	@Override
	public void showAlipayLog(AlipayLog alipayLog) {

	}

	@Override
	public void showUnionpayLog(UnionPayLog unionPayLog) {

	}

	@Override
	public void showCancelOrder(CancelOrderById cancelOrderById) {

	}

	/**
	 * Spelled showPayCallback with a lower-case b, unlike showPayCallBack4Recharge below, which is
	 * a separate method with its own bean type.
	 */
	@Override
	public void showPayCallback(PayCallBack payCallBack) {

	}

	@Override
	public void showSetPayPassword(SetPayPassword setPayPassword) {

	}

	@Override
	public void showCheckBalancePassword(
			CheckBalancePassword checkBalancePassword) {

	}

	@Override
	public void showQueryBalance(QueryBalance queryBalance) {

	}

	@Override
	public void showQueryMoneyRecord(QueryMoneyRecord queryMoneyRecord) {

	}

	@Override
	public void showUpdatePayPassword(UpdatePayPassword updatePayPassword) {

	}

	/**
	 * Takes AliPayLog4RECHARGE rather than AlipayLog, so it is independent of showAlipayLog above.
	 */
	@Override
	public void showAliPayLog4RECHARGE(AliPayLog4RECHARGE aliPayLog4RECHARGE) {

	}

	@Override
	public void showPayCallBack4Recharge(
			PayCallBack4Recharge payCallBack4Recharge) {

	}

}
