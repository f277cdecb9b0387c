/*
 * Sends a password change for a member. The request is a member header plus a body with the
 * session and the old and new passwords, posted through NetAndStreamTools. On HTTP 200 the reply's
 * first result element is returned as text. Any other status, or a reply without that element,
 * gives null, and I/O or parse errors are thrown.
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

import unnamed.RequestBuilder;

public class UpdateUserInfoService {
	public static String updateUserinfo(String pATH,String member, String session,
			String oldPwd, String newPwd) throws IOException,
			XmlPullParserException {
		
		StringBuilder method =new StringBuilder();
	    method.append(RequestBuilder.buildMemberHeader(pATH,member));			
	    String c = method.append(RequestBuilder.buildUserInfoBody(session,oldPwd, newPwd)).toString();
	    byte[] data = (c).getBytes();
		HttpURLConnection conn = NetAndStreamTools.setConnection(data);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data);
		outStream.close();
		int statueCode = conn.getResponseCode();
		if (statueCode == 200) {
			InputStream inStream = conn.getInputStream();
			return parseUpdateUserInfo(inStream);
		}
		return null;
	}

	private static String parseUpdateUserInfo(InputStream is)
			throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// Returning from inside the loop means the close below runs only when no
					// result tag is found.
					return parser.nextText();
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			}
			eventType = parser.next();
		}
		is.close();
		return null;
	}
}
