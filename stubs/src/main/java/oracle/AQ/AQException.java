// Stand-in for the database queueing API's AQException: a failure of a queue operation, with the
// database's error number and the exception underneath.
package oracle.AQ;

public class AQException extends Exception {
    private final int errorCode;
    private final Exception next;

    public AQException(String message, int errorCode) { this(message, errorCode, null); }

    public AQException(String message, int errorCode, Exception next) {
        super(message, next);
        this.errorCode = errorCode;
        this.next = next;
    }

    public int getErrorCode() { return errorCode; }
    public Exception getNextException() { return next; }
}
