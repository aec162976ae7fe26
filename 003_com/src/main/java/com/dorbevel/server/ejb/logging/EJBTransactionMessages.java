package com.dorbevel.server.ejb.logging;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.CustomerLogger;

/**
 * Logs transaction events under "oracle.j2ee.ejb.transaction" with SKUs J2EE EJB8xxx.
 */
public class EJBTransactionMessages extends EJBMessages
{

  private static Logger m_logger =
    CustomerLogger.getLogger("oracle.j2ee.ejb.transaction", (EJBTransactionMessages.messageBundleClass == null
                                                             ? (messageBundleClass =
                                                                loadClass("com.dorbevel.server.ejb.logging.i18n.EJBTransactionMessageBundle")) :
                                                             EJBTransactionMessages.messageBundleClass).getName());

  static Class messageBundleClass;

  /**
   * Log message with SKU "J2EE EJB8003" at WARNING level.
   *
   * @param bean Bean name 1st replacement in localized message.
   * @param t Throwable 3rd replacement in localized message, after the thread name.
   */
  public static void warningTxResumeError(String bean, Throwable t)
  {
    if (isLoggable(Level.WARNING))
    {
      // The current thread's name is the 2nd parameter, so the message shows the thread where
      // resuming failed.
      logException(m_logger, Level.WARNING, "J2EE EJB8003", 
                   new Object[] { bean, 
                                  Thread.currentThread().getName(), t }, t);
    }
  }

  /**
   * Log message with SKU "J2EE EJB8001" at WARNING level.
   *
   * @param e Exception 1st replacement in localized message.
   */
  public static void warningTransactionForRollback(Exception e)
  {
    if (isLoggable(Level.WARNING))
    {
      logException(m_logger, Level.WARNING, "J2EE EJB8001", 
                   new Object[] { e }, e);
    }
  }

  /**
   * Log message with SKU "J2EE EJB8002" at WARNING level.
   *
   * @param bean Bean name 1st replacement in localized message.
   * @param t Throwable 3rd replacement in localized message, after the thread name.
   */
  public static void warningTxEndError(String bean, Throwable t)
  {
    if (isLoggable(Level.WARNING))
    {
      logException(m_logger, Level.WARNING, "J2EE EJB8002", 
                   new Object[] { bean, 
                                  Thread.currentThread().getName(), t }, t);
    }
  }

  /**
   * Log message with SKU "J2EE EJB8004" at FINEST level.
   *
   * @param message Message 2nd replacement in localized message, after the current thread state.
   */
  public static void finestSynchronizationMessage(String message)
  {
    if (isLoggable(Level.FINEST))
    {
      // The current thread state goes first and the caller's text second.
      m_logger.log(Level.FINEST, "J2EE EJB8004", 
                   new Object[] { ThreadState.getCurrentState().toString(), 
                                  message });
    }
  }

  /**
   * Log message with SKU "J2EE EJB8005" at FINE level.
   *
   * @param descriptor Bean whose name is the 1st replacement in localized message.
   * @param method Method 2nd replacement in localized message.
   * @param m_retries Maximum retries 4th replacement in localized message.
   * @param retry Retry 3rd replacement in localized message.
   */
  public static void fineMethodRetry(BeanDescriptor descriptor, Method method, 
                                     int m_retries, int retry)
  {
    if (isLoggable(Level.FINE))
    {
      // Retry comes before m_retries in the array, the reverse of the argument order, to match the
      // 3rd and 4th placeholders.
      m_logger.log(Level.FINE, "J2EE EJB8005", 
                   new Object[] { descriptor.getName(), method, 
                                  new Integer(retry), new Integer(m_retries) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB8006" at SEVERE level.
   *
   * @param descriptor Bean whose name is the 1st replacement in localized message.
   * @param method Method 2nd replacement in localized message.
   * @param t Throwable 3rd replacement in localized message.
   */
  public static void severeMethodException(BeanDescriptor descriptor, 
                                           Method method, Throwable t)
  {
    // Logged at SEVERE with no level check; the bean name, method and throwable fill the first
    // three placeholders, and the throwable is also attached for its stack trace.
    logException(m_logger, Level.SEVERE, "J2EE EJB8006", 
                 new Object[] { getBeanName(descriptor), method, t }, t);
  }

  /**
   * Log message with SKU "J2EE EJB8007" at SEVERE level.
   *
   * @param tranid 4th replacement in localized message.
   */
  public static void severeUncommittedBeanManagedTransaction(BeanDescriptor desc, 
                                                             String tranid)
  {
    // Both the SEVERE messages in this class log whatever level the logger is set to, because they
    // skip the isLoggable check.
    m_logger.log(Level.SEVERE, "J2EE EJB8007", 
                 new Object[] { getApplicationName(desc), 
                                getModuleName(desc), getBeanName(desc), 
                                tranid });
  }

  /**
   * Check if this logger instance (<b>m_logger</b>) is logging at the specified level.
   * @return true if the logger is at the level specified in the 
   *         method call, otherwise false.
   */
  private static boolean isLoggable(Level level)
  {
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
