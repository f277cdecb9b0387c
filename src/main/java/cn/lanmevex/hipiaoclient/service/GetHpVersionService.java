/*
 * Asks the server for the latest app version and returns it as a VersionInfo. getApkUpdateInfo
 * posts a version request with the mobile type, app type and member id, logs the connection, and
 * on HTTP 200 passes the response to parseStream. The parser creates the VersionInfo at document
 * start and fills it from the attributes of a return element.
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Log;
import android.util.Xml;

import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.RequestBuilder;
import unnamed.VersionInfo;

public class GetHpVersionService {
	/*
	 * 请求版本更新信息，并用pullParse方式解析返回结果。
	 */
	public static VersionInfo getApkUpdateInfo(String url, String mobileType, String appType,
			String memberId) throws IOException, XmlPullParserException {
		VersionInfo updateInfo = null;
		String requestBody = RequestBuilder.buildHeader(url)
				+ RequestBuilder.buildVersionRequest(mobileType, appType, memberId);
		byte[] byteParameters = requestBody.getBytes();
		HttpURLConnection conn = NetAndStreamTools
				.setConnection(byteParameters);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(byteParameters);
		outStream.close();
		Log.i("testconn",conn.toString());
		// Any other status returns null, and the second log line is skipped.
		if (conn.getResponseCode() == 200) {
			updateInfo = parseStream(conn.getInputStream());
			Log.i("testconn",updateInfo.toString());
		}
		return updateInfo;
	}

	private static VersionInfo parseStream(InputStream is) throws IOException,
			XmlPullParserException {
		VersionInfo updateInfo = null;
		XmlPullParser xPullParser = Xml.newPullParser();
		xPullParser.setInput(is, "UTF-8");
		int event = xPullParser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {

			case XmlPullParser.START_DOCUMENT:
				updateInfo = new VersionInfo();
				break;
			case XmlPullParser.START_TAG:
				if ("return".equals(xPullParser.getName())) {
					// Attribute 0 is the version name and attribute 1 the download URL, by
					// position. If several return elements appear the last one wins; if there are
					// none, the object comes back with those fields unset.
					updateInfo.setVersionName(xPullParser.getAttributeValue(0));
					updateInfo.setDownloadUrl(xPullParser.getAttributeValue(1));
				}
				break;
			default:
				break;
			}
			event = xPullParser.next();

		}
		is.close();
		return updateInfo;
	}
}
