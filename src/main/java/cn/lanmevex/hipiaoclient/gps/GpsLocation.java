/*
 * Finds the device's position and turns it into a city for the main screen. openGPSSettings is the
 * entry point. When the GPS provider is off, it reports a failure message at once. Otherwise
 * doWork reads the last known fix, stores it in the static lat and lng, fetches reverse-geocoded
 * XML and parses it with CityBaiduXmlHelper. A city, or the failure text with a null model, goes
 * to MainActivity.instance.setCity, so that instance must exist before these methods run.
 */
package cn.lanmevex.hipiaoclient.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import cn.lanmevex.hipiaoclient.MainActivity;
import cn.lanmevex.hipiaoclient.bean.CityModel;
import cn.lanmevex.hipiaoclient.http.DataUtils;
import cn.lanmevex.hipiaoclient.prase.CityBaiduXmlHelper;

import com.baidu.location.LocationClient;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 判断ＧＰＳ打开否
 */
public class GpsLocation {
	/**
	 * lat and lng are shared by every instance and stay 0 until doWork reads a fix; a later failed
	 * lookup does not reset them.
	 */
	public static double lng = 0; // 经度
	public static double lat = 0; // 纬度
	public static String CURRENT_CITY_NAME = "北京";
	LocationManager loctionManager;
	private LocationClient mLocClient;
	String contextService = Context.LOCATION_SERVICE; // 通过LocationManager获取GPS定位服务
	public Context con;

	public GpsLocation(Context con) {
		this.con = con;
	}

	/**
	 * Reports the same failure text that openGPSSettings sends when GPS is off, with no city
	 * model.
	 */
	public void disOpenGPS() {
		MainActivity.instance.setCity("定位失败，请手动选择您当前所在的城市", null);
	}

	// 判断GPS打开否
	@SuppressLint("NewApi")
	public void openGPSSettings() {
		LocationManager alm = (LocationManager) con
				.getSystemService(Context.LOCATION_SERVICE);

		if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			doWork();
		} else {
			MainActivity.instance.setCity("定位失败，请手动选择您当前所在的城市", null);
		}

	}

	private void doWork() {
		LocationManager locationManager = (LocationManager) con
				.getSystemService(Context.LOCATION_SERVICE);
		// 查找到服务信息
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_LOW); // 低功耗

		// Only enabled providers are considered, because the second argument is true.
		String provider = locationManager.getBestProvider(criteria, true); // 获取最佳定位提供者
		Location l = locationManager.getLastKnownLocation(provider);
		System.out.println("----获得当前的位置---获得当前的位置------" + l);
		// Without a last known fix nothing is sent to MainActivity, neither a city nor the failure
		// text.
		if (l != null) {
			lat = l.getLatitude(); // 纬度
			lng = l.getLongitude(); // 经度

			DataUtils u = new DataUtils();
			// Reverse-geocodes the coordinates into XML through the geocoder at the server, in
			// latitude,longitude order.
			String xml = u
					.getResultByUrl(base.hipiao.a.config.Constants.SERVER + "geocoder?output=xml&location="
							+ lat + "," + lng);
			try {
				// 创建解析工厂
				SAXParserFactory parsefac = SAXParserFactory.newInstance();
				// 得到解析器
				SAXParser parse = parsefac.newSAXParser();
				// 得到读取器
				XMLReader reader = parse.getXMLReader();
				// 不加载外部实体
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				// 实例编写的处理器
				CityBaiduXmlHelper cbXml = new CityBaiduXmlHelper();
				reader.setContentHandler(cbXml);
				reader.parse(new InputSource(new StringReader(xml)));
				CityModel city = cbXml.getBean();
				// A parse that yields no bean leaves the city label untouched.
				if (city != null) {
					MainActivity.instance.setCity(city.getCityName(), city);
				}

			} catch (Exception e) {
				// Any exception thrown while parsing the fetched XML reports the failure text with
				// a null model.
				MainActivity.instance.setCity("定位失败，请手动选择您当前所在的城市", null);
			}
		}

	}

}
