package com.dorbevel.util;

import java.io.PrintWriter;

/**
 * The owner of a logger, which decides how a logged exception's stack trace is printed.
 */
public interface LoggerContext
{
  void printStackTrace(Throwable throwable, PrintWriter writer);
}
