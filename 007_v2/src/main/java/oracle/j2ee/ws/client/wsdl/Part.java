package oracle.j2ee.ws.client.wsdl;

import org.apache.soap.util.xml.QName;

/**
 * A &lt;part&gt; of a WSDL message: typed by an XML schema type or an element.
 */
public interface Part {
    String getName();

    void setName(String name);

    /** The element of an element part, else null. */
    QName getElementName();

    /** The type of a type part, else null. */
    QName getTypeName();

    /**
     * True for an array part; getComponentType then gives its element type.
     */
    boolean isArrayType();

    /** The component type of an array part, else null. */
    QName getComponentType();
}
