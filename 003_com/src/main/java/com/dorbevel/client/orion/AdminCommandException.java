package com.dorbevel.client.orion;

/**
 * A failed admin command; the return code becomes the tool's exit status (1 when not given).
 */
public class AdminCommandException extends Exception
{
  /**
   * Stays 1 unless a constructor or setReturnCode gives another code. -help uses 0.
   */
  private int returnCode = 1;

  public AdminCommandException(String message)
  {
    super(message);
  }

  public AdminCommandException(String message, int returnCode)
  {
    super(message);
    this.returnCode = returnCode;
  }

  public AdminCommandException(Throwable cause, String message)
  {
    super(message, cause);
  }

  public AdminCommandException(Throwable cause, String message, int returnCode)
  {
    super(message, cause);
    this.returnCode = returnCode;
  }

  public int getReturnCode()
  {
    return returnCode;
  }

  public void setReturnCode(int returnCode)
  {
    this.returnCode = returnCode;
  }
}
