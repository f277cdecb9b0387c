/*
 * Builds the topic list for a city. getTopicWillRequest posts a header built from cityId plus the
 * topic body and, on HTTP 200, has parseWillRequest turn each topiclist element into a TopicWill.
 * Each topic's detail text is fetched by a separate request through GetTopicDatailRequestService.
 * getWillShowListItem then flattens each TopicWill into a string map for a list view and reformats
 * the intro text.
 */
package cn.lanmevex.hipiaoclient.service;

import android.util.Log;
import android.util.Xml;

import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.RequestBuilder;
import unnamed.TopicWill;

/**
 * 查询话题列表
 */
public class GetTopicWillRequestService {
    private static final String TAG = "WillShowService";

    // 获取话题列表 返回值为list对象
    public static List getTopicWillRequest(String cityId) throws IOException, XmlPullParserException {
        List list;
        String xmlRequest = RequestBuilder.header(cityId) + RequestBuilder.topicWillBody();
        byte[] data = xmlRequest.getBytes();
        HttpURLConnection conn = NetAndStreamTools.setConnection(data);
        OutputStream outStream = conn.getOutputStream();
        outStream.write(data);
        outStream.close();
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            list = parseWillRequest(inputStream);
            return list;
        }
        // Non-200 replies yield null.
        return null;
    }

    // 解析返回的数据
    private static List parseWillRequest(InputStream inputStream)
            throws IOException, XmlPullParserException {
        List<TopicWill> list = new ArrayList();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        TopicWill will = null;
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_TAG:
                    if ("topiclist".equals(parser.getName())) {
                        // Attribute 2 is the topic id. Its detail is fetched synchronously here,
                        // so one extra request runs per topic while the outer reply is still being
                        // read.
                        String chtopics = parser.getAttributeValue(2);
                        String content = GetTopicDatailRequestService
                                .getTopicDatailRequestResponse(chtopics);
                        // The nine attributes are passed by position, with the fetched detail text
                        // as the tenth argument.
                        will = new TopicWill(parser.getAttributeValue(0),
                                parser.getAttributeValue(1),
                                parser.getAttributeValue(2),
                                parser.getAttributeValue(3),
                                parser.getAttributeValue(4),
                                parser.getAttributeValue(5),
                                parser.getAttributeValue(6),
                                parser.getAttributeValue(7),
                                parser.getAttributeValue(8),
                                content // 内容
                                );
                        break;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("topiclist".equals(parser.getName())) {
                        // A topic is added only at its end tag, then cleared.
                        list.add(will);
                        will = null;
                    }
                    break;
            }
            type = parser.next();
        }
        return list;
    }

    // 获取listItem
    public static List getWillShowListItem(String cityId) throws IOException, XmlPullParserException {

        List<TopicWill> willList = getTopicWillRequest(cityId);
        List<Map<String, String>> willlist = new ArrayList<Map<String, String>>();

        for (TopicWill will : willList) {
            Log.i(TAG, will.toString());
            Map<String, String> view = new HashMap<String, String>();
            view.put("picurl", will.getPicUrl());// 图片url
            view.put("chname", will.getChName());// 影片名字
            view.put("director", will.getDirector());// 导演
            view.put("leadrole", will.getLeadRole());// 主演
            view.put("fshowtime", will.getShowTime());// 上映时间
            view.put("country", will.getCountry());// 地区
            view.put("filmztid", will.getFilmZtId());// ztid
            // The empty regex matches at position 0, so the first replacement prepends four
            // spaces; in a replacement string the backslash escapes the space that follows it.
            // Carriage returns are then removed, and each newline gets eight spaces after it. For
            // example, "a\r\nb" becomes four spaces, a, a newline, eight spaces, then b.
            String str = will
                    .getIntro()
                    .replaceFirst("", "\\    ")
                    .replaceAll("\\r", "")
                    .replaceAll("\\n",
                            "\n" + "\\        ");
            view.put("intro", str);// 简介

            willlist.add(view);
        }
        return willlist;
    }
}
