/*
 * Reads a recharge response into one AlipayRechargeUserBean, one field per child element with a
 * matching name. startDocument makes a fresh bean for each parse. startElement records the current
 * tag and empties the text buffer. characters writes the buffer so far into the field that tag
 * names, and endElement clears the tag so later text is dropped.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.AlipayRechargeUserBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlipayRechargeUserParser extends DefaultHandler {

	private AlipayRechargeUserBean userBean;

	public AlipayRechargeUserBean getUserBean() {
		return userBean;
	}

	/**
	 * Empty between elements, so only text inside a known tag is stored.
	 */
	String tagName = "";

	private StringBuilder text = new StringBuilder();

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
		userBean = new AlipayRechargeUserBean();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		// Clearing here keeps one element's text from being joined to the previous element's text.
		text.setLength(0);

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// One element's text can arrive in several calls; the pieces are joined before the field
		// is set.
		text.append(ch, start, length);
		// The field is rewritten on every chunk with the whole buffer, so after the chunks "ab"
		// and "cd" it holds "abcd", not just the last piece.
		String content = text.toString();
		if ("body".equals(tagName)) {
			userBean.body = content;
		} else if ("_input_charset".equals(tagName)) {
			userBean._input_charset = content;
		} else if ("it_b_play".equals(tagName)) {
			userBean.it_b_play = content;
		} else if ("notify_url".equals(tagName)) {
			userBean.notify_url = content;
		} else if ("out_trade_no".equals(tagName)) {
			userBean.out_trade_no = content;
		} else if ("partner".equals(tagName)) {
			userBean.partner = content;
		} else if ("payment_type".equals(tagName)) {
			userBean.payment_type = content;
		} else if ("result".equals(tagName)) {
			userBean.result = content;
		} else if ("seller_id".equals(tagName)) {
			userBean.seller_id = content;
		} else if ("service".equals(tagName)) {
			userBean.service = content;
		} else if ("sign".equals(tagName)) {
			userBean.sign = content;
		} else if ("sign_type".equals(tagName)) {
			userBean.sign_type = content;
		} else if ("subject".equals(tagName)) {
			userBean.subject = content;
		} else if ("total_fee".equals(tagName)) {
			userBean.total_fee = content;
		}else if ("return_url".equals(tagName)) {
			userBean.return_url = content;
		}

	}

}
