/*
 * Builds SAX parsers through the JDK's own Xerces factory, picked by class name, while turning
 * namespace awareness on in the constructor so that parsers report element local names. Each
 * newSAXParser copies this factory's namespace-aware and validating flags onto the delegate just
 * before building. Features are read and written straight on the delegate, so the flags and the
 * features live in two different objects.
 */
package cn.lanmevex.hipiaoclient;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The host's SAXParserFactory (named in META-INF/services): the JDK's, namespace-aware by default,
 * so that handlers get element local names as they do from Android's parser.
 */
public class NamespaceAwareSAXParserFactory extends SAXParserFactory {

    private final SAXParserFactory jdk = SAXParserFactory.newInstance(
            "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", null);

    public NamespaceAwareSAXParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        // The flags are copied on every call because setNamespaceAware and setValidating are not
        // overridden. A change made on this factory after a parser was built therefore reaches
        // only the next parser.
        jdk.setNamespaceAware(isNamespaceAware());
        jdk.setValidating(isValidating());
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
