package oracle.oc4j.rmi;

import java.rmi.RemoteException;

/** The server's remote exception: a message and, where there is one, the cause. */
public class OracleRemoteException extends RemoteException {
    public OracleRemoteException(String message) {
        super(message);
    }

    /**
     * RemoteException keeps the cause as its detail and adds it to the message.
     */
    public OracleRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
