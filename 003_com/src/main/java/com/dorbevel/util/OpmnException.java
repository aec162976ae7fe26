package com.dorbevel.util;

/**
 * A request to the process manager that could not be answered.
 */
public class OpmnException extends Exception
{
  public OpmnException(String message)
  {
    super(message);
  }

  /**
   * Keeps the underlying failure, such as the I/O error from running opmnctl.
   */
  public OpmnException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
