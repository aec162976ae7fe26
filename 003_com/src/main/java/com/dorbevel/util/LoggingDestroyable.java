package com.dorbevel.util;

/**
 * An object that releases its resources when destroyed and logs to the given logger while doing so.
 */
public interface LoggingDestroyable
{
  void destroy(Logger logger);
}
