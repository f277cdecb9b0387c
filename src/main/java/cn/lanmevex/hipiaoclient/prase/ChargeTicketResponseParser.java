/*
 * SAX handler that turns a chargeTicket reply into a ChargeTicketResponseBean by tracking the name
 * of the open element and copying its text into result or code. A fresh bean is made at
 * startDocument, so bean should be read only after parsing ends.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.ChargeTicketResponseBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the chargeTicket reply: result ("1" ok, "0" failed) and code (why it failed).
 */
public class ChargeTicketResponseParser extends DefaultHandler {

	public ChargeTicketResponseBean bean;
	public String tagName = "";

	public void startDocument() throws SAXException {
		bean = new ChargeTicketResponseBean();
		super.startDocument();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Matching uses localName, which a SAX parser that is not namespace-aware may leave empty,
		// in which case neither field is filled.
		tagName = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Cleared so whitespace between a closing and the next opening tag is not written into
		// result or code.
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String op = new String(ch, start, length);
		if ("result".equals(tagName)) {
			bean.result = op;
		} else if ("code".equals(tagName)) {
			bean.code = op;
		}
		super.characters(ch, start, length);
	}
}
