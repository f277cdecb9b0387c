/*
 * Fetches the cinema list for a member and a name filter and hands it to the UI as maps.
 * getAllCinemaItem calls getAllCinemainfo, which posts a request built from a header and a cinema
 * body. On HTTP 200 it passes the response stream to parseAllCinema. Each parsed CinemaItem is
 * then copied into a HashMap with four string keys. Any exception along the way is caught in
 * getAllCinemaItem and turns the result into null.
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

import unnamed.CinemaItem;
import unnamed.RequestBuilder;

public class GetCityCinemaService {
	private static List getAllCinemainfo(String url,String memberId,String ncname)throws IOException, XmlPullParserException{
		List infos = null;
		String requestBody = RequestBuilder.buildHeader(url)+RequestBuilder.buildCinemaRequest(memberId, ncname);
		byte[] byteParameters = requestBody.getBytes();
		HttpURLConnection conn = NetAndStreamTools.setConnection(byteParameters);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(byteParameters);
		outStream.close();
		// Only a 200 response is parsed. Any other code leaves infos null, and the caller's
		// iterator() call on it throws inside its try block, so getAllCinemaItem returns null.
		if (conn.getResponseCode() == 200) {
			infos = parseAllCinema(conn.getInputStream());
		}
		return infos;
		
	}
	private static List parseAllCinema(InputStream is)throws IOException,XmlPullParserException{
		List list = null;
		CinemaItem cinemaItem = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("cinema".equals(xPullParser.getName())) {
					cinemaItem = new CinemaItem();
					// Attributes are read by position, not by name: 0 address, 1 cinemanumber, 2
					// name, 3 tel. Reordering the attributes in the response shifts every field.
					cinemaItem.setAddress(xPullParser.getAttributeValue(0));
					cinemaItem.setCinemanumber(xPullParser.getAttributeValue(1));
					cinemaItem.setName(xPullParser.getAttributeValue(2));
					cinemaItem.setTel(xPullParser.getAttributeValue(3));
				}
				break;
			case XmlPullParser.END_TAG:
				if ("cinema".equals(xPullParser.getName()) && cinemaItem != null
						&& list != null) {
					// An item is added only at its closing tag, so a cinema element still open
					// when the document ends is not added.
					list.add(cinemaItem);
					cinemaItem = null;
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
	public static List getAllCinemaItem(String url,String memberId,String ncname){
		List cinemaItems = null;
		try {
			cinemaItems = new ArrayList();
			List<CinemaItem> cinemalist = getAllCinemainfo(url, memberId, ncname);
			Iterator<CinemaItem> iterator = cinemalist.iterator();
			while (iterator.hasNext()) {
				CinemaItem item = iterator.next();
				Map map = new HashMap();
				map.put("address", item.getAddress());
				map.put("cinemanumber", item.getCinemanumber());
				map.put("name", item.getName());
				map.put("tel", item.getTel());
				cinemaItems.add(map);
			}
		} catch (Exception e) {
			// Null signals failure. An empty list means the server answered with no cinema
			// elements.
			cinemaItems = null;
			e.printStackTrace();
		}
		return cinemaItems;
	}

}
