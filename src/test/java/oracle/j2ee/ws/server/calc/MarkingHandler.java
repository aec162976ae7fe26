/*
 * A JAX-RPC handler configured with a "mark" value. init reads that value from the handler config.
 * handleRequest turns any request whose SOAP body text contains "mallory" into a Client SOAP fault
 * that names the mark. handleResponse appends " [mark]" to the response's result.
 */
package oracle.j2ee.ws.server.calc;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.SOAPException;
import org.w3c.dom.Node;

/** A JAX-RPC handler of the runtime test: refuses requests naming mallory, marks each result with its init parameter. */
public class MarkingHandler extends GenericHandler
{
   private String mark;

   public void init(HandlerInfo info)
   {
      mark = (String) info.getHandlerConfig().get("mark");
   }

   public QName[] getHeaders()
   {
      return new QName[0];
   }

   public boolean handleRequest(MessageContext context)
   {
      try {
         // getTextContent joins all text under the body, so the name is caught in any parameter
         // and even inside a longer word; a SOAPException is rethrown as JAXRPCException.
         if (((SOAPMessageContext) context).getMessage().getSOAPBody().getTextContent().contains("mallory"))
            throw new SOAPFaultException(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Client"), "refused by " + mark, null, null);
      } catch (SOAPException e) {
         throw new JAXRPCException(e);
      }
      return true;
   }

   public boolean handleResponse(MessageContext context)
   {
      try {
         // Takes the body's first child as the response wrapper and its first child as the result,
         // so a result "3" with mark "m" becomes "3 [m]".
         Node answer = ((SOAPMessageContext) context).getMessage().getSOAPBody().getFirstChild();
         Node result = answer.getFirstChild();
         result.setTextContent(result.getTextContent() + " [" + mark + "]");
      } catch (SOAPException e) {
         throw new JAXRPCException(e);
      }
      return true;
   }
}
