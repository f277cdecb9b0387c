/*
 * Parses a cinema listing with dom4j into two lists of Cinema: every cinema element under
 * allCinemaList and every one under myCinemaList, both found below Body, AllCinemaResponse and
 * return. The two loops are the same except for the name, which comes from cname in the first list
 * and from name in the second. Results are read through getAllList and getMyList after praseXml
 * returns.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Cinema;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CinemaXmlHelper {
	/**
	 * Each list stays null, not empty, when its element is missing or has no cinema children.
	 * Neither list is cleared at the start of praseXml, so a later call that finds no cinemas
	 * leaves an earlier list in place.
	 */
	private List<Cinema> allList;
	private List<Cinema> myList;

	public List<Cinema> getAllList() {
		return allList;
	}

	public List<Cinema> getMyList() {
		return myList;
	}

	public void praseXml(InputStream stream) {
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// Any exception, whether from reading the stream or from the element chain, is printed and
		// swallowed, leaving whatever lists were built before it.
		try {
			Document document = reader.read(stream);
			Element root = document.getRootElement();
			// element returns null for a missing child, so if Body, AllCinemaResponse or return is
			// absent, the next call in the chain throws and control goes to the catch.
			Element AllCinemaEle = root.element("Body")
					.element("AllCinemaResponse").element("return")
					.element("allCinemaList");
			Element myCinemaEle = root.element("Body")
					.element("AllCinemaResponse").element("return")
					.element("myCinemaList");

			if (AllCinemaEle != null) {
				List<Element> allCinemaList = AllCinemaEle.elements("cinema");
				if (allCinemaList != null && allCinemaList.size() > 0) {
					allList = new ArrayList<Cinema>();
					for (int i = 0; i < allCinemaList.size(); i++) {
						Cinema bean = new Cinema();
						Element element = allCinemaList.get(i);

						bean.setCinemanumber(element.attributeValue("cinemanumber"));
						bean.setName(element.attributeValue("cname"));
						bean.setAddress(element.attributeValue("address"));
						// Absent numeric attributes default to "0"; for example, a cinema with no
						// iscncard attribute gets 0, while iscncard="1" gives 1.
						bean.setLatitude(Double.valueOf(element
								.attributeValue("latitude") == null ? "0"
								: element.attributeValue("latitude")));
						bean.setLongitude(Double.valueOf(element
								.attributeValue("longitude") == null ? "0"
								: element.attributeValue("longitude")));
						bean.setRange(element.attributeValue("range"));
						bean.setIscncard(Integer.parseInt(element
								.attributeValue("iscncard") == null ? "0"
								: element.attributeValue("iscncard")));
						bean.setIslockseat(Integer.parseInt(element
								.attributeValue("islockseat") == null ? "0"
								: element.attributeValue("islockseat")));
						bean.setCtype(Integer.parseInt(element
								.attributeValue("ctype") == null ? "0"
								: element.attributeValue("ctype")));
						bean.setPstate(Integer.parseInt(element
								.attributeValue("pstate") == null ? "0"
								: element.attributeValue("pstate")));
						bean.setFstate(Integer.parseInt(element
								.attributeValue("fstate") == null ? "0"
								: element.attributeValue("fstate")));
						allList.add(bean);
					}
				}
			}
			if (myCinemaEle != null) {
				List<Element> myCinemaList = myCinemaEle.elements("cinema");
				if (myCinemaList != null && myCinemaList.size() > 0) {
					// The list is assigned before the loop, so a parse error partway through
					// leaves it holding the cinemas read so far.
					myList = new ArrayList<Cinema>();
					for (int i = 0; i < myCinemaList.size(); i++) {
						Cinema bean = new Cinema();
						Element element = myCinemaList.get(i);

						bean.setCinemanumber(element
								.attributeValue("cinemanumber"));
						bean.setName(element.attributeValue("name"));
						bean.setAddress(element.attributeValue("address"));
						bean.setLatitude(Double.valueOf(element
								.attributeValue("latitude") == null ? "0"
								: element.attributeValue("latitude")));
						bean.setLongitude(Double.valueOf(element
								.attributeValue("longitude") == null ? "0"
								: element.attributeValue("longitude")));
						bean.setRange(element.attributeValue("range"));
						bean.setIscncard(Integer.parseInt(element
								.attributeValue("iscncard") == null ? "0"
								: element.attributeValue("iscncard")));
						bean.setIslockseat(Integer.parseInt(element
								.attributeValue("islockseat") == null ? "0"
								: element.attributeValue("islockseat")));
						bean.setCtype(Integer.parseInt(element
								.attributeValue("ctype") == null ? "0"
								: element.attributeValue("ctype")));
						bean.setPstate(Integer.parseInt(element
								.attributeValue("pstate") == null ? "0"
								: element.attributeValue("pstate")));
						bean.setFstate(Integer.parseInt(element
								.attributeValue("fstate") == null ? "0"
								: element.attributeValue("fstate")));
						myList.add(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
