package oracle.j2ee.ws.client.wsdl;

import java.util.List;

import org.apache.soap.util.xml.QName;

/**
 * A WSDL &lt;portType&gt;.
 */
public interface PortType {
    /**
     * The port type's qualified name, as a WSDL binding's type attribute names it.
     */
    QName getQName();

    /** The operation with the name (and input and output names, null for any), or null. */
    Operation getOperation(String name, String inputName, String outputName);

    /** The operations, in document order. */
    List getOperations();
}
