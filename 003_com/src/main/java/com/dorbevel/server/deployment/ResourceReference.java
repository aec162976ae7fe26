/*
 * Adds res-auth and res-sharing-scope to the resource-env-ref model, reading them through the
 * readElement hook and writing them in its own writeXML. It can also take its deployment mapping
 * from an administration mapping object. Both flags default to true, meaning Container sign-on and
 * Shareable.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.util.Properties;

import oracle.oc4j.admin.management.shared.WebModuleResourceRefMapping;

import org.w3c.dom.Node;

/**
 * A resource-ref: a connection factory (data source, JMS, mail, URL, connector) a component names
 * in java:comp/env, with who signs on to it and whether its connections may be shared.
 */
public class ResourceReference extends ResourceEnvironmentReference {
    private boolean containerAuth = true;
    private boolean shareable = true;

    public ResourceReference(String name, String type, boolean containerAuth, boolean shareable) {
        super(name, type);
        this.containerAuth = containerAuth;
        this.shareable = shareable;
    }

    /** Reads a standard resource-ref element. */
    public ResourceReference(Node node) {
        // readNode is called here instead of passing the node to the superclass constructor. That
        // way the true defaults of the two fields are set first; parsing inside super would be
        // followed by these field initializers resetting the parsed values.
        readNode(node);
    }

    protected void readElement(String name, String value) {
        // Matching ignores case, and only Application or Unshareable turns a flag off. Any other
        // value, such as Container, leaves it true.
        if (name.equals("res-auth")) containerAuth = !"Application".equalsIgnoreCase(value);
        else if (name.equals("res-sharing-scope")) shareable = !"Unshareable".equalsIgnoreCase(value);
    }

    public boolean isContainerAuthentication() {
        return containerAuth;
    }

    public boolean isShareable() {
        return shareable;
    }

    /** Takes the location and lookup-context attributes of a mapping set through administration. */
    public void setResourceRefMapping(WebModuleResourceRefMapping mapping) {
        setLocation(mapping.getLocation());
        Properties attributes = mapping.getContextAttributes();
        // The attributes are cloned so later changes to the mapping's Properties do not reach this
        // reference. Null makes the reference local.
        setContextAttributes(attributes == null ? null : (Properties) attributes.clone());
    }

    protected String getTagName() {
        return "resource-ref";
    }

    protected String typeTag() {
        return "res-type";
    }

    public void writeXML(PrintWriter out, String indent) {
        out.println(indent + "<resource-ref>");
        if (getDescription() != null)
            out.println(indent + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
        out.println(indent + "\t<res-ref-name>" + XMLUtils.encode(getName()) + "</res-ref-name>");
        if (getType() != null) out.println(indent + "\t<res-type>" + XMLUtils.encode(getType()) + "</res-type>");
        // res-auth and res-sharing-scope are always written from the flags, even when the source
        // element left them out.
        out.println(indent + "\t<res-auth>" + (containerAuth ? "Container" : "Application") + "</res-auth>");
        out.println(indent + "\t<res-sharing-scope>" + (shareable ? "Shareable" : "Unshareable") + "</res-sharing-scope>");
        out.println(indent + "</resource-ref>");
    }
}
