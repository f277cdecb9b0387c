/*
 * Lists the member's coupons. Each onResume sends a signed getMyCoupon request for the current
 * member, so the list is built again whenever the screen comes back to the front. The callback
 * parses the reply with FavourableXmlHelper, turns each coupon into one text line and replaces the
 * list adapter. The add button opens FavourableBuyActivity, and returning from it triggers the
 * reload.
 */
package cn.lanmevex.hipiaoclient;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.Favourable;
import cn.lanmevex.hipiaoclient.prase.FavourableXmlHelper;

import com.evtevik.member.MD5;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 影院打折：我的优惠券和兑换券，可去充入新券
 */
public class FavourableActivity extends BaseOtherActivity {

	/**
	 * Used in onResume to read the member id for the request and its sign.
	 */
	private FramworkApplication mApp;
	private ListView mListFavourable;

	@Override
	protected void loadViewLayout() {
		mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.favourable);
		mListFavourable = (ListView) findViewById(R.id.favourable_listview);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.add_favourable_btn).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//充入新券后回来重新加载
		String memberid = mApp.getUserInfo().getMemberid();
		// The sign is the MD5 of "123", the member id and a fixed suffix. For member "42" the
		// hashed text begins "12342".
		String couponXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
				+ "<ns2:getMyCoupon xmlns:ns2=\"http://service.server.com\"><memberid>" + memberid + "</memberid>"
				+ "<sign>" + MD5.getMD5("123" + memberid + "SIGN_SALT_PLACEHOLDER") + "</sign>"
				+ "</ns2:getMyCoupon></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		// Sent on every resume, including the first one after loadViewLayout, so the list loads
		// without a separate initial call.
		getDataFromServer(couponXml, true, callBack);
	}

	private DataCallback<String> callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				FavourableXmlHelper helper = new FavourableXmlHelper();
				reader.setContentHandler(helper);
				reader.parse(new InputSource(new StringReader(response)));
				// A new list and adapter are built on every response, which replaces the old rows
				// instead of adding to them; an empty result shows an empty list.
				List<String> items = new ArrayList<String>();
				for (Favourable f : helper.getList()) {
					// Each row reads "<money>元  有效期 <sdate> 至 <edate>", e.g. money "20" gives a
					// row starting "20元".
					items.add(f.getMoney() + "元  有效期 " + f.getSdate() + " 至 " + f.getEdate());
				}
				mListFavourable.setAdapter(new ArrayAdapter<String>(FavourableActivity.this, android.R.layout.simple_list_item_1, items));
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
		case R.id.add_favourable_btn:
			// No result is requested back; the list is refreshed by onResume when this screen
			// returns.
			startActivity(new Intent(this, FavourableBuyActivity.class));
			break;
		}
	}
}
