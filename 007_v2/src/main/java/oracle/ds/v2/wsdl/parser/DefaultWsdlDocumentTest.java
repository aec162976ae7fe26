/*
 * Builds a WSDL document entirely in memory: one port type with one request-response operation,
 * whose input and output messages each hold one part typed by a built-in schema type. It then
 * serialises the document with toXmlDocument and writes the XML to standard error.
 */
package oracle.ds.v2.wsdl.parser;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlOperation;
import oracle.ds.v2.wsdl.mutable.MutableWsdlDocument;
import oracle.ds.v2.wsdl.mutable.MutableWsdlMessage;
import oracle.ds.v2.wsdl.mutable.MutableWsdlOperation;
import oracle.ds.v2.wsdl.mutable.MutableWsdlPortType;
import oracle.ds.v2.wsdl.mutable.MutableWsdlXsdTypePart;

import org.w3c.dom.Document;

public class DefaultWsdlDocumentTest {

  public static void main(String[] argv) {
    
    try{
    
      MutableWsdlDocument doc = new DefaultWsdlDocument();
      doc.setName("eBayWatcherService");
      doc.setTargetNamespace("http://www.xmethods.net/sd/eBayWatcherService.wsdl");
    
      // portType
      MutableWsdlPortType pt = new DefaultWsdlPortType();
      pt.setName("eBayWatcherPortType");
      // addPortType keys the port type by its name at this call, so setName must come first.
      doc.addPortType(pt);
      
      // operation
      MutableWsdlOperation op = new DefaultWsdlOperation();
      op.setName("getCurrentPrice");
      op.setWsdlStyle(WsdlOperation.REQUEST_RESPONSE);
      pt.addWsdlOperation(op);
      
      // input message
      MutableWsdlMessage in = new DefaultWsdlMessage();
      // No name is set on either message, so DefaultWsdlMessage.toXml writes no name attribute on
      // the operation's input or output element. It writes only the message reference built from
      // the prefix and local name.
      in.setPrefix("tns");
      in.setNamespaceUri("http://www.xmethods.net/sd/eBayWatcherService.wsdl");
      in.setLocalName("getCurrentPriceRequest");
      op.setInputMessage(in);
      
      // auction_id
      MutableWsdlXsdTypePart inPart = new DefaultWsdlXsdTypePart();
      inPart.setName("auction_id");
      inPart.setTypePrefix("xsd");
      inPart.useXsdBuiltType();
      inPart.setTypeLocalName("string");
      in.addWsdlPart(inPart);
      
      // output message
      MutableWsdlMessage out = new DefaultWsdlMessage();
      out.setPrefix("tns");
      out.setNamespaceUri("http://www.xmethods.net/sd/eBayWatcherService.wsdl");
      out.setLocalName("getCurrentPriceResponse");
      op.setOutputMessage(out);
      
      // return
      MutableWsdlXsdTypePart outPart = new DefaultWsdlXsdTypePart();
      outPart.setName("return");
      outPart.setTypePrefix("xsd");
      outPart.useXsdBuiltType();
      outPart.setTypeLocalName("float");
      out.addWsdlPart(outPart);
      
      // Serialisation happens only here, from the objects as they stand after all the calls above.
      Document wsdlDoc = doc.toXmlDocument();
      XmlUtil.write(wsdlDoc, System.err);
    
    }
    catch(WsdlException e) {
      // WsdlException failures print together with their nested cause.
      e.printStackTraceWithNestedException();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    
  }
  
}
