/*
 * Holds one shared library's definition and converts it to and from its XML tag, keeping its code
 * sources and imports as lists of child elements. read fills the attributes and then walks the
 * node's children. It makes a CodeSourceElement or ImportSharedLibraryElement for each child with
 * a matching name and skips any other node, such as whitespace text. write prints the same
 * attributes, leaving out optional ones that are unset, then prints the children one tab deeper.
 * The getters hand out the lists themselves, so callers that change them change this element.
 */
package oracle.oc4j.loader.config.xml;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.oc4j.configuration.XMLSerializable;
import oracle.oc4j.loader.config.SharedLibraryType;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A shared-library element of server.xml: name, version, optional parent loader and
 * library-compatible flag, with code-source and import-shared-library children.
 */
public class SharedLibraryElement implements SharedLibraryType, XMLSerializable {
    private String name;
    private String version;
    private String parentName;
    private String parentVersion;
    private boolean libraryCompatible;
    /**
     * Holds CodeSourceElement objects only, since write casts each entry to that type.
     */
    private final List codeSources = new ArrayList();
    private final List imports = new ArrayList();
    /**
     * The field is transient and is not used by read, write, equals or hashCode, so it never
     * reaches the XML or affects comparison.
     */
    private transient boolean instantiated;

    public SharedLibraryElement() {
    }

    public SharedLibraryElement(String name, String version, String parentName, String parentVersion) {
        this.name = name;
        this.version = version;
        this.parentName = parentName;
        this.parentVersion = parentVersion;
    }

    public String getName() { return name; }

    public String getVersion() { return version; }

    public String getParentName() { return parentName; }

    public String getParentVersion() { return parentVersion; }

    public List getCodeSources() { return codeSources; }

    public List getImports() { return imports; }

    public boolean isLibraryCompatible() { return libraryCompatible; }

    public boolean isInstantiated() { return instantiated; }

    public void setInstantiated(boolean instantiated) { this.instantiated = instantiated; }

    public void addCodeSource(CodeSourceElement codeSource) { codeSources.add(codeSource); }

    /** Removes the code source with the given path; returns whether there was one. */
    public boolean removeCodeSource(String path) { return codeSources.remove(new CodeSourceElement(path)); }

    public void addImport(ImportSharedLibraryElement anImport) { imports.add(anImport); }

    /** Removes the imports of the named library; returns whether there were any. */
    public boolean removeImport(String libraryName) {
        // Walks every import instead of stopping at the first, because the list may name the same
        // library more than once. The iterator's remove keeps the walk valid while it deletes.
        boolean removed = false;
        for (Iterator it = imports.iterator(); it.hasNext();) {
            if (ComparisonUtils.equal(libraryName, ((ImportSharedLibraryElement) it.next()).getName())) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    public void read(Node node) throws DOMException {
        name = XMLUtils.getNodeAttribute(node, "name");
        version = XMLUtils.getNodeAttribute(node, "version");
        parentName = XMLUtils.getNodeAttribute(node, "parent");
        parentVersion = XMLUtils.getNodeAttribute(node, "parent-version");
        // Only the word true, in any letter case, sets the flag; a missing attribute or any other
        // value leaves it false.
        libraryCompatible = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "library-compatible"));
        // Children are appended to the lists in document order, and write prints them back in that
        // order.
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().equals("code-source")) {
                CodeSourceElement cs = new CodeSourceElement();
                cs.read(child);
                codeSources.add(cs);
            } else if (child.getNodeName().equals("import-shared-library")) {
                ImportSharedLibraryElement is = new ImportSharedLibraryElement();
                is.read(child);
                imports.add(is);
            }
        }
    }

    public void write(PrintWriter out, String indent) throws IOException {
        // name and version are printed unconditionally. parent and parent-version follow only when
        // set, and library-compatible only when it is true.
        out.print(indent + "<shared-library name=\"" + XMLUtils.encode(name) + "\" version=\"" + XMLUtils.encode(version) + "\"");
        if (parentName != null) out.print(" parent=\"" + XMLUtils.encode(parentName) + "\"");
        if (parentVersion != null) out.print(" parent-version=\"" + XMLUtils.encode(parentVersion) + "\"");
        if (libraryCompatible) out.print(" library-compatible=\"true\"");
        out.println(">");
        for (Iterator it = codeSources.iterator(); it.hasNext();) ((CodeSourceElement) it.next()).write(out, indent + "\t");
        for (Iterator it = imports.iterator(); it.hasNext();) ((ImportSharedLibraryElement) it.next()).write(out, indent + "\t");
        out.println(indent + "</shared-library>");
    }

    /**
     * The child lists are compared in order, so two elements with the same code sources in a
     * different order are unequal.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SharedLibraryElement)) return false;
        SharedLibraryElement o = (SharedLibraryElement) other;
        return ComparisonUtils.equal(name, o.name) && ComparisonUtils.equal(version, o.version)
                && ComparisonUtils.equal(parentName, o.parentName) && ComparisonUtils.equal(parentVersion, o.parentVersion)
                && libraryCompatible == o.libraryCompatible && codeSources.equals(o.codeSources) && imports.equals(o.imports);
    }

    /**
     * Hashes only the name and version joined by a colon, which agrees with equals because equal
     * elements share both. For example, lib at version 2.0 hashes as the string "lib:2.0".
     */
    public int hashCode() {
        return (name + ":" + version).hashCode();
    }

    public String toString() {
        return name + ":" + version;
    }
}
