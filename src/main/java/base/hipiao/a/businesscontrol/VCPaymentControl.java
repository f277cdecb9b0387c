/*
 * Sends one POST request per instance to a payment, coupon-card or member-balance endpoint and
 * reports the parsed reply to a VCPaymentCallBack. The Class token given to the constructor picks
 * the operation: the full constructor routes it to one private builder, which fills a fresh
 * RequestParams and hands it to getData. getData posts asynchronously through xUtils HttpUtils,
 * parses the JSON body with Gson into that same class, and passes the object to the matching show
 * method; network and parse failures go to showErrorMsg instead. The callback and class token are
 * stored before any request starts, because the response handler reads both fields later.
 */
package base.hipiao.a.businesscontrol;

import base.hipiao.a.business.adapter.VCPaymentCallBack;
import base.hipiao.a.config.Constants;
import base.hipiao.a.util.HHLog;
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

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 购票流程
 */
public class VCPaymentControl<T> {
	/**
	 * Tag for every HHLog line written by getData; it is the simple name of UserControl, so log
	 * filtering must use that name.
	 */
	private final String TAG = UserControl.class.getSimpleName();
	private VCPaymentCallBack vcPayCallBack;
	/**
	 * Overwritten by whichever builder runs; getData receives it as an argument rather than
	 * reading the field.
	 */
	private RequestParams params;// 请求参数
	/**
	 * Set once in the full constructor and read both for routing the request and, later, for
	 * routing the response in onSuccess.
	 */
	private Class<T> businessClass;// 业务类

	/**
	 * Result holders, one per supported class; onSuccess assigns exactly one of them just before
	 * passing it to the callback, so on a given instance all others stay null.
	 */
	private AliPayLog4RECHARGE aliPayLog4RECHARGE;
	private AlipayLog alipayLog;
	private BindCouponCard bindCouponCard;
	private CancelOrderById cancelOrderById;
	private CheckBalancePassword checkBalancePassword;
	private CouponCardById couponCardById;
	private CouponCards couponCards;
	private EffectiveCard effectiveCard;
	private PayCallBack payCallBack;
	private PayCallBack4Recharge payCallBack4Recharge;
	private QueryBalance queryBalance;
	private QueryMoneyRecord queryMoneyRecord;
	private QueryOrderInfo queryOrderInfo;
	private SetPayPassword setPayPassword;
	private UnionPayLog unionPayLog;
	private UpdatePayPassword updatePayPassword;
	
	
	
	/**
	 * Shorter constructors build a separate VCPaymentControl through the twelve-argument
	 * constructor, padding the missing parameters with null; that instance sends the request and
	 * calls the callback. This form fits CouponCardById, whose only input is a card id.
	 */
	public VCPaymentControl(Class<T> businessClass, String memberID, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, memberID, null, null, null, null, null, null, null, null, null, vcPayCallBack);
	}

	/**
	 * Two-string form, matching the memberId-plus-second-value operations such as QueryOrderInfo,
	 * AlipayLog, UnionPayLog, PayCallBack, CancelOrderById, QueryBalance, AliPayLog4RECHARGE and
	 * PayCallBack4Recharge.
	 */
	public VCPaymentControl(Class<T> businessClass, String param1, String param2, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, null, null, null, null, null, null, null, null, vcPayCallBack);

	}

	/**
	 * Three-string form, matching CouponCards, BindCouponCard, QueryMoneyRecord and
	 * UpdatePayPassword.
	 */
	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, param3, null, null, null, null, null, null, null, vcPayCallBack);
	}

	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, String param4, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, param3, param4, null, null, null, null, null, null, vcPayCallBack);
	}

	/**
	 * Five-string form, matching EffectiveCard, SetPayPassword and CheckBalancePassword.
	 */
	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, String param4, String param5, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, param3, param4, param5, null, null, null, null, null, vcPayCallBack);
	}

	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, String param4, String param5, String param6,
			VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, param3, param4, param5, param6, null, null, null, null, vcPayCallBack);
	}

	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, String param4, String param5, String param6,
			String param7, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, param3, param4, param5, param6, param7, null, null, null, vcPayCallBack);
	}

	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, String param4, String param5, String param6,
			String param7, String param8, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, param3, param4, param5, param6, param7, param8, null, null, vcPayCallBack);
	}

	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, String param4, String param5, String param6,
			String param7, String param8, String param9, VCPaymentCallBack vcPayCallBack) {
		new VCPaymentControl<>(businessClass, param1, param2, param3, param4, param5, param6, param7, param8, param9, null, vcPayCallBack);
	}

	/**
	 * Full constructor: param1 to param10 are positional and their meaning depends on
	 * businessClass; the most used by any branch is five, so param6 to param10 are accepted but
	 * ignored.
	 */
	public VCPaymentControl(Class<T> businessClass, String param1, String param2, String param3, String param4, String param5, String param6,
			String param7, String param8, String param9, String param10, VCPaymentCallBack vcPayCallBack) {
		// Both fields must be set before dispatch, since the builders below start the request at
		// once and its callbacks read businessClass and vcPayCallBack.
		this.businessClass = businessClass;
		this.vcPayCallBack = vcPayCallBack;

		/**
		 * 查询优惠卡; memberID :String; pageNo :String pageSize :String;
		 * 
		 */
		if (CouponCards.class == businessClass) {
			getCouponCards(businessClass, param1, param2, param3);

			/**
			 * 绑定优惠券; memberID :String couponCard :String password :String
			 */
		} else if (BindCouponCard.class == businessClass) {
			getBindCouponCard(businessClass, param1, param2, param3);

			/**
			 * 优惠卡详细信息; cardId :String
			 */
		} else if (CouponCardById.class == businessClass) {
			getCouponCardById(businessClass, param1);

			/**
			 * 在线选座页面显示可用优惠卡; memberID :String filmId :String cinemaID :String
			 * playTime :String planId :String
			 */
		} else if (EffectiveCard.class == businessClass) {
			// Passes param1 to param5 as memberID, filmId, cinemaID, playTime and planId, in that
			// order.
			getEffectiveCard(businessClass, param1, param2, param3, param4, param5);

			/**
			 * 单笔在线支付（支付宝）申请支付前，查询订单状态; memberId :String orderId :String
			 */
		} else if (QueryOrderInfo.class == businessClass) {
			getQueryOrderInfo(businessClass, param1, param2);

			/**
			 * 在线支付（支付宝）申请支付; memberId :String orderId :String
			 */
		} else if (AlipayLog.class == businessClass) {
			getAliPayLog(businessClass, param1, param2);

			/**
			 * 在线支付（银联）申请支付; memberId :String orderId :String
			 */
		} else if (UnionPayLog.class == businessClass) {
			getUnionPay(businessClass, param1, param2);

			/**
			 * 支付状态回调接口; memberId :String orderId :String
			 */
		} else if (PayCallBack.class == businessClass) {
			getPayCallback(businessClass, param1, param2);

			/**
			 * 取消订单接口; memberId :String orderId :String
			 */
		} else if (CancelOrderById.class == businessClass) {
			getCancelOrderById(businessClass, param1, param2);

			/**
			 * 设置余额支付密码; memberID :String balancePassword :String mobile :String
			 * valiCode :String outTime :String
			 */
		} else if (SetPayPassword.class == businessClass) {
			// SetPayPassword and CheckBalancePassword take the same five positions but post to
			// different URLs.
			getpayPassword(businessClass, param1, param2, param3, param4, param5);

			/**
			 * 验证手机和余额支付密码; memberID :String balancePassword :String mobile :String
			 * valiCode :String outTime :String
			 */
		} else if (CheckBalancePassword.class == businessClass) {
			getCheckBalancePassword(businessClass, param1, param2, param3, param4, param5);

			/**
			 * 查询会员卡储值余额; memberID :String balancePassword :String
			 */
		} else if (QueryBalance.class == businessClass) {
			// param2 may be null; for example QueryBalance with ("m1", null) posts only the token
			// and memberID.
			getQueryBalance(businessClass, param1, param2);

			/**
			 * 查询会员卡充值记录; memberID :String pageNo :String pageSize :String
			 */
		} else if (QueryMoneyRecord.class == businessClass) {
			getQueryMoneyRecord(businessClass, param1, param2, param3);

			/**
			 * 修改余额支付密码; memberID :String balancePassword :String newBalancePassword
			 * :String
			 */
		} else if (UpdatePayPassword.class == businessClass) {
			getUpdatePayPassword(businessClass, param1, param2, param3);

			/**
			 * 会员卡充值发起在线支付（支付宝）; memberId :String money :String
			 */
		} else if (AliPayLog4RECHARGE.class == businessClass) {
			// param2 is forwarded as the money value exactly as given, with no parsing or
			// formatting.
			getAliPayLog4RECHARGE(businessClass, param1, param2);

			/**
			 * 在线支付(支付宝)支付状态回调接口; memberId :String paymentNo :String
			 */
		} else if (PayCallBack4Recharge.class == businessClass) {
			// param2 is sent under the key paymentNo, although the builder names it orderId.
			getPayCallBack4Recharge(businessClass, param1, param2);
		}
	}

	/**
	 * 在线支付(支付宝)支付状态回调接口
	 */
	private void getPayCallBack4Recharge(Class<T> businessClass, String memberID, String orderId) {
		// Unlike the other payment calls, this request sends no platform value.
		String url = Constants.URL_PAYCALLBACK4RECHARGE;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberID);
		// The orderId argument is posted under the key paymentNo.
		params.addBodyParameter("paymentNo", orderId);
		getData(url, params, businessClass);
	}

	/**
	 * 会员卡充值发起在线支付（支付宝）
	 */
	private void getAliPayLog4RECHARGE(Class<T> businessClass, String memberID, String money) {
		String url = Constants.URL_ALIPAY4RECHARGE;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberID);
		params.addBodyParameter("money", money);
		// The fixed platform value "4" is added to the order, coupon-list and effective-card
		// requests, but not to the password, balance, money-record, card-detail or bind calls.
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 查询会员卡充值记录
	 */
	private void getQueryMoneyRecord(Class<T> businessClass, String memberID, String pageNo, String pageSize) {
		String url = Constants.URL_QUERYMONEYRECORD;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		// The key spelling differs between endpoints (memberID here, memberId in the order and
		// payment calls), and each must match its server exactly.
		params.addBodyParameter("memberID", memberID);
		// Paging keys are sent only when non-null; for example pageNo null and pageSize "10" posts
		// token, memberID and pageSize, leaving paging to the server default.
		if (pageNo != null)
			params.addBodyParameter("pageNo", pageNo);
		if (pageSize != null)
			params.addBodyParameter("pageSize", pageSize);
		getData(url, params, businessClass);
	}

	/**
	 * 设置余额支付密码
	 */
	private void getpayPassword(Class<T> businessClass, String memberID, String balancePassword, String mobile, String valiCode, String outTime) {
		// Every value is added without a null check, unlike the optional fields in the balance and
		// paging builders.
		String url = Constants.URL_SETPAYPASSWORD;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberID);
		params.addBodyParameter("balancePassword", balancePassword);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("valiCode", valiCode);
		params.addBodyParameter("outTime", outTime);
		getData(url, params, businessClass);

	}

	/**
	 * 修改余额支付密码
	 */
	private void getUpdatePayPassword(Class<T> businessClass, String memberID, String balancePassword, String newBalancePassword) {
		// Posts both the current and the new balance password together with the member id.
		String url = Constants.URL_UPDATEPAYPASSWORD;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberID);
		params.addBodyParameter("balancePassword", balancePassword);
		params.addBodyParameter("newBalancePassword", newBalancePassword);
		getData(url, params, businessClass);
	}

	/**
	 * 验证手机和余额支付密码
	 */
	private void getCheckBalancePassword(Class<T> businessClass, String memberID, String balancePassword, String mobile, String valiCode, String outTime) {
		String url = Constants.URL_CHECKBALANCEPASSWORD;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberID);
		// balancePassword is optional here, so a null check lets the same call verify mobile and
		// valiCode alone; mobile, valiCode and outTime are always added.
		if (balancePassword != null) {
			params.addBodyParameter("balancePassword", balancePassword);
		}
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("valiCode", valiCode);
		params.addBodyParameter("outTime", outTime);
		getData(url, params, businessClass);
	}

	/**
	 * 查询会员卡储值余额
	 */
	private void getQueryBalance(Class<T> businessClass, String memberID, String balancePassword) {
		String url = Constants.URL_QUERYBALANCE;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberID);
		// A null balancePassword leaves the key out of the request entirely.
		if (balancePassword != null) {
			params.addBodyParameter("balancePassword", balancePassword);
		}
		getData(url, params, businessClass);
	}

	/**
	 * 支付状态回调接口
	 */
	private void getPayCallback(Class<T> businessClass, String memberID, String orderId) {
		// Order payment callback; it posts the same keys as the Alipay, UnionPay, cancel and
		// order-query builders, and only the URL differs.
		String url = Constants.URL_PAYCALLBACKFORCOUPON;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberID);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 在线支付（支付宝）申请支付
	 */
	private void getAliPayLog(Class<T> businessClass, String memberID, String orderId) {
		String url = Constants.URL_CONPONPAY_ALIPAY;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberID);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 在线支付（银联）申请支付
	 */
	private void getUnionPay(Class<T> businessClass, String memberID, String orderId) {
		// Same request body as getAliPayLog; the two differ only in URL and in which callback
		// method receives the parsed reply.
		String url = Constants.URL_CONPONPAY_UNIONPAY;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberID);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 取消订单接口
	 */
	private void getCancelOrderById(Class<T> businessClass, String memberID, String orderId) {
		String url = Constants.URL_CANCELORDER;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberID);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 单笔在线支付（支付宝）申请支付前，查询订单状态
	 */
	private void getQueryOrderInfo(Class<T> businessClass, String memberID, String orderId) {
		String url = Constants.URL_QUERYORDERINFO;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberID);
		params.addBodyParameter("orderId", orderId);
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 优惠卡详细信息
	 */
	private void getCouponCardById(Class<T> businessClass, String Id) {
		String url = Constants.URL_COUPONCARDBYID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		// The single positional parameter is posted under the key cardId, and no member id is
		// sent.
		params.addBodyParameter("cardId", Id);
		getData(url, params, businessClass);

	}

	/**
	 * 查询优惠卡
	 */
	private void getCouponCards(Class<T> businessClass, String memberID, String pageNo, String pageSize) {
		String url = Constants.URL_COUPONCARDS;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberID);
		// Same optional-paging rule as getQueryMoneyRecord, plus the fixed platform value.
		if (pageNo != null)
			params.addBodyParameter("pageNo", pageNo);
		if (pageSize != null)
			params.addBodyParameter("pageSize", pageSize);
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 在线选座页面显示可用优惠卡
	 */
	private void getEffectiveCard(Class<T> businessClass, String memberID, String filmId, String cinemaID, String playTime, String planId) {
		// All five values are posted as given; none is optional.
		String url = Constants.URL_EFFECTIVECARD;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberID);
		params.addBodyParameter("filmId", filmId);
		params.addBodyParameter("cinemaID", cinemaID);
		params.addBodyParameter("playTime", playTime);
		params.addBodyParameter("planId", planId);
		params.addBodyParameter("platform", "4");
		getData(url, params, businessClass);
	}

	/**
	 * 绑定优惠券
	 */
	private void getBindCouponCard(Class<T> businessClass, String memberID, String couponCard, String password) {
		// Binds a coupon card to a member with the card number and its password; no platform value
		// is sent.
		String url = Constants.URL_BINDCOUPONCARD;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberID);
		params.addBodyParameter("couponCard", couponCard);
		params.addBodyParameter("password", password);
		getData(url, params, businessClass);
	}

	/**
	 * 服务器请求数据
	 * @param url
	 * @param params
	 * @param clazz
	 */
	private void getData(final String url, RequestParams params, final Class<T> clazz) {
		// A new HttpUtils is created for each request, so the retry and timeout settings apply to
		// this call only.
		HttpUtils http = new HttpUtils();
		// Allows up to two retries after the first attempt before onFailure is reported.
		http.configRequestRetryCount(2);
		// The connection timeout and the socket read timeout share the same Constants.TIME_OUT
		// value.
		http.configTimeout(Constants.TIME_OUT);
		http.configSoTimeout(Constants.TIME_OUT);
		
		// send is asynchronous and returns at once, so the constructor finishes before any
		// callback; exactly one of onFailure or onSuccess later reports the outcome.
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				HHLog.d(TAG, "网络请求失败----------------------------------- ");
				HHLog.d(TAG, "url--->>>" + url);
				HHLog.d(TAG, "HttpException--->>>" + arg0);
				HHLog.d(TAG, "HttpException--->>>" + arg1);
				vcPayCallBack.showErrorMsg("网络请求失败");
				return;
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				HHLog.d(TAG, "网络请求成功++++++++++++++++++++++++++++++++++ ");
				HHLog.d(TAG, "url--->>>" + url);
				// The full raw response body is logged before parsing.
				HHLog.d(TAG, "responseInfo--->>>" + responseInfo.result);
				// The body is parsed as JSON without checking its content first; a malformed body
				// is reported to the caller through showErrorMsg.
				String json = new String(responseInfo.result);
				// Only JsonParseException is caught, and Gson's syntax errors are subclasses of
				// it; other exceptions thrown inside the block are not handled here.
				try {
				Gson gson = new Gson();
				// 账户业务

				/**
				 * 查询优惠卡
				 */
				if (CouponCards.class == businessClass) {
					// Gson maps JSON keys onto the fields of the bean class; keys missing from the
					// body leave the matching fields at their default values.
					couponCards = (CouponCards) gson.fromJson(json, clazz);
					vcPayCallBack.showCouponCards(couponCards);
					/**
					 * 绑定优惠券
					 */
				} else if (BindCouponCard.class == businessClass) {
					bindCouponCard = (BindCouponCard) gson.fromJson(json, clazz);
					vcPayCallBack.showBindCouponCard(bindCouponCard);
					/**
					 * 优惠卡详细信息
					 */
				} else if (CouponCardById.class == businessClass) {
					couponCardById = (CouponCardById) gson.fromJson(json, clazz);
					vcPayCallBack.showCouponCardById(couponCardById);

					/**
					 * 在线选座页面显示可用优惠卡
					 */
				} else if (EffectiveCard.class == businessClass) {
					effectiveCard = (EffectiveCard) gson.fromJson(json, clazz);
					vcPayCallBack.showEffectiveCard(effectiveCard);

					/**
					 * 单笔在线支付（支付宝）申请支付前，查询订单状态
					 */
				} else if (QueryOrderInfo.class == businessClass) {
					queryOrderInfo = (QueryOrderInfo) gson.fromJson(json, clazz);
					vcPayCallBack.showQueryOrderInfo(queryOrderInfo);

					/**
					 * 在线支付（支付宝）申请支付
					 */
				} else if (AlipayLog.class == businessClass) {
					alipayLog = (AlipayLog) gson.fromJson(json, clazz);
					vcPayCallBack.showAlipayLog(alipayLog);

					/**
					 * 在线支付（银联）申请支付
					 */
				} else if (UnionPayLog.class == businessClass) {
					unionPayLog = (UnionPayLog) gson.fromJson(json, clazz);
					vcPayCallBack.showUnionpayLog(unionPayLog);

					/**
					 * 支付状态回调接口
					 */
				} else if (PayCallBack.class == businessClass) {
					// The coupon payment callback reply goes to showPayCallback, while the
					// recharge callback reply goes to showPayCallBack4Recharge.
					payCallBack = (PayCallBack) gson.fromJson(json, clazz);
					vcPayCallBack.showPayCallback(payCallBack);

					/**
					 * 取消订单接口
					 */
				} else if (CancelOrderById.class == businessClass) {
					cancelOrderById = (CancelOrderById) gson.fromJson(json, clazz);
					vcPayCallBack.showCancelOrder(cancelOrderById);

					/**
					 * 设置余额支付密码
					 */
				} else if (SetPayPassword.class == businessClass) {
					setPayPassword = (SetPayPassword) gson.fromJson(json, clazz);
					vcPayCallBack.showSetPayPassword(setPayPassword);

					/**
					 * 验证手机和余额支付密码
					 */
				} else if (CheckBalancePassword.class == businessClass) {
					checkBalancePassword = (CheckBalancePassword) gson.fromJson(json, clazz);
					vcPayCallBack.showCheckBalancePassword(checkBalancePassword);

					/**
					 * 查询会员卡储值余额
					 */
				} else if (QueryBalance.class == businessClass) {
					queryBalance = (QueryBalance) gson.fromJson(json, clazz);
					vcPayCallBack.showQueryBalance(queryBalance);

					/**
					 * 查询会员卡充值记录
					 */
				} else if (QueryMoneyRecord.class == businessClass) {
					queryMoneyRecord = (QueryMoneyRecord) gson.fromJson(json, clazz);
					vcPayCallBack.showQueryMoneyRecord(queryMoneyRecord);

					/**
					 * 修改余额支付密码
					 */
				} else if (UpdatePayPassword.class == businessClass) {
					updatePayPassword = (UpdatePayPassword) gson.fromJson(json, clazz);
					vcPayCallBack.showUpdatePayPassword(updatePayPassword);

					/**
					 * 会员卡充值发起在线支付（支付宝）
					 */
				} else if (AliPayLog4RECHARGE.class == businessClass) {
					aliPayLog4RECHARGE = (AliPayLog4RECHARGE) gson.fromJson(json, clazz);
					vcPayCallBack.showAliPayLog4RECHARGE(aliPayLog4RECHARGE);

					/**
					 * 在线支付(支付宝)支付状态回调接口
					 */
				} else if (PayCallBack4Recharge.class == businessClass) {
					payCallBack4Recharge = (PayCallBack4Recharge) gson.fromJson(json, clazz);
					vcPayCallBack.showPayCallBack4Recharge(payCallBack4Recharge);
				}
				} catch (JsonParseException e) {
					HHLog.d(TAG, "JsonParseException--->>>" + e);
					vcPayCallBack.showErrorMsg("数据解析失败");
				}
			}
		});

	}
}
