/*
 * Logs a member in by one of two paths, chosen by whether the activity has a parent. As a child of
 * AccountGroup it calls GetUserLoginResultService on a worker thread, saves the reply under
 * "userinfo" and swaps the group's view to AccountActivity. Opened on its own, it posts a signed
 * SOAP userLogin request through DataUtils and parses the reply with UserInfoXmlHelper. It then
 * stores the user in FramworkApplication and in "hipiao" and opens UserCenterActivity. Both
 * threads report through one Handler, whose what code picks the result method. The username and
 * password fields carry the typed values from onClick to those methods.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.http.DataUtils;
import cn.lanmevex.hipiaoclient.prase.UserInfoXmlHelper;
import cn.lanmevex.hipiaoclient.service.GetUserLoginResultService;

import com.evtevik.plugin.util.MD5;

import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import unnamed.DataHelper;

/**
 * 会员登录。作为 AccountGroup 的 "login" 子页时用帐户接口登录，保存到 "userinfo" 后显示帐户页；
 * 单独打开时（会员中心标签、用户中心）用 userLogin 登录，保存到 FramworkApplication 和 "hipiao" 后进入用户中心
 */
public class LoginActivity extends Activity implements OnClickListener {

	private EditText usernameInput; //用户名
	
	private EditText passwordInput; //密码
	
	private CheckBox autoLoginBox; //自动登录
	
	private ProgressDialog progressDialog; //进度条
	
	private FramworkApplication mApp;
	
	private String username, password;
	
	/**
	 * Created with the activity, so messages arrive on the main thread. It dismisses the dialog
	 * shown in onClick before dispatching, so each request posts exactly one message. what 0
	 * carries a DataHelper; any other value carries a UserInfo, which is null when the request or
	 * the parse failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			if (msg.what == 0) {
				groupLoginResult((DataHelper) msg.obj);
			} else {
				userLoginResult((UserInfo) msg.obj);
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (FramworkApplication) getApplication();
		//会员中心标签：已登录直接进入用户中心
		if (getParent() == null && mApp.isLoginFlag() && mApp.getUserInfo() != null) {
			startActivity(new Intent(this, UserCenterActivity.class));
			finish();
			// Returning before setContentView means none of the view fields are assigned on this
			// path.
			return;
		}
		setContentView(R.layout.login);
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		autoLoginBox = (CheckBox) findViewById(R.id.login_auto);
		findViewById(R.id.login_btn).setOnClickListener(this);
		//注销后带回用户名
		usernameInput.setText(getIntent().getStringExtra("username"));
		// The auto-login box is offered only on the group path, because only groupLoginResult
		// saves its state.
		if (getParent() == null) {
			autoLoginBox.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 在 AccountGroup 中由 group 处理返回键
	 */
	@Override
	public void onBackPressed() {
		if (getParent() instanceof AccountGroup) {
			AccountGroup.instance.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
	
	public void onClick(View v) {
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		// Both values are trimmed, and the first empty one stops the click with an inline error,
		// so nothing is sent unless both are non-empty.
		if (username.length() == 0) {
			usernameInput.setError("请输入用户名");
			return;
		}
		if (password.length() == 0) {
			passwordInput.setError("请输入密码");
			return;
		}
		//嵌在 AccountGroup 中时对话框挂在 group 上
		progressDialog = ProgressDialog.show(getParent() == null ? this : getParent(), "请稍后", "正在连接服务器...");
		if (getParent() instanceof AccountGroup) {
			new Thread() {
				public void run() {
					// A null reply reaches groupLoginResult and is shown as a network failure.
					DataHelper user = GetUserLoginResultService.getUserLoginResult(TabHostActivity.instance, username, password);
					handler.sendMessage(handler.obtainMessage(0, user));
				}
			}.start();
		} else {
			// The timestamp is taken once and used for both logintime and the sign, so the two
			// always match.
			final String userXml = userLoginXml(new Date().getTime());
			new Thread() {
				public void run() {
					UserInfo user = null;
					try {
						String result = new DataUtils().getResult(userXml);
						XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
						UserInfoXmlHelper helper = new UserInfoXmlHelper();
						reader.setContentHandler(helper);
						reader.parse(new InputSource(new StringReader(result)));
						user = helper.getUser();
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendMessage(handler.obtainMessage(1, user));
				}
			}.start();
		}
	}
	
	/**
	 * 帐户页登录结果：保存用户信息并显示帐户页
	 */
	private void groupLoginResult(DataHelper user) {
		SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		if (user == null) {
			Toast.makeText(this, "网络连接失败...!", Toast.LENGTH_LONG).show();
			return;
		}
		// "1" is success and "999" means the user does not exist; any other result, including
		// null, is reported as a wrong name or password.
		if (!"1".equals(user.getResult())) {
			if ("999".equals(user.getResult())) {
				Toast.makeText(this, "用户不存在", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "输入的用户名或密码错误", Toast.LENGTH_LONG).show();
			}
			return;
		}
		// The credentials and profile fields are cached under "userinfo"; islogin marks the
		// session, and autologin keeps the checkbox state.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.putString("blance", user.getBalance());
		editor.putString("hipiaocard", user.getHipiaoCard());
		editor.putString("memberid", user.getMemberId());
		editor.putString("nickname", user.getNickname());
		editor.putString("score", user.getScore());
		editor.putString("phone", user.getPhone());
		editor.putString("sessionkey", user.getSessionKey());
		editor.putBoolean("islogin", true);
		editor.putBoolean("autologin", autoLoginBox.isChecked());
		editor.commit();
		// CLEAR_TOP with the fixed id "account" lets the group's LocalActivityManager reuse
		// AccountActivity. Its decor view becomes the group's current view and is then passed to
		// pushView.
		Intent intent = new Intent(this, AccountActivity.class);
		View view = AccountGroup.instance.getLocalActivityManager()
				.startActivity("account", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
		AccountGroup.setCurrentView(AccountGroup.instance, view);
		AccountGroup.instance.pushView(view);
	}
	
	/**
	 * 会员中心登录结果：保存用户信息（下次启动自动登录）并进入用户中心
	 */
	private void userLoginResult(UserInfo user) {
		if (user == null) {
			Toast.makeText(this, "网络连接失败...!", Toast.LENGTH_LONG).show();
			return;
		}
		// Only result 1 counts as success; unlike the group path, no separate not-found case is
		// told apart.
		if (user.getResult() != 1) {
			Toast.makeText(this, "输入的用户名或密码错误", Toast.LENGTH_LONG).show();
			return;
		}
		mApp.setUserInfo(user);
		mApp.setLoginFlag(true);
		SharedPreferences.Editor editor = getSharedPreferences("hipiao", MODE_PRIVATE).edit();
		// userType 1 marks a plain member login, whereas OtherLoginActivity saves the user type
		// returned by the server.
		editor.putInt("userType", 1);
		editor.putString("username", username);
		editor.putString("password", password);
		editor.commit();
		Intent intent = new Intent(this, UserCenterActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/*
	 * 普通会员登录参数（同用户中心的自动登录）
	 */
	private String userLoginXml(long time) {
		// The body carries HTML-escaped username and password, but the sign hashes the raw values
		// in this order: the fixed prefix, the client form, the time, the password, the username
		// and the key. The MD5 hex is then lowercased.
		return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
				+ "<ns2:userLogin xmlns:ns2=\"http://service.server.com\">"
				+ "<username>" + TextUtils.htmlEncode(username) + "</username><password>" + TextUtils.htmlEncode(password) + "</password>"
				+ "<logintime>" + time + "</logintime>"
				+ "<sign>" + MD5.getMD5("123" + "ANDROID" + time + password + username + "SIGN_SECRET_PLACEHOLDER").toLowerCase() + "</sign>"
				+ "<clintform>ANDROID</clintform>"
				+ "</ns2:userLogin></SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}
}
