package com.dorbevel.io;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * A print stream that discards everything written to it (for running without console output).
 */
public class QuietPrintStream extends PrintStream
{
  public QuietPrintStream()
  {
    // Every write and flush succeeds, and nothing is kept.
    super(OutputStream.nullOutputStream());
  }
}
