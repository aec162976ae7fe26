package oracle.classloader.util;

import java.lang.reflect.Method;

import oracle.classloader.PolicyClassLoader;
import oracle.classloader.query.QueryProcessor;

/**
 * Encapsulates info about a main class to be launched.
 */
public class MainClass
{
  private String[] args; // args to main()
  private String className; // name of the main class (may be null)
  private PolicyClassLoader loader; // loader to use for the main class

  public MainClass(String[] args, String className,
                            PolicyClassLoader mainLoader)
  {
    super();
    this.args = args;
    this.className = className;
    this.loader = mainLoader;
  }

  /**
   * Get the main class name (may be null if not set by constructor).
   */
  public String getClassName()
  {
    return className;
  }

  /**
   * Get the main class loader (may be null if not set by constructor).
   */
  public PolicyClassLoader getLoader()
  {
    return loader;
  }

  /**
   * Set the thread context loader to the main loader.
   */
  public void setThreadContextLoader()
  {
    Thread.currentThread().setContextClassLoader(loader);
  }


  /**
   * Commit the main loader and use reflection to call the application main
   * program.
   * @throws Exception if the class cannot be found or the method cannot be
   * located or called.
   */
  public void invoke()
    throws Exception
  {
    // Commit the main loader.
    loader.commit();

    // Load the main class using the main loader.
    Class cls = loader.loadClass(this.className);

    // Look up main(String[]) on the loaded class.
    Method m = cls.getMethod("main",
      stringArrayClass == null ? (stringArrayClass =
          classForName("[Ljava.lang.String;")): stringArrayClass);

    // Run query commands for exit triggers.
    QueryProcessor.executeTransferQueries(ClassLoadLogger.getLogger());
    // Transfer queries run first, and can stop the application before its main method runs.
    if (!QueryProcessor.shouldExit())
    {
      // Run the application's main method.
      m.invoke(null, new Object[]{args});
    }
  }

    static Class stringArrayClass;

    static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ce)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ce);
    }
  }
}
