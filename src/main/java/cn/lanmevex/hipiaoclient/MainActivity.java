/*
 * Lets the user pick a city. On creation it starts GPS location on a background thread and
 * requests the full city list with a signed SOAP getAllCity call; the callback parses the reply
 * into list and shows one row per entry. GpsLocation reports back through setCity, which moves to
 * the UI thread and remembers the located city. Picking a row or the located city stores it in the
 * application and in DBManager, then returns to the cinema or movie page according to
 * Constant.defaultIndex.
 */
package cn.lanmevex.hipiaoclient;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.app.FramworkApplication;
import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.db.DBManager;
import cn.lanmevex.hipiaoclient.gps.GpsLocation;
import cn.lanmevex.hipiaoclient.prase.CityXmlHelper;
import cn.lanmevex.hipiaoclient.util.Constant;

import com.evtevik.member.MD5;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 选择城市：城市列表和定位到的城市，选中后保存并回到影片或影院页
 */
public class MainActivity extends BaseOtherActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set in loadViewLayout, so it holds the most recently created instance.
	 */
	public static MainActivity instance;
	private FramworkApplication mApp;
	private TextView mTextLocation;//定位结果
	private ListView mListCity;
	/**
	 * Starts empty, so clicks that come before the reply find nothing. The parsed list then
	 * replaces it whole, and row positions index it directly.
	 */
	private List<CityModel> list = new ArrayList<CityModel>();
	private CityModel locationCity;//定位到的城市

	@Override
	protected void loadViewLayout() {
		instance = this;
		mApp = (FramworkApplication) getApplication();
		setContentView(R.layout.city_select);
		findViewById(R.id.back_btn).setOnClickListener(this);
		mTextLocation = (TextView) findViewById(R.id.location_city);
		mTextLocation.setOnClickListener(this);
		mListCity = (ListView) findViewById(R.id.city_listview);
		mListCity.setOnItemClickListener(this);
		mTextLocation.setText("正在定位...");
		// Location runs off the main thread, and its result comes back later through setCity.
		new Thread() {
			public void run() {
				new GpsLocation(MainActivity.this).openGPSSettings();
			}
		}.start();
		// The sign is the MD5 of a fixed prefix and key only, so it is the same for every request.
		String cityXml = "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\"></xs:RequestSOAPHeader></SOAP-ENV:Header><SOAP-ENV:Body>"
				+ "<ns2:getAllCity xmlns:ns2=\"http://service.server.com\">"
				+ "<sign>" + MD5.getMD5("123" + "SIGN_SECRET_PLACEHOLDER") + "</sign>"
				+ "</ns2:getAllCity></SOAP-ENV:Body></SOAP-ENV:Envelope>";
		getDataFromServer(cityXml, true, callBack);
	}

	private DataCallback<String> callBack = new DataCallback<String>() {
		@Override
		public void processData(String response, boolean success) {
			try {
				XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				CityXmlHelper helper = new CityXmlHelper();
				reader.setContentHandler(helper);
				reader.parse(new InputSource(new StringReader(response)));
				// list and the adapter's names come from the same entries in the same order, and
				// onItemClick relies on this to map a row position back to a CityModel.
				list = helper.getList();
				// 只有省名的项作为分组标题
				List<String> names = new ArrayList<String>();
				for (CityModel city : list) {
					names.add(city.getCityName() != null ? city.getCityName() : city.getProvince());
				}
				mListCity.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, names));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 定位结果（GpsLocation 在后台线程调用）
	 */
	public void setCity(final String text, final CityModel city) {
		// The field and the label are both written on the UI thread, the same thread on which
		// onClickEvent reads locationCity.
		runOnUiThread(new Runnable() {
			public void run() {
				locationCity = city;
				mTextLocation.setText(text);
			}
		});
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.location_city:
			// 定位到的城市按名称在列表中找
			if (locationCity != null) {
				for (CityModel city : list) {
					// Every "市" is stripped from the located name, and the first entry whose name
					// starts with the rest is chosen; for example, a located "广州市" matches an
					// entry "广州". If nothing matches, the click does nothing.
					if (city.getCityName() != null && city.getCityName().startsWith(locationCity.getCityName().replaceAll("市", ""))) {
						chooseCity(city);
						return;
					}
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with a null city name are province headings and ignore clicks.
		if (list.get(position).getCityName() != null) {
			chooseCity(list.get(position));
		}
	}

	/**
	 * 保存城市，回到当前标签页重新加载
	 */
	private void chooseCity(CityModel city) {
		mApp.setCity(city);
		DBManager.getInstance(this).insertCity(city);
		// defaultIndex 2 returns to the cinema page and any other value to the movie page;
		// CLEAR_TOP brings back an instance already in the task instead of stacking a new one.
		Intent intent = new Intent(this, Constant.defaultIndex == 2 ? CinemaActivity.class : MoviceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
