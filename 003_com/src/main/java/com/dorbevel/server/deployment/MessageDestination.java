/*
 * Models one message destination entry. The Node constructor fills the name, display name,
 * description and icon from the child elements of a message-destination element, and writeXML
 * writes those four back out. parseOrionXML and writeOrionXML read and write a separate mapping
 * element that carries the name and a location attribute. Location and type can also be changed
 * through setters, which report each change with its old and new value through
 * firePropertyChangeEvent.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageDestination
        extends AbstractDescribable
        implements XMLizable
{
    /**
     * Read from the location attribute by parseOrionXML and written only by writeOrionXML, never
     * by writeXML.
     */
    protected String location;
    /**
     * Changed only through setType; neither XML reader nor writer reads or writes it.
     */
    protected String type;
    /**
     * Holds the raw text of the icon subtag, which writeXML writes back through XMLUtils.encode.
     */
    protected String icon;

    public MessageDestination(String name)
            throws InstantiationException
    {
        super(name);
    }

    /**
     * Child elements are matched by exact name. Any other element that XMLUtils.isCommentOrID does
     * not accept makes construction fail, so one stray tag rejects the whole entry.
     */
    public MessageDestination(Node node)
            throws InstantiationException
    {
        NodeList lst = node.getChildNodes();

        if (lst != null) {
            for (int i = 0; i < lst.getLength(); i++) {
                Node currentNode = lst.item(i);
                String nodeName = currentNode.getNodeName();

                if (XMLUtils.isCommentOrID(nodeName))
                    continue;

                String nodeValue = XMLUtils.getStringValue(currentNode);

                if (nodeName.equals("message-destination-name"))
                    setName(nodeValue);
                else if (nodeName.equals("display-name"))
                    setDisplayName(XMLUtils.getStringValue(currentNode));
                else if (nodeName.equals("description"))
                    setDescription(XMLUtils.getStringValue(currentNode));
                else if (nodeName.equals("icon"))
                    icon = XMLUtils.getStringValue(currentNode);
                else
                    throw new InstantiationException(
                            "Unknown message-destination tag: " + nodeName);
            }
        }

        // The check runs after the loop, so the name subtag may appear in any position; an element
        // without message-destination-name, or a node with no children at all, fails here.
        if (getName() == null)
            throw new InstantiationException(
                    "message-destination tag with missing message-destination-name subtag");
    }


    public String getLocation()
    {
        return location;
    }

    public void setLocation(String value)
    {
        String oldLocation = location;
        location = value;
        // Listeners are notified after the field is assigned, so a listener that calls getLocation
        // sees the new value.
        firePropertyChangeEvent("location", oldLocation, location);
    }

    /**
     * Subtags are indented with indent written twice, so an indent of two spaces gives four spaces
     * on each subtag and an empty indent gives none. Elements come out in the order name,
     * description, display-name, icon, each only when not null.
     */
    public void writeXML(PrintWriter writer, String indent)
    {
        writer.println(indent + "<message-destination>");

        if (getName() != null)
            writer.println(indent + indent + "<message-destination-name>" + XMLUtils.encode(getName()) + "</message-destination-name>");

        if (getDescription() != null)
            writer.println(indent + indent + "<description>" + XMLUtils.encode(getDescription()) + "</description>");

        if (getDisplayNameOnly() != null)
            writer.println(indent + indent + "<display-name>" + XMLUtils.encode(getDisplayNameOnly()) + "</display-name>");

        if (icon != null)
            writer.println(indent + indent + "<icon>" + XMLUtils.encode(icon)
                + "</icon>");

        writer.println(indent + "</message-destination>");
    }


    public void parseOrionXML(Node node)
            throws InstantiationException
    {
        // The attribute value replaces any earlier location, including one set through
        // setLocation, and is null when the attribute is absent.
        location = XMLUtils.getNodeAttribute(node, "location");

        NodeList lst = node.getChildNodes();

        if (lst != null) {
            for (int i = 0; i < lst.getLength(); i++) {
                Node currentNode = lst.item(i);

                String nodeName = currentNode.getNodeName();

                if (XMLUtils.isCommentOrID(nodeName))
                    continue;
            }
        }
    }

    public void writeOrionXML(PrintWriter writer, String indent)
    {
        // The name is written whether or not it is null. For name "q1" and location "jms/Q1", the
        // result is one self-closed message-destination-mapping line with name="q1"
        // location="jms/Q1".
        writer.print( (indent + "<message-destination-mapping name=\"" + XMLUtils.encode(getName()) + "\""));

        // With no location, the element carries only the name attribute.
        if (location != null)
            writer.print(" location=\"" + XMLUtils.encode(location) + "\"");

        writer.println(" />");
    }

    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        String oldType = type;
        type = value;

        firePropertyChangeEvent("type", oldType, type);
    }

}
