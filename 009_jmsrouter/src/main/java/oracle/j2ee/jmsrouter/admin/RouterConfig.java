/*
 * Holds a router's global settings, a concurrency limit and a started/stopped state, together with
 * its job configurations keyed by job name. The Properties constructors read the two global keys.
 * They then use sortJobProps to group every key starting with job. by its job name, and build one
 * JobConfig per group, either directly or through a JobConfigFactory. createProperties flattens
 * everything back into one Properties object, and cloneMe feeds that object to the constructor to
 * copy the config. The comparable variants leave out the router state, so equals ignores it.
 */
package oracle.j2ee.jmsrouter.admin;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;
import oracle.j2ee.jmsrouter.util.RouterUtils;

/**
 * Holds the configuration of a message router: its global attributes
 * (local concurrency, router state) and the configuration of its jobs.
 */
public class RouterConfig {

  public RouterConfig() {
  }

  /**
   * Property values arrive as strings, so both calls pick the String overload of setAttribute,
   * which parses them. A missing key gives null, and str2int is handed the unlimited or started
   * value as its default. With null props the limit is set to unlimited and the router state keeps
   * its started default.
   */
  public RouterConfig (Properties props) throws MsgRouterException {
    if (props != null) {
      setAttribute(MAX_CONCURRENCY, props.getProperty(MAX_CONCURRENCY));
      setAttribute(ROUTER_STATE, props.getProperty(ROUTER_STATE));
      // Enqueuer/Dequeuers
      Map jobs = sortJobProps(props);
      Iterator iter = jobs.keySet().iterator();
      while (iter.hasNext()) {
        String jobName = (String) iter.next();
        addJob(new JobConfig(jobName, (Properties) jobs.get(jobName)));
      }
    } else {
      setAttribute(MAX_CONCURRENCY, null);
    }
  }

  /**
   * Parses the same way as the other Properties constructor, but each job's grouped properties go
   * to the factory, which decides which JobConfig is built. jcf must be non-null whenever props
   * holds any job keys.
   */
  public RouterConfig (Properties props, JobConfigFactory jcf)
                                                throws MsgRouterException {
    String maxConcurrency = null;

    if (props != null) {
      setAttribute(MAX_CONCURRENCY, props.getProperty(MAX_CONCURRENCY));
      setAttribute(ROUTER_STATE, props.getProperty(ROUTER_STATE));

      // Enqueuer/Dequeuers
      Map jobs = sortJobProps(props);
      Iterator iter = jobs.keySet().iterator();
      while (iter.hasNext()) {
        String jobName = (String) iter.next();
        addJob(jcf.createJobConfig(jobName, (Properties)jobs.get(jobName)));
      }
    } else {
      setAttribute(MAX_CONCURRENCY, null);
    }

  }

  /**
   * Returns the live map, not a copy, so callers that change it change this config.
   */
  public Map getJobs() {
    return m_jobs;
  }

  /**
   * Adds the configuration data for a job.
   */
  public void addJob(JobConfig jc) throws RouterException {
    // Check for job-name
    String jobName = jc.getJobName();
    // Rejects a null name, an empty name or the literal string "null". A name already present is
    // silently replaced by the new JobConfig.
    if ((jobName == null) || (jobName.length() == 0) ||
               jobName.equals("null")) {
      String errMsg = getLogMgr().getMessage("J2EE JMS8417", "job-name");
      throw new RouterException(errMsg);
    }

    m_jobs.put(jc.getJobName(), jc);
  }

  public JobConfig getJob(String jobName) {
    return (JobConfig) m_jobs.get(jobName);
  }

  /**
   * Any negative value becomes MAX_CONCURRENCY_UNLIMITED (-1), so -5 is stored as -1. Zero and
   * positive values are kept as given.
   */
  public void setMaxConcurrency(int maxConcurrency) {
    if(maxConcurrency < 0){
      m_maxConcurrency = MAX_CONCURRENCY_UNLIMITED;
    }else{
      m_maxConcurrency = maxConcurrency;
    }
  }

  public int getMaxConcurrency () {
    return m_maxConcurrency;
  }

  public String getRootAttrsString() {
    // Renders the limit as an XML-style attribute, e.g. a limit of 5 gives
    // max-local-concurrency="5".
    return new StringBuffer().append(MAX_CONCURRENCY).append("=\"")
        .append(getMaxConcurrency()).append("\"").toString();
  }

  /**
   * Object overload used by updateAttrs. A concurrency value must be an Integer or null, with null
   * meaning unlimited; any other type throws ClassCastException. A router state value is cast to
   * String and handed to the String overload. Unknown names are ignored.
   */
  public boolean setAttribute(String name, Object value) {
    boolean retVal = false;

    if (MAX_CONCURRENCY.equals(name)) {
      retVal = true;
      if (value == null) {
        setMaxConcurrency(MAX_CONCURRENCY_UNLIMITED);
      }
      else {
        setMaxConcurrency(((Integer) value).intValue());
      }
    } else if (ROUTER_STATE.equals(name)) {
      setAttribute(name,(String)value);
    }
    return retVal;
  }

  /**
   * Parses string values with RouterUtils.str2int, using unlimited and started as defaults, and
   * returns true only for the two known names. A parsed state other than 0 or 1 is dropped by
   * setRouterState.
   */
  public boolean setAttribute(String name, String value) {
    boolean retVal = false;

    if (MAX_CONCURRENCY.equals(name)) {
      retVal = true;
      setMaxConcurrency(RouterUtils.str2int(value, DEFAULT_MAX_CONCURRENCY));
    } else if (ROUTER_STATE.equals(name)) {
      retVal = true;
      setRouterState(RouterUtils.str2int(value,I_DEFAULT_ROUTER_STATE));
    }
    return retVal;
  }

  /**
   * Merges the global attributes and every job's properties into one flat set. Keys must not
   * collide with each other for the result to round-trip through the constructor.
   */
  public Properties createProperties () {
    Properties props = new Properties();

    // add own properties
    props.putAll(createAttrProperties());

    // add the jobs
    Map jobs = getJobs();
    Iterator iter = jobs.keySet().iterator();
    while (iter.hasNext()) {
      String jobName = (String) iter.next();
      props.putAll(((JobConfig)jobs.get(jobName)).createProperties());
    }

    return props;
  }

  /**
   * Built like createProperties but from the comparable variants, so the router state is left out;
   * equals relies on this.
   */
  public Properties createComparableProperties () {
    Properties props = new Properties();

    // add own properties
    props.putAll(createComparableAttrProperties());

    // add the jobs
    Map jobs = getJobs();
    Iterator iter = jobs.keySet().iterator();
    while (iter.hasNext()) {
      String jobName = (String) iter.next();
      props.putAll(((JobConfig)jobs.get(jobName)).createComparableProperties());
    }

    return props;
  }

  /**
   * Adds the router state, written as 0 or 1, on top of the comparable attributes.
   */
  public Properties createAttrProperties () {
    Properties props = createComparableAttrProperties();
    props.setProperty(ROUTER_STATE,String.valueOf(getRouterState()));
    return props;
  }

  public Properties createComparableAttrProperties () {
    Properties props = new Properties();

    // add the general config attributes
    props.setProperty(MAX_CONCURRENCY, String.valueOf(getMaxConcurrency()));

    return props;
  }

  /**
   * Overwrites current attibutes with the values from attrs.
   * @return an attrs map which contains the updated attribute values
   * or return null if nothing is updated
   */
  public Map updateAttrs ( Map attrs ) {
    // compare the property

    Map localAttrs = createAttrsMap();

    // The result map is created only on the first difference, so a null return means nothing
    // changed. Local values come from createAttrsMap, which holds only the concurrency limit, so
    // any other name is compared against null.
    Map updatedAttrs = null;
    Iterator iter = attrs.keySet().iterator();
    while (iter.hasNext()) {
      String name = (String) iter.next();
      if (RouterUtils.compare(attrs.get(name), localAttrs.get(name)) == false) {
        Object value = attrs.get(name);
        // Values must suit the Object overload of setAttribute. For example, an Integer 4 for
        // max-local-concurrency against a current limit of -1, once RouterUtils.compare reports a
        // difference, sets the limit to 4 and returns that one entry.
        setAttribute(name, value);
        // save the updated attributes
        if (updatedAttrs == null) {
          updatedAttrs = new HashMap();
        }
        updatedAttrs.put(name, value);
      }
    }

    return updatedAttrs;
  }

  /**
   * Compares the comparable property sets, so two configs that differ only in router state are
   * equal; a null argument gives false. The parameter type is RouterConfig, so this method is
   * chosen only when the argument's static type is RouterConfig.
   */
  public boolean equals (RouterConfig config) {
    boolean retval = false;

    if (config != null) {
      retval = createComparableProperties()
               .equals(config.createComparableProperties());
    }

    return retval;
  }

  /**
   * Copies by round-tripping through createProperties and the plain Properties constructor, so
   * jobs are rebuilt as JobConfig however they were first created.
   */
  public RouterConfig cloneMe () throws MsgRouterException {
    return new RouterConfig(createProperties());
  }

  /**
   * Boxes the limit so it can be compared and passed back through the Object overload of
   * setAttribute.
   */
  public Map createAttrsMap () {
    Map attrs = new HashMap();
    attrs.put(MAX_CONCURRENCY, new Integer(getMaxConcurrency()));
    return attrs;
  }

  /**
   * Only I_STATE_STARTED or I_STATE_STOPPED are accepted; any other value leaves the state
   * unchanged.
   */
  public void setRouterState(int state){
    if(state == I_STATE_STARTED || state == I_STATE_STOPPED)
      m_routerState = state;
  }

  public int getRouterState(){
    return m_routerState;
  }

  /**
   * Groups keys of the form job.<name>.<attr> by <name> and keeps each full key. For example,
   * job.j1.queue and job.j1.mode both land in the Properties stored under j1. A key starting with
   * job. but with no second dot throws StringIndexOutOfBoundsException, and keys without the job.
   * prefix are skipped.
   */
  protected Map sortJobProps (Properties props) {
    Map jobs = new HashMap();

    Enumeration keys = props.keys();
    if (keys == null) {
      return null;
    }

    String propName = null;
    while (keys.hasMoreElements()) {
      propName = (String) keys.nextElement();

      if (propName.startsWith("job.")) {
        //get the job name
        String temp = propName.substring(propName.indexOf('.') + 1);
        String jobName = temp.substring(0, temp.indexOf('.'));
        String value = props.getProperty(propName);

        //put job names on the list
        if (jobs.containsKey(jobName)) {
          ((Properties)jobs.get(jobName)).setProperty(propName, value);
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
   * Creates the message accessor on first use; in this class only addJob's error path needs it.
   */
  private JmsRouterMessages getLogMgr() {

    if (m_logMgr == null) {
      m_logMgr = new JmsRouterMessages("oracle.j2ee.jms.router.admin");
    }

    return m_logMgr;
  }

  /**
   * A HashMap, so the order in which jobs are visited when building properties is unspecified.
   */
  HashMap m_jobs = new HashMap();
  int m_maxConcurrency = MAX_CONCURRENCY_UNLIMITED;
  int m_routerState = I_DEFAULT_ROUTER_STATE;
  private JmsRouterMessages m_logMgr;

  /**
   * Property key for the concurrency limit, also used as the attribute name in getRootAttrsString
   * and createAttrsMap.
   */
  public static final String MAX_CONCURRENCY = "max-local-concurrency";
  public static final String ROUTER_STATE = "routerState";
  public static final int MAX_CONCURRENCY_UNLIMITED = -1;
  public static final int DEFAULT_MAX_CONCURRENCY = MAX_CONCURRENCY_UNLIMITED;
  public static final int I_STATE_STOPPED = 0;
  public static final int I_STATE_STARTED = 1;
  public static final int I_DEFAULT_ROUTER_STATE = I_STATE_STARTED;
  /**
   * String forms of the two states, matching what createAttrProperties writes.
   */
  public static final String STATE_STOPPED = String.valueOf(I_STATE_STOPPED);
  public static final String STATE_STARTED = String.valueOf(I_STATE_STARTED);
}
