package com.dorbevel.server.connector.deployment;

import com.dorbevel.xml.XMLUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An administered object bound in JNDI: an adminobject-config element of oc4j-ra.xml (attribute
 * location, adminobject-class, config-property name/value pairs) or one made from an ra.xml
 * adminobject. An example-only instance (a default made for a class no configuration names) is
 * written out but not bound.
 */
public class AdminObjectInstance extends AdminObject
{
    private String m_location;
    private boolean m_exampleOnly;

    public AdminObjectInstance(Node node) throws InstantiationException
    {
        // The location comes from an attribute and may be null when that attribute is absent.
        m_location = XMLUtils.getNodeAttribute(node, "location");
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node c = children.item(i);
            String name = c.getNodeName();
            // Only the class is required here; the interface may be left out of oc4j-ra.xml.
            if (name.equals("adminobject-class"))
                m_adminObjectClass = XMLUtils.getStringValue(c);
            else if (name.equals("adminobject-interface"))
                m_adminObjectInterface = XMLUtils.getStringValue(c);
            else if (name.equals("config-property"))
                addConfigurationProperty(new ConfigurationProperty(c, ConfigurationProperty.OC4J_CONFIG_PROPERTY));
        }
        if (m_adminObjectClass == null)
            throw new InstantiationException("Missing 'adminobject-class' subtag in adminobject-config tag");
    }

    /**
     * Used by createInstance; the location stays null until setLocation, and the property list is
     * empty until properties are added.
     */
    AdminObjectInstance(String adminObjectInterface, String adminObjectClass)
    {
        m_adminObjectInterface = adminObjectInterface;
        m_adminObjectClass = adminObjectClass;
    }

    public String getLocation()
    {
        return m_location;
    }

    public void setLocation(String location)
    {
        m_location = location;
    }

    public boolean isExampleOnly()
    {
        return m_exampleOnly;
    }

    public void setIsExampleOnly(boolean exampleOnly)
    {
        m_exampleOnly = exampleOnly;
    }

    String orionLocation()
    {
        // A missing location is written as an empty attribute, not as the text null.
        return (m_location == null) ? "" : m_location;
    }
}
