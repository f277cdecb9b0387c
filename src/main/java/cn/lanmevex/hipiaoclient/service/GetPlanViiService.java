/*
 * Requests the day's bookable showings for one member, cinema and movie, and turns the XML reply
 * straight into an Android view tree. getPlanViiResponse stores date and weekDay in fields, posts
 * the request, and on HTTP 200 calls convertStreamToView. That method builds one vertical block
 * per cinema element and lets Methods.createPlanLayout render its grouped plans. The sumListSize
 * field links the two: the parser adds plan counts to it, and getPlanViiResponse reads it and
 * resets it. Calls on one instance therefore share that counter and the date fields.
 */
package cn.lanmevex.hipiaoclient.service;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.utils.Methods;
import cn.lanmevex.hipiaoclient.utils.NetAndStreamTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import unnamed.PlanGroup;
import unnamed.CinemaPlan;
import unnamed.RequestBuilder;

/**
 * 获取每日可网上订票的场次
 */
public class GetPlanViiService {

	private Methods method;
	private Context context;
	/**
	 * Running count of plans seen while one reply is parsed; it is reset to zero once each 200
	 * reply has been handled.
	 */
	private int sumListSize;
	/**
	 * Set by getPlanViiResponse before parsing, because convertStreamToView passes date and
	 * weekDay on to createPlanLayout.
	 */
	private String date;
	/**
	 * Name of the cinema being parsed, taken from attribute index 2 of its cinema element and
	 * cleared at its end tag.
	 */
	private String cinemaName;
	private String weekDay;

	public GetPlanViiService(Context context) {
		this.context = context;
		this.method = new Methods(this.context);
	}

	/**
	 * Walks the reply with a pull parser. It creates the vertical parent layout at the document
	 * start and tracks the nesting cinema > savetype > plan. Closed plans go into the group's
	 * list, closed groups go into the cinema's group list, and a closed cinema is rendered and
	 * added to the parent. Any exception is printed and the layout built so far is returned, which
	 * is null if setInput fails before the document start.
	 */
	private View convertStreamToView(InputStream in) {
		LinearLayout parentlayout = null;
		LinearLayout linearlayout = null;
		List list = null;
		List planGroupList = null;
		PlanGroup planGroup = null;
		CinemaPlan plan = null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(in, "UTF-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {

				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					parentlayout = new LinearLayout(context);
					parentlayout.setOrientation(LinearLayout.VERTICAL);
					break;
				case XmlPullParser.START_TAG:
					if ("cinema".equals(parser.getName())) {
						planGroupList = new ArrayList();
						linearlayout = new LinearLayout(context);
						linearlayout.setOrientation(LinearLayout.VERTICAL);
						TextView textView = new TextView(context);
						textView.setBackgroundResource(2130837729);
						cinemaName = parser.getAttributeValue(2);
						textView.setTextSize(16);
						textView.setText(cinemaName);
						textView.setTextColor(Color.WHITE);
						linearlayout.addView(textView);
					}

					if ("savetype".equals(parser.getName())) {
						planGroup = new PlanGroup();
						list = new ArrayList();
						planGroup.setSaveType(parser.getAttributeValue(0));
						planGroup.setSaveTypeName(parser.getAttributeValue(1));
					}

					if ("plan".equals(parser.getName())) {
						// Seven plan attributes are passed by position.
						plan = new CinemaPlan(
								parser.getAttributeValue(0),
								parser.getAttributeValue(1),
								parser.getAttributeValue(2),
								parser.getAttributeValue(3),
								parser.getAttributeValue(4),
								parser.getAttributeValue(5),
								parser.getAttributeValue(6));
						// The plan must sit inside a savetype element, since the group's save type
						// and name are copied from planGroup.
						plan.setSaveType(planGroup.getSaveType());
						plan.setSaveTypeName(planGroup.getSaveTypeName());
					}
					break;
				case XmlPullParser.END_TAG:
					if ("plan".equals(parser.getName())) {
						list.add(plan);
					}
					if ("savetype".equals(parser.getName())) {
						planGroup.setPlans(list);
						planGroupList.add(planGroup);
					}
					if ("cinema".equals(parser.getName())) {
						linearlayout.addView(this.method
								.createPlanLayout(
								         Methods.convertToList(planGroupList), null, null, this.cinemaName,date,weekDay));
						parentlayout.addView(linearlayout);
						// Adds the size of the plan list of the last savetype read in this cinema.
						// A cinema with no savetype adds nothing.
						if (list != null) {
							sumListSize = sumListSize + list.size();
						}
						// Clearing the per-cinema state makes the next cinema element start fresh.
						cinemaName = null;
						linearlayout = null;
						list = null;
						plan = null;
						planGroupList = null;
					}
					break;
				}

				type = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parentlayout;
	}

	// 获取每日可网上订票的场次
	public View getPlanViiResponse(String sessionKey, String memberId,
			String cinemaId, String movieId, String date,String weekDay) throws IOException {
		
		this.date=date;
		this.weekDay=weekDay;
		
		String xmlRequest = RequestBuilder.header(sessionKey)
				+ RequestBuilder.planViiBody(memberId, cinemaId, movieId, this.date);
		View results = null;
		byte[] data = xmlRequest.getBytes();
		HttpURLConnection conn = NetAndStreamTools.setConnection(data);
		OutputStream outStream = conn.getOutputStream();
		outStream.write(data);
		outStream.close();
		if (conn.getResponseCode() == 200) {
			InputStream inputStream = conn.getInputStream();
			results = convertStreamToView(inputStream);
			// 执行解析xml 得到每天的场次
			if (sumListSize == 0) {
				// A zero count means no plans were counted, so callers get null instead of an
				// empty layout.
				results = null;
			}
			// Resets the count so the next call on this instance starts from zero.
			this.sumListSize = 0;
		} else {
			// Non-200 replies are only logged, and null is returned.
			Log.i("GetPlanViiService", conn.getResponseCode() + "");
		}
		return results;
	}

}
