/*
 * Reads an icon element's small-icon and large-icon children into two strings and writes them back
 * as an icon element, leaving out any path that is null.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** An icon element of a deployment descriptor: paths of the small and large images. */
public class IconDescriptor implements XMLizable, Serializable {
    private String smallIcon;
    private String largeIcon;

    public IconDescriptor(Node node) {
        NodeList lst = node.getChildNodes();
        // Children other than the two icon names, such as whitespace text nodes, are passed over.
        // If a name repeats, the last one read wins.
        for (int i = 0; i < lst.getLength(); i++) {
            Node child = lst.item(i);
            if (child.getNodeName().equals("small-icon")) smallIcon = XMLUtils.getStringValue(child);
            else if (child.getNodeName().equals("large-icon")) largeIcon = XMLUtils.getStringValue(child);
        }
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void writeXML(PrintWriter out, String indent) {
        out.println(indent + "<icon>");
        // Each path is XML-encoded before it is written, and a null path produces no element at
        // all.
        if (smallIcon != null) out.println(indent + "\t<small-icon>" + XMLUtils.encode(smallIcon) + "</small-icon>");
        if (largeIcon != null) out.println(indent + "\t<large-icon>" + XMLUtils.encode(largeIcon) + "</large-icon>");
        out.println(indent + "</icon>");
    }

    public String toString() {
        // With no small icon this shows the large one, or null if neither was given.
        return "icon " + (smallIcon != null ? smallIcon : largeIcon);
    }
}
