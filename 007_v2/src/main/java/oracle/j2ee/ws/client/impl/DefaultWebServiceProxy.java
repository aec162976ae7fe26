package oracle.j2ee.ws.client.impl;

import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.j2ee.ws.client.WebServiceMethod;

/**
 * Base of client proxies for a web service run through a dynamic-services connection: it holds
 * the connection and the service, and hands out a method object per operation.
 */
public abstract class DefaultWebServiceProxy
{
  /**
   * Not set by this class; subclasses fill them.
   */
  protected DsConnection   m_dsc;
  protected EngineDService m_eds;

  /** The method for the operation with these input and output names, or null if the service lacks it. */
  public abstract WebServiceMethod getMethod(String szOperationName, String szInputName, String szOutputName);

  /** The method for the operation, whatever its input and output names, or null. */
  public WebServiceMethod getMethod(String szOperationName)
  {
    // Null input and output names stand for any name.
    return getMethod(szOperationName, null, null);
  }

  /** Ends the proxy's session. */
  public abstract void close();

  /** Releases the connection's state until activate. */
  public abstract void passivate();

  /** Restores the service and connection after passivate, loading through the class loader. */
  public abstract void activate(ClassLoader cl);
}
