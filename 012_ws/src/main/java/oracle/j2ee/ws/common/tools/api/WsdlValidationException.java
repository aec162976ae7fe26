/*
 * A ValidationException subtype for WSDL problems, with or without an underlying cause.
 */
package oracle.j2ee.ws.common.tools.api;

/** A WSDL document failed validation. */
public class WsdlValidationException extends ValidationException {
    public WsdlValidationException(String message) { super(message); }
    public WsdlValidationException(String message, Throwable cause) { super(message, cause); }
}
