/*
 * Reads a cinema's showing plans for three days from an XML response with dom4j. praseXml loads
 * the whole document and walks Body, FilmCinemaPlanResponse and return to the today, tomorrow and
 * aftertomorrow elements. Each plan child becomes a Schedule by copying its attributes, and the
 * three getters then hand out the resulting lists.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Schedule;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 播放时间表 
 * 
 *
 */
public class ScheduleXmlHelper {

	/**
	 * Each list stays null, not empty, when its day element is missing or has no plan children.
	 */
	private List<Schedule> todayList;
	private List<Schedule> tomorrowList;
	private List<Schedule> aftertrwList;

	public List<Schedule> getTodayList() {
		return todayList;
	}

	public List<Schedule> getTomorrowList() {
		return tomorrowList;
	}

	public List<Schedule> getAfterTomorrowList() {
		return aftertrwList;
	}

	/**
	 * Any error, including a missing element on the path, is caught and printed, so the caller
	 * gets no exception and must check the getters for null.
	 */
	public void praseXml(InputStream inputStream) {
		SAXReader reader = new SAXReader();
		try {
			// External general and parameter entities are switched off before reading; a reader
			// that does not support a feature throws, and that exception is ignored.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// 解析器不支持这些特性时照常解析
		}
		try {
			Document document = reader.read(inputStream);
			Element root = document.getRootElement();
			// If any element along this chain is absent, element returns null and the next call
			// throws NullPointerException, which the outer catch handles.
			Element today = root.element("Body")
					.element("FilmCinemaPlanResponse")
					.element("return").element("today");//今天的播映时间表
			Element tomorrow = root.element("Body")
					.element("FilmCinemaPlanResponse")
					.element("return").element("tomorrow");//明天的播映时间表
			Element afterTomorrow = root.element("Body")
					.element("FilmCinemaPlanResponse")
					.element("return").element("aftertomorrow");//后天的播映时间表
			// The three day blocks do the same work, so a change to the attribute mapping has to
			// be made in each of them.
			if (today != null) {
				@SuppressWarnings("unchecked")
				List<Element> todayChilds = today.elements("plan");
				if (todayChilds != null && todayChilds.size() > 0) {
					// A new list is made only when plans exist, so a second call with no plans for
					// this day leaves the list from the earlier call in place.
					todayList = new ArrayList<Schedule>();
					for (int k = 0; k < todayChilds.size(); k++) {
						Element element = todayChilds.get(k);
						Schedule schedule = new Schedule();
						// attributeValue returns null for an absent attribute, and that null is
						// stored as it is.
						String playtime = element.attributeValue("playtime");
						schedule.setPlaytime(playtime);
						String membertype = element.attributeValue("membertype");
						schedule.setMembertype(membertype);
						String sprice = element.attributeValue("sprice");
						schedule.setSprice(sprice);
						String poundage = element.attributeValue("poundage");
						schedule.setPoundage(poundage);
						String language = element.attributeValue("language");
						schedule.setLanguage(language);
						String stype = element.attributeValue("stype");
						schedule.setStype(stype);
						String planid = element.attributeValue("planid");
						schedule.setPlanid(planid);
						todayList.add(schedule);
					}
				}
			}
			if (tomorrow != null) {
				@SuppressWarnings("unchecked")
				List<Element> tomorrowChilds = tomorrow.elements("plan");
				if (tomorrowChilds != null && tomorrowChilds.size() > 0) {
					tomorrowList = new ArrayList<Schedule>();
					for (int k = 0; k < tomorrowChilds.size(); k++) {
						Element element = tomorrowChilds.get(k);
						Schedule schedule = new Schedule();
						String playtime = element.attributeValue("playtime");
						schedule.setPlaytime(playtime);
						String membertype = element.attributeValue("membertype");
						schedule.setMembertype(membertype);
						String sprice = element.attributeValue("sprice");
						schedule.setSprice(sprice);
						String poundage = element.attributeValue("poundage");
						schedule.setPoundage(poundage);
						String language = element.attributeValue("language");
						schedule.setLanguage(language);
						String stype = element.attributeValue("stype");
						schedule.setStype(stype);
						String planid = element.attributeValue("planid");
						schedule.setPlanid(planid);
						tomorrowList.add(schedule);
					}
				}
			}
			if (afterTomorrow != null) {
				@SuppressWarnings("unchecked")
				List<Element> afterTomorrowChilds = afterTomorrow.elements("plan");
				if (afterTomorrowChilds != null && afterTomorrowChilds.size() > 0) {
					aftertrwList = new ArrayList<Schedule>();
					for (int k = 0; k < afterTomorrowChilds.size(); k++) {
						Element element = afterTomorrowChilds.get(k);
						Schedule schedule = new Schedule();
						String playtime = element.attributeValue("playtime");
						schedule.setPlaytime(playtime);
						String membertype = element.attributeValue("membertype");
						schedule.setMembertype(membertype);
						String sprice = element.attributeValue("sprice");
						schedule.setSprice(sprice);
						String poundage = element.attributeValue("poundage");
						schedule.setPoundage(poundage);
						String language = element.attributeValue("language");
						schedule.setLanguage(language);
						String stype = element.attributeValue("stype");
						schedule.setStype(stype);
						String planid = element.attributeValue("planid");
						schedule.setPlanid(planid);
						aftertrwList.add(schedule);
					}
				}
			}

		} catch (Exception e) {
			// Parsing stops at the first error; lists already filled before it stay set.
			e.printStackTrace();
		}
	}

}
