package com.dorbevel.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Passes log events on to java.util.logging, to a logger named after the configuration
 * ("oracle.j2ee.<parentName>.<name>" when init gives those properties).
 */
public class JavaUtilLoggingLogger implements Logger
{
  private java.util.logging.Logger target = java.util.logging.Logger.getLogger("oracle.j2ee");
  private LoggerContext context;

  public void init(Properties properties)
  {
    String name = properties.getProperty("name");
    String parent = properties.getProperty("parentName");
    StringBuffer loggerName = new StringBuffer("oracle.j2ee");
    if (parent != null) loggerName.append('.').append(parent);
    if (name != null) loggerName.append('.').append(name);
    target = java.util.logging.Logger.getLogger(loggerName.toString());
  }

  public void setContext(LoggerContext context)
  {
    this.context = context;
  }

  public void log(LogEvent event)
  {
    Level level = event.getLevel() == LogEvent.ERROR ? Level.SEVERE : event.getLevel() == LogEvent.WARNING ? Level.WARNING : Level.INFO;
    String message = event.getMessage();
    if (event.getThrowable() != null && context != null)
    {
      StringWriter trace = new StringWriter();
      context.printStackTrace(event.getThrowable(), new PrintWriter(trace, true));
      message = message + "\n" + trace;
    }
    LogRecord record = new LogRecord(level, message);
    record.setMillis(event.getTime());
    record.setLoggerName(target.getName());
    if (context == null) record.setThrown(event.getThrowable());
    target.log(record);
  }

  public void setLogTimestamp(boolean timestamp)
  {
    // java.util.logging stamps every record itself
  }

  public void close()
  {
    // the java.util.logging handlers are owned by the LogManager
  }

  /** All of them write to java.util.logging, so one is enough: they are all equal. */
  public boolean equals(Object o)
  {
    return o instanceof JavaUtilLoggingLogger;
  }

  public int hashCode()
  {
    return JavaUtilLoggingLogger.class.hashCode();
  }
}
