/*
 * Builds the seat map for a showing from XML. startElement reads the film attributes into a
 * SelectSeatInfo, allocates the seat table when seats opens and places each seat in it. characters
 * takes the grid size from the xNumber and yNumber texts, and these must arrive before seats,
 * because the table is sized at that moment.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.SeatMo;
import cn.lanmevex.hipiaoclient.bean.SelectSeatInfo;

import java.lang.reflect.Array;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SelectSeatXmlHelper extends DefaultHandler {

	String tagName = "";
	SelectSeatInfo bean;
	private SeatMo[][] seatTable;
	SeatMo seatBean;
	/**
	 * Set from the text of the yNumber element and used as the first table dimension.
	 */
	int xNumber;//座位的排数，纵向
	/**
	 * Set from the text of the xNumber element and used as the second table dimension.
	 */
	int yNumber;//座位的列数，横向
	public SelectSeatInfo getBean() {
		return bean;
	}
	public SeatMo[][] getSeatTable() {
		return seatTable;
	}

	public int getXNumber() {
		return xNumber;
	}

	public int getYNumber() {
		return yNumber;
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	/**
	 * Nothing is reset here, so a reused helper keeps the bean, table and sizes of the previous
	 * document until they are overwritten.
	 */
	public void startDocument() throws SAXException {

	}

	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		tagName = localName;
		if ("film".equals(tagName)) {
			bean = new SelectSeatInfo();
			bean.setChname(attr.getValue("chname"));//影片中文名
			bean.setCname(attr.getValue("cname"));//影片英文名
			bean.setCtype(attr.getValue("ctype"));//类型
			bean.setDay(attr.getValue("day"));
			bean.setHname(attr.getValue("hname"));//影厅名称
			bean.setLanguage(attr.getValue("language"));//语言
			bean.setRwline(attr.getValue("rwline"));//排数
			bean.setSavetype(attr.getValue("savetype"));
			bean.setTime(attr.getValue("time"));//电影的播放时间
			bean.setWeek(attr.getValue("week"));
			bean.setCnumber(attr.getValue("cnumber"));//卖出数
			// An absent buystate becomes 0; a non-numeric one throws NumberFormatException out of
			// the parse.
			bean.setBuystate(Integer.parseInt(attr.getValue("buystate")
					== null ? "0" : attr.getValue("buystate")));
			
			bean.setOrderId(attr.getValue("orderid"));
			
		}
		if ("seats".equals(tagName)) {
			int[] dimensions = {xNumber, yNumber};
			// Creates an xNumber by yNumber array whose cells all start null, so positions without
			// a seat element stay null; if the sizes are still 0, every seat store below fails.
			seatTable = (SeatMo[][]) Array.newInstance(SeatMo.class, dimensions);
		}
		if ("seat".equals(tagName)) {
			seatBean = new SeatMo();
			try {
				seatBean.seatid = attr.getValue("seatid");//座位ID
				String column = attr.getValue("colnum");//列
				String row = attr.getValue("linenum");//行
				// Coordinates go through float and are truncated, so "5.0" and "5.7" both become
				// 5; a missing coordinate makes parseFloat throw, and the catch drops the seat.
				int xPoint = (int) Float.parseFloat(attr.getValue("xpoint"));//x坐标
				int yPoint = (int) Float.parseFloat(attr.getValue("ypoint"));//y坐标
				String status = attr.getValue("lockstate");//锁定状态
				//如果某一项是null的话，则给予默认值
				column = column == null || "null".equals(column) || "".equals(column) 
					? "0" : column;
				row = row == null || "null".equals(row) || "".equals(row) 
					? "0" : row;
				status = status == null || "null".equals(status) || "".equals(status) 
					? "0" : status;
				seatBean.column = Integer.parseInt(column);
				seatBean.row  = Integer.parseInt(row);
				seatBean.status = Integer.parseInt(status);
				seatBean.rowName = String.valueOf(seatBean.row);
				// Row 5 and column 8 give "5排8座"; the seat is then stored at [ypoint - 1][xpoint -
				// 1], so with a 10 by 12 table ypoint 3 and xpoint 5 land in [2][4], and an index
				// outside the table throws.
				seatBean.seatName = seatBean.rowName+"排"+seatBean.column+"座";
				//放入座位表中
				seatTable[yPoint - 1][xPoint - 1] = seatBean;
			} catch (Exception e) {
				// A failing seat is only printed; parsing goes on with the next element, and that
				// seat stays absent from the table.
				e.printStackTrace();
			}
		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = new String(ch, start, length);
		if ("xNumber".equals(tagName)) {
			// The text of xNumber goes into yNumber, and the text of yNumber into xNumber below;
			// xNumber 12 and yNumber 10 give a table 10 by 12, indexed by ypoint first.
			yNumber = (int) Float.parseFloat(value == null ? "0" :value);
		}
		if ("yNumber".equals(tagName)) {
			xNumber = (int) Float.parseFloat(value == null ? "0" :value);
		}
		
		
	}

}
