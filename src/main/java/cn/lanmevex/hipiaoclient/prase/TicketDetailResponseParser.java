/*
 * Fills one TicketDetailResponse from a ticket detail XML response. startElement stores the
 * current tag name, and characters writes the element text into the field matching that name. The
 * result is read from the public ticketDetailResponse field after parsing.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.TicketDetailResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TicketDetailResponseParser extends DefaultHandler {

	/**
	 * Public so the caller can read it or preset it; a non-null value here is reused and filled,
	 * not replaced.
	 */
	public TicketDetailResponse ticketDetailResponse;
	public String tagName = "";

	public void startDocument() throws SAXException {
		// A parser used for a second document keeps the fields from the first that the new
		// document does not contain.
		if (ticketDetailResponse == null) {
			ticketDetailResponse = new TicketDetailResponse();
		}
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The tag name is cleared on a closing tag, so text after an element closes is not
		// assigned to any field.
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// All fields are text, so nothing here converts input or can fail on it; other tags are
		// ignored.
		String op = new String(ch, start, length);
		if ("bnum".equals(tagName)) {//编码
			ticketDetailResponse.bnum = op;
		} else if ("cnum".equals(tagName)) {//使用的次数，一个绿卡可以用几次
			ticketDetailResponse.cnum = op;
		} else if ("enabledate".equals(tagName)) {//有效日期
			ticketDetailResponse.enabledate = op;
		} else if ("etime".equals(tagName)) {//结束时间
			ticketDetailResponse.etime = op;
		} else if ("film".equals(tagName)) {//适用影片
			ticketDetailResponse.film = op;
		} else if ("isfilmfree".equals(tagName)) {//是否影片免费
			ticketDetailResponse.isfilmfree = op;
		} else if ("isholidayfree".equals(tagName)) {//是否节假日免费
			ticketDetailResponse.isholidayfree = op;
		} else if ("isuniversal".equals(tagName)) {//是否通用
			ticketDetailResponse.isuniversal = op;
		} else if ("stime".equals(tagName)) {//开始时间
			ticketDetailResponse.stime = op;
		}
		super.characters(ch, start, length);
	}
}
