/*
 * Reads a user's account data from an XML response into one UserInfo. startDocument creates it and
 * startElement records the tag name. characters converts the text of known tags into its fields,
 * and endElement clears the name so text between elements is ignored.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.UserInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserInfoXmlHelper extends DefaultHandler {

	private UserInfo user ;
	String tagName = "";
	/**
	 * Null before any parse; each new document replaces the object.
	 */
	public UserInfo getUser() {
		return user;
	}
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		tagName = "";
		super.endElement(uri, localName, qName);
	}
	
	public void startDocument() throws SAXException {
		user = new UserInfo();
	}
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
	}
	public void characters(char[] ch, int start, int length)
	throws SAXException { 
		// A failing conversion is printed and leaves that field unset, without stopping the parse.
		try {
			String valu = new String(ch, start, length);
			if ("result".equals(tagName)) {
				// Empty text counts as 0; text such as "abc" throws NumberFormatException, which
				// is caught below.
				user.setResult(Integer.parseInt("".equals(valu) ? "0" : valu));
			}
			if ("memberid".equals(tagName)) {
				user.setMemberid(valu);
			}
			if ("showname".equals(tagName)) {
				user.setShowname(valu);
			}
			if ("level".equals(tagName)) {
				user.setLevel(valu);
			}
			if ("unlock".equals(tagName)) {
				user.setUnlock(valu);
			}
			if ("phone".equals(tagName)) {
				user.setPhone(valu);
			}
			if ("blance".equals(tagName)) {
				// Balance is the only float field; "12.50" becomes 12.5.
				user.setBlance(Float.parseFloat("".equals(valu) ? "0" : valu));
			}
			if ("score".equals(tagName)) {
				user.setScore(Integer.parseInt("".equals(valu) ? "0" : valu));
			}
			if ("isbanded".equals(tagName)) {
				user.setIsbanded(Integer.parseInt("".equals(valu) ? "0" : valu));
			}
			if ("usertype".equals(tagName)) {
				user.setUsertype(Integer.parseInt("".equals(valu) ? "0" : valu));
			}
			if ("buycinema".equals(tagName)) {
				user.setBuycinema(valu);
			}
			if ("cardno".equals(tagName)) {
				user.setCardno(valu);
			}
			if ("cinemaname".equals(tagName)) {
				user.setCinemaName(valu);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
