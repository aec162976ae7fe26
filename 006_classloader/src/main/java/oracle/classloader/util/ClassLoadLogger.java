package oracle.classloader.util;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * The class-loading log: a java.util.logging Logger named by the environment
 * (ClassLoadEnvironment.getLogName()), with localized message ids from the ClassLoadText bundles.
 */
public class ClassLoadLogger
{
  /** The line separator used in reports. */
  public static final String EOL = System.getProperty("line.separator", "\n");

  /**
   * Message ids are looked up in the ClassLoadText bundles and formatted with their arguments.
   */
  private static final LocalizedText TEXT = new LocalizedText("oracle.classloader.util.ClassLoadText");

  private static Logger logger;
  private static Handler fileHandler;

  private ClassLoadLogger() {}

  /** The logger, created on first use with the level named by the log-level key, if any. */
  public static synchronized Logger getLogger()
  {
    // The logger is created once. Its level and file come from the environment properties at that
    // moment.
    if (logger == null)
    {
      logger = Logger.getLogger(ClassLoadEnvironment.getLogName());
      String level = ClassLoadEnvironment.getProperty(ClassLoadEnvironment.getLogLevelKey());
      if (level != null)
        setLevel(level);
      String file = ClassLoadEnvironment.getProperty(ClassLoadEnvironment.getLogFileKey());
      if (file != null)
        setStream(file);
    }
    return logger;
  }

  /** The localized class-loading message texts. */
  public static LocalizedText getText()
  {
    return TEXT;
  }

  public static boolean willLog(Level level)
  {
    return getLogger().isLoggable(level);
  }

  public static void log(Level level, String message)
  {
    getLogger().log(level, message);
  }

  /** Logs the message with the given id, formatted with the arguments. */
  public static void log(Level level, String key, Object... args)
  {
    Logger log = getLogger();
    // The loggable check comes first, so a text that will not be logged is never looked up or
    // formatted.
    if (log.isLoggable(level))
      log.log(level, TEXT.getText(key, args));
  }

  /**
   * Logs an exception with a message, at SEVERE if severe is set, else at WARNING.
   */
  public static void logException(String message, Throwable exception, boolean severe)
  {
    getLogger().log(severe ? Level.SEVERE : Level.WARNING, message, exception);
  }

  /** Sets the log level by name (e.g. "FINE"); called when the log-level property is set. */
  public static synchronized void setLogLevel(String level)
  {
    // getLogger is called first so the logger exists before its level is set. A level given here
    // overrides any level taken from the property.
    getLogger();
    setLevel(level);
  }

  /** Sends the log to the named file too; called when the log-file property is set. */
  public static synchronized void setLogStream(String fileName)
  {
    // getLogger is called first so the logger exists before a handler is added.
    getLogger();
    setStream(fileName);
  }

  private static void setLevel(String level)
  {
    try
    {
      // The name is trimmed and upper-cased, so " fine " parses as FINE. Level.parse also accepts
      // numeric values.
      logger.setLevel(Level.parse(level.trim().toUpperCase()));
    }
    catch (IllegalArgumentException e)
    {
      // An unknown level name is only logged. The logger keeps its previous level.
      logger.log(Level.WARNING, "Invalid class-load log level: " + level);
    }
  }

  private static void setStream(String fileName)
  {
    try
    {
      // Only one file handler is kept. The earlier one is detached and closed before the new file
      // is opened.
      if (fileHandler != null)
      {
        logger.removeHandler(fileHandler);
        fileHandler.close();
      }
      // true appends to an existing file instead of truncating it.
      fileHandler = new FileHandler(fileName, true);
      fileHandler.setFormatter(new SimpleFormatter());
      // ALL lets the logger's own level alone decide what reaches the file.
      fileHandler.setLevel(Level.ALL);
      logger.addHandler(fileHandler);
    }
    catch (IOException e)
    {
      logger.log(Level.WARNING, "Cannot open class-load log file " + fileName, e);
    }
  }
}
