/*
 * Models a resource-env-ref. It reads the name, type, description and injection target from the
 * standard element, and the JNDI location and optional foreign lookup-context from a -ref-mapping
 * element, then writes both forms back. Subclasses reuse this reading and writing by overriding
 * getTagName, typeTag, readElement and writeElements. The lookup-context location is kept inside
 * contextAttributes under the key context-location, so a reference is local exactly when that set
 * is null or empty.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A resource-env-ref: a name in java:comp/env for an administered object of a type, mapped at
 * deployment to a JNDI location, or to an object in a foreign context described by context
 * attributes (lookup-context). Resource references and message destination references extend it.
 */
public class ResourceEnvironmentReference extends InjectableReference implements XMLizable {
    protected String location;
    /**
     * Null or empty means the reference is local. Otherwise it holds context-location plus each
     * context-attribute name and value.
     */
    protected Properties contextAttributes;

    public ResourceEnvironmentReference() {
    }

    public ResourceEnvironmentReference(String name, String type) {
        super(name);
        setTargetClass(type);
    }

    /** Reads a standard resource-env-ref element. */
    public ResourceEnvironmentReference(Node node) {
        readNode(node);
    }

    protected void readNode(Node node) {
        NodeList lst = node.getChildNodes();
        for (int i = 0; i < lst.getLength(); i++) {
            Node child = lst.item(i);
            String name = child.getNodeName();
            // Node names beginning with # are text, comment and similar non-element nodes, so
            // whitespace between elements is never taken as a value.
            if (name.startsWith("#")) continue;
            if (name.equals("injection-target")) {
                parseInjectionTarget(child);
                continue;
            }
            String value = XMLUtils.getStringValue(child);
            // Order matters here. mapped-name and lookup-name also end in -name, so they are kept
            // out and never overwrite the reference name. resource-env-ref-name or res-ref-name
            // sets the name, any element ending in -type sets the type, and anything else goes to
            // readElement.
            if (name.equals("description")) setDescription(value);
            else if (name.endsWith("-name") && !name.equals("mapped-name") && !name.equals("lookup-name")) setName(value);
            else if (name.endsWith("-type")) setTargetClass(value);
            else readElement(name, value);
        }
    }

    /** Takes an element of the reference that is not common to all kinds. */
    protected void readElement(String name, String value) {
    }

    public String getType() {
        return getTargetClass();
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** Whether the reference resolves in this server's own namespace rather than a foreign context. */
    public boolean isLocal() {
        return contextAttributes == null || contextAttributes.isEmpty();
    }

    public Properties getContextAttributes() {
        return contextAttributes;
    }

    public void setContextAttributes(Properties attributes) {
        contextAttributes = attributes;
    }

    public void addContextAttribute(String name, String value) {
        // The set is created only on the first add, so a reference with no attributes stays local.
        if (contextAttributes == null) contextAttributes = new Properties();
        contextAttributes.setProperty(name, value);
    }

    public void removeContextAttribute(String name) {
        if (contextAttributes != null) contextAttributes.remove(name);
    }

    public void resetContextAttributes() {
        contextAttributes = null;
    }

    /** Reads the deployment mapping (the -ref-mapping element): location and lookup-context. */
    public void parseOrionXML(Node node) throws InstantiationException {
        String loc = XMLUtils.getNodeAttribute(node, "location");
        // A mapping without a location attribute keeps whatever location was set before.
        if (loc != null) location = loc;
        NodeList lst = node.getChildNodes();
        for (int i = 0; i < lst.getLength(); i++) {
            Node child = lst.item(i);
            if (!child.getNodeName().equals("lookup-context")) continue;
            String ctxLocation = XMLUtils.getNodeAttribute(child, "location");
            if (ctxLocation == null) throw new InstantiationException("lookup-context of " + getName() + " has no location");
            // Several lookup-context elements merge into one set, and a later location replaces
            // the earlier context-location. Example: location ctx with a context-attribute a=b
            // gives {context-location=ctx, a=b}, so isLocal becomes false.
            addContextAttribute("context-location", ctxLocation);
            NodeList attrs = child.getChildNodes();
            for (int j = 0; j < attrs.getLength(); j++) {
                Node attr = attrs.item(j);
                if (attr.getNodeName().equals("context-attribute"))
                    addContextAttribute(XMLUtils.getNodeAttribute(attr, "name"), XMLUtils.getNodeAttribute(attr, "value"));
            }
        }
    }

    protected String getTagName() {
        return "resource-env-ref";
    }

    public void writeXML(PrintWriter out, String indent) {
        String tag = getTagName();
        out.println(indent + "<" + tag + ">");
        if (getDescription() != null)
            out.println(indent + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
        // With the base tag this writes resource-env-ref-name and, through typeTag,
        // resource-env-ref-type. Subclasses change both by overriding getTagName and typeTag.
        out.println(indent + "\t<" + tag + "-name>" + XMLUtils.encode(getName()) + "</" + tag + "-name>");
        if (getType() != null)
            out.println(indent + "\t<" + typeTag() + ">" + XMLUtils.encode(getType()) + "</" + typeTag() + ">");
        writeElements(out, indent + "\t");
        out.println(indent + "</" + tag + ">");
    }

    protected String typeTag() {
        return getTagName() + "-type";
    }

    /** Writes the elements of the reference that are not common to all kinds. */
    protected void writeElements(PrintWriter out, String indent) {
    }

    /** Writes the deployment mapping, when there is one. */
    public void writeOrionXML(PrintWriter out, String indent) {
        // Nothing is written when there is neither a location nor a foreign context, since there
        // is no mapping to record.
        if (location == null && isLocal()) return;
        String tag = getTagName() + "-mapping";
        out.print(indent + "<" + tag + " name=\"" + XMLUtils.encode(getName()) + "\"");
        if (location != null) out.print(" location=\"" + XMLUtils.encode(location) + "\"");
        // A local reference with a location becomes a self-closing element carrying only the name
        // and location.
        if (isLocal()) {
            out.println(" />");
            return;
        }
        out.println(">");
        out.println(indent + "\t<lookup-context location=\""
                + XMLUtils.encode(contextAttributes.getProperty("context-location", "")) + "\">");
        for (Enumeration e = contextAttributes.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (!name.equals("context-location"))
                out.println(indent + "\t\t<context-attribute name=\"" + XMLUtils.encode(name) + "\" value=\""
                        + XMLUtils.encode(contextAttributes.getProperty(name)) + "\" />");
        }
        out.println(indent + "\t</lookup-context>");
        out.println(indent + "</" + tag + ">");
    }

    public String toString() {
        // Name a with location b shows as "a -> b"; with no location it shows just a.
        return getName() + (location == null ? "" : " -> " + location);
    }
}
