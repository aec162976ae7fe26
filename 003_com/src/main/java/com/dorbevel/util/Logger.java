package com.dorbevel.util;

import java.util.Properties;

/**
 * A destination for the server's and applications' log events (file, ODL, mail, java.util.logging).
 */
public interface Logger
{
  void init(Properties properties);
  /** The context that prints stack traces in its own way. */
  void setContext(LoggerContext context);
  void log(LogEvent event);
  void setLogTimestamp(boolean timestamp);
  void close();
}
