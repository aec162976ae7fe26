package com.dorbevel.compiler;

/**
 * Malformed source text met while parsing code.
 */
public class SyntaxError extends CompilationException
{
  /**
   * A CompilationException, so handlers of compilation failures also catch parse errors.
   */
  public SyntaxError(String message)
  {
    super(message);
  }
}
