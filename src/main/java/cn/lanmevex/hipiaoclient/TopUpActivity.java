/*
 * Tops up the member's balance. The amount entered and the logged-in member id go into a signed
 * alipayRecharge request. The callback parses the order the server created and, if its result is
 * "1", passes out_trade_no, subject, total_fee and body to AlipayUtilForRecharge together with
 * payHandler. payHandler then receives the payment result string.
 */
package cn.lanmevex.hipiaoclient;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import base.hipiao.a.util.AlipayUtilForRecharge;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.AlipayRechargeUserBean;
import cn.lanmevex.hipiaoclient.prase.AlipayRechargeUserParser;

import com.evtevik.member.MD5;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 在线充值：按金额生成支付宝充值单，交给支付宝支付
 */
public class TopUpActivity extends BaseOtherActivity {

	private FramworkApplication mApp;
	private EditText mEditMoney;

	/**
	 * msg.obj is the raw result string from the payment step. Only a string containing
	 * resultStatus={9000} counts as success and closes the page. A null or any other status
	 * reports the top-up as unfinished and keeps the page open for another try.
	 */
	private Handler payHandler = new Handler() {
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			if (result != null && result.contains("resultStatus={9000}")) {
				mApp.showMessage(TopUpActivity.this, "充值成功");
				finish();
			} else {
				mApp.showMessage(TopUpActivity.this, "充值未完成");
			}
		}
	};

	@Override
	protected void loadViewLayout() {
		mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.top_up);
		mEditMoney = (EditText) findViewById(R.id.top_up_money);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.top_up_btn).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.top_up_btn:
			String money = mEditMoney.getText().toString().trim();
			// Only emptiness is checked here; the text goes into both the money field and the sign
			// exactly as typed.
			if (money.length() == 0) {
				mEditMoney.setError("请输入充值金额");
				return;
			}
			// A user must be logged in; a null getUserInfo() throws here.
			String memberid = mApp.getUserInfo().getMemberid();
			String rechargeXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
					+ "<ns2:alipayRecharge xmlns:ns2=\"http://service.server.com\"><memberid>" + memberid + "</memberid><money>" + money + "</money>"
					+ "<sign>" + MD5.getMD5("123" + memberid + money + "SIGN_SALT_PLACEHOLDER") + "</sign>"
					+ "</ns2:alipayRecharge></SOAP-ENV:Body></SOAP-ENV:Envelope>";
			getDataFromServer(rechargeXml, true, callBack);
			break;
		}
	}

	private DataCallback<String> callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				AlipayRechargeUserParser parser = new AlipayRechargeUserParser();
				reader.setContentHandler(parser);
				reader.parse(new InputSource(new StringReader(response)));
				AlipayRechargeUserBean bean = parser.getUserBean();
				// The payment step starts only when the server reports the order as created.
				if ("1".equals(bean.result)) {
					AlipayUtilForRecharge.sendToAliPay(TopUpActivity.this, payHandler, 1,
							bean.out_trade_no, bean.subject, bean.total_fee, bean.body);
				} else {
					mApp.showMessage(TopUpActivity.this, "充值单生成失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
