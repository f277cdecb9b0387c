/*
 * Shows the details of one film. The film name comes from the "chname" extra; it is shown at once
 * and sent in a signed SOAP getFilmDetail request. The callback parses the reply with
 * MoviceXmlHelper and fills the labelled text views. The buy button appears only when the caller
 * passes selectBool as true, and it opens CinemaActivity for the same film.
 */
package cn.lanmevex.hipiaoclient;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.bean.Movice;
import cn.lanmevex.hipiaoclient.prase.MoviceXmlHelper;

import com.evtevik.member.MD5;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 影片详情（extra "chname"）；正在上映（"selectBool"）时可去选影院购票
 */
public class MoviceDetailsActivity extends BaseOtherActivity {

	private String chname;
	private TextView mTextDirector, mTextLeadrole, mTextCountry, mTextPixtype, mTextPixlength, mTextFshowtime, mTextFilmcon;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.movice_details);
		chname = getIntent().getStringExtra("chname");
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.chname)).setText(chname);
		mTextDirector = (TextView) findViewById(R.id.director);
		mTextLeadrole = (TextView) findViewById(R.id.leadrole);
		mTextCountry = (TextView) findViewById(R.id.country);
		mTextPixtype = (TextView) findViewById(R.id.pixtype);
		mTextPixlength = (TextView) findViewById(R.id.pixlength);
		mTextFshowtime = (TextView) findViewById(R.id.fshowtime);
		mTextFilmcon = (TextView) findViewById(R.id.filmcon);
		Button mBtnBuy = (Button) findViewById(R.id.buy_btn);
		mBtnBuy.setOnClickListener(this);
		// selectBool defaults to false, so a caller that leaves it out gets no buy button.
		mBtnBuy.setVisibility(getIntent().getBooleanExtra("selectBool", false) ? View.VISIBLE : View.GONE);
		// The sign covers the prefix, the film name and the key, so the name placed in chname must
		// be the same string that is hashed here.
		String filmXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
				+ "<ns2:getFilmDetail xmlns:ns2=\"http://service.server.com\"><chname>" + chname + "</chname>"
				+ "<sign>" + MD5.getMD5("123" + chname + "SIGN_SECRET_PLACEHOLDER") + "</sign>"
				+ "</ns2:getFilmDetail></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		getDataFromServer(filmXml, true, callBack);
	}

	private DataCallback<String> callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				MoviceXmlHelper helper = new MoviceXmlHelper();
				reader.setContentHandler(helper);
				reader.parse(new InputSource(new StringReader(response)));
				Movice movice = helper.getBean();
				// Each field gets its Chinese label; a null getter value is joined as the text
				// "null" by string concatenation.
				mTextDirector.setText("导演：" + movice.getDirector());
				mTextLeadrole.setText("主演：" + movice.getLeadrole());
				mTextCountry.setText("国家：" + movice.getCountry());
				mTextPixtype.setText("类型：" + movice.getPixtype());
				mTextPixlength.setText("片长：" + movice.getPixlength());
				mTextFshowtime.setText("上映：" + movice.getFshowtime());
				mTextFilmcon.setText(movice.getFilmcon());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.buy_btn:
			// 上映该片的影院
			Intent intent = new Intent(this, CinemaActivity.class);
			// chname and urlType 1 are passed together for CinemaActivity to read.
			intent.putExtra("chname", chname);
			intent.putExtra("urlType", 1);
			startActivity(intent);
			break;
		}
	}
}
