/*
 * Turns a data service request message into SOAP RPC parameters, sends them as an Apache SOAP
 * Call, and maps the RPC return value back into a response message. processDsMessage builds the
 * parameter Vector, execute sends it with a header, and handleResponseImpl converts the Response.
 * The three methods share the inherited binding m_spap, the operation name m_szOpName, the mapping
 * registry m_xjmr, the optional transport m_con and the message factory m_dsmf, which must be set
 * before execute is called.
 */
package oracle.ds.v2.impl.adaptor.protocol.soap;

import java.net.URL;
import java.util.Vector;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.soap.SoapUtil;

import org.apache.soap.Envelope;
import org.apache.soap.Header;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;

public class DsSoapRpcHandler extends DsSoapHandler
{

  public DsSoapRpcHandler()
  {
    super();
  }

  /**
   * Builds the Call from the binding's namespace URI, the operation name, the parameters, the
   * header and the output encoding, then invokes it against the binding's location URL with its
   * SOAP action.
   */
  public Response execute(Header header, Vector vctParams)
      throws AdaptorException
  {
    ms_logger.info("execute RPC soap ...");

    Call call =
      new Call(m_spap.getSoapNamespaceUri(), m_szOpName, vctParams, header,
               m_spap.getSoapOutputEncodingUri());

    // The cast requires m_xjmr to be a SOAPMappingRegistry, otherwise a ClassCastException is
    // thrown here.
    call.setSOAPMappingRegistry((SOAPMappingRegistry)m_xjmr);

    // use the configured transport, if any
    if (m_con != null)
      call.setSOAPTransport(m_con);

    // dump envelope
    if (ms_logger.isDebugEnabled())
    {
      // This envelope is built only to trace it; the call builds its own when invoked.
      Envelope envReq = call.buildEnvelope();
      SoapUtil.traceEnvelope(envReq, m_xjmr,
                             "RPC Request Envelope for operation <" +
                             m_szOpName + ">");
    }

    Response soapResp = null;

    try
    {
      soapResp =
          call.invoke(new URL(m_spap.getSoapLocation()), m_spap.getSoapAction());
    }
    catch (Exception e)
    {
      // A malformed location URL and a failed invocation both end up here under the same request
      // error code.
      throw new AdaptorException(ERR_INVALID_SOAP_REQUEST, e);
    }

    // dump envelope
    if (ms_logger.isDebugEnabled())
    {
      Envelope envResp = soapResp.buildEnvelope();
      SoapUtil.traceEnvelope(envResp, m_xjmr,
                             "RPC Response Envelope for operation <" +
                             m_szOpName + ">");
    }

    return soapResp;

  }

  /**
   * Filters message parts against the binding's expected input body parts: an empty expected list
   * lets every part through, otherwise only listed names pass. Example: expected [a], parts a and
   * b gives one parameter, for a. Null parts give an empty Vector.
   */
  public Vector processDsMessage(DsMessage dsMsg) throws AdaptorException
  {
    // handle message
    DsPart[] parts = dsMsg.getParts();
    Vector vctParts = m_spap.getInputBodyParts();
    Vector vctParams = new Vector();
    if (parts != null)
    {
      for (int i = 0; i < parts.length; i++)
      {

        // if msg part is in expected body parts, do add it
        if ((vctParts.size() == 0) || (vctParts.contains(parts[i].getName())))
        {
          ms_logger.debug("part = {" + parts[i].getName() + ", " +
                          parts[i].getValue() + "}");
          // Parameters keep the order of the message parts.
          vctParams.addElement(DsPart2RpcParameter(parts[i], m_spap.getSoapInputEncodingUri()));
        }
      }
    }

    return vctParams;
  }

  /**
   * Only the RPC return value is read; a null return gives a response message with no parts.
   */
  public DsMessage handleResponseImpl(Response response) throws
      AdaptorException
  {

    DsMessage dsResp = m_dsmf.createResponseMessage();
    Parameter paramRet = response.getReturnValue();

    try
    {
      if (paramRet != null)
      {
        ms_logger.debug("Return soap parameter = \n" + paramRet);
        dsResp.addPart(Parameter2DsPart(paramRet));
      }
    }
    catch (Exception e)
    {
      throw new AdaptorException(ERR_INVALID_SOAP_RESPONSE, e);
    }

    return dsResp;

  }

  /**
   * Parts whose type is a DOM Element switch to the literal XML encoding, and their type is
   * narrowed to Element itself so a parser-specific subclass is serialized through the Element
   * mapping; all other parts use the service input encoding.
   */
  private Parameter DsPart2RpcParameter(DsPart part, String szServiceEncStyle)
  {

    String szActualEncStyle = szServiceEncStyle;
    Class clType = part.getType();
    // DOM elements are sent as literal XML
    if (((elementClass == null) ? (elementClass = classForName("org.w3c.dom.Element")) : elementClass)
        .isAssignableFrom(clType))
    {
      szActualEncStyle = "http://xml.apache.org/xml-soap/literalxml";
      clType = (elementClass == null) ? (elementClass = classForName("org.w3c.dom.Element")) : elementClass;
    }

    return new Parameter(part.getName(), clType, part.getValue(),
                         szActualEncStyle);
  }

  private DsPart Parameter2DsPart(Parameter param) throws DsPartException
  {
    return new DefaultDsPart(param.getName(), param.getType(), param.getValue());
  }

  /**
   * Cached Class for org.w3c.dom.Element, filled on first use by classForName.
   */
  static Class elementClass;

  /**
   * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so callers need no catch.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
