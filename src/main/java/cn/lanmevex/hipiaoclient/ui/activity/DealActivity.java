/*
 * Shows the outcome of a movie-ticket payment and polls the server until the ticket is issued.
 * onCreate reads the order extras, and initView wires the views and picks either the "ticket
 * going" or the "payment failed" layout. When payment already succeeded, loadDataTicketsCode
 * starts an asynchronous request. All replies come back through the shared handler, which switches
 * layouts, retries while the buy status is pending and fills the success screen through
 * refreshTicketsCodeSuccess. The save button captures the success screen. The handler turns that
 * bitmap into bytes and hands them to shareScreenShot, which opens a share popup.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.hipiao.a.util.AliPayUtil;
import base.hipiao.a.util.SubStringUtil;
import base.hipiao.bean.alipaycallback.AliPayCallBack;
import base.hipiao.bean.alipaylog.AlipayLog;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.AlipayResType;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.DateMillisConvert;
import cn.lanmevex.hipiaoclient.utils.ImageUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.SystemApplication;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.view.MyPopupWindowOnlyWX;
import cn.prirarel.model.MShareInfo;
import cn.prirarel.utils.CreateCodeUtil;
import cn.prirarel.utils.ScreenShot;

/**
 * Registers itself in Contant.activityList and swallows the back key, so it can only be left
 * through its own buttons; the home buttons finish every registered activity.
 */
public class DealActivity extends BaseActivity {

	private final String TAG = DealActivity.class.getSimpleName();
	
	
	private boolean isFirst = true;
	private View layout_deal_success;
	/**
	 * view of the ticket going
	 */
	private View layout_deal_ticket_going;
	
	 private LinearLayout ll_all;
	
	private TextView tv_success_view_orders;
	private Button btn_back_homepage;
	private Button btn_view_order;
	private Button btn_done_pay;
	
	
	private TextView tv_tel_cinema_num_fail_pay;
	private TextView tv_tel_fail_pay;
	private TextView tv_tel_cinema_num;
	private TextView tv_tel;
	
	private View layout_buy_tickets_fail;
	private View layout_deal_fail;
	private Button btn_back_homepage_buy_tickets;
	private TextView tv_tel_fail_buy_tickets;
	
	/**
	 * layout for share and save
	 */
	private View layout_deal_activity_bottom;
	

	private ImageView iv_oneDCode;
	private ImageView iv_twoDCode;
	private TextView tv_ticket_code;
	private TextView tv_phone;
	private TextView tv_film_name;
	private TextView tv_play_time;
	private TextView tv_cinema_name;
	// -----going------
	private TextView tv_film_name_going;
	private TextView tv_cinema_name_going;
	private TextView tv_play_time_going;
	private Context context;

	/**
	 * get from Bundle
	 */
	private String orderId;
	private String phone;
	private String paymentNo;
	private String filmName;
	private String cinemaName;
	private String filmInfo;
	private String memberId;

	/**
	 * Copied from the launching intent; it decides the first layout shown and whether the
	 * ticket-code request starts at once.
	 */
	private boolean isAlipaySuccess;
	
	/**
	 * 二维码, 一维码
	 */
	private LinearLayout ll_code;
	/**
	 * serial Num
	 */
	private TextView tv_serial_num;
	private LinearLayout ll_serialnum;

	/**
	 * Stays true while the server reports status "0" or no status; the handler clears it on status
	 * "1" or any other status. The view-order button then opens the orders list instead of
	 * querying again.
	 */
	private boolean isBuying = true;
	/**
	 * 20001---> ticket code requested from the view order button
	 */
	private int loadDateTicketCodeFrom = 20000;
	/**
	 * 欲分享的信息
	 */
	private byte[] byteArray;
	/**
	 * data下载完成
	 */
	private final int SUCCESS_TICKETS_CODE = 10000;
	/**
	 * 截屏处理完成
	 */
	private final int SUCCESS_SCREEN_SHOT = 10001;
	/**
	 * Shown only by loadDataAlipayLog, but dismissed by the handler on status "1", on other final
	 * statuses and on the payment-log reply.
	 */
	private LoadingDialog loadingDialog;
	
	private TextView tv_success_back_home;
	
	/**
	 * dialog_tips 
	 * for dialog layout
	 */
	private Dialog myDialogCode;
	private Button btn_know;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.deal_activity);
		setTitleText("交易中");
		setBgColor(getResources().getColor(R.color.city_content_text_bg));
		setBackVisible(false);
		context = this;
		// getExtras() returns null when the intent carries no extras, so the launcher must always
		// supply them or the getBoolean call throws.
		Bundle bundle = this.getIntent().getExtras();
		isAlipaySuccess = bundle.getBoolean("bundle_key_isalipay_success",
				false);
		orderId = bundle.getString("bundle_key_orderid");
		phone = bundle.getString("bundle_key_phone");
		paymentNo = bundle.getString("bundle_key_paymentno");
		filmName = bundle.getString("bundle_key_filmname");
		cinemaName = bundle.getString("bundle_key_cinemaname");
		filmInfo = bundle.getString("bundle_key_filminfo");
		
		// Kept only as a fallback for loadDataAlipayLog when no member is logged in.
		memberId = bundle.getString("bundle_key_memberid");
				
		// initView runs before the request so that every layout the handler toggles is already
		// looked up when a reply arrives.
		initView();
		if (isAlipaySuccess)// Alipay successed
		{
			loadDataTicketsCode();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// back key is disabled on this screen
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the user cannot leave while the ticket is being
		// issued.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * FindbyId ---初始化View
	 */
	private void initView() {
		// Adding this activity to the shared list lets the back-home buttons finish it together
		// with the rest of the purchase flow.
		Contant.activityList.add(this);
		
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		btn_back_homepage = (Button) findViewById(R.id.btn_back_homepage);
		btn_view_order =  (Button) findViewById(R.id.btn_view_order);
		
		layout_deal_success = findViewById(R.id.layout_deal_success);
		layout_deal_fail = findViewById(R.id.layout_deal_fail);
		layout_deal_ticket_going = findViewById(R.id.layout_deal_ticket_going);
		btn_done_pay = (Button) findViewById(R.id.btn_done_pay);

		tv_ticket_code = (TextView) findViewById(R.id.tv_ticket_code);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_tel_cinema_num =  (TextView) findViewById(R.id.tv_tel_cinema_num);
		tv_tel =  (TextView) findViewById(R.id.tv_tel);

		tv_film_name_going = (TextView) findViewById(R.id.tv_film_name_going);
		tv_cinema_name_going = (TextView) findViewById(R.id.tv_cinema_name_going);
		tv_play_time_going = (TextView) findViewById(R.id.tv_play_time_going);
		tv_tel_fail_pay =  (TextView) findViewById(R.id.tv_tel_fail_pay);
		tv_tel_cinema_num_fail_pay = (TextView) findViewById(R.id.tv_tel_cinema_num_fail_pay);
		
		tv_tel_fail_buy_tickets =  (TextView) findViewById(R.id.tv_tel_fail_buy_tickets);
		btn_back_homepage_buy_tickets =  (Button) findViewById(R.id.btn_back_homepage_buy_tickets);
		
		layout_buy_tickets_fail = findViewById(R.id.layout_buy_tickets_fail);
		
		layout_deal_activity_bottom = findViewById(R.id.layout_deal_activity_bottom);

		
		tv_serial_num = (TextView) findViewById(R.id.tv_serial_num);
		iv_oneDCode = (ImageView) findViewById(R.id.iv_oneDCode);
		iv_twoDCode = (ImageView) findViewById(R.id.iv_twoDCode);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_play_time = (TextView) findViewById(R.id.tv_play_time);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		rl_save = (RelativeLayout) findViewById(R.id.rl_save);
		rl_share = (RelativeLayout) findViewById(R.id.rl_share);
		ll_all = (LinearLayout) findViewById(R.id.ll_all);

		ll_serialnum = (LinearLayout) findViewById(R.id.ll_serialnum);
		/**
		 * setOnClickListener
		 */
		btn_back_homepage.setOnClickListener(new MyClick());
		// Every view gets its own MyClick instance; they hold no state, and onClick dispatches
		// purely on the view id.
		btn_view_order.setOnClickListener(new MyClick());
		btn_done_pay.setOnClickListener(new MyClick());

		tv_tel_cinema_num.setOnClickListener(new MyClick());
		tv_tel.setOnClickListener(new MyClick());
		tv_tel_fail_pay.setOnClickListener(new MyClick());
		tv_tel_cinema_num_fail_pay.setOnClickListener(new MyClick());
		
		tv_tel_fail_buy_tickets.setOnClickListener(new MyClick());
		
		btn_back_homepage_buy_tickets.setOnClickListener(new MyClick());
		
		rl_save.setOnClickListener(new MyClick());
		rl_share.setOnClickListener(new MyClick());
		
		tv_film_name_going.setText(filmName);
		tv_cinema_name_going.setText(cinemaName);
		tv_play_time_going.setText(filmInfo);

		// The fail-screen cinema phone row is hidden when no cinema number is known; its text is
		// set either way.
		if (Contant.CinemaInfo.cinemaTel != null
				&& !Contant.CinemaInfo.cinemaTel.equals("")) {
			tv_tel_cinema_num_fail_pay.setVisibility(View.VISIBLE);
		} else {
			tv_tel_cinema_num_fail_pay.setVisibility(View.GONE);
		}
		tv_tel_cinema_num_fail_pay.setText("影院电话：" + Contant.CinemaInfo.cinemaTel);

		changeViewAlipay(isAlipaySuccess);
	}

	/**
	 * 截取交易成功页面，结果通过handler返回
	 * @param flag passed on to ScreenShot
	 */
	private void doScreenShot(int flag) {
		// The image file name joins the film name and order id, with the current time as the
		// fallback name.
		String fileName = filmName + orderId;
		if (fileName == null || fileName.equals("")) {
			fileName = DateMillisConvert.getNow() + "";
		}
		ScrollView scr =(ScrollView)findViewById(R.id.sv_deal_success);
		// Capture is asynchronous. The handler's SUCCESS_SCREEN_SHOT case expects the captured
		// Bitmap in msg.obj and continues with sharing.
		ScreenShot.shootHP((Activity) context,scr,handler, flag, fileName);
	}


	
	
	
	/**
	 * A logged-in member's id takes priority over the one passed in the extras. The handler's case
	 * 1 reads the AlipayLog reply and, on status "ok", chains to loadDataAlipay.
	 */
	private void loadDataAlipayLog() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null)
				loadingDialog.show();
			String memberIdTemp = memberId;
			if (Contant.LoginInfo.member != null) {
				memberIdTemp = Contant.LoginInfo.member.getId();
			}
			ServiceClient.doAlipayLog(handler, memberIdTemp, orderId, phone, null);
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	/**
	 * Starts the payment with the payment number and amount from the log. The handler's case 11
	 * parses the returned result string.
	 */
	private void loadDataAlipay(String paymentNo, String orderNeedpay) {
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doAlipay(context, handler, paymentNo, 
					orderNeedpay,"电影票支付","");
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * buy Tickets by Alipay
	 * @param isAlipaySuccess true表示付款成功
	 */
	private void changeViewAlipay(boolean isAlipaySuccess) {
		// A paid order shows the "ticket going" layout and an unpaid one the fail layout; the
		// success layout is only revealed by the handler.
		if (isAlipaySuccess) {
			layout_deal_success.setVisibility(View.GONE);
			layout_deal_fail.setVisibility(View.GONE);
			layout_deal_ticket_going.setVisibility(View.VISIBLE);
		}
		else { 
			layout_deal_success.setVisibility(View.GONE);
			layout_deal_fail.setVisibility(View.VISIBLE);
			layout_deal_ticket_going.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 取票码的重试次数
	 */
	private int delayNum;
	/**
	 * The local memberId hides the field and stays null for guests. The request is tagged
	 * SUCCESS_TICKETS_CODE so the handler can route the reply.
	 */
	private void loadDataTicketsCode() {
		if (NetConnectionService.isNetConnected(context)) {
			String memberId = null;
			if(Contant.LoginInfo.member!=null)
			{
				memberId = Contant.LoginInfo.member.getId();
			} 
			ServiceClient.getTicketsCode(handler, SUCCESS_TICKETS_CODE, memberId,
					orderId, paymentNo);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 出票成功后刷新票码、影片和影院信息
	 */
	private void refreshTicketsCodeSuccess() {
		// Reads the aliPayCallBack field, so it must only run after the handler has stored a
		// non-null reply, which the status "1" branch ensures.
		setTitleText("交易完成");
		String ticketCode = "";
		if (aliPayCallBack.getTicketCode() != null) {
			ticketCode = StringUtil.checkNull(aliPayCallBack.getTicketCode());
		}
		
		String mobile = "";
		if (aliPayCallBack.getTel() != null) {
			mobile = StringUtil.checkNull(aliPayCallBack.getTel());
		}
		
		tv_ticket_code.setText(ticketCode);
		tv_phone.setText(StringUtil.checkNull(aliPayCallBack.getReceiveSMSMobile()));// receive_sms
		// The same callback tel is what the tv_tel_cinema_num click dials.
		tv_tel_cinema_num.setText("影院电话：" + mobile);
		String serialNum = "";
		if (aliPayCallBack.getSerialNum() != null) {
			serialNum = StringUtil.checkNull(aliPayCallBack.getSerialNum());
		}

		// The serial-number row is shown only when the reply carries a non-empty serial.
		if (serialNum != null && !serialNum.equals("")) {
			ll_serialnum.setVisibility(View.VISIBLE);
			tv_serial_num.setText(serialNum);
		} else {
			ll_serialnum.setVisibility(View.GONE);
		}
		// These locals hide the fields. shareScreenShot still uses the filmName taken from the
		// intent.
		String filmName = StringUtil.checkNull(aliPayCallBack.getFilmName());
		String playTime = StringUtil.checkNull(aliPayCallBack.getPlayTime());
		String cinemaName = StringUtil
				.checkNull(aliPayCallBack.getCinemaname());
		tv_film_name.setText(filmName);
		tv_play_time.setText(playTime);
		tv_cinema_name.setText(cinemaName);
		
		
		// Barcode generation is wrapped so that a failure only logs the exception; the text fields
		// above are already filled.
		try {
			// 如果有ticketcode就换成一维码和二维码，否则隐藏
			if (ticketCode != null && !ticketCode.equals("")) {
				// The QR image is requested at 300x300 and the linear barcode at 500x200, both
				// encoding the same ticket code.
				Bitmap bmTwo = CreateCodeUtil.CreateTwoDCode(ticketCode, 300,
						300);
				Bitmap bmOne = CreateCodeUtil.CreateOneDCode(ticketCode, 500,
						200);
				iv_twoDCode.setImageBitmap(bmTwo);
				iv_oneDCode.setImageBitmap(bmOne);
				iv_twoDCode.setVisibility(View.VISIBLE);
				iv_oneDCode.setVisibility(View.VISIBLE);
			} else {
				iv_twoDCode.setVisibility(View.GONE);
				iv_oneDCode.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置分享与保存,首页层是否可见
	 */
	private void setBottomVisible(boolean isShow){
		if (isShow){
			layout_deal_activity_bottom.setVisibility(View.VISIBLE);
		}
		else {
			layout_deal_activity_bottom.setVisibility(View.GONE);
		}
	}
	
	private AliPayCallBack aliPayCallBack;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * every case runs on the UI thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 支付宝支付记录
				if (loadingDialog != null)
					loadingDialog.dismiss();
				AlipayLog alipayLog = (AlipayLog) msg.obj;
				if (alipayLog != null && alipayLog.getStatus() != null
						&& alipayLog.getStatus().equals("ok")) {
					String paymentNo = alipayLog.getPaymentNo();
					String orderNeedpay = alipayLog.getOrderNeedpay();
					loadDataAlipay(paymentNo, orderNeedpay);
				}
				break;
			case 11:// 支付宝支付结果
				// msg.obj must be non-null here, or toString throws before any parsing.
				String res = msg.obj.toString();
				String resCode = "";
				String waitsign = "";
				String signed = "";
				String msg_content = "";
				// If parsing throws, resCode stays "" and no branch below matches, so the final
				// else reports the fail message. The signature check still runs on the empty
				// strings.
				try {
					resCode = SubStringUtil.subString(res);
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);
				boolean isAlipaySuccess = false;
				// Success needs both the success code and a verified signature. For example, a
				// success code with a failed check skips this branch, matches none of the others,
				// and ends in the final else with the fail message.
				if (resCode.equals(String.valueOf(AlipayResType.success
						.getCode()))
						&& isCheckSignedSuccess) {
					msg_content = AlipayResType.success.getDesc();
					isAlipaySuccess = true;
					// These calls set the same layouts that changeViewAlipay(true) sets again
					// below; for every other result, changeViewAlipay(false) shows the fail
					// layout.
					layout_deal_ticket_going.setVisibility(View.VISIBLE);
					layout_deal_fail.setVisibility(View.GONE);
					layout_deal_success.setVisibility(View.GONE);
					loadDataTicketsCode();
				} else if (resCode.equals(String
						.valueOf(AlipayResType.processing.getCode()))) {
					msg_content = AlipayResType.processing.getDesc();
				} else if (resCode.equals(String.valueOf(AlipayResType.fail
						.getCode()))) {
					msg_content = AlipayResType.fail.getDesc();
				} else if (resCode.equals(String.valueOf(AlipayResType.cancel
						.getCode()))) {
					msg_content = AlipayResType.cancel.getDesc();
				} else if (resCode.equals(String.valueOf(AlipayResType.neterror
						.getCode()))) {
					msg_content = AlipayResType.neterror.getDesc();
				} else {
					msg_content = AlipayResType.fail.getDesc();
				}
				ToastUtil.showMessage(context, msg_content);
				changeViewAlipay(isAlipaySuccess);
				break;
				
			case SUCCESS_TICKETS_CODE:
				// The stored reply is later read by refreshTicketsCodeSuccess and by the
				// cinema-phone click.
				aliPayCallBack = (AliPayCallBack) msg.obj;
				if (aliPayCallBack != null && !aliPayCallBack.equals("")
						&& aliPayCallBack.getBuyStatus() != null
						&& !aliPayCallBack.getBuyStatus().equals("")) {
					if (aliPayCallBack != null
							&& aliPayCallBack.getBuyStatus() != null) {
						// Status "0" means the ticket is still being issued.
						if (aliPayCallBack.getBuyStatus().equals("0")) {// 状态为0时继续请求----默认
							isBuying = true;
							if (loadDateTicketCodeFrom == 20001) {
								msg_content = context.getResources().getString(
										R.string.deal_ticket_going2);// 票正在出票
								ToastUtil.showMessage(context, msg_content);
							} else {
								// The retry counts run like this: with delayNum 0, a retry is
								// scheduled 5 s later and raises it to 1; the next pending reply
								// schedules one more, which raises it to 2; after that nothing is
								// scheduled. Automatic polling therefore stops after two delayed
								// retries.
								if (delayNum < 2) {
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											loadDataTicketsCode();
											delayNum++;
										}
									}, 5000);
								}
							}
						} else if (aliPayCallBack.getBuyStatus().equals("1")) {// 状态为1时出票成功
							// Status "1" means the ticket was issued. This branch reveals the
							// success layout and the save/share bar, then fills the ticket data.
							isBuying = false;
							if (loadingDialog != null)
								loadingDialog.dismiss();
							
							layout_deal_ticket_going.setVisibility(View.GONE);
							layout_deal_success.setVisibility(View.VISIBLE);
							layout_deal_fail.setVisibility(View.GONE);
							layout_buy_tickets_fail.setVisibility(View.GONE);
							setBottomVisible(true);
							
							
							refreshTicketsCodeSuccess();
							// Guests (no member, or an empty id) get a dialog that asks them to
							// keep the ticket code, since they cannot reach it from an order list.
							if (Contant.LoginInfo.member == null
									|| Contant.LoginInfo.member.getId() == null
									|| Contant.LoginInfo.member.getId().equals(
											"")) {
								initDialogTipsSaveTicketsCode();
								myDialogCode.show();
							}
						} else {// 其他状态为出票失败
							// Any status other than "0" or "1" is final. This branch shows the
							// server message and switches to the buy-tickets-fail layout without
							// the bottom bar.
							ToastUtil.showMessage(context, aliPayCallBack.getMeg()); 
							isBuying = false;
							if (loadingDialog != null)
								loadingDialog.dismiss();
							setTitleText("交易完成");
							layout_deal_ticket_going.setVisibility(View.GONE);
							layout_deal_success.setVisibility(View.GONE);
							layout_deal_fail.setVisibility(View.GONE);
							layout_buy_tickets_fail.setVisibility(View.VISIBLE);
							setBottomVisible(false);
							
						}
					}
				} else {
					// A null reply or empty status is treated like status "0": a toast if the user
					// asked, otherwise the same capped delayed retry. Once the view-order button
					// sets the 20001 source, it is never reset, so later pending replies only
					// toast.
					if (loadDateTicketCodeFrom == 20001) {
						msg_content = context.getResources().getString(
								R.string.deal_ticket_going2);// 票正在出票
						ToastUtil.showMessage(context, msg_content);
					} else {
						if (delayNum < 2) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									loadDataTicketsCode();
									delayNum++;
								}
							}, 5000);
						}
					}
				}
				break;
				
			/**
			 * 截屏完成
			 */
			case SUCCESS_SCREEN_SHOT:
				// byteArray is only overwritten when a bitmap arrives, so a null capture leaves
				// any earlier bytes in place.
				Bitmap bm_screen_shot = (Bitmap) (msg.obj);			
				if(bm_screen_shot!=null)
				{
					byteArray = ImageUtil.Bitmap2Bytes(bm_screen_shot);
				}
				/**
				 * 后续分享操作
				 */
				shareScreenShot();
				break;
			default:
				break;
			}

		}
	};

	
	private void initDialogTipsSaveTicketsCode() {
		// A new dialog is built on each call, and the "know" button only dismisses it.
		myDialogCode = new Dialog(this);
		// 去除默认Title
		myDialogCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置对话框的内容
		myDialogCode.setContentView(R.layout.deal_activity_dialog_tips_save_tickets_code);
		// 点击其他地方可消失
		myDialogCode.setCanceledOnTouchOutside(true);
		
		btn_know = (Button) myDialogCode.findViewById(R.id.btn_know);

		/**
		 * 关闭对话框
		 */
		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (myDialogCode != null) {
					myDialogCode.dismiss();
				}
			}
		});
	}
	
	/**
	 * 保存与分享
	 */
	private RelativeLayout rl_save;
	private RelativeLayout rl_share;

	/**
	 * Handles every clickable view on all the screen's layouts by matching the view id.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String msg_content = "";
			switch (v.getId()) {
			case R.id.tv_tel:
				SystemApplication.ToDial(context,
						context.getString(R.string.telephone_num));
				break;
			case R.id.btn_back_homepage:
				if (Contant.activityList != null) {
					// The loop finishes every activity in the shared list, including this one,
					// since initView registered it.
					for (Activity activity : Contant.activityList) {
						activity.finish();
					}
				}
				DealActivity.this.finish();
				break;
			case R.id.btn_view_order:
				// While issuing is pending, the tap marks the query as user-initiated (20001) so
				// that a pending reply shows a toast instead of scheduling retries. Afterwards,
				// only logged-in users can open the orders list.
				if (isBuying) {// 仍在出票中
					loadDateTicketCodeFrom = 20001;
					loadDataTicketsCode();
				} else {
					if (Contant.LoginInfo.isLogin) {
						ToActivity.goToMyOrdersActivity(context, false, Contant.MyOrdersKey.NO_PICK);
					} else {
						msg_content = context.getResources().getString(
								R.string.deal_not_login_tips);
						ToastUtil.showMessage(context, msg_content);
					}
				}
				break;
			case R.id.tv_tel_cinema_num:
				String mobile = "";
				// The number comes from the last ticket reply; nothing is dialled before a reply
				// with a non-empty tel arrives.
				if (aliPayCallBack != null && aliPayCallBack.getTel() != null) {
					mobile = StringUtil.checkNull(aliPayCallBack.getTel());
				}
				if (mobile != null && !mobile.equals("")) {
					SystemApplication.ToDial(context, mobile);
				}
				break;
			case R.id.btn_done_pay:
				DealActivity.this.finish();
				break;

			
			case R.id.tv_tel_cinema_num_fail_pay:
				// The dialled text is the cinema number shown in the label set in
				// initView, without its prefix.
				SystemApplication.ToDial(context, Contant.CinemaInfo.cinemaTel);
				break;
			case R.id.tv_tel_fail_pay:
				SystemApplication.ToDial(context,
						context.getString(R.string.telephone_num));
				break;
			case R.id.tv_tel_fail_buy_tickets:
				SystemApplication.ToDial(context,
						context.getString(R.string.telephone_num));
				break;
			case R.id.btn_back_homepage_buy_tickets:
				if (Contant.activityList != null) {
					for (Activity activity : Contant.activityList) {
						activity.finish();
					}
				}
				DealActivity.this.finish();
				break;
			case R.id.rl_save:
				// Flag 0 is passed straight to ScreenShot. Its bitmap reaches the
				// SUCCESS_SCREEN_SHOT case, which opens the share popup, so saving also offers
				// sharing.
				doScreenShot(0);
				break;
			case R.id.rl_share:
				// The share button only shows a "not yet available" toast.
				ToastUtil.showMessage(context, "暂未开通");
				break;
			default:
				break;
			}
		}
	}

	
	
	/**
	 * The bytes stored by the handler are decoded back into a Bitmap. The image is skipped when
	 * byteArray is null or empty.
	 */
	private void shareScreenShot() {
		Bitmap bitmap = null;
		if(byteArray!=null&&byteArray.length!=0){
			bitmap = ImageUtil.Bytes2Bimap(byteArray);
		}	
		
		// The share texts embed the film name taken from the intent, not the name in the ticket
		// reply.
		String description = "《"+filmName+"》下载VC电影客户端，一起观影吧。";
		String descriptionSina = "#"+filmName+"#下载VC电影客户端，一起观影吧。"+"@VC电影";
		MShareInfo mShareInfo = new MShareInfo();
		mShareInfo.setTitle(filmName);
		mShareInfo.setDescription(description);
		mShareInfo.setDescriptionSina(descriptionSina);
		if (bitmap != null) {
			mShareInfo.setBitmap(bitmap);
		}
		mShareInfo.setImageUrl("http://www.ticketapp.example/");
		
		MyPopupWindowOnlyWX pop = new MyPopupWindowOnlyWX(this, mShareInfo);
		// The popup is anchored on the root ll_all layout.
		pop.showPop(ll_all);
	 
	}
}
