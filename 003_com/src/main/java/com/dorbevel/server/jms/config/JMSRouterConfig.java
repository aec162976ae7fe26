/*
 * Holds router configuration in two parts: global root attributes in a Properties object and a map
 * of per-job configs keyed by job name. A flat Properties set can be loaded, with
 * job.<name>.<setting> keys grouped per job, and the whole config can be flattened back into one
 * Properties set. Only attribute names from getAttrList are taken as globals, and a null global
 * value is not stored, so an absent setting leaves any earlier one in place.
 */
package com.dorbevel.server.jms.config;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Class to encapsulate configuration information for the JMS Router.
 */
public abstract class JMSRouterConfig {
    // Root attributes
    public static final String MAX_LOCAL_CONC = "max-local-concurrency";

    /**
     * Job name to job config; a job added under an existing name replaces the earlier one.
     */
    private HashMap m_jobs = new HashMap();
    private Properties m_globalProps = new Properties();

    /**
     * Static and shared by all instances; subclasses can override getAttrList to use another list.
     */
    private static List s_globalAttrList = new ArrayList();
    static {
        s_globalAttrList.add(MAX_LOCAL_CONC);
    }

    public JMSRouterConfig() {
    }

    // accessors
    public void addJob(JMSRouterJobConfig job) {
        m_jobs.put(job.getJobName(), job);
    }

    public Map getJobs() {
        return m_jobs;
    }

    /**
     * Builds name="value" pairs, each followed by a space, so max-local-concurrency set to 4 gives
     * max-local-concurrency="4" with a trailing space; pair order is whatever propertyNames
     * yields.
     */
    public String getRootAttrsString() {
        String rootAttrsStr = "";

        for (Enumeration attrs = m_globalProps.propertyNames();
                          attrs.hasMoreElements(); ) {
            String attrName = (String) attrs.nextElement();
            String attrVal = (String) m_globalProps.get(attrName);
            
            if (rootAttrsStr == null) {
                rootAttrsStr = attrName + "=\"" + attrVal + "\" ";
            } else {
                rootAttrsStr += (attrName + "=\"" + attrVal + "\" ");
            }
        }

        return rootAttrsStr;
    }

    /**
     * Retrieve a list of key/value pairs that represent the
     * properties of this router config and all of its jobs.
     */
    public Properties getProperties() {
        Properties allProps = new Properties();

        // Globals go in first, then each job's entries; job keys carry the job. prefix, so they do
        // not clash with global names.
        allProps.putAll(m_globalProps);
        for (Iterator iter = m_jobs.values().iterator(); iter.hasNext(); ) {
            JMSRouterJobConfig jc = (JMSRouterJobConfig) iter.next();
            allProps.putAll(jc.getProperties());
        }
        
        return allProps;
    }

    /**
     * Initialize the global attributes and the jobs of this config
     * with the supplied set of Properties.
     *
     * @param props the <code>Properties</code> that define this config
     */
    public void setProperties(Properties props) {
        List attrList = getAttrList();

        // A null argument leaves the config unchanged; existing jobs are not cleared here, only
        // replaced by name.
        if (props != null) {
            for (Iterator iter = attrList.iterator(); iter.hasNext(); ) {
                String attrName = (String) iter.next();

                // getProperty consults the defaults of props, while sortJobProps reads keys(),
                // which does not include defaults.
                setProperty(attrName, props.getProperty(attrName));
            }

            Map jobs = sortJobProps(props);
            for (Iterator iter = jobs.keySet().iterator(); iter.hasNext(); ) {
                String jobName = (String) iter.next();

                addJob(new XMLJMSRouterJobConfig(jobName, (Properties) jobs.get(jobName)));
            }
        }
    }

    protected List getAttrList() {
        return s_globalAttrList;
    }

    protected Map sortJobProps(Properties props) {
        Map jobs = new HashMap();
        Enumeration keys = props.keys();

        if (keys == null)
            return null;

        while (keys.hasMoreElements()) {
            String propName = (String) keys.nextElement();

            // Each full key is kept: job.nightly.max-retries gives temp nightly.max-retries and
            // job name nightly. The name ends at the first dot after the prefix, a job key with no
            // dot after its name makes substring throw StringIndexOutOfBoundsException, and keys
            // without the prefix are ignored.
            if (propName.startsWith(JMSRouterJobConfig.JOB_PREFIX)) {
                String temp = propName.substring(propName.indexOf('.') + 1);
                String jobName = temp.substring(0, temp.indexOf('.'));
                String value = props.getProperty(propName);
                
                if (jobs.containsKey(jobName)) {
                    ((Properties) jobs.get(jobName)).setProperty(propName,
                                                                 value);
                } else {
                    Properties jprops = new Properties();
                    jprops.setProperty(propName, value);
                    jobs.put(jobName, jprops);
                }
            }
        }

        return jobs;
    }

    /**
     * Add a global property to this config, but only if
     * the value is non-null.
     */
    protected void setProperty(String name, String value) {
        if (value != null) {
            m_globalProps.setProperty(name, value);
        }
    }
}
