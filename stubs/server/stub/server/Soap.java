// Stand-in server for the app's backend (not part of the app): what the two SOAP front ends (/soap, /webservice) share.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** SOAP 1.1 envelopes in and out, and the XML text of the replies. */
final class Soap {
    private static final String ENV = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>";

    private Soap() {
    }

    /** The operation (first element in Body; null when none); its child elements go to args, the SOAP header's values to head. */
    static String read(HttpExchange ex, Map<String, String> args, Map<String, String> head) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(StubServer.readAll(ex.getRequestBody()))).getDocumentElement();
        String op = null;
        for (Element part : children(env)) {
            if (part.getLocalName().equals("Header")) {
                for (Element h : children(part)) for (Element v : children(h)) head.put(v.getLocalName(), v.getTextContent());
            } else if (part.getLocalName().equals("Body") && !children(part).isEmpty()) {
                Element e = children(part).get(0);
                op = e.getLocalName();
                for (Element a : children(e)) args.put(a.getLocalName(), a.getTextContent());
            }
        }
        return op;
    }

    /** The operation's reply, run under the store's lock after overdue orders are closed; null when it failed (a fault is sent). */
    static String run(HttpExchange ex, Store st, Supplier<String> op) throws IOException {
        try {
            synchronized (st) {
                st.expire();
                return op.get();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            fault(ex, "server error: " + e);
            return null;
        }
    }

    /** &lt;ns2:resp&gt; around the reply. */
    static void reply(HttpExchange ex, String resp, String inner) throws IOException {
        String xml = ENV + "<ns2:" + resp + " xmlns:ns2=\"http://service.server.com\">" + inner + "</ns2:" + resp + "></S:Body></S:Envelope>";
        StubServer.send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    static void fault(HttpExchange ex, String text) throws IOException {
        String xml = ENV + "<S:Fault>" + el("faultcode", "S:Client") + el("faultstring", text) + "</S:Fault></S:Body></S:Envelope>";
        StubServer.send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static List<Element> children(Node n) {
        List<Element> l = new ArrayList<>();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }

    // ---- XML text ----

    /** &lt;return&gt; around reply elements. */
    static String ret(String xml) {
        return "<return>" + xml + "</return>";
    }

    static String el(String name, String text) {
        return "<" + name + ">" + esc(text) + "</" + name + ">";
    }

    /** Start tag with the attributes in the given order (the app reads them by index). */
    static String open(String name, String... kv) {
        StringBuilder b = new StringBuilder("<").append(name);
        for (int i = 0; i + 1 < kv.length; i += 2) b.append(' ').append(kv[i]).append("=\"").append(esc(kv[i + 1])).append('"');
        return b.append('>').toString();
    }

    static String empty(String name, String... kv) {
        String t = open(name, kv);
        return t.substring(0, t.length() - 1) + "/>";
    }

    static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
