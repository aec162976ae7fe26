/*
 * Represents a security-role-ref element: the role name used by the code, an optional link to
 * another role, and a description. These are read from a DOM node and written back by writeXML in
 * the order description, role-name, role-link.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SecurityRoleReference
        extends AbstractDescribable
        implements XMLizable, Serializable
{
    /**
     * The role this reference points to, taken from the role-link subtag or set through setLink;
     * it may stay null.
     */
    protected String link;

    public SecurityRoleReference()
    {
    }

    /**
     * creates a new SecurityRoleReference from XML/DOM.
     */
    public SecurityRoleReference(Node node)
    {
        NodeList lst = node.getChildNodes();
        for (int i = 0; i < lst.getLength(); i++) {
            Node currentNode = lst.item(i);
            String nodeName = currentNode.getNodeName();

            // Only text nodes are skipped here. Comments and unknown elements still reach the tag
            // checks, match none of them and are ignored without an error. No subtag is required,
            // so a reference can end up with no name or link.
            if (nodeName.equals("#text"))
                continue;

            String nodeValue = XMLUtils.getStringValue(currentNode);

            // description subtag
            if (nodeName.equals("description"))
                setDescription(nodeValue);
            // role-name subtag
            else if (nodeName.equals("role-name"))
                setName(nodeValue);
                // role-link
            else if (nodeName.equals("role-link"))
                link = nodeValue;
        }
    }

    /**
     * Each child is written only when its value is not null, so a reference with nothing set
     * writes just the opening and closing tags.
     */
    public void writeXML(PrintWriter out, String I)
    {
        out.println(I + "<security-role-ref>");

        if (getDescription() != null)
            out.println(I + "\t<description>" +
                    XMLUtils.encode(getDescription()) +
                    "</description>");
        if (getName() != null)
            out.println(I + "\t<role-name>" + XMLUtils.encode(getName()) +
                    "</role-name>");

        if (link != null)
            out.println(I + "\t<role-link>" + XMLUtils.encode(link) +
                    "</role-link>");

        out.println(I + "</security-role-ref>");
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        // No line break follows the heading. For role "mgr" linked to "manager", the first line
        // reads "security-role-ref  role-name        : mgr", followed by the link line and the
        // description line.
        buf.append("security-role-ref");
        buf.append("  role-name        : ");
        buf.append(getName());
        buf.append("\n");
        buf.append("  role-link        : ");
        buf.append(getLink());
        buf.append("\n");
        buf.append("  description      : ");
        buf.append(getDescription());
        buf.append("\n");
        return buf.toString();
    }
}
