package oracle.j2ee.ws.common.wsdl.framework;

/** A WSDL or schema document cannot be parsed. */
public class ParseException extends RuntimeException {
    /**
     * Unchecked, so parsing code can throw it without declaring it.
     */
    public ParseException(String message) { super(message); }
    public ParseException(String message, Throwable cause) { super(message, cause); }
}
