// Stand-in for the process manager query API's OpticException.
package oracle.ias.opmn.optic;

public class OpticException extends Exception {
    public OpticException(String msg) {
        super(msg);
    }
}
