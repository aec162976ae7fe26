/*
 * Sends a document-style SOAP request and turns the reply into a DsMessage. processDsMessage picks
 * the Element-typed parts of the incoming message as body entries. execute wraps them, with an
 * optional header, in an envelope, posts it to the configured location with the SOAP action and
 * reads the reply. getResponse folds either a SOAP fault or the raw body entries into a Response,
 * and handleResponseImpl names each returned entry after WSDL output part names or the configured
 * output body parts. All of it relies on the fields the base class setters fill in before the
 * first call.
 */
package oracle.ds.v2.impl.adaptor.protocol.soap;

import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XMLElement;

import org.apache.soap.Body;
import org.apache.soap.Envelope;
import org.apache.soap.Fault;
import org.apache.soap.Header;
import org.apache.soap.messaging.Message;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.w3c.dom.Element;

public class DsSoapDocumentHandler extends DsSoapHandler
{
   public Response execute (Header header, Vector vctParams) throws AdaptorException
   {
      ms_logger.info("processDocument ...");
      Body bodyIn = new Body();

// The body namespace is declared under the prefix soapbodyns only when the configured URI is
// non-blank; a null or whitespace URI leaves the body without it.
String szBodyNs = m_spap.getSoapNamespaceUri();

if (szBodyNs != null && szBodyNs.trim().length() != 0)
{
bodyIn.declareNamespace("soapbodyns", szBodyNs);
}

      bodyIn.setBodyEntries(vctParams);
      Envelope envIn = new Envelope();
      envIn.setBody(bodyIn);
      if (header != null)
      {
         envIn.setHeader(header);
      }

      SoapUtil.traceEnvelope(envIn, m_xjmr, "Document Request Envelope for operation <" + m_szOpName + ">");

      Message msg = new Message();

      // Without a connection from the adaptor, the Message keeps its own default transport.
      if ( m_con != null )
      {
         msg.setSOAPTransport(m_con);
      }

      try
      {
         /**
          * send actually sends the message to http
          */
         msg.send(new URL(m_spap.getSoapLocation()), m_spap.getSoapAction(), envIn);
      }
      catch (Exception e)
      {
         // Send failures, including a malformed location URL, surface as an invalid request, while
         // anything after sending counts as an invalid response.
         throw new AdaptorException(ERR_INVALID_SOAP_REQUEST, e);
      }

      try
      {
         // Get and process response
         Envelope envResp = msg.receiveEnvelope();
         SoapUtil.traceEnvelope(envResp, m_xjmr, "Document Response Envelope for operation <" + m_szOpName + ">");
         return getResponse(envResp);
      }
      catch (AdaptorException ae)
      {
         // Rethrown as is, so the error code chosen in getResponse is not wrapped a second time.
         throw ae;
      }
      catch (Exception e)
      {
         throw new AdaptorException(ERR_INVALID_SOAP_RESPONSE, e);
      }
   }

   public Vector processDsMessage (DsMessage dsMsg) throws AdaptorException
   {
      DsPart[] parts = dsMsg.getParts();
      Vector vctParts = m_spap.getInputBodyParts();
      Vector vctParams = new Vector();
      for (int i=0; i < parts.length; i++)
      {
         // An empty list of configured input body parts means every part of the message is sent;
         // otherwise only the named parts are sent, in the message's part order. Parts that are
         // filtered out are never type checked.
         if ((vctParts.size() == 0) || vctParts.contains(parts[i].getName()))
         {
            ms_logger.debug("part = {" + parts[i].getName() + ", " + parts[i].getValue() + "}");

            // A single non-Element part fails the whole request before anything is sent.
            if (Element.class.isAssignableFrom(parts[i].getType()) == false)
            {
               throw new AdaptorException(ERR_INVALID_SOAP_REQUEST);
            }

            vctParams.addElement((Element)parts[i].getValue());
         }
      }

      return vctParams;
   }

   public DsMessage handleResponseImpl (Response response) throws AdaptorException
   {
      DsMessage dsResp = m_dsmf.createResponseMessage();
      // For document style these params are the response body entries that getResponse passed in,
      // so each must be an Element; a failed cast below ends up as ERR_INVALID_SOAP_RESPONSE.
      Vector vctParams = response.getParams();
      Vector vctParts = m_spap.getOutputBodyParts();
try
{
      if (vctParams != null)
      {
         String[] szaOutputPartNames = getOutputPartNames();
         Enumeration enumeration = vctParams.elements();
			// The index runs across all body entries, so each entry is named after the next
			// output part name; configured names are applied to every entry from the start.
			int i=0;
         while (enumeration.hasMoreElements())
         {
            Element elem = (Element) enumeration.nextElement();
            if (vctParts.size() == 0)
            {
// NEED a name
               if (szaOutputPartNames != null && i < szaOutputPartNames.length)
               {
                  // With three entries and WSDL output names a and b, the entries become parts a
                  // and b and the third is not added; when no names are found at all, no entry is
                  // added.
                  dsResp.addPart(Element2DsPart(szaOutputPartNames[i++], elem));
               }
            }
            else
            {
               // Each entry is added once per configured name, so two entries and the names x and
               // y give four parts: x and y for the first entry, then x and y for the second.
               for (int j = 0; j < vctParts.size(); j++)
               {
                  dsResp.addPart(Element2DsPart((String)vctParts.elementAt(j), elem));
               }
            }
         }
      }

      return dsResp;
}
catch (Exception e)
{
      throw new AdaptorException(ERR_INVALID_SOAP_RESPONSE, e);
}
   }

   /**
    * Declares the part type as Element, the same type processDsMessage requires on the way in.
    */
   private DsPart Element2DsPart (String szPartName, Element elem) throws DsPartException
   {
      return new DefaultDsPart(szPartName, Element.class, elem);
   }

   private Response getResponse (Envelope envelope) throws AdaptorException
   {
      Response response = null;
      try
      {
         // Check for fault
         Fault fault = getFault(envelope);
         // A fault gives a Response that carries only the fault; otherwise the body entries become
         // its params and there is no return value. Any failure here, including an
         // AdaptorException from getFault or a body entry that is not an XMLElement, is reported
         // as ERR_INVALID_SOAP_RESPONSE.
         if ( fault != null )
         {
            response = new Response(m_spap.getSoapNamespaceUri(), m_szOpName, fault, null, null, m_spap.getSoapOutputEncodingUri(), m_ctx);
         }
         else
         {
            response = new Response(m_spap.getSoapNamespaceUri(), m_szOpName, (Parameter)null, envelope.getBody().getBodyEntries(), null, m_spap.getSoapOutputEncodingUri(), m_ctx);
         }
      }
      catch (Exception e)
      {
         throw new AdaptorException(ERR_INVALID_SOAP_RESPONSE, e);
      }
      return response;
   }

   /**
    * Get fault message from envelope
    */
   private Fault getFault (Envelope envelope) throws AdaptorException
   {
      Fault fault = null;
      Vector vctBodyEntries = envelope.getBody().getBodyEntries();
      Enumeration enumeration = vctBodyEntries.elements();
      while (enumeration.hasMoreElements())
      {
         XMLElement elem = (XMLElement)enumeration.nextElement();
         String szLocalName = elem.getLocalName();
         String szNamespaceUri = elem.getNamespaceURI();
         if ( szLocalName == null ) szLocalName = "";
         if ( szNamespaceUri == null ) szNamespaceUri = "";
         // A Fault is recognised by its local name plus the namespace that the system resolver
         // maps to the SOAP-ENV prefix; missing names are compared as empty strings, so they
         // cannot match.
         if ( szLocalName.equals("Fault") && szNamespaceUri.equals(XmlUtil.getSystemNSResolver().resolveNamespacePrefix("SOAP-ENV")) )
         {
            ms_logger.warn("SOAP Envelope for Document contains a fault element");
            try
            {
               // Only the first fault is unmarshalled, always with the SOAP encoding style, and
               // the loop stops there.
               fault = Fault.unmarshall("http://schemas.xmlsoap.org/soap/encoding/", elem, m_xjmr, m_ctx);
            }
            catch (IllegalArgumentException e)
            {
               throw new AdaptorException(ERR_INVALID_SOAP_RESPONSE, e);
            }
            break;
         }
      }
      return fault;
   }

}
