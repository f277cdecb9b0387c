/*
 * Declares the callbacks for account, login, payment, order, red-package, card and address
 * requests, each taking one parsed result bean, plus showErrorMsg for plain-text errors.
 * showErrorMsg shares its signature with HiPiaoMember and VCPayment, so one implementation serves
 * all three. The Alipay, UnionPay and cancel-order methods take the same beans as in VCPayment but
 * under different names, so a class implementing both interfaces defines each pair separately.
 */
package base.hipiao.a.businessDAO;

import base.hipiao.bean.alipaycallback.AliPayCallBack;
import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.applyCardAsny.ApplyCardAsny;
import base.hipiao.bean.bindMobile4OldMember.BindMobile4OldMember;
import base.hipiao.bean.bindmobile.BindMobile;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.checkCardStatus.CheckCardStatus;
import base.hipiao.bean.codexchange.CodeExchange;
import base.hipiao.bean.feedback.Feedback;
import base.hipiao.bean.findpassword.FindPassword;
import base.hipiao.bean.memberCardById.MemberCardById;
import base.hipiao.bean.memberInfoById.MemberInfoById;
import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.memberOrderById.MemberOrderById;
import base.hipiao.bean.memberaddress.MemberAddress;
import base.hipiao.bean.modifypassword.ModifyPassword;
import base.hipiao.bean.openLogin.OpenLogin;
import base.hipiao.bean.payment.Payment;
import base.hipiao.bean.prizesbymemberid.PrizesByMemberId;
import base.hipiao.bean.queryAds.QueryAds;
import base.hipiao.bean.queryRefundTicketDetail.QueryRefundTicketDetail;
import base.hipiao.bean.redpackages.RedPackages;
import base.hipiao.bean.refundTicket.RefundTicket;
import base.hipiao.bean.register.Register;
import base.hipiao.bean.registerSendCode.RegisterSendCode;
import base.hipiao.bean.setpassword.SetPassword;
import base.hipiao.bean.unionpaylog.UnionPayLog;
import base.hipiao.bean.unpayorderbymemberid.UnPayOrderByMemberId;
import base.hipiao.bean.unuseredpackages.UnUseRedPackages;
import base.hipiao.bean.updatememberaddress.UpdateMemberAddress;
import base.hipiao.bean.updatemobile.UpdateMobile;
import base.hipiao.bean.updatemobileone.UpdateMobileOne;
import base.hipiao.bean.updatenickname.UpdateNickName;
import base.hipiao.bean.updateusericon.UpdateUserIcon;

public interface User {
	/**
	 * Takes the same UnionPayLog bean as VCPayment.showUnionpayLog under a different name, so an
	 * implementer of both needs both methods.
	 */
	public void showUnionPay(UnionPayLog msg);

	/**
	 * Takes the same AlipayLog bean as VCPayment.showAlipayLog under another name, so an
	 * implementer of both defines each separately.
	 */
	public void showAlipay(AlipayLog msg);

	/** 支付宝4.0 支付 ***/
	public void showAliPayCallBack(AliPayCallBack msg);

	public void showdoMemberLogin(MemberLogin msg);

	/** getMemberCodeExchangeList 接口 **/
	public void showcodeExchange(CodeExchange msg);

	/**
	 * Card details arrive here as MemberCardById; CheckCardStatus and ApplyCardAsny results go to
	 * their own methods further down.
	 */
	public void showMemberCardById(MemberCardById msg);

	/**
	 * Receives profile data as MemberInfoById; nickname, icon and mobile updates come back through
	 * separate methods with their own bean types.
	 */
	public void showMemberInfoById(MemberInfoById msg);

	/**
	 * Mobile changes are spread over four callbacks, this one, showUpdateMobile,
	 * showBindMobile4OldMember and showUpdateMobileOne, each with its own bean type, so none can
	 * share a handler.
	 */
	public void showBindMobile(BindMobile msg);

	public void showUpdateMobile(UpdateMobile msg);

	/** 旧用户绑定手机 ***/
	public void showBindMobile4OldMember(BindMobile4OldMember msg);

	public void showUpdateNickName(UpdateNickName msg);

	/**
	 * Receives a Payment bean; the Alipay and UnionPay log results use showAlipay and showUnionPay
	 * instead.
	 */
	public void showPayment(Payment msg);

	/**
	 * The code-sending result has its own callback, showRegisterSendCode, with a RegisterSendCode
	 * bean.
	 */
	public void showRegister(Register msg);

	public void showUpdateUserIcon(UpdateUserIcon msg);

	/** 查找密码 **/
	public void showFindPassword(FindPassword msg);

	/** 设置密码 **/
	public void showSetPassword(SetPassword msg);

	/** 修改密码 **/
	public void showModifyPassword(ModifyPassword msg);

	/** 发送验证码 **/
	public void showRegisterSendCode(RegisterSendCode msg);

	/** 开放平台登录 **/
	public void showOpenLogin(OpenLogin msg);

	/**
	 * 错误信息回调
	 * 
	 * @param msg
	 *            错误信息
	 * */
	public void showErrorMsg(String msg);

	/** 修改手机号(第一步) **/
	public void showUpdateMobileOne(UpdateMobileOne msg);

	/** 意见反馈 **/
	public void showFeedback(Feedback msg);

	/** 客户整体收货地址 **/
	public void showMemberAddress(MemberAddress msg);

	/** 新增客户收货信息 **/
	public void showUpdateMemberAddress(UpdateMemberAddress msg);

	/** 查询用户红包种类(全平台 + 影院) **/
	public void showRedPackages(RedPackages msg);

	/** 查询用户可用红包种类(全平台 + 影院) **/
	public void showUnUseRedPackages(UnUseRedPackages msg);

	/** 客户整体所有未支付订单 **/
	public void showUnPayOrderByMemberId(UnPayOrderByMemberId msg);

	/** 客户账户下的红包活代金券 **/
	public void showPrizesByMemberId(PrizesByMemberId msg);

	/** 广告 ***/
	public void showQueryAds(QueryAds msg);

	/** 根据订单ID或者用户ID查询订单 **/
	public void showMemberOrderById(MemberOrderById msg);

	/** 根据订单ID取消订单 **/
	public void showCancelOrderById(CancelOrderById msg);

	/** 会员卡状态检测 ***/
	public void showCheckCardStatus(CheckCardStatus msg);

	/** 自动发卡申请***/
	public void showApplyCardAsny(ApplyCardAsny msg);

	/** 退票***/
	public void showRefundTicket(RefundTicket msg);

	/** 查询退票详情***/
	public void showQueryRefundTicketDetail(QueryRefundTicketDetail msg);
}
