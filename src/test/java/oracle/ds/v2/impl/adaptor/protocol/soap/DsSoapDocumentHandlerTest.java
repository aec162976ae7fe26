/*
 * Plays a document/literal calculator with the JDK HttpServer on a free local port. A service
 * package is built from an in-memory WSDL whose soap:address carries that port. add is then
 * executed through a connection twice. Numeric arguments must return the reply's body element as
 * the single part "parameters". Non-numeric arguments make the server answer with a SOAP fault,
 * which must surface as a DsException.
 */
package oracle.ds.v2.impl.adaptor.protocol.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.connection.DsInitParameters;
import oracle.ds.v2.impl.connection.DefaultDsConnectionFactory;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.WsdlDServicePkg;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.engine.EngineDService;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** A document/literal operation of a service package made from a WSDL, called through a connection. */
public class DsSoapDocumentHandlerTest
{
   /**
    * This opens the envelope and the body; the handler appends the content and closes both
    * elements.
    */
   private static final String ENV = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>";

   private static String wsdl(int port)
   {
      return "<?xml version=\"1.0\"?><definitions name=\"calc\" targetNamespace=\"http://demo/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
         + " xmlns:tns=\"http://demo/\" xmlns:t=\"http://demo/types\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">"
         + "<types><xsd:schema targetNamespace=\"http://demo/types\"><xsd:element name=\"add\"><xsd:complexType><xsd:sequence>"
         + "<xsd:element name=\"a\" type=\"xsd:int\"/><xsd:element name=\"b\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element>"
         + "<xsd:element name=\"addResponse\"><xsd:complexType><xsd:sequence><xsd:element name=\"result\" type=\"xsd:int\"/></xsd:sequence>"
         + "</xsd:complexType></xsd:element></xsd:schema></types>"
         + "<message name=\"addRequest\"><part name=\"parameters\" element=\"t:add\"/></message>"
         + "<message name=\"addResponse\"><part name=\"parameters\" element=\"t:addResponse\"/></message>"
         + "<portType name=\"Calc\"><operation name=\"add\"><input message=\"tns:addRequest\"/><output message=\"tns:addResponse\"/></operation></portType>"
         + "<binding name=\"CalcSoapHttp\" type=\"tns:Calc\"><soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
         + "<operation name=\"add\"><soap:operation soapAction=\"http://demo/add\"/><input><soap:body use=\"literal\"/></input>"
         + "<output><soap:body use=\"literal\"/></output></operation></binding>"
         + "<service name=\"calc\"><port name=\"CalcPort\" binding=\"tns:CalcSoapHttp\"><soap:address location=\"http://127.0.0.1:" + port
         + "/calc\"/></port></service></definitions>";
   }

   /**
    * Namespace awareness keeps t:add in its namespace and gives elements a local name; a parser
    * that is not namespace-aware returns null from getLocalName.
    */
   private static Element element(String xml) throws Exception
   {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
   }

   /**
    * a and b go into the XML as raw text, unnamespaced children of t:add; that lets the fault case
    * pass "four".
    */
   private static DsMessage add(DsConnection c, EngineDService service, String a, String b) throws Exception
   {
      DsMessage m = c.createRequestMessage();
      m.addPart(new DefaultDsPart("parameters", Element.class,
            element("<t:add xmlns:t='http://demo/types'><a>" + a + "</a><b>" + b + "</b></t:add>")));
      return c.execute(service, "add", m);
   }

   @Test
   public void theReplyBodyComesBackAsTheOutputPartAndAFaultFails() throws Exception
   {
      // Port 0 lets the operating system pick a free port; a backlog of 0 takes the system
      // default.
      HttpServer soap = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      soap.createContext("/calc", ex -> {
         String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), reply;
         // The pattern needs digits and <a>…</a><b>…</b> adjacent with no prefixes or whitespace.
         // "4" and "5" match and get 200; "four" does not and gets 500 with a Fault.
         Matcher m = Pattern.compile("<a>(\\d+)</a><b>(\\d+)</b>").matcher(body);
         int code = m.find() ? 200 : 500;
         // For 4 and 5 the result element holds 9.
         reply = ENV + (code == 200
            ? "<r:addResponse xmlns:r=\"http://demo/types\"><result>" + (Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)))
               + "</result></r:addResponse>"
            : "<s:Fault><faultcode>s:Client</faultcode><faultstring>not a number</faultstring></s:Fault>") + "</s:Body></s:Envelope>";
         byte[] out = reply.getBytes(StandardCharsets.UTF_8);
         ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
         // The length given is the exact UTF-8 byte count of the reply, so the client reads a
         // fixed-length body.
         ex.sendResponseHeaders(code, out.length);
         ex.getResponseBody().write(out);
         ex.close();
      });
      soap.start();
      try {
         // The service name "calc" and port name "CalcPort" must match the WSDL's service and
         // port.
         EngineDService service = EngineDServiceFactory.createDService(WsdlDServicePkg.createDServicePkg(
               new ByteArrayInputStream(wsdl(soap.getAddress().getPort()).getBytes(StandardCharsets.UTF_8)), null, "calc", "CalcPort"));
         DsConnection c = new DefaultDsConnectionFactory(new DsInitParameters(new Hashtable())).createDsConnection();

         DsMessage reply = add(c, service, "4", "5");
         assertEquals(1, reply.getParts().length);
         assertEquals("parameters", reply.getParts()[0].getName());
         Node result = (Node) reply.getParts()[0].getValue();
         // The part's value is the addResponse element itself; its text content is the "9" of its
         // only child, result.
         assertEquals("addResponse", result.getLocalName());
         assertEquals("9", result.getTextContent());

         try {
            add(c, service, "four", "5");
            fail("a fault reply is an error");
         } catch (DsException e) {
            // Either the code 5100 or the server's faultstring in the message is accepted.
            assertTrue(e.getMessage(), e.getMessage().contains("5100") || e.getMessage().contains("not a number"));
         }
      } finally {
         // stop(0) closes the server immediately, and finally ensures that happens even when an
         // assertion fails.
         soap.stop(0);
      }
   }
}
