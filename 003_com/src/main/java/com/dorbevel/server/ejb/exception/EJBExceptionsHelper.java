package com.dorbevel.server.ejb.exception;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Abstract only to stop instantiation; all members are static helpers shared by the exception
 * factories.
 */
public abstract class EJBExceptionsHelper
{
  private static final String VERSION = "2.1";
  /**
   * Resource key of the spec-reference suffix; the bundle must define it with {0} for the section
   * and {1} for the version.
   */
  public static final String SPEC_SECTION = "SPEC_SECTION";


  /**
   * Formats the exceptionKey against the resourcebundle and also substitutes 
   * the objects into the message. Any error here is reported and ignored
   */
  public static String buildMessage(ResourceBundle resourceBundle, 
        Object args[], String exceptionKey)
  {
    return internalBuildMessage(resourceBundle, args, exceptionKey);
  }

  /**
   * Formats the exceptionKey against the resourcebundle and also substitutes 
   * the objects into the message and appends a reference to the section in the 
   * spec. Any error here is reported and ignored
   */
  public static String buildMessage(ResourceBundle resourceBundle, 
        Object args[], String exceptionKey, String specSection)
  {
    // The spec reference is formatted separately, so a failure in it only spoils the suffix and
    // the main message is kept.
    return new StringBuffer()
              .append(buildMessage(resourceBundle, args, exceptionKey))
                .append(buildSpecReferenceString(resourceBundle, specSection))
                  .toString();
  }


  /**
   * Formats the exceptionKey against the resourcebundle and also substitutes 
   * the objects into the message. Any error here is reported and ignored
   */
  private static String internalBuildMessage(ResourceBundle resourceBundle, 
        Object args[], String exceptionKey)
  {
    // The catch covers a null bundle, a missing key and bad pattern syntax alike; the method never
    // throws and never returns null.
    String translatedMessage = null;
    String result = null;

    try
    {
      translatedMessage = resourceBundle.getString(exceptionKey);

      result = MessageFormat.format(translatedMessage, args);
    }
    catch (Exception e)
    {
      // Fall back to a plain description of the key, args and failure
      result = new StringBuffer()
                    .append("Unable to format translated message for exception: ")
                    .append(exceptionKey)
                    .append(" args: ")
                    .append(argsToString(args))
                    .append(" exception: ")
                    .append(e)
                      .toString();
    }

    return result;
  }

  private static String buildSpecReferenceString(
        ResourceBundle resourceBundle, String specSection)
  {
    Object[] args = {specSection, EJBExceptionsHelper.VERSION};
    return internalBuildMessage(resourceBundle, args, SPEC_SECTION);
  }

  /**
   * Returns a formatted string of the args as comma separated, eg [arg1,arg2,arg3].
   * A failing toString on an argument is recorded in place of its value.
   */
  private static String argsToString(Object[] args)
  {
    StringBuffer argsAsString = new StringBuffer("[");

    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
      {
        // add commas if more than one argument
        if (i != 0)
        {
          argsAsString.append(",");
        }

        try
        {
          // A null argument lands here as a NullPointerException, which is appended in place of
          // the value.
          argsAsString.append(args[i].toString());
        }
        catch (Exception ex)
        {
          // record the failure instead of the value
          argsAsString.append(ex);
        }
      }
    }

    argsAsString.append("]");

    return argsAsString.toString();
  }


  /**
   * Creates a consistent prefix for messages to ground the messages.
   * Typical format:
   * [appName:ejbPackageName:ejbName]
   */
  public static String buildMessagePrefix(BeanDescriptor desc)
  {
    // With a name of "bean", package "pkg" and application "app", this gives "[app:pkg:bean]".
    // When there is no name it falls back to the bean type string, then to the class name. A
    // descriptor with no package or application throws NullPointerException.
    StringBuffer prefix = new StringBuffer("[");

    prefix.append(desc.getEJBPackage().getApplication().getName())
          .append(":")
          .append(desc.getEJBPackage().getName())
          .append(":")
          .append(desc.getName() != null
                      ? desc.getName()
                      : (desc.getBeanTypeString() != null
                            ? desc.getBeanTypeString()
                            : desc.getEJBClassName()));
    
    prefix.append("]");

    return prefix.toString();
  }
}
