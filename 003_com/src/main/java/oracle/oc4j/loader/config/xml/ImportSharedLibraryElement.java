/*
 * Holds one import of a shared library and converts it to and from an import-shared-library XML
 * tag. An import is a name plus optional lower and upper version bounds. read fills all three
 * fields from attributes. write always prints the name and prints each bound only when it is set.
 * Equality compares all three fields while the hash uses only the name, which stays consistent
 * because equal elements share a name.
 */
package oracle.oc4j.loader.config.xml;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.oc4j.configuration.XMLSerializable;
import oracle.oc4j.loader.config.ImportSharedLibraryType;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/** An import-shared-library element: name="..." and optional min-version / max-version. */
public class ImportSharedLibraryElement implements ImportSharedLibraryType, XMLSerializable {
    private String name;
    private String minVersion;
    private String maxVersion;

    public ImportSharedLibraryElement() {
    }

    public ImportSharedLibraryElement(String name, String minVersion, String maxVersion) {
        this.name = name;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }

    public String getName() {
        return name;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public void read(Node node) throws DOMException {
        name = XMLUtils.getNodeAttribute(node, "name");
        minVersion = XMLUtils.getNodeAttribute(node, "min-version");
        maxVersion = XMLUtils.getNodeAttribute(node, "max-version");
    }

    public void write(PrintWriter out, String indent) throws IOException {
        out.print(indent + "<import-shared-library name=\"" + XMLUtils.encode(name) + "\"");
        // A null bound is left out of the tag instead of being written as an empty attribute.
        if (minVersion != null) out.print(" min-version=\"" + XMLUtils.encode(minVersion) + "\"");
        if (maxVersion != null) out.print(" max-version=\"" + XMLUtils.encode(maxVersion) + "\"");
        out.println("/>");
    }

    public boolean equals(Object other) {
        if (!(other instanceof ImportSharedLibraryElement)) return false;
        ImportSharedLibraryElement o = (ImportSharedLibraryElement) other;
        return ComparisonUtils.equal(name, o.name) && ComparisonUtils.equal(minVersion, o.minVersion)
                && ComparisonUtils.equal(maxVersion, o.maxVersion);
    }

    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        // For example, name lib with minVersion 1.0 and no max prints as "lib [1.0, null]", and
        // with no bounds at all it prints as just "lib".
        return name + (minVersion == null && maxVersion == null ? "" : " [" + minVersion + ", " + maxVersion + "]");
    }
}
