// Stand-in for the database-side handler of the JMS provider's rule conversion: the error number
// of a failure (the JMS error code where there is one).
package oracle.jms.plsql;

public class ExceptionHandler {
    public static final int INVALID_SELECTOR = 159, INTERNAL_ERROR = 122;

    public static int getErrorCode(Throwable t) {
        if (t instanceof javax.jms.JMSException && ((javax.jms.JMSException) t).getErrorCode() != null) {
            try {
                return Integer.parseInt(((javax.jms.JMSException) t).getErrorCode().trim());
            } catch (NumberFormatException e) {
                return INTERNAL_ERROR;
            }
        }
        String n = t.getClass().getSimpleName();
        return n.equals("ParseException") || n.equals("TokenMgrError") ? INVALID_SELECTOR : INTERNAL_ERROR;
    }
}
