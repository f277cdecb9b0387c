/*
 * Loads provinces with their cities and exposes them as maps for a list. getAllProvince calls
 * getCityOfprovince, which posts a city request and parses a 200 response with parseProvince. That
 * parser holds the current province and its city list between the Province start and end tags.
 * Each finished ProvinceItem carries its cities and is returned under "province", with its name
 * under "proname".
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Xml;

import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.CityItem;
import unnamed.ProvinceItem;
import unnamed.RequestBuilder;

public class GetCityOfprovinceService {
	/*
	 * 利用Request的pullParse方式对获取的省市。
	 */
	private static List getCityOfprovince(String url) throws IOException,
			XmlPullParserException {
		List infos = null;
		// The city request is built with fixed arguments, so the url is the only caller input that
		// changes the request.
		String requestBody = RequestBuilder.buildHeader(url)
				+ RequestBuilder.buildCityRequest("北京市", "北京市");
		byte[] byteParameters = requestBody.getBytes();
		HttpURLConnection conn = NetAndStreamTools
				.setConnection(byteParameters);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(byteParameters);
		outStream.close();
		if (conn.getResponseCode() == 200) {
			infos = parseProvince(conn.getInputStream());
		}
		return infos;
	}

	private static List parseProvince(InputStream is) throws IOException,
			XmlPullParserException {
		List list = null;
		List citylist = null;
		ProvinceItem province = null;
		CityItem city = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("Province".equals(xPullParser.getName())) {
					province = new ProvinceItem();
					province.setName(xPullParser.getAttributeValue(0));
					citylist = new ArrayList();
				}
				// City elements count only while a Province is open; a city outside any Province,
				// or after its closing tag, is skipped. City attributes are taken by position: 0
				// name, 1 id, 2 info.
				if (province != null && citylist != null) {
					if ("city".equals(xPullParser.getName())) {
						city = new CityItem();
						city.setCityName(xPullParser.getAttributeValue(0));
						city.setCityId(xPullParser.getAttributeValue(1));
						city.setCityInfo(xPullParser.getAttributeValue(2));
						citylist.add(city);
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if ("Province".equals(xPullParser.getName()) && province != null
						&& list != null) {
					// Cities are attached only at the Province end tag, after all its city
					// elements have been collected. Clearing both references afterwards stops the
					// next province from sharing this city list.
					province.setCities(citylist);
					list.add(province);
					province = null;
					citylist = null;
				}
				break;
			default:
				break;

			}
			event = xPullParser.next();
		}
		is.close();
		return list;

	}

	/* 返回省市名的列表项 */
	public static List getAllProvince(String url) throws IOException,
			XmlPullParserException {
		List provinceItems = new ArrayList();
		// A non-200 response makes getCityOfprovince return null. Nothing here catches exceptions,
		// so network and parse errors reach the caller.
		List<ProvinceItem> provinceInfos = getCityOfprovince(url);
		Iterator<ProvinceItem> iterator = provinceInfos.iterator();
		while (iterator.hasNext()) {
			ProvinceItem item = iterator.next();
			Map map = new HashMap();
			map.put("proname", item.getName());
			map.put("province", item);
			provinceItems.add(map);
		}
		return provinceItems;
	}
}
