/*
 * Loads one page of the member's booking records and reshapes them for a list view.
 * getRecordListItem calls getRecordList, which posts a session header and a page request. On HTTP
 * 200, parseRecordList turns each orderlist element into an OrderRecord. getRecordListItem then
 * copies each record's time, roof and money into a map under those same keys, keeping record
 * order. Exceptions are caught at the top, so callers get either the list of maps or null.
 */
package cn.lanmevex.hipiaoclient.service;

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
import unnamed.OrderRecord;

/*
 * 	订票记录
 */

public class GetRecordListRequestService {


    // 获取订票记录listitem;
    public static List getRecordListItem(String memberId, String sessionKey,
                                         String pageNo) {
        // A non-200 reply gives a null record list that cannot be iterated, so it ends as null
        // here just like any other failure, never as a partial list.
        List<Map<String, String>> orderlist = null;
        try {
            orderlist = new ArrayList<Map<String, String>>();
            List<OrderRecord> orderList = getRecordList(memberId, sessionKey, pageNo);
            for (OrderRecord orderRecord : orderList) {
                Map<String, String> view = new HashMap<String, String>();
                view.put("time", orderRecord.getTime());
                view.put("roof", orderRecord.getRoof());
                view.put("money", orderRecord.getMoney());
                orderlist.add(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
            orderlist = null;
        }
        return orderlist;
    }

    // 获取订票记录
    private static List getRecordList(String memberId, String sessionKey,
                                      String pageNo) throws IOException, XmlPullParserException {
        // This header takes memberId first and sessionKey second.
        String xmlRequest = RequestBuilder.sessionHeader(memberId, sessionKey)
                + RequestBuilder.recordListBody(pageNo);
        byte[] data = xmlRequest.getBytes();
        HttpURLConnection conn = NetAndStreamTools.setConnection(data);
        OutputStream outStream = conn.getOutputStream();
        outStream.write(data);
        outStream.close();
        List list = null;
        // Non-200 replies leave list null.
        if (conn.getResponseCode() == 200) {
            InputStream inputStream = conn.getInputStream();
            list = parseRecordList(inputStream);
        }
        return list;
    }

    // 解析xml成对象List
    private static List parseRecordList(InputStream inputStream)
            throws IOException, XmlPullParserException {

        List<OrderRecord> list = null;
        OrderRecord orderRecord = null;

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");

        int type = parser.getEventType();
        while (type != XmlPullParser.END_DOCUMENT) {
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList();
                    break;
                case XmlPullParser.START_TAG:
                    if ("orderlist".equals(parser.getName())) {
                        orderRecord = new OrderRecord();
                        // Values are read by attribute position: index 5 is the time, 4 the roof
                        // and 0 the money; other attributes are skipped.
                        orderRecord.setTime(parser.getAttributeValue(5));
                        orderRecord.setRoof(parser.getAttributeValue(4));
                        orderRecord.setMoney(parser.getAttributeValue(0));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // A record is appended only when its end tag closes, then cleared so that an
                    // unmatched end tag adds nothing.
                    if ("orderlist".equals(parser.getName())
                            && orderRecord != null) {
                        if (orderRecord != null) {
                            list.add(orderRecord);
                            orderRecord = null;
                        }

                    }
                    break;
            }
            type = parser.next();
        }
        // Closes the response stream once parsing completes.
        inputStream.close();
        return list;
    }

}
