/*
 * Holds one code-source path and moves it between XML and the object. read takes the path
 * attribute from a DOM node, write prints a self-closing code-source tag with the path encoded,
 * and equality and hash rest on the path alone.
 */
package oracle.oc4j.loader.config.xml;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.oc4j.configuration.XMLSerializable;
import oracle.oc4j.loader.config.CodeSourceType;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/** A code-source element: path="..." of a jar, zip or directory. */
public class CodeSourceElement implements CodeSourceType, XMLSerializable {
    private String path;

    public CodeSourceElement() {
    }

    public CodeSourceElement(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void read(Node node) throws DOMException {
        path = XMLUtils.getNodeAttribute(node, "path");
    }

    public void write(PrintWriter out, String indent) throws IOException {
        out.println(indent + "<code-source path=\"" + XMLUtils.encode(path) + "\"/>");
    }

    /**
     * Because equality uses only the path, SharedLibraryElement.removeCodeSource can find an entry
     * by building a new element with the same path.
     */
    public boolean equals(Object other) {
        return other instanceof CodeSourceElement && ComparisonUtils.equal(path, ((CodeSourceElement) other).path);
    }

    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    public String toString() {
        return path;
    }
}
