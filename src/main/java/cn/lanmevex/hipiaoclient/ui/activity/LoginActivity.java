/*
 * Runs the login screen: phone-and-password login, QQ and Weibo sign-in, and a follow-up request
 * for promotion and red-packet counts. A login tap checks the input and hashes the password. It
 * then uses plain login, or the card login when the intent carried a cinema ID. Every network path
 * reports back through the one handler, keyed on msg.what. A provider authorization starts a
 * server open login. A successful login fills the shared Contant.LoginInfo state, saves
 * credentials, requests the counts and closes the screen. The counts reply becomes three
 * broadcasts that toggle menu badges.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.hipiao.bean.memberLogin.Member;
import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.openLogin.MemberInfo;
import base.hipiao.bean.openLogin.OpenLogin;
import base.hipiao.bean.promotionandredpackage.PromotionAndRedPackage;
import base.hipiao.bean.sinaweibo.Sinaweibo;
import base.hipiao.bean.tencent.TencentInfo;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.LoginExecuteType;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.thirdpartylogin.AuthListener;
import cn.lanmevex.hipiaoclient.thirdpartylogin.TencentLogin;
import cn.lanmevex.hipiaoclient.ui.async.AsyncLoginTask;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/** 登录 */
public class LoginActivity extends BaseActivity{

	private static final String TAG = LoginActivity.class.getSimpleName();
	private Context context;
	private Button btn_login;
	private TextView tv_register;
	private TextView tv_forget_password;
	private EditText et_mobile;
	private EditText et_password;
	/**
	 * Set in MyClick to the typed text and then replaced by the Md5Util.generatePassword result;
	 * the handler later saves this hashed value, never the raw text.
	 */
	private String password;
	/** 影院ID */
	private String cinemaId;
	/**加载提示框*/
	private LoadingDialog loadingDialog;
	
	/**
	 * Written when a provider authorization arrives and read again when the server's open-login
	 * reply comes back, to choose which openid, token and expiry to persist; if both are set, the
	 * Weibo values are saved last.
	 */
	private TencentInfo tencentInfo;
	private Sinaweibo sinaweibo;
	/**
	 * mSsoHandler must outlive sinaweiboClick because onActivityResult forwards the SSO result to
	 * it.
	 */
	private WeiboAuth mWeiboAuth;
	private SsoHandler mSsoHandler;
	
	/**
	 * Private what-codes for the open-login and counts replies; they must differ from the
	 * Contant.HandlerValue codes and from 1, which the handler uses for the phone-and-password
	 * reply.
	 */
	private final int SUCCESS_OPEN_LOGIN = 10001;
	private final int SUCCESS_PROMOTION_REDPACKAGES = 10002;
	
	@SuppressLint("ResourceAsColor") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.login_activity2);
		setTitleText(getResources().getString(R.string.login_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		context = this;
		// getExtras() is used without a null check, so the launching intent must carry extras; the
		// cinema ID inside may be missing or empty, which later selects plain login instead of the
		// card login.
		cinemaId = getIntent().getExtras().getString("bundle_key_cinemaid");
		initView();
	}
	
	/**
	 * When the screen closes with no login, the orders screen held in MyOrdersActivity.context is
	 * finished too; any exception from that, such as a null reference, is only printed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (!(Contant.LoginInfo.isLogin)) {
				((Activity) MyOrdersActivity.context).finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView() {
		// Created before the listeners are attached; the null checks elsewhere guard calls that
		// happen before initView.
		loadingDialog = new LoadingDialog(context,R.style.LoadingDialogStyle);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_password = (EditText) findViewById(R.id.et_password);
		
		// Html.fromHtml gives the two links underlined text.
		tv_register.setText(Html.fromHtml("<u>立即注册</u>"));
		tv_forget_password.setText(Html.fromHtml("<u>忘记密码</u>"));
		
		btn_login.setOnClickListener(new MyClick());
		tv_register.setOnClickListener(new MyClick());
		tv_forget_password.setOnClickListener(new MyClick());
	}
	
	/**
	 * 处理登录及第三方登录的结果
	 */
	private Handler handler = new Handler() {
		// The field initializer runs while the activity is being built, so this Handler binds to
		// that thread's looper and every reply is handled there, where touching views and dialogs
		// is allowed.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The QQ authorization result closes the spinner; with data, doOpenLoginQQ shows it
			// again for the server call, and "qq" is stored as the login source after clearing it.
			case Contant.HandlerValue.SUCCESS_TENCENT_LOGIN:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				tencentInfo = (TencentInfo) msg.obj;
				if (tencentInfo != null) {
					context.getResources().getString(R.string.login_success);
					doOpenLoginQQ(tencentInfo);
					SharedPreferencesUtil.saveOpenFrom(context,"");
					SharedPreferencesUtil.saveOpenFrom(context,"qq");
				} 
				break;
			// Same as the QQ branch, but it also toasts success as soon as Weibo authorization
			// returns, before the server has answered.
			case Contant.HandlerValue.SUCCESS_WEIBO_LOGIN:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				sinaweibo = (Sinaweibo) msg.obj;
				if (sinaweibo != null) {
					String msg_content = context.getResources().getString(R.string.login_success);
					doOpenLoginSinaWeibo(sinaweibo);
					SharedPreferencesUtil.saveOpenFrom(context,"");
					SharedPreferencesUtil.saveOpenFrom(context,"wb");
					ToastUtil.showMessage(context, msg_content);
				} 
				break;
			// The server's reply to doOpenLoginQQ or doOpenLoginSinaWeibo; only status "ok" counts
			// as a login.
			case SUCCESS_OPEN_LOGIN:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				//第三方登录后服务器返回的结果
				OpenLogin openLogin = (OpenLogin) msg.obj;
				if(openLogin != null) {
					if(openLogin.getStatus().equals("ok")){
						Contant.LoginInfo.isLogin = true;
						Contant.LoginInfo.isLoginStatusChange = true;
						// LoginInfo.member is typed Member, so the open-login MemberInfo is copied
						// field by field into one.
						Contant.LoginInfo.member = memberInfo2Member(openLogin.getMemberinfo());
						String msg_content = context.getResources().getString(R.string.login_success);
						ToastUtil.showMessage(context, msg_content);
						if(tencentInfo != null) {
							SharedPreferencesUtil.saveOpenMemberInfo(context,
									tencentInfo.getOpenid(), tencentInfo.getAccess_token(), tencentInfo.getExpires_in());
						}
						if(sinaweibo != null) {
							SharedPreferencesUtil.saveOpenMemberInfo(context,
									sinaweibo.getUid(), sinaweibo.getAccess_token(), sinaweibo.getExpires_in());
						}
						// Called before finish(); its reply is posted to this same handler under
						// SUCCESS_PROMOTION_REDPACKAGES.
						loadDataPromotionAndRedPackage();
						finish();
					} else {
						String msg_content = context.getResources().getString(R.string.login_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				} else {
					// With no reply, both providers are logged out and the stored openid, token,
					// expiry and source are blanked, so no open-login data from this attempt stays
					// saved.
					String msg_content = context.getResources().getString(R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);
					//第三方登录失败，注销
					TencentLogin tl = new TencentLogin();
					tl.tencentLogout(context);
					AuthListener al = new AuthListener();
					al.weiBoLogout(context);
					
					SharedPreferencesUtil.saveOpenMemberInfo(context,"","","");
					SharedPreferencesUtil.saveOpenFrom(context,"");
				}
				break;
			// Reply code 1 is what doLogin2 passes to ServiceClient for the phone-and-password
			// result.
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberLogin memberLogin = (MemberLogin) msg.obj;
				if (memberLogin != null) {
					if (memberLogin.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.login_success);
						Contant.LoginInfo.isLogin = true;
						Contant.LoginInfo.isLoginStatusChange = true;
						Contant.LoginInfo.member = memberLogin.getMember();
						ToastUtil.showMessage(context, msg_content);
						//保存MD5加密后的密码
						SharedPreferencesUtil.saveMemberInfo(context,et_mobile.getText().toString(), password);
						//获取活动及红包数量并发送刷新广播
						loadDataPromotionAndRedPackage();
						finish();
					} else {
						// A password flag of "false" in a failed reply opens the set-password
						// dialog; the server's message is toasted either way.
						if(memberLogin.getPassword() != null && memberLogin.getPassword().equals("false")) { 
							//引导用户设置登录密码
							guideUserSetPassword();
						}
						ToastUtil.showMessage(context,
								memberLogin.getMeg());
					}
				} else {
					String msg_content = context.getResources().getString(R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;
			case SUCCESS_PROMOTION_REDPACKAGES:
				// Turns the two count strings into badge flags. Example: promotion "3" and
				// redpackage "" give 3 and 0, so the menu and activities badges show and the "my"
				// badge does not. A non-numeric promotion throws before redpackage is read,
				// leaving both at 0.
				PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;
				if(promotionAndRedPackage != null) {
					String promotion = promotionAndRedPackage.getPromotion();//活动数
					String redpackage = promotionAndRedPackage.getRedpackage();//红包数
					int promotionInt = 0;
					int redpackageInt = 0;
					try {
						if(promotion != null 
								&& !promotion.equals("")) {
							promotionInt = Integer.valueOf(promotion);
						}
						if(redpackage != null 
								&& !redpackage.equals("")) {
							redpackageInt = Integer.valueOf(redpackage);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					boolean isMenuTipVisible = false;
					if(promotionInt != 0 || redpackageInt != 0) {
						isMenuTipVisible = true;
					}
					boolean isItemActivitiesVisible = false;
					if(promotionInt != 0) {
						isItemActivitiesVisible = true;
					}
					//提示显示与否
					Contant.isItemActivitiesVisible = isItemActivitiesVisible;
					boolean isItemMyVisible = false;
					if(redpackageInt != 0) {
						isItemMyVisible = true;
					}
					boradcast(
							isMenuTipVisible,
							isItemActivitiesVisible,
							isItemMyVisible);
				}
				break;
			}
		};
	};
	
	/** 引导用户设置登录密码*/
	@SuppressLint("InlinedApi") 
	private void guideUserSetPassword(){
		// Changes this activity's theme before the builder reads it from context, so the dialog
		// takes the Holo light dialog style.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("您绑定过的手机号还未设置登录密码，请设置完登录密码后再次登录");
		builder.setNegativeButton("继续使用第三方登录",
				new DialogInterface.OnClickListener() { 
					// Dismisses the dialog and nothing more, leaving the user on the login screen.
					@Override
					public void onClick(DialogInterface arg0, int arg1) { 
					}
				});
		builder.setPositiveButton("设置登录密码",
				new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface arg0, int arg1) { 
						// Opens password recovery with the typed mobile and the "guideSetPwd"
						// mode; the forgot-password link uses an empty mobile and "changepwd".
						ToActivity.goToFindPasswordActivity(
								context, 
								et_mobile.getText().toString(), 
								false,
								"guideSetPwd");
					}
				});
		builder.show();
	}
		
	/**
	 * 请求登录的方法
	 */
	private void doLogin(String mobile,String password) {
		// Without a network only a toast appears; the spinner is never shown, so nothing needs
		// dismissing.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			AsyncLoginTask task = new AsyncLoginTask(handler, mobile, password);
			task.execute();
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 激活会员卡并登录
	 */
	private void doLogin2(String mobile,String password) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The reply comes back as what 1, the same branch as plain login. The execute-type
			// code is sent as its decimal string.
			ServiceClient.doLoginAndGetCinemaCard(handler,
					1,
					mobile, 
					password,
					cinemaId,
					new StringBuilder(String.valueOf(LoginExecuteType.card.getCode())).toString());
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 腾讯登录授权
	 * 
	 * @param v
	 */
	public void tencentClick(View v) {
		// v is not used; the spinner stays up until the handler gets SUCCESS_TENCENT_LOGIN.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient.doTencentLogin(handler, Contant.HandlerValue.SUCCESS_TENCENT_LOGIN, this,getApplicationContext());

		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 新浪微博授权
	 * 
	 * @param v
	 */
	public void sinaweiboClick(View v) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// A new WeiboAuth and SsoHandler are built on every tap. The AuthListener gets the
			// handler and SUCCESS_WEIBO_LOGIN, which is how the Weibo result reaches the handler.
			mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
					"https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			mSsoHandler = new SsoHandler(LoginActivity.this, mWeiboAuth);
		    mSsoHandler.authorize(new AuthListener(LoginActivity.this,handler,Contant.HandlerValue.SUCCESS_WEIBO_LOGIN, context));
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            // mSsoHandler is set only in sinaweiboClick, so results that arrive before any Weibo
            // tap are not forwarded.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
	
	/**
	 * 第三方登录，向服务器发送请求
	 */
	private void doOpenLoginQQ(TencentInfo tencentInfo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Sends the QQ token, openid, nickname and expiry with source "qq", the same value the
			// handler stores as the login source.
			ServiceClient.doOpenLogin(handler,
					SUCCESS_OPEN_LOGIN,
					tencentInfo.getAccess_token(), //访问令牌
					tencentInfo.getOpenid(), //openid
					tencentInfo.getNickname(), //昵称
					"qq", //用户来源
					tencentInfo.getExpires_in(), //access_token过期时间
					"4");

		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 第三方登录，向服务器发送请求
	 */
	private void doOpenLoginSinaWeibo(Sinaweibo sinaWeiBo) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// The Weibo uid takes the openid slot and the user name the nickname slot, so the
			// server call has the same shape as the QQ one.
			ServiceClient.doOpenLogin(handler,
					SUCCESS_OPEN_LOGIN,
					sinaWeiBo.getAccess_token(), //访问令牌
					sinaWeiBo.getUid(), //openid
					sinaWeiBo.getUserName(), //昵称
					"wb", //用户来源
					sinaWeiBo.getExpires_in(), //access_token过期时间
					"4");

		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * A null input gives an empty Member rather than null, so LoginInfo.member is always set after
	 * an open login.
	 */
	private Member memberInfo2Member(MemberInfo memberInfo) {
		Member member = new Member();
		if(memberInfo != null) {
			member.setBirthday(memberInfo.getBirthday()); 
			member.setId(memberInfo.getId());
			member.setIntegral(memberInfo.getIntegral());
			member.setMobile(memberInfo.getMobile());
			member.setNickName(memberInfo.getNickName());
			member.setOpenAppId(memberInfo.getOpenAppId());
			member.setPassword(memberInfo.getPassword());
			member.setBalancePassword(memberInfo.isBalancePassword());
			member.setBindHipiao(memberInfo.isBindHipiao());
		}
		return member;
	}
	
	/**
	 * 向服务器发送请求,获取活动及红包数量
	 */
	private void loadDataPromotionAndRedPackage() {
		if (NetConnectionService.isNetConnected(context)) {
			// With no member the request still goes out, with an empty ID.
			String memberId = "";
			if(Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}
			ServiceClient.doPromotionAndRedPackage(handler, SUCCESS_PROMOTION_REDPACKAGES, memberId);
		} else {
			ToastUtil.showMessage(context,getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * 发送系统广播
	 * 
	 * @param isMenuTipVisible
	 * @param isItemActivitiesVisible
	 * @param isItemMyVisible
	 */
	private void boradcast(boolean isMenuTipVisible,
			boolean isItemActivitiesVisible, boolean isItemMyVisible) {
		// Sends one broadcast per badge, each with its own action and boolean extra; exceptions
		// from the register and unregister steps are printed, so sending still goes ahead.
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("menu_activity_tip_refresh",
				"bundle_key_menu_activity_tip", isMenuTipVisible);

		mySendBoradcast("menu_item_activities_tip_refresh",
				"bundle_key_menu_item_activities_tip",
				isItemActivitiesVisible);

		mySendBoradcast("menu_item_my_tip_refresh",
				"bundle_key_menu_item_my_tip", isItemMyVisible);
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 注册广播接收者（当前为空实现）
	 */
	private void registerBoradcastReceiver() {
	}

	/**
	 * 解除广播接收者（当前为空实现）
	 */
	private void mUnregisterReceiver() {
	}

	/**
	 * 发送系统广播，告知是否显示小圆点
	 * 
	 * @param action_name
	 * @param bundle_key
	 * @param isVisible
	 */
	private void mySendBoradcast(String action_name, String bundle_key,
			boolean isVisible) {
		// The intent names only an action, so any receiver registered for that action gets it and
		// reads the flag under bundle_key.
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		context.sendBroadcast(mIntent);
	}
	
	/**
	 * 登录、注册、忘记密码的点击处理
	 * 
	 */
	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One listener serves all three views and dispatches on the view ID.
			switch(v.getId()) {
			case R.id.btn_login:
				String mobile = et_mobile.getText().toString();
				password = et_password.getText().toString();
				if(mobile == null || password == null
						|| mobile.equals("")
						|| password.equals("")) {
					String msg_content = context.getResources().getString(R.string.login_no_null);
					ToastUtil.showMessage(context,msg_content);
					return ;
				}
				
				// The length is checked on the raw text before hashing; for example, "12345" is
				// rejected with a tip and nothing is sent.
				if(password.length() < 6) {
					//登录密码的长度至少为6位 
					String msg_content = context.getResources().getString(R.string.login_password_tips);
					ToastUtil.showMessage(context,msg_content);
					return ;
				}
				//登录密码MD5加密
				password = Md5Util.generatePassword(password);
				// A non-empty cinema ID from the intent selects the card login; null or empty
				// selects plain login.
				if(cinemaId != null
						&& !cinemaId.equals("")) {
					doLogin2(mobile,password);
				} else {
					doLogin(mobile,password);
				}
				break;
			case R.id.tv_register:
				// Stores this instance in the shared Contant.LoginActivity field before
				// registration opens, where code outside this class can reach it.
				Contant.LoginActivity = LoginActivity.this;
				ToActivity.goToRegisterActivity(
						context, 
						false, 
						cinemaId);
				break;
			case R.id.tv_forget_password:
				ToActivity.goToFindPasswordActivity(
						context, 
						"", 
						false,
						"changepwd");
				break;
			default:
				break;
			}
		}
	}

}
