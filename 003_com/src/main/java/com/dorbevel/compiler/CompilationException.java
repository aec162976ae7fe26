package com.dorbevel.compiler;

/**
 * A failure while generating or compiling code; the cause, when given, is kept as the exception's
 * cause.
 */
public class CompilationException extends Exception
{
  /**
   * Leaves both the message and the cause null.
   */
  public CompilationException()
  {
  }

  public CompilationException(String message)
  {
    super(message);
  }

  public CompilationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
