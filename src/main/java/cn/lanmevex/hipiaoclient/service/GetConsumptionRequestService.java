/*
 * Fetches a member's consumption records and turns them into maps for a list view.
 * getConsumeInfoItem calls getConsumeInfo, which posts a request with the member id in the header
 * and the session id in the body. On HTTP 200, getConsumeInfo hands the response to
 * parseConsumeInfo. The parser builds one ConsumeItem per consumption element from its attributes
 * and adds it at the closing tag. The public method then copies six fields of each item into a
 * HashMap.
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

import unnamed.ConsumeItem;
import unnamed.RequestBuilder;

public class GetConsumptionRequestService {
	private static List getConsumeInfo(String url,String memberId,String sessionid)throws IOException, XmlPullParserException{
		List consumeInfos = null;
		String requestBody = RequestBuilder.buildHeader(url, memberId)+RequestBuilder.buildConsumeRequest(sessionid);
		byte[] byteParameters = requestBody.getBytes();
		HttpURLConnection conn = NetAndStreamTools.setConnection(byteParameters);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(byteParameters);
		outStream.close();
		// Other status codes leave consumeInfos null.
		if (conn.getResponseCode() == 200) {
			consumeInfos = parseConsumeInfo(conn.getInputStream());
		}
		return consumeInfos;
		
	}
	/*
	 * 将得到的ConsumeItem转换成map集合。
	 */
	public static List getConsumeInfoItem(String url,String memberId,String sessionid)throws IOException, XmlPullParserException{
		List consumeItems = new ArrayList();
		List<ConsumeItem> consumeInfos = getConsumeInfo(url, memberId, sessionid);
		// Exceptions are not caught here, so network and parse failures reach the caller.
		Iterator<ConsumeItem> iterator = consumeInfos.iterator();
		while (iterator.hasNext()) {
			ConsumeItem item = iterator.next();
			Map map = new HashMap();
			map.put("cinemaname", item.getCinemaname());
			map.put("costtime", item.getCosttime());
			map.put("ticketcount",item.getTicketcount());
			map.put("crossmoney", item.getCrossmoney());
			map.put("memberid", item.getMemberid());
			map.put("orderformid", item.getOrderformid());
			consumeItems.add(map);
		}
		return consumeItems;
	}
	/*
	 * 用Xml的PullParse方式来解析response信息。
	 */
	private static List parseConsumeInfo(InputStream is) throws IOException,XmlPullParserException {
		List list = null;
		ConsumeItem consumeItem = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				if ("consumption".equals(xPullParser.getName())) {
					consumeItem = new ConsumeItem();
					// Attributes are taken by position: 0 cinemaname, 1 costtime, 2 crossmoney, 3
					// memberid, 4 orderformid, 5 ticketcount. The map in getConsumeInfoItem lists
					// them in another order, which does not matter because it stores them by key.
					consumeItem.setCinemaname(xPullParser.getAttributeValue(0));
					consumeItem.setCosttime(xPullParser.getAttributeValue(1));
					consumeItem.setCrossmoney(xPullParser.getAttributeValue(2));
					consumeItem.setMemberid(xPullParser.getAttributeValue(3));
					consumeItem.setOrderformid(xPullParser.getAttributeValue(4));
					consumeItem.setTicketcount(xPullParser.getAttributeValue(5));
				}
				break;
			case XmlPullParser.END_TAG:
				if ("consumption".equals(xPullParser.getName())
						&& consumeItem != null) {
					// list is created at START_DOCUMENT, which the parser reports first, so it is
					// set before any end tag arrives.
					list.add(consumeItem);
					consumeItem = null;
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

}
