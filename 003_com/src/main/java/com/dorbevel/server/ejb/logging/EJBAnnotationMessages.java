/*
 * Formats and logs the messages of annotation scanning on a logger of its own. Each public method
 * picks a level and a MessageFormat pattern and passes them through the private log helper, which
 * replaces bean descriptors and EJB packages with their bracketed prefix before formatting.
 */
package com.dorbevel.server.ejb.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

/** Messages of reading EJB 3.0 annotations. */
public class EJBAnnotationMessages extends EJBMessages
{
  public static Logger m_logger = Logger.getLogger("oracle.j2ee.ejb.annotation");

  /** "[app:module:bean]" for a bean, "[app:module]" for a module, else the object's text. */
  private static String who(Object o)
  {
    if (o instanceof BeanDescriptor)
      return buildMessagePrefix(getApplicationName((BeanDescriptor) o), getModuleName((BeanDescriptor) o), getBeanName((BeanDescriptor) o));
    if (o instanceof EJBPackage)
      return buildMessagePrefix(getApplicationName((EJBPackage) o), getModuleName((EJBPackage) o), null);
    return String.valueOf(o);
  }

  private static void log(Level level, Throwable t, String pattern, Object... args)
  {
    // Checked first, so a disabled level costs no prefix building and no formatting.
    if (!m_logger.isLoggable(level)) return;
    for (int i = 0; i < args.length; i++)
      if (args[i] instanceof BeanDescriptor || args[i] instanceof EJBPackage) args[i] = who(args[i]);
    // For example, finerInspectingClass("a.B") yields "Inspecting class a.B for annotations". A
    // pattern with no placeholders, such as the JDK warning, is logged unchanged.
    String text = java.text.MessageFormat.format(pattern, args);
    if (t == null) m_logger.log(level, text);
    else m_logger.log(level, text, t);
  }

  public static void finerFoundAnnotatedClass(String p0)
  {
    log(Level.FINER, null, "Found annotated class {0}", p0);
  }

  public static void warningEJB3WithoutJDK15()
  {
    log(Level.WARNING, null, "EJB 3.0 annotations need a JDK 1.5 or later; annotated classes are not read");
  }

  public static void finerInspectingClass(String p0)
  {
    log(Level.FINER, null, "Inspecting class {0} for annotations", p0);
  }
}
