/*
 * Builds localized deployment error exceptions. Each static factory packs its values into an
 * array, in placeholder order. It then has EJBExceptionsHelper.buildMessage look up a numbered key
 * in a resource bundle, which is loaded once when the class initializes, and format those values
 * into the text. The factory returns a new unchecked DeploymentException for the caller to throw.
 * Factories that take an underlying exception attach it with initCause after construction. The
 * bundle base name is taken from a class loaded by classForName, so that class must be on the
 * classpath for this class to initialize at all.
 */
package com.dorbevel.server.ejb.exception;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.util.Locale;
import java.util.ResourceBundle;

public class DeploymentException extends RuntimeException
{
  public DeploymentException(String message)
  {
    super(message);
  }

  public DeploymentException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  /**
   * Runs at class initialization, when messageBundleClass is still null, so the loading branch
   * runs, caches the class and uses its fully qualified name as the bundle base name with the JVM
   * default locale. A missing class or bundle makes class initialization fail, and then no factory
   * here can be used.
   */
  private static ResourceBundle resourceBundle_ = 
        ResourceBundle.getBundle(
            (DeploymentException.messageBundleClass == null 
                ? (DeploymentException.messageBundleClass = 
                      classForName("com.dorbevel.server.ejb.exception.i18n.DeploymentExceptionsMessageBundle"))
                : DeploymentException.messageBundleClass).getName()
            , Locale.getDefault());

  /**
   * Cache for the bundle class. It has no initializer, so the value stored while resourceBundle_
   * initializes is not reset, even though this field is declared later.
   */
  static Class messageBundleClass;

  public static DeploymentException exceptionParsingXml(
    String scope, String path, Exception e)
  {
    // A missing key or a bad pattern does not throw here: buildMessage returns a fallback text
    // naming the key, the values and the failure instead.
    Object[] args = {scope, path};
    // initCause returns Throwable, hence the cast. It succeeds because the one-argument
    // constructor leaves the cause unset, and a cause can be set only once.
    return (DeploymentException)
        new DeploymentException(
            EJBExceptionsHelper.buildMessage(resourceBundle_, args, "1000"))
            .initCause(e);
  }

  public static DeploymentException multiplePersistenceUnitsWithSameName(
    String scope, String persistenceUnitName)
  {
    Object[] args = {scope, persistenceUnitName};
    return new DeploymentException(
            EJBExceptionsHelper.buildMessage(resourceBundle_, args, "1005"));
  }

  public static DeploymentException unknownPersistenceUnit(
    String scope, String persistenceUnitName)
  {
    Object[] args = {scope, persistenceUnitName};
    return new DeploymentException(EJBExceptionsHelper.buildMessage(
        resourceBundle_, args, "1006"));
  }

  public static DeploymentException missingPersistenceUnitName(String scope)
  {
    Object[] args = {scope};
    return new DeploymentException(
        EJBExceptionsHelper.buildMessage(resourceBundle_, args, "1007"));
  }
  
  /**
   * The three-value form formats key 1001. The overload below also passes the list of accepted
   * tags and uses key 1002, so the two patterns expect different numbers of placeholders.
   */
  public static DeploymentException unknownXmlSubtag(
        String scope, String tag, String subTag)
  {
    Object[] args = {scope, tag, subTag};
    return new DeploymentException(EJBExceptionsHelper.buildMessage(
        resourceBundle_, args, "1001"));
  }

  public static DeploymentException unknownXmlSubtag(
        String scope, String tag, String subTag, String knownTags)
  {
    Object[] args = {scope, tag, subTag, knownTags};
    return new DeploymentException(EJBExceptionsHelper.buildMessage(
        resourceBundle_, args, "1002"));
  }

  public static DeploymentException unknownXmlAttribute(
        String scope, String tag, String attribute)
  {
    Object[] args = {scope, tag, attribute};
    return new DeploymentException(EJBExceptionsHelper.buildMessage(
        resourceBundle_, args, "1004"));
  }

  public static DeploymentException unknownXmlValue(String scope, String tag,
    String unknownValue, String knownValues)
  {
    // Positional order matters: the unknown value is {2} and the accepted values are {3}.
    Object[] args = {scope, tag, unknownValue, knownValues};
    return new DeploymentException(EJBExceptionsHelper.buildMessage(
        resourceBundle_, args, "1003"));
  }

  public static DeploymentException exceptionCreatingPersistenceUnitRoot(
        String scope, String url, Exception e)
  {
    Object[] args = {scope, url};
    return (DeploymentException)
        new DeploymentException(EJBExceptionsHelper.buildMessage(
            resourceBundle_, args, "1008")).initCause(e);
  }

  public static DeploymentException exceptionCreatingJarFileUrl(
    String scope, String jar, String root, Exception e)
  {
    Object[] args = {scope, jar, root};
    return (DeploymentException)
        new DeploymentException(EJBExceptionsHelper.buildMessage(
            resourceBundle_, args, "1009")).initCause(e);
  }

  public static DeploymentException unableToResolveDataSource(String scope,
    String dataSourceName, Exception exception)
  {
    Object[] args = {scope, dataSourceName};
    return (DeploymentException)new DeploymentException(
          EJBExceptionsHelper.buildMessage(resourceBundle_, args, "1010"))
                .initCause(exception);
  }

  public static DeploymentException exceptionBindingPersistenceUnit(
    BeanDescriptor beandesc, String dataSource, String jndiName, Exception e)
  {
    // Unlike the other factories, the first value comes from the bean, as
    // "[application:package:bean]". So beandesc, its package and its application must all be
    // non-null.
    Object[] args = {
          EJBExceptionsHelper.buildMessagePrefix(beandesc)
        , dataSource
        , jndiName};
    return (DeploymentException)new DeploymentException(
          EJBExceptionsHelper.buildMessage(resourceBundle_, args, "1011"))
                .initCause(e);
  }

  public static DeploymentException exceptionCreatingEntityManagerFactory(
    String scope, String factoryName, String unitName, Exception e)
  {
    Object[] args = {scope, factoryName, unitName};

    return (DeploymentException) new DeploymentException(
            EJBExceptionsHelper.buildMessage(resourceBundle_, args, "1012")
                ).initCause(e);
  }

  public static DeploymentException exceptionBindingEMF(String unitName,
    String jndiName, Exception e)
  {
    Object[] args = {unitName, jndiName};
    return (DeploymentException)new DeploymentException(
            EJBExceptionsHelper.buildMessage(resourceBundle_, args, "1013"))
                .initCause(e);
  }

  public static DeploymentException exceptionTransformingEntityClass(
    String entityClassName, ClassLoader classLoader, Exception e)
  {
    // The class loader object itself is a format value, so MessageFormat renders it, normally
    // through its toString.
    Object[] args = {entityClassName, classLoader};
    

    return (DeploymentException)new DeploymentException(EJBExceptionsHelper
        .buildMessage(resourceBundle_, args, "1014")).initCause(e);
  }
  
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * as its cause. This is what lets the lookup be used in a static field initializer, which
     * cannot throw checked exceptions.
     */
    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
    }
}
