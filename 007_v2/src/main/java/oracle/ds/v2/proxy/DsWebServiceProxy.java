/*
 * Builds a client proxy for one packaged service: the constructor loads the package from a
 * resource path with the given class loader, creates the engine service and a connection from the
 * init parameters, and optionally opens a session. getMethod hands out method objects that share
 * this connection, engine service and session id. passivate and activate suspend and later restore
 * the connection, with activate reloading the service, possibly through a different class loader.
 */
package oracle.ds.v2.proxy;

import java.util.Hashtable;

import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsInitParameters;
import oracle.ds.v2.impl.connection.DefaultDsConnectionFactory;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.JavaResourceDServicePkg;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.j2ee.ws.client.WebServiceMethod;
import oracle.j2ee.ws.client.impl.DefaultWebServiceProxy;

/**
 * This class is used to implement a system provided WebServiceProxy object.
 */

public class DsWebServiceProxy extends DefaultWebServiceProxy
{

  /**
   * Kept so that activate can rebuild the engine service after passivation.
   */
  private String            m_szServicePath; // path for lazy activation
  private String            m_szSessionId = null;

  // this constructor will create a proxy given initialization parameters
  DsWebServiceProxy(Hashtable  htInitParams, 
                     String     szServicePath,
                     ClassLoader cl,
                     boolean    bUseSession) 
    throws DsException
  {
    m_szServicePath = szServicePath;

    DServicePkg pkg = null;
    pkg = JavaResourceDServicePkg.createDServicePkg(m_szServicePath, cl);
    m_eds = EngineDServiceFactory.createDService(pkg);

    DsInitParameters dsip = new DsInitParameters(htInitParams);

    DefaultDsConnectionFactory dcf = new DefaultDsConnectionFactory(dsip);

    m_dsc = dcf.createDsConnection();

    // When bUseSession is false the id stays null, and every method created later runs without a
    // session.
    if (bUseSession)
      m_szSessionId = m_dsc.openSession();
    else
      m_szSessionId = null;
  }

  public WebServiceMethod getMethod(String szOperationName,
                                     String szInputName,
                                     String szOutputName)
  {
    // first check that operation/input/output is supported by registry info / Wsdl

    WebServiceMethod m = null;

    try
    {
      // Returns null rather than throwing when the operation, input and output triple has no
      // binding or when the lookup throws; the exception is only printed.
      if (m_eds.getOperationBinding(szOperationName, szInputName, szOutputName) != null)
        m = new DsWebServiceMethod(m_dsc, m_eds, szOperationName, szInputName, szOutputName, m_szSessionId);
    }
    catch (DsException e)
    {
      e.printStackTrace();
    }

    return m;
  }

  public void addTypeMap(Object obj) throws DsException
  {
    m_dsc.getContext().getTypeMappingRegistry().addTypeMap(obj);
  }

  public String getSessionId()
  {
    return m_szSessionId;
  }

  public void close()
  {
    try
    {
      m_dsc.closeSession(m_szSessionId);
      m_szSessionId = null;
    }
    catch (DsException dse)
    {
      dse.printStackTrace();
    }
  }

  public void passivate()
  {
    try
    {
      m_dsc.passivate();
    }
    catch (DsException dse)
    {
      dse.printStackTrace();
    }
  }

  public void activate(ClassLoader cl)
  {
    try
    {
      // get service handle for WebServiceMethod - lazy activation before running it
      DServicePkg pkg = JavaResourceDServicePkg.createDServicePkg(m_szServicePath, cl);
      m_eds = EngineDServiceFactory.createDService(pkg);
      // The engine service is replaced before the connection reactivates, and failures are printed
      // rather than thrown, so callers cannot tell whether activation succeeded.
      m_dsc.activate(m_szSessionId);
    }
    catch (DsException dse)
    {
      dse.printStackTrace();
    }
  }

}
