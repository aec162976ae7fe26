package com.dorbevel.server.connector.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.oc4j.admin.management.callbackinterfaces.JCAAdminObjectCallBackIf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An adminobject element of ra.xml: the interface and class of an administered object the
 * resource adapter offers, and its config-property defaults. Instances bound in JNDI are made
 * from it with createInstance.
 */
public class AdminObject implements JCAAdminObjectCallBackIf
{
    protected String m_adminObjectInterface;
    protected String m_adminObjectClass;
    protected List m_configurationProperties;

    /**
     * For subclasses that fill the fields themselves, as AdminObjectInstance does.
     */
    protected AdminObject()
    {
    }

    public AdminObject(Node node) throws InstantiationException
    {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node c = children.item(i);
            // Unknown child elements, text and comments are ignored here.
            String name = c.getNodeName();
            if (name.equals("adminobject-interface"))
                m_adminObjectInterface = XMLUtils.getStringValue(c);
            else if (name.equals("adminobject-class"))
                m_adminObjectClass = XMLUtils.getStringValue(c);
            else if (name.equals("config-property"))
                addConfigurationProperty(new ConfigurationProperty(c));
        }
        // Both interface and class must be present; only null is checked.
        if (m_adminObjectInterface == null)
            throw new InstantiationException("Missing 'adminobject-interface' subtag in adminobject tag");
        if (m_adminObjectClass == null)
            throw new InstantiationException("Missing 'adminobject-class' subtag in adminobject tag");
    }

    public String getAdminObjectInterface()
    {
        return m_adminObjectInterface;
    }

    public String getAdminObjectClass()
    {
        return m_adminObjectClass;
    }

    /** The ConfigurationProperty list; empty (and not to be added to) when there are none. */
    public List getConfigurationProperties()
    {
        // Collections.EMPTY_LIST cannot be changed; adding to it throws
        // UnsupportedOperationException.
        return (m_configurationProperties == null) ? Collections.EMPTY_LIST : m_configurationProperties;
    }

    protected void addConfigurationProperty(ConfigurationProperty property)
    {
        // The list is made on the first add, so an admin object with no properties keeps it null.
        if (m_configurationProperties == null)
            m_configurationProperties = new ArrayList();
        m_configurationProperties.add(property);
    }

    /**
     * A new instance of this administered object: the default properties, with the values of the
     * map (property name to value) set at run time; names the descriptor lacks are added as
     * java.lang.String properties.
     */
    public AdminObjectInstance createInstance(Map values)
    {
        AdminObjectInstance instance = new AdminObjectInstance(m_adminObjectInterface, m_adminObjectClass);
        for (Iterator it = getConfigurationProperties().iterator(); it.hasNext();)
        {
            // Each default is cloned, so setting a runtime value changes only this instance and
            // never the descriptor's defaults.
            ConfigurationProperty p = (ConfigurationProperty) ((ConfigurationProperty) it.next()).clone();
            if (values != null && values.containsKey(p.getName()))
                p.setRuntimeValue(String.valueOf(values.get(p.getName())));
            instance.addConfigurationProperty(p);
        }
        if (values != null)
            for (Iterator it = values.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry e = (Map.Entry) it.next();
                // Names the descriptor declares were set above and are not added twice; only
                // undeclared names become new String properties.
                if (instance.findProperty((String) e.getKey()) == null)
                    instance.addConfigurationProperty(new ConfigurationProperty((String) e.getKey(), null,
                        "java.lang.String", String.valueOf(e.getValue())));
            }
        return instance;
    }

    ConfigurationProperty findProperty(String name)
    {
        for (Iterator it = getConfigurationProperties().iterator(); it.hasNext();)
        {
            ConfigurationProperty p = (ConfigurationProperty) it.next();
            // Exact, case-sensitive match, and the first match wins; a null name throws
            // NullPointerException.
            if (name.equals(p.getName()))
                return p;
        }
        return null;
    }

    /** Writes the ra.xml form. */
    public void writeXML(PrintWriter out, String indent)
    {
        out.println(indent + "<adminobject>");
        out.println(indent + "\t<adminobject-interface>" + XMLUtils.encode(m_adminObjectInterface) + "</adminobject-interface>");
        out.println(indent + "\t<adminobject-class>" + XMLUtils.encode(m_adminObjectClass) + "</adminobject-class>");
        for (Iterator it = getConfigurationProperties().iterator(); it.hasNext();)
            ((ConfigurationProperty) it.next()).writeXML(out, indent + "\t");
        out.println(indent + "</adminobject>");
    }

    /** The JNDI location written to oc4j-ra.xml; an admin object itself is bound nowhere. */
    String orionLocation()
    {
        return "";
    }

    /** Writes the oc4j-ra.xml form (adminobject-config). */
    public void writeOrionXML(PrintWriter out, String indent)
    {
        // Subclasses that override orionLocation put their own location in this attribute.
        out.println(indent + "<adminobject-config location=\"" + XMLUtils.encode(orionLocation()) + "\">");
        out.println(indent + "\t<adminobject-class>" + XMLUtils.encode(m_adminObjectClass) + "</adminobject-class>");
        for (Iterator it = getConfigurationProperties().iterator(); it.hasNext();)
            ((ConfigurationProperty) it.next()).writeOrionXML(out, indent + "\t");
        out.println(indent + "</adminobject-config>");
    }
}
