/*
 * Fetches one movie's screening plans at a cinema for a date and returns them as a list of PlanDay
 * objects. getPlancinemaVii posts a session header plus the plan body and, on HTTP 200, hands the
 * stream to parsePlancinemaVii; other statuses give null. The parser follows the nesting movieInfo
 * > savetype > plan, building PlanDay, PlanGroup and CinemaPlan objects and linking each level
 * when its end tag closes. Network and XML errors propagate to the caller.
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
import unnamed.PlanDay;
import unnamed.CinemaPlan;
import unnamed.PlanGroup;

/*
 * 得到某个影片某厅的放映计划
 */

public class GetPlancinemaViiService {

    /**
     * The header pairs sessionKey with memberId. The result is null unless the reply status is
     * 200.
     */
    public static List getPlancinemaVii(String sessionKey, String memberId, String movieId,
                                        String cinemaId, String planDate) throws IOException, XmlPullParserException{
        String requestXml = RequestBuilder.sessionHeader(sessionKey, memberId) +
                RequestBuilder.planCinemaViiBody(movieId, cinemaId, planDate);
        byte[] data = requestXml.getBytes();
        HttpURLConnection conn = NetAndStreamTools.setConnection(data);
        OutputStream outputStream = conn.getOutputStream();
        outputStream.write(data);
        outputStream.close();
        List<PlanDay> dayList = null;
        if(conn.getResponseCode() == 200){
            InputStream inputStream = conn.getInputStream();
            dayList = parsePlancinemaVii(inputStream,cinemaId);
        }
        return dayList;
    }

    /**
     * Builds the day list in document order. cinemaPlanList also acts as a gate: it is non-null
     * only from a savetype start until the end of the enclosing movieInfo. Plan elements outside
     * that span are therefore ignored, and a movieInfo with no savetype is never added.
     */
    private static List parsePlancinemaVii(InputStream inputStream, String cinemaId) throws IOException, XmlPullParserException{
        List<PlanDay> dayList = null;
        PlanDay planDay = null;
        List<PlanGroup> planGroupList = null;
        PlanGroup planGroup = null;
        List<CinemaPlan> cinemaPlanList = null;
        CinemaPlan cinemaPlan = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream,"UTF-8");
        int type = parser.getEventType();
        while(type != XmlPullParser.END_DOCUMENT){
            switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    dayList = new ArrayList<PlanDay>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("movieInfo".equals(parser.getName())) {
                        planDay = new PlanDay();
                        planGroupList = new ArrayList<PlanGroup>();
                        // Attribute order is fixed: index 0 is the name and index 1 is the pix
                        // number.
                        planDay.setName(parser.getAttributeValue(0));
                        planDay.setPixNumber(parser.getAttributeValue(1));
                    }
                    if ("savetype".equals(parser.getName())) {
                        planGroup = new PlanGroup();
                        planGroup.setSaveType(parser.getAttributeValue(0));
                        planGroup.setSaveTypeName(parser.getAttributeValue(1));
                        cinemaPlanList = new ArrayList<CinemaPlan>();
                    }
                    if (cinemaPlanList != null){
                        if ("plan".equals(parser.getName())) {
                            // Reads seven attributes by position: language, type, hall name, plan
                            // id, show time, price and end time. The save type and its name come
                            // from the enclosing group.
                            cinemaPlan = new CinemaPlan();
                            cinemaPlan.setLanguage(parser.getAttributeValue(0));
                            cinemaPlan.setType(parser.getAttributeValue(1));
                            cinemaPlan.setHallName(parser.getAttributeValue(2));
                            cinemaPlan.setPlanId(parser.getAttributeValue(3));
                            cinemaPlan.setShowTime(parser.getAttributeValue(4));

                            Log.i("ddddddd","name="+planDay.getName()+"pixnumber="+planDay.getPixNumber()+"planid = "+parser.getAttributeValue(3));
                            cinemaPlan.setPrice(parser.getAttributeValue(5));
                            cinemaPlan.setEndTime(parser.getAttributeValue(6));
                            cinemaPlan.setSaveType(planGroup.getSaveType());
                            cinemaPlan.setSaveTypeName(planGroup.getSaveTypeName());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("plan".equals(parser.getName())) {
                        if(cinemaPlanList != null){
                            cinemaPlanList.add(cinemaPlan);
                        }
                    }
                    if ("savetype".equals(parser.getName())) {
                        planGroup.setPlans(cinemaPlanList);
                        planGroupList.add(planGroup);
                        // Swapping in a fresh empty group keeps planGroup non-null, which the
                        // movieInfo end check below relies on.
                        planGroup = new PlanGroup();
                    }

                    if ("movieInfo".equals(parser.getName())) {
                        // Only a day that opened at least one savetype gets its groups attached
                        // and is added. The three resets make the next movieInfo start from empty
                        // state.
                        if(planDay != null && planGroup != null &&cinemaPlanList != null){
                            planDay.setPlanGroups(planGroupList);
                            dayList.add(planDay);
                            cinemaPlanList = null;
                            planGroupList = null;
                            planDay = null;

                        }
                    }
                    break;
            }
            type = parser.next();

        }
        // Closes the response stream once the whole document has been read.
        inputStream.close();
        return dayList;
    }
}
