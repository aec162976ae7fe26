package oracle.classloader.query;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.classloader.PolicyClassLoader;
import oracle.classloader.util.ClassLoadEnvironment;
import oracle.classloader.util.ClassLoadLogger;

/**
 * Runs the queries named by the environment: a query list is "Name [arg...]" items separated by
 * ';', where Name is a query class (simple names are looked up in the default query packages).
 * Query classes are loaded through a query loader (see ClassLoadEnvironment.createQueryLoader).
 */
public class QueryProcessor
{
  /**
   * Once set, the exit flag is never cleared. It is guarded by the class lock.
   */
  private static boolean exit;
  private static PolicyClassLoader queryLoader;

  private QueryProcessor() {}

  /** Runs the start queries (at server start-up). */
  public static void executeStartupQueries()
  {
    execute(ClassLoadEnvironment.getStartQuery(), ClassLoadLogger.getLogger());
  }

  /** Runs the transfer queries (before the main class runs), logging to the given logger. */
  public static void executeTransferQueries(Logger log)
  {
    execute(ClassLoadEnvironment.getTransferQuery(), log);
  }

  /** True once a query asked the JVM to exit. */
  public static synchronized boolean shouldExit()
  {
    return exit;
  }

  /** Loads a query class by simple or full name through the query loader. */
  public static Class loadQueryClass(String name) throws ClassNotFoundException
  {
    PolicyClassLoader loader;
    synchronized (QueryProcessor.class)
    {
      // A closed query loader cannot load classes, so a new one is created in its place.
      if (queryLoader == null || queryLoader.isClosed())
        queryLoader = ClassLoadEnvironment.createQueryLoader();
      loader = queryLoader;
    }
    // The class is loaded outside the lock, so a slow load does not hold up other threads.
    return ClassLoadEnvironment.loadQueryClass(loader, name);
  }

  /** Runs each query of the list; a failing query is logged and the others still run. */
  public static void execute(String queries, Logger log)
  {
    if (queries == null)
      return;
    // Items are split on ';' and words on whitespace. For example, "ListQueries;
    // DuplicateCodeSources -digest" runs ListQueries with no arguments and then
    // DuplicateCodeSources with ["-digest"].
    for (StringTokenizer items = new StringTokenizer(queries, ";"); items.hasMoreTokens(); )
    {
      StringTokenizer words = new StringTokenizer(items.nextToken());
      // Empty or blank items such as ";;" are skipped.
      if (!words.hasMoreTokens())
        continue;
      String name = words.nextToken();
      List args = new ArrayList();
      while (words.hasMoreTokens())
        args.add(words.nextToken());
      try
      {
        // The class needs a public no-argument constructor and must implement Query. A failure
        // here is caught below like a failing query.
        Query query = (Query) loadQueryClass(name).getDeclaredConstructor().newInstance();
        if (query.execute((String[]) args.toArray(new String[args.size()]), log))
        {
          synchronized (QueryProcessor.class)
          {
            exit = true;
          }
        }
      }
      catch (Exception e)
      {
        log.log(Level.WARNING, "Query \"" + name + "\" failed", e);
      }
    }
  }
}
