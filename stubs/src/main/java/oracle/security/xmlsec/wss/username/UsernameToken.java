// Stand-in for the WS-Security toolkit's UsernameToken: a <wsse:UsernameToken> DOM element.
package oracle.security.xmlsec.wss.username;

import oracle.security.xmlsec.wss.WSSecurity;
import oracle.security.xmlsec.wss.WSUCreated;
import java.util.Base64;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UsernameToken {
    public static final String PASSWORD_TEXT = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText";
    public static final String PASSWORD_DIGEST = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordDigest";
    private static final String WSU_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    private final Element element;

    public UsernameToken(Element element) {
        this.element = element;
    }

    private Element child(String ns, String name) {
        NodeList l = element.getElementsByTagNameNS(ns, name);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    private String text(String ns, String name) {
        Element e = child(ns, name);
        return e == null ? null : e.getTextContent().trim();
    }

    public String getUsername() {
        return text(WSSecurity.WSSE_NS, "Username");
    }

    /** The Type of the password; a password without one is plain text. */
    public String getPasswordType() {
        Element e = child(WSSecurity.WSSE_NS, "Password");
        return e == null || e.getAttribute("Type").length() == 0 ? PASSWORD_TEXT : e.getAttribute("Type");
    }

    public char[] getPassword() {
        String p = PASSWORD_TEXT.equals(getPasswordType()) ? text(WSSecurity.WSSE_NS, "Password") : null;
        return p == null ? null : p.toCharArray();
    }

    /** The Base64-decoded digest of a digest password. */
    public byte[] getPasswordDigest() {
        String d = PASSWORD_DIGEST.equals(getPasswordType()) ? text(WSSecurity.WSSE_NS, "Password") : null;
        return d == null ? null : Base64.getMimeDecoder().decode(d);
    }

    /** The Base64-decoded nonce. */
    public byte[] getNonce() {
        String n = text(WSSecurity.WSSE_NS, "Nonce");
        return n == null ? null : Base64.getMimeDecoder().decode(n);
    }

    public WSUCreated getCreated() {
        String c = text(WSU_NS, "Created");
        return c == null ? null : new WSUCreated(c);
    }
}
