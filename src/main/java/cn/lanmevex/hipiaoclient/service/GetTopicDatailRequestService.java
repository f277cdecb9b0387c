/*
 * Fetches the descriptive text of one topic. getTopicDatailRequestResponse posts the shared
 * TabHostActivity.headerValue plus the detail body for the chtopics id and, on HTTP 200, uses
 * parseXML to read the first gutdescrpty element. GetTopicWillRequestService calls it once for
 * each topic while building its list.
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

public class GetTopicDatailRequestService {

    // 获得话题详情的请求
    public static String getTopicDatailRequestResponse(String chtopics)
            throws IOException, XmlPullParserException {
        // 服务返回的数据
        String content = null;
        // 创建请求话题详情的xml协议
        String xmlRequest = RequestBuilder.header(TabHostActivity.headerValue) + RequestBuilder.topicDetailBody(chtopics);
        // 转化为字节数组
        byte[] data = xmlRequest.getBytes();
        // 设置连接信息
        HttpURLConnection conn = NetAndStreamTools.setConnection(data);
        // 获取输出流 发送请求
        OutputStream outStream = conn.getOutputStream();
        // The body has to be written and the stream closed first, because getResponseCode sends
        // the request and blocks for the reply.
        outStream.write(data);
        outStream.close();
        // 判断返回码为200 请求成功
        if (conn.getResponseCode() == 200) {
            // 获取输入流 读取数据流
            InputStream inputStream = conn.getInputStream();
            // 解析请求得到的数据 返回到话题的逻辑代码
            content = parseXML(inputStream);
        }
        return content;
    }

    // 解析返回结果
    private static String parseXML(InputStream inputStream)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        // 获取返回结果数据流的事件
        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            // 根据事件判断解析方式
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // gutdescrpty 话题详情
                    if ("gutdescrpty".equals(parser.getName())) {
                        // Returns as soon as the first gutdescrpty element is found, leaving the
                        // rest of the document unread.
                        return parser.nextText();
                    }
                    break;
            }
            type = parser.next();
        }

        // Reached when no gutdescrpty element exists. A non-200 status also leaves the caller with
        // null.
        return null;
    }
}
