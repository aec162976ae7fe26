package oracle.oc4j.rmi;

/**
 * A call reached an application that is not running. Unchecked, as an EJBException: local calls
 * (no RemoteException) meet it too; the remote layer reports it as a remote failure.
 */
public class ApplicationStoppedException extends javax.ejb.EJBException {
    /**
     * Carries only a message; no cause is attached.
     */
    public ApplicationStoppedException(String message) {
        super(message);
    }
}
