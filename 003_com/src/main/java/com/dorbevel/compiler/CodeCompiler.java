/*
 * Contract for turning a source string into compiled bytes, failing with CompilationException.
 */
package com.dorbevel.compiler;

public interface CodeCompiler {
  public byte[] compile( String code )
    throws CompilationException;
}
