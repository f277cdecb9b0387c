/*
 * Fetches the cover image URLs for one page of a topic. getopicPhotoListRequestResponse posts the
 * shared header and the photo list body for chtopics and pageNo, then on HTTP 200 passes the reply
 * to convertStream; other statuses yield null. Errors from the network or the parser propagate to
 * the caller.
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

/*
 * 查询话题不同号的封面图片
 */
public class GetTopicPhotoListRequest {

    /**
     * Collects attribute 0 of each photolist element, keeping first-seen order and dropping
     * repeats; for example, a, b, a gives [a, b]. The list is created at the document start, so a
     * parsed reply always yields a list, possibly an empty one.
     */
    private static List convertStream(InputStream inputStream)
            throws IOException, XmlPullParserException {
        List<String> list = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<String>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("photolist".equals(parser.getName())) {
                        String url = parser.getAttributeValue(0);
                        if (!list.contains(url)) {
                            list.add(url);
                        }
                    }
                    break;
            }
            type = parser.next();
        }
        return list;
    }

    // 查看话题封面图片请求
    public static List getopicPhotoListRequestResponse(String chtopics,
                                                       String pageNo) throws IOException, XmlPullParserException {
        String xmlRequest = RequestBuilder.header(TabHostActivity.headerValue) + RequestBuilder.topicPhotoListBody(chtopics, pageNo);
        byte[] data = xmlRequest.getBytes();
        HttpURLConnection conn = NetAndStreamTools.setConnection(data);
        OutputStream outStream = conn.getOutputStream();
        outStream.write(data);
        outStream.close();
        List list = null;
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            list = convertStream(inputStream);
        }
        return list;
    }
}
