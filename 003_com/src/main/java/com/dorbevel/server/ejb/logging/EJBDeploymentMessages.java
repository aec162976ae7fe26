/*
 * Logs the messages of EJB module deployment on a logger of its own: binding and unbinding homes
 * and bean factories, persistence units and their managers, and warnings about settings and
 * classes. Every public method hands a level, an optional throwable and a MessageFormat pattern to
 * the private log helper. The helper returns at once when the level is off. Otherwise it replaces
 * bean descriptors and EJB packages among the arguments with their bracketed prefix, then formats.
 */
package com.dorbevel.server.ejb.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;

/** Messages of EJB module deployment: binding homes, persistence units and managers, deployment problems. */
public class EJBDeploymentMessages extends EJBMessages
{
  /**
   * This logger's level, set through java.util.logging configuration, decides which of the methods
   * below emit anything; the level check comes before any formatting.
   */
  public static Logger m_logger = Logger.getLogger("oracle.j2ee.ejb.deployment");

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
    if (!m_logger.isLoggable(level)) return;
    // The argument array is rewritten in place. Each caller here passes separate arguments, so it
    // is the fresh varargs array and no caller data changes.
    for (int i = 0; i < args.length; i++)
      if (args[i] instanceof BeanDescriptor || args[i] instanceof EJBPackage) args[i] = who(args[i]);
    String text = java.text.MessageFormat.format(pattern, args);
    // Given a throwable, the record carries it as its thrown value, so handlers print its stack
    // trace after the text.
    if (t == null) m_logger.log(level, text);
    else m_logger.log(level, text, t);
  }

  public static void fineClosingEntityManagerFactory(String p0, String p1)
  {
    // {1} comes first in the text although p1 is the second parameter, so ("m", "u") gives
    // "Closing the entity manager factory of persistence unit u in module m".
    log(Level.FINE, null, "Closing the entity manager factory of persistence unit {1} in module {0}", p0, p1);
  }

  public static void fineDestroyingPersistenceUnitManager(String p0)
  {
    log(Level.FINE, null, "Destroying the persistence unit manager of module {0}", p0);
  }

  public static void fineInitializingEntityManagerFactory(String p0, String p1)
  {
    // Ordered like the closing message: the unit p1 is printed before the module p0.
    log(Level.FINE, null, "Initializing the entity manager factory of persistence unit {1} in module {0}", p0, p1);
  }

  public static void fineParsingPersistenceXml(String p0, String p1)
  {
    log(Level.FINE, null, "Parsing persistence.xml of module {0} at {1}", p0, p1);
  }

  public static void finerBindLocalBeanFactory(Object p0, String p1)
  {
    // A BeanDescriptor passed as p0 prints as the prefix buildMessagePrefix makes from its
    // application, module and bean names. The remote and home variants below work the same way.
    log(Level.FINER, null, "{0} binding the local bean factory at {1}", p0, p1);
  }

  public static void finerBindLocalHome(Object p0, String p1)
  {
    log(Level.FINER, null, "{0} binding the local home at {1}", p0, p1);
  }

  public static void finerBindRemoteBeanFactory(Object p0, String p1)
  {
    log(Level.FINER, null, "{0} binding the remote bean factory at {1}", p0, p1);
  }

  public static void finerBindRemoteHome(Object p0, String p1)
  {
    log(Level.FINER, null, "{0} binding the remote home at {1}", p0, p1);
  }

  public static void finerUnBindHome(Object p0, String p1)
  {
    log(Level.FINER, null, "{0} unbinding the home at {1}", p0, p1);
  }

  public static void finerBindingEntityManagerFactory(String p0, String p1, String p2)
  {
    log(Level.FINER, null, "Module {0}: binding the entity manager factory of persistence unit {1} at {2}", p0, p1, p2);
  }

  public static void finerCreateMDBHome(Object p0)
  {
    log(Level.FINER, null, "{0} creating the message-driven bean home", p0);
  }

  public static void finerNotifyPMs(Object p0, String p1)
  {
    log(Level.FINER, null, "{0} notifying the persistence managers: {1}", p0, p1);
  }

  public static void infoEJBModuleDeployed(String p0, String p1, String p2, Object p3)
  {
    // MessageFormat prints p3 with the locale's grouping if it is a Number, and by its text if it
    // is any other object.
    log(Level.INFO, null, "Application {0}: EJB module {1} at {2} deployed {3}", p0, p1, p2, p3);
  }

  public static void infoUsingPluggablePersistenceProvider()
  {
    log(Level.INFO, null, "Using the pluggable persistence provider for container-managed persistence");
  }

  public static void severeDeploymentFailure(Object p0, Throwable p1)
  {
    // p1 becomes the record's thrown value; only {0}, the application, appears in the text.
    log(Level.SEVERE, p1, "Deployment of application {0} failed", p0, p1);
  }

  public static void warningBatchCompileSystemProperty(Object p0)
  {
    log(Level.WARNING, null, "Application {0}: the batch compile system property is ignored", p0);
  }

  public static void warningDisableFinder(Object p0, Object p1)
  {
    log(Level.WARNING, null, "{0} finder {1} is disabled", p0, p1);
  }

  public static void warningDisableSelect(Object p0, Object p1)
  {
    log(Level.WARNING, null, "{0} select method {1} is disabled", p0, p1);
  }

  public static void warningGetBeansFromEJBModule(Object p0)
  {
    log(Level.WARNING, null, "{0} cannot read the beans of the EJB module", p0);
  }

  public static void warningGettingDataSourceName(Object p0, Throwable p1)
  {
    // As with the deployment failure, p1 is logged as the thrown value, not in the text.
    log(Level.WARNING, p1, "{0} cannot determine the data source name", p0, p1);
  }

  public static void warningIgnoringPm(Object p0, String p1)
  {
    log(Level.WARNING, null, "{0} ignoring persistence manager {1}", p0, p1);
  }

  public static void warningIllegalAccessPMClass(String p0)
  {
    log(Level.WARNING, null, "Cannot access the persistence manager class: {0}", p0);
  }

  public static void warningInvalidSessionCreateTransactionType(Object p0)
  {
    log(Level.WARNING, null, "{0} invalid transaction type on a session bean create method", p0);
  }

  public static void warningInvalidTimeoutTransactionType(Object p0)
  {
    log(Level.WARNING, null, "{0} invalid transaction type on the timeout method", p0);
  }

  public static void warningLoadingEJBModule(String p0, String p1, String p2, String p3)
  {
    log(Level.WARNING, null, "Application {0}: error loading EJB module {1} from {2}: {3}", p0, p1, p2, p3);
  }

  public static void warningMultiplePMEntries(Object p0, String p1)
  {
    // {1} names the entry chosen among the duplicates, and p0 supplies the prefix.
    log(Level.WARNING, null, "{0} several persistence manager entries; using {1}", p0, p1);
  }

  /**
   * No arguments, so the fixed text is logged as is whenever WARNING is enabled.
   */
  public static void warningNativeCMPName()
  {
    log(Level.WARNING, null, "The native container-managed persistence manager name is deprecated");
  }

  public static void warningNotifyingPluggablePMs(Object p0, String p1, Throwable p2)
  {
    // p2 is attached as the thrown value, while {1} holds the p1 text.
    log(Level.WARNING, p2, "{0} error notifying the pluggable persistence managers: {1}", p0, p1, p2);
  }

  public static void warningOldPessimisticLockingMode(Object p0)
  {
    log(Level.WARNING, null, "{0} uses the old pessimistic locking mode", p0);
  }

  public static void warningPMClassNotFound(String p0)
  {
    log(Level.WARNING, null, "Persistence manager class {0} not found", p0);
  }

  public static void warningPMInterfaceNotImplemented(String p0)
  {
    log(Level.WARNING, null, "The persistence manager does not implement the required interface: {0}", p0);
  }

  public static void warningPMName(Object p0)
  {
    log(Level.WARNING, null, "{0} unknown persistence manager name", p0);
  }

  public static void warningPersistenceManagerWithNoCMP(Object p0)
  {
    log(Level.WARNING, null, "{0} a persistence manager is configured but the module has no container-managed entity beans", p0);
  }

  public static void warningPmNameSelected(Object p0, String p1)
  {
    log(Level.WARNING, null, "{0} persistence manager {1} selected", p0, p1);
  }

  public static void warningStatefulSessionBeanTags(Object p0, String p1)
  {
    // With p1 "s" the text ends "the setting s does not apply to stateful session beans and is
    // ignored", after p0's prefix.
    log(Level.WARNING, null, "{0} the setting {1} does not apply to stateful session beans and is ignored", p0, p1);
  }

  public static void warningUnableLoadClassFile(Object p0, String p1)
  {
    log(Level.WARNING, null, "{0} cannot load class file {1}", p0, p1);
  }

  public static void warningUseJaas(Object p0)
  {
    // Takes no setting name; only the prefix from p0 varies.
    log(Level.WARNING, null, "{0} uses the deprecated security setting; use JAAS instead", p0);
  }
}
