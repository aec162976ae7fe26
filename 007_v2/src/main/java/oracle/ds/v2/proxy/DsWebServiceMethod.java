/*
 * Wraps one service operation as a callable method: execute sends the request message through the
 * connection to the engine service, using the operation and message names given at construction,
 * and returns the connection's response.
 */
package oracle.ds.v2.proxy;

import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.j2ee.ws.client.impl.DefaultWebServiceMethod;

/**
 * This class is used to implement a system provided WebServiceMethod object.
 */

public class DsWebServiceMethod extends DefaultWebServiceMethod
{
 
  // standard constructor
  DsWebServiceMethod(DsConnection  m_dsc,   
                     EngineDService m_eds,
                     String szOperationName,
                     String szInputName,
                     String szOutputName,
                     String szSessionId)
  {
    super(m_dsc, m_eds, szOperationName, szInputName, szOutputName, szSessionId);
  }   
 
 // implement execute method call.
  protected DsMessage execute(
   DsMessage  dsReq)
     throws DsException
  {
    DsMessage dsResp = null;

    // A null session id selects the execute overload that takes no session; otherwise the call
    // runs inside the session the proxy opened.
    if (m_szSessionId == null)
      dsResp = m_dsc.execute(m_eds, m_szOperation, m_szInputMsg, m_szOutputMsg, dsReq);
    else
      dsResp = m_dsc.execute(m_eds, m_szOperation, m_szInputMsg, m_szOutputMsg, dsReq, m_szSessionId);

    return dsResp;
  }
}
