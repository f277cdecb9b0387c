/*
 * Sorts the items of a ticket list XML response into three lists. Elements named tickets, gtickets
 * and coupons each start a new Ticket, and their child texts set its fields. The closing tag adds
 * that Ticket to the list of its kind, and startDocument must run first, since it creates all
 * three lists.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Ticket;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TicketsXmlHelper extends DefaultHandler {

	private List<Ticket> ticketList;//入场券
	private List<Ticket> gticketList;//实物券
	private List<Ticket> couponList;//优惠券
	
	String tagName = "";
	Ticket bean;
	public List<Ticket> getTicketList() {
		return ticketList;
	}
	public List<Ticket> getGticketList() {
		return gticketList;
	}
	public List<Ticket> getCouponList() {
		return couponList;
	}
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}
	
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		if ("tickets".equals(localName)) {
			ticketList.add(bean);
			// Clearing bean means a field tag met outside the three wrappers finds null and
			// throws, which the catch in characters prints and skips.
			bean = null;
		}
		if ("gtickets".equals(localName)) {
			gticketList.add(bean);
			bean = null;
		}
		if ("coupons".equals(localName)) {
			couponList.add(bean);
			bean = null;
		}
		tagName = "";
		super.endElement(uri, localName, qName);
	}
	public void startDocument() throws SAXException {
		// Each document starts with three new empty lists, so results of an earlier parse are not
		// mixed in.
		ticketList = new ArrayList<Ticket>();
		gticketList = new ArrayList<Ticket>();
		couponList = new ArrayList<Ticket>();
	}
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		tagName = localName;
		if ("tickets".equals(tagName)) {
			bean = new Ticket();
		}
		if ("gtickets".equals(tagName)) {
			bean = new Ticket();
		}
		if ("coupons".equals(tagName)) {
			bean = new Ticket();
		}
	}
	public void characters(char[] ch, int start, int length)
	throws SAXException { 
		String valu = new String(ch, start, length);
		// An error while setting a field is printed and that field is left unset, so one bad value
		// does not stop the parse.
		try {
		if ("id".equals(tagName)) {
			bean.setId(valu);
		}
		if ("name".equals(tagName)) {
			bean.setName(valu);
		}
		if ("goodsid".equals(tagName)) {
			bean.setGoodsId(valu);
		}
		if ("money".equals(tagName)) {
			// Text like "25.5" becomes 25.5; text that is not a number throws and is caught below.
			bean.setMoney(Double.parseDouble(valu == null ? "0" : valu));
		}
		if ("canUseCinema".equals(tagName)) {
			bean.setCanUseCinema(valu);
		}
		if ("canUseFilm".equals(tagName)) {
			bean.setCanUseFilm(valu);
		}
		if ("expireDate".equals(tagName)) {
			bean.setExpireDate(valu);
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
