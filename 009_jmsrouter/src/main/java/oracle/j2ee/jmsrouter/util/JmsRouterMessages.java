package oracle.j2ee.jmsrouter.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.LogMessageBundle;
import oracle.j2ee.util.TraceLogger;

/**
 * Logs router messages by code through a java.util.logging Logger and formats getter messages from
 * the same MsgRouterBundle resource bundle. The bundle may be null if it cannot be loaded, in
 * which case every getMessage variant returns null.
 */
public class JmsRouterMessages extends LogMessageBundle {
  
  public static final String DEFAULT_LOGGER_NAME = "oracle.j2ee.jms.router";
  public static final String LOGGER_ADMIN = "oracle.j2ee.jms.router.admin";
  public static final String LOGGER_ENGINE = "oracle.j2ee.jms.router.engine";
  public static final String LOGGER_DEQLOGGER = "oracle.j2ee.jms.router.deqLogger";
  public static final String LOGGER_ENQUEUER = "oracle.j2ee.jms.router.enqueuer";
  
   
  /**
   * Used both as the logger's resource bundle name and for direct lookups, so log codes and getter
   * codes must all be keys in this one bundle.
   */
  public static final String BUNDLE_NAME =
    "oracle.j2ee.jmsrouter.util.MsgRouterBundle";
  /**
   *  The logger being used.  
   */
  private Logger m_logger;
  
  /**
   *  The resource bundle being used.  
   */
  private ResourceBundle m_bundle;
  
  public JmsRouterMessages()
  {
    // The logger is obtained first because getBundle logs a warning to it when the bundle is
    // missing.
    m_logger = getLogger(DEFAULT_LOGGER_NAME);
    m_bundle = getBundle(BUNDLE_NAME, m_logger);
  }

  public JmsRouterMessages(String loggerName)
  {
    m_logger = getLogger(loggerName);
    m_bundle = getBundle(BUNDLE_NAME, m_logger);
  }

  public JmsRouterMessages(Logger logger)
  {
    // The supplied logger is used as given; if it was created without BUNDLE_NAME, its log records
    // print the raw code such as "J2EE JMS8900" instead of the localized text.
    m_logger = logger;
    m_bundle = getBundle(BUNDLE_NAME, m_logger);
  }
  
  /**
   *  Return the contents of this bundle.
   */
  public Object[][] getContents() 
  {
    // Throws ClassCastException if the loaded bundle is not a MsgRouterBundle, and
    // NullPointerException if the bundle failed to load.
    return ((MsgRouterBundle)m_bundle).getContents();
  }

 /*
  * Logging Methods.  
  */



  /**
   * Logs the following message:
   *
   *         <p>Logging level: WARNING</p>
   *         <p>Message number: 8,900</p>
   *         <p>Message text: Internal error processing request  {0}</p>
   *         <p>Meaning: An internal error occured processing the
   * specified request. Check the logs for further information.</p>
   *         <p>Systems action: The system will proceed with the next
   * request.</p>
   *         <p>User response: Check the logs for messages related to the 
   *         request.  Fix any errors indicated there.</p>
   */
  public void warningEngErrInternal(String message)
  {
    // The second argument is a bundle key, not text; the logger localizes it and substitutes
    // message into {0}.
    m_logger.log(Level.WARNING, "J2EE JMS8900", message);
  }
  
  /**
   * Logs the following message:
   *
   *         <p>Logging level: WARNING</p>
   *         <p>Message number: 8,902</p>
   *         <p>Message text: Message router job  {0} failed to subscribe</p>
   *         <p>Meaning: The specfied job's durable subscriber could not be
   *         subscribed to the update topic.  Consequently the update will not
   *         be seen until the message router  is restarted.</p>
   *         <p>Systems action: Appropriate thread(s) notified, some suspension may occur </p>
   *         <p>User response: Restart the message router</p>
   */
  public void warningEngErrJobSubscribing(String jobName)
  {
    m_logger.log(Level.WARNING, "J2EE JMS8902", jobName);
  }
  
  /**
   * Logs the following message:
   *
   *         <p>Logging level: WARNING</p>
   *         <p>Message number: 8,911</p>
   *         <p>Message text: An internal error occurred while deleting
   * job ''{0}".</p>
   *         <p>Meaning: The job was removed from the configured job
   * list.</p>
   *         <p>Systems action: The system performs the next action.</p>
   *         <p>User response: Restart JMS Router.</p>
   */
  public void warningEngErrDeleting(String jobName)
  {
    m_logger.log(Level.WARNING, "J2EE JMS8911", jobName);
  }
  
  /**
   * Logs the following message:
   *
   *         <p>Logging level: WARNING</p>
   *         <p>Message number: 8904</p>
   *         <p>Message text: Router recovery error detected for
   * job ''{0}''</p>
   *         <p>Meaning: The router encountered a fatal error during
   * recovery.</p>
   *         <p>Systems action: The router terminates processing for this
   * job.</p>
   *         <p>User response: Look at the logs for errors related to this
   * job.</p>
   */
  public void warningEngErrJobRecovering(String jobName)
  {
    m_logger.log(Level.WARNING, "J2EE JMS8904", jobName);
  }

/**
   * Logs the following message:
   *         <p>Logging level: INFO</p>
   *         <p>Message number: 8000</p>
   *         <p>Message text: Message Router initialization
   * starting</p>
   */
  public void infoRouterInitiating()
  {
    m_logger.log(Level.INFO, "J2EE JMS8000");
  }


/**
   * Logs the following message:
   *         <p>Logging level: INFO</p>
   *         <p>Message number: 8001</p>
   *         <p>Message text: Message Router is now up and running</p>
   */
  public void infoRouterRunning()
  {
    m_logger.log(Level.INFO, "J2EE JMS8001");
  }


/**
   * Logs the following message:
   *         <p>Logging level: INFO</p>
   *         <p>Message number: 8002</p>
   *         <p>Message text: Message Router is now shutting down</p>
   */
  public void infoRouterShuttingDown()
  {
    m_logger.log(Level.INFO, "J2EE JMS8002");
  }


/**
   * Logs the following message:
   *         <p>Logging level: INFO</p>
   *         <p>Message number: 8003</p>
   *         <p>Message text: Message Router has stopped</p>
  */
  public void infoRouterStopped()
  {
    m_logger.log(Level.INFO, "J2EE JMS8003");
  }

  
 /**
   * Logs the following message:
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8004</p>
   *         <p>Message text: Maximum number of Dequeuers: {0}</p>
   *         <p>Meaning: Dequeuers are used to pick  events off the dequeue
   * queue and either send those events to subscribers via enqueuers or drop
   * the events if they are not matched by any configured job  criteria.</p>
  *         <p>Systems action: None</p>
   *         <p>User response: </p>
  */
  public void configMaxDequeuers(String val)
  {
    m_logger.log(Level.CONFIG, "J2EE JMS8004", val);
  }

  /**
   * Logs the following message:
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8005</p>
   *         <p>Message text: Poll interval is set to {0} seconds </p>
   *         <p>Meaning: Polling will occur at the interval specified, to detect
   *         if any configuration job changes have taken place.</p>
   *         <p>Systems action: None</p>
   *         <p>User response: </p>
  */
  public void configPollInterval(String pollInt)
  {
    m_logger.log(Level.CONFIG, "J2EE JMS8005", pollInt);
  }

 /**
   * Logs the following message:
   *
   * @param jobName name of newly added job
   * @param jobSrc name of job's event dequeue queue
   * @param jobDest name of job's event enqueue queue
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8006</p>
   *         <p>Message text: Added job ''{0}''.  From queue ''{1}'' to queue
   * ''{2}''.</p>
   *         <p>Meaning: A new job was added to the list of jobs to be
   * processed.</p>
   *         <p>Systems action: The system performs the next action.</p>
   *         <p>User response: </p>
   */
  public void configJobAdded(String jobName, String jobSrc, String jobDest)
  {
    // Multiple values are passed as an Object array so they fill {0}, {1} and {2} in order; the
    // order must match the message text.
    m_logger.log(Level.CONFIG, "J2EE JMS8006",
      new Object[] {jobName, jobSrc, jobDest});
  }

  /**
   * Logs the following message:
   *
   * @param jobName
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8007</p>
   *         <p>Message text: Deleted job ''{0}''.</p>
   *         <p>Meaning: The message router deleted the specified job.  </p>
   *         <p>Systems action: System proceeds.</p>
   *         <p>User response: </p>
   */
  public void configJobDeleted(String jobName)
  {
    m_logger.log(Level.CONFIG, "J2EE JMS8007", jobName);
  }

  /**
   * Logs the following message:
   *
   * @param jobName
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8008</p>
   *         <p>Message text: Altered job ''{0}''.</p>
   *         <p>Meaning: The message router processed a request to alter
   * the specified job.</p>
   *         <p>Systems action: System proceeds.</p>
   *         <p>User response: </p>
   */
  public void configJobAltered(String jobName)
  {
    m_logger.log(Level.CONFIG, "J2EE JMS8008", jobName);
  }

  /**
   * Logs the following message:
   *
   * @param jobName
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8009</p>
   *         <p>Message text: Reset job ''{0}''.</p>
   *         <p>Meaning: The message router processed a request to reset the
   * specified  job.</p>
   *         <p>Systems action: System proceeds.</p>
   *         <p>User response: </p>
   */
  public void configJobReset(String jobName)
  {
    m_logger.log(Level.CONFIG, "J2EE JMS8009", jobName);
  }

  /**
   * Logs the following message:
   *
   * @param jobName
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8010</p>
   *         <p>Message text: Paused job ''{0}''.</p>
   *         <p>Meaning: The message router processed a request to pause the
   * specified job.</p>
   *         <p>Systems action: Successful pause.</p>
   *         <p>User response: </p>
   */
  public void configJobPaused(String jobName)
  {
    m_logger.log(Level.CONFIG, "J2EE JMS8010", jobName);
  }

  /**
   * Logs the following message:
   *
   * @param jobName
   *         <p>Logging level: CONFIG</p>
   *         <p>Message number: 8011</p>
   *         <p>Message text: Resumed job ''{0}''.</p>
   *         <p>Meaning: The message router processed a request to resume
   * the specified job.</p>
   *         <p>Systems action: Successful resume.</p>
   *         <p>User response: </p>
   */
  public void configJobResumed(String jobName)
  {
    m_logger.log(Level.CONFIG, "J2EE JMS8011", jobName);
  }

  /*
   * Tracing methods - at verbose levels.
   */
  public void finerEngJobBegin(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8930", jobName);
  }
  
  public void finerEngJobFailure(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8931", jobName);
  }
  
  public void finerEngJobSuccess(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8932", jobName);
  }
  
  public void finerEngRecoveryBegin(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8933", jobName);
  }
  
  public void finerEngRecoverySuccess(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8934", jobName);
  }
  
  public void finerEngNoLogs(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8935", jobName);
  }
  
  public void finerEngNoEnqLog(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8936", jobName);
  }
  
  public void finerEngLogsPresent(String jobName, String dequeueSeqNo,
                                  String enqueueSeqNo)
  {
    // Array order maps to {0}..{2} in the bundle text for this code.
    m_logger.log(Level.FINER, "J2EE JMS8937",
                 new Object[] {jobName, dequeueSeqNo, enqueueSeqNo});
    
  }
  
  public void finerEngRecvdMsgs(String deqCount, String exqCount, String seqNo,
                                String jobName)
  {
    // Argument order here is counts first and jobName last; the bundle text for this code must
    // place its placeholders to match.
    m_logger.log(Level.FINER, "J2EE JMS8938",
                 new Object[] {deqCount, exqCount, seqNo, jobName});
  }
  
  public void finerEngDeqToEnqMsgs(String seqNo, String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8939", new Object[] {seqNo, jobName});
  }

  public void finerEngEnqReqComplete(String seqNo, String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8940", new Object[] {seqNo, jobName});
  }

  public void finerEngExQMsgSent(String msgId, String seqNo, String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8941",
                 new Object[] {msgId, seqNo, jobName});
  }

  public void finerEngEnqCreateRec(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8942", jobName);
  }
  
  public void finerEngEnqCleanedRecs(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8943", jobName);
  }
  
  public void finerEngEnqReqBegin(String seqNo, String jobName)
  {
    // Logged at FINE although the method name says finer, so this and the next two are visible at
    // a less verbose level than the other trace methods.
    m_logger.log(Level.FINE, "J2EE JMS8944", new Object[] {seqNo, jobName});
  }
  
  public void finerEngEnqSentMsgs(String numMsgs, String jobName)
  {
    m_logger.log(Level.FINE, "J2EE JMS8945", new Object[] {numMsgs, jobName});
  }

  public void finerEngEnqReqEnd(String seqNo, String jobName)
  {
    m_logger.log(Level.FINE, "J2EE JMS8946", new Object[] {seqNo, jobName});
  }
 
  public void finerEngDurSubCreated(String dsName, String selector,
                                    String topicName, String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8947",
                 new Object[] {dsName, selector, topicName, jobName});
  }

  public void finerEngDurSubRemoved(String dsName, String topicName,
                                    String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8948",
                 new Object[] {dsName, topicName, jobName});
  }

  public void finerEngJobNotActivated(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8949", jobName);
  }

  public void finerEngJobQuiescent(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8950", jobName);
  }

  public void finerEngJobProcessing(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8951", jobName);
  }
 
  public void finerEngJobRecovering(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8952", jobName);
  }
 
  public void finerEngPollingTimerNotExpired(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8953", jobName);
  }
 
  public void finerEngJobReady(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8954", jobName);
  }
 
  public void finerEngRecoverTimerNotExpired(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8955", jobName);
  }
 
  public void finerEngJobReadyToRecover(String jobName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8956", jobName);
  }

  public void finerJmsUnsubscribeNotExist(String subscriberName)
  {
    m_logger.log(Level.FINER, "J2EE JMS8601", subscriberName);
  }

  public void finerJmsEnqueuedMsg(String destName, String messageId)
  {
    m_logger.log(Level.FINER, "J2EE JMS8615",
                 new Object[] {destName, messageId});
  }

  public void finerJmsEnqueuedMsgOasExq()
  {
    m_logger.log(Level.FINER, "J2EE JMS8616");
  }

  // =======================   Getter Methods   ====================================

 /*
  * Getter methods
  */
  
  public String getResourceNotFound(String resourceName)
  {
    // Returns null rather than throwing when the bundle or the key is missing.
    return getMessage("J2EE JMS8200", resourceName);
  }
  
  public String getResourceWrongType(String resourceType, String expectedType)
  {
    return getMessage("J2EE JMS8201", resourceType, expectedType);
  }
  
  public String getUnexpectedClass(String foundClass, String expectedClass)
  {
    return getMessage("J2EE JMS8202", foundClass, expectedClass);
  }

  public String getTypeErrIntProp(String propName)
  {
    return getMessage("J2EE JMS8203", propName);
  }  

  public String getTypeErrBoolProp(String propName)
  {
    return getMessage("J2EE JMS8204", propName);
  }  
  public String getRangeErrInt(String val, String minVal, String maxVal)
  {
    return getMessage("J2EE JMS8205", val, minVal, maxVal);
  }

  public String getTransObtainErr()
  {
    return getMessage("J2EE JMS8305");
  }
  
  public String getTransBeginErr()
  {
    return getMessage("J2EE JMS8306");
  }
  
  public String getTransCommitErr()
  {
    return getMessage("J2EE JMS8307");
  }
  
  public String getTransRollbackErr()
  {
    return getMessage("J2EE JMS8308");
  }
  
  public String getDeqErr(String destName)
  {
    return getMessage("J2EE JMS8301", destName);
  }

  public String getEnqErr(String destName)
  {
    return getMessage("J2EE JMS8300", destName);
  }

  public String getBrowseErr(String destName)
  {
    return getMessage("J2EE JMS8302", destName);
  }

  public String getMsgExArrayDeq(String destName)
  {
    return getMessage("J2EE JMS8303", destName);
  }
  
  public String getRtExArrayDeq(String destName)
  {
    return getMessage("J2EE JMS8304", destName);
  }

  public String getEnqExQErr(String destName)
  {
    return getMessage("J2EE JMS8309", destName);
  }


  public String getJmsTopicCFErr()
  {
    return getMessage("J2EE JMS8600");
  }

  public String getJmsUnsubscribeErr(String subscriberName)
  {
    return getMessage("J2EE JMS8602", subscriberName);
  }

  public String getJmsObjectClose(String objType, String objName)
  {
    return getMessage("J2EE JMS8603", objType, objName);
  }

  public String getJmsCFTypeErr(String op)
  {
    return getMessage("J2EE JMS8604", op);
  }

  public String getJmsDestErr(String destName, String op)
  {
    return getMessage("J2EE JMS8605", destName, op);
  }

  public String getJmsCreateConnErr(String cfName)
  {
    return getMessage("J2EE JMS8606", cfName);
  }
  
  public String getJmsCreateSessErr(String cfName)
  {
    return getMessage("J2EE JMS8607", cfName);
  }
    
  public String getJmsCreateBrowserErr(String cfName)
  {
    return getMessage("J2EE JMS8608", cfName);
  }
    
  public String getJmsCreateProdErr(String cfName)
  {
    return getMessage("J2EE JMS8609", cfName);
  }
    
  public String getJmsCreateConsErr(String cfName)
  {
    return getMessage("J2EE JMS8610", cfName);
  }
    
  public String getJmsLogConvert1Err(String jobId)
  {
    return getMessage("J2EE JMS8611", jobId);
  }
 
  public String getJmsLogConvert2Err(String jobId)
  {
    return getMessage("J2EE JMS8612", jobId);
  }

  public String getJmsGetSessErr()
  {
    return getMessage("J2EE JMS8613");
  }

  public String getJmsWrongMsgTypeErr()
  {
    return getMessage("J2EE JMS8614");
  }

  /////////////////////////////////////////////////////////////////////////////////
  //  
  // Methods for logging
  //
  /////////////////////////////////////////////////////////////////////////////////

  /**
   *  Simply tests if the specified logging level is currently loggable.
   */
  public boolean isLoggable(Level level)
  {
    return m_logger.isLoggable(level);
  }

  /**
   *  Get the logger being used.  
   */
  public Logger getLogger()
  {
    return m_logger;
  }


  /**
   *  Log an exception at "finer" level, or at warning level if "finer"
   * is not loggable.  The message in the exception will be used.
   */
  public void logException(Throwable thr)
  {
    logException(null, thr);
  }  

  /**
   *  Log an exception at "finer" level, or at warning level if "finer"
   * is not loggable.  The first parameter can contain additional
   * infomation.  If it is null, the message in the exception will be used.
   */
  public void logException(String msg, Throwable thr)
  {
    // At FINER the full throwable with its stack trace is attached; otherwise only thr.toString()
    // is written at WARNING. If neither level is loggable, nothing is logged.
    if (isLoggable(Level.FINER))
    {
      if (msg == null)
      {
        msg = thr.getMessage();
      }
      if (msg == null)
      {
        // An empty string is used when both msg and the exception message are null, so the
        // record's message is never null.
        msg = "";
      }
      m_logger.log(Level.FINER, msg, thr);
    }
    else if (isLoggable(Level.WARNING))
    {
      if (msg == null)
      {
        m_logger.log(Level.WARNING, thr.toString());
      }
      else
      {
        // Example output: msg "Send failed" with an IOException "closed" gives "Send failed:
        // java.io.IOException: closed".
        m_logger.log(Level.WARNING, msg + ":  " + thr.toString());
      }

    }
  }

  /**
   *  Log an exception as in logException.  The message will be 
   * determined from the code.
   */
  public void logExceptionWithCode(Throwable thr, String code)
  {
    // If the code is not in the bundle, msg is null and logException falls back to the exception's
    // own message.
    String msg = getMessage(code);
    logException(msg, thr);
  }
  
  /**
   * Logs a warning message.  Wrapper method just for convenience. 
   */
  public void logWarning(String message)
  {
    m_logger.log(Level.WARNING, message);
  }
  
  /**
   * Logs an info message.  Wrapper method just for convenience. 
   */
  public void logInfo(String message)
  {
    m_logger.log(Level.INFO, message);
  }
  
  /**
   * Logs a config message.  Wrapper method just for convenience. 
   */
  public void logConfig(String message)
  {
    m_logger.log(Level.CONFIG, message);
  }
  
  /**
   * Logs a fine message.  Wrapper method just for convenience. 
   */
  public void logFine(String message)
  {
    m_logger.log(Level.FINE, message);
  }
  

 /**
   * Returns a message from the resource bundle, with no parameter
   * substitution.
   */
  public String getMessage(String msgCode)
  {
    // Null is the result for a missing bundle or a missing key; callers must handle null instead
    // of an exception.
    String msg = null;
    if (null != m_bundle)
    {
      try
      {
        // A MissingResourceException for an unknown code is swallowed so a bad code yields null
        // instead of failing the caller.
        msg = m_bundle.getString(msgCode);
      }
      catch (MissingResourceException e)
      {
        // ignore
      }
    }
    return msg;
  }
  
  /**
   * Returns a message from the resource bundle, with a parameter
   * substitution.
   */
  public String getMessage(String msgCode, String arg0)
  {
    String msg = getMessage(msgCode);
    // Formatting is skipped for a null pattern, so a missing code returns null regardless of
    // arguments.
    if (null != msg)
    {
      // MessageFormat treats single quotes as escapes, which is why bundle texts write ''{0}'' to
      // show a quoted value.
      msg = MessageFormat.format(msg, arg0);
    }
    return msg;
  }

  /**
   * Returns a message from the resource bundle, with two parameter
   * substitutions.
   */
  public String getMessage(String msgCode, String arg0, String arg1)
  {
    String msg = getMessage(msgCode);
    if (null != msg)
    {
      msg = MessageFormat.format(msg, arg0, arg1);
    }
    return msg;
  }

  /**
   * Returns a message from the resource bundle, with three parameter
   * substitutions.
   */
  public String getMessage(String msgCode, String arg0, String arg1,
                           String arg2)
  {
    String msg = getMessage(msgCode);
    if (null != msg)
    {
      msg = MessageFormat.format(msg, arg0, arg1, arg2);
    }
    return msg;
  }

  /**
   * Returns a message from the resource bundle, with four parameter
   * substitutions.
   */
  public String getMessage(String msgCode, String arg0, String arg1,
                           String arg2, String arg3)
  {
    String msg = getMessage(msgCode);
    if (null != msg)
    {
      msg = MessageFormat.format(msg, arg0, arg1, arg2, arg3);
    }
    return msg;
  }

  /**
   * Returns a message from the resource bundle, with five parameter
   * substitutions.
   */
  public String getMessage(String msgCode, String arg0, String arg1,
                           String arg2, String arg3, String arg4)
  {
    String msg = getMessage(msgCode);
    if (null != msg)
    {
      msg = MessageFormat.format(msg, arg0, arg1, arg2, arg3, arg4);
    }
    return msg;
  }  


  /////////////////////////////////////////////////////////////////////////////////
  //  
  // Static methods for getting loggers and tracers
  //
  /////////////////////////////////////////////////////////////////////////////////

  /**
   *  Get the logger that should be used.  
   */
  public static Logger getLogger(String loggerName)
  {
    // Passing BUNDLE_NAME ties the logger to the message bundle so log calls can pass codes as
    // keys. Logger.getLogger throws IllegalArgumentException if a logger with this name already
    // exists with a different bundle.
    return Logger.getLogger(loggerName, BUNDLE_NAME);
  }

  /**
   *  Get a utility class tracer object for use in lower-level methods.
   *
   * For methods which are not associated with a logger, use this method
   * to get a tracer object.  Do not store this tracer statically.
   */
  public static Logger getTracer(Class callerClass)
  {
    // The tracer is not cached here; callers are told not to hold it in a static field.
    return TraceLogger.getLogger(callerClass);
  }

  /////////////////////////////////////////////////////////////////////////////////
  //  
  // Private methods
  //
  /////////////////////////////////////////////////////////////////////////////////

  /**
   *  Load the resource bundle to be used.  A warning is logged to the
   * given logger if the bundle cannot be found.
   */
  private static ResourceBundle getBundle(String bundleName,
                                          Logger logger)
  {
    ResourceBundle bundle = null;
    // A null name leaves the bundle null without attempting a load.
    if (null != bundleName)
    {
      try
      {
        bundle = ResourceBundle.getBundle(bundleName);
      }
      catch (MissingResourceException e)
      {
        // A missing bundle is logged and not rethrown; construction still succeeds with a null
        // bundle.
        logger.log(Level.WARNING,
          "Unable to find resource bundle: " + bundleName, e);
      }
    }
    return bundle;
  }

  
}
