/*
 * Lets the user ask for a refund on one order and then follow that refund's progress. onCreate
 * reads the order passed in the intent, and changeLayout uses its isCancelOrder value to show one
 * of three sibling layouts: "1" gives the request form, "2" to "4" give the progress timeline, and
 * any other value closes the screen. Both server calls go through ServiceClient2, which is handed
 * mHandler and a distinct what code. mHandler closes the loading dialog and passes the reply to
 * refundTicketSuccess or refreshRefundTieketDetailLayout. Each layout's views are bound only when
 * that layout is first shown.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import base.hipiao.bean.memberOrderById.OrderList;
import base.hipiao.bean.queryRefundTicketDetail.QueryRefundTicketDetail;
import base.hipiao.bean.refundTicket.RefundTicket;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SystemApplication;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * Only one of the three layout containers is visible at a time, and each branch that shows one
 * also hides the other two.
 */
public class RefundTicketActivity extends BaseActivity {
	private View layout_refund_ticket, layout_refund_ticket_success,
	layout_refund_ticket_detail;
	private TextView tv_cinema, tv_film, tv_plan, tv_seat, tv_money,
	tv_rest_count, tv_refund_ticket_success_money, tv_buy;
	private TextView tv_refund_ticket_money, tv_back, tv_refund_hipiao_deal;
	private TextView tv_refund_one_icon, tv_refund_one_icon_down,
	tv_refund_two_icon, tv_refund_two_icon_down, tv_refund_three_icon,
	tv_refund_three_icon_down, tv_refund_four_icon, tv_refund_ticket_tip_icon,
	tv_refund_ticket_tip, tv_refund_one, tv_refund_two, tv_refund_three;
	private CheckBox cb1, cb2, cb3, cb4, cb5;
	private Button btn_exit;
	private String orderId, refundReason, isCancelOrder;
	private TextView tv_tel;
	private Context context;
	private LoadingDialog loadingDialog;
	/**
	 * Message codes that mHandler switches on, so they must differ from each other and from any
	 * other what value sent to it.
	 */
	private final int SUCCESS_REFUND = 800001, SUCCESS_CHECK_REFUND = 800002;
	private OrderList orderList;

	// 退款状态
	private final int REFUND_DETAIL_STATUS_ZERO = 0,
			REFUND_DETAIL_STATUS_ONE = 1, REFUND_DETAIL_STATUS_TWO = 2,
			REFUND_DETAIL_STATUS_THREE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.refund_ticket);
		context = this;
		setTitleText("申请退票");
		setBgColor(getResources().getColor(R.color.general_bg));
		// The caller must put a serializable OrderList under this key, because getOrderId is
		// called on it right away and a missing extra fails here.
		orderList = (OrderList) getIntent().getSerializableExtra(
				"bundle_key_orderno");
		orderId = orderList.getOrderId();
		isCancelOrder = orderList.getIsCancelOrder();
		// selectCheckBox prepends each reason to this value, so the text sent always ends with
		// this space.
		refundReason = " ";
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The dialog must exist before changeLayout runs, because the detail branch starts a query
		// at once and shows it.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		layout_refund_ticket = findViewById(R.id.layout_refund_ticket);
		layout_refund_ticket_success = findViewById(R.id.layout_refund_ticket_success);
		layout_refund_ticket_detail = findViewById(R.id.layout_refund_ticket_detail);
		changeLayout(isCancelOrder);
	}

	/**
	 * 申请退票
	 */
	private void doRefundTicket() {
		if (NetConnectionService.isNetConnected(context)) {
			// Blocks the request until at least one reason is ticked, so selectCheckBox never
			// returns only the leading space from a fresh screen.
			if (!cb1.isChecked() && !cb2.isChecked() && !cb3.isChecked()
					&& !cb4.isChecked() && !cb5.isChecked()) {
				ToastUtil.showMessage(context, "请至少选择一项退票原因");
			} else {
				if (loadingDialog != null) {
					loadingDialog.show();
					String msg_content = getResources().getString(
							R.string.register_sending_msg);
					loadingDialog.updateStatusText(msg_content);
				}
				// Reads the member id from static login state, so a logged-in member is required.
				// The reply arrives later on mHandler under SUCCESS_REFUND.
				ServiceClient2.refundTicket(mHandler, SUCCESS_REFUND,
						Contant.LoginInfo.member.getId(), orderId,
						selectCheckBox());
			}
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	/**
	 * 查询退款详情
	 */
	private void checkRefundTicketDetail() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(
						R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// The reply arrives on mHandler under SUCCESS_CHECK_REFUND and fills the timeline
			// views that initRefundTieketDetailLayout has just bound.
			ServiceClient2.refundTicketDetail(mHandler, SUCCESS_CHECK_REFUND,
					orderId);
		} else {
			ToastUtil.showMessage(context, getResources().getString(
					R.string.msg_no_network));
		}
	}

	/**
	 * 退票成功界面
	 * 
	 * @param refundTicket
	 */
	private void refundTicketSuccess(RefundTicket refundTicket) {
		setTitleText("申请结果");
		layout_refund_ticket_success.setVisibility(View.VISIBLE);
		layout_refund_ticket.setVisibility(View.GONE);
		layout_refund_ticket_detail.setVisibility(View.GONE);
		// The remaining count and the refunded amount both come from the server reply, not from
		// the local OrderList.
		tv_rest_count.setText("您今年还有" + refundTicket.getCount() + "次退票机会");
		tv_refund_ticket_success_money.setText(Html
				.fromHtml("退票金额：<font color=#ff8730>" + refundTicket.getMoney()
						+ "元"));
		Intent intent = getIntent();
		intent.putExtra("refund", "refundSuccess");
		// Reports the refund back to the caller with result code -111 and the extra
		// "refund"="refundSuccess". The screen stays open, so the caller gets the result only once
		// the user leaves.
		setResult(-111, intent);
	}

	/**
	 * 根据订单状态改变布局
	 * 
	 * @param isCancelOrder
	 */
	private void changeLayout(String isCancelOrder) {
		// Only "1" binds the form and success views used by doRefundTicket and
		// refundTicketSuccess.
		if (isCancelOrder.equals("1")) {
			layout_refund_ticket.setVisibility(View.VISIBLE);
			layout_refund_ticket_success.setVisibility(View.GONE);
			layout_refund_ticket_detail.setVisibility(View.GONE);
			tv_cinema = (TextView) findViewById(R.id.tv_cinema);
			tv_film = (TextView) findViewById(R.id.tv_film);
			tv_plan = (TextView) findViewById(R.id.tv_plan);
			tv_seat = (TextView) findViewById(R.id.tv_seat);
			tv_money = (TextView) findViewById(R.id.tv_money);
			btn_exit = (Button) findViewById(R.id.btn_exit);
			tv_rest_count = (TextView) findViewById(R.id.tv_rest_count);
			tv_refund_ticket_success_money = (TextView) findViewById(R.id.tv_refund_ticket_success_money);
			tv_back = (TextView) findViewById(R.id.tv_back);
			tv_buy = (TextView) findViewById(R.id.tv_buy);
			cb1 = (CheckBox) findViewById(R.id.cb1);
			cb2 = (CheckBox) findViewById(R.id.cb2);
			cb3 = (CheckBox) findViewById(R.id.cb3);
			cb4 = (CheckBox) findViewById(R.id.cb4);
			cb5 = (CheckBox) findViewById(R.id.cb5);
			// Each view gets its own MyClick, but all of them dispatch on view id, so one instance
			// could serve every view.
			btn_exit.setOnClickListener(new MyClick());
			tv_back.setOnClickListener(new MyClick());
			tv_buy.setOnClickListener(new MyClick());
			tv_cinema.setText("影院：" + orderList.getCname());
			tv_film.setText("电影：" + orderList.getFilmName());
			tv_plan.setText("场次：" + orderList.getPalyTime());
			tv_seat.setText("座次：" + orderList.getHall() + "  "
					+ orderList.getCinemaSeat());
			tv_money.setText("总价：" + orderList.getPaid() + "元");
		} else if (isCancelOrder.equals("2") || isCancelOrder.equals("3")
				|| isCancelOrder.equals("4")) {
			// This branch is also reached from the success screen's back link, which passes "2" to
			// move from the result to the live progress.
			setTitleText("退票详情");
			layout_refund_ticket_detail.setVisibility(View.VISIBLE);
			layout_refund_ticket.setVisibility(View.GONE);
			layout_refund_ticket_success.setVisibility(View.GONE);
			initRefundTieketDetailLayout();
		} else {
			// Any other status closes the screen without setting a result.
			finish();
		}
	}

	/**
	 * 初始化退票详情布局
	 */
	private void initRefundTieketDetailLayout() {
		tv_refund_hipiao_deal = (TextView) findViewById(R.id.tv_refund_hipiao_deal);
		tv_refund_ticket_money = (TextView) findViewById(R.id.tv_refund_ticket_money);
		tv_refund_one_icon = (TextView) findViewById(R.id.tv_refund_one_icon);
		tv_refund_one_icon_down = (TextView) findViewById(R.id.tv_refund_one_icon_down);
		tv_refund_two_icon = (TextView) findViewById(R.id.tv_refund_two_icon);
		tv_refund_two_icon_down = (TextView) findViewById(R.id.tv_refund_two_icon_down);
		tv_refund_three_icon = (TextView) findViewById(R.id.tv_refund_three_icon);
		tv_refund_three_icon_down = (TextView) findViewById(R.id.tv_refund_three_icon_down);
		tv_refund_four_icon = (TextView) findViewById(R.id.tv_refund_four_icon);
		tv_refund_ticket_tip_icon = (TextView) findViewById(R.id.tv_refund_ticket_tip_icon);
		tv_refund_ticket_tip = (TextView) findViewById(R.id.tv_refund_ticket_tip);
		tv_refund_one = (TextView) findViewById(R.id.tv_refund_one);
		tv_refund_two = (TextView) findViewById(R.id.tv_refund_two);
		tv_refund_three = (TextView) findViewById(R.id.tv_refund_three);
		tv_tel = (TextView) findViewById(R.id.tv_do_tel);
		// The query is sent only after every detail view is bound, because the reply writes to
		// them directly.
		checkRefundTicketDetail();
	}

	/**
	 * 刷新退票详情布局
	 * 
	 * @param refundTicketDetail
	 */
	private void refreshRefundTieketDetailLayout(QueryRefundTicketDetail refundTicketDetail) {
		// The status must be numeric or parseInt throws. A value outside 0 to 3 falls to default,
		// so only the money line changes.
		int refund = Integer.parseInt(refundTicketDetail.getRefund());
		tv_refund_ticket_money.setText(Html.fromHtml("退 款：<font color=#ff8730>"
				+ refundTicketDetail.getMoney() + "元"));
		// Each higher status lights more timeline steps. A full connector means a step is done,
		// and a half connector marks the step in progress.
		switch (refund) {
		// Only the first step is done: its circle lights and the half connector leads toward step
		// two.
		case REFUND_DETAIL_STATUS_ZERO:
			tv_refund_one_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_one_icon_down
			.setBackgroundResource(R.drawable.refund_ticket_detail_half);
			tv_refund_one.setText(refundTicketDetail.getCreateTime() + " 已处理");
			break;
		// Two steps are done, and each shows its own timestamp: creation time for step one and
		// refund date for step two.
		case REFUND_DETAIL_STATUS_ONE:
			tv_refund_one_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_one_icon_down
			.setBackgroundResource(R.drawable.refund_ticket_detail_light);
			tv_refund_two_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_two_icon_down
			.setBackgroundResource(R.drawable.refund_ticket_detail_half);
			tv_refund_one.setText(refundTicketDetail.getCreateTime() + " 已处理");
			tv_refund_two.setText(refundTicketDetail.getRefundDate() + " 已处理");
			break;
		// All four circles and connectors light, and the tip switches to the success text and icon
		// with three timestamps.
		case REFUND_DETAIL_STATUS_TWO:
			tv_refund_one_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_one_icon_down
			.setBackgroundResource(R.drawable.refund_ticket_detail_light);
			tv_refund_two_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_two_icon_down
			.setBackgroundResource(R.drawable.refund_ticket_detail_light);
			tv_refund_three_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_three_icon_down
			.setBackgroundResource(R.drawable.refund_ticket_detail_light);
			tv_refund_four_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_ticket_tip.setText("退票成功,退款金额已原路返回");
			tv_refund_ticket_tip_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_refunded);
			tv_refund_one.setText(refundTicketDetail.getCreateTime() + " 已处理");
			tv_refund_two.setText(refundTicketDetail.getRefundDate() + " 已处理");
			tv_refund_three.setText(refundTicketDetail.getRefundDealTime()
					+ " 已处理");
			break;
		// Step two is drawn as failed instead of lit, and the platform line and tip both turn to
		// failure text. No timestamps are set for this case.
		case REFUND_DETAIL_STATUS_THREE:
			tv_refund_one_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_circle_light);
			tv_refund_one_icon_down
			.setBackgroundResource(R.drawable.refund_ticket_detail_light);
			tv_refund_two_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_fail);
			tv_refund_hipiao_deal.setText(Html
					.fromHtml("<font color=#ff5d42>哈票平台处理完成  -  退票失败"));
			tv_refund_ticket_tip.setText(Html
					.fromHtml("<font color=#ff8730>退票失败"));
			tv_refund_ticket_tip_icon
			.setBackgroundResource(R.drawable.refund_ticket_detail_refunded);
			break;

		default:
			break;
		}
	}

	/**
	 * 重选框的选择
	 * 
	 * @return
	 */
	private String selectCheckBox() {
		// Each checked reason is prepended, so the text lists reasons in reverse box order. For
		// example, with cb1 and cb3 checked, the start value " " becomes "不能准时去了  " and then
		// "影院无法接待 不能准时去了  ".
		if (cb1.isChecked()) {
			refundReason = "不能准时去了 " + refundReason;
		}
		if (cb2.isChecked()) {
			refundReason = "买错了 " + refundReason;
		}
		if (cb3.isChecked()) {
			refundReason = "影院无法接待 " + refundReason;
		}
		if (cb4.isChecked()) {
			refundReason = "无法取票 " + refundReason;
		}
		if (cb5.isChecked()) {
			refundReason = "其他 " + refundReason;
		}
		return refundReason;
	}

	/**
	 * Routes clicks from the form and success views by view id.
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_exit:
				doRefundTicket();
				break;
			case R.id.tv_buy:
				finish();
				break;
			case R.id.tv_back:
				// Switches to the detail layout, which binds the timeline views and queries the
				// current refund status.
				changeLayout("2");
				break;
			case R.id.tv_do_tel:
				SystemApplication.ToDial(context,
						context.getString(R.string.telephone_num));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Created on the main thread with no looper given, so it binds to that thread's looper and the
	 * UI updates below run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_REFUND:
				// The dialog is dismissed before the reply is checked, so even a null reply clears
				// the spinner.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A null reply is dropped without any message to the user.
				RefundTicket refundTicket = (RefundTicket) msg.obj;
				if (refundTicket != null) {
					// The server message is shown in both outcomes, but only "ok" switches to the
					// success layout and sets the result.
					if (refundTicket.getStatus().equals("ok")) {
						refundTicketSuccess(refundTicket);
						ToastUtil.showMessage(context, refundTicket.getMeg());
					}
					else
						ToastUtil.showMessage(context, refundTicket.getMeg());
				}
				break;
			case SUCCESS_CHECK_REFUND:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				QueryRefundTicketDetail refundTicketDetail = (QueryRefundTicketDetail) msg.obj;
				if (refundTicketDetail != null) {
					// A status other than "ok" leaves the timeline in its default look and shows
					// the server message instead.
					if (refundTicketDetail.getStatus().equals("ok")) 
						refreshRefundTieketDetailLayout(refundTicketDetail);
					else
						ToastUtil.showMessage(context, refundTicketDetail.getMeg());
				}
				break;
			default:
				break;
			}
		}
	};

}
