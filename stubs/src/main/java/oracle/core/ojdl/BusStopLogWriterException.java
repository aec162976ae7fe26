// Stand-in for the diagnostic logging library's BusStopLogWriterException.
package oracle.core.ojdl;

public class BusStopLogWriterException extends Exception {
    public BusStopLogWriterException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
