/*
 * Reads two kinds of film XML with one handler. In list responses, the attributes of each filmlist
 * or film element become a Movice appended to getList. In a detail response, the text of child
 * elements such as director or burl fills the single getBean object. pageCount sets getTotalCount
 * in either case, and startDocument makes a fresh list and bean for each parse.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.Movice;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MoviceXmlHelper extends DefaultHandler {

	private ArrayList<Movice> list;
	private Movice moviceBean;
	String tagName = "";

	public Movice getBean() {
		return moviceBean;
	}

	/**
	 * Stays 1 when no pageCount element is present.
	 */
	private int totalCount = 1;

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<Movice> getList() {
		return list;
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// tagName is cleared on end tags, so text between elements is not taken as field content.
		if ("filmcon".equals(tagName)) {

			// The synopsis is set only at its end tag, from the pieces gathered in sb, because its
			// text may arrive in several characters calls.
			moviceBean.setFilmcon(sb.toString());
		}
		tagName = "";
	}

	@Override
	public void startDocument() throws SAXException {
		// 创建一个集合
		list = new ArrayList<Movice>();
		moviceBean = new Movice();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		if ("filmlist".equals(localName)) {
			Movice movice = new Movice();
			movice.setCityid(attributes.getValue("city"));
			movice.setChname(attributes.getValue("chname"));
			movice.setPicurl(attributes.getValue("picurl"));
			// picurl1, when present, replaces picurl; for example, picurl="a.jpg" with
			// picurl1="b.jpg" gives b.jpg.
			if (attributes.getValue("picurl1") != null) {
				movice.setPicurl(attributes.getValue("picurl1"));
			}
			movice.setPixtype(attributes.getValue("pixtype"));
			movice.setFshowtime(attributes.getValue("fshowtime"));
			movice.setSelected(Integer.parseInt(attributes
					.getValue("selected") == null ? "0" : attributes
					.getValue("selected")));
			list.add(movice);
		}
		// film elements carry the poster in pic and are read without city, fshowtime or picurl1,
		// unlike filmlist.
		if ("film".equals(tagName)) {
			Movice movice = new Movice();
			movice.setChname(attributes.getValue("chname"));
			movice.setPicurl(attributes.getValue("pic"));
			movice.setPixtype(attributes.getValue("pixtype"));
			movice.setSelected(Integer.parseInt(attributes
					.getValue("selected") == null ? "0" : attributes
					.getValue("selected")));
			list.add(movice);
		}

	}

	/**
	 * Joins the trimmed synopsis chunks; it is created once with the handler and is not emptied in
	 * startDocument.
	 */
	private StringBuffer sb = new StringBuffer();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String content = new String(ch, start, length);// 获取标签之间的内容
		if ("director".equals(tagName)) {// 导演
			moviceBean.setDirector(content);
		}
		if ("leadrole".equals(tagName)) {// 主演
			moviceBean.setLeadrole(content);
		}
		if ("country".equals(tagName)) {// 国家
			moviceBean.setCountry(content);
		}
		if ("pixtype".equals(tagName)) {// 类型
			moviceBean.setPixtype(content);
		}
		if ("pixlength".equals(tagName)) {// 片长
			moviceBean.setPixlength(content);
		}
		if ("fshowtime".equals(tagName)) {// 电影上映时间
			moviceBean.setFshowtime(content);
		}
		if ("picurl".equals(tagName)) {// 海报
			moviceBean.setPicurl(content);
		}
		if ("burl".equals(tagName)) {// 预告视频地址
			moviceBean.setBurl(content);
		}
		if ("filmcon".equals(tagName)) {// 电影简介
			// Each chunk is trimmed before joining, so spaces at a chunk boundary are lost: " ab "
			// followed by "cd" gives "abcd".
			sb.append(content.trim());
		}
		if ("sypjz".equals(tagName)) {
			moviceBean.setSypjz(content);
		}
		if ("filmjz".equals(tagName)) {
			moviceBean.setFilmjz(content);
		}
		if ("pageCount".equals(tagName)) {// 总计的页数
			if (content == null) {
				content = "1";
			}
			totalCount = Integer.parseInt(content);
		}

	}

}
