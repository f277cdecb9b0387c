/*
 * Shows a pending coupon purchase order, counts down the time left to pay it, and starts an Alipay
 * or UnionPay payment for it. onCreate reads the order id, builds the back and timeout dialogs,
 * then requests the order details. Every network reply comes back as a Message on the shared
 * handler, told apart by msg.what. refreshUI fills the views, starts the countdown and builds the
 * DealCoupon that both success paths pass on. Paying is two-step: a payment log request comes
 * first, and the amounts in its reply decide whether the payment call is made.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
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
import base.hipiao.bean.queryorderinfo.QueryOrderInfo;
import base.hipiao.bean.unionpaylog.UnionPayLog;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.AlipayResType;
import cn.lanmevex.hipiaoclient.model.DealCoupon;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.Date;

public class PaymentForCouponCardActivity extends BaseActivity{

	/**
	 * Set in onCreate before initView runs, because initView's LoadingDialog and the later dialogs
	 * and toasts all use it.
	 */
	private Context context;
	private TextView tv_countdown,tv_coupon_name,tv_film_scope,tv_cinema_scope,tv_valid,tv_unit_price,tv_count,tv_trade_price,tv_settle;
	private ImageView titlbarback,iv_wechat_circle,iv_alipay_circle,iv_tenpay_circle,iv_unionpay_circle;
	private RelativeLayout rl_countdown;
	
	private UnionPayLog unionPayLog;
	
	private Button btn_donepay;
	
	private LoadingDialog loadingDialog;
	private Dialog myDialogOrder,myDialogOrderTimeout,myDialogPayFail,myDialog;
	/**
	 * Created and started in refreshUI. It is cancelled after a successful payment result and in
	 * onDestroy.
	 */
	private MyCount mc;
	
	private DealCoupon dealCoupon;
	/**
	 * orderId comes from the launching intent and is sent with every request. paymentNo is
	 * overwritten by each payment log reply.
	 */
	private String orderId=null,paymentNo;
	
	/**
	 * These indexes are shared by changePayIcon and payTypeSel. The selection starts on ALIPAY.
	 */
	private static final int WECHAT = 0;// 微信
	private static final int ALIPAY = 1;// 支付宝
	private static final int UNIONPAY = 2;// 银联
	private static final int TENPAY = 3;// 财付通
	private int payTypeSel = ALIPAY;
	
	/**
	 * Each request to ServiceClient is given one of these codes, and the handler switches on
	 * msg.what to tell the replies apart.
	 */
	private final int SUCCESS_GET_ORDER_INFO=10001;
	private final int RESULT_CANCEL_ORDER=10002;
	private final int UNIONPAY_GET_TN_SUCCESS=10003;//获取流水号成功
	private final int SUCCESS_ALIPAY_LOG=10005;//添加支付宝支付日志成功
	private final int SUCCESS_UNIONPAY_LOG=10006;//添加银联支付日志成功
	
	/**
	 * Only MyCount.onFinish sets this to true. Once it is set, the pay button shows the timeout
	 * dialog instead of paying.
	 */
	private boolean isTimeout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.payment_for_couponcard_activity);
		setTitleText(getResources().getString(R.string.payment_order));
		
		context = this;
		// The launching intent must carry extras. getExtras() returns null otherwise, and this
		// line throws.
		orderId = getIntent().getExtras().getString("bundle_key_orderid");
		initView();
		// Both dialogs are built before the order request goes out, so the back key and the
		// timer's onFinish always find them.
		initDialogOrder();
		initDialogOrderTimeout();
		
		// The reply arrives in the handler as SUCCESS_GET_ORDER_INFO.
		loadOrderData();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOver;
		// Only the first back press opens the cancel-order dialog, and returning true keeps the
		// activity open. Auto-repeat events and all other keys get the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0){
			if (this.myDialogOrder!=null){
				this.myDialogOrder.show();
			}
			isOver = true;
		}else{
			isOver = super.onKeyDown(keyCode, event);
		}
		return isOver;
	}
	
	private void initView(){
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		this.tv_countdown = (TextView)findViewById(R.id.tv_countdown_payment_for_coupon);
		this.iv_wechat_circle = (ImageView)findViewById(R.id.iv_wechat_circle_payment_for_coupon);
		this.iv_alipay_circle = (ImageView)findViewById(R.id.iv_alipay_circle);
		this.iv_unionpay_circle = (ImageView)findViewById(R.id.iv_unionpay_circle);
		this.iv_tenpay_circle = (ImageView)findViewById(R.id.iv_tenpay_circle_payment_for_coupon);
		this.rl_countdown = (RelativeLayout)findViewById(R.id.rl_countdown_payment_for_coupon);
		this.tv_coupon_name = (TextView)findViewById(R.id.tv_coupon_name);
		this.tv_film_scope = (TextView)findViewById(R.id.tv_film_scope);
		this.tv_cinema_scope = (TextView)findViewById(R.id.tv_cinema_scope);
		this.tv_valid = (TextView)findViewById(R.id.tv_valid);
		this.tv_unit_price = (TextView)findViewById(R.id.tv_unit_price);
		this.tv_count = (TextView)findViewById(R.id.tv_count);
		this.tv_trade_price = (TextView)findViewById(R.id.tv_trade_price);
		this.tv_settle = (TextView)findViewById(R.id.tv_settle);
		this.btn_donepay = (Button)findViewById(R.id.btn_donepay);
		this.titlbarback = (ImageView) findViewById(R.id.titlbarback);
		
		// Each view gets its own MyClick, which tells the clicks apart by view id. Only these four
		// views get listeners here.
		btn_donepay.setOnClickListener(new MyClick());
		iv_alipay_circle.setOnClickListener(new MyClick());
		iv_unionpay_circle.setOnClickListener(new MyClick());
		this.titlbarback.setOnClickListener(new MyClick());
	}
	
	private void loadOrderData(){
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			// If the user is not logged in, or the member is null, no request is sent.
			if(Contant.LoginInfo.isLogin){
				if(Contant.LoginInfo.member!=null){
					String memberId = Contant.LoginInfo.member.getId();
					ServiceClient.doGetOrderInfoForByCoupon(this.handler, SUCCESS_GET_ORDER_INFO, memberId, orderId);
				}
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Gives the selected drawable to exactly one of the four icons and the plain one to the rest.
	 * An unknown index leaves all icons as they are. Callers set payTypeSel themselves.
	 */
	private void changePayIcon(int index) {
		switch (index) {
		case WECHAT:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case ALIPAY:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case UNIONPAY:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			break;
		case TENPAY:
			iv_wechat_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_alipay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_unionpay_circle.setImageResource(R.drawable.icon_payment_order_circle);
			iv_tenpay_circle.setImageResource(R.drawable.icon_payment_order_circle_selected);
			break;
		}
	}
	
	private void doCancelOrder(String orderNo){
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin){
				if(Contant.LoginInfo.member!=null){
					String memberId = Contant.LoginInfo.member.getId();
					// Sends the orderId field. The reply is handled as RESULT_CANCEL_ORDER, where
					// an "ok" status closes this screen.
					ServiceClient.doCancelOrderByIdForCoupon(this.handler, RESULT_CANCEL_ORDER, memberId, orderId);
				}
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * The back key and the title-bar back icon both show this dialog. Cancel sends the cancel
	 * request, while go-pay and an outside touch only dismiss it.
	 */
	private void initDialogOrder(){
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.payment_coupon_order_back_dialog);
		TextView tv_order_tip = (TextView)myDialogOrder.findViewById(R.id.cancel_order_tip);
		tv_order_tip.setText(context.getString(R.string.coupon_info_dialog_content));
		myDialogOrder.setCanceledOnTouchOutside(true);
		Button btn_cancel_order = (Button)myDialogOrder.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button)myDialogOrder.findViewById(R.id.btn_go_pay);
		btn_cancel_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doCancelOrder(orderId);
			}
		});
		btn_go_pay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (myDialogOrder!=null){
					myDialogOrder.dismiss();
				}
			}
		});
	}
	
	private void initDialogOrderTimeout() {
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.payment_coupon_order_timeout_dialog);
		// An outside touch cannot close this dialog. Its one button finishes the activity.
		myDialogOrderTimeout.setCanceledOnTouchOutside(false);
		Button btn_choose = (Button)myDialogOrderTimeout.findViewById(R.id.btn_choose);
		btn_choose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				PaymentForCouponCardActivity.this.finish();
			}
		});
	}
	
	private void dismissMyDialog(){
		if(myDialog!=null){
			myDialog.dismiss();
		}
	}
	
	public class MyClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			// payTypeSel is always updated together with the icons, so the highlighted icon
			// matches the method used on pay.
			switch (v.getId()) {
			case R.id.titlbarback:
				if (myDialogOrder!=null){
					myDialogOrder.show();
				}
				break;
			case R.id.iv_wechat_circle:
				changePayIcon(WECHAT);
				payTypeSel = WECHAT;
				break;
			case R.id.iv_alipay_circle:
				changePayIcon(ALIPAY);
				payTypeSel = ALIPAY;
				break;
			case R.id.iv_unionpay_circle:
				changePayIcon(UNIONPAY);
				payTypeSel = UNIONPAY;
				break;
			case R.id.iv_tenpay_circle:
				changePayIcon(TENPAY);
				payTypeSel = TENPAY;
				break;
			case R.id.btn_donepay:
				// After the countdown ends, payment is blocked and the timeout dialog is shown
				// again each time.
				if(isTimeout==true){
					if (myDialogOrderTimeout!=null){
						myDialogOrderTimeout.show();
					}
				}else{
					if(payTypeSel==WECHAT){
						//微信支付
					}else if(payTypeSel==ALIPAY){
						// Alipay is not called directly. The SUCCESS_ALIPAY_LOG reply supplies
						// paymentNo and the amount needed for that call.
						loadDataAlipayLog();
					}else if(payTypeSel==UNIONPAY){
						loadUnionPayLog();
					}
				}
				break;
			}
		}
	}
	
	private void loadDataAlipayLog(){
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin){
				if(Contant.LoginInfo.member!=null){
					ServiceClient.doAlipayLogForCoupon(this.handler, SUCCESS_ALIPAY_LOG, Contant.LoginInfo.member.getId(), this.orderId);
				}
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void loadDataAlipay(String paymentNo,String orderNeedpay){
		if(NetConnectionService.isNetConnected(context)){
			// paymentNo and orderNeedpay come from the Alipay log reply. The subject text is
			// fixed.
			ServiceClient.doAlipayForCoupon(this.context, this.handler, paymentNo, orderNeedpay, "买劵支付", "...");
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void loadUnionPayLog(){
		if(NetConnectionService.isNetConnected(context)){
			if(loadingDialog!=null){
				loadingDialog.show();
			}
			if(Contant.LoginInfo.isLogin){
				if(Contant.LoginInfo.member!=null){
					// The reply is handled as SUCCESS_UNIONPAY_LOG, which supplies the tn passed
					// to loadDataUnionPay.
					ServiceClient.doUnionPayLogForCoupon(this.handler, SUCCESS_UNIONPAY_LOG, Contant.LoginInfo.member.getId(), this.orderId);
				}
			}
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	private void loadDataUnionPay(String tn){
		if(NetConnectionService.isNetConnected(context)){
			// tn is the serial number from the UnionPay log reply. onActivityResult reads a
			// pay_result extra, and its cancel message names UnionPay.
			ServiceClient.doUnionPay(this.context, tn);
		}else{
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Ticks once per countdownInterval. The try/catch in both callbacks keeps a view or dialog
	 * failure from escaping the timer callback.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			try{
				// isTimeout is set first, so the pay button is blocked even if hiding the row or
				// showing the dialog throws.
				isTimeout = true;
				rl_countdown.setVisibility(View.GONE);
				if (myDialogOrderTimeout!=null){
					myDialogOrderTimeout.show();
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			try{
				// Stored in a shared static field, so the remaining time can be read outside this
				// activity.
				Contant.Countdown.COUNTDOWN = millisUntilFinished;
				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText("剩余时间" + DateTimeUtil.Millisecond2MS(millisUntilFinished));
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	
	
	private void refreshUI(QueryOrderInfo queryOrderInfo){
		// A null order info leaves the screen and the timer untouched, and dealCoupon stays null.
		if(queryOrderInfo!=null){
			tv_coupon_name.setText(StringUtil.checkNull(queryOrderInfo.getCouponBatch().getBatchName()));
			
			String filmScope = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getFilmScope());
			String cinemaScope = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getCinemaScope());
			
			String filmScopeText;
			String cinemaScopeText;
			// A scope of "1" shows 全部. Any other value shows the count with a suffix; for example,
			// filmScope "0" with filmCount "3" gives "适用影片：3部".
			if(filmScope.equals("1")){
				filmScopeText = "全部";
			}else{
				filmScopeText = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getFilmCount())+"部";
			}
			if(cinemaScope.equals("1")){
				cinemaScopeText = "全部";
			}else{
				cinemaScopeText = StringUtil.checkNull(queryOrderInfo.getCouponBatch().getCinemaCount())+"家";
			}
			tv_film_scope.setText("适用影片：" + filmScopeText);
			tv_cinema_scope.setText("适用影院：" + cinemaScopeText);
			
			String startTimeChinese="";
			String endTimeChinese="";
			// If the start time fails to parse, the end time is never tried and both stay empty,
			// giving "有效期：至". If only the end time fails, only the start time shows before 至.
			try{
				Date startTime =DateTimeUtil.String2Date(queryOrderInfo.getCouponBatch().getUseStartTime());
				startTimeChinese = DateTimeUtil.ConverToStringCN(startTime);
				Date endTime = DateTimeUtil.String2Date(queryOrderInfo.getCouponBatch().getUseEndTime());
				endTimeChinese = DateTimeUtil.ConverToStringCN(endTime);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			String valid = startTimeChinese + "至" + endTimeChinese;
			tv_valid.setText("有效期：" + StringUtil.checkNull(valid));
			
			String ucp = queryOrderInfo.getCouponBatch().getSalePrice();
			String tp = queryOrderInfo.getCouponOrder().getTradePrice();
			String c = queryOrderInfo.getCouponOrder().getCount();
			
			// The three values share one try block, so a parse failure leaves every value after it
			// at 0.0. For example, if ucp is invalid, dC stays 0.0 even when c is valid.
			Double dUcp = 0.0d;
			Double dTp = 0.0d;
			Double dC = 0.0d;
			try{
				dUcp = Double.valueOf(ucp);
				dTp = Double.valueOf(tp);
				dC = Double.valueOf(c);
			}catch(NumberFormatException ex){
				ex.printStackTrace();
			}
			
			tv_unit_price.setText(StringUtil.checkNull(ucp) + "元");
			tv_count.setText(StringUtil.checkNull(c) + "张");
			// The factors are printed as doubles, but the total is the server's string. For
			// example, ucp "25", c "2" and tp "50" give "25.0x2.0=50元".
			String trade = dUcp + "x" + dC + "=" + tp + "元";
			tv_trade_price.setText(trade);
			tv_settle.setText(tp);
			
			// If the wait time is missing or not an integer, wps stays 0. A zero-length
			// CountDownTimer finishes at once, so the timeout dialog appears right away.
			int wps = 0;
			try{
				wps = Integer.valueOf(queryOrderInfo.getWaitPaySeconds());
			}catch(Exception ex){
				ex.printStackTrace();
			}
			// wps*1000 is int arithmetic, so waits above 2147483 seconds overflow before being
			// widened to long. For example, "900" gives 900000 ms with one tick per second.
			mc= new MyCount(wps*1000,1000);
			mc.start();
			
			// dealCoupon is built only here, and both payment success paths pass it to
			// goToDealCouponActivity.
			dealCoupon = new DealCoupon();
			dealCoupon.setOrderId(orderId);
			dealCoupon.setFilmScope(filmScopeText);
			dealCoupon.setCinemaScope(cinemaScopeText);
			
			dealCoupon.setUseStartDate(queryOrderInfo.getCouponBatch().getUseStartTime());
			dealCoupon.setUseEndDate(queryOrderInfo.getCouponBatch().getUseEndTime());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any requestCode is accepted. The outcome is read only from the pay_result extra, and
		// values other than success, fail and cancel are ignored.
		if(data!=null){
		    String str = data.getExtras().getString("pay_result");
		    if(str.equalsIgnoreCase("success")){
			    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			    if(mc!=null){
			    	// Cancelling first stops onFinish from showing the timeout dialog after a
			    	// successful payment.
			    	mc.cancel();
			    }
			    ToActivity.goToDealCouponActivity(context, true, dealCoupon);
		    }else if(str.equalsIgnoreCase("fail")){
		    	// The fail dialog is rebuilt on each failure before it is shown.
		    	initDialogPayFail();
		    	myDialogPayFail.show();
		    }else if(str.equalsIgnoreCase("cancel")){
		        Toast.makeText(this, "您已取消使用银联支付", Toast.LENGTH_SHORT).show();
		    }
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here stops onTick and onFinish from touching views and dialogs after the
		// activity is destroyed.
		if(mc!=null){
			mc.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Replaces myDialogPayFail on every call. Its only button dismisses it.
	 */
	private void initDialogPayFail(){
		myDialogPayFail = new Dialog(this);
		myDialogPayFail.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogPayFail.setContentView(R.layout.payment_pay_fail);
		myDialogPayFail.setCanceledOnTouchOutside(true);
		
		Button button = (Button)findViewById(R.id.btn_know);
		
		Button btn_know = (Button)myDialogPayFail.findViewById(R.id.btn_know);
		btn_know.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(myDialogPayFail!=null){
					myDialogPayFail.dismiss();
				}
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11: {
				// Alipay result string
				String result= msg.obj.toString();
				/** 
				* * 拿支付宝返回的结果处理 
				* */
				String resultCode = "";
				try{
				    // If extraction throws, resultCode stays "" and matches no code, so the last
				    // else shows the fail message.
				    resultCode = SubStringUtil.subString(result);//返回结果
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
				String waitsign="";
				String signed="";
				try{
					waitsign = SubStringUtil.subStringWaitSign(result);
					signed = SubStringUtil.subStringSigned(result);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
				// The signature is checked for every result, but only the success branch requires
				// it to pass.
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);
				
				String msg_content;
				// Success needs both the success code and a valid signature. A success code with a
				// bad signature matches none of the later codes and ends in the fail message.
				if (resultCode.equals(String.valueOf(AlipayResType.success.getCode())) && isCheckSignedSuccess) {
					msg_content = AlipayResType.success.getDesc();
				    /** 
				     * * 对签名成功后的逻辑 
				     * */ 
					ToActivity.goToDealCouponActivity(context, true, dealCoupon);
				}else if(resultCode.equals(String.valueOf(AlipayResType.processing.getCode()))){
					msg_content = AlipayResType.processing.getDesc();
				}else if(resultCode.equals(String.valueOf(AlipayResType.fail.getCode()))){
					msg_content = AlipayResType.fail.getDesc();
					// The fail code shows the fail dialog and also the shared fail toast below.
					initDialogPayFail();
					myDialogPayFail.show();
				}else if(resultCode.equals(String.valueOf(AlipayResType.cancel.getCode()))){
					// The cancel branch shows its toast and breaks early, so the shared toast
					// after the chain is not shown a second time.
					msg_content = AlipayResType.cancel.getDesc();
					ToastUtil.showMessage(context, msg_content);
					break;
				}else if(resultCode.equals(String.valueOf(AlipayResType.neterror.getCode()))){
					msg_content = AlipayResType.neterror.getDesc();
				}else{
					msg_content = AlipayResType.fail.getDesc();
				}
				
				ToastUtil.showMessage(context, msg_content);
				break;
			}
			case SUCCESS_GET_ORDER_INFO:
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				QueryOrderInfo queryOrderInfo = (QueryOrderInfo)msg.obj;
				if(queryOrderInfo!=null){
					// Only "ok" fills the screen and starts the timer. Otherwise the server
					// message is toasted, no countdown runs, and isTimeout stays false.
					if(queryOrderInfo.getStatus().equals("ok")){
						refreshUI(queryOrderInfo);
					}else{
						ToastUtil.showMessage(context, queryOrderInfo.getMeg());
					}
				}
				break;
			case RESULT_CANCEL_ORDER:
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if(cancelOrderById!=null){
					// On "ok" the dialog is dismissed and the activity finishes. The server
					// message is toasted in either case.
					if(cancelOrderById.getStatus().equals("ok")){
						if(myDialogOrder!=null){
							myDialogOrder.dismiss();
						}
						PaymentForCouponCardActivity.this.finish();
					}
					String msg_content = cancelOrderById.getMeg();
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case SUCCESS_ALIPAY_LOG:
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				AlipayLog alipayLog = (AlipayLog)msg.obj;
				if(alipayLog!=null){
					
					if(alipayLog.getStatus()!=null){
						// A non-ok status shows the "no pay" message, and no payment call is made.
						if(!alipayLog.getStatus().equals("ok")){
							String msg_content = context.getString(R.string.payment_order_pay_no_pay);
							ToastUtil.showMessage(context, msg_content);
						}else{
							if(alipayLog.getStatus().equals("ok")){
								String nopay = alipayLog.getNopay();
								String orderNeedpay = alipayLog.getOrderNeedpay();
								paymentNo = alipayLog.getPaymentNo();
								
								// -100 marks an amount that is null or empty. A non-numeric amount
								// throws, and the catch below skips the payment call without any
								// message.
								double dNopay = -100d;
								double dOrderNeedpay = -100d;
								
								try{
									if(nopay!=null){
										if(!nopay.equals("")){
											dNopay = Double.valueOf(nopay);
										}
									}
									if(orderNeedpay!=null){
										if(!orderNeedpay.equals("")){
											dOrderNeedpay = Double.valueOf(orderNeedpay);
										}
									}
									
									// Both amounts parsing to exactly 0 means nothing is left to
									// pay. Any other pair, such as nopay "" and orderNeedpay "30",
									// goes on to Alipay with the raw orderNeedpay string.
									if(dNopay==0&&dOrderNeedpay==0){
										// nothing left to pay
									}else{
										loadDataAlipay(paymentNo, orderNeedpay);
									}
									
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						}
					}
				}
				break;
			case SUCCESS_UNIONPAY_LOG:
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				// The reply is kept in a field. A null or non-ok status shows nothing to the user.
				unionPayLog = (UnionPayLog)msg.obj;
				if(unionPayLog!=null){
					if(unionPayLog.getStatus()!=null){
						if(unionPayLog.getStatus().equals("ok")){
							paymentNo= unionPayLog.getPaymentNo();
							String nopay = unionPayLog.getNopay();
							String orderNeedpay = unionPayLog.getOrderNeedpay();
							double dNopay = -100d;
							double dOrderNeedpay = -100d;
							
							try{
								if(nopay!=null){
									if(!nopay.equals("")){
										dNopay = Double.valueOf(nopay);
									}
								}
								if(orderNeedpay!=null){
									if(!orderNeedpay.equals("")){
										dOrderNeedpay = Double.valueOf(orderNeedpay);
									}
								}
								
								if(dNopay==0&&dOrderNeedpay==0){
									// nothing left to pay
								}else{
									// Both amounts equal to -1 show the "no pay" message. For
									// example, "-1"/"-1" stops here, while "0"/"20" calls UnionPay
									// with the reply's tn.
									if(dNopay==-1&&dOrderNeedpay==-1){
										String msg_content = context.getString(R.string.payment_order_pay_no_pay);
										ToastUtil.showMessage(context, msg_content);
									}else{
										loadDataUnionPay(unionPayLog.getTn());
									}
								}
								
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
