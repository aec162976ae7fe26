package com.dorbevel.server.ejb.logging;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Base for the EJB message classes: holds the shared name lookups used as the leading message
 * parameters, and the helper that attaches an exception to a record.
 */
public class EJBMessages
{
  /**
   * Make sure the parent EJB logger exists.
   */
  static
  {
    // Creates the parent "oracle.j2ee.ejb" logger before any subclass logger, so the child loggers
    // have that parent in the hierarchy.
    Logger.getLogger("oracle.j2ee.ejb");
  }


  /**
   * Builds "[app:module:bean]", or "[app:module]" when beanName is null; a null app or module name
   * is appended as the text "null".
   */
  protected static String buildMessagePrefix(String appName, String packageName, String beanName)
  {
    StringBuffer sb = new StringBuffer("[");

    sb.append(appName).append(":").append(packageName);

    if (beanName != null)
    {
      sb.append(":").append(beanName);
    }

    sb.append("]");

    return sb.toString();
  }


  /**
   * Return the name of the parent Application for the bean in the argument.
   * 
   *
   * @param bd Bean used to extract Application name.
   *
   * @return The name of the parent Application for the bean in the argument.
   *
   */
  public static String getApplicationName(BeanDescriptor bd)
  {
    // The bean's package and its application must be non-null here, or this throws
    // NullPointerException; unlike the EJBPackage overload, there is no check.
    return bd.getPackage().getApplication().getName();
  }

  /**
   * Return the name of the module for the bean in the argument.
   * 
   *
   * @param bd Bean used to extract module name.
   *
   * @return The name of the module for the bean in the argument.
   *
   */
  public static String getModuleName(BeanDescriptor bd)
  {
    return bd.getPackage().getName();
  }

  /**
   * Return the name of the bean in the argument.
   * 
   *
   * @param bd Bean used to extract bean name.
   *
   * @return The name of the bean in the argument.
   *
   */
  public static String getBeanName(BeanDescriptor bd)
  {
    return bd.getName();
  }

  /**
   * Return the name of the parent Application for the package in the argument.
   * 
   *
   * @param pkg EJBPackage used to extract Application name.
   *
   * @return The name of the parent Application, or null if the package has none.
   *
   */
  public static String getApplicationName(EJBPackage pkg)
  {
    // The package may have no application.
    if (pkg.getApplication() != null)
      return pkg.getApplication().getName();
    else
      return null;
  }

  /**
   * Return the name of the module for the package in the argument.
   * 
   *
   * @param pkg EJBPackage used to extract module name.
   *
   * @return The name of the module for the package in the argument.
   *
   */
  public static String getModuleName(EJBPackage pkg)
  {
    return pkg.getName();
  }

  public static void logException(Logger logger, Level level, 
                                  String messageCode, Object[] messageParams, 
                                  Throwable t)
  {
    // The message code is the record's message, resolved through the logger's resource bundle when
    // the record is formatted.
    LogRecord lr = new LogRecord(level,messageCode);

    lr.setParameters(messageParams);
    lr.setThrown(t);

    lr.setLoggerName(logger.getName());
    // The logger's bundle is copied onto the record by hand, because a record passed to
    // log(LogRecord) is not given one automatically.
    lr.setResourceBundleName(logger.getResourceBundleName());
    lr.setResourceBundle(logger.getResourceBundle());

    logger.log(lr);
  }

}
