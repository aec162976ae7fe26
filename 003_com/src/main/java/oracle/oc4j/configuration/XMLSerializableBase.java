package oracle.oc4j.configuration;

import org.w3c.dom.Node;

/** Base of configuration objects: built empty, or read from their element at construction. */
public abstract class XMLSerializableBase implements XMLSerializable {
    protected XMLSerializableBase() {
    }

    /**
     * Calls read before the subclass constructor runs, so subclass field initializers run
     * afterwards and can overwrite what read set.
     */
    protected XMLSerializableBase(Node node) throws ConfigException {
        read(node);
    }
}
