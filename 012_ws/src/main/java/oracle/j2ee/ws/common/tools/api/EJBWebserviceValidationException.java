package oracle.j2ee.ws.common.tools.api;

import oracle.j2ee.ws.common.tools.VerifyResult;

/** An EJB cannot be exposed as a web service; carries the verification result that says why. */
public class EJBWebserviceValidationException extends ValidationException {
    private final VerifyResult m_result;

    public EJBWebserviceValidationException(VerifyResult result) {
        // Message and cause are taken from result once, here; later changes to result do not alter
        // this exception's message.
        super(result.getMessage(), result.getThrowable());
        m_result = result;
    }

    /** The verification result: its message and the exception behind it. */
    public VerifyResult getDescription() { return m_result; }
}
