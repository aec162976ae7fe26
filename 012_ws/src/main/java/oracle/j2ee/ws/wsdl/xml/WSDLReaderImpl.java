package oracle.j2ee.ws.wsdl.xml;

/**
 * The WSDL reader of the web-services tools: the wsdl4j reader, with the read timeout of
 * "oracle.webservices.wsdl.reader.timeout" (milliseconds) applied to the JDK's URL connections.
 */
public class WSDLReaderImpl extends com.ibm.wsdl.xml.WSDLReaderImpl {
    public WSDLReaderImpl() {
        String timeout = System.getProperty("oracle.webservices.wsdl.reader.timeout");
        if (timeout != null && timeout.trim().length() > 0) {
            // These JDK properties apply to the whole process, so every later URL connection gets
            // the timeout, not only WSDL reads.
            System.setProperty("sun.net.client.defaultConnectTimeout", timeout.trim());
            System.setProperty("sun.net.client.defaultReadTimeout", timeout.trim());
        }
    }
}
