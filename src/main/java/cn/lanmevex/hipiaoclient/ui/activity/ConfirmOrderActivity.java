/*
 * Shows a summary of the chosen seats and total price from the launching intent's extras, then
 * drives ordering from the phone number the user types. Submit first asks the server for an unpaid
 * order tied to that phone. If one exists, a dialog offers to cancel it or pay it through the
 * third-party screen. Otherwise a new order is placed, and a successful seat lock opens the
 * payment screen. Every request reports back through the shared handler, which also closes the
 * loading dialog. The handler stores orderModel and unPayOrderByMemberId, which the dialog buttons
 * read later when clicked.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.payment.Payment;
import base.hipiao.bean.unpayorderbymemberid.OrderModel;
import base.hipiao.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MConfirmOrder;
import cn.lanmevex.hipiaoclient.model.MPaymentOrder;
import cn.lanmevex.hipiaoclient.model.ThirdParty;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.async.AsyncPlaceOrderTask;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.MathUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {
	
	private final String TAG = ConfirmOrderActivity.class.getSimpleName();
	/** 上下文 */
	private Context context;
	
	/** 计划ID */
	private String planId;
	/** 影院ID */
	private String cinemaId;
	/** 所选座位的ID */
	private String seatIds;
	/** 所选座位的名字 */
	private String seatNames;
	/** 所选座位的数量 */
	private int seatCount;
	/** 电影的价格 */
	private String filmPrice;
	/** 电影名字 */
	private String filmName;
	/** 影院名字 */
	private String cinemaName;
	/** 电影的详细信息 */
	private String filmInfo;
	/** 选座 大厅名字 */
	private String hallName;
	/** 电影票信息 */
	private MConfirmOrder mConfirmOrder;
	
	/**
	 * Shown before each network request and dismissed by the handler case that receives the reply,
	 * so one instance spans chained requests such as the unpaid-order lookup followed by placing
	 * an order.
	 */
	private LoadingDialog loadingDialog;
	
	/** 获得已下未买的订单*/
	private final int SUCCESS_UNPAY_ORDER = 10001;
	/**
	 * Both codes are passed as the flag argument of ServiceClient requests, and the handler has a
	 * case for each value.
	 */
	private final int SUCCESS_CANCEL_ORDER = 10002;
	
	/** 无需VIP，有未支付的订单标志 */
	private final String UNPAY_ORDER_HAVE = "1";
	/** 无需VIP，无未支付的订单标志 */
	private final String UNPAY_ORDER_NO   = "2";
	
	/**
	 * Set only when the lookup reports an unpaid order; the cancel button reads its order number
	 * and doCancelOrder reads its member id.
	 */
	private OrderModel orderModel;
	/**
	 * Holds the latest lookup reply; the pay button passes it whole to goToThirdActivity.
	 */
	private UnPayOrderByMemberId unPayOrderByMemberId;
	
	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the activity;
	 * all server replies are handled here in the order they are posted.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToastUtil.showMessage(context, "成功");
				break;
				
			case SUCCESS_UNPAY_ORDER://获得已下未买的订单
				// If obj is null no branch runs, so the loading dialog stays as it is.
				unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderByMemberId != null) {
					// Only status "2" continues. For any other status the loading dialog started
					// by the phone lookup is closed and a failure message is shown.
					if (unPayOrderByMemberId.getStatus().equals("2")) {
						// Only "1" shows the dialog; any other value, including UNPAY_ORDER_NO,
						// goes on to place an order. In that path the loading dialog stays open
						// and doPlaceOrder shows it again until the lock result arrives.
						if (unPayOrderByMemberId.getHasUnPayOrder().equals(UNPAY_ORDER_HAVE)) {//有未支付的订单，不再下单
							orderModel = unPayOrderByMemberId.getOrderModel();
							ToastUtil.showMessage(context, "有未支付订单，请先支付");
							
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
							showMyDialog();
						} else {//无未支付的订单，重新开始下单
							doPlaceOrder();
						}
					} else {
						if (loadingDialog != null) {
							loadingDialog.dismiss();
						}
						ToastUtil.showMessage(context, "获取失败");
					}
				}
				
				break;
				
			case SUCCESS_CANCEL_ORDER://取消订单
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (cancelOrderById != null) {
					// Only an "ok" status closes the unpaid-order dialog. Any other status leaves
					// it open and shows a failure message.
					if (cancelOrderById.getStatus() != null && cancelOrderById.getStatus().equals("ok")) {
						// Closing the dialog lets the user press submit again, which repeats the
						// lookup and can then place a new order.
						String msg_content = context.getResources().getString(R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, msg_content);
						if (myDialog != null) {
							myDialog.dismiss();
						}
					} else {
						ToastUtil.showMessage(context, context.getResources().getString(R.string.choose_seats_cancel_order_fail));
					}
				}
				
				break;
				
			case Contant.HandlerValue.SUCCESS_PLANCE_ORDER://锁座
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				
				Payment payment = (Payment) msg.obj;
				if (payment != null) {
					try {
						// Status "0" means the seats were not locked. If getStatus() throws, the
						// result is also handled as a failed lock.
						if (payment.getStatus().equals("0")) {//失败
							ToastUtil.showMessage(context, "锁座失败");
							// A break inside the try leaves the switch, so
							// goToPaymentOrderActivity is not reached on failure.
							break;
						}
					} catch (Exception e) {
						ToastUtil.showMessage(context, "锁座失败");
						break;
					}
					
					// Any status other than "0" counts as a successful lock.
					String msg_content = context.getResources().getString(R.string.choose_seats_lock_seats_success);
					ToastUtil.showMessage(context, msg_content);
					
					goToPaymentOrderActivity(payment);
				}
				
				break;
				
			default:
				break;
			}
		}
	};
	
	private Dialog myDialog;
	
	private Button btn_submit;
	private EditText et_phone;
	/** 影院名称 */
	private TextView tv_cinema_name;
	/** 电影名称 */
	private TextView tv_film_name;
	/** 播放时间 */
	private TextView tv_play_time;
	/** 座位名称 */
	private TextView tv_seat_name;
	/** 支付总金额 */
	private TextView tv_total_price;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.confirm_order_activity);
		setTitleText(getResources().getString(R.string.confirm_order_title));
		setBgColor(getResources().getColor(R.color.city_content_title_bg));
		context = this;
		
		// The extras must be present: getExtras() returning null fails on the next line. A missing
		// seat count reads as 0.
		Bundle bundle = getIntent().getExtras();
		planId 		= bundle.getString("bundle_key_planid");
		cinemaId = bundle.getString("bundle_key_cinemaid");
		
		seatIds 	   = bundle.getString("bundle_key_seatids");
		seatNames      = bundle.getString("bundle_key_seatnames");
		seatCount 	   = bundle.getInt("bundle_key_seatcount");
		filmPrice   	   =  bundle.getString("bundle_key_filmprice");
		filmName	   =  bundle.getString("bundle_key_filmname");
		cinemaName	   =  bundle.getString("bundle_key_cinemaname");
		filmInfo    = bundle.getString("bundle_key_filminfo");
		hallName = bundle.getString("bundle_key_hallname");
		
		// Used only to supply the play time when building the payment order.
		mConfirmOrder = (MConfirmOrder) bundle.getSerializable("bundle_key_mconfirm_order");
		
		// initView must run after the extras are read, because it writes them into the text views
		// and computes the price from them.
		initView();
		initDialog();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		// The list is a static list shared across screens; it is created lazily, and this activity
		// is appended so onDestroy can pop it off again.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);
		
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_phone   = (EditText) findViewById(R.id.et_phone);
		
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_film_name   = (TextView) findViewById(R.id.tv_film_name);
		tv_play_time   = (TextView) findViewById(R.id.tv_play_time);
		tv_seat_name   = (TextView) findViewById(R.id.tv_seat_name);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		
		tv_cinema_name.setText("影院："+cinemaName);
		tv_film_name.setText("电影："+filmName);
		tv_play_time.setText("场次："+filmInfo);
		tv_seat_name.setText("座次："+hallName+"  "+seatNames);
		
		//支付总金额
		String totalPrice = MathUtil.float2TwoDecimal(Float.valueOf(filmPrice)*seatCount);
		tv_total_price.setText("支付金额："+totalPrice);
		
		btn_submit.setOnClickListener(new MyClick());
	}
	
	/**
	 * 不再使用
	 * 网络请求：锁座
	 */
	private void loadData() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			AsyncPlaceOrderTask task = new AsyncPlaceOrderTask(handler,planId, cinemaId, Contant.LoginInfo.member.getMobile(), seatIds);
			task.execute();
			
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 下单
	 */
	private void doPlaceOrder() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			String memberId = "";
			String mobile = "";
			
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
				mobile   = Contant.LoginInfo.member.getMobile();
			} else {
				memberId = "";
				mobile = et_phone.getText().toString();
			}
			
			ServiceClient.doPlaceOrder2(handler, memberId, planId, cinemaId, mobile, seatIds, seatNames);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 输入手机号，获得无需登录，已下未付的订单(获取订单信息、请求下单)
	 * @param flag
	 */
	private void loadDataUnPayOrder(int flag) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			ServiceClient.getUnPayOrderNoVIP(handler, flag, et_phone.getText().toString());
			
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the last entry, not necessarily this activity; on an empty list, index -1 throws
		// IndexOutOfBoundsException.
		Contant.activityList.remove(Contant.activityList.size()-1);
	}
	
	public class MyClick implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_submit://提交
				// Only emptiness and a minimum length are checked: "12345" fails the length test,
				// while longer input or non-digits pass through to the lookup.
				if (et_phone.getText().toString().equals("")) {
					ToastUtil.showMessage(context, "手机号不能为空");
					break;
				}
				
				if (et_phone.getText().toString().length() < 11) {
					ToastUtil.showMessage(context, "手机号不能小于11位");
					break;
				}
				
				loadDataUnPayOrder(SUCCESS_UNPAY_ORDER);//获得未支付的订单
				
				break;
				
			default:
				break;
			}
		}
	}
	
	/**
	 * Built once and reused for every unpaid-order prompt; a touch outside closes it without
	 * cancelling anything.
	 */
	private void initDialog() {
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.choose_seats_is_pay_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		
		Button btn_cancel_order = (Button)myDialog.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button)myDialog.findViewById(R.id.btn_go_pay);
		
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The fields are read at click time, not when the dialog is built. With no stored
				// order, a null order number is still sent.
				String orderNo = null;
				if (orderModel != null) {
					orderNo = orderModel.getOrderNo();
				}
				
				doCancelOrder(SUCCESS_CANCEL_ORDER, orderNo);
			}
		});
		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goToThirdActivity(unPayOrderByMemberId);
			}
		});
	}
	
	private void showMyDialog() {
		if (myDialog != null) {
			myDialog.show();
		}
	}
	
	private void dismissMyDialog() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}
	
	/**
	 * 取消订单
	 * @param flag
	 * @param orderNo
	 */
	private void doCancelOrder(int flag, String orderNo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			String memberId = "";
			if (orderModel != null) {
				memberId = orderModel.getMemberId();
			}
			
			ServiceClient.cancelOrder(handler, flag, orderNo, memberId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 跳转到 等待支付界面
	 */
	private void goToPaymentOrderActivity(Payment payment) {
		
		// Fields left empty or default when the Payment lacks them; the film id is always sent as
		// empty and the reduce flag as false.
		String orderId = "";
		String orderNo = "";
		String waitPayseconds = "";
		String memberId = "";
		
		if (payment != null) {
			if (payment != null) {
				orderId   = payment.getOrderId();
				orderNo   = payment.getOrderNo();
				waitPayseconds = payment.getWaitPayseconds();
				memberId   = payment.getMemberId();
			}
			
			String playTime   = "";	
			if (mConfirmOrder != null) {
				playTime   = mConfirmOrder.getPlayTime();
			}

			// A null or empty price becomes 0.0; otherwise the same string used for the displayed
			// total is parsed again as a double.
			double unitPriceDouble = 0.0d;
			if (filmPrice != null && !filmPrice.equals("")) {
				unitPriceDouble =Double.valueOf(filmPrice);
			}

			// The phone is trimmed here, while doPlaceOrder and the lookup send the raw text.
			String phone = et_phone.getText().toString().trim();

			MPaymentOrder mPaymentOrder = new MPaymentOrder();
			mPaymentOrder.setCinemaId(cinemaId);
			mPaymentOrder.setCinemaName(cinemaName);
			mPaymentOrder.setFilmId("");
			mPaymentOrder.setFilmInfo(filmInfo);
			mPaymentOrder.setFilmName(filmName);
			mPaymentOrder.setHallName(hallName);
			mPaymentOrder.setMemberId(memberId);
			mPaymentOrder.setOrderId(orderId);
			mPaymentOrder.setOrderNo(orderNo);
			mPaymentOrder.setPhone(phone);
			mPaymentOrder.setPlanId(planId);
			mPaymentOrder.setPlayTime(playTime);
			mPaymentOrder.setReduce(false);
			mPaymentOrder.setSeatCount(seatCount);
			mPaymentOrder.setSeatNames(seatNames);
			mPaymentOrder.setUnitPrice(unitPriceDouble);
			mPaymentOrder.setWaitPayseconds(waitPayseconds);

			ToActivity.goToPaymentOrderActivity(context, true, mPaymentOrder);
		}
	}
	
	/**
	 * 跳转到第三方支付界面，支付已下未付的订单
	 */
	private void goToThirdActivity(UnPayOrderByMemberId unPayOrderByMemberId) {
		ThirdParty thirdParty = new ThirdParty();
		String mobile = "";
		mobile = et_phone.getText().toString();
		OrderModel orderModel = null;
		if (unPayOrderByMemberId != null) {
			orderModel = unPayOrderByMemberId.getOrderModel();
			
			if (orderModel != null) {
				long waitpayseconds = 0;
				try {
					// Seconds become milliseconds as a long, e.g. "900" gives 900000L; multiplying
					// by 1000L avoids int overflow. A null or non-numeric value leaves 0.
					waitpayseconds = Integer.valueOf(unPayOrderByMemberId.getWaitPayseconds()) * 1000L ;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Joins the type name and play time with two spaces, matching the display style of
				// filmInfo elsewhere.
				String filmInfo = orderModel.getTypeName()+"  "+orderModel.getPalyTime();

				thirdParty.setMemberId(orderModel.getMemberId());
				thirdParty.setOrderId(orderModel.getOrderId());
				thirdParty.setOrderNo(orderModel.getOrderNo());
				thirdParty.setMobile(mobile);
				// Package, credentials, coupon, verification code and origin are sent empty,
				// because this path pays the order only with the data from the lookup.
				thirdParty.setPackageCode("");

				thirdParty.setUserName("");
				thirdParty.setPassword("");

				thirdParty.setCouponId("");
				thirdParty.setPasswordVC("");
				thirdParty.setFilmName(orderModel.getFilmName());
				thirdParty.setFilmInfo(filmInfo);
				thirdParty.setCinemaName(orderModel.getCname());
				thirdParty.setMoneyPay(orderModel.getTradePrice());
				thirdParty.setWaitSeconds(waitpayseconds);
				thirdParty.setFrom("");
				ToActivity.goToThirdPartyActivity(context, true, thirdParty);
			}
		}	
	}
	
}
