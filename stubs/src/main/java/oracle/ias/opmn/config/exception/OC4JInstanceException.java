// Stand-in for the process manager configuration API's OC4JInstanceException.
package oracle.ias.opmn.config.exception;

public class OC4JInstanceException extends Exception {
    public OC4JInstanceException(String msg) {
        super(msg);
    }
}
