package oracle.ds.v2.connection;

import java.io.Serializable;

import oracle.ds.v2.DsException;
import oracle.ds.v2.context.ConnectionContext;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.DService;

/**
 * DsConnection represents a connection to the Oracle Data Service runtime.
 * A DsConnection can be used to execute operations on a DService. A
 * DsConnection instance is created by the createDsConnection() method of
 * DsConnectionFactory:
 * <pre>
 * ... create context and connection factory ...
 *
 * DsConnection conn = factory.createDsConnection();
 *
 * </pre>
 *
 * It can be used to execute operations not associated with any session:
 * <pre>
 * DsMessage request = conn.createRequestMessage();
 * <<populate request>>
 * DsMessage result = conn.execute(dservice, "helloWorld", request);
 * <<read result>>
 * </pre>
 * or can be used along with openSession method for interaction with
 * sessionless or session enabled services:
 * <pre>
 * String sessionId = conn.openSession();
 * conn.execute(dservice1, "helloWorld", request1, sessionId);
 * conn.execute(dservice2, "helloJapan", request2, sessionId);
 * conn.closeSession(sessionId);
 *
 * </pre>
 */
public interface DsConnection extends Serializable {
  /**
   * Create a DsMessage object for sending request to an operation.
   * <p>
   * @return the DsMessage instance
   * @exception DsException
   */
  public DsMessage createRequestMessage()
    throws DsException;
  
  /**
   * Execute a specified operation on the service.
   * <p>
   * @param dss dservice
   * @param operation the operation name
   * @param request the DsMessage request
   * @return the response message.
   * @exception DsException
   */
  public DsMessage execute(DService dss, String operation, DsMessage request)
    throws DsException;
    
  /**
   * Execute a specified operation on the service.
   * <p>
   * @param dss dservice
   * @param operation the operation name
   * @param inputName the name of input
   * @param outputName the name of the output
   * @param request the DsMessage request
   * @return the response message.
   * @exception DsException
   */
  public DsMessage execute(DService dss, String operation, 
  String inputName, String outputName,
    DsMessage request)
    throws DsException;
    
  /**
   * Open a session
   * <p>
   * @return sessionID
   * @exception DsException
   */
  public String openSession() throws DsException;
  
  /**
   * close a session
   * <p>
   * @param sessionId
   * @exception DsException
   */
  public void closeSession(String sessionId) throws DsException;
    
    /**
     * Execute a specified operation on the service.
     * <p>
     * @param dss dservice
     * @param operation the operation name
     * @param request the request message
     * @param sessionId the session ID
     * @return DsMessage the result message.
     * @exception DsException
     */
    public DsMessage execute(DService dss, String operation, 
      DsMessage request, String sessionId)
      throws DsException;
      
    /**
     * Execute a specified operation on the service.
     * <p>
     * @param dss dservice
     * @param operation the operation name
     * @param inputName the name of the input
     * @param outputName the name of the output
     * @param request the request message
     * @param sessionId the session ID
     * @return DsMessage the result message.
     * @exception DsException
     */
    public DsMessage execute(DService dss, String operation, 
      String inputName, String outputName, 
      DsMessage request, String sessionId)
      throws DsException;
    
    /**
     * Persist the internal state prepare for serialization. The caller is
     * responsible for closing any open underlying connections (to a host) 
     * derived from the client connection object while preparing for 
     * serialization operation as an invocation of this method will not do so 
     * implicitly.
     *
     * @exception DsException
     */
    public void passivate() throws DsException;

    /**
     * Initialize the client connection object, typically after de-serialization
     * as part of a migration from one host to another. A null parameter 
     * implies that the middleware has no state for applications to save and 
     * restore. A non-null parameter typically indicates that the client 
     * connection will be used by its caller to read state information present 
     * within it.
     *
     * @param dspp - the ds properties
     */
    public void activate(Object dspp) throws DsException;

    /**
     * Returns the context holding the log publisher, query manager, message factory and type
     * mapping registry this connection works with.
     */
    public ConnectionContext getContext();
}
