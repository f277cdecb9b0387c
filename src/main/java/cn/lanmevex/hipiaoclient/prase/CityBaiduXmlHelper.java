/*
 * SAX handler that gathers element text in a buffer and, at each closing city or province tag,
 * keeps the trimmed text; at document end it builds a CityModel only if a city was found, so
 * getBean returns null otherwise.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.CityModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 百度逆地理编码应答：addressComponent 里的 city、province，得到当前城市；没有城市时为 null
 */
public class CityBaiduXmlHelper extends DefaultHandler {

	private CityModel bean;
	private String city = "";
	private String province = "";
	private StringBuilder text = new StringBuilder();

	public CityModel getBean() {
		return bean;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Reset on opening and closing tags alike, so the buffer holds only the text directly
		// inside the element being closed, not its parent's text.
		text.setLength(0);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("city".equals(localName)) {
			city = text.toString().trim();
		}
		if ("province".equals(localName)) {
			province = text.toString().trim();
		}
		text.setLength(0);
	}

	@Override
	public void endDocument() throws SAXException {
		// An empty city, e.g. an address with only a province, leaves bean null even when province
		// is set.
		if (city.length() > 0) {
			bean = new CityModel();
			bean.setCityName(city);
			bean.setProvince(province);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		text.append(ch, start, length);
	}
}
