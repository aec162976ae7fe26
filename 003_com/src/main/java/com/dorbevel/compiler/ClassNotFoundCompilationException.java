/*
 * Compilation exception for a class that cannot be found, with an optional description.
 */
package com.dorbevel.compiler;

public class ClassNotFoundCompilationException extends CompilationException {
  public ClassNotFoundCompilationException() {
    super();
  }

  public ClassNotFoundCompilationException(String description) {
    super(description);
  }
}
