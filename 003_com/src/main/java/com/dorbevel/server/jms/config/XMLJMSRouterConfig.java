/*
 * Reads the router configuration from a jms-router DOM element or from flat Properties, and writes
 * it back out as XML. Root attributes come from getAttrList, and each router-job child becomes an
 * XMLJMSRouterJobConfig added by job name. writeXML prints the root tag with its attributes, then
 * each job one indent level deeper, in the order given by comparing toString results.
 */
package com.dorbevel.server.jms.config;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML representation of the JMS Router configuration.
 */
public class XMLJMSRouterConfig
    extends JMSRouterConfig
    implements XMLConfigElement {

    protected static final String DEF_INDENT = "    ";
    private static final String JMSROUTER_ROOT_TAG = "jms-router";

    // Constructors

    public XMLJMSRouterConfig(Node baseNode) {
        // A null node gives a null name, which fails the tag match below and is only logged.
        String baseName = baseNode != null ? baseNode.getNodeName() : null;

        // init must run first, because m_tracer is assigned only there and the else branch logs
        // through it.
        init();
        if (JMSROUTER_ROOT_TAG.equals(baseName)) {
            // get the attributes
            List attrList = getAttrList();

            for (Iterator iter = attrList.iterator(); iter.hasNext(); ) {
                String attrName = (String) iter.next();
                String attrVal = getNodeAttribute(baseNode, attrName);

                if (attrVal != null)
                    setProperty(attrName, attrVal);
            }

            // get the job sub-nodes
            NodeList nodes = baseNode.getChildNodes();
            if (nodes != null) {
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    String name = node.getNodeName();

                    // Only direct children named router-job are parsed; text and other nodes are
                    // skipped by the name check.
                    if (name.equals(XMLJMSRouterJobConfig.JOB_NODE)) {
                        parseJobNode(node);
                    }
                }
            }

        } else {
            if (m_tracer.isLoggable(Level.FINE))
                m_tracer.log(Level.FINE, "Root tag does not " +
                             "match: " + baseName);
        }
    }

    public XMLJMSRouterConfig(Properties props) {
        init();
        setProperties(props);
    }

    // sorter
    private static final ToStringCmp s_cmp = new ToStringCmp();
    private Logger m_tracer;

    /**
     * Orders objects by comparing their toString() results lexicographically; used to sort jobs
     * before writing.
     */
    private static final class ToStringCmp implements Comparator {
        ToStringCmp() {}

        public int compare(Object o1, Object o2) {
            return o1.toString().compareTo(o2.toString());
        }
    }

    // serialization
    public void writeXML(PrintWriter out, String indent)
        throws IOException {
        // The root attribute string ends with a space, so with max-local-concurrency 4 the line
        // reads <jms-router max-local-concurrency="4" >.
        out.println(indent + "<" + JMSROUTER_ROOT_TAG +
                    " " + getRootAttrsString() + ">");
        Collection jobsColl = getJobs().values();
        if (jobsColl != null) {
            Object[] jobs = getJobs().values().toArray();
            Arrays.sort(jobs, s_cmp);
            // Every stored job must be an XMLJMSRouterJobConfig, or this cast throws
            // ClassCastException.
            for (int i = 0; i < jobs.length; i++)
                ((XMLJMSRouterJobConfig) jobs[i]).writeXML(out, indent + DEF_INDENT);
        }
        
        out.println(indent + "</" + JMSROUTER_ROOT_TAG +">");
    }

    public static String getRootElementTag() {
        return JMSROUTER_ROOT_TAG;
    }

    // Parse nodes
    protected void parseJobNode(Node node) {
        init();
        // The job is keyed by its job-name attribute, so a repeated name replaces the earlier job.
        XMLJMSRouterJobConfig jc = new XMLJMSRouterJobConfig(node);
        addJob(jc);
    }

    /**
     * Returns null when the node has no attribute map, as DOM gives for non-element nodes, or
     * lacks the attribute; also used by XMLJMSRouterJobConfig.
     */
    protected static String getNodeAttribute(Node node, String name) {
        NamedNodeMap map = node.getAttributes();

        if (map == null)
            return null;

        Node namedNode = map.getNamedItem(name);
        if (namedNode == null)
            return null;

        return namedNode.getNodeValue();
    }

    protected void init() {
        // Logger.getLogger returns the same named logger on each call, so repeated init calls do
        // no harm.
        m_tracer = Logger.getLogger(XMLJMSRouterConfig.class.getName());
    }
}
