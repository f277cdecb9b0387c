/*
 * Logs a user in by posting an XML request and turning the server's XML reply into a DataHelper.
 * getUserLoginResult builds a header from the path and a login body from the phone and password,
 * then sends the bytes over a connection prepared by NetAndStreamTools. On HTTP 200 it hands the
 * response stream to parseXML. Any failure, including a non-200 status, ends in a null result
 * rather than an exception.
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

import unnamed.DataHelper;
import unnamed.RequestBuilder;

public class GetUserLoginResultService {
	public static DataHelper getUserLoginResult(String PathUrl,String phone, String passWord) {
		StringBuilder method =new StringBuilder();
	    method.append(RequestBuilder.buildHeader(PathUrl));			
	    // The header is appended first, so the posted bytes are the header immediately followed by
	    // the login body.
	    String c = method.append(RequestBuilder.buildLoginBody(phone,passWord)).toString();
		// getBytes uses the platform default charset, and the same array is both handed to
		// setConnection and written to the stream.
		byte[] data = c.getBytes();
		HttpURLConnection conn ;
		try {
			conn = NetAndStreamTools.setConnection(data);
			OutputStream outStream = conn.getOutputStream();
			outStream.write(data);
			outStream.close();
			int statueCode = conn.getResponseCode();
			if (statueCode == 200) {
				InputStream inStream = conn.getInputStream();
				return parseXML(inStream);
			}
		} catch (Exception e) {
			// Every exception is caught here, so callers get null for network and parse errors
			// alike.
			e.printStackTrace();
		}
		return null;
	}
	private static DataHelper parseXML(InputStream inStream) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream,"UTF-8");
		int event = parser.getEventType(); 
		DataHelper p = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				p = new DataHelper();
				break;
			
			case XmlPullParser.START_TAG:
				// nextText leaves the parser on the matching END_TAG, which has the same name, so
				// the later checks in this case still see this element's name and cannot fill a
				// second field. A repeated tag overwrites the earlier value, and unknown tags are
				// skipped.
				if ("memberId".equals(parser.getName())) {
					p.setMemberId(parser.nextText());
				}
				if ("result".equals(parser.getName())) {
					p.setResult(parser.nextText());
				}
				if ("sessionkey".equals(parser.getName())) {
					p.setSessionKey(parser.nextText());
				}
				if ("nickname".equals(parser.getName())) {
					p.setNickname(parser.nextText());
				}
				if ("hipiaocard".equals(parser.getName())) {
					p.setHipiaoCard(parser.nextText());
				}
				if ("phone".equals(parser.getName())) {
					p.setPhone(parser.nextText());
				}
				if ("blance".equals(parser.getName())) {
					p.setBalance(parser.nextText());
				}
				if ("score".equals(parser.getName())) {
					p.setScore(parser.nextText());
				}
				break;
			}
			event = parser.next();
		}
		return p;
	}
}
