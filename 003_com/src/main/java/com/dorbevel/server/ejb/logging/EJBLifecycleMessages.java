package com.dorbevel.server.ejb.logging;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.CustomerLogger;

/**
 * Logs EJB lifecycle events for entity and stateful session beans under
 * "oracle.j2ee.ejb.lifecycle", keyed by message SKUs in the J2EE EJB7xxx range.
 */
public class EJBLifecycleMessages extends EJBMessages
{

  /**
   * The logger is named after the message bundle class, which is loaded on first use and cached in
   * messageBundleClass; a missing bundle class fails class initialization with
   * NoClassDefFoundError.
   */
  private static Logger m_logger =
    CustomerLogger.getLogger("oracle.j2ee.ejb.lifecycle", (EJBLifecycleMessages.messageBundleClass == null
                                                           ? (messageBundleClass =
                                                              loadClass("com.dorbevel.server.ejb.logging.i18n.EJBLifecycleMessageBundle")) :
                                                           EJBLifecycleMessages.messageBundleClass).getName());

  /**
   * Declared after m_logger yet assigned by its initializer; it has no initializer of its own, so
   * the assignment made while building m_logger is kept.
   */
  static Class messageBundleClass;

  /**
   * Log message with SKU "J2EE EJB7001" at FINER level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param pk PrimaryKey 4th replacement in localized message.
   *
   */
  public static void finerEntityContextDestroyed(BeanDescriptor desc, 
                                                 Object pk)
  {
    // The level check comes first so the descriptor lookups and argument array are only built when
    // the message will be written.
    if (isLoggable(Level.FINER))
    {
      // The first three parameters are always application, module and bean name, in that order;
      // the localized text depends on these positions.
      m_logger.log(Level.FINER, "J2EE EJB7001", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), pk });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7002" at FINER level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param pk PrimaryKey 4th replacement in localized message.
   *
   */
  public static void finerEntityContextPassivated(BeanDescriptor desc, 
                                                  Object pk)
  {
    if (isLoggable(Level.FINER))
    {
      m_logger.log(Level.FINER, "J2EE EJB7002", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), pk });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7003" at FINER level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param e Exception 4th replacement in localized message.
   *
   */
  public static void finerErrorInSFSBPassivation(BeanDescriptor desc, 
                                                 Throwable e)
  {
    if (isLoggable(Level.FINER))
    {
      m_logger.log(Level.FINER, "J2EE EJB7003", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), e });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7004" at FINER level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param instance Instance 4th replacement in localized message.
   *
   */
  public static void finerWaitingSFSBContextInstance(BeanDescriptor desc, 
                                                     Object instance)
  {
    if (isLoggable(Level.FINER))
    {
      m_logger.log(Level.FINER, "J2EE EJB7004", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), instance });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7006" at FINER level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param id The id 4th replacement in localized message.
   * @param checksum The checksum 5th replacement in localized message.
   * @param username The username 6th replacement in localized message.
   * @param sfsbo SFSBO the 7th replacement in localized message.
   *
   */
  public static void finerSFSBSessionInfo(BeanDescriptor desc, long id, 
                                          long checksum, String username, 
                                          Object sfsbo)
  {
    if (isLoggable(Level.FINER))
    {
      // Primitive id and checksum are boxed because log parameters must be objects.
      m_logger.log(Level.FINER, "J2EE EJB7006", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), new Long(id), 
                                  new Long(checksum), username, sfsbo });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7007" at WARNING level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param msg Message 4th replacement in localized message.
   *
   */
  public static void warningSFSBSerializingSession(BeanDescriptor desc, 
                                                   String msg)
  {
    if (isLoggable(Level.WARNING))
    {
      m_logger.log(Level.WARNING, "J2EE EJB7007", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), msg });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7008" at WARNING level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   *
   */
  public static void warningSFSBInEjbActivate(BeanDescriptor desc)
  {
    if (isLoggable(Level.WARNING))
    {
      m_logger.log(Level.WARNING, "J2EE EJB7008", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7005" at FINER level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param id The id 4th replacement in localized message.
   *
   */
  public static void finerSessionTimedOut(BeanDescriptor desc, long id)
  {
    if (isLoggable(Level.FINER))
    {
      m_logger.log(Level.FINER, "J2EE EJB7005", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), new Long(id) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7009" at FINE level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   * @param count Count 4th replacement in localized message.
   *
   */
  public static void finePassivatedSessions(BeanDescriptor desc, int count)
  {
    if (isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINE, "J2EE EJB7009", 
                   new Object[] { getApplicationName(desc), 
                                  getModuleName(desc), 
                                  getBeanName(desc), new Integer(count) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB7010" at WARNING level.
   *
   * @param desc BeanDescriptor used for bean message extraction.
   *
   */
  public static void warningInvalidatingSessions(BeanDescriptor desc)
  {
    // Unlike the other methods here, this one has no level check, so the descriptor names are
    // looked up even when WARNING is disabled.
    m_logger.log(Level.WARNING, "J2EE EJB7010", 
                 new Object[] { getApplicationName(desc), getModuleName(desc), 
                                getBeanName(desc) });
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
      // A missing bundle class is rethrown as an Error with the original exception as its cause,
      // so callers need not handle a checked exception during static initialization.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e
                                                              );
    }
  }

}
