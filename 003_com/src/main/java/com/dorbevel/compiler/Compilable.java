package com.dorbevel.compiler;

import com.dorbevel.util.ByteString;

import java.util.Vector;

/**
 * Represents a compilable entity.  Allows access to its fully qualified name and its (uncompiled) source code.
 * 
 * @see Javac
 */
public interface Compilable {
  /**
   * Returns the fully qualified name of this type.
   * 
   * @return  String fully qualified name of this type
   */
  public String getName();

  /**
   * Frees as much memory as possible used by the source code.
   */
  public void cleanSource();

  /**
   * The source may be gone after cleanSource.
   */
  public ByteString getSource();

  /**
   * Callers must allow null; CompilableStringAdapter returns it.
   */
  public Vector getDependentClasses();
}
