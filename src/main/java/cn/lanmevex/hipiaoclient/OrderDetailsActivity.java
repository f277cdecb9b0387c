/*
 * Shows one order of the logged-in member. It takes the member id from FramworkApplication's user
 * and the order id from the "orderid" extra, then posts a signed SOAP getOrderDetail request. The
 * callback parses the reply with OrderDetailParser into an OrderDetailBean, and the bean's public
 * fields fill eight text views.
 */
package cn.lanmevex.hipiaoclient;

import android.view.View;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.OrderDetailBean;
import cn.lanmevex.hipiaoclient.prase.OrderDetailParser;

import com.evtevik.member.MD5;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 订单详情（extra "orderid"）
 */
public class OrderDetailsActivity extends BaseOtherActivity {

	private TextView mTextFilm, mTextCinema, mTextTime, mTextSeats, mTextMoney, mTextOrderNum, mTextTcode, mTextTel;

	@Override
	protected void loadViewLayout() {
		FramworkApplication mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.order_details);
		findViewById(R.id.back_btn).setOnClickListener(this);
		mTextFilm = (TextView) findViewById(R.id.order_film);
		mTextCinema = (TextView) findViewById(R.id.order_cinema);
		mTextTime = (TextView) findViewById(R.id.order_time);
		mTextSeats = (TextView) findViewById(R.id.order_seats);
		mTextMoney = (TextView) findViewById(R.id.order_money);
		mTextOrderNum = (TextView) findViewById(R.id.order_num);
		mTextTcode = (TextView) findViewById(R.id.order_tcode);
		mTextTel = (TextView) findViewById(R.id.order_tel);
		// A user must be logged in before this page opens; if getUserInfo() returns null, this
		// line throws.
		String memberid = mApp.getUserInfo().getMemberid();
		String orderid = getIntent().getStringExtra("orderid");
		// The sign is the MD5 of the prefix, member id, order id and salt in that order, which
		// matches the order of the body fields.
		String orderXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
				+ "<ns2:getOrderDetail xmlns:ns2=\"http://service.server.com\">"
				+ "<memberid>" + memberid + "</memberid><orderid>" + orderid + "</orderid>"
				+ "<sign>" + MD5.getMD5("123" + memberid + orderid + "SIGN_SALT_PLACEHOLDER") + "</sign>"
				+ "</ns2:getOrderDetail></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		getDataFromServer(orderXml, true, callBack);
	}

	private DataCallback<String> callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				OrderDetailParser parser = new OrderDetailParser();
				reader.setContentHandler(parser);
				reader.parse(new InputSource(new StringReader(response)));
				OrderDetailBean bean = parser.getDetailBean();
				// The film line joins the name, language and screening type with spaces, and the
				// cinema line joins the cinema and hall names.
				mTextFilm.setText(bean.gname + " " + bean.language + " " + bean.stype);
				mTextCinema.setText(bean.cname + " " + bean.hname);
				mTextTime.setText("放映时间：" + bean.stime);
				mTextSeats.setText("座位：" + bean.seats);
				// money is shown as the server sent it, with 元 appended and no formatting or
				// rounding.
				mTextMoney.setText("金额：" + bean.money + "元");
				mTextOrderNum.setText("订单号：" + bean.ordernum);
				mTextTcode.setText("取票码：" + bean.tcode);
				mTextTel.setText("影院电话：" + bean.tel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onClickEvent(View v) {
		if (v.getId() == R.id.back_btn) {
			finish();
		}
	}
}
