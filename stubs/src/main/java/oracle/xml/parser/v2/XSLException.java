// Stand-in for the XML parser's XSLException: an XPath or XSLT failure.
package oracle.xml.parser.v2;

public class XSLException extends Exception {
    public XSLException(String message) { super(message); }

    public XSLException(String message, Throwable cause) { super(message, cause); }
}
