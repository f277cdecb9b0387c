/*
 * Runs the payment step for one movie-ticket order passed in as a ThirdParty extra: the user picks
 * a payment method, and the pay button sends a "log" request through ServiceClient that answers on
 * handler with one of the SUCCESS_* codes. handleMessage then reads the returned amounts and
 * either skips payment, starts Alipay or UnionPay, or opens the deal screen with the payment
 * number. A MyCount timer limits how long the order can be paid; after it finishes, the back key
 * offers only to leave. Before that, the back key offers to cancel the order. paymentNo and
 * unionPayLog are written by the handler and read by later responses and onActivityResult.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.hipiao.a.util.AliPayUtil;
import base.hipiao.a.util.SubStringUtil;
import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.unionpaylog.UnionPayLog;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.AlipayResType;
import cn.lanmevex.hipiaoclient.model.ThirdParty;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.BroadcastUtil;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 支付界面
 * 
 */
public class ThirdPartyActivity extends BaseActivity {
	
	/**
	 * Always this activity; used for toasts, network checks and every ServiceClient call.
	 */
	private Context context;
	private final String TAG = ThirdPartyActivity.class.getSimpleName();
	private ImageView iv_wechat_circle, iv_alipay_circle, iv_unionpay_circle, iv_tenpay_circle;
	private TextView tv_pay, tv_countdown;
	private RelativeLayout rl_countdown;
	private Button btn_pay;
	private ImageView titlbarback;
	
	/**
	 * Index values shared by changePayIcon and payTypeSel; each must match one case in both.
	 */
	private static final int WECHAT = 0; // 微信终端
	private static final int ALIPAY = 1; // 支付宝终端
	private static final int UNIONPAY = 2; // 银联终端
	private static final int TENPAY = 3; // 财付通终端
	/**
	 * Starts as ALIPAY, so pressing pay without touching any icon runs the Alipay flow.
	 */
	private int payTypeSel = ALIPAY; // 标识

	private ThirdParty thirdParty;
	/**
	 * Set to true only in MyCount.onFinish and never reset; goBack reads it to choose which dialog
	 * to show.
	 */
	private boolean isTimeout = false;
	private LoadingDialog loadingDialog;
	/**
	 * Written by both log responses and read by the later Alipay result, so the deal screen gets
	 * the number from the most recent log reply.
	 */
	private String paymentNo;
	/**
	 * Kept as a field because onActivityResult reads its payment number after the UnionPay screen
	 * returns.
	 */
	private UnionPayLog unionPayLog;

	/**
	 * Passed to ServiceClient as the message code and matched in handleMessage, so all five must
	 * stay distinct.
	 */
	private final int SUCCESS_ALIPAY_LOG = 10001;
	private final int SUCCESS_ALIPAY = 10002;
	private final int SUCCESS_UNIONPAY_LOG = 10003;
	private final int SUCCESS_UNIONPAY = 10005;
	private final int SUCCESS_CANCEL_ORDER = 10006;
	
	/**
	 * Built once in onCreate and shown again each time they are needed.
	 */
	private Dialog myDialogOrder, myDialogOrderTimeout; // 点击返回键提示对话框，信息过期时的提示对话框
	private MyCount mc; // 倒计时类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.third_party_activity);
		setTitleText(getString(R.string.third_party_title));
		context = this;
		// The intent must carry extras; the object under this key may be absent, which is why most
		// methods check thirdParty for null.
		thirdParty = (ThirdParty) getIntent().getExtras().getSerializable(
				"bundle_key_third_party");
		// initView must come before the timer starts, and both dialogs must exist before then too,
		// because MyCount.onFinish shows myDialogOrderTimeout.
		initView();
		initDialogOrder(); // 初始化返回键提示对话框
		initDialogOrderTimeout(); // 初始化超时对话框
		if (thirdParty != null) { // 剩余时间
			// Counts down from thirdParty.getWaitSeconds() with a tick every 1000 ms; no timer
			// runs when thirdParty is null.
			mc = new MyCount(thirdParty.getWaitSeconds(), 1000l);
			mc.start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching views or showing a dialog after the
		// activity is gone.
		if (mc != null)
			mc.cancel();
		/**
		 * 将此Activity移出队列
		 */
		if(Contant.activityList==null){
			Contant.activityList = new ArrayList<Activity>();
		}
		// Pairs with the add in initView but removes by position, so it drops whichever activity
		// was added last.
		Contant.activityList.remove(Contant.activityList.size()-1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event acts, so holding the key does not reopen the dialog;
		// returning true keeps the default back action from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; the "pay_result" extra is compared ignoring case, and any
		// value other than success, fail or cancel shows nothing.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data != null) {
				String payResult = data.getExtras().getString("pay_result");
				if (payResult.equalsIgnoreCase("success")) {
					Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
					if (thirdParty != null) {
						// Uses unionPayLog's payment number, because this result comes back from
						// the UnionPay flow started in loadDataUnionPay.
						ToActivity.goToDealActivity(
								context,
								true,
								true,
								thirdParty.getOrderId(),
								thirdParty
										.getMobile(),
								unionPayLog.getPaymentNo(),
								thirdParty
										.getFilmName(),
								thirdParty
										.getCinemaName(),
								thirdParty
										.getFilmInfo(),
								thirdParty
										.getMemberId());
					}
				} else if (payResult.equalsIgnoreCase("fail")) {
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				} else if (payResult.equalsIgnoreCase("cancel")) {
					Toast.makeText(this, "您已取消使用银联支付", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		/**
		 * add this activity to list
		 */
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<Activity>();
		}
		// Registered here and removed again in onDestroy.
		Contant.activityList.add(this);
		
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_wechat_circle = (ImageView) findViewById(R.id.iv_wechat_circle);
		iv_alipay_circle = (ImageView) findViewById(R.id.iv_alipay_circle);
		iv_unionpay_circle = (ImageView) findViewById(R.id.iv_unionpay_circle);
		iv_tenpay_circle = (ImageView) findViewById(R.id.iv_tenpay_circle);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		tv_pay = (TextView) findViewById(R.id.tv_pay);
		rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		titlbarback = (ImageView) findViewById(R.id.titlbarback);

		// Each view gets its own MyClick, but they hold no state and dispatch only on the view id.
		iv_wechat_circle.setOnClickListener(new MyClick());
		iv_alipay_circle.setOnClickListener(new MyClick());
		iv_unionpay_circle.setOnClickListener(new MyClick());
		iv_tenpay_circle.setOnClickListener(new MyClick());
		btn_pay.setOnClickListener(new MyClick());
		titlbarback.setOnClickListener(new MyClick());

		if (thirdParty != null) {
			tv_pay.setText(StringUtil.checkNull(thirdParty.getMoneyPay())); // 支付金额
		}

	}

	/**
	 * 改变支付方式图标
	 * 
	 * @param index
	 */
	private void changePayIcon(int index) {
		// Exactly one circle shows the selected drawable and the other three the plain one; an
		// unknown index leaves all four unchanged.
		switch (index) {
		case WECHAT:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case ALIPAY:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case UNIONPAY:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case TENPAY:
			iv_wechat_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle
					.setImageResource(R.drawable.icon_payment_order_circle_selected);
			break;
		default:
			break;
		}
	}

	/**
	 * First Alipay step: shows the loading dialog and sends the order and account fields, and the
	 * reply arrives as SUCCESS_ALIPAY_LOG, where the dialog is dismissed. Nothing is sent when
	 * thirdParty is null or the network is down.
	 */
	private void loadDataAlipayLog() {
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null)
					loadingDialog.show();
				ServiceClient.doAlipayLog(handler, SUCCESS_ALIPAY_LOG,
						thirdParty.getMemberId(), thirdParty.getOrderId(),
						thirdParty.getMobile(), thirdParty.getPackageCode(),
						thirdParty.getUserName(), thirdParty.getPassword(),
						thirdParty.getCouponId(), thirdParty.getPasswordVC());
			} else {
				ToastUtil.showMessage(context,
						getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * 点击确认支付
	 */
	private void clickDonePay() {
		// Only ALIPAY and UNIONPAY start a request; with WECHAT or TENPAY selected, pressing pay
		// does nothing.
		if (payTypeSel == ALIPAY) { // 支付宝支付
			loadDataAlipayLog();
		} else if (payTypeSel == UNIONPAY) { // 银联支付
			loadUnionPayLog();
		}
	}

	/**
	 * 支付宝支付
	 * 
	 * @param paymentNo
	 * @param orderNeedpay
	 */
	private void loadDataAlipay(String paymentNo, String orderNeedpay) {
		// Second Alipay step, called from the handler only when the log reported a positive
		// amount; it shows no loading dialog, and its outcome arrives as SUCCESS_ALIPAY.
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				ServiceClient.doAlipay(context, handler, SUCCESS_ALIPAY,
						paymentNo, orderNeedpay, thirdParty.getFilmName(),
						"电影票支付");
			} else {
				ToastUtil.showMessage(context,
						getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * 银联日志
	 */
	private void loadUnionPayLog() {
		// Same request shape as loadDataAlipayLog, but the reply arrives as SUCCESS_UNIONPAY_LOG.
		if (thirdParty != null) {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null)
					loadingDialog.show();
				ServiceClient.doUnionPayLog(handler, SUCCESS_UNIONPAY_LOG,
						thirdParty.getMemberId(), thirdParty.getOrderId(),
						thirdParty.getMobile(), thirdParty.getPackageCode(),
						thirdParty.getUserName(), thirdParty.getPassword(),
						thirdParty.getCouponId(), thirdParty.getPasswordVC());
			} else {
				ToastUtil.showMessage(context,
						getResources().getString(R.string.msg_no_network));
			}
		}
	}

	/**
	 * 银联支付
	 * 
	 * @param tn
	 */
	private void loadDataUnionPay(String tn) {
		// tn comes from the UnionPay log reply; the outcome is read in onActivityResult, whose
		// cancel message names UnionPay.
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doUnionPay(context, tn);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 初始化,点击返回键时的提示对话框
	 */
	private void initDialogOrder() {
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.third_party_back_dialog);
		// Tapping outside closes the dialog, which has the same effect as "continue paying".
		myDialogOrder.setCanceledOnTouchOutside(true);

		Button btn_cancel_order = (Button) myDialogOrder
				.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);
		btn_cancel_order.setOnClickListener(new OnClickListener() { // 确认取消订单

					@Override
					public void onClick(View v) {
						// Cancelling uses the order number rather than the order id used
						// elsewhere; the reply arrives as SUCCESS_CANCEL_ORDER.
						if (thirdParty != null) {
							doCancelOrder(
									SUCCESS_CANCEL_ORDER,
									thirdParty
											.getOrderNo());
						}

					}
				});
		btn_go_pay.setOnClickListener(new OnClickListener() { // 继续支付

					@Override
					public void onClick(View v) {
						if (myDialogOrder != null)
							myDialogOrder.dismiss();
					}
				});

	}

	/**
	 * 执行取消订单
	 * 
	 * @param flag
	 * @param orderNo
	 */
	private void doCancelOrder(int flag, String orderNo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();
			String memberIdTemp = null; // 会员ID
			// The logged-in member's id wins; the order's member id is the fallback, and the id
			// stays null if neither exists.
			if (Contant.LoginInfo.member != null) {
				memberIdTemp = Contant.LoginInfo.member.getId();
			} else if (thirdParty != null){
				memberIdTemp = thirdParty.getMemberId();
			}
			ServiceClient.cancelOrder(handler, flag, orderNo, memberIdTemp);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 初始化,倒计时结束时的对话框
	 */
	private void initDialogOrderTimeout() {
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.third_party_timeout_dialog);
		// The dialog cannot be closed by tapping outside, so its button is the way to act on it.
		myDialogOrderTimeout.setCanceledOnTouchOutside(false);

		Button btn_choose_seats = (Button) myDialogOrderTimeout
				.findViewById(R.id.btn_choose_seats);
		btn_choose_seats.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves the screen without sending a cancel request.
				finish();
			}
		});
	}

	/**
	 * 返回键
	 */
	private void goBack() {
		// After the timeout, back offers only to leave; before it, back offers to cancel or
		// continue.
		if (isTimeout) { // 如果超时
			if (myDialogOrderTimeout != null)
				myDialogOrderTimeout.show();
		} else {
			if (myDialogOrder != null)
				myDialogOrder.show();
		}
	}

	/**
	 * 支付或退出从我的订单界面中启动，用于更新订单列表
	 */
	private void  boradcast(){
			//注册广播
			try {
				// Registers MyOrdersActivity's receiver for the action, sends the broadcast, then
				// unregisters; each step is wrapped on its own, so a failed register still lets
				// the send run.
				registerBoradcastReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//发广播
			mySendBoradcast("vc_my_orders_cancel");
			//注销广播
			try {
				mUnregisterReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
    private void registerBoradcastReceiver() {
        BroadcastUtil.registerBoradcastReceiver(context,new MyOrdersActivity().mBroadcastReceiver,"vc_my_orders_cancel");
    }
    
    private void mUnregisterReceiver() {
    	BroadcastUtil.mUnregisterReceiver(context,new MyOrdersActivity().mBroadcastReceiver);
    }
    private void mySendBoradcast(String action_name) {
    	// The intent carries only the action name and no extras.
    	Intent mIntent = new Intent(action_name);
        sendBroadcast(mIntent);
    }

	/**
	 * Created on the main thread as the activity is built, so handleMessage runs there and may
	 * touch views and dialogs; msg.what picks the reply type and msg.obj carries the parsed bean.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_ALIPAY_LOG: // 支付宝日志
				if (loadingDialog != null)
					loadingDialog.dismiss();
				AlipayLog alipayLog = (AlipayLog) msg.obj;
				// A null reply or null status does nothing beyond dismissing the loading dialog.
				if (alipayLog != null && alipayLog.getStatus() != null) {
					String nopay = alipayLog.getNopay(); // 选中优惠券需要支付的总金额
					String orderNeedpay = alipayLog.getOrderNeedpay(); // 订单应该支付的总金额
					if (alipayLog.getStatus().equals("ok")) {
						try {
							if (alipayLog.getStatus().equals("ok")) {
								paymentNo = alipayLog.getPaymentNo(); // 交易流水号
								// -100 marks an amount the server left empty. Example: nopay ""
								// and orderNeedpay "12.5" give -100 and 12.5, which goes to
								// loadDataAlipay.
								double noPayDouble = -100;
								if (nopay != null && !nopay.equals(""))
									noPayDouble = Double.valueOf(nopay);
								double orderNeedpayDouble = -100;
								if (orderNeedpay != null
										&& !orderNeedpay.equals(""))
									orderNeedpayDouble = Double
											.valueOf(orderNeedpay);

								// When both amounts are zero the coupons cover the order, so the
								// code opens the deal screen without paying. Example: nopay "0"
								// and orderNeedpay "0" land here.
								if (noPayDouble == 0 && orderNeedpayDouble == 0) { // 使用的优惠券超过支付金
									// 直接跳转到兑换码界面
									if (thirdParty != null) {
										ToActivity.goToDealActivity(
												context,
												true,
												true,
												thirdParty
														.getOrderId(),
												thirdParty
														.getMobile(),
												paymentNo,
												thirdParty
														.getFilmName(),
												thirdParty
														.getCinemaName(),
												thirdParty
														.getFilmInfo(),
												thirdParty
														.getMemberId());
									}
								} else if (orderNeedpayDouble > 0) {
									// 根据交易流水号和总金额，把数据传到支付宝相关页面进行支付
									loadDataAlipay(paymentNo, orderNeedpay);
								} else {
									// Reached when orderNeedpay is zero or missing and the two
									// amounts are not both zero. Example: nopay "5" and
									// orderNeedpay "0" open the deal screen with paymentNo.
									ToActivity.goToDealActivity(
											context,
											true,
											true,
											thirdParty
													.getOrderId(),
											thirdParty
													.getMobile(),
											paymentNo,
											thirdParty
													.getFilmName(),
											thirdParty
													.getCinemaName(),
											thirdParty
													.getFilmInfo(),
											thirdParty
													.getMemberId());
								}
							}
						} catch (Exception e) {
							// An amount that is not a number throws here and is only logged; the
							// dialog is already dismissed, so the screen stays as it was.
							e.printStackTrace();
						}
					} else { // 失败日志
						// On a non-ok status, only the pair "-1"/"-1" shows the no-pay message;
						// other failures stay silent.
						if ("-1".equals(nopay) && "-1".equals(orderNeedpay)) { // 支付宝不支付
							String msg_content = context.getString(R.string.payment_order_pay_no_pay);
							ToastUtil.showMessage(context, msg_content);
						}
					}
				}
				break;
			case SUCCESS_ALIPAY: { // 支付宝支付结果
				String res = msg.obj.toString();
				String resCode = "";
				String msg_content = null;
				try {
					// If extraction throws, resCode stays empty, matches no code and ends in the
					// generic fail message.
					resCode = SubStringUtil.subString(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String waitsign = "";
				String signed = "";
				try {
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Success needs both the code and the signature check. Example: a success code
				// with a failed check matches none of the branches and falls to the final else,
				// which shows the fail description.
				boolean isCheckSignedSuccess = AliPayUtil
						.checkAliPayNotify(waitsign, signed);

				if (resCode.equals(AlipayResType.success.getCode() + "")
						&& isCheckSignedSuccess) {
					msg_content = AlipayResType.success.getDesc();
					// The break also skips the toast at the end, so a success without thirdParty
					// shows nothing.
					if (thirdParty == null) {
						break;
					}
					ToActivity.goToDealActivity(
							context,
							true,
							true,
							thirdParty.getOrderId(),
							thirdParty.getMobile(),
							paymentNo,
							thirdParty.getFilmName(),
							thirdParty.getCinemaName(),
							thirdParty.getFilmInfo(),
							thirdParty.getMemberId());
				} else if (resCode
						.equals(AlipayResType.processing.getCode() + "")) {
					msg_content = AlipayResType.processing.getDesc();
				} else if (resCode.equals(AlipayResType.fail.getCode() + "")) {
					msg_content = AlipayResType.fail.getDesc();
				} else if (resCode.equals(AlipayResType.cancel.getCode() + "")) {
					msg_content = AlipayResType.cancel.getDesc();
					ToastUtil.showMessage(context, msg_content);
					// Returns after its own toast, so the shared toast below does not repeat it.
					return;
				} else if (resCode.equals(AlipayResType.neterror.getCode() + "")) {
					msg_content = AlipayResType.neterror.getDesc();
				} else {
					msg_content = AlipayResType.fail.getDesc();
				}
				ToastUtil.showMessage(context, msg_content);
				break;
			}
			case SUCCESS_UNIONPAY_LOG:
				if (loadingDialog != null)
					loadingDialog.dismiss();
				// Stored in the field rather than a local because onActivityResult later reads its
				// payment number.
				unionPayLog = (UnionPayLog) msg.obj;
				if (unionPayLog != null && unionPayLog.getStatus() != null) {
					// A non-ok status shows nothing to the user.
					if (unionPayLog.getStatus().equals("ok")) { // 银联日志
						paymentNo = unionPayLog.getPaymentNo(); // 交易流水号
						String nopay = unionPayLog.getNopay();
						String orderNeedpay = unionPayLog.getOrderNeedpay();
						try {
							// Uses the same -100 marker as the Alipay branch, so an empty amount
							// never equals 0 or -1.
							double noPayDouble = -100;
							if (nopay != null && !nopay.equals(""))
								noPayDouble = Double.valueOf(nopay);
							double orderNeedpayDouble = -100;
							if (orderNeedpay != null && !orderNeedpay.equals(""))
								orderNeedpayDouble = Double
										.valueOf(orderNeedpay);
							if (noPayDouble == 0 && orderNeedpayDouble == 0) { // 使用的优惠券超过支付金
								// 直接跳转到兑换码界面
								if (thirdParty != null) {
									ToActivity.goToDealActivity(
											context,
											true,
											true,
											thirdParty
													.getOrderId(),
											thirdParty
													.getMobile(),
											paymentNo,
											thirdParty
													.getFilmName(),
											thirdParty
													.getCinemaName(),
											thirdParty
													.getFilmInfo(),
											thirdParty
													.getMemberId());
								}
							} else if (noPayDouble == -1
									&& orderNeedpayDouble == -1) { // 不支付
								// Both amounts equal to -1 mean the order must not be paid; unlike
								// the Alipay branch, this check is made on the parsed numbers.
								String msg_content1 = context.getString(R.string.payment_order_pay_no_pay);
								ToastUtil.showMessage(context, msg_content1);
							} else if (orderNeedpayDouble > 0) {
								// 根据交易流水号把数据传到银联相关页面进行支付
								loadDataUnionPay(unionPayLog.getTn());
							} else {
								// Zero or missing orderNeedpay without the zero/zero or -1/-1
								// pairs opens the deal screen directly.
								if (thirdParty != null) {
									ToActivity.goToDealActivity(
											context,
											true,
											true,
											thirdParty
													.getOrderId(),
											thirdParty
													.getMobile(),
											paymentNo,
											thirdParty
													.getFilmName(),
											thirdParty
													.getCinemaName(),
											thirdParty
													.getFilmInfo(),
											thirdParty
													.getMemberId());
								}
							}
						} catch (Exception e) {
							// A parse failure is only logged, and no payment screen opens.
							e.printStackTrace();
						}
					}
				}
				break;
			case SUCCESS_CANCEL_ORDER:
				if (loadingDialog != null)
					loadingDialog.dismiss();
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById != null && cancelOrderById.getStatus() != null) {
					// Only status "ok" counts as cancelled; any other status, or a null reply,
					// shows the fail message and keeps the screen open.
					if (cancelOrderById.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, msg_content);
						if (myDialogOrder != null)
							myDialogOrder.dismiss();
						if (thirdParty != null) {
							// Origin "1" makes the code broadcast so the orders list can refresh;
							// getFrom must be non-null here.
							if (thirdParty.getFrom().equals("1")) { 
								boradcast();
							} 
						}
						// On a successful cancel, the screen closes whatever the origin.
						finish();
					} else {
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				} else {
					String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 点击监听器
	 * 
	 */
	public class MyClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Choosing an icon updates both the drawable and payTypeSel, so the two stay in step.
			switch (v.getId()) {
			case R.id.titlbarback: // 返回键
				goBack();
				break;
			case R.id.iv_alipay_circle: // 点击支付宝
				changePayIcon(ALIPAY);
				payTypeSel = ALIPAY;
				break;
			case R.id.iv_unionpay_circle: // 点击银联支付
				changePayIcon(UNIONPAY);
				payTypeSel = UNIONPAY;
				break;
			case R.id.iv_wechat_circle: // 点击微信支付
				changePayIcon(WECHAT);
				payTypeSel = WECHAT;
				break;
			case R.id.iv_tenpay_circle: // 点击财付通支付
				changePayIcon(TENPAY);
				payTypeSel = TENPAY;
				break;
			case R.id.btn_pay: // 点击确认支付
				clickDonePay();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 倒计时类
	 * 
	 */
	class MyCount extends CountDownTimer {
		/**
		 * The interval given in onCreate sets how often onTick updates the remaining-time text.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			try {
				isTimeout = true;
				// Hides the countdown area and opens the timeout dialog; the try block keeps a
				// failure here from ending the timer callback with an exception.
				rl_countdown.setVisibility(View.GONE);
				if (myDialogOrderTimeout != null)
					myDialogOrderTimeout.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			try {
				// Making the text visible on every tick is harmless after the first, and the
				// remaining milliseconds are formatted by DateTimeUtil.Millisecond2MS.
				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText("剩余时间"
						+ DateTimeUtil.Millisecond2MS(millisUntilFinished));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
