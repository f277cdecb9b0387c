/*
 * Shows the signed-in account page inside AccountGroup. In onCreate it reads the username,
 * stored-value balance and phone number from the "userinfo" preferences, and onResume starts a
 * BalanceThread so the balance is queried again each time the page comes back. A click either
 * validates a new phone number and submits it on a LoginThread, or starts a child activity through
 * the group's LocalActivityManager and pushes that window's view onto the group's stack. Back and
 * search are forwarded to AccountGroup.instance, so that group must already exist. The static
 * accessors give the handler and worker objects built with this activity access to its private
 * fields.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountHandler;
import unnamed.BalanceThread;
import unnamed.LoginThread;

public class AccountActivity extends Activity implements OnClickListener{
	
	private TextView usernameView; //用户名
	
	private TextView balanceView; //储蓄卡余额
	
	private EditText phoneInput; //手机号码
	
	private SharedPreferences prefs; //首选项
	
	private String username;
	
	private String balance; //余额
	
	private String phone; //手机号
	
	private Matcher matcher; //正则验证
	
	private ProgressDialog progressDialog; //进度条
	
	/**
	 * Used together with the 11-character check in onClick. For example, "13812345678" passes both
	 * checks, while a 10-digit number is rejected before the pattern is tried.
	 */
	private Pattern phonePattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$"); //手机号码正则表达式
	
	/**
	 * Always gives two decimals and no grouping separator, so 1234.5 becomes "1234.50".
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("###0.00"); //格式化金钱
	
	private Handler handler = new AccountHandler(this);	//消息处理器
	
	@Override
	public boolean onSearchRequested() {
		return AccountGroup.instance.onSearchRequested();
	}
	@Override
	public void onBackPressed() {
		AccountGroup.instance.onBackPressed();
	}
	public void onClick(View v) {
		switch(v.getId()){
			//更新手机号码
			case R.id.btn_updateinfo :
				// Session key, member id and password come from the same "userinfo" preferences
				// and default to "" when absent. They are sent together with the new number.
				String sessionKey = prefs.getString("sessionkey", "");
				String memberId = prefs.getString("memberid", "");
				String text = phoneInput.getText().toString().trim();
				// The trimmed input is checked for empty first, then for length, then against the
				// pattern. Each failure sets an error on the field and returns without starting a
				// request.
				if(text.length() == 0){
					phoneInput.setError("请输入手机号!");
					return;
				}else if(text.length() != 11){
					phoneInput.setError("手机号长度输入错误!");
					return;
				}
				this.matcher = this.phonePattern.matcher(text);
				if(!this.matcher.matches()){
					phoneInput.setError("请输入正确的手机号");
					return;
				}
				String password = prefs.getString("password", "");
				// The dialog belongs to the group activity, because this activity is embedded in
				// it. It is kept in a field so getProgressDialog can hand it out later.
				this.progressDialog = ProgressDialog.show(AccountGroup.instance, "请稍后", "正在连接服务器.");
				new Thread(new LoginThread(this, sessionKey, memberId, text, password)).start();
				break;
			//充值按钮
			case R.id.btn_recharge:
				// Each navigation case follows the same steps: start the child under a fixed id
				// with FLAG_ACTIVITY_CLEAR_TOP, take its window's decor view, and push that view
				// onto AccountGroup's stack so back can pop it.
				Intent recharge = new Intent(this, RechargeActivity.class);
				Window tag = AccountGroup.instance.getLocalActivityManager().startActivity("recharge", recharge.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				View rechapView = tag.getDecorView();
				AccountGroup.instance.pushView(rechapView);
				break;
			//消费按钮
			case R.id.btn_consumption:
				Intent consumption = new Intent(this, ConsumptionActivity.class);
				Window tag2 = AccountGroup.instance.getLocalActivityManager().startActivity("consumption", consumption.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				View consumptionView = tag2.getDecorView();
				AccountGroup.instance.pushView(consumptionView);
				break;
			//充值查询按钮
			case R.id.btn_rechargeInfo:
				Intent rechargeInfo = new Intent(this, RechargeInfoActivity.class);
				Window tag3 = AccountGroup.instance.getLocalActivityManager().startActivity("rechargeinfo", rechargeInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				View rechapgeInfoView = tag3.getDecorView();
				AccountGroup.instance.pushView(rechapgeInfoView);
				break;
			//修改个人信息按钮
			case R.id.btn_updatePwd:
				Intent updateUser = new Intent(this, UpdateUserInfoActivity.class);
				Window tag4 = AccountGroup.instance.getLocalActivityManager().startActivity("updateUser", updateUser.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				View updatePwdView = tag4.getDecorView();
				AccountGroup.instance.pushView(updatePwdView);
				break;
			//注销按钮
			case R.id.btn_logout:
				// commit() writes synchronously, so islogin is already false when the login screen
				// starts. The stored username is passed along to that screen.
				this.prefs.edit().putBoolean("islogin", false).commit();
				Intent logout = new Intent(this, LoginActivity.class);	
				logout.putExtra("username", prefs.getString("username", ""));
				Window tag5 = AccountGroup.instance.getLocalActivityManager().startActivity("login",  logout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				View loginView = tag5.getDecorView();
				AccountGroup.instance.pushView(loginView);
				break;
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		Button btnUpdateInfo = (Button) findViewById(R.id.btn_updateinfo);
		Button btnRecharge =(Button) findViewById(R.id.btn_recharge);
		Button btnConsumption =(Button) findViewById(R.id.btn_consumption);
		Button btnRechargeInfo =(Button) findViewById(R.id.btn_rechargeInfo);
		Button btnUpdateInfo1 =(Button) findViewById(R.id.btn_updatePwd);
		Button btnLogout =(Button) findViewById(R.id.btn_logout);
		btnUpdateInfo.setOnClickListener(this);
		btnRecharge.setOnClickListener(this);
		btnConsumption.setOnClickListener(this);
		btnRechargeInfo.setOnClickListener(this);
		btnUpdateInfo1.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		//取得配置文件
		prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE); 
		//用户名  
	    username = prefs.getString("username", "");
	    //余额 
	    balance = prefs.getString("blance", "0.00").replaceAll("元", "");
	    //手机号码
	    phone = prefs.getString("phone", "");
	    //获取控件
		usernameView = (TextView) findViewById(R.id.tv_username); 
		balanceView = (TextView) findViewById(R.id.tv_savebalance); 
		phoneInput = (EditText) findViewById(R.id.tv_phone); 
		// Lets the phone field take focus on touch so it can be edited.
		phoneInput.setFocusableInTouchMode(true);
		//为控件设值
		usernameView.setText(username);
		// The stored "blance" value has "元" stripped so it parses as a number. For example,
		// "12.5元" becomes "12.5" and is shown as "12.50 元". A value that is still not numeric
		// after stripping makes parseDouble throw.
		if(balance.equals("0.0")){
			balanceView.setText("0.00 元");
		}else{
			balanceView.setText(moneyFormat.format(Double.parseDouble(balance))+" 元");
		}
		phoneInput.setText(phone);
	}
	@Override
	protected void onResume() {
		// Runs on every resume, including the return from a pushed child page, so the balance is
		// fetched again each time.
		super.onResume();
		//查询地址余额
		new BalanceThread(this,null).start();;
	}
	
	/**
	 * These static methods read or replace private fields for code that holds a reference to this
	 * activity. setPrefs returns the value it stored.
	 */
	public static SharedPreferences getPrefs(AccountActivity accountActivity) {
		return accountActivity.prefs;
	}
	public static SharedPreferences setPrefs(AccountActivity accountActivity, SharedPreferences prefs) {
		accountActivity.prefs = prefs;
		return prefs;
	}
	public static Handler getHandler(AccountActivity accountActivity) {
		return accountActivity.handler;
	}
	public static ProgressDialog getProgressDialog(AccountActivity accountActivity) {
		return accountActivity.progressDialog;
	}
	public static EditText getPhoneInput(AccountActivity accountActivity) {
		return accountActivity.phoneInput;
	}
	public static TextView getBalanceView(AccountActivity accountActivity) {
		return accountActivity.balanceView;
	}
	public static DecimalFormat getMoneyFormat(AccountActivity accountActivity) {
		return accountActivity.moneyFormat;
	}
	
}
