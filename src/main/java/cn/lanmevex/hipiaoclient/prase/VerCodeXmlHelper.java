/*
 * SAX handler that flattens a reply into a map from element local name to its text, so callers
 * look up fields such as result by name after parsing; the map is null until startDocument runs.
 */
package cn.lanmevex.hipiaoclient.prase;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Puts the text of each element into a map under the element's name, e.g. "result" -> "1".
 */
public class VerCodeXmlHelper extends DefaultHandler {

	private Map<String, String> map;
	String tagName = "";

	public Map<String, String> getMap() {
		return map;
	}

	public void startDocument() throws SAXException {
		map = new HashMap<String, String>();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// With tagName cleared, text that follows a child's closing tag, such as whitespace inside
		// the parent, is ignored.
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if ("".equals(tagName)) {
			return;
		}
		// 文字可能分几段到达，接在一起
		String old = map.get(tagName);
		// Repeated element names share one key and their text is joined, e.g. two code elements
		// holding "a" and "b" give "ab".
		map.put(tagName, (old == null ? "" : old) + new String(ch, start, length));
	}
}
