/*
 * Base for the style-specific SOAP handlers. createHandler picks the document or rpc subclass, and
 * the caller fills the protected fields through the setters, then calls execute(DsMessage)
 * followed by handleResponse. execute builds the optional SOAP header from the configured header
 * parts, asks the subclass for the body params and leaves sending to the subclass. handleResponse
 * turns a SOAP fault into an AdaptorException before the subclass maps the reply back to a
 * DsMessage, and getOutputPartNames gives subclasses the WSDL output part names of the current
 * operation.
 */
package oracle.ds.v2.impl.adaptor.protocol.soap;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ds.v2.DsException;
import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.SoapProtocolAdaptorParameters;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageFactory;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.service.SdInterface;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.WsdlPortType;
import oracle.soap.transport.http.OracleSOAPHTTPConnection;

import org.apache.soap.Fault;
import org.apache.soap.Header;
import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Response;
import org.apache.soap.rpc.SOAPContext;
import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;

abstract class DsSoapHandler implements AdaptorExceptionConstants {
  /**
   * One logger is shared by every handler instance and subclass.
   */
  protected static Logger ms_logger =
      LoggerFactory.getInstance(DsSoapHandler.class.getName());
  /**
   * These fields stay null until the setters run; createInputHeader needs m_spap and
   * getOutputPartNames needs m_eds and m_szOpName, so the setters must be called before execute.
   */
  protected SoapProtocolAdaptorParameters m_spap = null;
  protected SOAPContext m_ctx = null;
  protected XMLJavaMappingRegistry m_xjmr = null;
  protected String m_szOpName = null;
  protected OracleSOAPHTTPConnection m_con = null;
  protected DsMessageFactory m_dsmf = null;
  protected EngineDService m_eds;

  /**
   * Style names are matched exactly and case-sensitively, so a value such as RPC is rejected as
   * invalid adaptor parameters; a null style throws NullPointerException.
   */
  public static DsSoapHandler createHandler (String szStyle) throws AdaptorException
  {
    // Create the appropriate Dispatcher
    if ( szStyle.equals("rpc") )
    {
      return new DsSoapRpcHandler();
    }
    else if ( szStyle.equals("document") )
    {
      return new DsSoapDocumentHandler();
    }
    else
    {
      throw new AdaptorException(ERR_INVALID_ADAPTOR_PARAMS);
    }
  }

  public void setProtocolParameter (SoapProtocolAdaptorParameters p)
  {
    m_spap = p;
  }

  public void setSOAPContext (SOAPContext ctx)
  {
    m_ctx = ctx;
  }

  public void setXMLJavaMappingRegistry (XMLJavaMappingRegistry xjmr)
  {
    m_xjmr = xjmr;
  }

  public void setOperationName (String szOpName)
  {
    m_szOpName = szOpName;
  }

  public void setOracleSoapHttpConnection (OracleSOAPHTTPConnection con)
  {
    m_con = con;
  }

  public void setDsMessageFactory (DsMessageFactory dsmf)
  {
    m_dsmf = dsmf;
  }

  public void setDService (EngineDService eds)
  {
    m_eds = eds;
  }

  public Response execute (DsMessage dsMsg) throws AdaptorException
  {

    // The header is built before the body params, so a bad header part fails the call before any
    // body part is examined.
    Header header = createInputHeader(dsMsg);
    Vector vctParams = processDsMessage(dsMsg);
    return execute(header, vctParams);
  }

  public void handleFault (Response response) throws AdaptorException
  {
    if ( response.generatedFault() )
    {
      Fault fault = response.getFault();
      // The fault's code and string travel as a SOAPException attached as the cause.
      SOAPException soapEx = new SOAPException(fault.getFaultCode(), fault.getFaultString());
      throw new AdaptorException(ERR_SOAP_FAULT, soapEx);
    }
  }

  public DsMessage handleResponse (Response response) throws AdaptorException
  {
    // Faults are checked first, so the subclass mapping only ever sees a successful reply.
    handleFault(response);
    return handleResponseImpl(response);
  }

  public abstract DsMessage handleResponseImpl (Response response) throws AdaptorException;

  public abstract Vector processDsMessage (DsMessage dsMsg) throws AdaptorException;

  public abstract Response execute (Header header, Vector vctParams) throws AdaptorException;

  public Header createInputHeader (DsMessage dsMsg) throws AdaptorException
  {
    Header header = null;
    // Returns null when no input headers are configured, and the envelope then goes out without a
    // header.
    if ( m_spap.hasInputHeaders() )
    {
      try
      {
        header = new Header();
        Vector vct = new Vector();
        Enumeration enumHeaderParts = m_spap.getInputHeaderPartNames();
        String szHeaderNsUri = null;
        while( enumHeaderParts.hasMoreElements() )
        {
          String szHeaderPart = (String)enumHeaderParts.nextElement();
          DsPart partHeader = dsMsg.getPart(szHeaderPart);

          if ( Element.class.isAssignableFrom(partHeader.getType()) == false )
          {
            throw new AdaptorException(ERR_INVALID_SOAP_REQUEST);
          }
          Element eHeader = (Element)partHeader.getValue();
// Only the first header part that has a namespace URI sets the soapheaderns declaration; URIs of
// later parts are ignored.
if ( m_spap.getInputHeaderNamespaceUri(szHeaderPart) != null && szHeaderNsUri == null)
{
          szHeaderNsUri = m_spap.getInputHeaderNamespaceUri(szHeaderPart);
}
          vct.addElement(eHeader);
        }
        header.setHeaderEntries(vct);
        if ( szHeaderNsUri != null ){ header.declareNamespace("soapheaderns", szHeaderNsUri); }
      }
      catch (Exception e)
      {
        // This also catches the AdaptorException thrown for a non-Element part, which ends up as
        // the cause of another ERR_INVALID_SOAP_REQUEST.
        throw new AdaptorException(ERR_INVALID_SOAP_REQUEST, e);
      }
    }
    return header;
  }

  protected String[] getOutputPartNames() throws DsException
  {
    // A null at any step (interface, port type, operation, output message or parts) or an empty
    // part list yields null, which callers treat as no names.
    SdInterface sdi = m_eds.getInterface();
    if ( sdi == null ){ return null; }
    WsdlPortType pt = sdi.getWsdlPortType();
    if ( pt == null ){ return null; }
    WsdlOperation op = pt.getWsdlOperation(m_szOpName);
    if ( op == null ){ return null; }
    WsdlMessage msg = op.getOutputMessage();
    if ( msg == null ){ return null; }
    WsdlPart[] parts = msg.getWsdlParts();
    if ( parts == null ){ return null; }
    if ( parts.length > 0 )
    {
      String[] szaOutputPartNames = new String[parts.length];
      for ( int i = 0; i < parts.length; i++ )
      {
        szaOutputPartNames[i] = parts[i].getName();
      }
      return szaOutputPartNames;
    }
    return null;
  }
}
