/*
 * Wraps a DOM node and writes it back out as indented XML text. writeXML starts the root at depth
 * 1, and writeElement recurses through the tree. Each element is written as its opening tag with
 * escaped attributes, then its comments, nested elements and trimmed non-blank text, then its
 * closing tag. getIndent builds each level's prefix by repeating the indent string once per depth
 * level.
 */
package com.dorbevel.server.jms;

import com.dorbevel.server.jms.config.XMLConfigElement;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class DummyXMLConfigElement implements XMLConfigElement {
    // Fields
    private final Node m_node;

    public DummyXMLConfigElement(final Node node) {
        m_node = node;
        s_traceLogger.finer("using DummyXMLConfigElement");
    }

    public void writeXML(final PrintWriter out, final String indent) throws IOException {
        // Depth 1 indents the root by one copy of indent. The final println ends the line that
        // holds the root's closing tag.
        writeElement(m_node, out, indent, 1);
        out.println("");
    }

    private static void writeElement(final Node node, final PrintWriter out, final String indent, final int depth) throws IOException {
        final String thisIndent = getIndent(indent, depth);
        out.print("\n" + thisIndent + "<" + node.getNodeName());
        s_traceLogger.finer("wrote element <{0}>", new Object[]{node.getNodeName()});
        final NamedNodeMap attrs = node.getAttributes();
        // getAttributes returns null for DOM nodes that are not elements, so those nodes are
        // written with no attributes.
        if (attrs != null) {
            for (int index = 0; index < attrs.getLength(); ++index) {
                final Node attr = attrs.item(index);
                // Attribute values are escaped before they are written.
                out.print(" " + attr.getNodeName() + "=\"" + XMLUtils.encode(attr.getNodeValue()) + "\"");
                s_traceLogger.finer("wrote attribute {0}=\"{1}\"", new Object[]{attr.getNodeName(), attr.getNodeValue()});
            }
        }
        out.print(">");
        final NodeList nodes = node.getChildNodes();
        boolean wroteChild = false;
        for (int index = 0; index < nodes.getLength(); ++index) {
            final Node child = nodes.item(index);
            if (child.getNodeType() == Node.COMMENT_NODE) {
                out.print("\n" + thisIndent + indent + "<!--" + child.getNodeValue() + "-->");
                wroteChild = true;
                s_traceLogger.finer("wrote comment <!--{0}-->", new Object[]{child.getNodeValue()});
            }
            else if (child.getNodeType() != Node.TEXT_NODE || child.getNodeValue().trim().equals("")) {
                if (!child.getNodeName().startsWith("#")) {
                    writeElement(child, out, indent, depth + 1);
                    wroteChild = true;
                }
                else {
                    s_traceLogger.finer("did not write node \"{0}\"", new Object[]{child.getNodeName()});
                }
            }
            else {
                // Text is written inline with no newline or indent, so a text-only element such as
                // <a>x</a> stays on one line.
                out.print(XMLUtils.encode(child.getNodeValue().trim()));
                s_traceLogger.finer("wrote text \"{0}\"", new Object[]{child.getNodeValue().trim()});
            }
        }
        // Only comments and nested elements set wroteChild, so an element holding only text closes
        // on the same line, while one with nested content closes on a new, indented line.
        out.print((wroteChild ? ("\n" + thisIndent) : "") + "</" + node.getNodeName() + ">");
    }

    /**
     * With indent "  ", depth 3 gives three copies ("      ") and depth 1 gives one copy. A depth
     * of zero or less gives "".
     */
    private static String getIndent(final String indent, int depth) {
        if (depth <= 0) {
            return "";
        }
        final StringBuffer buff = new StringBuffer(indent);
        while (depth > 1) {
            buff.append(indent);
            --depth;
        }
        return buff.toString();
    }

    private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger(DummyXMLConfigElement.class);
}
