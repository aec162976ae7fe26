package oracle.jms;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

/**
 * Makes the XA resource of an XA session (the application server gives its own factory).
 */
public interface AQjmsXAResourceFactory
{
  /**
   * Called for each XA session; may fail with an XAException.
   */
  XAResource createXAResource(AQjmsSession session) throws XAException;
}
