/*
 * Holds a resource provider's name and class name, read from the name and class attributes of a
 * DOM node; nothing here fills the properties field.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;

import java.util.Map;

import org.w3c.dom.Node;

public class ResourceProviderDescription
{
    private String        name;
    private String        className;
    private Map           properties;

    public ResourceProviderDescription()
    {
    }

    public ResourceProviderDescription(Node node)
    {
        name = XMLUtils.getNodeAttribute(node, "name");
        className = XMLUtils.getNodeAttribute(node, "class");
    }
}
