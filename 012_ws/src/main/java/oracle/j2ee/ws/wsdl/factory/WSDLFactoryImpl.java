package oracle.j2ee.ws.wsdl.factory;

import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;

import com.ibm.wsdl.extensions.PopulatedExtensionRegistry;

import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;

/** The WSDL factory of the web-services tools: the wsdl4j factory with this package's reader and writer. */
public class WSDLFactoryImpl extends com.ibm.wsdl.factory.WSDLFactoryImpl {
    /** A registry that knows the SOAP, SOAP 1.2, HTTP and MIME binding extensions. */
    public static ExtensionRegistry createPopulatedExtensionRegistry() {
        // Returns a new registry on every call, so extensions one caller adds never reach another
        // caller.
        return new PopulatedExtensionRegistry();
    }

    public ExtensionRegistry newPopulatedExtensionRegistry() { return createPopulatedExtensionRegistry(); }

    /**
     * Overridden so that readers from this factory apply the configured timeout.
     */
    public WSDLReader newWSDLReader() { return new WSDLReaderImpl(); }

    public WSDLWriter newWSDLWriter() { return new WSDLWriterImpl(); }
}
