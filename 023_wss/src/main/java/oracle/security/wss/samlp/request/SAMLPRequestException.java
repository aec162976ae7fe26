package oracle.security.wss.samlp.request;

/** A SAML protocol request that cannot be built or processed. */
public class SAMLPRequestException extends Exception {
    public SAMLPRequestException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure as the cause so its stack trace is not lost.
     */
    public SAMLPRequestException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
