/*
 * Shows and edits the logged-in member's profile from the shared Contant.LoginInfo state:
 * nickname, masked mobile, login password, pay password and the address entry. initView and
 * initData run on every resume, so labels and values are rebuilt from LoginInfo.member whenever
 * the screen comes back to the front, picking up changes made on the bind, modify or password
 * screens. Nickname edits go through a dialog, a ServiceClient request and a reply on handler.
 * Logout clears LoginInfo and saved preferences, sends menu refresh broadcasts and finishes.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.hipiao.bean.updatenickname.UpdateNickName;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MSetPayPassword;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.thirdpartylogin.AuthListener;
import cn.lanmevex.hipiaoclient.thirdpartylogin.TencentLogin;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoActivity extends BaseActivity {
	private static Context context;
	private LoadingDialog loadingDialog;
	private TextView user_nickname, user_mobile;
	private String nickName;
	private static RelativeLayout rl_change_pay_pw,rl_find_pay_pw,rl_password;
	private static TextView tv_change_pay_pw,login_password;
	private static LinearLayout ll_user_address;
	private TextView tv_user_mobile_tip;
	private final int REFRESH_CHANGE_PAY_PW = 20001;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 修改昵称
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// On status "1" the local member takes the nickName field captured when the dialog
				// was confirmed, and the label is reloaded from the member; any other status shows
				// the server's message. A null reply only closes the dialog.
				UpdateNickName updateNickName = (UpdateNickName) msg.obj;
				if (updateNickName != null) {
					if (updateNickName.getStatus().equals("1")) {
						Contant.LoginInfo.member.setNickName(nickName);
						user_nickname.setText(Contant.LoginInfo.member.getNickName());
						String msg_content = context.getResources().getString(R.string.user_info_update_nickname_success);
						ToastUtil.showMessage(context, msg_content);
					} else {
						ToastUtil.showMessage(context, updateNickName.getMeg());
					}
				}
				break;
			// Posted by mBroadcastReceiver after a pay password is set; marks the member as having
			// one so the next tap on the pay-password row opens the modify screen instead of the
			// set screen.
			case REFRESH_CHANGE_PAY_PW:
				if (Contant.LoginInfo.isLogin) {
					if (Contant.LoginInfo.member != null) {
						Contant.LoginInfo.member.setBalancePassword(true);
					}
				}
				refreshUIPassword();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_detail2);
		
		context = this;
		setTitleText(getResources().getString(R.string.user_info_title2));
		setBgColor(getResources().getColor(R.color.general_bg));
		
		initView();
		initData();
	}

	/**
	 * onCreate is always followed by onResume, so on first launch initView and initData run twice;
	 * the repeat on later resumes is what refreshes the screen after returning from other
	 * activities.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initView();
		initData();
	}

	private void initView() {
		user_nickname = (TextView) (findViewById(R.id.user_nickname));
		user_mobile = (TextView) (findViewById(R.id.user_mobile));
		
		rl_change_pay_pw = (RelativeLayout) findViewById(R.id.rl_change_pay_pw);
		rl_find_pay_pw = (RelativeLayout) findViewById(R.id.rl_find_pay_pw);
		tv_change_pay_pw = (TextView) findViewById(R.id.tv_change_pay_pw);
		rl_password = (RelativeLayout) findViewById(R.id.layout_password);
		login_password = (TextView) findViewById(R.id.login_password);
		tv_user_mobile_tip = (TextView) findViewById(R.id.tv_user_mobile_tip);
		ll_user_address = (LinearLayout)findViewById(R.id.ll_user_address);
		// Views are looked up before this check so they are bound even without a member; only the
		// labels and click listeners below need one.
		if (Contant.LoginInfo.member == null) {
			return;
		}

		// Picks the mobile row label: bind when isBanded or mobile is missing or empty, or
		// isBanded is "0"; modify when isBanded is "1"; otherwise a plain label. E.g. mobile
		// "12345678901" with isBanded "1" shows modify, with "0" shows bind.
		if (Contant.LoginInfo.member.getIsBanded() == null || Contant.LoginInfo.member.getIsBanded().equals("")
				|| Contant.LoginInfo.member.getMobile() == null || Contant.LoginInfo.member.getMobile().equals("")
				|| (!Contant.LoginInfo.member.getMobile().equals("") && Contant.LoginInfo.member.getIsBanded().equals("0"))) {
			tv_user_mobile_tip.setText("绑定手机号");
		} else if (Contant.LoginInfo.member.getIsBanded() != null && Contant.LoginInfo.member.getIsBanded().equals("1")) {
			tv_user_mobile_tip.setText("修改手机号");
		} else {
			tv_user_mobile_tip.setText("手机号");
		}
		if(Contant.LoginInfo.member.getPassword() != null && !Contant.LoginInfo.member.getPassword().equals("")) {
			login_password.setText("修改登录密码");
		} else {
			login_password.setText("设置登录密码");
		}
		
		rl_change_pay_pw.setOnClickListener(new MyClick());
		rl_find_pay_pw.setOnClickListener(new MyClick());
		ll_user_address.setOnClickListener(new MyClick());
		refreshUIPassword();
	}

	private void initData() {
		if (Contant.LoginInfo.member != null) {
			try {
				String mobile = "";
				if (Contant.LoginInfo.member.getMobile() != null && !Contant.LoginInfo.member.getMobile().equals("")) {
					mobile = Contant.LoginInfo.member.getMobile();
				}
				String showMobile = "";
				// The mobile is masked and shown only when bound (isBanded "1"); otherwise the
				// field is cleared. Any exception inside the try, such as from a null isBanded,
				// leaves both text views as they were.
				if (mobile != null && !mobile.equals("") && Contant.LoginInfo.member.getIsBanded().equals("1")) {
					showMobile = encryptMobile(mobile);
				} else {
					showMobile = "";
				}
				user_nickname.setText(Contant.LoginInfo.member.getNickName());
				user_mobile.setText(showMobile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}
	}

	// 退出登陆
	public void exitClick(View v) {
		// Signs out of the Tencent and Weibo sessions, clears LoginInfo and blanks the saved
		// member, open-login and login-origin preferences, then closes this screen and any
		// activity it started with request code 1.
		boradcast();
		TencentLogin tl = new TencentLogin();
		tl.tencentLogout(context);
		AuthListener al = new AuthListener();
		al.weiBoLogout(context);
		initLoginInfo();
		SharedPreferencesUtil.saveMemberInfo(context, "", "");
		SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
		SharedPreferencesUtil.saveOpenFrom(context, "");
		finish();
		finishActivity(1);
	}

	/**
	 * Keeps the first three characters and everything from index 7, replacing indices 3 to 6 with
	 * four asterisks: "12345678901" gives "123****8901". The input must be at least 7 characters
	 * long or substring throws.
	 */
	public String encryptMobile(String mobile) {
		String fmobile = mobile.substring(0, 3);
		String bmobile = mobile.substring(7);
		return fmobile + "****" + bmobile;
	}

	// onclick method
	public void nickNameClick(View v) {
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		final EditText et = new EditText(context);
		et.setTextSize(15);
		// Caps input at 15 characters, the upper end of the 2 to 15 rule shown in the format
		// toast; the lower bound is checked in checkEnterString.
		InputFilter[] filters = {
			new InputFilter.LengthFilter(15) };
		et.setFilters(filters);
		if (Contant.LoginInfo.member.getNickName() != null) {
			et.setText(Contant.LoginInfo.member.getNickName());
			// 将光标移动到最后面
			et.setSelection(Contant.LoginInfo.member.getNickName().length());
		}
		// The positive button is labelled cancel and does nothing; the negative button, labelled
		// confirm, holds the submit logic. setCancelable(false) keeps the dialog open on back or
		// an outside tap.
		new AlertDialog.Builder(this).setTitle("修改昵称").setMessage("个性昵称，将让更多人关注到你！").setCancelable(false).setView(et)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 点击“取消”后不做任何操作
					}
				}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						nickName = et.getText().toString();
						// Checks in order: empty or all whitespace, then punctuation or under 2
						// characters, then unchanged from the current nickname (silently ignored);
						// only then is the trimmed name sent, with the reply arriving on handler
						// as what 1.
						if (checkNull(nickName) && !nickName.trim().equals("")) {
							if (checkEnterString(nickName)) {
								Toast.makeText(UserInfoActivity.this, "昵称为2-15位数字、字母或汉字组合", Toast.LENGTH_SHORT).show();
							} else if (nickName.equals(Contant.LoginInfo.member.getNickName())) {

							} else {
								if (NetConnectionService.isNetConnected(context)) {
									if (loadingDialog != null) {
										loadingDialog.show();
										String msg_content = context.getResources().getString(R.string.register_sending_msg);
										loadingDialog.updateStatusText(msg_content);
									}
									if (Contant.LoginInfo.member.getId() != null) {
										ServiceClient.doUpdateNickName(handler, 1, Contant.LoginInfo.member.getId(), nickName.trim());
									}
								} else {
									ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
								}
							}
						} else {
							Toast.makeText(UserInfoActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
						}

					}
				}).show();
	}

	public void mobileClick(View v) {
		// 已绑定过手机会去修改手机，没有绑定会去绑定手机
		if ("1".equals(Contant.LoginInfo.member.getIsBanded()) && (Contant.LoginInfo.member.getMobile()!= null&&!Contant.LoginInfo.member.getMobile().equals(""))) {
			ToActivity.goToUserModifyMobileActivity(context, false);
			
		} else {
			ToActivity.goToUserBindMobileActivity(context, false,"bindMobile");  
		}
	}

	/**
	 * A stored password opens the change screen; without one the find-password screen is reused
	 * with the member's mobile and the "setpwd" tag.
	 */
	public void passwordClick(View v) {
		if(Contant.LoginInfo.member.getPassword() != null && !Contant.LoginInfo.member.getPassword().equals("")) {
			// 修改登录密码
			ToActivity.goToUserChangePasswordActivity(context, false);
		} else {
			//设置登录密码
			ToActivity.goToFindPasswordActivity(context, Contant.LoginInfo.member.getMobile(), false, "setpwd");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 检查是否为空
	private boolean checkNull(String enterString) {
		boolean result = false;
		if (enterString != null && !enterString.equals("")) {
			result = true;
		}
		return result;
	}

	// 检查是否含有特殊字符或长度不足2位
	private boolean checkEnterString(String enterString) {
		// Java's \p{Punct} matches ASCII punctuation only, so "ab!" is rejected while full-width
		// punctuation and spaces pass; length counts UTF-16 units, so any single character is
		// rejected.
		Pattern pattern = Pattern.compile("\\p{Punct}");
		Matcher matcher = pattern.matcher(enterString);
		return matcher.find() || enterString.length() < 2;
	}

	// 初始化会员信息
	private void initLoginInfo() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;

	}

	/** 退出登陆发送广播 */
	private void boradcast() {
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both activity tips carry the current Contant.isItemActivitiesVisible value while the
		// "my" tip is always sent as hidden.
		mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip", Contant.isItemActivitiesVisible);
		mySendBoradcast("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip", Contant.isItemActivitiesVisible);
		mySendBoradcast("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip", false);
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void registerBoradcastReceiver() {
	}

	private void mUnregisterReceiver(){
	}

	/**
	 * Turns the "mset_pay_password" broadcast into a REFRESH_CHANGE_PAY_PW message so the member
	 * and views are updated on the main thread through handler.
	 */
	public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("mset_pay_password")) {
				Message msg = Message.obtain();
				msg.what = REFRESH_CHANGE_PAY_PW;
				handler.sendMessage(msg);
			}
		}
	};

	private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible) {
		/** 发送广播 */
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		sendBroadcast(mIntent); // 发送广播
	}

	private class MyClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rl_change_pay_pw:
					if(!getIsBalancePassword()) {
						MSetPayPassword mSetPayPassword = new MSetPayPassword();
						mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_SET);
						ToActivity.goToSetPayPasswordActivity(context,false,mSetPayPassword);
					} else {
						ToActivity.goToModifyPayPasswordActivity(context,false);
					}
					break;

				// Always opens the set screen, marked with the MY_ACCOUNT_FIND origin instead of
				// MY_ACCOUNT_SET.
				case R.id.rl_find_pay_pw:
					MSetPayPassword mSetPayPassword = new MSetPayPassword();
					mSetPayPassword.setFrom(Contant.SetPayPWFrom.MY_ACCOUNT_FIND);
					ToActivity.goToSetPayPasswordActivity(context,false,mSetPayPassword);
					break;
				case R.id.ll_user_address://设置我的收货地址
					ToActivity.goToMyAddressActivity(context,false);
					break;
				default:
					break;
			}
		}
		
	}

	/**
	 * 更换view的内容
	 */
	private void refreshUIPassword() {
		// Shows the password row only when logged in with a member; the label is only ever
		// switched to modify here, never back to set, which initView handles.
		if (Contant.LoginInfo.isLogin) {
			if (Contant.LoginInfo.member != null) {
				rl_password.setVisibility(View.VISIBLE);
				if(Contant.LoginInfo.member.getPassword() != null && !Contant.LoginInfo.member.getPassword().equals("")) {
					login_password.setText("修改登录密码");
				}
			}
		}
	}

	private boolean getIsBalancePassword() {
		boolean isSet = false;
		if (Contant.LoginInfo.isLogin) {
			if (Contant.LoginInfo.member != null) {
				isSet = Contant.LoginInfo.member.isBalancePassword();
			}
		}
		return isSet;
	}
}
