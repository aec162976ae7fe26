package oracle.j2ee.ws.client.wsdl;

import java.util.List;
import java.util.Map;

import org.apache.soap.util.xml.QName;

/**
 * A WSDL &lt;message&gt;: named parts.
 */
public interface Message {
    /**
     * The message's qualified name: namespace plus local name.
     */
    QName getQName();

    /** The part of that name, or null. */
    Part getPart(String name);

    /** The parts by name. */
    Map getParts();

    /** The parts named in the list, in its order (null where none matches). */
    List getOrderedParts(List partOrder);
}
