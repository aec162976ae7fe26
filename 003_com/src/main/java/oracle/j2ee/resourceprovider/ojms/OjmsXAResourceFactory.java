/*
 * Supplies AQ with an XA resource per session, wrapping each session in OjmsNoEnlistmentXAResource
 * for OjmsResource's DataSource-based XA factories.
 */
package oracle.j2ee.resourceprovider.ojms;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import oracle.jms.AQjmsSession;
import oracle.jms.AQjmsXAResourceFactory;

public class OjmsXAResourceFactory implements AQjmsXAResourceFactory {

  public OjmsXAResourceFactory() {
  }

  public XAResource createXAResource(AQjmsSession sess)
    throws XAException {
    return new OjmsNoEnlistmentXAResource(sess);
  }
}
