/*
 * Collects city entries from XML into one list in document order. Each city element becomes a
 * CityModel with a name, id, sort initial and province. Each provinceList element adds a model
 * that holds only its province name.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.CityModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityXmlHelper extends DefaultHandler {

	private ArrayList<CityModel> list;

	public ArrayList<CityModel> getList() {
		return list;
	}

	String tagName = "";

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException {
		// 创建一个集合
		list = new ArrayList<CityModel>();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		if ("city".equals(localName)) {
			CityModel model = new CityModel();
			// Only this one city name is shown with its province in parentheses, as
			// city(province); every other city uses the bare name.
			if("潮州市".equals(attributes.getValue("city"))){
				model.setCityName(attributes.getValue("city")+"("+attributes.getValue("province")+")");
			}else{
				model.setCityName(attributes.getValue("city"));
			}
			model.setCityId(attributes.getValue("id"));
			model.setNameSort(attributes.getValue("initial"));
			model.setProvince(attributes.getValue("province"));
			list.add(model);
		}
		// These province-only entries share the list with the cities and have no city name set.
		if ("provinceList".equals(tagName)) {
			CityModel model = new CityModel();
			model.setProvince(attributes.getValue("name"));
			list.add(model);
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	}

}
