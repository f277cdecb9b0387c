/*
 * Fetches a hall's seat map along with the film, cinema and hall names. getHallFilmAndSeatInfo
 * posts a header built from cinemaId plus the hall body, logs the status code, and on HTTP 200
 * parses the reply with parseInStreamToHallFilmAndSeatInfo; otherwise it returns null. The parser
 * splits seats by column number into two lists and joins them when the return element closes.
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
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.RequestBuilder;
import unnamed.HallFilmSeatInfo;
import unnamed.SiteInfo;

/**
 * 获取影厅结构信息返回影厅座位信息
 */
public class GetSiteMapService {

    public static HallFilmSeatInfo getHallFilmAndSeatInfo(String cinemaId, String hallId) throws IOException, XmlPullParserException{
        HallFilmSeatInfo hallFilmSeatInfo = null;
        String xmlRequest = RequestBuilder.header(cinemaId) + RequestBuilder.siteMapBody(hallId);
        byte[] data = xmlRequest.getBytes();
        HttpURLConnection conn = NetAndStreamTools.setConnection(data);
        OutputStream outputStream = conn.getOutputStream();
        outputStream.write(data);
        outputStream.close();
        if(conn != null){
            Log.i("NetError", ""+conn.getResponseCode());
        }
        if(conn.getResponseCode() == 200){
            InputStream inputStream = conn.getInputStream();
            hallFilmSeatInfo = parseInStreamToHallFilmAndSeatInfo(inputStream);
        }
        return hallFilmSeatInfo;
    }

    /**
     * Returns a new HallFilmSeatInfo for every reply that parses. Its seat list is set only when a
     * return end tag appears.
     */
    private static HallFilmSeatInfo parseInStreamToHallFilmAndSeatInfo(InputStream inputStream) throws IOException, XmlPullParserException{
        HallFilmSeatInfo hallFilmSeatInfo = new HallFilmSeatInfo();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream,"UTF-8");
        SiteInfo siteInfo = null;
        List<SiteInfo> infoList = new ArrayList<SiteInfo>();
        List<SiteInfo> rightSiteInfoList = new ArrayList<SiteInfo>();
        int type = parser.getEventType();
        while(type != XmlPullParser.END_DOCUMENT){
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    Log.i("HallFilmAndSeatInfo", "START_DOCUMENT");
                    break;
                case XmlPullParser.START_TAG:
                    if("movieinfo".equals(parser.getName())){
                        // movieinfo attributes by position: 0 is the film name, 1 the cinema name
                        // and 2 the hall name.
                        hallFilmSeatInfo.setFilmName(parser.getAttributeValue(0));
                        hallFilmSeatInfo.setCinemaName(parser.getAttributeValue(1));
                        hallFilmSeatInfo.setHallName(parser.getAttributeValue(2));
                    }
                    if("siteinfo".equals(parser.getName())){
                        // Each seat is built from its six attributes in document order.
                        siteInfo = new SiteInfo(parser.getAttributeValue(0),parser.getAttributeValue(1),parser.getAttributeValue(2),parser.getAttributeValue(3),parser.getAttributeValue(4),parser.getAttributeValue(5));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if("siteinfo".equals(parser.getName())){
                        if (siteInfo != null){
                            // The column is parsed as a decimal integer, so a non-numeric value
                            // throws NumberFormatException out of the method. Seats in columns
                            // below 10 go to infoList and the rest go to rightSiteInfoList.
                            if (Integer.parseInt(siteInfo.getColumn()) <10){
                                infoList.add(siteInfo);
                                siteInfo = null;
                            }
                            else{
                                rightSiteInfoList.add(siteInfo);
                                siteInfo = null;
                            }

                        }
                    }
                    if("return".equals(parser.getName())){
                        if (infoList != null){
                            // Appending the right-hand list puts all seats in columns under 10
                            // first, then the others, each part in document order. For example,
                            // columns 12, 3, 10, 7 come out as 3, 7, 12, 10.
                            infoList.addAll(rightSiteInfoList);
                            hallFilmSeatInfo.setSiteInfoList(infoList);
                        }
                    }
                    break;
            }
            type = parser.next();
        }
        // Closes the response stream after the document end.
        inputStream.close();
        return hallFilmSeatInfo;
    }
}
