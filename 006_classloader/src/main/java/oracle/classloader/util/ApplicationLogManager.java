package oracle.classloader.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import oracle.classloader.PolicyClassLoader;

/**
 * A LogManager (installed through java.util.logging.manager) that remembers the loggers created
 * while an application loader is the thread's context loader, so that they can be reset when the
 * applications are stopped: their handlers are closed and removed and their levels cleared, which
 * also releases the application classes they hold.
 */
public class ApplicationLogManager extends LogManager
{
  /**
   * This list is static, so it is shared by every instance and guarded by its own lock.
   */
  private static final List applicationLoggers = new ArrayList();

  public ApplicationLogManager()
  {
    super();
  }

  public boolean addLogger(Logger logger)
  {
    // super.addLogger returns false for a name already registered. Only loggers newly added while
    // an application loader is the context loader are tracked.
    boolean added = super.addLogger(logger);
    ClassLoader context = Thread.currentThread().getContextClassLoader();
    if (added && context instanceof PolicyClassLoader && ((PolicyClassLoader) context).isApplicationLoader())
    {
      synchronized (applicationLoggers)
      {
        applicationLoggers.add(logger);
      }
    }
    return added;
  }

  /** Resets every logger made by application code: handlers closed and removed, level cleared. */
  public static void resetApplicationLoggersAndLevels()
  {
    synchronized (applicationLoggers)
    {
      for (Iterator it = applicationLoggers.iterator(); it.hasNext(); )
      {
        Logger logger = (Logger) it.next();
        Handler[] handlers = logger.getHandlers();
        for (int i = 0; i < handlers.length; i++)
        {
          // The handler is detached before it is closed, so the logger cannot publish to a closed
          // handler.
          logger.removeHandler(handlers[i]);
          handlers[i].close();
        }
        // A null level makes the logger inherit its parent's level again.
        logger.setLevel(null);
      }
      // Clearing the list means each logger is reset only once and drops the references held here.
      applicationLoggers.clear();
    }
  }
}
