/*
 * Turns an XML list of cinema elements into NearByThreatAddress objects with SAX callbacks.
 * startDocument makes a new list, and startElement opens a fresh bean for each cinema element.
 * characters copies the text of known child tags into that bean, chosen by the name held in
 * tagName, and endElement appends the bean to list when its cinema element closes.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.NearByThreatAddress;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/***
 * 周边影院的Xml文件解析类
 * 
 *
 */
public class NearbyThreatXmlParser extends DefaultHandler {
	/**
	 * Null until parsing starts; afterwards it holds one entry per closed cinema element, in
	 * document order.
	 */
	public List<NearByThreatAddress> list = null;
	NearByThreatAddress bean;
	String tagName = "";

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("cinema".equals(localName)) {
			list.add(bean);
		}
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	public void startDocument() throws SAXException {
		list = new ArrayList<NearByThreatAddress>();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Tags are matched by localName, which SAX fills only when the parser is namespace aware.
		tagName = localName;
		if ("cinema".equals(tagName)) {
			bean = new NearByThreatAddress();
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String op = new String(ch, start, length);
		if ("address".equals(tagName)) {
			bean.address = op;
		}
		if ("cinemanumber".equals(tagName)) {
			bean.cinemanumber = op;
		}
		if ("cname".equals(tagName)) {
			bean.cname = op;
		}
		if ("ctype".equals(tagName)) {
			bean.ctype = op;
		}
		if ("fstate".equals(tagName)) {
			bean.fstate = op;
		}
		if ("iscncard".equals(tagName)) {
			bean.iscncard = op;
		}
		if ("islockseat".equals(tagName)) {
			bean.islockseat = op;
		}
		if ("latitude".equals(tagName)) {
			bean.latitude = op;
		}
		if ("longitude".equals(tagName)) {
			bean.longitude = op;
		}
		if ("pstate".equals(tagName)) {
			bean.pstate = op;
		}
		// Range is the only numeric field here; text such as "1.5" becomes 1.5, and text that is
		// not a number throws NumberFormatException out of the parse.
		if ("range".equals(tagName)) {
			bean.range = Double.parseDouble(op);
		}
	}

}
