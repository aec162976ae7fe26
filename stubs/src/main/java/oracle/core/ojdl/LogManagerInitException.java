// Stand-in for the diagnostic logging library's LogManagerInitException.
package oracle.core.ojdl;

public class LogManagerInitException extends Exception {
    public LogManagerInitException(String msg) {
        super(msg);
    }
}
