/*
 * Offers two separate paths. getLastPixnumberResponse posts a request and returns the text of the
 * first pixnumber element in the reply. getLastNowShowList reads the cached movie list from
 * RequestBuilder.cacheFile without any network access. There getFilmList keeps each movieInfo
 * element whose attribute 7 matches the given city according to isShowing. getLastNowShowList then
 * turns the kept MovieInfo objects into maps with the same keys as the network list. Failures in
 * the cached path are caught and give a null result.
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Xml;

import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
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

import unnamed.MovieInfo;
import unnamed.RequestBuilder;

public class GetLastPixnumberService {
	private static String convertStreamToString(InputStream is)
			throws IOException, XmlPullParserException {
		String responsePixnumber = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				if ("pixnumber".equals(xPullParser.getName())) {
					// Returns at the first pixnumber element, so later ones are ignored; null
					// comes back when the document has none.
					responsePixnumber = xPullParser.nextText();
					return responsePixnumber;
				}
				break;
			default:
				break;
			}
			event = xPullParser.next();
		}
		return null;
	}

	/*
	 * 读取Xml文件，获取数据
	 */
	private static List getFilmList(String nowcity) throws FileNotFoundException,
			XmlPullParserException {
		List list = null;
		MovieInfo movie = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		File file = new File(RequestBuilder.cacheFile);
		InputStream is = null;
		// The stream is opened only for a non-empty file. An empty or missing file has length 0,
		// so is stays null when passed to setInput.
		if (file.length() > 0) {
			is = new FileInputStream(file);
		}
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("movieInfo".equals(xPullParser.getName())) {
					// Attribute 7 is also stored as nowcity. It is the value that isShowing
					// splits on commas.
					String latestversion = xPullParser
							.getAttributeValue(7);
					// Only movies showing in nowcity are copied. The attribute layout 0 to 13
					// matches parseStreamToList in GetHotMovieinfoService.
					if (isShowing(nowcity,latestversion)) {
						movie = new MovieInfo();
						movie.setChname(xPullParser
								.getAttributeValue(0));
						movie.setCountry(xPullParser
								.getAttributeValue(1));
						movie.setDirector(xPullParser
								.getAttributeValue(2));
						movie.setEnname(xPullParser
								.getAttributeValue(3));
						movie.setFshowtime(xPullParser
								.getAttributeValue(4));
						movie.setIntro(xPullParser
								.getAttributeValue(5));
						movie.setLeadrole(xPullParser
								.getAttributeValue(6));
						movie.setNowcity(xPullParser
								.getAttributeValue(7));
						movie.setPicurl(xPullParser
								.getAttributeValue(8));
						movie.setPixlength(xPullParser
								.getAttributeValue(9));
						movie.setPixnumber(xPullParser
								.getAttributeValue(10));
						movie.setPixtype(xPullParser
								.getAttributeValue(11));
						movie.setSPicurl(xPullParser
								.getAttributeValue(12));
						movie.setSavetype(xPullParser
								.getAttributeValue(13));
						list.add(movie);
					}
				}

				break;
			default:
				break;
			}
			// An exception from next() is printed, and the reading ends there.
			try {
				event = xPullParser.next();
			} catch (Exception e) {
				e.printStackTrace();
				event = XmlPullParser.END_DOCUMENT;
			}
		}
		return list;
	}

	public static List getLastNowShowList(String nowcity){
		List nowList = new ArrayList();
		try{
			List<MovieInfo> filminfos = getFilmList(nowcity);
			Iterator<MovieInfo> iterator = filminfos.iterator();
			while (iterator.hasNext()) {
				MovieInfo item = iterator.next();
				Map map = new HashMap();
				map.put("picurl", item.getPicurl());
				map.put("chname", item.getChname());
				map.put("director", item.getDirector());
				map.put("leadrole", item.getLeadrole());
				map.put("fshowtime", item.getFshowtime());
				map.put("country", item.getCountry());
				// Same reformatting as in GetHotMovieinfoService, except that newlines get four
				// spaces instead of eight: "A\r\nB" becomes "    A\n    B".
				String intr = item.getIntro()
							.replaceFirst("", "\\    ").replaceAll("\\r", "")
							.replaceAll("\\n", "\n\\    ");
				map.put("intro", intr);
				map.put("enname", item.getEnname());
				map.put("nowcity", item.getNowcity());
				map.put("pixlength", item.getPixlength());
				map.put("pixnumber", item.getPixnumber());
				map.put("pixtype", item.getPixtype());
				map.put("sPicurl", item.getSPicurl());
				map.put("savetype", item.getSavetype());
				nowList.add(map);
			}
		}catch (Exception e) {
			// Null marks a failure, for example when the cache cannot be parsed. An empty list
			// means no movie matched the city.
			nowList = null;
			e.printStackTrace();
		}
		return nowList;
	}

	public static String getLastPixnumberResponse(String url,String memberId,String sessionid)
			throws IOException, XmlPullParserException {
		String responsePixnumber = null;
		String requestBody = RequestBuilder.buildHeader(url)
				+ RequestBuilder.buildPixnumberRequest(memberId,sessionid);
		byte[] byteParameters = requestBody.getBytes();
		HttpURLConnection conn = NetAndStreamTools
				.setConnection(byteParameters);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(byteParameters);
		outStream.close();
		// Other codes return null, the same result as a reply with no pixnumber element.
		if (conn.getResponseCode() == 200) {	
			responsePixnumber = convertStreamToString(conn.getInputStream());
		}
		return responsePixnumber;
	}

	/*
	 * 判断nowcity是否包含逗号分隔列表中的任一项。
	 */
	private static boolean isShowing(String nowcity,String allcities) {
			boolean result = false;
			// Example: allcities "A,B" and nowcity "B city" gives true at the second name, and the
			// loop stops at the first match. An empty item, as in "" or ",A", is contained in
			// every string, so such a list always yields true.
			String[] names = allcities.split(",");
			int length = names.length;
			for (int i = 0; i < length && !result; i++) {
				result = nowcity.contains(names[i]);
			}
			return result;
	}
}
