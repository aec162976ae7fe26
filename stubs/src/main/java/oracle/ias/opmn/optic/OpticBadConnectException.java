// Stand-in for the process manager query API's OpticBadConnectException: the process manager
// could not be reached.
package oracle.ias.opmn.optic;

public class OpticBadConnectException extends OpticException {
    public OpticBadConnectException(String msg) {
        super(msg);
    }
}
