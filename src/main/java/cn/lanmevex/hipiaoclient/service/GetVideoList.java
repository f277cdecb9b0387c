/*
 * Requests one page of videos for a class and parses the reply into a list of VideoItem. The
 * header uses the shared path in TabHostActivity.pathUrl, and the body carries the class id and
 * page index. The bytes are posted through NetAndStreamTools, and a 200 reply goes to parseXML.
 * Any other status returns null, while I/O and parse errors are thrown to the caller.
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Xml;

import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.RequestBuilder;
import unnamed.VideoItem;

public class GetVideoList {
	public static List getVideoListResponse(String videoClassId,String videoPageIndex) throws IOException,
	XmlPullParserException 
	{
		StringBuilder method =new StringBuilder();
		method.append(RequestBuilder.buildHeader(TabHostActivity.pathUrl));
		method.append(RequestBuilder.buildVideoListBody(videoClassId,videoPageIndex));
		String ec=method.toString();
		byte[] data = (ec).getBytes();
		
		//得到URL的OutputStream
		HttpURLConnection conn = NetAndStreamTools.setConnection(data);
															
		OutputStream outStream=conn.getOutputStream();
		//把数据写给服务器
		outStream.write(data);
		outStream.close();
		
		int statueCode=conn.getResponseCode();
		if(statueCode==200)
		{
			InputStream inStream=conn.getInputStream();
			return parseXML(inStream);
		}
		return null;
	}
	private static List parseXML(InputStream inStream) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inStream,"UTF-8");
		int event = parser.getEventType(); 
		List list = null;
		VideoItem videoItem = null;
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				list = new ArrayList();
				break;
			case XmlPullParser.START_TAG:
				// Attributes are read by position, not by name: a video element's first six
				// attributes are taken, in order, as id, title, image URL, video URL, publish time
				// and description.
				if ("video".equals(parser.getName())) {
					videoItem = new VideoItem();
					videoItem.setId(parser.getAttributeValue(0));
					videoItem.setTitle(parser.getAttributeValue(1));
					videoItem.setImageUrl(parser.getAttributeValue(2));
					videoItem.setVideoUrl(parser.getAttributeValue(3));
					videoItem.setPublishTime(parser.getAttributeValue(4));
					videoItem.setDescription(parser.getAttributeValue(5));
				}
				break;
			case XmlPullParser.END_TAG:
				// The item is added only at the closing video tag and then cleared, so each video
				// element yields one entry, in document order.
				if ("video".equals(parser.getName())) {
					list.add(videoItem);
					videoItem = null;
				}
				break;
			}
			event = parser.next();
		}
		return list;
	}
}
