/*
 * Second step of changing the signed-in member's mobile number: the user types a new number, asks
 * for an SMS code for it, then submits the number and the code. Each server call goes through
 * ServiceClient with mHandler and a message code. The reply comes back to mHandler, which closes
 * the shared loading dialog and acts on the reply's status. A successful code send saves its
 * expiry in SharedPreferences and starts MyCount, and the confirm step reads that expiry back.
 * When the change succeeds, the new number is written into the global member and the screen
 * closes.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import base.hipiao.bean.memberCardById.Card;
import base.hipiao.bean.memberCardById.MemberCardById;
import base.hipiao.bean.registerSendCode.RegisterSendCode;
import base.hipiao.bean.updatemobile.UpdateMobile;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.adapter.UserModifyMobileAdapter;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * @category 修改手机号第二步
 */
public class UserModifyMobileStep2Activity extends BaseActivity {
	private Context context;
	private LoadingDialog loadingDialog;
	private Button btn_code;
	private EditText et_mobile;
	private EditText et_code;
	private TextView tv_countdown;
	private String mobile;

	private RegisterSendCode registerSendCode;// 发送短信
	/**
	 * Server-side expiry of the last code sent, kept as text; it is also saved so that
	 * confirmModifyMobileClick can read it back.
	 */
	private String outTime; // 过期时间
	/**
	 * Countdown started after each successful code send; while it runs, the send button is swapped
	 * for a seconds counter.
	 */
	private MyCount mc;

	private MemberCardById memberCardById;
	private UserModifyMobileAdapter mAdapter;

	/**
	 * Gets every server reply on this screen. msg.what says which call answered (1 for member
	 * cards, 6 for the code send, SUCCESS_MODIFY_MOBILE for the number change) and msg.obj holds
	 * the parsed bean.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				memberCardById = (MemberCardById) msg.obj;
				// Cards are listed only when the list is non-empty and the status is "ok". A null
				// reply or an empty list hides the list area, and a status other than "ok" with
				// cards leaves the screen unchanged.
				if (memberCardById != null
						&& memberCardById.getCards().size() != 0) {
					if (memberCardById.getStatus().equals("ok")) {
						initListView(memberCardById.getCards());
					}
				} else {
					hideView();
				}
				break;
			case 6:
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(
								R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						// Appending "" turns the expiry into a string whatever its type, which is
						// the form savaOutTime stores.
						outTime = registerSendCode.getOutTime() + "";
						SharedPreferencesUtil.savaOutTime(context, outTime);
						// Ticks every 1000 ms for the configured countdown length, so onTick is
						// called about once a second.
						mc = new MyCount(
								Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN,
								1000);
						mc.start();
					} else {
						ToastUtil
								.showMessage(context, registerSendCode.getMeg());
					}
				}
				break;
			case Contant.HandlerValue.SUCCESS_MODIFY_MOBILE:
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				UpdateMobile updateMobile = (UpdateMobile) msg.obj;
				if (updateMobile != null) {
					// This call reports success as "1", not the "ok" checked for the other
					// replies.
					if (updateMobile.getStatus().equals("1")) {
						// The mobile field was set when the confirm button was tapped, so it holds
						// the number the server just accepted.
						Contant.LoginInfo.member // 把新的手机号码到member去
								.setMobile(mobile);
						String msg_content = context.getResources().getString(
								R.string.user_modify_mobile_ok);
						ToastUtil.showMessage(context, msg_content);
						finish();
					} else {
						ToastUtil.showMessage(context, updateMobile.getMeg());
					}
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseSetContentView(R.layout.user_modify_mobile_step22);

		// Kept as a field so the handler and the click methods can reach resources and show
		// toasts.
		context = this;

		setTitleText(this.getResources().getString(
				R.string.user_modify_mobile_Step2_title));
		setBgColor(this.getResources().getColor(R.color.general_bg));
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		et_mobile = (EditText) findViewById(R.id.et_mobile_modify_mobile_step2);
		et_code = (EditText) findViewById(R.id.et_code_modify_mobile);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		btn_code = (Button) findViewById(R.id.btn_code);
	}

	/**
	 * Hides the card list together with its surrounding lines and tip when there are no cards to
	 * show.
	 */
	protected void hideView() {// 隐藏没用的控件
		findViewById(R.id.user_modify_mobile_step2_line_left).setVisibility(
				View.GONE);
		findViewById(R.id.user_modify_mobile_step2_line_right).setVisibility(
				View.GONE);
		findViewById(R.id.user_modify_mobile_step2_tip).setVisibility(
				View.GONE);
		findViewById(R.id.user_modify_mobile_step2_listview).setVisibility(
				View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// 获取验证码
	public void getValiCodeClick(View v) {
		// Takes a View so it can serve as a click handler. The number must be non-empty and at
		// least 11 characters long, so a 10-digit entry only gets the login_mobile toast.
		String nMobile = et_mobile.getText().toString();

		if ((nMobile != null && !nMobile.equals(""))) {

			if (nMobile.length() < 11) {
				String msg_content = context.getResources().getString(
						R.string.login_mobile);
				ToastUtil.showMessage(context, msg_content);
			} else {

				// A code is requested only when the member already has a number on record; the
				// later update call also sends that old number.
				if (Contant.LoginInfo.member.getMobile() == null) {// 成员没有手机号码
					String msg_content = context
							.getResources()
							.getString(R.string.user_modify_mobile_null);
					ToastUtil.showMessage(context, msg_content);
				} else {
					doSendMessage(nMobile);
				}
			}
		} else {
			String msg_content = context.getResources().getString(
					R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	// 验证验证码
	public void confirmModifyMobileClick(View v) {
		// Stored in the field, not in a local, so the reply handler can write the accepted number
		// into the member.
		mobile = et_mobile.getText().toString();
		String valiCode = et_code.getText().toString();

		if ((mobile != null && !mobile.equals(""))
				&& (valiCode != null && !valiCode.equals(""))) {

			if (mobile.length() < 11) {
				String msg_content = context.getResources().getString(
						R.string.login_mobile);
				ToastUtil.showMessage(context, msg_content);
			} else {
				if (NetConnectionService.isNetConnected(context)) {
					if (loadingDialog != null) {
						loadingDialog.show();
						String msg_content = getResources().getString(
								R.string.register_sending_msg);
						loadingDialog.updateStatusText(msg_content);
					}
					// The update request needs both the member id and the current number; if
					// either is null, no request is sent.
					if (Contant.LoginInfo.member.getId() != null
							&& Contant.LoginInfo.member.getMobile() != null) {// 此两个字段不能为空
						// updateCode comes from the Intent that opened this screen; outTimeKey is
						// the expiry saved by the last successful code send.
						String updateCode = getIntent().getStringExtra(
								"updateCode");
						String outTimeKey = SharedPreferencesUtil
								.getOutTime(context);
						ServiceClient.doUpdateMobile(mHandler, Contant.HandlerValue.SUCCESS_MODIFY_MOBILE, mobile,
								valiCode, outTimeKey, // 传入outTimekey
								Contant.LoginInfo.member.getId(),
								Contant.LoginInfo.member.getMobile(), updateCode);
					}
				} else {
					ToastUtil.showMessage(context,
							getResources().getString(R.string.msg_no_network));
				}
			}
		} else {
			String msg_content = context.getResources().getString(
					R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	private void doSendMessage(String mobile) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(
						R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// The reply arrives in mHandler with what = 6, which starts the countdown when the
			// status is "ok".
			ServiceClient.doSendvaliCode(mHandler, 6, mobile, "2");

		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Loads the member's cards under message code 1; memberId stays null when no member object is
	 * set.
	 */
	private void initListViewData() {

		if (NetConnectionService.isNetConnected(context)) {

			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String memberId = null;
			if (Contant.LoginInfo.member != null) {// 已经登录过才可以有memberid
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.getMemberCardById(mHandler, 1, memberId);

		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Binds the returned cards to the list through UserModifyMobileAdapter.
	 */
	private void initListView(ArrayList<Card> cardList) {
		ListView list = (ListView) findViewById(R.id.modify_mobile_lv);
		mAdapter = new UserModifyMobileAdapter(context, cardList);
		list.setAdapter(mAdapter);
	}

	// 验证码获取倒计时功能
	class MyCount extends CountDownTimer {
		/**
		 * Both arguments are in milliseconds, as CountDownTimer expects.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the send button comes back so a new code can be requested.
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			// Integer division truncates, so with 59400 ms left the counter shows 59.
			tv_countdown.setText(millisUntilFinished / 1000 + "");

		}

	}

}
