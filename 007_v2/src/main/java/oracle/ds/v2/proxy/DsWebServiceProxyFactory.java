/*
 * Creates DsWebServiceProxy instances; the factory holds no state, newInstance simply returns a
 * fresh one, and the proxy constructor does all the loading and connecting.
 */
package oracle.ds.v2.proxy;

import java.util.Hashtable;

import oracle.ds.v2.DsException;

public class DsWebServiceProxyFactory {

  // constructor
  DsWebServiceProxyFactory()
  {
  }

  public static DsWebServiceProxyFactory newInstance()
  {
    return new DsWebServiceProxyFactory();
  }

  public DsWebServiceProxy newDsWebServiceProxy(
    Hashtable  htInitParams,
    String     szServicePath,
    ClassLoader cl)
    throws DsException
  {
    // Defaults to no session, so the proxy's session id stays null and its methods use the execute
    // call that takes no session.
    return newDsWebServiceProxy(htInitParams, szServicePath, cl, false);
  }

  public DsWebServiceProxy newDsWebServiceProxy(
    Hashtable   htInitParams,
    String      szServicePath,
    ClassLoader cl,
    boolean     bUseSession)
    throws DsException
  {
    return new DsWebServiceProxy(htInitParams, szServicePath, cl, bUseSession);
  }
}
