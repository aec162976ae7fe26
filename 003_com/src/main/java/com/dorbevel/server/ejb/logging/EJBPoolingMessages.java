package com.dorbevel.server.ejb.logging;

import com.dorbevel.server.ejb.BeanPoolConfig;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBContext;

import oracle.j2ee.util.CustomerLogger;

/**
 * Logs bean pool events under "oracle.j2ee.ejb.pooling", SKUs J2EE EJB6xxx; every message starts
 * with a single "[app:module:bean]" prefix parameter instead of three separate names.
 */
public class EJBPoolingMessages extends EJBMessages
{
  /**
   * Public, unlike the loggers in the sibling classes, so other classes can reach this logger
   * directly.
   */
  public static Logger m_logger =
    CustomerLogger.getLogger("oracle.j2ee.ejb.pooling", (EJBPoolingMessages.messageBundleClass == null
                                                         ? (messageBundleClass =
                                                            loadClass("com.dorbevel.server.ejb.logging.i18n.EJBPoolingMessageBundle")) :
                                                         EJBPoolingMessages.messageBundleClass).getName());

  /**
   * Cached bundle class, assigned as a side effect of the m_logger initializer above.
   */
  static Class messageBundleClass;

  /**
   * Log message with SKU "J2EE EJB6001" at FINE level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   * @see BeanPoolConfig#getMinInstances() For minimum instances in the Bean pool.
   * @see BeanPoolConfig#getMaxInstances() For maximum instances in the Bean pool.
   * @see BeanPoolConfig#getCallTimeout() For the call timeout.
   * @see BeanPoolConfig#getCacheTimeout() For the cache timeout.
   *
   */
  public static void fineInitializingBeanPooling(BeanPoolConfig bpc)
  {
    if (isLoggable(Level.FINE))
    {
      // Parameter order is prefix, min, max, call timeout, cache timeout; call timeout is boxed as
      // Long and the rest as Integer, matching the getter types.
      m_logger.log(Level.FINE, "J2EE EJB6001", 
                   new Object[] { buildMessagePrefix(bpc), 
                                  new Integer(bpc.getMinInstances()), 
                                  new Integer(bpc.getMaxInstances()), 
                                  new Long(bpc.getCallTimeout()), 
                                  new Integer(bpc.getCacheTimeout()) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6002" at FINE level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void fineShutdownBeanPool(BeanPoolConfig bpc)
  {
    if (isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINE, "J2EE EJB6002", 
                   new Object[] { buildMessagePrefix(bpc) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6003" at FINE level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void fineExpiringBeanPoolInstances(BeanPoolConfig bpc)
  {
    if (isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINE, "J2EE EJB6003", 
                   new Object[] { buildMessagePrefix(bpc) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6004" at FINE level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @param min New minimum number of instances.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void fineMinInstancesUpdated(BeanPoolConfig bpc, int min)
  {
    if (isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINE, "J2EE EJB6004", 
                   new Object[] { buildMessagePrefix(bpc), 
                                  new Integer(min) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6005" at FINE level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @param max New maximum number of instances.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void fineMaxInstancesUpdated(BeanPoolConfig bpc, int max)
  {
    if (isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINE, "J2EE EJB6005", 
                   new Object[] { buildMessagePrefix(bpc), 
                                  new Integer(max) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6006" at FINEST level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @param context EJBContext whose identity is logged.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void finestAllocateInstance(BeanPoolConfig bpc, 
                                            EJBContext context)
  {
    if (isLoggable(Level.FINEST))
    {
      m_logger.log(Level.FINEST, "J2EE EJB6006", 
                   new Object[] { buildMessagePrefix(bpc), 
                                  context.toString() + 
                                  System.identityHashCode(context) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6007" at FINEST level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @param context EJBContext whose identity is logged.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void finestReleaseInstance(BeanPoolConfig bpc, 
                                           EJBContext context)
  {
    if (isLoggable(Level.FINEST))
    {
      m_logger.log(Level.FINEST, "J2EE EJB6007", 
                   new Object[] { buildMessagePrefix(bpc), 
                                  context.toString() + 
                                  System.identityHashCode(context) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6008" at FINER level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void finerCreateInstance(BeanPoolConfig bpc)
  {
    if (isLoggable(Level.FINER))
    {
      m_logger.log(Level.FINER, "J2EE EJB6008", 
                   new Object[] { buildMessagePrefix(bpc) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6009" at FINER level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @param context EJBContext whose identity is logged.
   * @param discard Discard flag logged with the message.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void finerDestroyInstance(BeanPoolConfig bpc, 
                                          EJBContext context, boolean discard)
  {
    if (isLoggable(Level.FINER))
    {
      // The discard flag is the third parameter, after the context identity.
      m_logger.log(Level.FINER, "J2EE EJB6009", 
                   new Object[] { buildMessagePrefix(bpc), 
                                  context.toString() + 
                                  System.identityHashCode(context), 
                                  Boolean.valueOf(discard) });
    }
  }

  /**
   * Log message with SKU "J2EE EJB6010" at WARNING level.
   *
   * @param bpc BPC configuration holds relevant data.
   * @see BeanPoolConfig#getApplicationName() For underlying application name.
   * @see BeanPoolConfig#getModuleName() For underlying module name.
   * @see BeanPoolConfig#getBeanName() For underlying bean name.
   *
   */
  public static void warningTimeoutReached(BeanPoolConfig bpc)
  {
    if (isLoggable(Level.WARNING))
    {
      m_logger.log(Level.WARNING, "J2EE EJB6010", 
                   new Object[] { buildMessagePrefix(bpc) });
    }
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
   * Takes the three names from the pool config; a null bean name leaves the prefix as
   * "[app:module]".
   */
  protected static String buildMessagePrefix(BeanPoolConfig bpc)
  {
    return buildMessagePrefix(bpc.getApplicationName(), 
                              bpc.getModuleName(), bpc.getBeanName());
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
      // Same rethrow as the other message classes, so a missing pooling bundle fails class
      // initialization.
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e
                                                              );
    }
  }

}
