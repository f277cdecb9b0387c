/*
 * Lets the logged-in member top up the account balance. On create it shows the masked mobile
 * number and requests member info, which fills in the balance and points. On tapping confirm, the
 * typed amount is checked to be above 0 and at most singleMoneyMax. The server then creates a
 * recharge order whose paymentNo and orderNeedpay feed the payment call. The payment result string
 * is parsed for a result code and a signature, and the outcome goes to a result dialog or a toast.
 * Closing a success dialog adds orderNeedpay to the shown balance locally. orderNeedpay and
 * isRechargeSuccess carry state from the handler to the dialog button.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.hipiao.a.util.AliPayUtil;
import base.hipiao.a.util.SubStringUtil;
import base.hipiao.bean.alipay4recharge.AliPayLog4RECHARGE;
import base.hipiao.bean.memberInfoById.MemberInfoById;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.MyApplication;
import cn.lanmevex.hipiaoclient.data.AlipayResType;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

	private final String TAG = RechargeActivity.class.getSimpleName();
	/**
	 * Passed twice to the payment call, in the two slots after the amount.
	 */
	private final String NAME = "哈票充值";
	private EditText et_money;
	private Button btn_sure;
	private TextView tv_dialog_title, tv_dialog_content, tv_balance, tv_integral, tv_account, tv_mobile;
	
	private Context context;
	private MemberInfoById memberInfoById;

	/**
	 * balance and integral start as "0" and are shown as text; orderNeedpay is filled from the
	 * order reply and later used for the success text and the balance update.
	 */
	private String balance = "0", integral = "0", orderNeedpay, etMoney;
	private Dialog myDialog;
	// 对话框当前显示的是否为充值成功结果
	private boolean isRechargeSuccess;
	
	private LoadingDialog loadingDialog;
	
	//单笔最大充值金额
	private int singleMoneyMax = 500;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.recharge_activity);
		setTitleText(getString(R.string.recharge_title));

		context = this;
		initView();
		// initView must come first, because initData shows the loadingDialog that initView
		// creates.
		initData();
		initDialog();
	}

	private void initView() {
		loadingDialog =  new LoadingDialog(context, R.style.LoadingDialogStyle);
		
		btn_sure = (Button) findViewById(R.id.btn_sure);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_balance = (TextView) findViewById(R.id.tv_balance);	

		btn_sure.setOnClickListener(new MyClick());
		
		// The mobile number is masked by StringUtil.getMobileEncrypt before display.
		String content = "金额将会充到" + StringUtil.getMobileEncrypt(MyApplication.getMobile()) + "账户";
		tv_account.setText(content);
	}

	private void initData() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Precondition: Contant.LoginInfo.member is non-null, as its id is read directly. The
			// reply arrives under MEMBERINFO.
			ServiceClient2.getMemberInfoById(handler, MEMBERINFO, Contant.LoginInfo.member.getId());
		} else {
			ToastUtil.showMessage(
					context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void initMemberInfo() {
		tv_mobile.setText("账   户：" + StringUtil.getMobileEncrypt(MyApplication.getMobile()));
		tv_integral.setText("积   分：" + integral + "分");
	
		// The balance is rendered as HTML so the amount shows coloured and underlined.
		String html =  "余       额：<u><font color=#9dc815>￥" + balance + "<u>";
		tv_balance.setText(Html.fromHtml(html));
	}

	/**
	 * 请求服务器生成充值订单，获取 AliPayLog4RECHARGE 的paymentNo
	 */
	private void doAliPayLog4RECHARGE(String memberId, String money) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Sends the trimmed typed text, not the parsed number; the reply arrives under
			// SUCCESS_RECHARGE.
			ServiceClient.doAliPayLog4RECHARGE(handler, SUCCESS_RECHARGE,
					memberId, money);
		} else {
			ToastUtil.showMessage(
					context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void initDialog() {
		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.recharge_dialog);
		myDialog.setCanceledOnTouchOutside(true);

		Button btn_know = (Button) myDialog.findViewById(R.id.btn_know);
		tv_dialog_title = (TextView) myDialog.findViewById(R.id.tv_dialog_title);
		tv_dialog_content = (TextView) myDialog
				.findViewById(R.id.tv_dialog_content);

		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					myDialog.dismiss();
					// Only a success dialog changes the balance; a failure dialog just closes.
					if (!isRechargeSuccess) {
						return;
					}
					// Adds the server-reported orderNeedpay, not the typed amount. For example,
					// balance "12.5" plus orderNeedpay "30" gives 42.5. This is stored back into
					// balance so a later recharge adds on top of it.
					double finalBalance = Double.parseDouble(balance) + Double.parseDouble(orderNeedpay);
					balance = String.valueOf(finalBalance);
					String html =  "余       额：<u><font color=#9dc815>￥" + finalBalance + "<u>";
					tv_balance.setText(Html.fromHtml(html));
				}
			}
		});

	}

	/**
	 * 充值结果对话框显示
	 */
	private void refreshUI(boolean isSuccess) {
		String title, content;
		// Remembered so the dialog button knows whether to update the balance.
		isRechargeSuccess = isSuccess;
		if (isSuccess) {
			// The input is cleared only on success, so a failed attempt keeps the amount for
			// retry.
			et_money.setText("");

			title = context.getString(R.string.recharge_success);
			content = "您已向哈票账户余额中充入了" + orderNeedpay + "元";
		} else {
			title = context.getString(R.string.recharge_fail);
			content = context.getString(R.string.recharge_fail_content);
		}
		
		tv_dialog_title.setText(title);
		tv_dialog_content.setText(content);
		if (myDialog != null) {
			myDialog.show();
		}
	}

	/**
	 * 调起支付宝支付
	 */
	private void loadDataAlipay(String paymentNo, String orderNeedpay) {
		if (NetConnectionService.isNetConnected(context)) {
			// No loading dialog is shown here; the result comes back under SUCCESS_ALIPAY with a
			// result string in msg.obj.
			ServiceClient.doAlipayForRecharge(context, handler, SUCCESS_ALIPAY,
					paymentNo, orderNeedpay, NAME, NAME);
		} else {
			ToastUtil.showMessage(
					context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_sure:
				etMoney = et_money.getText().toString().trim();
				
				if (etMoney == null || etMoney.equals("")) {
					String msg_content = RechargeActivity.this.context.getString(R.string.recharge_please_input_money);
					ToastUtil.showMessage(RechargeActivity.this.context, msg_content);
				} else {
					// Text that does not parse keeps 0.0 and gets the "can't be zero" toast. For
					// example, "abc" gives 0.0 and that toast, "600" is above 500 and gets the
					// single-limit toast, and "50" goes on to the order request.
					Double etMoneyDouble = 0.0;
					try {
						etMoneyDouble = Double.valueOf(etMoney);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					if (etMoneyDouble <= 0) {
						String msg_content = RechargeActivity.this.context.getString(R.string.recharge_cant_zero);
						ToastUtil.showMessage(RechargeActivity.this.context, msg_content);
					} else if (etMoneyDouble > singleMoneyMax) {
						String msg_content = RechargeActivity.this.context.getString(R.string.recharge_single_tip);
						ToastUtil.showMessage(RechargeActivity.this.context, msg_content);
					} else {
						// 请求服务器生成充值订单，获取 AliPayLog4RECHARGE 的paymentNo 
						doAliPayLog4RECHARGE(MyApplication.getMemberId(), etMoney);
					}
				}
				break;
			}
		}
	}

	private final int SUCCESS_RECHARGE = 10001, SUCCESS_ALIPAY = 10002, MEMBERINFO = 10003;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS_RECHARGE:// 获取服务端生成的AliPayLog4RECHARGE
									// 的paymentNo用于调用支付宝支付
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				AliPayLog4RECHARGE aliPayLog4RECHARGE = (AliPayLog4RECHARGE) msg.obj;
				if (aliPayLog4RECHARGE != null) {
					if (aliPayLog4RECHARGE.getStatus().equals("ok")) {
						String paymentNo = aliPayLog4RECHARGE.getPaymentNo();
						orderNeedpay = aliPayLog4RECHARGE.getOrderNeedpay();
						
						// The -100 start value means a missing or empty orderNeedpay also lands in
						// the error toast; only a positive amount reaches the payment call.
						double orderNeedpayDouble = -100.0;
						try {
							if (orderNeedpay != null
									&& !orderNeedpay.equals("")) {
								orderNeedpayDouble = Double
										.valueOf(orderNeedpay);
							}
							if (orderNeedpayDouble <= 0) {
								ToastUtil.showMessage(context,	"出现异常");
							} else {
								loadDataAlipay(paymentNo, orderNeedpay);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.showMessage(context,
								aliPayLog4RECHARGE.getMeg());
					}
				}
				break;

			case SUCCESS_ALIPAY:// 支付返回的处理结果
				// res is the whole payment result; the helpers cut out the result code, the signed
				// text and the signature. Any parse failure leaves that part as an empty string.
				String res = msg.obj.toString();
				
				String resCode = "";
				try {
					resCode = SubStringUtil.subString(res);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				//验签
				String waitsign = "", signed = "";
				try{
					waitsign = SubStringUtil.subStringWaitSign(res);
					signed = SubStringUtil.subStringSigned(res);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);
				
				// The success dialog needs both the success code and a passing signature check. A
				// success code with a failed check matches none of the branches below and ends in
				// the fail description toast.
				if (resCode.equals(String.valueOf(AlipayResType.success.getCode())) 
						&& isCheckSignedSuccess) {
					refreshUI(true);
				} else {
					String msg_content = "";
					if (resCode.equals(String.valueOf(AlipayResType.processing
							.getCode()))) {// 支付结果未知
						msg_content = AlipayResType.processing.getDesc();

					} else if (resCode.equals(String.valueOf(AlipayResType.fail
							.getCode()))) {// 支付失败
						// An explicit fail code opens the failure dialog instead, and break skips
						// the toast below.
						refreshUI(false);
						break;

					} else if (resCode.equals(String.valueOf(AlipayResType.cancel
							.getCode()))) {// 用户中途取消
						msg_content = AlipayResType.cancel.getDesc();

					} else if (resCode.equals(String.valueOf(AlipayResType.neterror
							.getCode()))) {// 网络连接错误
						msg_content = AlipayResType.neterror.getDesc();

					} else {
						msg_content = AlipayResType.fail.getDesc();
					}
					ToastUtil.showMessage(RechargeActivity.this.context, msg_content);
				}
				break;

			case MEMBERINFO:// 获取用户信息
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				memberInfoById = (MemberInfoById) msg.obj;
				if (memberInfoById != null) {
					// Points and balance are kept as strings; balance is later parsed as a double
					// by the dialog button.
					integral = memberInfoById.getMember().getIntegral();
					balance = memberInfoById.getMember().getBalance();
					initMemberInfo();
				}
				break;
			}
		}
	};
}
