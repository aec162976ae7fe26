package com.dorbevel.server.ejb.logging;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.CustomerLogger;

/**
 * Logs runtime events, mostly message-driven bean and JMS handling, under
 * "oracle.j2ee.ejb.runtime" with SKUs J2EE EJB2xxx.
 */
public class EJBRuntimeMessages extends EJBMessages
{

  /**
   * As in the sibling classes, the bundle class name gives the logger's bundle, and a missing
   * class stops this class from loading.
   */
  private static Logger m_logger =
    CustomerLogger.getLogger("oracle.j2ee.ejb.runtime", (EJBRuntimeMessages.messageBundleClass == null
                                                         ? (messageBundleClass =
                                                            loadClass("com.dorbevel.server.ejb.logging.i18n.EJBRuntimeMessageBundle")) :
                                                         EJBRuntimeMessages.messageBundleClass).getName());

  static Class messageBundleClass;

  /**
   * Log message with SKU "J2EE EJB2001" at INFO level.
   *
   * @param bd BeanDescriptor used for bean message extraction.
   *
   */
  public static void infoNoneHomeInstance(BeanDescriptor bd)
  {
    // INFO and WARNING messages here are logged with no level check, so the arguments are always
    // built.
    m_logger.log(Level.INFO, "J2EE EJB2001", 
                 new Object[] { getApplicationName(bd), 
                                getModuleName(bd), getBeanName(bd) });
  }

  /**
   * Log message with SKU "J2EE EJB2002" at WARNING level.
   *
   * @param appName Name logged with the message.
   *
   */
  public static void warningNullSFSObject(String appName)
  {
    m_logger.log(Level.WARNING, "J2EE EJB2002", 
                 new Object[] { appName });
  }

  /**
   * Log message with SKU "J2EE EJB2003" at INFO level.
   *
   * @param sfspackageName Name logged with the message.
   */
  public static void infoDuplicateTableCreation(String sfspackageName)
  {
    m_logger.log(Level.INFO, "J2EE EJB2003", 
                 new Object[] { sfspackageName });
  }

  /**
   * Log message with SKU "J2EE EJB2004" at WARNING level.
   *
   * @param beanname Bean name logged with the message.
   */
  public static void warningTimeoutWaitingForActiveCalls(String beanname)
  {
    m_logger.log(Level.WARNING, "J2EE EJB2004", 
                 new Object[] { beanname });
  }

  /**
   * Log message with SKU "J2EE EJB2005" at WARNING level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param total Current count 4th replacement in localized message.
   * @param max Maximum 5th replacement in localized message.
   */
  public static void warningMaxInstanceThresholdReached(BeanDescriptor desc, 
                                                        int total, int max)
  {
    m_logger.log(Level.WARNING, "J2EE EJB2005", 
                 new Object[] { getApplicationName(desc), 
                                getModuleName(desc), getBeanName(desc), 
                                new Integer(total), new Integer(max) });
  }

  /**
   * Log message with SKU "J2EE EJB2006" at WARNING level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param bytesInMemory Current amount 4th replacement in localized message.
   * @param maxBytes Maximum 5th replacement in localized message.
   */
  public static void warningMaxMemoryThresholdReached(BeanDescriptor desc, 
                                                      int bytesInMemory, 
                                                      int maxBytes)
  {
    m_logger.log(Level.WARNING, "J2EE EJB2006", 
                 new Object[] { getApplicationName(desc), 
                                getModuleName(desc), getBeanName(desc), 
                                new Integer(bytesInMemory), 
                                new Integer(maxBytes) });
  }

  /**
   * Log message with SKU "J2EE EJB2007" at FINE level, with the exception attached.
   */
  public static void fineNamingException(BeanDescriptor desc, String jndi, 
                                         Exception e)
  {
    // The check saves building a LogRecord when FINE is off; logException itself does not check
    // the level.
    if (m_logger.isLoggable(Level.FINE))
    {
      logException(m_logger, Level.FINE, "J2EE EJB2007", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), getBeanName(desc), 
                                  jndi }, e);
    }
  }

  /**
   * Log message with SKU "J2EE EJB2008" at WARNING level.
   *
   * @param messageID Message id 4th replacement in localized message.
   */
  public static void warningMaxDeliveryCountExceeded(BeanDescriptor desc, 
                                                     String messageID)
  {
    m_logger.log(Level.WARNING, "J2EE EJB2008", 
                 new Object[] { getApplicationName(desc), 
                                getModuleName(desc), getBeanName(desc), 
                                messageID });
  }

  /**
   * Log message with SKU "J2EE EJB2009" at WARNING level.
   *
   * @param e Exception 4th replacement in localized message.
   */
  public static void warningJMSProviderException(BeanDescriptor desc, 
                                                 Exception e)
  {
    // The exception is passed twice: once as the 4th text parameter and once as the thrown object,
    // so the stack trace is recorded too.
    logException(m_logger, Level.WARNING, "J2EE EJB2009", 
                 new Object[] { getApplicationName(desc), 
                                getModuleName(desc), getBeanName(desc), e }, 
                 e);
  }

  /**
   * Log message with SKU "J2EE EJB2010" at WARNING level.
   *
   * @param e Exception 4th replacement in localized message.
   */
  public static void warningOnMessageException(BeanDescriptor desc, 
                                               Exception e)
  {
    logException(m_logger, Level.WARNING, "J2EE EJB2010", 
                 new Object[] { getApplicationName(desc), 
                                getModuleName(desc), getBeanName(desc), e }, 
                 e);
  }

  /**
   * Log message with SKU "J2EE EJB2011" at FINEST level.
   *
   * @param messageID Message id 4th replacement in localized message.
   */
  public static void finestJMSReceivedMessage(BeanDescriptor desc, 
                                              String messageID)
  {
    if (m_logger.isLoggable(Level.FINEST))
    {
      m_logger.log(Level.FINEST, "J2EE EJB2011", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), getBeanName(desc), 
                                  messageID });
    }
  }

  /**
   * Log message with SKU "J2EE EJB2012" at FINE level.
   *
   * @param maxAttempts MaxAttempts 5th replacement in localized message.
   * @param attempt Attempt 4th replacement in localized message.
   */
  public static void fineRetryJMSConnection(BeanDescriptor desc, int maxAttempts, 
                                            int attempt)
  {
    if (m_logger.isLoggable(Level.FINE))
    {
      // Attempt comes before maxAttempts in the parameter array, the reverse of the method's
      // argument order.
      m_logger.log(Level.FINE, "J2EE EJB2012", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), getBeanName(desc), 
                                  new Integer(attempt), 
                                  new Integer(maxAttempts) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB2015" at FINE level.
   *
   * @param seconds Duration 4th replacement in localized message.
   */
  public static void fineRetryJMSConnectionWait(BeanDescriptor desc, int seconds)
  {
    if (m_logger.isLoggable(Level.FINE))
    {
      // This is SKU 2015, although it sits between 2012 and 2013.
      m_logger.log(Level.FINE, "J2EE EJB2015", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), getBeanName(desc), 
                                  new Integer(seconds) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB2013" at FINE level.
   *
   * @param e Exception 4th replacement in localized message.
   */
  public static void fineJMSProviderExceptionDuringShutdown(BeanDescriptor desc, 
                                                            Exception e)
  {
    if (m_logger.isLoggable(Level.FINE))
    {
      logException(m_logger, Level.FINE, "J2EE EJB2013", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), getBeanName(desc), e }, 
                   e);
    }
  }

  /**
   * Log message with SKU "J2EE EJB2014" at WARNING level.
   */
  public static void warningAllConsumersFinished(BeanDescriptor desc)
  {
    m_logger.log(Level.WARNING, "J2EE EJB2014", 
                 new Object[] { getApplicationName(desc), 
                                getModuleName(desc), getBeanName(desc) });
  }

  /**
   * Check if this logger instance (<b>m_logger</b>) is logging at the specified level.
   * @return true if the logger is at the level specified in the 
   *         method call, otherwise false.
   */
  private static boolean isLoggable(Level level)
  {
    // Has no callers in this class; the other methods call m_logger.isLoggable directly.
    return m_logger.isLoggable(level);
  }

  /**
   *  Load a class by name, reporting a missing class as NoClassDefFoundError.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e
                                                              );
    }
  }

}
