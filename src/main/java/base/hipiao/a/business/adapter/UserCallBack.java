/*
 * Lets a caller receive results of user-account actions, such as registration, login, orders,
 * payment logs, red packages and profile updates, by overriding only the show methods it needs in
 * a subclass. The empty defaults here swallow every other result. The class is abstract, so the
 * subclass must supply any User method that has no body here.
 */
package base.hipiao.a.business.adapter;

import base.hipiao.a.businessDAO.User;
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

/**
 * This is class of user model CallBack.implements Comment method for action.
 */

public abstract class UserCallBack implements User {

	@Override
	public void showRegister(Register register) {

	}

	@Override
	public void showRegisterSendCode(RegisterSendCode registerSendCode) {

	}

	@Override
	public void showdoMemberLogin(MemberLogin memberLogin) {

	}

	@Override
	public void showOpenLogin(OpenLogin openLogin) {

	}

	@Override
	public void showMemberCardById(MemberCardById memberCardById) {

	}

	@Override
	public void showCheckCardStatus(CheckCardStatus checkCardStatus) {

	}

	@Override
	public void showMemberOrderById(MemberOrderById memberOrderById) {

	}

	@Override
	public void showApplyCardAsny(ApplyCardAsny applyCardAsny) {

	}

	@Override
	public void showUpdateMobile(UpdateMobile updateMobile) {

	}

	@Override
	public void showModifyPassword(ModifyPassword modifyPassword) {

	}

	@Override
	public void showRedPackages(RedPackages redPackages) {

	}

	@Override
	public void showUnUseRedPackages(UnUseRedPackages unUseRedPackages) {

	}

	@Override
	public void showcodeExchange(CodeExchange codeExchange) {

	}

	@Override
	public void showBindMobile(BindMobile bindMobile) {

	}

	@Override
	public void showUpdateMobileOne(UpdateMobileOne updateMobileOne) {

	}

	@Override
	public void showUpdateNickName(UpdateNickName updateNickName) {

	}

	@Override
	public void showFindPassword(FindPassword findPassword) {

	}

	@Override
	public void showUnPayOrderByMemberId(
			UnPayOrderByMemberId unPayOrderByMemberId) {

	}

	/**
	 * Takes the same CancelOrderById bean as showCancelOrder in VCPaymentCallBack, but the two are
	 * separate methods and overriding one leaves the other empty.
	 */
	@Override
	public void showCancelOrderById(CancelOrderById cancelOrderById) {

	}

	@Override
	public void showPayment(Payment payment) {

	}

	/**
	 * Receives an AlipayLog, the type VCPaymentCallBack delivers through showAlipayLog; a class
	 * implementing both interfaces has to handle both names.
	 */
	@Override
	public void showAlipay(AlipayLog alipayLog) {

	}

	/**
	 * Likewise mirrors showUnionpayLog in VCPaymentCallBack, which takes the same UnionPayLog
	 * type.
	 */
	@Override
	public void showUnionPay(UnionPayLog unionPayLog) {

	}

	/**
	 * Distinct from showAlipay because this takes the AliPayCallBack bean, not the AlipayLog one,
	 * so the two reach different overrides.
	 */
	@Override
	public void showAliPayCallBack(AliPayCallBack aliPayCallBack) {

	}

	@Override
	public void showFeedback(Feedback feedback) {

	}

	/**
	 * Same signature as showErrorMsg in HiPiaoMemberCallBack and VCPaymentCallBack, so one class
	 * implementing several of these interfaces has a single showErrorMsg serving all of them.
	 */
	@Override
	public void showErrorMsg(String message) {

	}

	@Override
	public void showSetPassword(SetPassword setPassword) {

	}

	@Override
	public void showPrizesByMemberId(PrizesByMemberId prizesByMemberId) {

	}

	@Override
	public void showMemberAddress(MemberAddress memberAddress) {

	}

	@Override
	public void showUpdateMemberAddress(UpdateMemberAddress updateMemberAddress) {

	}

	@Override
	public void showUpdateUserIcon(UpdateUserIcon updateUserIcon) {

	}

	@Override
	public void showMemberInfoById(MemberInfoById memberInfoById) {

	}

	@Override
	public void showQueryAds(QueryAds queryAds) {

	}

	@Override
	public void showRefundTicket(RefundTicket refundTicket) {

	}

	@Override
	public void showQueryRefundTicketDetail(
			QueryRefundTicketDetail queryRefundTicketDetail) {

	}

	/**
	 * Separate from showBindMobile, with its own bean type BindMobile4OldMember, so a screen
	 * handling both binding flows overrides each.
	 */
	@Override
	public void showBindMobile4OldMember(
			BindMobile4OldMember bindMobile4OldMember) {

	}

}
