package com.dorbevel.bytecode;

import java.io.IOException;

/**
 * A class file that does not follow the class file format.
 */
public class ClassFormatException extends IOException
{
  /**
   * An IOException, so callers handle a malformed class file like any other read failure.
   */
  public ClassFormatException(String message)
  {
    super(message);
  }
}
