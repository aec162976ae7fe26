package oracle.oc4j.rmi;

/** A remote call reached an application that is not running. */
public class ApplicationStoppedException extends OracleRemoteException {
    public ApplicationStoppedException(String message) {
        super(message);
    }
}
