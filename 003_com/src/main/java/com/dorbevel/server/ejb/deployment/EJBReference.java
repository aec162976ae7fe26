/*
 * Holds one EJB reference of a component environment and moves it between DOM and XML text. The
 * Node constructor reads a standard ejb-ref or ejb-local-ref element, parseOrionXML then takes the
 * bound location from the vendor mapping, and writeXML and writeOrionXML print the two descriptors
 * back. The local flag is the one piece of state both directions share: it comes from the element
 * name when parsing and picks every local or remote tag name when writing. The endpoint flag is
 * set only through its setter.
 */
package com.dorbevel.server.ejb.deployment;

import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.server.deployment.InjectableReference;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

/**
 * An EJB reference of a component environment (ejb-ref, or ejb-local-ref when local): its name,
 * bean type (Session or Entity), home and component interfaces, ejb-link, and the JNDI location
 * it is bound to (from the vendor deployment descriptor, or resolved by the container). An
 * endpoint reference points at a bean exposed as a web service endpoint.
 */
public class EJBReference extends InjectableReference implements XMLizable {
    /**
     * Set from the element name by the Node constructor; writeXML and toString use it to choose
     * between the local and remote tag names.
     */
    private boolean local;
    private boolean endpoint;
    private String type;
    private String homeName;
    private String remoteName;
    private String ejbLink;
    /**
     * Filled from mapped-name while parsing and replaced by parseOrionXML; writeOrionXML writes
     * it, writeXML does not.
     */
    private String location;

    public EJBReference(String name, boolean local) {
        super(name);
        this.local = local;
    }

    /** From an &lt;ejb-ref&gt; or &lt;ejb-local-ref&gt; element. */
    public EJBReference(Node node) {
        // Any other element name, such as ejb-ref, makes the reference remote.
        local = "ejb-local-ref".equals(node.getNodeName());
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            String name = child.getNodeName();
            // DOM gives text and comment nodes names like #text and #comment, so this skips
            // everything that is not an element.
            if (name.startsWith("#")) continue;
            // Injection targets go to the inherited parser and carry no string value of their own
            // to read.
            if (name.equals("injection-target")) { parseInjectionTarget(child); continue; }
            String value = XMLUtils.getStringValue(child);
            // If a tag appears twice, the later value wins, and tags not matched below are
            // ignored. home and local-home both fill homeName, and remote and local both fill
            // remoteName, so only the local flag tells them apart later.
            if (name.equals("description")) setDescription(value);
            else if (name.equals("ejb-ref-name")) setName(value);
            else if (name.equals("ejb-ref-type")) type = value;
            else if (name.equals("home") || name.equals("local-home")) homeName = value;
            else if (name.equals("remote") || name.equals("local")) remoteName = value;
            else if (name.equals("ejb-link")) ejbLink = value;
            else if (name.equals("mapped-name")) location = value;
        }
    }

    /** Reads the vendor mapping (&lt;ejb-ref-mapping name=".." location=".."/&gt;). */
    public void parseOrionXML(Node node) throws InstantiationException {
        String loc = XMLUtils.getNodeAttribute(node, "location");
        // A mapping without a location is rejected instead of clearing the value; a valid one
        // overrides any mapped-name read earlier.
        if (loc == null) throw new InstantiationException("ejb-ref-mapping for " + getName() + " has no location");
        location = loc;
    }

    public void writeOrionXML(PrintWriter out, String indent) {
        // With no location there is nothing to map, so no element is written at all.
        if (location == null) return;
        out.println(indent + "<ejb-ref-mapping name=\"" + XMLUtils.encode(getName()) + "\" location=\"" + XMLUtils.encode(location) + "\" />");
    }

    public void writeXML(PrintWriter out, String indent) {
        // Only non-null fields are written below; the location and injection targets do not appear
        // in this output.
        String tag = local ? "ejb-local-ref" : "ejb-ref";
        out.println(indent + "<" + tag + ">");
        if (getDescription() != null) out.println(indent + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
        out.println(indent + "\t<ejb-ref-name>" + XMLUtils.encode(getName()) + "</ejb-ref-name>");
        if (type != null) out.println(indent + "\t<ejb-ref-type>" + XMLUtils.encode(type) + "</ejb-ref-type>");
        // A local reference writes local-home and a remote one writes home, the same pair the Node
        // constructor accepts.
        if (homeName != null) out.println(indent + "\t<" + (local ? "local-home" : "home") + ">" + XMLUtils.encode(homeName) + "</" + (local ? "local-home" : "home") + ">");
        if (remoteName != null) out.println(indent + "\t<" + (local ? "local" : "remote") + ">" + XMLUtils.encode(remoteName) + "</" + (local ? "local" : "remote") + ">");
        if (ejbLink != null) out.println(indent + "\t<ejb-link>" + XMLUtils.encode(ejbLink) + "</ejb-link>");
        out.println(indent + "</" + tag + ">");
    }

    public boolean isLocal() { return local; }

    public void setLocal(boolean local) { this.local = local; }
    public boolean isEndpoint() { return endpoint; }
    public void setEndpoint(boolean endpoint) { this.endpoint = endpoint; }
    /** "Session" or "Entity"; null when not declared. */
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getHomeName() { return homeName; }
    public void setHomeName(String homeName) { this.homeName = homeName; }
    public String getRemoteName() { return remoteName; }
    public void setRemoteName(String remoteName) { this.remoteName = remoteName; }
    public String getEJBLink() { return ejbLink; }
    public void setEJBLink(String ejbLink) { this.ejbLink = ejbLink; }
    /** The ejb-link, as the name of the bean the reference resolves to. */
    public String getLink() { return ejbLink; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }

    public String toString() {
        // For example a local reference named ejb/Cart with home CartHome, interface Cart and no
        // link prints "ejb-local-ref 'ejb/Cart' (home CartHome, local Cart)"; null names print as
        // "null".
        return (local ? "ejb-local-ref '" : "ejb-ref '") + getName() + "' (home " + homeName + ", "
                + (local ? "local " : "remote ") + remoteName + (ejbLink == null ? "" : ", ejb-link " + ejbLink) + ")";
    }
}
