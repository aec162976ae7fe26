package oracle.j2ee.jmsrouter.admin;

import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;

import oracle.j2ee.jmsrouter.InternalException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.engine.JmsAccessor;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;
import oracle.j2ee.jmsrouter.util.RouterUtils;

/**
 * JMS and Exception Queue configuration for a Router Job.
 * This class manages all job configuration information. Alterable
 * settings of a job can be changed after creation via alter().
 *
 */

public class JobConfig
{
   // prefix used for default subscriber names and default log queues
   private static final String ROUTER_PREFIX = "OracleASRouter_";
   public static final String SUB_PREFIX = ROUTER_PREFIX;
   public static final String JOB_PREFIX = "job.";

   public static final int DEFAULT_MAXRETRIES = 16;
   public static final long DEFAULT_POLLINGINTERVAL = 5L;
   public static final boolean DEFAULT_PAUSEJOB = false;
   public static final boolean DEFAULT_USEEXQ = false;
   public static final int DEFAULT_BATCHSIZE = 30;

   // configuration parameter variables
   protected String m_jobName;
   protected String m_messageSource;
   protected String m_sourceCF;
   protected String m_selector;
   protected String m_subscriberName;
   protected String m_sourceLogQ;

   protected String m_messageTarget;
   protected String m_targetCF;
   protected String m_targetLogQ;

   protected String m_exceptionQ;
   protected int m_maxRetries = DEFAULT_MAXRETRIES;
   protected long m_pollingInterval = DEFAULT_POLLINGINTERVAL;
   protected boolean m_pauseJob = DEFAULT_PAUSEJOB;
   protected boolean m_useExQ = DEFAULT_USEEXQ;
   protected int m_batchSize = DEFAULT_BATCHSIZE;

   // suffix of the default log queue names
   protected static final String DEFAULT_LOG = ROUTER_PREFIX + "LOGQ";
   // this value is used to specify that the exception queue
   // should be defaulted during to creation time
   protected static final String DEFAULT_EXQ = "default";

   // timestamp recorded for tracking job configuration changes
   long m_timestamp;
   boolean m_newlyCreated = false;

   JmsRouterMessages m_logMgr;
   Logger m_logger;

   private static final String MSG_SRC = "message-source";
   private static final String SRC_CF = "source-connection-factory";
   private static final String SELECTOR = "message-selector";
   private static final String SUBNAME = "subscriber-name";
   private static final String SRCLOG = "source-log-queue";
   private static final String MSG_TARG = "message-target";
   private static final String TARG_CF = "target-connection-factory";
   private static final String TARGLOG = "target-log-queue";
   private static final String EXQ = "exception-queue";
   private static final String MAX_RETRY = "max-retries";
   private static final String POLL_INT = "polling-interval";
   private static final String PAUSE_JOB = "pause-job";
   private static final String USE_EXQ = "use-exception-queue";
   private static final String BATCH_SIZE = "batch-size";
   private static final String TIMESTAMP = "timestamp";

   /**
    * Default constructor.
    */
   public JobConfig(){
       m_logMgr = new JmsRouterMessages( "oracle.j2ee.jms.router.admin");
       m_logger = m_logMgr.getLogger();
   }
   

   /**
    * Constructor from explicit configuration values; null numeric and
    * boolean values fall back to the defaults.
    */
   public JobConfig( String jobName, String messageSource, String sourceCF,
                     String selector, String subscriberName, String srcLog,
                     String messageTarget, String targetCF, String targLog,
                     String exq, Integer maxRetries, Long pollingInterval,
                     Boolean pauseJob, Boolean useExQ, Integer batchSize)
   {
      int imaxRetries = DEFAULT_MAXRETRIES;
      long ipollingInterval = DEFAULT_POLLINGINTERVAL;
      boolean ipauseJob = DEFAULT_PAUSEJOB;
      boolean iuseExQ = DEFAULT_USEEXQ;
      int ibatchSize = DEFAULT_BATCHSIZE;

      if ( maxRetries != null )
         imaxRetries = maxRetries.intValue();

      if ( pollingInterval != null )
         ipollingInterval = pollingInterval.longValue();

      if ( pauseJob != null )
         ipauseJob = pauseJob.booleanValue();

      if ( useExQ != null )
         iuseExQ = useExQ.booleanValue();

      if (batchSize != null )
         ibatchSize = batchSize.intValue();

      m_logMgr = new JmsRouterMessages("oracle.j2ee.jms.router.admin");
      m_logger = m_logMgr.getLogger();

      init( jobName, messageSource, sourceCF, selector, subscriberName, srcLog,
            messageTarget, targetCF, targLog, exq, imaxRetries, ipollingInterval,
            ipauseJob, iuseExQ, ibatchSize );
   }

   /**
    * Constructor when a job's config read back from stored properties.
    */
   public JobConfig( String jobName, Properties props )
      throws InternalException
   {

      // initProps runs before the logger is set up. It must not log, or it will hit a null
      // m_logger.
      initProps( jobName, props);
      m_logMgr = new JmsRouterMessages( "oracle.j2ee.jms.router.admin");
      m_logger = m_logMgr.getLogger();
   }

   /**
    * Gets jobConfig config setup from passed in props
    * @param jobName String: of job
    * @param props Properties: of config
    */
   protected void initProps( String jobName, Properties props)
      throws InternalException
   {
      String temp;
      String jobPrefix = getJobPrefix( jobName );
      m_jobName = jobName;

      m_messageSource = props.getProperty( jobPrefix + MSG_SRC );
      m_sourceCF = props.getProperty( jobPrefix + SRC_CF );
      m_messageTarget = props.getProperty( jobPrefix + MSG_TARG );
      m_targetCF = props.getProperty( jobPrefix + TARG_CF );
      temp = props.getProperty( jobPrefix + SELECTOR );
      if(temp != null && temp.length() != 0)
         m_selector = temp;
      else
         m_selector = null;
      temp = props.getProperty( jobPrefix + SUBNAME );
      if(temp != null && temp.length() != 0)
         m_subscriberName = temp;
      else
         m_subscriberName = null;
      // Stored log queue names win; when one is missing or empty, a default name is derived from
      // the source destination. The source must therefore be non-null here.
      temp = props.getProperty( jobPrefix + SRCLOG );
      if(temp != null && temp.length() != 0)
         m_sourceLogQ = temp;
      else
         m_sourceLogQ =
            JobConfig.buildQueuePrefix( m_messageSource ) + JobConfig.DEFAULT_LOG;
      temp = props.getProperty( jobPrefix + TARGLOG );
      if(temp != null && temp.length() != 0)
         m_targetLogQ = temp;
      else
         m_targetLogQ =
            JobConfig.buildQueuePrefix( m_messageTarget ) + JobConfig.DEFAULT_LOG;
      temp = props.getProperty( jobPrefix + EXQ );
      if(temp != null && temp.length() != 0)
         m_exceptionQ = temp;
      else
         m_exceptionQ = null;

      temp = props.getProperty( jobPrefix + MAX_RETRY );

      // An absent value falls back to the class default. Unlike createProperties, no range check
      // is applied to stored values.
      m_maxRetries = RouterUtils.str2int( temp, JobConfig.DEFAULT_MAXRETRIES );
      temp = props.getProperty( jobPrefix + POLL_INT );
      m_pollingInterval = RouterUtils.str2long( temp, JobConfig.DEFAULT_POLLINGINTERVAL );

      temp = props.getProperty( jobPrefix + BATCH_SIZE );
      m_batchSize = RouterUtils.str2int( temp, JobConfig.DEFAULT_BATCHSIZE );

      temp = props.getProperty( jobPrefix + PAUSE_JOB );
      m_pauseJob = RouterUtils.str2boolean( temp, JobConfig.DEFAULT_PAUSEJOB );
      temp = props.getProperty( jobPrefix + USE_EXQ );
      m_useExQ = RouterUtils.str2boolean( temp, JobConfig.DEFAULT_USEEXQ );
      temp = props.getProperty( jobPrefix + TIMESTAMP );
      // Without the key, m_timestamp stays 0. A value that is not numeric throws
      // NumberFormatException out of the constructor.
      if( temp != null && temp.length() > 0 )
         m_timestamp = Long.parseLong( temp );
   }

   /**
    * Initialize fields
    */
   protected void init( String jobName, String messageSource, String sourceCF,
                        String selector, String subscriberName, String srcLog,
                        String messageTarget, String targetCF, String targLog,
                        String exq, int maxRetries, long pollingInterval,
                        boolean pauseJob, boolean useExQ, int batchSize )
   {
      m_jobName = jobName;
      m_messageSource = messageSource;
      m_sourceCF = sourceCF;
      m_selector = selector;
      m_subscriberName = subscriberName;

      m_sourceLogQ = srcLog;

      m_messageTarget = messageTarget;
      m_targetCF = targetCF;

      m_targetLogQ = targLog;
      m_exceptionQ = exq;
      m_maxRetries = maxRetries;
      m_pollingInterval = pollingInterval;
      m_pauseJob = pauseJob;
      m_useExQ = useExQ;
      m_batchSize = batchSize;
   }

   /**
    * Gets jobName
    * @return String: jobName
    */
   public String getJobName()
   {
      return m_jobName;
   }

   /**
    * Gets maxRetries
    * @return int: maxRetries
    */
   public int getMaxRetries()
   {
      return m_maxRetries;
   }

   /**
    * Gets pollingInterval
    * @return long: pollingInterval
    */
   public long getPollingInterval()
   {
      return m_pollingInterval;
   }

   /**
    * Gets useExQ flag
    * @return boolean: useExceptionQueue
    */
   public boolean useExceptionQueue()
   {
      return m_useExQ;
   }

   /**
    * Gets pauseJob flag
    * @return boolean: pauseJob
    */
   public boolean pauseJob()
   {
      return m_pauseJob;
   }

   /**
    * Gets message source name
    * @return String: message source name
    */
   public String getMessageSource()
   {
      return m_messageSource;
   }

   /**
    * Gets source connection factory name
    * @return String: source connection factory name
    */
   public String getSourceConnectionFactory()
   {
      return m_sourceCF;
   }

   /**
    * Gets the source log queue
    * @return String: source log queue
    */
   public String getSourceLogQueue()
   {
      return m_sourceLogQ;
   }

   /**
    * Gets the message selector
    * @return String: message selector
    */
   public String getSelector()
   {
      return m_selector;
   }

   /**
    * Gets the topic subscriber name
    * @return String: subscriber name
    */
   public String getSubscriberName()
   {
      return m_subscriberName;
   }
   
   /**
    * Gets messageTarget
    * @return String: message target
    */
   public String getMessageTarget()
   {
      return m_messageTarget;
   }

   /**
    * Gets targetConnectionFactory
    * @return String: target connection factory
    */
   public String getTargetConnectionFactory()
   {
      return m_targetCF;
   }

   /**
    * Gets target log queue name
    * @return String: target log queue name
    */
   public String getTargetLogQueue()
   {
      return m_targetLogQ;
   }

   /**
    * Gets exception queue name
    * @return String: exception queue name
    */
   public String getExceptionQueue()
   {
      return m_exceptionQ;
   }

    /**
    * Gets batch size
    * @return int: batch size
    */
   public int getBatchSize()
   {
      return m_batchSize;
   }


   /**
    * Gets timestamp
    * @return long: timestamp
    */
   public long getTimestamp()
   {
      return m_timestamp;
   }

   /**
    * Sets timestamp
    * @param timestamp long
    */
   public void setTimestamp( long timestamp )
   {
      m_timestamp = timestamp;
   }

   /**
    * Sets newlyCreated flag
    */
   public void setNewlyCreated()
   {
      m_newlyCreated = true;
   }

   /**
    * Gets newlyCreated flag
    * @return boolean: true if job was created in this session
    */
   public boolean newlyCreated()
   {
      return m_newlyCreated;
   }

   /**
    * Returns jobName.
    * @return String
    */
   public String toString(){
      return m_jobName;
   }

   /**
    * Checks to see if an open job with the passed in JobConig may be
    * changed without requiring a job shutdown.  Theses fields can not
    * be altered without stopping and starting the routing job.
    * <ul>
    *   <li>jobName
    *   <li>messageSource
    *   <li>sourceConnectionFactory
    *   <li>selector
    *   <li>subscriberName
    *   <li>sourceLogQueue
    *   <li>messageTarget
    *   <li>targetConnectionFactory
    *   <li>targetLogQueue
    * </ul>
    * @param jc JobConfig: with new settings
    * @return boolean: true if alterable
    */
   public boolean alterable( JobConfig jc )
   {
      // Every field listed here must match for an in-place alter. Exception queue, retries,
      // polling, batch size and the flags may differ. The jc argument must not be null.
      return RouterUtils.compare( m_jobName, jc.getJobName() )
      && RouterUtils.compare( m_messageSource, jc.getMessageSource() )
      && RouterUtils.compare(m_sourceCF, jc.getSourceConnectionFactory() )
      && RouterUtils.compare( m_selector, jc.getSelector() )
      && RouterUtils.compare( m_subscriberName, jc.getSubscriberName() )
      && RouterUtils.compare( m_sourceLogQ, jc.getSourceLogQueue() )
      && RouterUtils.compare( m_messageTarget, jc.getMessageTarget() )
      && RouterUtils.compare( m_targetCF, jc.getTargetConnectionFactory() )
      && RouterUtils.compare( m_targetLogQ, jc.getTargetLogQueue() );

   }

   /**
    * Alter this job's configuration
    * @param props Properties: new config settings
    */
   public void alter( Properties props )
      throws InternalException
   {
      String jobPrefix = getJobPrefix();

      // Unlike the other settings, an empty or absent exception-queue key keeps the current value.
      // alter() can therefore never clear the exception queue back to null.
      String temp = props.getProperty( jobPrefix + EXQ );

      if( temp != null && temp.length() > 0 )
      {
         m_exceptionQ = temp;
      }

      temp = props.getProperty( jobPrefix + MAX_RETRY );

      // Passing the current value as the fallback means an absent key leaves the setting
      // unchanged, rather than resetting it to the class default.
      m_maxRetries = RouterUtils.str2int( temp, m_maxRetries );

      temp = props.getProperty( jobPrefix + POLL_INT );
      m_pollingInterval = RouterUtils.str2long( temp, m_pollingInterval );

      temp = props.getProperty( jobPrefix + BATCH_SIZE );
      m_batchSize = RouterUtils.str2int( temp, m_batchSize );

      temp = props.getProperty( jobPrefix + USE_EXQ );
      m_useExQ = RouterUtils.str2boolean( temp, m_useExQ );

      temp = props.getProperty( jobPrefix + PAUSE_JOB );
      // pause-job can be altered here, but getAlterProps never writes that key, so only callers
      // that build their own Properties change it.
      m_pauseJob = RouterUtils.str2boolean( temp, m_pauseJob );

      if(m_logger.isLoggable(Level.FINE)) {
          StringBuffer strbuf = new StringBuffer(200);
          strbuf.append("Altering job ").append(m_jobName).append(":\n")
              .append("  maxRetries = ").append(m_maxRetries)
              .append("  pollingInterval = ").append(m_pollingInterval)
              .append("  exceptionQueue = ").append(m_exceptionQ)
              .append("  useExceptionQueue = ").append(m_useExQ)
              .append("  pauseJob = ").append(m_pauseJob)
              .append("  batchSize = ").append(m_batchSize);

          m_logger.fine(strbuf.toString());
      }

   }


   /**
    * Two JobConfig objects are equal if the job names and properties are
    * equivalent.
    * @param jc JobConfig
    * @return boolean
    */
   public boolean equals ( JobConfig jc)
   {
      // This overloads equals(Object) and does not override it, and hashCode is untouched.
      // Collections and equals(Object) calls still use identity. The timestamp is left out because
      // createComparableProperties omits it.
      if( jc == null )
         return false;
      else
         return RouterUtils.compare( m_jobName, jc.getJobName() ) &&
            createComparableProperties().equals( jc.createComparableProperties() );
   }

   /**
    * Gets List
    * @return List
    */
   public List getConfigList()
   {
      List attrs = new Vector<String>();

      attrs.add( "message-source = " + getMessageSource() );
      attrs.add( "source-connection-factory = " + getSourceConnectionFactory() );
      attrs.add( "source-log-queue = " + getSourceLogQueue() );
      attrs.add( "message-selector = " + getSelector() );
      attrs.add( "subscriber-name = " + getSubscriberName() );
      attrs.add( " " );
      attrs.add( "message-target = " + getMessageTarget() );
      attrs.add( "target-connection-factory = " + getTargetConnectionFactory() );
      attrs.add( "target-log-queue = " + getTargetLogQueue() );
      attrs.add( " " );
      attrs.add( "use-exception-queue = " + String.valueOf( useExceptionQueue() ) );
      attrs.add( "exception-queue = " + getExceptionQueue() );
      attrs.add( "pause-job = " + String.valueOf( pauseJob() ) );
      attrs.add( "max-retries = " + String.valueOf( getMaxRetries() ) );
      attrs.add( "polling-interval = " + String.valueOf( getPollingInterval() ) );
      attrs.add( "batch-size = " + String.valueOf( getBatchSize() ) );

      return attrs;
   }

   /**
    * Creates config props from job config.
    * @return Properties
    */
   public Properties createProperties()
   {
      String jobPrefix = getJobPrefix();
      Properties props = createComparableProperties();

      // The timestamp is only added to the persisted form, so two configs that differ only in
      // timestamp still compare equal.
      setProperty( props, jobPrefix + TIMESTAMP, String.valueOf( m_timestamp ) );
      return props;
   }


   /**
    * Creates the config props, minus the timestamp, from job config
    * @return Properties
    */
   public Properties createComparableProperties()
   {
      Properties props = new Properties();

      String jobPrefix = getJobPrefix();
      // setProperty skips nulls, so null fields such as the selector or subscriber are absent
      // keys, not empty strings. initProps maps both absent and empty keys back to null.
      setProperty( props, jobPrefix + MSG_SRC, getMessageSource() );
      setProperty( props, jobPrefix + SRC_CF, getSourceConnectionFactory() );
      setProperty( props, jobPrefix + SELECTOR, getSelector() );
      setProperty( props, jobPrefix + SUBNAME, getSubscriberName() );
      setProperty( props, jobPrefix + SRCLOG, getSourceLogQueue() );
      setProperty( props, jobPrefix + MSG_TARG, getMessageTarget() );
      setProperty( props, jobPrefix + TARG_CF, getTargetConnectionFactory() );
      setProperty( props, jobPrefix + TARGLOG, getTargetLogQueue() );
      setProperty( props, jobPrefix + EXQ, getExceptionQueue() );
      setProperty( props, jobPrefix + MAX_RETRY,
                   String.valueOf( getMaxRetries() ) );
      setProperty( props, jobPrefix + POLL_INT,
                   String.valueOf( getPollingInterval() ) );
      setProperty( props, jobPrefix + PAUSE_JOB, String.valueOf( pauseJob() ) );
      setProperty( props, jobPrefix + USE_EXQ,
                   String.valueOf( useExceptionQueue() ) );
      setProperty( props, jobPrefix + BATCH_SIZE,
                   String.valueOf( getBatchSize() ) );

      return props;
   }


   /**
    * Returns copy of this instance.
    * @return JobConfig
    */
   public JobConfig cloneMe(){
      // Goes through the boxed constructor, so every value, including a null log queue name, is
      // copied as it is and no defaults are re-derived. m_timestamp and m_newlyCreated are not
      // carried over: the copy has timestamp 0 and newlyCreated false.
      return new JobConfig( m_jobName, m_messageSource, m_sourceCF, m_selector,
                            m_subscriberName, m_sourceLogQ, m_messageTarget,
                            m_targetCF, m_targetLogQ, m_exceptionQ,
                            new Integer( m_maxRetries ),
                            new Long( m_pollingInterval ),
                            new Boolean( m_pauseJob ), new Boolean( m_useExQ ),
                            new Integer( m_batchSize ) );
   }

   /**
    * Gets the jobName from properties
    * @param props Properties
    * @return String: jobName
    */
   public String getJobName( Properties props )
   {
      String jobName = null;
      if( props != null )
      {
         Enumeration keys = props.keys();
         if( keys == null )
         {
            return null;
         }
         else if(keys.hasMoreElements()) {
            String propName = (String)keys.nextElement();
            if(propName.startsWith(JOB_PREFIX)) {
               // Example: "job.J1.max-retries" becomes "J1.max-retries" after the first '.', and
               // then "J1". A job-prefixed key with no second '.' makes indexOf return -1, which
               // throws. A job name that contains '.' is cut short.
               String temp = propName.substring(propName.indexOf('.') + 1);
               jobName = temp.substring(0,temp.indexOf('.'));
            }
         }
      }

      return jobName;
   }


  /**
    * Checks this job config against the passed in config.
    * A RouterException is thrown if there is an incompatibility conflict.
    * @param ctx Context: of Router
    * @param jc JobConfig: with new config info
    * @throws RouterException
    */
   public void checkCompatibility( Context ctx, JobConfig jc)
      throws RouterException
   {
      // A name clash is reported before anything else. The other checks only run for differently
      // named jobs that read the same source.
      if( m_jobName.equals( jc.getJobName() ) )
      {
         String errMsg = m_logMgr.getMessage("J2EE JMS8400", m_jobName);
         throw new RouterException( errMsg );
      }
      else if ( m_messageSource.equals( jc.getMessageSource() ) )
      {
         // Two jobs may share a source only if it is a topic, since each one then gets its own
         // subscription. Sharing a queue would split its messages between the jobs.
         if( !JmsAccessor.isTopic( ctx, m_logMgr, m_messageSource ) )
         {
            String errMsg = m_logMgr.getMessage("J2EE JMS8405", m_messageSource, jc.getJobName(), m_jobName);
            throw new RouterException( errMsg );
         }
         else if( ( m_subscriberName != null ) &&
                  m_subscriberName.equals( jc.getSubscriberName() ) )
         {
            String errMsg = m_logMgr.getMessage("J2EE JMS8406", jc.getJobName(), m_jobName);
            throw new RouterException( errMsg );
         }
      }
   }

   /**
    * Return True is target log queue is the default queue
    * @return boolean
    * @throws RouterException
    */
   public boolean usesDefaultTargetLogQ()
      throws RouterException
   {
      // Matches the DEFAULT_LOG suffix that initProps appends when it builds a default name. A
      // name that the user sets with the same ending also counts as default. The call throws
      // NullPointerException when m_targetLogQ is null, which the explicit-value constructor
      // allows.
      return m_targetLogQ.endsWith( ROUTER_PREFIX + "LOGQ" );
   }

   /**
    * Return True is source log queue is the default queue
    * @return boolean
    * @throws RouterException
    */
   public boolean usesDefaultSourceLogQ()
      throws RouterException
   {
      return m_sourceLogQ.endsWith( ROUTER_PREFIX + "LOGQ" );
   }

   /**
    * Return True is exception queue is the default queue
    * @return boolean
    * @throws RouterException
    */
   public boolean usesDefaultExceptionQ()
      throws RouterException
   {
      return isDefaultExQ( m_exceptionQ );
   }

   /**
    * Gets job config info as string
    * @return String
    */
   public String toTraceString()
   {
      StringBuffer sb  = new StringBuffer(500);
      sb.append( "jobName           : ").append( m_jobName)
          .append( "\n messageSource  : ").append( m_messageSource)
          .append( "\n sourceCF       : ").append( m_sourceCF)
          .append( "\n messageTarget  : ").append( m_messageTarget)
          .append( "\n targetCF       : ").append( m_targetCF)
          .append( "\n sourceLogQueue : ").append( m_sourceLogQ)
          .append( "\n targetLogQueue : ").append( m_targetLogQ)
          .append( "\n selector       : ").append( m_selector)
          .append( "\n subscriberName : ").append( m_subscriberName)
          .append( "\n exceptionQueue : ").append( m_exceptionQ)
          .append( "\n")
          .append( "\n maxRetries     : ").append( m_maxRetries)
          .append( "\n pollingInterval: ").append( m_pollingInterval)
          .append( "\n pauseJob       : ").append( m_pauseJob)
          .append( "\n useExceptionQ  : ").append( m_useExQ)
          .append( "\n batchSize      : ").append( m_batchSize);

      return sb.toString();
   }

   /**
    * Gets the alterable job properties.
    * @param jobName String
    * @param useExQ String - may be null
    * @param exceptionQ String - may be null
    * @param maxRetries String - may be null
    * @param pollingInterval String - may be null
    * @param batchSize String - may be null
    * @return Properties
    */
   public static Properties getAlterProps( String jobName, String useExQ,
      String exceptionQ, String maxRetries, String pollingInterval,
      String batchSize )
   {
      Properties props = new Properties();
      String jobPrefix = getJobPrefix( jobName );

      // Values are stored without type or range checks, unlike createProperties. Bad numbers are
      // only caught later by the RouterUtils conversions in alter().
      setProperty( props, jobPrefix + EXQ, exceptionQ );
      setProperty( props, jobPrefix + MAX_RETRY, maxRetries );
      setProperty( props, jobPrefix + POLL_INT, pollingInterval );
      setProperty( props, jobPrefix + USE_EXQ, useExQ );
      setProperty( props, jobPrefix + BATCH_SIZE, batchSize );

      return props;
   }


   /**
    * Gets the complete set of job properties.
    * @param jobName String
    * @param messageSource String
    * @param sourceCF String
    * @param selector String - may be null
    * @param subscriberName String - may be null
    * @param sourceLogQ String - may be null
    * @param messageTarget String
    * @param targetCF String
    * @param targetLogQ String - may be null
    * @param exceptionQ String - may be null
    * @param maxRetries String - may be null
    * @param pollingInterval String - may be null
    * @param pauseJob String - may be null, default to false
    * @param useExQ String - may be null, may be null, default to false
    * @param batchSize String - may be null
    * @return Properties
    */
   public static Properties createProperties( String jobName,
      String messageSource, String sourceCF, String selector,
      String subscriberName, String sourceLogQ, String messageTarget,
      String targetCF, String targetLogQ, String exceptionQ, String maxRetries,
      String pollingInterval, String pauseJob, String useExQ, String batchSize )
      throws RouterException
   {
      Properties props = new Properties();
      String jobPrefix = getJobPrefix( jobName );

      setProperty( props, jobPrefix + MSG_SRC, messageSource );
      setProperty( props, jobPrefix + SRC_CF, sourceCF );
      setProperty( props, jobPrefix + SELECTOR, selector );
      setProperty( props, jobPrefix + SUBNAME, subscriberName );
      setProperty( props, jobPrefix + SRCLOG, sourceLogQ );
      setProperty( props, jobPrefix + MSG_TARG, messageTarget );
      setProperty( props, jobPrefix + TARG_CF, targetCF );
      setProperty( props, jobPrefix + TARGLOG, targetLogQ );
      setProperty( props, jobPrefix + EXQ, exceptionQ );
      // Values must be at least 1, so zero or negative retries, polling interval and batch size
      // are rejected. Integer.decode also accepts hex such as "0x10" or "#10", and the raw string,
      // not the decoded number, is stored. A null or empty string leaves the key absent, so
      // reading it back uses the default.
      setIntProperty( props, jobPrefix + MAX_RETRY, maxRetries, 1, Integer.MAX_VALUE );
      setIntProperty( props, jobPrefix + POLL_INT, pollingInterval, 1, Integer.MAX_VALUE );
      setBoolProperty( props, jobPrefix + PAUSE_JOB, pauseJob );
      setBoolProperty( props, jobPrefix + USE_EXQ, useExQ );
      setIntProperty( props, jobPrefix + BATCH_SIZE, batchSize, 1, Integer.MAX_VALUE );

      return props;
   }

   /**
    * Returns true if name is not null and ends with the literal "default"
    * @param name String
    * @return boolean
    */
   public static boolean isDefaultExQ(  String name ){
      // The check is a suffix match, so any name ending in "default" counts as the default
      // exception queue, not just the exact marker that setExceptionQueueDefault stores.
      return ( name == null ) ? false : name.endsWith( DEFAULT_EXQ );
   }

   /**
    * Gets logMgr
    * @return JmsRouterMessages
    */
   private static JmsRouterMessages getLogMgr(){
      // A new message manager is created for each error, because the static validators have no
      // instance logger to use.
      return new JmsRouterMessages( "oracle.j2ee.jms.router.admin" );
   }

   /**
    * Checks range of property:  name and sets into Properties instance
    * @param props Properties
    * @param name String
    * @param value String
    * @param minVal int
    * @param maxVal int
    * @exception RouterException
    */
   private static void setIntProperty( Properties props, String name,
      String value, int minVal, int maxVal ) throws RouterException
   {
      if( value != null && !"".equals( value ) ){
         Integer ival = null;
         try
         {
            // Input that overflows int also lands in the NumberFormatException branch. Polling
            // interval is long-typed, yet it is capped at Integer.MAX_VALUE here.
            ival = Integer.decode( value );
            int val = ival.intValue();

            if( val < minVal || val > maxVal )
            {
               JmsRouterMessages lm = getLogMgr();
               String errMsg = lm.getTypeErrIntProp( name ) +
                  lm.getRangeErrInt(
                     Integer.toString( val ),
                     Integer.toString( minVal ),
                     Integer.toString( maxVal ) );
               throw new RouterException( errMsg );
            }
         }
         catch( NumberFormatException e )
         {
            String errMsg = getLogMgr().getTypeErrIntProp( name );
            throw new RouterException( errMsg, e );
         }

         setProperty( props, name, value );
      }
   }


   /**
    * Set exception queue as default
    */
   public void setExceptionQueueDefault()
   {
      m_exceptionQ = DEFAULT_EXQ;
   }

   /**
    * Set subscriberDefault
    */
   public void setSubscriberDefault()
   {
      // Example: job "J1" gets subscriber "OracleASRouter_J1". Keeping the name unique per job
      // avoids the subscriber clash that checkCompatibility rejects.
      m_subscriberName = SUB_PREFIX + m_jobName;
   }


   /**
    * gets jobPrefix - job.<jobName.>
    * @return String
    */
   public String getJobPrefix() { return getJobPrefix( getJobName() ); }

   /**
    * Sets boolean property in properties instance
    * @param props Properties
    * @param name String
    * @param value String
    * @exception RouterException
    */
   private static void setBoolProperty( Properties props, String name,
      String value ) throws RouterException
   {
      if( value != null && !"".equals( value ) ){
         // A null result from str2Boolean marks input that is not a boolean. The raw text is
         // stored as it was given.
         if( RouterUtils.str2Boolean( value, null) == null ){
            String errMsg = getLogMgr().getTypeErrBoolProp( name );
            throw new RouterException( errMsg );
         }
         setProperty( props, name, value );
      }
   }

   /**
    * Sets property if value is not null
    * @param props Properties
    * @param name String
    * @param value String
    */
   private static void setProperty( Properties props, String name,
      String value )
   {
      if( value != null )
         props.setProperty( name, value );
   }

   /**
    * builds a queue prefix from any destination.  That is, for dest names of the form:
    * <ul>
    *   <li><code>file/Queues/Jtest/TestQ</code>
    *   <li><code>ldap/Topics/Jtest/TestT</code>
    *   <li><code>.../logs/TestL</code>
    * </ul>
    * the following queue prefixes would be returned, respectively:
    * <ul>
    *   <li><code>file/Queues/</code>
    *   <li><code>ldap/Queues/</code>
    *   <li><code>.../logs/Queues/</code>
    * </ul>
    * @param destName String
    * @return String
    */
   private static String buildQueuePrefix( String destName )
   {
      // Example: "ldap/Topics/Jtest/TestT" gives "ldap" + "/Queues/" = "ldap/Queues/", and the
      // caller appends DEFAULT_LOG to name the default log queue. A null destName throws
      // NullPointerException in findPrefix.
      return findPrefix( destName ) + "/Queues/" ;
   }

   /**
    * internal helper to free syntax of buildQueuePrefix()
    * @param destName String
    * @return String
    */
   private static String findPrefix( String destName ){
      String prefix = "";
      // Both indexes are taken up front; "Queues/" wins over "Topics/" when both occur. A name
      // with no such segment falls back to everything before its last '/', and a name without any
      // '/' yields an empty prefix, so buildQueuePrefix then returns just "/Queues/".
      int queuesIndex =  destName.lastIndexOf( "Queues/" );
      int topicsIndex =  destName.lastIndexOf( "Topics/" );

      if( queuesIndex >= 0 )
      {
         // Drops the path component just before "Queues/" as well. For "file/Queues/Jtest/TestQ"
         // the text before the match is "file/", and cutting at its last '/' leaves "file". If
         // "Queues/" starts the name, fullPrefix is empty and lastIndexOf returns -1, so substring
         // throws StringIndexOutOfBoundsException.
         String fullPrefix = destName.substring( 0, queuesIndex );
         prefix = fullPrefix.substring( 0, fullPrefix.lastIndexOf( '/' ) );
      }
      else if( topicsIndex >= 0 )
      {
         String fullPrefix = destName.substring( 0, topicsIndex );
         prefix = fullPrefix.substring( 0, fullPrefix.lastIndexOf( '/' ) );
      }
      else{
         int finalIndex = destName.lastIndexOf( '/' );

         if( finalIndex >= 0 )
            prefix = destName.substring( 0, finalIndex );
      }
      return prefix;
   }


   /**
    * gets jobPrefix for the job Config file
    * @param jobName String
    * @return String
    */
   private static String getJobPrefix( String jobName )
   {
      // Example: "J1" becomes "job.J1.". Every persisted key for that job shares this prefix, and
      // getJobName(Properties) relies on it.
      return JOB_PREFIX + jobName + ".";
   }
}
