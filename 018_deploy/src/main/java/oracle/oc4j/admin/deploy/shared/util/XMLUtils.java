package oracle.oc4j.admin.deploy.shared.util;

import java.io.PrintWriter;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** Writes the elements of a deployment plan and reads their attributes. */
public class XMLUtils
{
    /** Starts an element whose attributes follow. */
    public static void writeTagAttributeStart(PrintWriter out, String indent, String tag)
    {
        // No newline: attributes and the closing '>' continue on this line.
        out.print(indent + "<" + tag);
    }

    /** Writes an attribute of the element being started; a null value is left out. */
    public static void writeAttribute(PrintWriter out, String indent, String name, String value)
    {
        if (value != null)
            out.print(" " + name + "=\"" + escape(value) + "\"");
    }

    /** Ends the start tag of an element whose attributes were written. */
    public static void writeTagAttributeEnd(PrintWriter out, String indent, String tag)
    {
        // Only closes the start tag; indent and tag are not used.
        out.println(">");
    }

    public static void writeTagStart(PrintWriter out, String indent, String tag)
    {
        out.println(indent + "<" + tag + ">");
    }

    public static void writeTagEnd(PrintWriter out, String indent, String tag)
    {
        out.println(indent + "</" + tag + ">");
    }

    /** Writes an element read from a plan, with its attributes, text and child elements. */
    public static void writeNode(PrintWriter out, String indent, Node node)
    {
        if (node.getNodeType() == Node.TEXT_NODE) {
            // Whitespace-only text is dropped and the rest trimmed, so the output is indented
            // afresh, not copied.
            String text = node.getNodeValue().trim();
            if (text.length() > 0)
                out.println(indent + escape(text));
            return;
        }
        // Only elements and text are written; comments, CDATA sections and other node types are
        // left out.
        if (node.getNodeType() != Node.ELEMENT_NODE)
            return;
        writeTagAttributeStart(out, indent, node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
            writeAttribute(out, indent, attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
        writeTagAttributeEnd(out, indent, node.getNodeName());
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
            writeNode(out, indent + "\t", c);
        writeTagEnd(out, indent, node.getNodeName());
    }

    /** The value of the element's attribute, or null when it has none. */
    public static String getAttribute(Node node, String name)
    {
        // Non-elements and absent attributes give null; an attribute present but empty gives "".
        if (!(node instanceof Element) || !((Element) node).hasAttribute(name))
            return null;
        return ((Element) node).getAttribute(name);
    }

    private static String escape(String s)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Apostrophes are left as they are, since attribute values are written in double
            // quotes.
            switch (c) {
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '&': b.append("&amp;"); break;
            case '"': b.append("&quot;"); break;
            default: b.append(c);
            }
        }
        return b.toString();
    }
}
