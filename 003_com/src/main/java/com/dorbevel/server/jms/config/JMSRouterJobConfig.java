/*
 * Base for one router job's settings, stored as flat Properties whose keys are job.<job
 * name>.<setting>. The constants name the settings, and three static lists group them into
 * elements, attributes and hidden attributes; their order drives reading and writing in
 * XMLJMSRouterJobConfig. setProperty skips null values.
 */
package com.dorbevel.server.jms.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class JMSRouterJobConfig {
    // element constants
    // Source elements
    public static final String MSG_SRC = "message-source";
    public static final String SRC_CF = "source-connection-factory";
    public static final String SELECTOR = "message-selector";
    public static final String SUBNAME = "subscriber-name";
    public static final String SRCLOG = "source-log-queue";

    
    // Target elements
    public static final String MSG_TARG = "message-target";
    public static final String TARG_CF = "target-connection-factory";
    public static final String TARGLOG = "target-log-queue";
    public static final String EXQ = "exception-queue";

    // Job attributes
    public static final String MAX_RETRY = "max-retries";
    public static final String POLL_INT = "polling-interval";
    public static final String PAUSE_JOB = "pause-job";
    public static final String USE_EXQ = "use-exception-queue";
    public static final String BATCH_SIZE = "batch-size";

    // Hidden elements/attributes
    public static final String TIMESTAMP = "timestamp";

    /**
     * Keys look like job.nightly.batch-size; JMSRouterConfig groups keys by this prefix to rebuild
     * jobs.
     */
    public static final String JOB_PREFIX = "job.";
    /**
     * These lists are shared by all instances, and the getters below return them directly rather
     * than copies.
     */
    private static List m_elemList = null;
    private static List m_attrList = null;
    private static List m_hiddenAttrList = null;

    /**
     * Keys include the full job prefix, not just the setting name.
     */
    private Properties m_props = new Properties();
    private String m_jobName;

    static {
        m_elemList = new ArrayList(10);
        m_elemList.add(MSG_SRC);
        m_elemList.add(SRC_CF);
        m_elemList.add(SELECTOR);
        m_elemList.add(SUBNAME);
        m_elemList.add(SRCLOG);

        m_elemList.add(MSG_TARG);
        m_elemList.add(TARG_CF);
        m_elemList.add(TARGLOG);

        m_elemList.add(EXQ);

        m_attrList = new ArrayList(10);
        m_attrList.add(MAX_RETRY);
        m_attrList.add(POLL_INT);
        m_attrList.add(PAUSE_JOB);
        m_attrList.add(USE_EXQ);
        m_attrList.add(BATCH_SIZE);

        // Read from the job node by XMLJMSRouterJobConfig but not written back by its writeXML.
        m_hiddenAttrList = new ArrayList(10);
        m_hiddenAttrList.add(TIMESTAMP);
    }

    public JMSRouterJobConfig() {
    }

    public String getJobName() {
        return m_jobName;
    }

    protected void setJobName(String jobName) {
        m_jobName = jobName;
    }

    protected List getElemList() {
        return m_elemList;
    }
    
    protected List getAttrList() {
        return m_attrList;
    }

    protected List getHiddenAttrList() {
        return m_hiddenAttrList;
    }

    protected String getProperty(String propName) {
        // Uses Hashtable.get, so defaults of m_props are not consulted, unlike
        // Properties.getProperty.
        return (String) m_props.get(propName);
    }

    protected void setProperty(String name, String value) {
        setProperty(m_props, name, value);
    }

    /**
     * Keeps the given object itself, so later changes by the caller show through and getProperties
     * returns that same object.
     */
    protected void setProperties(Properties props) {
        m_props = props;
    }

    protected Properties getProperties() {
        return m_props;
    }

    protected static void setProperty(Properties props,
                                      String name, String value) {
        // Null is skipped because Properties, being a Hashtable, rejects null values with
        // NullPointerException.
        if (value != null)
            props.setProperty(name, value);
    }
}
