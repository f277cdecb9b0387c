/*
 * Fills an Apppay from the attributes of the order element; element text is not read.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Apppay;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ApppayParser extends DefaultHandler {
	
	public String tagName = "";

	private Apppay apppay;

	public Apppay getApppay() {
		return apppay;
	}

	@Override
	public void startDocument() throws SAXException {
		// The object is created only once per parser, so a second parse with the same instance
		// writes into the object returned earlier.
		if (apppay == null) {
			apppay = new Apppay();
		}
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		tagName = localName;
		if ("order".equals(localName)) {
			try {
				// A missing attribute comes back as null and overwrites the field.
				apppay.message = attr.getValue("message");
				apppay.mobile = attr.getValue("mobile");
				apppay.orderid = attr.getValue("orderid");
				apppay.result = attr.getValue("result");
				apppay.ticketcode = attr.getValue("ticketcode");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.startElement(uri, localName, qName, attr);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

}
