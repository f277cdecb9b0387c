/*
 * Shows the signed-in member's movie-ticket orders in three tabs: one unpaid order with a payment
 * countdown, orders not yet picked up, and finished orders. A tab click goes through
 * changeTopView, which recolours the tabs, shows one panel and sends a ServiceClient request. Each
 * reply comes back to the shared handler under the message code sent with the request, and that
 * branch fills the panel or list. The unpaid panel keeps the fetched OrderModel, the amount still
 * due and a MyCount timer whose ticks drive both the countdown label and the remaining time passed
 * on when paying. Paying, cancelling and the Alipay result branch all read that stored order, so
 * they depend on an unpaid-order reply having set it first.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.a.util.AliPayUtil;
import base.hipiao.a.util.SubStringUtil;
import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.memberOrderById.MemberOrderById;
import base.hipiao.bean.memberOrderById.OrderList;
import base.hipiao.bean.unpayorderbymemberid.OrderModel;
import base.hipiao.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.AlipayResType;
import cn.lanmevex.hipiaoclient.model.ThirdParty;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.MyOrdersFinishListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.adapter.MyOrdersNoPickUpTicketsListViewAdapter;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView;
import cn.lanmevex.hipiaoclient.ui.xlistview.view.XListView2;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.MathUtil;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.SystemApplication;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both list listener interfaces, so the not-picked-up list calls back into onRefresh
 * and onLoadMore, and the finished list calls back into onRefresh2 and onLoadMore2.
 */
public class MyOrdersActivity extends BaseActivity implements
		XListView.IXListViewListener, XListView2.IXListViewListener2 {

	private static final String TAG = MyOrdersActivity.class.getSimpleName();
	/**
	 * Static and set to this in onCreate, so the handler, the timer and the adapters all use the
	 * most recently created instance.
	 */
	public static Context context;
	/**
	 * Tab indices used by changeTopView and changeTopColor. Any other value reaches their default
	 * branches and changes nothing.
	 */
	private static final int NO_PAY = 0;
	private static final int NO_PICKUP = 1;
	private static final int FINISH = 2;
	/**
	 * Static so the handler, the timer and visibleUnPay all reach the same panel. Each new
	 * instance replaces it in initView.
	 */
	private static View layout_no_pay;
	private View layout_no_pickup, layout_finish;
	private TextView tv_countdown, tv_film_name, tv_film_language,
			tv_cinema_name, tv_seats, tv_play_time, tv_total_price;
	private Button btn_cancel_order, btn_go_pay;
	/**
	 * One empty-state image shared by all three tabs. Every load result and every tab click sets
	 * its visibility again.
	 */
	private static ImageView withoutOrder;// 为空广告
	private TextView tv_total_price_content, tv_discount, tv_red_package,
			tv_hipiao, tv_coupon, tv_vc_pay;
	private RelativeLayout rl_no_pay, rl_no_pickup, rl_finish;
	private TextView tv_no_pay, tv_no_pickup, tv_finish;
	private MyOrdersNoPickUpTicketsListViewAdapter mAdapter;
	private XListView mListView;
	private Handler mHandler;
	private MyOrdersFinishListViewAdapter mAdapter2;
	private XListView2 mListView2;
	private Handler mHandler2;
	private static LoadingDialog loadingDialog;
	// dialog
	private Dialog myDialog;
	private RelativeLayout rl_tel;

	/**
	 * Passed as the "from" value in ThirdParty so the payment screen can tell that the order came
	 * from this screen.
	 */
	public static final String FROM_NO_PAY = "1";
	/**
	 * Compared with getHasUnPayOrder in the unpaid-order reply. Any value other than this one is
	 * treated as "no unpaid order".
	 */
	private final String UNPAY_ORDER_HAVE = "1";
	private final String UNPAY_ORDER_NO = "2";

	/**
	 * Read from the intent extra. Contant.MyOrdersKey.NO_PICK opens the not-picked-up tab, and any
	 * other value opens the unpaid tab.
	 */
	private int myOrdersKey;// 当前的view
	/**
	 * The not-picked-up and finished requests both filter on "drawStatus". They differ only by the
	 * status values "1" and "2" in the next line.
	 */
	private String payStatusUnPay = "payMentStatus", payStatusNoPick = "drawStatus", payStatusFinish = "drawStatus";
	private String statusUnPay = "2", statusNoPick = "1", statusFinish = "2";
	/**
	 * The unpaid-order reply cancels the previous timer before refreshUnpayOrderUI creates a new
	 * one, so one countdown drives the label at a time.
	 */
	private MyCount mc;
	private String paymentNo, promotion, promotionMutex;
	private OrderModel orderModel;
	/**
	 * Seconds left to pay, as sent by the server. If parsing fails, the field keeps its earlier
	 * value, which is 0 on the first load.
	 */
	private int waitPaySeconds;

	private List<OrderList> orderListNoPick;
	private List<OrderList> orderListFinish;
	private String isRedPay;
	private boolean isHaveUnPay;
	/**
	 * Each secondary tab loads from the server only on its first visit. Later visits reuse the
	 * cached list unless it is refreshed or reloaded after a refund.
	 */
	private boolean isFirstNoPick = true, isFirstFinish = true;
	/**
	 * payPrice is the amount still due: tradePrice minus paid, floored at 0. payPriceStr is the
	 * text shown and passed to the payment screen.
	 */
	private double payPrice = 0.0, hipiaoPay = 0.0;
	private String payPriceStr = "0";
	/**
	 * Despite the name, this holds milliseconds: the last value onTick received. It stays 0 until
	 * the first tick.
	 */
	private long waitSeconds = 0;

	/**
	 * Message codes passed with each request and read back as msg.what in the handler.
	 * SUCCESS_CANCEL_ORDER reaches the server call as the flag argument of doCancelOrder.
	 */
	private final int SUCCESS_UPPAY_ORDER = 10001;
	private final int SUCCESS_NOPICK_ORDER = 10002;
	private final int SUCCESS_FINISH_ORDER = 10003;
	private final int SUCCESS_CANCEL_ORDER = 10005;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.my_orders_activity);
		setTitleText(getResources().getString(R.string.my_orders_title));
		context = this;
		// 初始化控件
		myOrdersKey = getIntent().getExtras().getInt(
				"bundle_key_myorders_key", 0);
		// Views and the empty lists must exist before the list views wrap them in adapters. The
		// dialog must exist before the first tab change, which may already send a request.
		initView();
		initXListView();
		initXListView2();
		initDialog();
		if (myOrdersKey == Contant.MyOrdersKey.NO_PICK) {
			changeTopView(NO_PICKUP);
		} else {
			changeTopView(NO_PAY);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the unpaid order once after the login state changes to logged in, then clears
		// the flag. This covers returning from the login screen that the unpaid tab opens when
		// nobody is signed in.
		if (Contant.LoginInfo.isLoginStatusChange && Contant.LoginInfo.isLogin) {
			loadDataUnPayOrder();
			Contant.LoginInfo.isLoginStatusChange = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		// Removes the most recent entry, which pairs with the add in initView when this activity
		// was the last one pushed.
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	private void initView() {
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);

		orderListNoPick = new ArrayList<OrderList>();
		orderListFinish = new ArrayList<OrderList>();

		// A static dialog, replaced on each creation, shown by every load method and dismissed by
		// each handler branch that handles a load reply.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		layout_no_pay = findViewById(R.id.layout_no_pay);
		layout_no_pickup = findViewById(R.id.layout_no_pickup);
		layout_finish = findViewById(R.id.layout_finish);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_film_language = (TextView) findViewById(R.id.tv_film_language);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_seats = (TextView) findViewById(R.id.tv_seats);
		tv_play_time = (TextView) findViewById(R.id.tv_play_time);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		btn_go_pay = (Button) findViewById(R.id.btn_go_pay);
		withoutOrder = (ImageView) findViewById(R.id.without_order);

		tv_total_price_content = (TextView) findViewById(R.id.tv_total_price_content);
		tv_discount = (TextView) findViewById(R.id.tv_discount);
		tv_red_package = (TextView) findViewById(R.id.tv_red_package);
		tv_hipiao = (TextView) findViewById(R.id.tv_hipiao);
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_vc_pay = (TextView) findViewById(R.id.tv_vc_pay);

		rl_no_pay = (RelativeLayout) findViewById(R.id.rl_no_pay);
		rl_no_pickup = (RelativeLayout) findViewById(R.id.rl_no_pickup);
		rl_finish = (RelativeLayout) findViewById(R.id.rl_finish);
		tv_no_pay = (TextView) findViewById(R.id.tv_no_pay);
		tv_no_pickup = (TextView) findViewById(R.id.tv_no_pickup);
		tv_finish = (TextView) findViewById(R.id.tv_finish);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);

		// 监听
		btn_cancel_order.setOnClickListener(new MyClick());
		btn_go_pay.setOnClickListener(new MyClick());
		rl_no_pay.setOnClickListener(new MyClick());
		rl_no_pickup.setOnClickListener(new MyClick());
		rl_finish.setOnClickListener(new MyClick());
		rl_tel.setOnClickListener(new MyClick());
	}

	private void changeTopView(int index) {
		switch (index) {
		case NO_PAY:
			changeTopColor(NO_PAY);
			// Even the unpaid panel is hidden here. The handler shows it again only when the reply
			// reports an unpaid order.
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.GONE);
			layout_finish.setVisibility(View.GONE);
			// When nobody is signed in, shows a toast and opens the login screen instead of
			// requesting data.
			if (Contant.LoginInfo.isLogin) {
				loadDataUnPayOrder();
			} else {
				String msg_content = context.getResources().getString(
						R.string.my_orders_please_login);
				ToastUtil.showMessage(context, msg_content);
				ToActivity.goToLoginActivity(context, false, "");
			}
			break;
		case NO_PICKUP:
			changeTopColor(NO_PICKUP);
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.VISIBLE);
			layout_finish.setVisibility(View.GONE);
			// The flag is cleared before the request is sent, so a failed or offline first load is
			// not retried by switching tabs again.
			if (isFirstNoPick) {
				isFirstNoPick = false;
				loadDataNoPick();
			}
			break;
		case FINISH:
			changeTopColor(FINISH);
			layout_no_pay.setVisibility(View.GONE);
			layout_no_pickup.setVisibility(View.GONE);
			layout_finish.setVisibility(View.VISIBLE);
			if (isFirstFinish) {
				isFirstFinish = false;
				loadDataFinish();
			}
			break;
		default:
			break;
		}
	}

	private void changeTopColor(int index) {
		// Despite the names, colorDefault is the red used for unselected tabs and colorSelected is
		// white. The chosen tab gets white text on its "_on" background.
		int colorDefault = getResources().getColor(
				R.color.main_menu_text_selected_red), colorSelected = getResources()
				.getColor(R.color.white);
		switch (index) {
		case NO_PAY:
			rl_no_pay.setBackgroundResource(R.drawable.my_orders_no_pay_on);
			rl_no_pickup
					.setBackgroundResource(R.drawable.my_orders_no_pickup_tickets);
			rl_finish.setBackgroundResource(R.drawable.my_orders_finish);
			tv_no_pay.setTextColor(colorSelected);
			tv_no_pickup.setTextColor(colorDefault);
			tv_finish.setTextColor(colorDefault);
			break;
		case NO_PICKUP:
			rl_no_pay.setBackgroundResource(R.drawable.my_orders_no_pay);
			rl_no_pickup
					.setBackgroundResource(R.drawable.my_orders_no_pickup_tickets_on);
			rl_finish.setBackgroundResource(R.drawable.my_orders_finish);
			tv_no_pay.setTextColor(colorDefault);
			tv_no_pickup.setTextColor(colorSelected);
			tv_finish.setTextColor(colorDefault);
			break;
		case FINISH:
			rl_no_pay.setBackgroundResource(R.drawable.my_orders_no_pay);
			rl_no_pickup
					.setBackgroundResource(R.drawable.my_orders_no_pickup_tickets);
			rl_finish.setBackgroundResource(R.drawable.my_orders_finish_on);
			tv_no_pay.setTextColor(colorDefault);
			tv_no_pickup.setTextColor(colorDefault);
			tv_finish.setTextColor(colorSelected);
			break;
		default:
			break;
		}
	}

	private void initXListView() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setDivider(null);
		// The adapter wraps whatever list orderListNoPick points to right now. The handler later
		// assigns a new list to the field, which is why refreshNoPickUI rebuilds the adapter.
		mAdapter = new MyOrdersNoPickUpTicketsListViewAdapter(context,
				orderListNoPick);
		mListView.setAdapter(mAdapter);
		// Pull-up loading is off, so only pull-down refresh normally reaches this activity.
		mListView.setPullLoadEnable(false);// true上拉加载false不能上拉加载
		mListView.setFooterDividersEnabled(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		// 实现点击每个item项的点击事件函数
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderList orderList = mAdapter.getItem(position);
				// Items whose getIsCancelOrder is "0" do nothing on tap. Every other item opens
				// the refund screen with that order.
				if (!orderList.getIsCancelOrder().equals("0")) {
					ToActivity.goToRefundTicket(context, false, orderList);
				}

			}
		});

	}

	/**
	 * Ends both the refresh and load-more animations and stamps the header with a fixed "just now"
	 * label.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After 200 ms, sends a new not-picked-up request and immediately stops the spinner. The
		// list itself updates later, when the reply reaches the handler.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDataNoPick();
				onLoad();
			}
		}, 200);
	}

	@Override
	public void onLoadMore() {
		// Only ends the loading state, shows a "no more" toast and sets the shared empty image
		// from the list's item count. No request is made.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				ToastUtil.showMessage(context, "没有更多");
				if (mListView.getCount() == 0) {
					withoutOrder.setVisibility(View.VISIBLE);
				} else {
					withoutOrder.setVisibility(View.GONE);
				}
			}

		}, 0);
	}

	private void initXListView2() {
		mListView2 = (XListView2) findViewById(R.id.xListView2);
		mListView2.setDivider(null);
		mAdapter2 = new MyOrdersFinishListViewAdapter(context, orderListFinish);
		mListView2.setAdapter(mAdapter2);
		mListView2.setPullLoadEnable(false);// true上拉加载false不能上拉加载
		mListView2.setFooterDividersEnabled(false);

		mListView2.setXListViewListener(this);
		mHandler2 = new Handler();

		// 已完成订单的点击不做处理
		mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	private void onLoad2() {
		mListView2.stopRefresh();
		mListView2.stopLoadMore();
		mListView2.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh2() {
		// Only stops the refresh animation. Unlike onRefresh, it sends no request, so the finished
		// list keeps its cached data.
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad2();
			}
		}, 200);
	}

	@Override
	public void onLoadMore2() {
		mHandler2.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Redraws the finished list from its current data before ending the loading state.
				mAdapter2.notifyDataSetChanged();
				onLoad2();
				ToastUtil.showMessage(context, "没有更多");
				if (mListView2.getCount() == 0) {
					withoutOrder.setVisibility(View.VISIBLE);
				} else {
					withoutOrder.setVisibility(View.GONE);
				}
			}
		}, 200);
	}

	/**
	 * The reply arrives under SUCCESS_UPPAY_ORDER. memberId stays null when no member object is
	 * stored.
	 */
	private void loadDataUnPayOrder() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getUnPayOrder(handler, SUCCESS_UPPAY_ORDER,
					memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void refreshUnpayOrderUI(int waitPaySeconds,
			OrderModel orderModel) {
		// A value of 1 or less counts as expired. For example, 0 (a failed parse on the first
		// load) shows the timeout toast and hides the panel, while 900 starts a 900000 ms timer
		// ticking every second.
		if (waitPaySeconds <= 1) {// 表示倒计时小于了一，时间到
			String msg_content = getResources().getString(R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);
			visibleUnPay(false);
		} else {// 正常展示时间
			visibleUnPay(true);
			// The timer takes milliseconds, hence the factor of 1000.
			mc = new MyCount(waitPaySeconds * 1000, 1000);
			mc.start();

			tv_film_name.setText(orderModel.getFilmName());
			tv_film_language.setText("(" + orderModel.getTypeName() + ")");
			tv_cinema_name.setText(orderModel.getCname());
			tv_seats.setText(orderModel.getHall() + "  "
					+ orderModel.getCinemaSeat());
			tv_play_time.setText(orderModel.getPalyTime());

			// A field that is null or empty stays 0.0. A parse error skips the fields after it in
			// this try block, so they also stay at 0.0.
			double couponPay = 0.0, discount = 0.0, tradePrice = 0.0, redPackagePay = 0.0, vcBalancePay = 0.0, paid = 0.0;
			try {
				if (orderModel.getCouponPay() != null
						&& !orderModel.getCouponPay().equals("")) {
					couponPay = Double.valueOf(orderModel.getCouponPay());
				}
				if (orderModel.getPaid() != null
						&& !orderModel.getPaid().equals("")) {
					paid = Double.valueOf(orderModel.getPaid());
				}
				if (orderModel.getDiscount() != null
						&& !orderModel.getDiscount().equals("")) {
					discount = Double.valueOf(orderModel.getDiscount());
				}
				if (orderModel.getTradePrice() != null
						&& !orderModel.getTradePrice().equals("")) {
					tradePrice = Double.valueOf(orderModel.getTradePrice());
				}
				if (orderModel.getRedpackagePay() != null
						&& !orderModel.getRedpackagePay().equals("")) {
					redPackagePay = Double.valueOf(orderModel.getRedpackagePay());
				}
				if (orderModel.getHipiaoPay() != null
						&& !orderModel.getHipiaoPay().equals("")) {
					hipiaoPay = Double.valueOf(orderModel.getHipiaoPay());
				}
				if (orderModel.getBalancePay() != null
						&& !orderModel.getBalancePay().equals("")) {
					vcBalancePay = Double.valueOf(orderModel.getBalancePay());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// For example, tradePrice 70 and paid 20 give 50, which MathUtil formats. paid 80
			// gives -10, which is clamped to 0 and becomes the text "0.0".
			payPrice = tradePrice - paid;
			if (payPrice <= 0) {
				payPrice = 0;
				payPriceStr = payPrice + "";
			} else {
				payPriceStr = MathUtil.double2TwoDecimal(payPrice);
			}
			// Each deduction row appears only when its amount is non-zero.
			if (couponPay == 0) {
				tv_coupon.setVisibility(View.GONE);
			} else {
				tv_coupon.setVisibility(View.VISIBLE);
			}
			if (discount == 0) {
				tv_discount.setVisibility(View.GONE);
			} else {
				tv_discount.setVisibility(View.VISIBLE);
			}
			if (redPackagePay == 0) {
				tv_red_package.setVisibility(View.GONE);
			} else {
				tv_red_package.setVisibility(View.VISIBLE);
			}
			if (hipiaoPay == 0) {
				tv_hipiao.setVisibility(View.GONE);
			} else {
				tv_hipiao.setVisibility(View.VISIBLE);
			}
			if (vcBalancePay == 0) {
				tv_vc_pay.setVisibility(View.GONE);
			} else {
				tv_vc_pay.setVisibility(View.VISIBLE);
			}

			// The total shows the server's raw text through StringUtil.checkNull, while the
			// deduction rows show the parsed doubles.
			tv_total_price_content.setText("总价："
					+ StringUtil.checkNull(orderModel.getTradePrice()) + "元");
			tv_coupon.setText("兑换券抵扣：" + couponPay + "元");
			tv_discount.setText("优惠抵扣：" + discount + "元");
			tv_red_package.setText("抵扣券抵扣：" + redPackagePay + "元");
			tv_hipiao.setText("哈票账户余额抵扣：" + hipiaoPay + "元");
			tv_vc_pay.setText("VC账户余额抵扣：" + vcBalancePay + "元");

			tv_total_price.setText(payPriceStr);
		}
	}

	private void refreshUnpayOrderNoUI() {
		layout_no_pay.setVisibility(View.GONE);
	}

	private void loadDataNoPick() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			// The reply arrives under SUCCESS_NOPICK_ORDER. "1" and "99999" are passed to
			// ServiceClient exactly as written.
			ServiceClient.getMemberOrder(handler, SUCCESS_NOPICK_ORDER, memberId,
					payStatusNoPick, statusNoPick, "1", "99999");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void refreshNoPickUI() {
		// Builds a new adapter over the list the handler just stored, so the view shows the fresh
		// data.
		initXListView();
	}

	private void loadDataFinish() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getMemberOrder(handler, SUCCESS_FINISH_ORDER, memberId,
					payStatusFinish, statusFinish, "1", "99999");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void refreshFinishUI() {
		initXListView2();
	}

	/**
	 * The reply returns with msg.what 1 and is handled in that branch of the handler. orderModel
	 * must already be set. When isLogin is true, member is read without a null check.
	 */
	private void loadDataAlipayLog() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String phone = "";
			String memberId = "";
			if (Contant.LoginInfo.isLogin) {
				phone = Contant.LoginInfo.member.getMobile();
				memberId = Contant.LoginInfo.member.getId();
			}
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				ServiceClient.doAlipayLog(handler, memberId,
						orderModel.getOrderId(), phone, null);
			} else {
				ServiceClient.doAlipayLog(handler, memberId,
						orderModel.getOrderId(), phone, null);
			}
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Unlike the other loaders, this shows no loading dialog. The film name comes from the panel
	 * label, not from orderModel.
	 */
	private void loadDataAlipay(String paymentNo, String orderNeedpay) {
		if (NetConnectionService.isNetConnected(context)) {
			ServiceClient.doAlipay(context, handler, paymentNo,
					orderNeedpay, tv_film_name.getText().toString(), "...");
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so every reply branch runs
	 * there and can touch views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_UPPAY_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// Only status "2" is acted on. A null reply or any other status just dismisses the
				// loading dialog and leaves the panel as it was.
				UnPayOrderByMemberId unPayOrderByMemberId = (UnPayOrderByMemberId) msg.obj;
				if (unPayOrderByMemberId != null
						&& unPayOrderByMemberId.getStatus().equals("2")) {
					// The countdown of the order loaded before stops, whatever this reply holds.
					if (mc != null) {
						mc.cancel();
					}
					// getHasUnPayOrder must be non-null here, or the equals call throws.
					if (unPayOrderByMemberId.getHasUnPayOrder().equals(
							UNPAY_ORDER_HAVE)) {
						isRedPay = unPayOrderByMemberId.getIsRedPay();
						promotion = unPayOrderByMemberId.getPromotion();
						promotionMutex = unPayOrderByMemberId
								.getPromotionMutex();
						isHaveUnPay = true;

						// Stored for later use by the cancel dialog, the pay button and the Alipay
						// result branch.
						orderModel = unPayOrderByMemberId.getOrderModel();
						try {
							waitPaySeconds = Integer
									.valueOf(unPayOrderByMemberId
											.getWaitPayseconds());
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						ToastUtil.showMessage(context, "有未支付订单");
						layout_no_pay.setVisibility(View.VISIBLE);
						// Starts the new countdown and fills the panel. If the seconds have run
						// out, the panel is hidden again straight away.
						refreshUnpayOrderUI(waitPaySeconds, orderModel);
						withoutOrder.setVisibility(View.GONE);
					} else {
						isHaveUnPay = false;
						ToastUtil.showMessage(context, "没有未支付订单");
						layout_no_pay.setVisibility(View.GONE);
						refreshUnpayOrderNoUI();
						withoutOrder.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A reply with status "ok" supplies the payment number, which is kept in the field
				// for the deal screen, and the amount to pass on to the Alipay call.
				AlipayLog alipayLog = (AlipayLog) msg.obj;
				if (alipayLog != null && alipayLog.getStatus() != null
						&& alipayLog.getStatus().equals("ok")) {
					paymentNo = alipayLog.getPaymentNo();
					String orderNeedpay = alipayLog.getOrderNeedpay();
					loadDataAlipay(paymentNo, orderNeedpay);
				}
				break;
			case SUCCESS_NOPICK_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberOrderById memberOrderById = (MemberOrderById) msg.obj;
				if (memberOrderById != null) {
					if (memberOrderById.getStatus().equals("ok")) {
						// Replaces the cached list with the server's list. An empty or null list
						// leaves the old adapter in place and shows the empty image.
						orderListNoPick = memberOrderById.getOrderList();
						if (orderListNoPick != null
								&& orderListNoPick.size() != 0) {
							withoutOrder.setVisibility(View.GONE);
							refreshNoPickUI();
						} else {
							ToastUtil.showMessage(context, "没有未取票");
							withoutOrder.setVisibility(View.VISIBLE);
						}
					} else {
						// For any status other than "ok", the server's message is shown and the
						// list stays as it was.
						ToastUtil.showMessage(context, memberOrderById.getMeg());
					}
				} else {
					ToastUtil.showMessage(context, "暂无数据");
				}
				break;
			case SUCCESS_FINISH_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberOrderById memberOrderById2 = (MemberOrderById) msg.obj;
				if (memberOrderById2 != null) {
					if (memberOrderById2.getStatus().equals("ok")) {
						orderListFinish = memberOrderById2.getOrderList();
						if (orderListFinish != null
								&& orderListFinish.size() != 0) {
							withoutOrder.setVisibility(View.GONE);
							refreshFinishUI();
						} else {
							ToastUtil.showMessage(context, "没有已完成");
							withoutOrder.setVisibility(View.VISIBLE);
						}

					} else {
						ToastUtil.showMessage(context, memberOrderById2.getMeg());
					}
				} else {
					ToastUtil.showMessage(context, "暂无数据");
				}
				break;
			case SUCCESS_CANCEL_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// On status "ok", hides the unpaid panel and closes the confirm dialog. Any other
				// outcome only dismisses the loading dialog.
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById != null
						&& cancelOrderById.getStatus() != null) {
					if (cancelOrderById.getStatus().equals("ok")) {
						String content = context.getResources().getString(
								R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, content);
						layout_no_pay.setVisibility(View.GONE);

						// 关闭Dialog
						if (myDialog != null) {
							myDialog.dismiss();
						}
					}
				}
				break;
			// msg.obj is the raw payment result text. Its result code, the text to verify and the
			// signature are cut out of it below.
			case 11:
				String res = msg.obj.toString();
				String resCode = "";
				String waitsign = "";
				String signed = "";
				try {
					// If any extraction throws, resCode stays "", which matches no known code and
					// ends in the final else branch as a failure.
					resCode = SubStringUtil.subString(res);
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(
						waitsign, signed);
				boolean isAlipaySuccess = false;
				String msg_content;
				if (resCode.equals(AlipayResType.success.getCode() + "")) {
					// A success code counts only when the signature check also passes. Otherwise
					// it is reported as a failure and the panel stays visible.
					if (isCheckSignedSuccess == true) {// 验签通过才算成功
						msg_content = AlipayResType.success.getDesc();
						isAlipaySuccess = true;
						layout_no_pay.setVisibility(View.GONE);
					} else {
						msg_content = AlipayResType.fail.getDesc();
						layout_no_pay.setVisibility(View.VISIBLE);
					}
				} else if (resCode.equals(AlipayResType.processing.getCode()
						+ "")) {
					msg_content = AlipayResType.processing.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				} else if (resCode.equals(AlipayResType.fail.getCode() + "")) {
					msg_content = AlipayResType.fail.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				} else if (resCode.equals(AlipayResType.cancel.getCode() + "")) {
					// Cancel shows its toast and leaves the branch early, so it is the only
					// outcome that does not open the deal screen.
					msg_content = AlipayResType.cancel.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
					ToastUtil.showMessage(context, msg_content);
					break;
				} else if (resCode
						.equals(AlipayResType.neterror.getCode() + "")) {
					msg_content = AlipayResType.neterror.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				} else {// 其余均算为失败
					msg_content = AlipayResType.fail.getDesc();
					layout_no_pay.setVisibility(View.VISIBLE);
				}
				ToastUtil.showMessage(context, msg_content);

				String phone = "";
				if (Contant.LoginInfo.isLogin) {
					phone = Contant.LoginInfo.member.getMobile();
				}
				// Every non-cancel outcome opens the deal screen with isAlipaySuccess, the order
				// id, the paymentNo saved by the AlipayLog branch and the texts shown in the panel
				// labels.
				ToActivity.goToDealActivity(context, false, isAlipaySuccess,
						orderModel.getOrderId(), phone, paymentNo, tv_film_name
								.getText().toString(), tv_cinema_name.getText()
								.toString(), tv_play_time.getText().toString(),
						"");
				break;
			default:
				break;
			}
		};
	};

	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent with action "vc_my_orders_cancel" reloads the unpaid order. That reply
			// cancels the old countdown and redraws or hides the panel.
			if (intent.getAction().equals("vc_my_orders_cancel")) {
				loadDataUnPayOrder();
			}
		}
	};

	/**
	 * flag travels as msg.what, so the reply lands in the matching handler branch.
	 */
	private void doCancelOrder(int flag, String orderNo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.cancelOrder(handler, flag, orderNo,
					memberId);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void initDialog() {
		// dialog
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
		myDialog.setContentView(R.layout.my_orders_cancel_order_dialog);
		// A tap outside the dialog closes it without cancelling the order.
		myDialog.setCanceledOnTouchOutside(true);
		Button btn_sure = (Button) myDialog.findViewById(R.id.btn_sure);
		Button btn_back = (Button) myDialog.findViewById(R.id.btn_back);
		btn_sure.setOnClickListener(new View.OnClickListener() {// 确认取消订单按钮
					@Override
					public void onClick(View v) {
						// Uses the order number from the last unpaid-order reply and routes the
						// result to the SUCCESS_CANCEL_ORDER branch, which closes this dialog on
						// success.
						doCancelOrder(SUCCESS_CANCEL_ORDER, orderModel.getOrderNo());
					}
				});
		btn_back.setOnClickListener(new View.OnClickListener() {// 返回按钮
							@Override
							public void onClick(View v) {
								// 关闭Dialog
								if (myDialog != null) {
									myDialog.dismiss();
								}
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String ss = "";
		if (resultCode == -111) {
			if (data.getExtras().getString("refund") != null) {
				ss = data.getExtras().getString("refund");
			}
			if (!ss.equals("")) {
				if (ss.equals("refundSuccess")) {
					loadDataNoPick();
				}
			}
		}

	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_tel:
				SystemApplication.ToDial(
						context,
						context.getString(R.string.telephone_num));
				break;
			case R.id.btn_cancel_order:
				// 打开dialog
				if (myDialog != null) {
					myDialog.show();
				}

				break;
			case R.id.btn_go_pay:
				int seatCount = 0;
				// Nothing happens unless an unpaid order has been loaded.
				if (orderModel != null) {
					try {
						if (orderModel.getTradePrice() != null
								&& orderModel.getUnitPrice() != null) {
							seatCount = (int) (Float.valueOf(orderModel
									.getTradePrice()) / Float
									.valueOf(orderModel.getUnitPrice()));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 单张票
					float tickPrice = 0f;
					try {
						tickPrice = Float.valueOf(payPrice + "")
								/ seatCount;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Hands off to the payment screen with the stored order, the amount due and
					// the time left.
					mStartActivity();
				}
				break;
			case R.id.rl_no_pay:
				changeTopView(NO_PAY);
				break;
			case R.id.rl_no_pickup:
				// Once the tab has loaded, shows either the list or the empty image from the
				// cached list before switching. Before the first load, changeTopView handles it.
				if (!isFirstNoPick) {
					if (orderListNoPick != null && orderListNoPick.size() != 0) {
						withoutOrder.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					} else {
						withoutOrder.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				}
				changeTopView(NO_PICKUP);
				break;
			case R.id.rl_finish:
				if (!isFirstFinish) {
					if (orderListFinish != null && orderListFinish.size() != 0) {
						withoutOrder.setVisibility(View.GONE);
						mListView2.setVisibility(View.VISIBLE);
					} else {
						withoutOrder.setVisibility(View.VISIBLE);
						mListView2.setVisibility(View.GONE);
					}
				}
				changeTopView(FINISH);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * A countdown that ticks every second and hides the unpaid panel when it reaches zero. It is
	 * cancelled and replaced on each unpaid-order reply.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			visibleUnPay(false);
			String msg_content = context.getResources().getString(R.string.my_orders_timeout);
			ToastUtil.showMessage(context, msg_content);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Writes the remaining milliseconds to a global as well as to waitSeconds, so other
			// screens can read the same countdown.
			Contant.Countdown.PAY_COUNTDOWN = millisUntilFinished;
			waitSeconds = millisUntilFinished;
			tv_countdown.setText("请在"
					+ DateTimeUtil.Millisecond2MS(millisUntilFinished) + "内支付");
		}
	}

	/**
	 * Shows or hides the unpaid panel. Used both when the order first loads and when the timer
	 * expires.
	 */
	private void visibleUnPay(boolean isVisible) {
		if (isVisible) {
			layout_no_pay.setVisibility(View.VISIBLE);
		} else {
			layout_no_pay.setVisibility(View.GONE);
		}
	}

	private void mStartActivity() {
		String memberId = "", mobile = "";
		// Without a signed-in member, the id and mobile are passed as empty strings.
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			memberId = Contant.LoginInfo.member.getId();
			mobile = Contant.LoginInfo.member.getMobile();
		}

		if (orderModel != null) {
			ThirdParty thirdParty = new ThirdParty();
			thirdParty.setMemberId(memberId);
			thirdParty.setOrderId(orderModel.getOrderId());
			thirdParty.setOrderNo(orderModel.getOrderNo());
			thirdParty.setMobile(mobile);

			// The package code, account fields, coupon and VC password start empty, so the payment
			// screen begins with no pre-chosen payment options.
			String packageCode = "", userName = "", password = "", couponId = "", passwordVC = "";
			thirdParty.setPackageCode(packageCode);
			thirdParty.setUserName(userName);
			thirdParty.setPassword(password);
			thirdParty.setCouponId(couponId);
			thirdParty.setPasswordVC(passwordVC);

			String filmName = orderModel.getFilmName(), cinemaName = orderModel
					.getCname();
			String filmInfo = orderModel.getTypeName() + "  "
					+ orderModel.getPalyTime();
			thirdParty.setFilmName(filmName);
			thirdParty.setCinemaName(cinemaName);
			thirdParty.setFilmInfo(filmInfo);

			// Passes the formatted amount computed in refreshUnpayOrderUI and the milliseconds
			// from the last tick, so the payment screen can continue the same countdown.
			String moneyPayStr = payPriceStr;
			thirdParty.setMoneyPay(moneyPayStr);
			thirdParty.setWaitSeconds(waitSeconds);
			thirdParty.setFrom(FROM_NO_PAY);
			ToActivity.goToThirdPartyActivity(context, false, thirdParty);
		}
	}
	
}
