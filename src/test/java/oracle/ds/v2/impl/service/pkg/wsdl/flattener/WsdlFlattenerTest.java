/*
 * Flattens WSDL documents that import others and parses the resulting bytes to see which WSDL
 * definitions ended up in one document. main.wsdl and imp.wsdl are resources beside this class,
 * and main.wsdl's URL serves as the base for resolving imports. The first test checks that a
 * port's imported binding, portType and messages are copied in, and that a missing service or
 * binding raises DServiceException. The second checks that two references into one imported
 * namespace copy its messages only once.
 */
package oracle.ds.v2.impl.service.pkg.wsdl.flattener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.ds.v2.service.DServiceException;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WsdlFlattenerTest
{
   /**
    * This is the WSDL 1.1 namespace, used for every element lookup.
    */
   private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";

   /**
    * Parsing must be namespace-aware, or getElementsByTagNameNS finds nothing.
    */
   private static Document parse(byte[] xml) throws Exception
   {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
   }

   /**
    * Returns the first WSDL element with this local name whose name attribute equals name, or null
    * if there is none. The cast is sound because the lookup returns only elements.
    */
   private static Element named(Document doc, String element, String name)
   {
      NodeList nl = doc.getElementsByTagNameNS(WSDL, element);
      for (int i = 0; i < nl.getLength(); i++)
         if (name.equals(((Element) nl.item(i)).getAttribute("name")))
            return (Element) nl.item(i);
      return null;
   }

   @Test
   public void aServicesImportedBindingPortTypeAndMessagesAreCopiedIntoTheDocument() throws Exception
   {
      URL main = getClass().getResource("main.wsdl");
      byte[] flat;
      try (InputStream in = main.openStream()) {
         // The resource URL is the base for relative import locations in main.wsdl.
         flat = WsdlFlattener.flatten(in, main);
      }
      Document doc = parse(flat);
      Element port = named(doc, "port", "QuotePort");
      String binding = port.getAttribute("binding");
      // The binding is a QName; its prefix is resolved at the port element below, so any prefix
      // bound to urn:main passes.
      String prefix = binding.substring(0, binding.indexOf(':'));
      // The port's binding now names the flattened document's own namespace.
      assertEquals("urn:main", port.lookupNamespaceURI(prefix));
      Element b = named(doc, "binding", "QuoteBinding");
      // The binding's parent is the root definitions element, so it was copied to the top level
      // rather than left inside an import.
      assertEquals(doc.getDocumentElement(), b.getParentNode());
      assertTrue(named(doc, "portType", "QuotePortType") != null);
      assertTrue(named(doc, "message", "getQuoteRequest") != null);
      assertTrue(named(doc, "message", "getQuoteResponse") != null);

      try (InputStream in = main.openStream()) {
         WsdlFlattener.flattenFromService(in, main, "NoSuchService", null);
         fail("flattened a missing service");
      } catch (DServiceException expected) {
      }
      try (InputStream in = getClass().getResourceAsStream("imp.wsdl")) {
         // imp.wsdl is read with main.wsdl's URL as base, and no binding of this name exists in
         // it.
         WsdlFlattener.flattenFromBinding(in, main, "NoSuchBinding");
         fail("flattened a missing binding");
      } catch (DServiceException expected) {
      }
   }

   @Test
   public void twoReferencesIntoOneImportedNamespaceCopyItsDefinitionsOnce() throws Exception
   {
      URL main = getClass().getResource("main.wsdl");
      // The inline document reaches into urn:imp twice, through the getQuoteRequest and
      // getQuoteResponse messages, and declares no messages of its own.
      String wsdl = "<definitions name=\"Local\" targetNamespace=\"urn:main\" xmlns=\"" + WSDL + "\" xmlns:tns=\"urn:main\""
         + " xmlns:imp=\"urn:imp\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\">"
         + "<import namespace=\"urn:imp\" location=\"imp.wsdl\"/>"
         + "<portType name=\"LocalPortType\"><operation name=\"getQuote\"><input message=\"imp:getQuoteRequest\"/>"
         + "<output message=\"imp:getQuoteResponse\"/></operation></portType>"
         + "<binding name=\"LocalBinding\" type=\"tns:LocalPortType\"><soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/></binding>"
         + "<service name=\"LocalService\"><port name=\"LocalPort\" binding=\"tns:LocalBinding\"><soap:address location=\"http://127.0.0.1:1/q\"/></port>"
         + "</service></definitions>";
      // The relative location imp.wsdl resolves against main.wsdl's URL, so the same resource
      // folder supplies it.
      Document doc = parse(WsdlFlattener.flatten(new ByteArrayInputStream(wsdl.getBytes(StandardCharsets.UTF_8)), main));
      // imp.wsdl's two messages, each once
      assertEquals(2, doc.getElementsByTagNameNS(WSDL, "message").getLength());
   }
}
