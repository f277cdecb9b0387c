/*
 * Builds a list of Order objects from an order list XML response, together with the page count it
 * carries. Each order element starts a new Order in startElement, and characters sets its fields
 * from the child text named by tagName. endElement adds the order to the list when it closes and
 * clears the tag name.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Order;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderXmlHelper extends DefaultHandler {

	private List<Order> list;
	/**
	 * Stays 1 when the response has no pageCount element.
	 */
	private int totalCount = 1;
	String tagName = "";;
	Order bean;
	public List<Order> getList() {
		return list;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		if ("order".equals(localName)) {
			list.add(bean);
		}
		tagName = "";
		super.endElement(uri, localName, qName);
	}
	/**
	 * Only the list is reset here; totalCount keeps its value from an earlier document.
	 */
	public void startDocument() throws SAXException {
		list = new ArrayList<Order>();
	}
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		tagName = localName;
		if ("order".equals(tagName)) {
			bean = new Order();
		}
	}
	public void characters(char[] ch, int start, int length)
	throws SAXException { 
		String valu = new String(ch, start, length);
		if ("gdate".equals(tagName)) {
			bean.setGdate(valu);
		}
		if ("gname".equals(tagName)) {//影片名字
			bean.setGname(valu);
		}
		if ("orderid".equals(tagName)) {
			bean.setOrderId(valu);
		}
		if ("ostate".equals(tagName)) {
			// State text that is not an integer throws NumberFormatException, which ends the
			// parse.
			bean.setOstate(Integer.parseInt(valu == null? "0" : valu));
		}
		if ("otime".equals(tagName)) {
			bean.setOtime(valu);
		}
		if ("pageCount".equals(tagName)) {
			totalCount = Integer.parseInt(valu == null? "1" : valu);
		}
	}

}
