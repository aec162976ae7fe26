package oracle.security.wss;

import javax.security.auth.Subject;
import oracle.security.wss.jaas.AuthManager;
import oracle.security.xmlsec.wss.WSSException;
import oracle.security.xmlsec.wss.WSSecurity;

/** Turns the security tokens of one kind in a WS-Security header into an authenticated subject. */
public interface SecurityTokenProcessor {
    /** The kind of token, as passed to AuthManager.authenticate. */
    int getType();

    /**
     * Failures are reported as WSSException, the only checked exception this method may throw.
     */
    Subject getSubject(AuthManager authmgr, WSSecurity sec, Object policy) throws WSSException;
}
