package oracle.oc4j.rmi;

import com.dorbevel.server.rmi.Credentials;
import com.dorbevel.server.rmi.RMILoginFailedException;

/** A connection whose client logs in to an application (domain) with credentials. */
public interface Authenticatable {
    /**
     * Throws RMILoginFailedException when the credentials do not log in to the domain.
     */
    void authenticateConnection(String domainName, Credentials credentials) throws RMILoginFailedException;
}
