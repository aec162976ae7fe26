package com.dorbevel.util.classanalyzer;

/**
 * Base of the constant pool entries the class analyzer reads; each subclass holds the values of
 * one entry kind.
 */
public abstract class ConstantPoolInfo
{
  /** The entry kind, named after the class (e.g. "IntConstantPoolInfo"). */
  public String toString()
  {
    String name = getClass().getName();
    // Without a package, lastIndexOf is -1 and the full name is kept; nested classes keep their
    // '$' part.
    return name.substring(name.lastIndexOf('.') + 1);
  }
}
