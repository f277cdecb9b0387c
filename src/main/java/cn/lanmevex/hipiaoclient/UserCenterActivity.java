/*
 * Shows the signed-in member's card name, phone binding, balance and points, and sends taps on the
 * menu rows to the order, share, discount, top-up and phone-binding screens. On every resume it
 * reads the saved login type and credentials from the "hipiao" preferences. It then builds a
 * signed SOAP login envelope, either for a normal member or for a cinema or join card, and sends
 * it through the base class. The callback parses the reply with a SAX handler and, on result 1,
 * stores the user in the application and redraws the screen. Logout clears the application's user
 * and sets the saved userType to -1, so later resumes skip the automatic login.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.prase.UserInfoXmlHelper;
import cn.lanmevex.hipiaoclient.util.Constant;

import com.evtevik.plugin.util.MD5;

import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 用户中心
 * @ClassName UserCenterActivity
 */
public class UserCenterActivity extends BaseActivity {

	private TextView mTextMoney;//钱
	private TextView mTextJF;//积分
	private TextView mTextCard;//顶部卡名
	private TextView mTextPhone;//手机号
	private RelativeLayout mLayoutMyOrder;//我的订单
	private RelativeLayout mLayoutShare;//设置分享
	private RelativeLayout mLayoutZhekou;//打折推荐
	private RelativeLayout mLayoutChongzhi;//在线充值
	private RelativeLayout logout_layout;//退出
	private Button mBtnBindPhone;//绑定或修改手机号
	private Intent intent;//意图合集
	public UserCenterActivity activity;

	private FramworkApplication mApp;
	private UserInfo user;//和本app 关联的用户信息

	private SharedPreferences sp;// 偏好
	private SharedPreferences.Editor editor;
	/**
	 * Read from preferences in refreshUserInfo: -1 means no saved login, 1 selects normalLogin,
	 * and 2 or 3 select otherLogin.
	 */
	private int userType;
	private String username;
	private String password;
	private String groundCard;//电影院卡号
	private String phone;//其他影院联系人手机
	private String joinCard;//加盟卡号
	private String gPwd;//电影院卡密码
	private String jPwd;//加盟卡密码
	private String cinemano;
	/**
	 * Read in otherLogin: 1 adds the cinema-card fields, 2 adds the join-card fields, and any
	 * other value adds no card fields or sign parts.
	 */
	int cinemaFlag = -1;

	/**
	 * 用户中心 点击事件
	 */
	@Override
	protected void onClickEvent(View v) {
		// Dispatch is by view id; initOnClick registers this activity as the listener for exactly
		// these six views.
		switch (v.getId()) {
		case R.id.myorder_layout:// 常用在线订单
			intent = new Intent(this, OtherOrderActivity.class);
			startActivity(intent);
			break;
		case R.id.share_layout:// 分享设置 
			intent = new Intent(this, SetShareActivity.class);
			startActivity(intent);
			break;
		case R.id.logout_layout:// 退出
			showLogoutDialog();
			break;
		case R.id.bind_update_phone_btn:// 绑定或修改手机，跳转页面，要验证手机再具体设置
			
			// The member's current phone goes to BindPhoneActivity as the "phone" extra.
			if (user != null) {
				if (user.getIsbanded() == 1) {
					intent = new Intent(this, BindPhoneActivity.class);
					intent.putExtra("phone", user.getPhone());
				} else {
					intent = new Intent(this, BindPhoneActivity.class);
					intent.putExtra("phone", user.getPhone());
				}
			}
			
			startActivity(intent);
			break;
		case R.id.zhekou_layout://影院打折
			intent = new Intent(this, FavourableActivity.class);
			startActivity(intent);
			break;
		case R.id.chongzhi_layout://在线充值
			intent = new Intent(this, TopUpActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/*
	 * 退出确认后，清除用户的登录信息
	 */
	private void showLogoutDialog() {
		
		// Reuses the generic dialog layout: the body area is hidden below and only the centred
		// title is shown.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_generl);
		
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView dialogContent = (TextView) dialog.findViewById(R.id.dialog_content);
		TextView mTextSure = (TextView) dialog.findViewById(R.id.dialog_button_sure);
		TextView mTextCancel = (TextView) dialog.findViewById(R.id.dialog_button_cancel);
		RelativeLayout cancelLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_btn_choose_layout);
		RelativeLayout surelLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_btn_layout);
		RelativeLayout conlayout=(RelativeLayout)dialog.findViewById(R.id.content_layout);
		//直接取消
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//清理后再取消
		surelLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the in-memory login, then writes userType -1 with a synchronous commit,
				// so the next refreshUserInfo skips the automatic login; username and password
				// stay stored.
				dialog.dismiss();
				mApp.setLoginFlag(false);
				mApp.setUserInfo(null);
				Intent intent = new Intent(UserCenterActivity.this, LoginActivity.class);
				sp = getSharedPreferences("hipiao", MODE_PRIVATE);
				editor = sp.edit();
				editor.putInt("userType", -1);
				editor.commit();
				startActivity(intent);
			}
		});
		dialog.findViewById(R.id.title_center_layout).setVisibility(View.VISIBLE);
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_center_title);
		dialogTitle.setText("确认登出?");
		conlayout.setVisibility(View.GONE);
		mTextSure.setText("取消");
		mTextCancel.setText("确认");
		mTextSure.setTextColor(getResources().getColor(R.color.generl));
		mTextCancel.setTextColor(getResources().getColor(R.color.generl));
		// The back key cannot dismiss the dialog, so only one of the two button areas can close
		// it.
		dialog.setCancelable(false);
		dialog.show();
		
	}

	@Override
	protected void loadViewLayout() {
		System.out.println(DateFormat.format("用户中心的时间hh:mm:ss", System.currentTimeMillis()));
		mApp = (FramworkApplication) getApplication();
		// Sets the tab index that selectedBottomTab highlights for this screen.
		Constant.defaultIndex = 3;
		setContentView(R.layout.user_center);

		// Views must be looked up before listeners are registered and data is shown, or those
		// calls would hit null fields.
		initView();
		initOnClick();
		initData();
	}

	/*
	 * 底部为选中的点高亮显示
	 */
	@Override
	protected void selectedBottomTab(int index) {
		// Ignores the index argument and always highlights Constant.defaultIndex, which
		// loadViewLayout sets to 3.
		super.selectedBottomTab(Constant.defaultIndex);
	}

	/**
	 * 获取xml视图 加载页面元素对象
	 */
	private void initView() {
		mBtnBindPhone = (Button) findViewById(R.id.bind_update_phone_btn);
		mLayoutMyOrder = (RelativeLayout) findViewById(R.id.myorder_layout);
		mLayoutShare = (RelativeLayout) findViewById(R.id.share_layout);
		logout_layout = (RelativeLayout) findViewById(R.id.logout_layout);
		mLayoutZhekou = (RelativeLayout) findViewById(R.id.zhekou_layout);
		mLayoutChongzhi = (RelativeLayout) findViewById(R.id.chongzhi_layout);
		mTextCard = (TextView) findViewById(R.id.card);
		mTextPhone = (TextView) findViewById(R.id.phone);
		mTextMoney = (TextView) findViewById(R.id.card_money);
		mTextJF = (TextView) findViewById(R.id.card_jifeng);
	}

	/**
	 * 注册点击事件
	 */
	private void initOnClick() {
		mBtnBindPhone.setOnClickListener(this);
		mLayoutMyOrder.setOnClickListener(this);
		mLayoutShare.setOnClickListener(this);
		logout_layout.setOnClickListener(this);
		mLayoutZhekou.setOnClickListener(this);
		mLayoutChongzhi.setOnClickListener(this);
	}

	/**
	 * 显示用户信息
	 */
	private void initData() {
		user = mApp.getUserInfo();
		if (user != null) {
			// TextUtils.isEmpty treats null and "" alike, so a missing display name falls back to
			// the member id.
			mTextCard.setText(TextUtils.isEmpty(user.getShowname()) ? user.getMemberid() : user.getShowname());

			// An isbanded value of 1 means a phone is bound; the button then reads "modify"
			// instead of "bind".
			if (user.getIsbanded() == 1) {
				mTextPhone.setText("手机:"+user.getPhone());
				mBtnBindPhone.setText("修改");
			} else {
				mTextPhone.setText("手机:尚未绑定，不能购票");
				mBtnBindPhone.setText("绑定");
			}

			mTextMoney.setText("余额:" + user.getBlance() + "元");
			mTextJF.setText("积分:" + user.getScore() + "分");
		}
	}


	@Override
	protected void onResume() {
		//获取新的用户信息
		refreshUserInfo();
		super.onResume();
		// Decides from the state the application already holds, so this first render uses the
		// cached user, not the pending login.
		if (mApp.isLoginFlag() && mApp.getUserInfo() != null) {
			//显示用户信息
			initData();
			// Members whose usertype is not 1 are sent to OtherCenterActivity; this activity is
			// not finished and stays underneath.
			if (mApp.getUserInfo().getUsertype() != 1) {
				//其他合作方方式会员信息，跳转页面
				Intent intent = new Intent(UserCenterActivity.this, OtherCenterActivity.class);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
	}
	
	/*
	 * 获取新的用户信息
	 */
	public void refreshUserInfo()
	{
		sp = getSharedPreferences("hipiao", MODE_PRIVATE);
		// Defaults to -1 when the key is absent, which is the same value that logout writes.
		userType = sp.getInt("userType", -1);

		Log.e("userType=========================>>>>>", userType + "");
		// Only username and password are read here; otherLogin reads its own card keys.
		if (-1 != userType) {// 登录
			username = sp.getString("username", "");
			password = sp.getString("password", "");

			login();

		}
	}

	/**
	 * 联网自动登录
	 */
	private void login() {

		String userXml = null;
		// The same millisecond value goes into the logintime element and into the sign string.
		long time = new Date().getTime();
		// Types 2 and 3 build the identical cinema-card request.
		switch (userType) {
		case 1:
			
			userXml = normalLogin(time);
			
			break;
		case 2:
			
			userXml = otherLogin(time);
			break;
			
		case 3:
			
			userXml = otherLogin(time);
			
			break;
		}
		//联网
		super.getDataFromServer(userXml, false, callBack);
	}
	
	/*
	 * 参数组合(影城/掌上电影院会员)，然后再返回
	 */
	private String normalLogin(long time) {
		// The username and password elements are HTML-escaped, but the sign uses the raw values;
		// for example, user a&b is sent as a&amp;b while the sign hashes a&b. The hash is
		// lowercased.
		String userXml="<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>" + "" +
		"<ns2:userLogin xmlns:ns2=\"http://service.server.com\">"+
	      "<username>"+TextUtils.htmlEncode(username)+"</username><password>"+TextUtils.htmlEncode(password)+"</password>"+
	      "<logintime>"+time+"</logintime>"+
	      "<sign>"+MD5.getMD5("123"+"ANDROID"+time+password+username+"SIGN_SECRET_PLACEHOLDER").toLowerCase()+"</sign>"+
	      "<clintform>ANDROID</clintform>"+
	    "</ns2:userLogin></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		return userXml;
	}
	
	/*
	 * 参数组合（获取其他方会员登录信息）
	 */
	private String otherLogin(long time) {
		
		// All card fields are re-read from preferences on every call, and missing keys default to
		// "".
		groundCard = sp.getString("groundCard", "");

		phone = sp.getString("phone", "");

		joinCard = sp.getString("joinCard", "");

		gPwd = sp.getString("gPwd", "");

		jPwd = sp.getString("jPwd", "");

		cinemaFlag = sp.getInt("cinemaFlag", -1);

		cinemano = sp.getString("cinemano", "");
		
		String sign = "";// 用户身份验证码
		
		StringBuffer sb = new StringBuffer();

		sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader>"
				+ "</SOAP-ENV:Header><SOAP-ENV:Body>"
				+ "<ns2:cinemaUserLogin xmlns:ns2=\"http://service.server.com\">");
		sb.append("<cnum>" + cinemano + "</cnum>");
		// The flag is sent raw, so the value -1 is sent as -1 when none was saved.
		sb.append("<iscncard>" + cinemaFlag + "</iscncard>");

		if (cinemaFlag == 1) {// 电影院卡登录

			sb.append("<cardno>" + groundCard + "</cardno>");

			sb.append("<pass>" + TextUtils.htmlEncode(gPwd) + "</pass>");

			sb.append("<mobile>" + phone + "</mobile>");

			// Left-to-right string concatenation appends 1 and time as text, not as a sum. For
			// example, card 88, cinemano 5, time 1000, phone 139 and password p give "88ANDROID5"
			// "1" "1000" "139" "p" followed by the suffix.
			sign = groundCard + "ANDROID" + cinemano + 1 + 
					time + phone + gPwd + "SIGN_SECRET_PLACEHOLDER";

		} else if (cinemaFlag == 2) {// 加盟卡登录

			sb.append("<cardno>" + joinCard + "</cardno>");

			sb.append("<pass>" + TextUtils.htmlEncode(jPwd) + "</pass>");

			// Join-card login has no mobile element, and its sign has no phone part.
			sign = joinCard + "ANDROID" + cinemano + 2 +
					time + jPwd + "SIGN_SECRET_PLACEHOLDER";
		}
		sb.append("<logintime>" + time + "</logintime>");

		sb.append("<clintform>ANDROID</clintform>");
		// The MD5 result is sent as returned, without the toLowerCase used in normalLogin.
		sb.append("<sign>" + MD5.getMD5(sign) + "</sign>");
		sb.append("</ns2:cinemaUserLogin></SOAP-ENV:Body></SOAP-ENV:Envelope>");

		String userXml = sb.toString();
		return userXml;
	}

	/**
	 * 获取服务要求处理数据 返回并做更新页面显示
	 */
	private DataCallback callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				// A new SAX parser is built for each response, and UserInfoXmlHelper collects the
				// parsed user while reader.parse runs.
				SAXParserFactory parsefac = SAXParserFactory.newInstance();
				XMLReader reader = parsefac.newSAXParser().getXMLReader();
				UserInfoXmlHelper xmlUserHelper = new UserInfoXmlHelper();
				reader.setContentHandler(xmlUserHelper);
				reader.parse(new InputSource(new StringReader(response.toString())));
				UserInfo u = xmlUserHelper.getUser();
				// Only result 1 changes state; a null user or any other result leaves the
				// application's login and the shown data unchanged.
				if(u!=null)
				switch (u.getResult()) {
				case 1://成功
					mApp.setUserInfo(u);
					mApp.setLoginFlag(true);
					// Redraws the views with the user just stored in the application.
					initData();

					System.out.println(" auto login success !!!");
					break;
				}

			} catch (Exception e) {
				// Any failure while parsing is printed and swallowed, so the screen keeps its
				// earlier data.
				e.printStackTrace();
			}
		}
	};

	/**
	 * 退出弹窗
	 */
	protected void alertdialog() {
		// The positive button finishes every activity in FramworkApplication.activities and then
		// this one; the negative button only dismisses the dialog.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 关闭所有页面
				for (Activity activity : FramworkApplication.activities) {
					activity.finish();
				}
				UserCenterActivity.this.finish();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setTitle("确定退出吗?");
		dialog.create().show();

	}
}
