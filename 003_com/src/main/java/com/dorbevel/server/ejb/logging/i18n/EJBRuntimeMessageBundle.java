/*
 * Holds the texts for runtime log messages about bean homes, stateful session persistence,
 * message-driven beans and JMS, and hands them to the LogMessageBundle base through getContents.
 * Keys run from "J2EE EJB2001" to "J2EE EJB2015". Most texts open with the bracketed three-part
 * prefix filled from {0} to {2}, so callers pass those three values before the values specific to
 * the message.
 */
package com.dorbevel.server.ejb.logging.i18n;

import oracle.j2ee.util.LogMessageBundle;

/**
 * English texts of the bean runtime (homes, stateful session persistence, message-driven beans and
 * JMS) log messages, keyed by the SKUs com.dorbevel.server.ejb.logging.EJBRuntimeMessages logs;
 * {n} are filled in the order of its parameter arrays.
 */
public class EJBRuntimeMessageBundle extends LogMessageBundle
{
  /**
   * Each row is a key followed by its pattern. EJB2002, EJB2003 and EJB2004 take a single value
   * and have no bracketed prefix, so they have fewer parameters than the other rows.
   */
  private static final Object[][] contents =
  {
    { "J2EE EJB2001", "[{0}:{1}:{2}] No home instance is available" },
    { "J2EE EJB2002", "Null stateful session object for application {0}" },
    { "J2EE EJB2003", "The stateful session persistence tables of {0} already exist" },
    { "J2EE EJB2004", "Timeout while waiting for the active calls of bean {0} to finish" },
    { "J2EE EJB2005", "[{0}:{1}:{2}] Maximum instance threshold reached: {3} instances of a maximum of {4}" },
    { "J2EE EJB2006", "[{0}:{1}:{2}] Maximum memory threshold reached: {3} bytes in memory of a maximum of {4}" },
    { "J2EE EJB2007", "[{0}:{1}:{2}] Naming exception while looking up {3}" },
    { "J2EE EJB2008", "[{0}:{1}:{2}] Maximum delivery count exceeded for message {3}" },
    { "J2EE EJB2009", "[{0}:{1}:{2}] JMS provider exception: {3}" },
    { "J2EE EJB2010", "[{0}:{1}:{2}] Exception thrown by onMessage: {3}" },
    { "J2EE EJB2011", "[{0}:{1}:{2}] Received JMS message {3}" },
    { "J2EE EJB2012", "[{0}:{1}:{2}] Retrying the JMS connection: attempt {3} of {4}" },
    { "J2EE EJB2013", "[{0}:{1}:{2}] JMS provider exception during shutdown: {3}" },
    { "J2EE EJB2014", "[{0}:{1}:{2}] All message consumers finished while the bean is running; stopping the bean" },
    { "J2EE EJB2015", "[{0}:{1}:{2}] Waiting {3} seconds before retrying the JMS connection" }
  };

  /**
   * Returns the static array itself rather than a copy, so a caller that changed a row would
   * change the text for every later lookup.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
