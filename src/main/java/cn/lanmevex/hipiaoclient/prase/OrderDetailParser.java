/*
 * Fills a single OrderDetailBean from an order detail XML response. startDocument creates the bean
 * and startElement records the current tag name. characters copies the element text into the field
 * chosen by that name, and endElement clears the name so text between elements lands nowhere;
 * getDetailBean returns the bean after parsing.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.OrderDetailBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OrderDetailParser extends DefaultHandler {

	String tagName = "";

	/**
	 * Null until a parse starts; each new document replaces it, so a bean fetched earlier is not
	 * changed by a later parse.
	 */
	private OrderDetailBean detailBean = null;

	public OrderDetailBean getDetailBean() {
		return detailBean;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		tagName = "";
		super.endElement(uri, localName, name);
	}

	@Override
	public void startDocument() throws SAXException {
		detailBean = new OrderDetailBean();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Every field is a string, so nothing here converts text or can fail on bad input; tags
		// outside the chain are ignored.
		String op = new String(ch, start, length);
		if ("cname".equals(tagName)) { // 影院名称
			detailBean.cname = op;
		} else if ("coupon".equals(tagName)) { // 优惠券编码
			detailBean.coupon = op;
		} else if ("cpoundage".equals(tagName)) { // 每张票手续费
			detailBean.cpoundage = op;
		} else if ("gname".equals(tagName)) { // 商品名字 如 兑换券
			detailBean.gname = op;
		} else if ("hname".equals(tagName)) { // 影厅的名字
			detailBean.hname = op;
		} else if ("language".equals(tagName)) { // 语言：中文， 英文
			detailBean.language = op;
		} else if ("money".equals(tagName)) { // 支付金额
			detailBean.money = op;
		} else if ("ordernum".equals(tagName)) { // 影院订单编号
			detailBean.ordernum = op;
		} else if ("otime".equals(tagName)) {
			detailBean.otime = op;
		} else if ("seats".equals(tagName)) { // 座位如 5排8座,2排3座
			detailBean.seats = op;
		} else if ("stime".equals(tagName)) { // 影片播放时间
			detailBean.stime = op;
		} else if ("stype".equals(tagName)) { // 影片的类型：立体3D 或 特效影厅
			detailBean.stype = op;
		} else if ("tcode".equals(tagName)) { // 取票码
			detailBean.tcode = op;
		} else if ("tel".equals(tagName)) { // 进入影院界定的查询电话
			detailBean.tel = op;
		}
		super.characters(ch, start, length);
	}
}
