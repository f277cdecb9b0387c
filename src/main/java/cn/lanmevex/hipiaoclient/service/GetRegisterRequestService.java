/*
 * Registers a new account and returns the server's reply as a DataHelper. getRegisterRequest posts
 * a header built from the mobile number plus the nickname, password and verification code, and on
 * HTTP 200 parses the reply with parseRegisterRequest. Every exception is printed and swallowed,
 * so a null result covers network failures, non-200 statuses and parse errors alike.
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
import unnamed.DataHelper;

public class GetRegisterRequestService {

    // 注册
    public static DataHelper getRegisterRequest(String mobileNo,
                                                String nickName, String password, String vcode) {
        String xmlRequest = RequestBuilder.header(mobileNo)
                + RequestBuilder.registerBody(nickName, password, vcode);
        HttpURLConnection conn;
        DataHelper dataHelper = null;
        try {
            byte[] data = xmlRequest.getBytes();
            conn = NetAndStreamTools.setConnection(data);
            OutputStream outStream = conn.getOutputStream();
            outStream.write(data);
            outStream.close();
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                dataHelper = parseRegisterRequest(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataHelper;

    }

    // 注册结果解析
    private static DataHelper parseRegisterRequest(InputStream inputStream)
            throws IOException, XmlPullParserException {
        // Created at the document start event, so a parse that completes always returns a
        // DataHelper, even if none of the expected tags appear.
        DataHelper dataHelper = null;

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        int type = parser.getEventType();

        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    dataHelper = new DataHelper();
                    break;
                case XmlPullParser.START_TAG:
                    // Each known tag's text goes to the matching setter, wherever the tag is
                    // nested. Unknown tags are ignored, and a repeated tag overwrites the earlier
                    // value. After nextText the parser sits on that tag's end tag, whose name
                    // matches none of the other checks.
                    if ("blance".equals(parser.getName())) {
                        dataHelper.setBalance(parser.nextText());
                    }
                    if ("hipiaocard".equals(parser.getName())) {
                        dataHelper.setHipiaoCard(parser.nextText());
                    }
                    if ("memberId".equals(parser.getName())) {
                        dataHelper.setMemberId(parser.nextText());
                    }
                    if ("nickname".equals(parser.getName())) {
                        dataHelper.setNickname(parser.nextText());
                    }
                    if ("phone".equals(parser.getName())) {
                        dataHelper.setPhone(parser.nextText());
                    }
                    if ("result".equals(parser.getName())) {
                        dataHelper.setResult(parser.nextText());
                    }
                    if ("score".equals(parser.getName())) {
                        dataHelper.setScore(parser.nextText());
                    }
                    if ("sessionkey".equals(parser.getName())) {
                        dataHelper.setSessionKey(parser.nextText());
                    }
                    break;
            }
            type = parser.next();
        }
        return dataHelper;
    }

}
