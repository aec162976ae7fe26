package oracle.j2ee.ws.wsdl.xml;

/** The WSDL writer of the web-services tools: the wsdl4j writer. */
public class WSDLWriterImpl extends com.ibm.wsdl.xml.WSDLWriterImpl {
}
