package oracle.j2ee.jmsrouter.admin;

import java.util.Properties;

import oracle.j2ee.jmsrouter.MsgRouterException;

/**
 * A factory class that is used to create JobConfig objects
 * with input validation.
 *
 */
public class JobConfigFactory
{
  /**
   * Creates a JobConfig object from the given input data.
   * After a JobConfig is created it can be passed to a PersistentConfig
   * JobAdmin method for addition to the schedule.</p>
   * @param jobName the name of the new job
   * @param messageSource the source of messages to be dequeued.
   * @param sourceCF the JNDI file name of the JMS Connection Factory to
   * be used to dequeue messages from the source destination.  A valid
   * entry is "oc4jjms:com/dorbevel/server/jms/jndi/XAConnectionFactory"
   * @param selector the message selector to be used when dequeuing
   * @param subscriberName the name of the topic subscriber
   * @param sourceLogQ the name of the queue used to store transaction
   * logs about this job.
   * @param messageTarget the destination or operation to which to send
   * the dequeued messages.
   * @param targetCF the JNDI file name of the JMS Connection Factory to
   * be used to send messages to the target destination.  A valid
   * entry is "oc4jjms:com/dorbevel/server/jms/jndi/XAConnectionFactory"
   * @param targetLogQ the name of the queue used to store transaction
   * logs about this job.
   * @param exceptionQ the name of the queue used to store messages which
   * could not be delivered to the message target.
   * @param maxRetries the maximum number of times to retry the 
   * handling of problem messages.
   * @param pollingInterval the rate in milliseconds at which to poll
   * for the presence of a new message in the message source.
   * @param pauseJob set to true in order for the job to be in the paused
   * state and thus not to deliver messages after creation.
   * @param useExQ set to true in order to have a job use an exception queue.
   * @param batchSize the number of messages which should be dequeued
   * and thus processed within a single transaction.
   * @return the newly created JobConfig object.
   */
  public JobConfig createJobConfig(String jobName, 
                                   String messageSource,
                                   String sourceCF,
                                   String selector,
                                   String subscriberName,
                                   String sourceLogQ,
                                   String messageTarget,
                                   String targetCF,
                                   String targetLogQ,
                                   String exceptionQ,
                                   Integer maxRetries,
                                   Long pollingInterval,
                                   Boolean pauseJob,
                                   Boolean useExQ,
                                   Integer batchSize) { 
    // No checks are made here; every argument, including nulls, is passed straight to the
    // JobConfig constructor, and any validation happens there.
    return new JobConfig(jobName, messageSource, sourceCF, selector, subscriberName,
                         sourceLogQ, messageTarget, targetCF, targetLogQ, exceptionQ,
                         maxRetries, pollingInterval, pauseJob, useExQ, batchSize);
  }

  /**
   * Creates a JobConfig object from the given input data.
   * After a JobConfig is created it can be passed to a PersistentConfig
   * JobAdmin method for addition to the schedule.</p>
   * <p>The following is an example of a job configuration properties file
   * which uses a topic dequeue operation as the value for the source
   * attribute:
   * <pre>
   * source=topic:jms/test/TestTopic
   * source.connectionFactory=oc4jjms:jms/XATopicConnectionFactory
   * source.selector=msgprop1 like 't_%'
   * source.subscriber=testSubscriber
   * target=queue:jms/test/TestQueue
   * target.connectionFactory=oc4jjms:jms/XAQueueConnectionFactory
   * target.logQueue=spammerJobLogQ1
   * batchSize=5
   * jobPaused=false
   * useExceptionQueue=true
   * exceptionQueue=spammerJobEx1
   * maxRetries=2
   * pollingInterval=1
   * customValidator=mypckage.CustomJobValidator
   * </pre></p>
   * <p>The following is an example of a job configuration properties file
   * which uses a queue dequeue operation as the value for the source
   * attribute:
   * <pre>
   * source=queue:jms/test/TestQueue
   * source.connectionFactory=oc4jjms:jms/XAQueueConnectionFactory
   * source.selector=msgprop1 like 't_%'
   * target=queue:jms/test/TestQueue
   * target.connectionFactory=oc4jjms:jms/XAQueueConnectionFactory
   * target.logQueue=spammerJobLogQ2
   * batchSize=5
   * jobPaused=false
   * useExceptionQueue=true
   * exceptionQueue=spammerJobEx2
   * maxRetries=2
   * pollingInterval=1
   * customValidator=mypckage.CustomJobValidator
   * </pre></p>
   * <p>The following is an example of a job configuration properties file
   * which uses a custom dequeue operation as the value for the source
   * attribute:
   * <pre>
   * source=mypackage.CustomDequeueOp
   * source.attr1=val1
   * source.attr2=val2
   * target=topic:jms/test/TestTopic
   * target.connectionFactory=oc4jjms:jms/XATopicConnectionFactory
   * target.logQueue=spammerJobLogQ3
   * batchSize=5
   * jobPaused=true
   * useExceptionQueue=true
   * exceptionQueue=spammerJobEx3
   * maxRetries=2
   * pollingInterval=1
   * customValidator=mypckage.CustomJobValidator
   * </pre></p>
   * <p>The following is an example of a job configuration properties file
   * which uses a custom message target operation:
   * <pre>
   * source=queue:jms/test/TestQueue
   * source.connectionFactory=oc4jjms:jms/XAQueueConnectionFactory
   * source.selector=msgprop1 like 't_%'
   * target=mypackage.CustomSendOp
   * target.attr1=val1
   * target.attr2=val2
   * batchSize=5
   * jobPaused=false
   * useExceptionQueue=true
   * exceptionQueue=spammerJobEx1
   * maxRetries=2
   * pollingInterval=1
   * customValidator=mypckage.CustomJobValidator
   * </pre></p>
   * @param jobName the name to use for the job
   * @param jobConfig a Properties object in the format shown above.
   * @return the newly created JobConfig object.
   * @throws oracle.j2ee.jmsrouter.MsgRouterException if the values of the job attributes
   * do not meet minimum requirements for a valid job or if mutually conflicting
   * values are present.
   * @see RouterConfig
   */
  public JobConfig createJobConfig(String jobName, Properties jobConfig)
    throws MsgRouterException
  {
    // Unlike the other factory method, this one can throw MsgRouterException, since the JobConfig
    // constructor checks the properties for missing or conflicting values. The job name comes from
    // the argument, not from the properties.
    return new JobConfig(jobName, jobConfig);
  }
}
