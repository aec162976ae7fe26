/*
 * Logs the messages of wrapper compilation, table creation and SQL warning reporting on a logger
 * of its own. Every public method feeds a level and a MessageFormat pattern to the private log
 * helper. That helper formats only when the level is enabled, and first replaces bean descriptor
 * and EJB package arguments with their bracketed prefix.
 */
package com.dorbevel.server.ejb.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

/** Messages of compiling EJB wrapper classes and creating their tables. */
public class EJBCompilationMessages extends EJBMessages
{
  public static Logger m_logger = Logger.getLogger("oracle.j2ee.ejb.compilation");

  /** "[app:module:bean]" for a bean, "[app:module]" for a module, else the object's text. */
  private static String who(Object o)
  {
    if (o instanceof BeanDescriptor)
      return buildMessagePrefix(getApplicationName((BeanDescriptor) o), getModuleName((BeanDescriptor) o), getBeanName((BeanDescriptor) o));
    if (o instanceof EJBPackage)
      return buildMessagePrefix(getApplicationName((EJBPackage) o), getModuleName((EJBPackage) o), null);
    return String.valueOf(o);
  }

  /**
   * Rewrites args in place. Every caller here passes separate arguments, so this is the array
   * built for the call and no caller variable changes.
   */
  private static void log(Level level, Throwable t, String pattern, Object... args)
  {
    if (!m_logger.isLoggable(level)) return;
    for (int i = 0; i < args.length; i++)
      if (args[i] instanceof BeanDescriptor || args[i] instanceof EJBPackage) args[i] = who(args[i]);
    String text = java.text.MessageFormat.format(pattern, args);
    if (t == null) m_logger.log(level, text);
    else m_logger.log(level, text, t);
  }

  public static void finerGeneratedStubs(Object p0, Object p1)
  {
    log(Level.FINER, null, "{0} generated stubs {1}", p0, p1);
  }

  /**
   * When p0 is a BeanDescriptor the message begins with its application, module and bean prefix;
   * any other object prints through String.valueOf.
   */
  public static void infoAutoCreateTable(Object p0, String p1)
  {
    log(Level.INFO, null, "{0} creating table: {1}", p0, p1);
  }

  public static void infoAutoDeleteTable(Object p0, Object p1)
  {
    log(Level.INFO, null, "{0} deleting table {1}", p0, p1);
  }

  public static void severeGetDataSourceName(Object p0, String p1)
  {
    log(Level.SEVERE, null, "{0} cannot get the data source name: {1}", p0, p1);
  }

  public static void severeGetDataSourceType(Object p0, String p1)
  {
    log(Level.SEVERE, null, "{0} cannot get the data source type: {1}", p0, p1);
  }

  /**
   * {2} is the directory used in place of {1}, and {3} carries the reason text.
   */
  public static void warningCreateWrapperDir(Object p0, Object p1, Object p2, String p3)
  {
    log(Level.WARNING, null, "{0} cannot create wrapper directory {1}, using {2}: {3}", p0, p1, p2, p3);
  }

  /**
   * Takes no arguments; the SQL message, state and vendor code each have their own method below.
   */
  public static void warningPrintMessage()
  {
    log(Level.WARNING, null, "SQL warnings were reported:");
  }

  public static void warningPrintSQLMessage(String p0)
  {
    log(Level.WARNING, null, "SQL warning message: {0}", p0);
  }

  public static void warningPrintSQLState(String p0)
  {
    log(Level.WARNING, null, "SQL state: {0}", p0);
  }

  public static void warningPrintSQLVendor(int p0)
  {
    // MessageFormat prints the int with the locale's number format, so vendor code 12345 shows as
    // 12,345 in an English locale.
    log(Level.WARNING, null, "Vendor error code: {0}", p0);
  }

  public static void warningWrapperDirPermission(Object p0, Object p1, Object p2)
  {
    log(Level.WARNING, null, "{0} wrapper directory {1} is not writable, using {2}", p0, p1, p2);
  }
}
