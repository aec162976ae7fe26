package com.dorbevel.compiler;

/**
 * A compilation that may have to generate extra classes (e.g. stubs) after its sources compiled;
 * the compiler calls it back.
 */
public interface SpecialCompilation
{
  /** Generates the extra classes; true when any were made. */
  boolean generateAnySpecialClasses() throws CompilationException;
}
