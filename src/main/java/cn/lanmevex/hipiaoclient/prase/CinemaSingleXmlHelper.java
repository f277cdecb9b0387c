/*
 * Builds one Cinema from the attributes of a cinema element. A new Cinema is created at the start
 * of each document, and element text is ignored.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Cinema;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CinemaSingleXmlHelper extends DefaultHandler {
	private Cinema bean;
	String tagName = "";

	public Cinema getBean() {
		return bean;
	}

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
		bean = new Cinema();
	}
 
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException {
		tagName = localName;
		// If several cinema elements appear, each one overwrites the same bean, so the last one
		// wins.
		if ("cinema".equals(tagName)) {
			bean.setAddress(attr.getValue("address"));//影院地址
			bean.setTel(attr.getValue("tel"));//电话
			bean.setBusline(attr.getValue("busline"));//busline
			bean.setName(attr.getValue("cname"));//cname
			bean.setCinemanumber(attr.getValue("cinemanumber"));//cinemanumber
			// A missing latitude or longitude becomes "0" and so 0.0; a value that is present but
			// not numeric throws NumberFormatException out of the parse.
			bean.setLatitude(Double.valueOf(attr.getValue("latitude")==null?"0":attr.getValue("latitude")));//latitude
			bean.setLongitude(Double.valueOf(attr.getValue("longitude")==null?"0":attr.getValue("longitude")));//longitude
			bean.setDescript(attr.getValue("descript"));//descript
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String content = new String(ch, start, length);//获取标签之间的内容
	}

}
