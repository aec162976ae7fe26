package com.dorbevel.util;

import java.io.Serializable;

/**
 * One log entry: message, optional exception, level and time.
 */
public class LogEvent implements Serializable
{
  public static final int ERROR = 1, WARNING = 2, INFO = 3;

  private final String message;
  private final Throwable throwable;
  private final int level;
  private final long time;

  public LogEvent(String message)
  {
    this(message, null);
  }

  /** An error event when throwable is set, else an information event, stamped now. */
  public LogEvent(String message, Throwable throwable)
  {
    this(message, throwable, throwable == null ? INFO : ERROR, System.currentTimeMillis());
  }

  public LogEvent(String message, Throwable throwable, int level, long time)
  {
    this.message = message;
    this.throwable = throwable;
    this.level = level;
    this.time = time;
  }

  public String getMessage() { return message; }
  public Throwable getThrowable() { return throwable; }
  public int getLevel() { return level; }
  public long getTime() { return time; }

  public String toString() { return message; }
}
