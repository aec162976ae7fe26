/*
 * A JSPCompilationException built from a message and the page compilation, always passing -1 as
 * the third argument.
 */
package com.dorbevel.server.http;

public class IllegalRequestTimeAttributeException
  extends JSPCompilationException
{
  public IllegalRequestTimeAttributeException(String message,
                                              JSPPageCompilation compilation)
  {
    super(message,
          compilation,
          -1);
  }
}
