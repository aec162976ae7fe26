/*
 * Builds the exceptions raised while checking a bean's deployment. Every message starts with a
 * bean prefix such as [application:package:bean] at placeholder {0}, followed by the caller's
 * values, and is formatted from a numbered key in a resource bundle loaded at class
 * initialization. Most factories return InvalidEJBAssemblyException and pass a spec section, so
 * EJBExceptionsHelper appends a formatted spec reference. The others return InstantiationException
 * or IllegalArgumentException with no reference. Factories only create the exception; the caller
 * throws it.
 */
package com.dorbevel.server.ejb.exception;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.InvalidEJBAssemblyException;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * A list of messages that should be used on deployment checking.
 */

public class ValidationExceptions
{
  /**
   * messageBundleClass is declared further down without an initializer, so it is still null here
   * and the loading branch runs.
   */
  private static ResourceBundle resourceBundle_ = 
        ResourceBundle.getBundle(
            (ValidationExceptions.messageBundleClass == null 
                ? (ValidationExceptions.messageBundleClass = 
                    classForName("com.dorbevel.server.ejb.exception.i18n.ValidationExceptionsMessageBundle"))
                : ValidationExceptions.messageBundleClass).getName()
            , Locale.getDefault());

  /**
   * message 0001.
   */
  public static InvalidEJBAssemblyException missingEJBName(BeanDescriptor desc)
  {
    // With null values, prefixArgs yields only the prefix, so this pattern can use only {0}.
    return new InvalidEJBAssemblyException(buildMessage(desc, null, "0001", "23.2"));
 }

  /**
   * message 0002.
   */
  public static InvalidEJBAssemblyException missingEJBClass(BeanDescriptor desc)
  {
    return new InvalidEJBAssemblyException(buildMessage(desc, null, "0002", "23.2") );
  }
  
  /**
   * message 0003.
   */
  public static InvalidEJBAssemblyException unableToLoadEJBClass(
    BeanDescriptor desc, Throwable root)
  {
    Object arg = desc.getEJBClassName();
    
    Object[] args = {arg};

    // The root failure's toString is appended right after the formatted message and spec
    // reference. root is also attached as the cause through initCause, which returns Throwable and
    // so needs the cast.
    return (InvalidEJBAssemblyException)
          new InvalidEJBAssemblyException(
            new StringBuffer().append(buildMessage(desc, args, "0003", "23.2"))
                              .append(root) 
                                .toString(), null)
                                  .initCause(root);
  }

  /**
   * message 0004.
   */
  public static InstantiationException unableToResolveEJBAnnot(
    BeanDescriptor desc, String refName)
  {
    Object arg = refName;
    
    Object args[] = {arg};

    // No spec section is passed, so the message has no spec reference. InstantiationException is
    // checked, so callers that throw it must declare it.
    return new InstantiationException(
        buildMessage(desc, args, "0004"));
  }

  /**
   * message 0005.
   */
  public static InstantiationException ejbAnnotResolvesToMultipleBeans(
    BeanDescriptor desc, String refName)
  {
    Object arg = refName;
    
    Object args[] = {arg};

    return new InstantiationException(buildMessage(desc, args, "0005"));
  }

  /**
   * message 0006.
   */
  public static IllegalArgumentException minInstancesExceedsMaxInstances(
    BeanDescriptor desc, int minInstances, int maxInstances)
  {
    // Converting the counts to strings first makes MessageFormat insert them as plain digits. As
    // Integer they would be number-formatted for the locale, for example 1000 as "1,000".
    Object arg1 = String.valueOf(minInstances);
    Object arg2 = String.valueOf(maxInstances);

    Object args[] = {arg1, arg2};
    
    return new IllegalArgumentException(buildMessage(desc, args, "0006"));
  }

  /**
   * message 0007.
   */
  public static InvalidEJBAssemblyException unknownJARInMessageDestinationLink(
    BeanDescriptor desc, String ejbName, String linkDestName)
  {
    Object arg1 = ejbName;
    Object arg2 = linkDestName;

    // After the bean prefix, ejbName becomes {1} and linkDestName becomes {2}.
    Object args[] = {arg1, arg2};
    
    return new InvalidEJBAssemblyException(buildMessage(desc, args, "0007", "20.7.2"));
  }

  /**
   * message 0008.
   */
  public static InvalidEJBAssemblyException destinationLinkTargetMismatch(
    BeanDescriptor desc
    , String linkDestName
    , String linkDestType
    , String mdbDestType)
  {
    Object arg1 = linkDestName;
    Object arg2 = linkDestType;
    Object arg3 = mdbDestType;

    Object args[] = {arg1, arg2, arg3};
    
    return new InvalidEJBAssemblyException(buildMessage(desc, args, "0008", "20.7.2"));
  }

  /**
   * message 0009.
   */
  public static InvalidEJBAssemblyException unknownDestinationLink(
    BeanDescriptor desc,String linkName, String refName)
  {
    Object arg1 = linkName;
    Object arg2 = refName;

    Object args[] = {arg1, arg2};
    
    return new InvalidEJBAssemblyException(buildMessage(desc, args, "0009", "20.7.2"));
  }

  /**
   * message 0010.
   */
  public static InvalidEJBAssemblyException unknownSecurityIdentity(BeanDescriptor desc, String refName)
  {
    Object arg = refName;

    Object args[] = {arg};
    
    return new InvalidEJBAssemblyException(buildMessage(desc, args, "0010", "21.3.4"));
  }
  
  /**
   * Builds a message with the bean as the prefix of the message
   */
  private static String buildMessage(BeanDescriptor desc, Object[] args, String exceptionKey)
  {
    // Example: bean Foo in package p of application A, called with values {ref}, formats the key
    // with {"[A:p:Foo]", ref}. If the bean has no name, the prefix falls back to its type string
    // or class name.
    return EJBExceptionsHelper.buildMessage(
        resourceBundle_
        , prefixArgs(EJBExceptionsHelper.buildMessagePrefix(desc), args)
        , exceptionKey);
  }

  /**
   * Builds a message with the bean as the prefix of the message and the specsection reference appended
   */
  private static String buildMessage(BeanDescriptor desc, Object[] args, String exceptionKey, String specSection)
  {
    // Same prefixing, but the four-argument helper also appends a spec reference. It is built from
    // specSection and the helper's version, formatted through the SPEC_SECTION key of this same
    // bundle.
    return EJBExceptionsHelper.buildMessage(
        resourceBundle_
        , prefixArgs(EJBExceptionsHelper.buildMessagePrefix(desc), args)
          ,exceptionKey, specSection);
  }

  private static Object[] prefixArgs(String prefixMessage, Object[] args)
  {
    // Always returns a new array, one longer than args or of length one for null or empty input,
    // so the caller's array is left unchanged.
    Object[] prefixedArgs = null;

    if ((args == null) || (args.length == 0))
    {
      prefixedArgs = new Object[1];
      prefixedArgs[0] = prefixMessage;
    }
    else
    {
      prefixedArgs = new Object[args.length+1];

      prefixedArgs[0] = prefixMessage;
      // Shifts each caller value up one position so that the prefix sits at {0}; for example {min,
      // max} becomes {prefix, min, max}.
      System.arraycopy(args, 0, prefixedArgs, 1, args.length);
    }

    return prefixedArgs;
  }
  
    /**
     * Holds the bundle class loaded while resourceBundle_ initializes. It has no initializer of
     * its own, so that value is not reset.
     */
    static Class messageBundleClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can run inside the static
     * initializer of resourceBundle_.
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
