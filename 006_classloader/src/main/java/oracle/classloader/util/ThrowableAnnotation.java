package oracle.classloader.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Extra diagnosis attached to a class-loading error: a description of the failure and the stack
 * trace of the class-loading activity that caused it.
 */
public interface ThrowableAnnotation
{
  String getDescription();

  /**
   * Prints the trace for the given error; the overloads differ only in the kind of stream written
   * to.
   */
  void printStackTrace(Throwable error, PrintStream stream);

  void printStackTrace(Throwable error, PrintWriter stream);

  String getStackTrace(Throwable error);
}
