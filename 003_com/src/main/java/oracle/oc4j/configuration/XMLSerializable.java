package oracle.oc4j.configuration;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/** A configuration object read from and written back to an XML element. */
public interface XMLSerializable {
    /**
     * Fills this object from its element and throws ConfigException for values it cannot use.
     */
    void read(Node node) throws DOMException, ConfigException;

    void write(PrintWriter out, String indent) throws IOException;
}
