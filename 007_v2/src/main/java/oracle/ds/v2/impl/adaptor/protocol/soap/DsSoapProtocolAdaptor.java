/*
 * Runs a service operation over SOAP. parseParameters turns the adaptor's XML configuration into
 * SOAP parameters. process builds a fresh style-specific handler for each call and wires in the
 * context's operation name, mapping registry, message factory, service and an HTTP connection. It
 * then sends the input message and stores the reply as the output message. The HTTP connection is
 * reused through the session when one exists, and the remaining methods read values straight from
 * the parsed parameters.
 */
package oracle.ds.v2.impl.adaptor.protocol.soap;

import java.util.Hashtable;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.adaptor.SoapProtocolAdaptorParameters;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.InvalidSessionException;
import oracle.ds.v2.impl.engine.ManagerConnectionContext;
import oracle.ds.v2.impl.engine.ManagerExecutionContext;
import oracle.ds.v2.impl.system.session.DefaultSessionManager;
import oracle.ds.v2.message.DsMessageConstants;
import oracle.ds.v2.system.session.SessionManager;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.soap.transport.http.OracleSOAPHTTPConnection;

import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.w3c.dom.Element;

public class DsSoapProtocolAdaptor implements ProtocolAdaptor, DsMessageConstants, AdaptorExceptionConstants
{
  private static Logger ms_logger =
      LoggerFactory.getInstance(DsSoapProtocolAdaptor.class.getName());

  private static final String PA_SOAP_XSD = "soap_pa_params.xsd";

  public String getAdaptorXSD()
  {
    return PA_SOAP_XSD;
  }

  public AdaptorParameters parseParameters(Element eParams)  throws AdaptorException
  {
    IoUtil.traceElement(eParams, "SOAPPA PARAMS");
    // The element is traced to the log, then the parameters object is built straight from it.
    return new DefaultSoapProtocolAdaptorParameters (eParams);
  }



  public void closeSession( Hashtable htContext )
  throws AdaptorException
  {
    // Connections kept in the session table are left in place here.
    ms_logger.info("DsSoapProtocolAdaptor.closeSession called");
    /**
     * This implementation of close session does nothing.
     */
  }

  public void process( ExecutionContext execCtx ) throws AdaptorException
  {
    // Get operation name
    ms_logger.info("Operation name = " + execCtx.getOperationName());

    // Get Operation Adaptor Params for operation
    SoapProtocolAdaptorParameters adaptorParams = (SoapProtocolAdaptorParameters)execCtx.getAdaptorParams();

    // Create the handler for the operation style
    DsSoapHandler dsh = DsSoapHandler.createHandler(adaptorParams.getStyle());
    dsh.setProtocolParameter(adaptorParams);
    // Each call gets its own handler and SOAPContext, so no handler state carries from one request
    // to the next.
    dsh.setSOAPContext(new SOAPContext());
    dsh.setOperationName(execCtx.getOperationName());
    dsh.setXMLJavaMappingRegistry(execCtx.getXMLJavaMappingRegistry());

    dsh.setOracleSoapHttpConnection(getOracleSOAPHTTPConnection(execCtx));
    dsh.setDsMessageFactory(execCtx.getConnectionContext().getDsMessageFactory());
    // The context must be a ManagerExecutionContext; any other implementation fails here with
    // ClassCastException.
    dsh.setDService(((ManagerExecutionContext)execCtx).getEngineDService());

    // A send or parse failure throws from execute, so no output message is set; a SOAP fault is
    // raised from handleResponse instead.
    Response soapResp = dsh.execute(execCtx.getInMessage());
    execCtx.setOutMessage(dsh.handleResponse(soapResp));

  }

  /**
   * Returns the OracleSOAPHTTPConnection kept in the session, creating one if needed.
   */
  private OracleSOAPHTTPConnection getOracleSOAPHTTPConnection (ExecutionContext execCtx) throws AdaptorException
  {
    String szSessionId = ((ManagerExecutionContext)execCtx).getSessionId();
    // Without a session id, each call gets a new connection that is not kept.
    if ( szSessionId == null )
    {
      return SoapUtil.createOracleSoapHttpConnection(execCtx.getDsProperties());
    }

    SessionManager sm = ((ManagerConnectionContext)execCtx.getConnectionContext()).getSessionManager();
    Hashtable htSession = null;
    try
    {
      // The session table is looked up with this adaptor's class as well as the session id.
      htSession = ((DefaultSessionManager)sm).getSessionContext(szSessionId, this.getClass());
    }
    catch (InvalidSessionException ise)
    {
      throw new AdaptorException(ERR_ADAPTOR_INTERNAL, this, ise);
    }
    if ( htSession == null )
    {
      // A session with no table also gets a throwaway connection, one per call.
      return SoapUtil.createOracleSoapHttpConnection(execCtx.getDsProperties());
    }
    // Later calls in the same session reuse the connection stored under this key.
    OracleSOAPHTTPConnection conn = (OracleSOAPHTTPConnection)htSession.get("OracleSOAPHTTPConnection");
    if ( conn == null )
    {
      conn = SoapUtil.createOracleSoapHttpConnection(execCtx.getDsProperties());
// Keep the connection in the session for reuse
      htSession.put("OracleSOAPHTTPConnection", conn);
    }

    return conn;
  }

  public String getLocationUrl( AdaptorParameters adaptorParams )
      throws AdaptorException
  {
    SoapProtocolAdaptorParameters soapParams = (SoapProtocolAdaptorParameters)adaptorParams;
    return soapParams.getSoapLocation();
  }

  public void close(Object objRsrc)  throws AdaptorException
  {
    // nothing
  }

  /**
   * The encoding URI is only read when the parameters declare an input; the output variant below
   * follows the same rule for outputs.
   */
  public String getExpectedEncodingStyleForInputMessage( AdaptorParameters adaptorParams )
    throws AdaptorException
  {
    SoapProtocolAdaptorParameters soapParams = (SoapProtocolAdaptorParameters)adaptorParams;
    if ( soapParams.hasInput() )
    {
      return soapParams.getSoapInputEncodingUri();
    }
    else
    {
      return null; // No input to this operation
    }
  }

  public String getExpectedEncodingStyleForOutputMessage( AdaptorParameters adaptorParams )
    throws AdaptorException
  {
    SoapProtocolAdaptorParameters soapParams = (SoapProtocolAdaptorParameters)adaptorParams;
    if ( soapParams.hasOutput() )
    {
      return soapParams.getSoapOutputEncodingUri();
    }
    else
    {
      return null; // No output from this operation
    }
  }

  public int getTimeout( AdaptorParameters adaptorParams )  throws AdaptorException
  {
     // Unlike the other methods, this casts to the default parameters class, so any other
     // SoapProtocolAdaptorParameters implementation raises ClassCastException.
     DefaultSoapProtocolAdaptorParameters soapParams = (DefaultSoapProtocolAdaptorParameters)adaptorParams;
     return soapParams.getTimeout();
  }
}
