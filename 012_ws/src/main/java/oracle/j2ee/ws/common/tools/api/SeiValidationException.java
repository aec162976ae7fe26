package oracle.j2ee.ws.common.tools.api;

/** The service endpoint interface does not meet the JAX-RPC rules. */
public class SeiValidationException extends ValidationException {
    /**
     * Only a message can be given; this class has no constructor that takes a cause.
     */
    public SeiValidationException(String message) { super(message); }
}
