/*
 * SAX handler that fills a CheckVersion from an update-check reply, routing each text chunk by the
 * name of the open element. A new CheckVersion is made at startDocument, so getVersion returns
 * null before any parse.
 */
package cn.lanmevex.hipiaoclient.prase;

import cn.lanmevex.hipiaoclient.bean.CheckVersion;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the checkUpdate reply: isNeedUpdate, isCompulsory (int flags), downLoadUrl, version.
 */
public class VersionHelper extends DefaultHandler {

	private CheckVersion version;
	String tagName = "";
	private StringBuilder urlBuf = new StringBuilder();

	public CheckVersion getVersion() {
		return version;
	}

	public void startDocument() throws SAXException {
		version = new CheckVersion();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		tagName = localName;
		if ("downLoadUrl".equals(localName)) {
			// Emptied at each downLoadUrl start so a second URL element does not append onto the
			// first.
			urlBuf.setLength(0);
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		tagName = "";
		super.endElement(uri, localName, qName);
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String valu = new String(ch, start, length);
		if ("isNeedUpdate".equals(tagName)) {// 是否需要更新，0 不需要
			// An empty chunk is read as 0, so an empty flag means no update needed, and for
			// isCompulsory, not compulsory.
			version.setIsNeedUpdate(Integer.parseInt("".equals(valu) ? "0" : valu));
		}
		if ("isCompulsory".equals(tagName)) {// 是否强制更新，1 强制
			version.setIsCompulsory(Integer.parseInt("".equals(valu) ? "0" : valu));
		}
		if ("downLoadUrl".equals(tagName)) {
			urlBuf.append(valu);
			// URL text may arrive in several characters calls, so the pieces are joined and the
			// whole so far is stored each time.
			version.setDownLoadUrl(urlBuf.toString());
		}
		if ("version".equals(tagName)) {
			version.setVersion(valu);
		}
	}
}
