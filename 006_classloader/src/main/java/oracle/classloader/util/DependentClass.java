package oracle.classloader.util;

import java.io.PrintStream;
import java.io.PrintWriter;

import oracle.classloader.ClassLoaderQuery;
import oracle.classloader.PolicyClassLoader;

// ===========================================================================
/**
 * A throwable annotation describing a dependent class, its defining loader,
 * code source and origin, and the loader that initiated the class loading
 * activity. Sub classes supply the description text and an analysis of the
 * loader configuration.
 */
// ===========================================================================

public abstract
class      DependentClass
implements ThrowableAnnotation
{
  private PolicyClassLoader dependentClassLoader;
  private PolicyClassLoader initiatingClassLoader; 
  private String            initiatingClassLoaderName;
  private String            dependentClassName;
  private String            dependentClassLoaderName;
  private String            dependentClassCodeSource;
  private String            dependentClassOrigin;
  private String            description;
  private ExecutionStack    stack;

  /**
   * Creates a new instance of this class. The dependent class is the caller
   * class of the given execution stack.
   *
   * @param initiatingLoader The initiating class loader; if null, the
   * dependent class's loader is used.
   *
   * @param stack The execution stack of the class loading activity.
   */

  protected DependentClass( PolicyClassLoader  initiatingLoader
                          , ExecutionStack     stack
                          )
  {
    // The stack must not be null here, because the caller class is taken from it. Later code
    // checks for a null stack only for instances built by the other constructor.
    this.stack      = stack;
    Class invoker   = stack.getCallerClass();
    dependentClassName    = invoker.getName();
    // The loader can be null, for example for a class that is not from a PolicyClassLoader.
    // getDescription then skips the analysis.
    dependentClassLoader  = ClassLoaderQuery.getLoaderFor( invoker );
    dependentClassLoaderName =
      ClassLoaderQuery.getLoaderNameFor( invoker, dependentClassLoader );
    dependentClassCodeSource =
      ClassLoaderQuery.getCodeSourcePathFor
        ( invoker, "unknown" );
    dependentClassOrigin =
      ClassLoaderQuery.getFirstOriginDescriptionFor( invoker );

    // If the loader is null, the dependent class's loader is used as the initiator. This makes the
    // message name the same loader twice, and the analysis gets identical loaders.
    if (initiatingLoader == null)
      {
        initiatingClassLoader = dependentClassLoader;
        initiatingClassLoaderName = dependentClassLoaderName;
      }
    else
      {
        initiatingClassLoader = initiatingLoader;
        initiatingClassLoaderName = initiatingLoader.getDisplayName();
      }
  }

  /**
   * Creates a new instance of this class from explicitly given dependent
   * class information. The dependent class loader also serves as the
   * initiating loader.
   */

  protected DependentClass( String            klassName
                          , PolicyClassLoader loader
                          , String            codeSource
                          , String            origin
                          , ExecutionStack    stack
                          )
  {
    dependentClassName       = klassName;
    dependentClassLoader     = loader;
    // The loader must not be null here, and this constructor always uses it as both the dependent
    // and initiating loader.
    dependentClassLoaderName = loader.getDisplayName();
    dependentClassCodeSource = codeSource;
    dependentClassOrigin     = origin;
    this.stack               = stack;
    this.initiatingClassLoader     = loader;
    this.initiatingClassLoaderName = dependentClassLoaderName;
  }

  // =========================================================================
  /**
   * Returns the instance of the ExecutionStack class that describes the
   * current execution stack.
   *
   * @return The execution stack encapsulated by this object.
   */

  public ExecutionStack getExecutionStack()
  {
    return this.stack;
  }

  // ---------------------------------------- From the ThrowableAnnotation I/F.

  /**
   * From the ThrowableAnnotation interface. Creates a message (report) that 
   * describes the detected anomaly.
   *
   * @return The message.
   * @see oracle.classloader.util.ThrowableAnnotation#getDescription()
   */

  public String getDescription()
    {
      // The text is built once and cached, so later changes to the logger text source do not
      // affect it. Concurrent first calls may each build it, which is harmless because both
      // produce the same text.
      if (this.description == null)
        {
          String mechanics =
            createDescription
              ( ClassLoadLogger.getText(), dependentClassName, dependentClassLoaderName
              , dependentClassCodeSource, dependentClassOrigin
              , initiatingClassLoaderName
              );
          String analysis = null;
          if (dependentClassLoader != null)
            try
              {
                // The analysis comes from subclass code, and any Throwable it raises is caught. A
                // failing analysis then adds a note to the report instead of replacing it.
                analysis =
                  getAnalysis( ClassLoadLogger.getText()
                             , dependentClassLoader
                             , initiatingClassLoader
                             );
              }
            catch (Throwable fault)
              {
                /* Trap faults raised by the analysis itself so that
                   'analysis' still gets defined here. */
                analysis = "(Failure analysis caught " + fault + ")";
              }

          // A null analysis means no advice is available, so only the mechanics text is reported,
          // without a trailing separator.
          if (analysis == null)
            this.description = mechanics;
          else
            this.description =
              mechanics
                + ClassLoadLogger.EOL
                + analysis;
        }
      return this.description;
    }

  /**
   * Creates a message (report) that describes the mechanics of the detected 
   * anomaly.
   *
   * @param text The localized text source.
   *
   * @param dependentClassName The name of the dependent class.
   *
   * @param dependentClassLoaderName The name of the dependent class loader.
   *
   * @param dependentCodeSource The path hosting the dependent class.
   *
   * @param dependentOrigin The origin of the dependent class.
   *
   * @param initiatingClassLoaderName The name of the initiating class loader.
   *
   * @return The message.
   */

  protected abstract String
    createDescription
      ( LocalizedText   text
      , String          dependentClassName
      , String          dependentClassLoaderName
      , String          dependentCodeSource
      , String          dependentOrigin
      , String          initiatingClassLoaderName
      );

  // -------------------------------------------------------------------------
  /**
   * Creates an analysis of the given class loader configuration. This method
   * should try to evaluate the loader configuration and generate a fix if
   * at all possible.
   *
   * @param text The localized text source.
   *
   * @param dependentClassLoader The class loader associated with this class.
   *
   * @param initiatingClassLoader The class loader initiating the load of a
   * class dependent on this class.
   *
   * @return A fix or null if the available or known facts don't let the method
   * do its thing.
   */

  protected abstract String
    getAnalysis
      ( LocalizedText         text
      , PolicyClassLoader     dependentClassLoader
      , PolicyClassLoader     initiatingClassLoader
      );

  // =========================================================================
  /**
   * Prints the error followed by the stack trace to the given output stream.
   *
   * @param error The stack trace disclosing error.
   * @param stream The stream to use.
   */

  public void printStackTrace( Throwable error, PrintStream stream )
  {
    // The lock on the stream keeps the error line and its trace together when threads print at the
    // same time.
    synchronized (stream)
      {
        stream.println( error );
        // The recorded class-loading stack is preferred over the error's own trace, because it
        // shows where the failing load began.
        if (this.stack == null)
          stream.println( getStackTrace( error ) );
        else
          stream.println( this.stack );
      }
  }

  /**
   * Prints the error followed by the stack trace to the given writer.
   *
   * @param error The stack trace disclosing error.
   * @param stream The stream to use.
   */

  public void printStackTrace( Throwable error, PrintWriter stream )
  {
    synchronized (stream)
      {
        stream.println( error );
        if (this.stack == null)
          stream.println( getStackTrace( error ) );
        else
          stream.println( this.stack );
      }
  }

  /**
   * Returns the stack trace from the invoking context to the associated 
   * class loading activity.
   *
   * @return The stack trace.
   */

  public String getStackTrace( Throwable error )
  {
    StringBuffer buffer = new StringBuffer();
    if (this.stack == null)
      {
        // This fallback formats each frame the way the JVM does, with a tab and "at", and ends
        // each line with the logger's EOL rather than the platform separator.
        StackTraceElement[] trace = error.getStackTrace();
        for (int i=0; i<trace.length; ++i)
          buffer.append( "\tat " ).append( trace[i].toString() )
                .append( ClassLoadLogger.EOL );
      }
    else
      this.stack.appendStackTrace( buffer );

    return buffer.toString();
  }
}
