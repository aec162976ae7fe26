package oracle.j2ee.ws.client.impl;

import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.j2ee.ws.client.WebServiceMethod;

/**
 * Base of web service methods that run through a dynamic-services connection: it holds the
 * connection, the service, the operation with its input and output names, and the session id
 * (null for none); subclasses run the request in execute.
 */
public abstract class DefaultWebServiceMethod implements WebServiceMethod
{
  protected DsConnection   m_dsc;
  protected EngineDService m_eds;
  protected String         m_szOperation;
  protected String         m_szInputMsg;
  protected String         m_szOutputMsg;
  protected String         m_szSessionId;

  /**
   * References are stored as given; nothing is checked for null here.
   */
  protected DefaultWebServiceMethod(DsConnection dsc, EngineDService eds, String szOperation,
                                    String szInputName, String szOutputName, String szSessionId)
  {
    m_dsc = dsc;
    m_eds = eds;
    m_szOperation = szOperation;
    m_szInputMsg = szInputName;
    m_szOutputMsg = szOutputName;
    m_szSessionId = szSessionId;
  }

  public String getOperationName()
  {
    return m_szOperation;
  }

  public String getInputName()
  {
    return m_szInputMsg;
  }

  public String getOutputName()
  {
    return m_szOutputMsg;
  }

  public DsMessage invoke(DsMessage request) throws DsException
  {
    // invoke only delegates, so all request handling lives in execute.
    return execute(request);
  }

  /** Runs the request through the connection. */
  protected abstract DsMessage execute(DsMessage request) throws DsException;
}
