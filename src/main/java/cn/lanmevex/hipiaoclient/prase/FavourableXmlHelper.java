/*
 * Parses a page of coupons and tickets into Favourable objects, plus a page count. A coupon or
 * ticket start tag makes a new bean, and characters fills it from child element text. The matching
 * end tag appends it to the list, so a bean is added only once its element closes.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Favourable;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FavourableXmlHelper extends DefaultHandler {
	Favourable bean;
	private List<Favourable> list;

	public List<Favourable> getList() {
		return list;
	}

	String tagName = "";
	/**
	 * Stays 1 unless a pageCount element is present; startDocument does not reset it.
	 */
	private int totalCount = 1;

	public int getTotalCount() {
		return totalCount;
	}
	public String bean_name;

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("coupon".equals(localName)||"ticket".equals(localName)) {
			list.add(bean);
		}
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	@Override
	public void startDocument() throws SAXException {
		// 创建一个集合
		list = new ArrayList<Favourable>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		tagName = localName;
		if ("coupon".equals(localName)||"ticket".equals(localName)) {
			bean = new Favourable();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Each chunk of text is set on its own; for example,
		// <coupon><couponid>12</couponid><state>1</state></coupon> gives couponid "12" and state
		// 1.
		String content = new String(ch, start, length);// 获取标签之间的内容
		if ("couponid".equals(tagName)) {
			bean.setCouponid(content);
		}
		if ("sdate".equals(tagName)) {
			bean.setSdate(content);
		}
		if ("edate".equals(tagName)) {
			bean.setEdate(content);
		}
		if ("exchangedate".equals(tagName)) {
			bean.setExchangedate(content);
		}
		if ("money".equals(tagName)) {
			bean.setMoney(content);
		}
		if ("state".equals(tagName)) {
			// state and sort must be whole numbers; any other text throws NumberFormatException
			// out of the parse.
			bean.setState(Integer.parseInt(content == null ? "0" : content));
		}
		if("ticketid".equals(tagName)){
			bean.setTicketid(content);
		}
		if("sort".equals(tagName)){
			bean.setSort(Integer.parseInt(content == null ? "0" : content));
		}
		if ("pageCount".equals(tagName)) {// 总计的页数
			if (content == null) {
				content = "1";
			}
			totalCount = Integer.parseInt(content);
		}

	}

}
