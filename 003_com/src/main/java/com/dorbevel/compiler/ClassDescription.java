/*
 * Abstract description of a class known to the compiler, exposing its name, kind and superclass
 * description.
 */
package com.dorbevel.compiler;

public abstract class ClassDescription {
  public JavaCompiler compiler;

  public ClassDescription superClassDescription;

  public abstract String getName();

  public abstract boolean isPrimitive();

  public abstract ClassDescription getSuper();

  public abstract boolean isInterface();

}
