package oracle.j2ee.ws.common.tools.api;

/** A web-services tool input (class, WSDL, option) failed validation. */
public class ValidationException extends Exception {
    public ValidationException() { }
    public ValidationException(String message) { super(message); }
    /**
     * The cause's message becomes this exception's message. A null cause gives a null message and
     * no cause.
     */
    public ValidationException(Throwable cause) { super(cause == null ? null : cause.getMessage(), cause); }
    public ValidationException(String message, Throwable cause) { super(message, cause); }
}
