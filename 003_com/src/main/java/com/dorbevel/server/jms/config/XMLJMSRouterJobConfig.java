/*
 * One router job read from a router-job DOM element or from grouped Properties, and written back
 * as XML. Attributes and hidden attributes come from the element's attributes, elements from the
 * trimmed text of direct child nodes, all stored under job.<job-name>.<name>. writeXML emits
 * job-name, every listed attribute and every listed element, printing empty strings for unset
 * values.
 */
package com.dorbevel.server.jms.config;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLJMSRouterJobConfig extends JMSRouterJobConfig {
    // XML Doc constants
    public static final String JOB_NODE = "router-job";
    public static final String JOB_NODE_NAME_ATTR = "job-name";

    public XMLJMSRouterJobConfig() {
        super();
    }

    /**
     * props is kept as given and should already use job.<jobName>. keys, as
     * JMSRouterConfig.sortJobProps produces.
     */
    public XMLJMSRouterJobConfig(String jobName, Properties props) {
        setJobName(jobName);
        setProperties(props);
    }

    /**
     * Create a JobConfig object from the XML node.
     */
    public XMLJMSRouterJobConfig(Node node) {
        setJobName(XMLJMSRouterConfig.getNodeAttribute(node, JOB_NODE_NAME_ATTR));

        // With job-name="nightly" and max-retries="3" the stored key is job.nightly.max-retries
        // with value 3; a missing job-name makes the prefix job.null, and missing attributes give
        // null, which is not stored.
        String jobPrefix = JOB_PREFIX + getJobName();

        // get the attributes
        List attrList = getAttrList();

        for (Iterator iter = attrList.iterator(); iter.hasNext(); ) {
            String attrName = (String) iter.next();

            setProperty(jobPrefix + "." + attrName,
                        XMLJMSRouterConfig.getNodeAttribute(node, attrName));
        }

        // get the hidden attributes/ elements
        List hiddenList = getHiddenAttrList();

        for (Iterator iter = hiddenList.iterator(); iter.hasNext(); ) {
            String attrName = (String) iter.next();

            setProperty(jobPrefix + "." + attrName,
                        XMLJMSRouterConfig.getNodeAttribute(node, attrName));
        }

        // get the sub nodes
        List elemList = getElemList();

        for (Iterator iter = elemList.iterator(); iter.hasNext(); ) {
            String name = (String) iter.next();

            // An absent element gives null and is not stored, while a present but empty one is
            // stored as an empty string.
            setProperty(jobPrefix + "." + name, getSubnodeValue(node, name));
        }
    }

    public static String getSubnodeValue(Node parent, String subnode) {
        Node node = getSubnode(parent, subnode);

        return node == null ? null : getStringValue(node);
    }

    /**
     * Searches only direct children and returns the first whose name matches.
     */
    public static Node getSubnode(Node parent, String subnode) {
        NodeList nodes = parent.getChildNodes();
        if (nodes != null) {
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                String name = node.getNodeName();

                if (name.equals(subnode)) {
                    return node;
                }
            }
        }
        return null;
    }

    /**
     * Only the first child is read: <message-selector> a </message-selector> yields a; if the
     * first child is an element, its null node value yields an empty string.
     */
    public static String getStringValue(Node node) {
        Node child = node.getFirstChild();
        if (child == null) {
            return "";
        } else {
            String value = child.getNodeValue();
            return value == null ? "" : value.trim();
        }
    }

    /**
     * Unset keys become empty strings, so writeXML emits every listed attribute and element even
     * when unset.
     */
    private String getPropNonNull(String propName) {
        String propVal = getProperty(propName);

        return propVal == null ? "" : propVal;
    }

    // Serialize
    public final synchronized void writeXML(PrintWriter out, String indent)
        throws IOException {
        // Here the prefix ends with a dot, so names are appended directly; synchronized only keeps
        // concurrent writeXML calls on this instance from interleaving.
        String jobPrefix = JOB_PREFIX + getJobName() + ".";
        String nextIndent = indent + XMLJMSRouterConfig.DEF_INDENT;
        StringBuffer strbuf = new StringBuffer(1000);

        // The opening tag is left open: each attribute goes on its own line at nextIndent, and >
        // closes the tag at indent after the attribute loop.
        strbuf.append(indent).append("<").append(JOB_NODE);
        out.println(strbuf.toString());
        // Clearing after each println lets one buffer be reused for every line.
        strbuf.delete(0, strbuf.length());

        strbuf.append(nextIndent).append(JOB_NODE_NAME_ATTR).append("=\"").
        append(getJobName()).append("\" ");
        out.println(strbuf.toString());
        strbuf.delete(0, strbuf.length());

        // attributes
        for (Iterator iter = getAttrList().iterator(); iter.hasNext(); ) {
            String attrName = (String) iter.next();
            String propName = jobPrefix + attrName;

            strbuf.append(nextIndent).append(attrName).append("=\"").
            append(XMLUtils.encode(getPropNonNull(propName))).append("\" ");
            out.println(strbuf.toString());
            strbuf.delete(0, strbuf.length());
        }
        out.println(indent + ">");

        // elements
        for (Iterator iter = getElemList().iterator(); iter.hasNext(); ) {
            String elemName = (String) iter.next();
            String propName = jobPrefix + elemName;

            strbuf.append(nextIndent).append("<").append(elemName).
            append(">").append(XMLUtils.encode(getPropNonNull(propName))).append("</").
            append(elemName).append(">");
            // Elements are joined with newlines and printed by one println, so no blank line
            // follows the last element.
            if (iter.hasNext())
                strbuf.append("\n");
        }
        out.println(strbuf.toString());
        strbuf.delete(0, strbuf.length());

        strbuf.append(indent).append("</").append(JOB_NODE).append(">");
        out.println(strbuf.toString());
    }
}
