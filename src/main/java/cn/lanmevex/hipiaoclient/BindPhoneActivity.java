/*
 * Binds or changes the member's mobile number in two server calls, first a code request and then a
 * bind. Each button builds a SOAP envelope through soap(), which also adds an MD5 sign over the
 * request values. The response goes to codeCallBack or bindCallBack, and both read its result
 * field through result(). The phone field is shared state: it is set on each tap and read in
 * bindCallBack, so the number saved locally is the one read at the bind tap.
 */
package cn.lanmevex.hipiaoclient;

import android.view.View;
import android.widget.EditText;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.prase.VerCodeXmlHelper;

import com.evtevik.member.MD5;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 绑定或修改手机号（extra "phone" 为当前号码）：先取验证码，再提交绑定
 */
public class BindPhoneActivity extends BaseOtherActivity {

	private FramworkApplication mApp;
	private EditText mEditPhone, mEditCode;
	/**
	 * Written by both button handlers and read later in bindCallBack; it holds the latest value
	 * read from the input.
	 */
	private String phone;

	@Override
	protected void loadViewLayout() {
		// Kept so the callbacks can read and update the shared user info and show messages.
		mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.bind_phone);
		mEditPhone = (EditText) findViewById(R.id.bind_phone_input);
		mEditCode = (EditText) findViewById(R.id.bind_code);
		// Pre-fills the input with the current number passed in the extra; if there is no extra,
		// the field shows empty.
		mEditPhone.setText(getIntent().getStringExtra("phone"));
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.get_code_btn).setOnClickListener(this);
		findViewById(R.id.bind_btn).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.get_code_btn:
			phone = mEditPhone.getText().toString().trim();
			// Checks only the length after trimming: "13800000000" (11 characters) passes, while a
			// 10-character input sets an error and sends nothing. Digits are not checked.
			if (phone.length() != 11) {
				mEditPhone.setError("请输入正确的手机号");
				return;
			}
			// The sign text is the fixed prefix "123" followed by the phone, e.g. "123" +
			// "13800000000" gives "12313800000000", which soap() then hashes together with a fixed
			// suffix.
			getDataFromServer(soap("getVerCode", "<mobile>" + phone + "</mobile>", "123" + phone), true, codeCallBack);
			break;
		case R.id.bind_btn:
			// Read again here so the number that is bound is whatever is in the input now, even if
			// it differs from the one that got the code.
			phone = mEditPhone.getText().toString().trim();
			String code = mEditCode.getText().toString().trim();
			// Only an empty code is rejected; its length and format are left for the server to
			// judge.
			if (code.length() == 0) {
				mEditCode.setError("请输入验证码");
				return;
			}
			// Assumes a logged-in user; the member id goes both into the body and into the sign
			// text, in the order memberid, phone, code.
			String memberid = mApp.getUserInfo().getMemberid();
			getDataFromServer(soap("bindPhone", "<memberid>" + memberid + "</memberid><mobile>" + phone + "</mobile><vercode>" + code + "</vercode>",
					"123" + memberid + phone + code), true, bindCallBack);
			break;
		}
	}

	/**
	 * Wraps op and args in one SOAP envelope and appends a sign element: the MD5 of signText
	 * followed by a fixed suffix. The args string is joined in without escaping, so its values
	 * must not contain XML markup.
	 */
	private String soap(String op, String args, String signText) {
		return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
				+ "<ns2:" + op + " xmlns:ns2=\"http://service.server.com\">" + args
				+ "<sign>" + MD5.getMD5(signText + "SIGN_SECRET_PLACEHOLDER") + "</sign>"
				+ "</ns2:" + op + "></SOAP-ENV:Body></SOAP-ENV:Envelope>";
	}

	/**
	 * 返回的 result，"1" 为成功
	 */
	private String result(String xml) throws Exception {
		// A new parser and helper are made on each call, so no parse state is carried from one
		// response to the next.
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		VerCodeXmlHelper helper = new VerCodeXmlHelper();
		reader.setContentHandler(helper);
		reader.parse(new InputSource(new StringReader(xml)));
		// Returns null if the response has no result entry, so the "1".equals checks in the
		// callbacks treat that case as a failure.
		return helper.getMap().get("result");
	}

	private DataCallback<String> codeCallBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				// Any result other than "1", including null, shows the failure message. A parse
				// error is printed and no message is shown.
				mApp.showMessage(BindPhoneActivity.this, "1".equals(result(response)) ? "验证码已发送" : "验证码发送失败");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private DataCallback<String> bindCallBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				// On success the local user is updated before finish(), so screens that read user
				// info later see the new number and the bound flag.
				if ("1".equals(result(response))) {
					// Uses the phone field as it was at the bind tap, not the value that was sent
					// with the code request.
					mApp.getUserInfo().setPhone(phone);
					mApp.getUserInfo().setIsbanded(1);
					mApp.showMessage(BindPhoneActivity.this, "手机号绑定成功");
					finish();
				} else {
					mApp.showMessage(BindPhoneActivity.this, "验证码错误");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
