/*
 * Forwards connection calls to the objects held in a manager connection context: message creation
 * to its message factory, sessions to its session manager, and operation execution to
 * ExecutionManager together with the connection properties. Each of the four execute overloads
 * funnels into the six-argument one, passing empty input and output names and a null session id
 * when they are not given. passivate and activate visit the adaptor class loader manager, session
 * manager and type mapping registry in that order. A factory hands the same context to every
 * connection it creates, so changes made through it are seen by all of them.
 */
package oracle.ds.v2.impl.connection;

import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.context.ConnectionContext;
import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.engine.DsEngineExceptionConstants;
import oracle.ds.v2.impl.engine.ExecutionManager;
import oracle.ds.v2.impl.engine.ManagerConnectionContext;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageFactory;
import oracle.ds.v2.service.DService;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.system.session.SessionManager;

/**
 * Default DS engine implementation of DsConnection.
 *
 * <p>
 * This connection holds the manager connection context (message factory,
 * session manager, adaptor class loader manager and type mapping registry)
 * and the connection properties, and executes operations of engine data
 * services, optionally within a session.
 * </p>
 * 
 */
public class DefaultDsConnection
  implements DsConnection, DsEngineExceptionConstants
{
  /**
   * Shared with every other connection created by the same factory.
   */
  private ManagerConnectionContext m_dmcc;
  /**
   * Passed unchanged to ExecutionManager on each execute.
   */
  private DsProperties m_dsProps;

  /**
   * Package-private, so connections are created inside this package, such as by the factory.
   */
  DefaultDsConnection(ManagerConnectionContext dmcc, DsProperties dsProps)
  {
    m_dmcc = dmcc;
    m_dsProps = dsProps;
  }

  /**
   * { @inheritDoc }
   * 
   */
  public DsMessage createRequestMessage() throws DsException
  {
    DsMessageFactory dmf = m_dmcc.getDsMessageFactory();
    return dmf.createRequestMessage();
  }

  /**
   * { @inheritDoc }
   * 
   */
  public DsMessage execute(DService dService, String szOperationName,
                           DsMessage dsReq) throws DsException
  {
    // Empty input and output names and a null session id.
    return execute(dService, szOperationName, "", "", dsReq, null);
  }

  /**
   * { @inheritDoc }
   * 
   */
  public DsMessage execute(DService dService, String szOperationName,
                           String szInputName, String szOutputName,
                           DsMessage dsReq) throws DsException
  {
    return execute(dService, szOperationName, szInputName, szOutputName, dsReq,
                   null);
  }

  /**
   * { @inheritDoc }
   * 
   */
  public String openSession() throws DsException
  {
    // Sessions belong to the shared session manager, so an id opened here can be used from another
    // connection of the same factory.
    SessionManager sm = m_dmcc.getSessionManager();
    return sm.openSession();
  }

  /**
   * { @inheritDoc }
   * 
   */
  public void closeSession(String szSessionId) throws DsException
  {
    SessionManager sm = m_dmcc.getSessionManager();
    sm.closeSession(szSessionId);
  }

  /**
   * { @inheritDoc }
   * 
   */
  public DsMessage execute(DService dService, String szOperationName,
                           DsMessage dsReq, String szSessionId) throws
      DsException
  {
    // Session id is carried through with empty input and output names.
    return execute(dService, szOperationName, "", "", dsReq, szSessionId);
  }

  /**
   * { @inheritDoc }
   * 
   */
  public DsMessage execute(DService dService, String szOperationName,
                           String szInputName, String szOutputName,
                           DsMessage dsReq,
                           String szSessionId) throws DsException
  {
    // Null and non-engine services report the same error code.
    if (dService == null)
      throw new DsEngineException(ERR_DSERVICE_NOT_ENGINE_TYPE);

    if (!(dService instanceof EngineDService))
      throw new DsEngineException(ERR_DSERVICE_NOT_ENGINE_TYPE);

    // Static call: all state, including the context and properties, is passed in.
    return ExecutionManager.execute(m_dmcc, (EngineDService)dService,
                                    szOperationName, szInputName, szOutputName,
                                    dsReq, m_dsProps, szSessionId);
  }

  /**
   * { @inheritDoc }
   * 
   */
  public void passivate() throws DsException
  {
    (m_dmcc.getAdaptorClassLoaderManager()).passivate();
    (m_dmcc.getSessionManager()).passivate();
    (m_dmcc.getTypeMappingRegistry()).passivate();
  }

  /**
   * { @inheritDoc }
   * 
   */
  public void activate(Object obj) throws DsException
  {
    (m_dmcc.getAdaptorClassLoaderManager()).activate(obj);
    (m_dmcc.getSessionManager()).activate((String)obj);
    (m_dmcc.getTypeMappingRegistry()).activate(obj);
  }

  /**
   * Returns the held context itself, typed as a ConnectionContext.
   */
  public ConnectionContext getContext()
  {
    return m_dmcc;
  }
}
