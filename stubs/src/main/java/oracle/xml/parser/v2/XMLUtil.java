// Stand-in for the XML parser's XMLUtil: splits a qualified name.
package oracle.xml.parser.v2;

public class XMLUtil {
    /** The part after the colon, or the whole name. */
    public static String getLocalName(String qName) { return qName.substring(qName.indexOf(':') + 1); }

    /** The part before the colon, or "" when there is none. */
    public static String getPrefix(String qName) {
        int i = qName.indexOf(':');
        return i < 0 ? "" : qName.substring(0, i);
    }
}
