/*
 * Logs in with a cinema membership card. The radio choice sets cinemaFlag, 1 for the cinema's own
 * card and 2 for a partner card, and this decides whether the phone number is sent and signed.
 * onClickEvent checks the input, takes a snapshot of the fields and posts a signed cinemaUserLogin
 * request. The callback parses the reply with UserInfoXmlHelper and, on result 1, stores the user
 * in FramworkApplication. It saves the card credentials in "hipiao" under keys that depend on the
 * card type, then finishes.
 */
package cn.lanmevex.hipiaoclient;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.UserInfo;
import cn.lanmevex.hipiaoclient.prase.UserInfoXmlHelper;

import com.evtevik.plugin.util.MD5;

import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 影院会员卡登录（影城卡 / 加盟卡），影院为 FramworkApplication.cinemaNumber；成功后保存到 "hipiao" 供自动登录
 */
public class OtherLoginActivity extends BaseOtherActivity {

	private FramworkApplication mApp;
	private RadioButton mRadioGround;//影城卡
	private EditText mEditCard, mEditPwd, mEditPhone;
	private int cinemaFlag;//1 影城卡，2 加盟卡
	/**
	 * These are the inputs as they stood when the button was clicked. Both loginXml and the
	 * callback read them, so they must be set before the request is sent.
	 */
	private String cardno, pass, phone, cinemano;

	@Override
	protected void loadViewLayout() {
		mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.other_login);
		mRadioGround = (RadioButton) findViewById(R.id.ground_card_radio);
		mEditCard = (EditText) findViewById(R.id.card_no);
		mEditPwd = (EditText) findViewById(R.id.card_pwd);
		mEditPhone = (EditText) findViewById(R.id.card_phone);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.other_login_btn).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.other_login_btn:
			cardno = mEditCard.getText().toString().trim();
			pass = mEditPwd.getText().toString().trim();
			phone = mEditPhone.getText().toString().trim();
			// Only the card number and password are required, so the phone may be empty.
			if (cardno.length() == 0) {
				mEditCard.setError("请输入卡号");
				return;
			}
			if (pass.length() == 0) {
				mEditPwd.setError("请输入密码");
				return;
			}
			cinemaFlag = mRadioGround.isChecked() ? 1 : 2;
			// A null cinemaNumber is sent as an empty string, both in cnum and in the sign.
			cinemano = mApp.cinemaNumber == null ? "" : mApp.cinemaNumber;
			getDataFromServer(loginXml(new Date().getTime()), true, callBack);
			break;
		}
	}

	/*
	 * 其他方会员登录参数（同启动页的自动登录）
	 */
	private String loginXml(long time) {
		// The sign order is: card, client form, cinema, card type digit, time, phone (type 1
		// only), password and key. For example, type 2 leaves out the phone entirely. The password
		// is escaped in the body but signed raw.
		String sign;
		StringBuffer sb = new StringBuffer();
		sb.append("<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header>"
				+ "<xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header>"
				+ "<SOAP-ENV:Body><ns2:cinemaUserLogin xmlns:ns2=\"http://service.server.com\">");
		sb.append("<cnum>" + cinemano + "</cnum>");
		sb.append("<iscncard>" + cinemaFlag + "</iscncard>");
		sb.append("<cardno>" + cardno + "</cardno>");
		sb.append("<pass>" + TextUtils.htmlEncode(pass) + "</pass>");
		if (cinemaFlag == 1) {
			sb.append("<mobile>" + phone + "</mobile>");
			sign = cardno + "ANDROID" + cinemano + 1 + time + phone + pass + "SIGN_KEY_PLACEHOLDER";
		} else {
			sign = cardno + "ANDROID" + cinemano + 2 + time + pass + "SIGN_KEY_PLACEHOLDER";
		}
		// logintime carries the same time that went into the sign.
		sb.append("<logintime>" + time + "</logintime>");
		sb.append("<clintform>ANDROID</clintform>");
		sb.append("<sign>" + MD5.getMD5(sign) + "</sign>");
		sb.append("</ns2:cinemaUserLogin></SOAP-ENV:Body></SOAP-ENV:Envelope>");
		return sb.toString();
	}

	private DataCallback<String> callBack = new DataCallback<String>() {
		public void processData(String response, boolean success) {
			try {
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				UserInfoXmlHelper helper = new UserInfoXmlHelper();
				reader.setContentHandler(helper);
				reader.parse(new InputSource(new StringReader(response)));
				UserInfo user = helper.getUser();
				// A null user, or any result other than 1, is shown as a wrong card number or
				// password.
				if (user == null || user.getResult() != 1) {
					mApp.showMessage(OtherLoginActivity.this, "卡号或密码错误");
					return;
				}
				mApp.setUserInfo(user);
				mApp.setLoginFlag(true);
				SharedPreferences.Editor editor = getSharedPreferences("hipiao", MODE_PRIVATE).edit();
				// Unlike LoginActivity, userType is taken from the server's reply rather than set
				// to 1.
				editor.putInt("userType", user.getUsertype());
				editor.putInt("cinemaFlag", cinemaFlag);
				editor.putString("cinemano", cinemano);
				// Cinema cards and partner cards keep separate keys, so logging in with one type
				// does not overwrite the card saved for the other.
				if (cinemaFlag == 1) {
					editor.putString("groundCard", cardno);
					editor.putString("gPwd", pass);
					editor.putString("phone", phone);
				} else {
					editor.putString("joinCard", cardno);
					editor.putString("jPwd", pass);
				}
				editor.commit();
				// Returns to the page that opened this one without setting any result.
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
