/*
 * Keeps a mail session's JNDI location and its javax.mail properties, read from a mail-session
 * element or given directly, and builds the Session from those properties on first use. The
 * smtp-host attribute is stored as the mail.smtp.host property. writeXML turns that property back
 * into the attribute and skips it among the property children, so reading and then writing keeps
 * the same shape.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

import javax.mail.Session;

import oracle.oc4j.admin.management.callbackinterfaces.JavaMailResourceCallBackIf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A mail-session of an application: the JNDI location it is bound at and the javax.mail properties
 * its session is made with (smtp-host sets mail.smtp.host).
 */
public class MailSessionInfo implements XMLizable, Serializable, JavaMailResourceCallBackIf {
    private String location;
    private final Properties properties;
    /**
     * Transient, so after deserialization it is null and getSession builds a new one from the
     * serialized properties.
     */
    private transient Session session;

    public MailSessionInfo(String location, Properties properties) {
        this.location = location;
        // A null properties argument becomes an empty set, so the other methods can use properties
        // without a null check.
        this.properties = properties == null ? new Properties() : properties;
    }

    /** Reads a mail-session element: location and smtp-host attributes, property children. */
    public MailSessionInfo(Node node) throws InstantiationException {
        properties = new Properties();
        location = XMLUtils.getNodeAttribute(node, "location");
        // Location is the only required part; an element without it is rejected rather than built
        // half empty.
        if (location == null) throw new InstantiationException("mail-session without a location attribute");
        String host = XMLUtils.getNodeAttribute(node, "smtp-host");
        if (host != null) properties.setProperty("mail.smtp.host", host);
        NodeList lst = node.getChildNodes();
        for (int i = 0; i < lst.getLength(); i++) {
            Node child = lst.item(i);
            if (child.getNodeName().equals("property"))
                properties.setProperty(XMLUtils.getNodeAttribute(child, "name"), XMLUtils.getNodeAttribute(child, "value"));
        }
    }

    public String getLocation() {
        return location;
    }

    public Properties getProperties() {
        return properties;
    }

    /** The mail session made from the properties, created on first use. */
    public synchronized Session getSession() {
        // Synchronized so concurrent first calls create just one Session, and every later call
        // returns that same instance.
        if (session == null) session = Session.getInstance(properties);
        return session;
    }

    public void writeXML(PrintWriter out, String indent) {
        out.print(indent + "<mail-session location=\"" + XMLUtils.encode(location) + "\"");
        String host = properties.getProperty("mail.smtp.host");
        if (host != null) out.print(" smtp-host=\"" + XMLUtils.encode(host) + "\"");
        out.println(">");
        for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (!name.equals("mail.smtp.host"))
                out.println(indent + "\t<property name=\"" + XMLUtils.encode(name) + "\" value=\""
                        + XMLUtils.encode(properties.getProperty(name)) + "\" />");
        }
        out.println(indent + "</mail-session>");
    }

    public String toString() {
        return "mail-session " + location;
    }
}
