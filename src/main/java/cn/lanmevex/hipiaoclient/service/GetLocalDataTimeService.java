/*
 * Fetches a single text value from the server. getgetLocalDataTime builds a request from the
 * shared TabHostActivity.headerValue plus the local date-time body, posts it, and on HTTP 200
 * hands the response stream to parseXML, which pulls out the text of the "return" element. Any
 * other status yields null, and I/O and parse errors propagate to the caller.
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Xml;

import cn.lanmevex.hipiaoclient.TabHostActivity;
import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.RequestBuilder;

public class GetLocalDataTimeService {

    public static String getgetLocalDataTime() throws IOException,XmlPullParserException{
        String xmlRequest = RequestBuilder.header(TabHostActivity.headerValue) + RequestBuilder.localDataTimeBody();
        byte[] data = xmlRequest.getBytes();
        HttpURLConnection conn = NetAndStreamTools.setConnection(data);
        OutputStream outStream = conn.getOutputStream();
        // The body must be written and the stream closed before getResponseCode, which sends the
        // request and waits for the reply.
        outStream.write(data);
        outStream.close();
        String localtime = null;
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            localtime = parseXML(inputStream);
        }
        return localtime;
    }

    private static String parseXML(InputStream inputStream) throws IOException,XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream,"UTF-8");
        int type = parser.getEventType();
        String localtime = null;
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    // nextText leaves the parser on the matching end tag. If several return
                    // elements appear the last one's text wins, and with none the result stays
                    // null.
                    if ("return".equals(parser.getName())) {
                        localtime = parser.nextText();
                    }
                    break;
            }
            type = parser.next();
        }
        return localtime;
    }
}
