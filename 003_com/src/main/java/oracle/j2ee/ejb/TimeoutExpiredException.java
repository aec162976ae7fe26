package oracle.j2ee.ejb;

import javax.ejb.EJBException;

/** A call waited longer than its timeout for a bean instance; a system exception the caller may retry. */
public class TimeoutExpiredException extends EJBException {
    /**
     * Extends EJBException, so it is unchecked and need not be declared.
     */
    public TimeoutExpiredException(String message) { super(message); }
}
