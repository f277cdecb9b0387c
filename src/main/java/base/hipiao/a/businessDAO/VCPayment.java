/*
 * Declares callbacks for stored-value balance, pay passwords, coupon cards, recharge, Alipay and
 * UnionPay logs, and order query and cancellation, each taking one parsed bean, plus showErrorMsg
 * for plain-text errors. The AlipayLog, UnionPayLog and CancelOrderById methods are named
 * differently than in User, so a class implementing both defines each pair separately, while
 * showErrorMsg is shared.
 */
package base.hipiao.a.businessDAO;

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

/**
 * The recharge variants take their own beans, AliPayLog4RECHARGE and PayCallBack4Recharge, apart
 * from AlipayLog and PayCallBack.
 */
public interface VCPayment {
	/** 支付宝充值 ***/
	public void showAliPayLog4RECHARGE(AliPayLog4RECHARGE msg);

	/** 支付信息更新 ***/
	public void showPayCallback(PayCallBack msg);

	/** 支付宝订单金额更新 ***/
	public void showPayCallBack4Recharge(PayCallBack4Recharge msg);

	/** 检查用户是否设置了支付密码 */
	public void showCheckBalancePassword(CheckBalancePassword msg);

	/** 查询余额 */
	public void showQueryBalance(QueryBalance msg);

	/** 设置支付密码 */
	public void showSetPayPassword(SetPayPassword msg);

	/** 修改支付密码***/
	public void showUpdatePayPassword(UpdatePayPassword msg);

	/** 查询会员储值卡余额变动 */
	public void showQueryMoneyRecord(QueryMoneyRecord msg);

	/**
	 * Binding a coupon card returns BindCouponCard; looking a card up and checking whether it is
	 * activated come back through showCouponCardById and showEffectiveCard.
	 */
	public void showBindCouponCard(BindCouponCard msg);

	/** 根据卡密查询卡号详情( doActivateCard回调) ***/
	public void showCouponCardById(CouponCardById msg);

	/** 卡号是否已开卡 ***/
	public void showEffectiveCard(EffectiveCard msg);

	/** 查询储值卡列表 ***/
	public void showCouponCards(CouponCards msg);

	/** 支付宝 **/
	public void showAlipayLog(AlipayLog msg);

	/** 银联***/
	public void showUnionpayLog(UnionPayLog msg);

	/** 根据订单ID取消订单 **/
	public void showCancelOrder(CancelOrderById msg);

	/** 根据订单ID或者用户ID或者CodeId查询订单 **/
	public void showQueryOrderInfo(QueryOrderInfo msg);
	
	/**
	 * 错误信息回调
	 * 
	 * @param msg
	 *            错误信息
	 * */
	public void showErrorMsg(String msg);
}
