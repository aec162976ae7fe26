package com.dorbevel.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Hands every event on to each of its loggers.
 */
public class CollectionLogger implements Logger
{
  private final List loggers = new ArrayList();

  public synchronized void addLogger(Logger logger)
  {
    loggers.add(logger);
  }

  public synchronized void removeLogger(Logger logger)
  {
    loggers.remove(logger);
  }

  private synchronized Logger[] all()
  {
    return (Logger[]) loggers.toArray(new Logger[loggers.size()]);
  }

  public void init(Properties properties)
  {
    Logger[] all = all();
    for (int i = 0; i < all.length; i++) all[i].init(properties);
  }

  public void setContext(LoggerContext context)
  {
    Logger[] all = all();
    for (int i = 0; i < all.length; i++) all[i].setContext(context);
  }

  public void log(LogEvent event)
  {
    Logger[] all = all();
    for (int i = 0; i < all.length; i++) all[i].log(event);
  }

  public void setLogTimestamp(boolean timestamp)
  {
    Logger[] all = all();
    for (int i = 0; i < all.length; i++) all[i].setLogTimestamp(timestamp);
  }

  public void close()
  {
    Logger[] all = all();
    for (int i = 0; i < all.length; i++) all[i].close();
  }
}
