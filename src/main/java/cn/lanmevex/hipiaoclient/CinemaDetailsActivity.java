/*
 * Shows one cinema's details. The cinema number from the extra is sent in one signed SOAP request
 * as soon as the layout loads. The callback parses the reply with CinemaSingleXmlHelper and fills
 * five text views. If parsing fails or no cinema is returned, the views keep their layout
 * defaults.
 */
package cn.lanmevex.hipiaoclient;

import android.view.View;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.bean.Cinema;
import cn.lanmevex.hipiaoclient.prase.CinemaSingleXmlHelper;

import com.evtevik.member.MD5;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 影院详情（extra "cinemano"）：名称、地址、电话、公交、介绍
 */
public class CinemaDetailsActivity extends BaseOtherActivity {

	private TextView mTextName, mTextAddress, mTextTel, mTextBusline, mTextDescript;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.cinema_details);
		findViewById(R.id.back_btn).setOnClickListener(this);
		mTextName = (TextView) findViewById(R.id.cinema_name);
		mTextAddress = (TextView) findViewById(R.id.cinema_address);
		mTextTel = (TextView) findViewById(R.id.cinema_tel);
		mTextBusline = (TextView) findViewById(R.id.cinema_busline);
		mTextDescript = (TextView) findViewById(R.id.cinema_descript);
		// May be null if the extra is missing; the string concatenation below would then insert
		// the text "null".
		String cinemano = getIntent().getStringExtra("cinemano");
		// The sign is the MD5 of "123", the cinema number and a fixed suffix. For cinema "1001"
		// the hashed text begins "1231001".
		String cinemaXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body><ns2:getCinemaDetail xmlns:ns2=\"http://service.server.com\"><cinema>"
				+ cinemano + "</cinema><sign>"
				+ MD5.getMD5("123" + cinemano + "SIGN_SECRET_PLACEHOLDER")
				+ "</sign></ns2:getCinemaDetail></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		// Sent only once, from loadViewLayout; the screen does not reload on resume.
		getDataFromServer(cinemaXml, true, callBack);
	}

	private DataCallback<String> callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				// The parser and helper are built fresh for each response, so no state leaks
				// between calls.
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				CinemaSingleXmlHelper helper = new CinemaSingleXmlHelper();
				reader.setContentHandler(helper);
				reader.parse(new InputSource(new StringReader(response)));
				Cinema cinema = helper.getBean();
				// A null bean leaves every view unchanged; the address, phone and bus line views
				// get their Chinese label prefix only when data arrives.
				if (cinema != null) {
					mTextName.setText(cinema.getName());
					mTextAddress.setText("地址：" + cinema.getAddress());
					mTextTel.setText("电话：" + cinema.getTel());
					mTextBusline.setText("公交：" + cinema.getBusline());
					mTextDescript.setText(cinema.getDescript());
				}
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
