/*
 * Runs DefaultWsdlDocumentTest's main, parses its printed output as XML, and checks the
 * definitions name and target namespace, the first operation and its portType, the input message,
 * and the second part's name and type. QNames are checked by resolving their prefixes, not by
 * comparing prefix text. Two more tests build a document with a schema, expecting it under types,
 * and parse a WSDL with parameterOrder, expecting that order kept.
 */
package oracle.ds.v2.wsdl.parser;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import testsupport.Console;

public class DefaultWsdlDocumentProgramTest
{
   @Test
   public void theProgramPrintsTheWsdlOfTheOperationItBuilds() throws Exception
   {
      String out = Console.run(() -> DefaultWsdlDocumentTest.main(new String[0]));
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      // Trimming drops surrounding whitespace and line ends; any text before an XML declaration
      // would make the parser reject the document.
      Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(out.trim().getBytes(StandardCharsets.UTF_8)));
      String wsdl = "http://schemas.xmlsoap.org/wsdl/";
      Element root = doc.getDocumentElement();
      assertEquals("eBayWatcherService", root.getAttribute("name"));
      assertEquals("http://www.xmethods.net/sd/eBayWatcherService.wsdl", root.getAttribute("targetNamespace"));
      Element op = (Element) doc.getElementsByTagNameNS(wsdl, "operation").item(0);
      assertEquals("getCurrentPrice", op.getAttribute("name"));
      assertEquals("eBayWatcherPortType", ((Element) op.getParentNode()).getAttribute("name"));
      Element input = (Element) op.getElementsByTagNameNS(wsdl, "input").item(0);
      String message = input.getAttribute("message");
      // The message prefix must resolve to the document's target namespace, whatever the prefix
      // is.
      assertEquals(root.getAttribute("targetNamespace"), input.lookupNamespaceURI(message.substring(0, message.indexOf(':'))));
      assertEquals("getCurrentPriceRequest", message.substring(message.indexOf(':') + 1));
      // This is the second part element in document order.
      Element part = (Element) doc.getElementsByTagNameNS(wsdl, "part").item(1);
      assertEquals("return", part.getAttribute("name"));
      String type = part.getAttribute("type");
      // The type prefix must resolve to the XML Schema namespace, with local name float.
      assertEquals("http://www.w3.org/2001/XMLSchema", part.lookupNamespaceURI(type.substring(0, type.indexOf(':'))));
      assertEquals("float", type.substring(type.indexOf(':') + 1));
   }

   @Test
   public void aSchemaAddedToABuiltDocumentIsWrittenUnderItsTypes() throws Exception
   {
      DefaultWsdlDocument wsdl = new DefaultWsdlDocument();
      wsdl.setName("Quotes");
      wsdl.addSchema(XmlUtil.createXmlDocument(new ByteArrayInputStream(
         "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:q\"/>".getBytes(StandardCharsets.UTF_8))));
      // The schema is looked for in the serialized document, in the first WSDL types element.
      Element types = (Element) wsdl.toXmlDocument().getElementsByTagNameNS("http://schemas.xmlsoap.org/wsdl/", "types").item(0);
      Element schema = (Element) types.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "schema").item(0);
      assertEquals("urn:q", schema.getAttribute("targetNamespace"));
   }

   @Test
   public void aParsedOperationKeepsItsParameterOrder() throws Exception
   {
      WsdlParser parser = new WsdlParser();
      parser.parse(new ByteArrayInputStream(("<definitions name=\"Calc\" targetNamespace=\"urn:c\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
         + " xmlns:tns=\"urn:c\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
         + "<message name=\"in\"><part name=\"a\" type=\"xsd:int\"/><part name=\"b\" type=\"xsd:int\"/></message>"
         + "<message name=\"out\"><part name=\"r\" type=\"xsd:int\"/></message>"
         + "<portType name=\"CalcPT\"><operation name=\"sub\" parameterOrder=\"b a\"><input message=\"tns:in\"/><output message=\"tns:out\"/></operation>"
         + "</portType></definitions>").getBytes(StandardCharsets.UTF_8)));
      // The cast gives access to getParameterOrdering, which the lookup's declared type does not
      // offer.
      DefaultWsdlOperation op = (DefaultWsdlOperation) parser.getWsdlDocument().getPortType("CalcPT").getWsdlOperation("sub");
      // parameterOrder "b a" is split into the list [b, a] in that order, not the message's part
      // order of a then b.
      assertEquals(Arrays.asList("b", "a"), op.getParameterOrdering());
   }
}
