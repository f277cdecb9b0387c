/*
 * Requests the detail of one order and reads it into a single ConsumptionDetail.
 * getConsumptionDatialRequest posts a header carrying the member id plus a body with the session
 * and order ids. On HTTP 200 it hands the stream to parseConsumptionDatial. The parser creates the
 * object at document start and fills one field for each known element name it meets, in whatever
 * order the elements arrive; unknown elements are ignored.
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Xml;

import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ConsumptionDetail;
import unnamed.RequestBuilder;

public class GetConsumptionDatialRequestService {
	public static ConsumptionDetail getConsumptionDatialRequest(String url,String memberId,String sessionId,String orderformId)throws IOException,XmlPullParserException{
		ConsumptionDetail consumptionDetail = null;
		String requestBody = RequestBuilder.buildHeader(url, memberId)+RequestBuilder.buildConsumptionDetailRequest(sessionId, orderformId);
		byte[] byteParameters = requestBody.getBytes();
		HttpURLConnection conn = NetAndStreamTools.setConnection(byteParameters);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(byteParameters);
		outStream.close();
		// Any other status code returns null rather than throwing, so callers must handle a null
		// detail.
		if (conn.getResponseCode() == 200) {
			consumptionDetail= parseConsumptionDatial(conn.getInputStream());
		}
		return consumptionDetail;
	}
	private static ConsumptionDetail parseConsumptionDatial(InputStream is)throws IOException,XmlPullParserException{
		ConsumptionDetail consumptionDetail = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				// The object exists only once START_DOCUMENT has been seen, and every setter below
				// relies on it having been created here.
				consumptionDetail = new ConsumptionDetail();
				break;
			case XmlPullParser.START_TAG:
				// nextText reads the element's text and leaves the parser on that element's end
				// tag. The following getName checks therefore see the same name, and no second
				// field matches; the loop's next() then moves past the end tag. An element that
				// holds child elements makes nextText throw XmlPullParserException, which
				// propagates to the caller.
				if ("result".equals(xPullParser.getName())) {
					// If an element appears twice, the later text overwrites the earlier one.
					consumptionDetail.setResult(xPullParser.nextText());
				}
				if ("memberId".equals(xPullParser.getName())) {
					consumptionDetail.setMemberId(xPullParser.nextText());
				}
				if ("phonenum".equals(xPullParser.getName())) {
					consumptionDetail.setPhonenum(xPullParser.nextText());
				}
				if ("cinemaname".equals(xPullParser.getName())) {
					consumptionDetail.setCinemaname(xPullParser.nextText());
				}
				if ("pixname".equals(xPullParser.getName())) {
					consumptionDetail.setPixname(xPullParser.nextText());
				}
				if ("language".equals(xPullParser.getName())) {
					consumptionDetail.setLanguage(xPullParser.nextText());
				}
				if ("playtime".equals(xPullParser.getName())) {
					consumptionDetail.setPlaytime(xPullParser.nextText());
				}
				if ("ticketnum".equals(xPullParser.getName())) {
					consumptionDetail.setTicketnum(xPullParser.nextText());
				}
				if ("cinemahall".equals(xPullParser.getName())) {
					consumptionDetail.setCinemahall(xPullParser.nextText());
				}
				if ("cinemaseat".equals(xPullParser.getName())) {
					consumptionDetail.setCinemaseat(xPullParser.nextText());
				}
				if ("buytime".equals(xPullParser.getName())) {
					consumptionDetail.setBuytime(xPullParser.nextText());
				}
				if ("format".equals(xPullParser.getName())) {
					consumptionDetail.setFormat(xPullParser.nextText());
				}
				if ("buyplace".equals(xPullParser.getName())) {
					consumptionDetail.setBuyplace(xPullParser.nextText());
				}
				if ("issend".equals(xPullParser.getName())) {
					consumptionDetail.setIssend(xPullParser.nextText());
				}
				// Every field is kept as the raw string from the response. No number or date is
				// parsed here, so onemoney and summoney arrive as text.
				if ("onemoney".equals(xPullParser.getName())) {
					consumptionDetail.setOnemoney(xPullParser.nextText());
				}
				if ("summoney".equals(xPullParser.getName())) {
					consumptionDetail.setSummoney(xPullParser.nextText());
				}
				if ("hipiaonumber".equals(xPullParser.getName())) {
					consumptionDetail.setHipiaonumber(xPullParser.nextText());
				}
				if ("paytype".equals(xPullParser.getName())) {
					consumptionDetail.setPaytype(xPullParser.nextText());
				}
				break;
			}
			event = xPullParser.next();
		}
		return consumptionDetail;
		
	}

}
