package com.dorbevel.compiler;

/**
 * A source to compile, named by its file (or class) name, with its source text when it is not on
 * disk yet (null otherwise).
 */
public class SourceObject
{
  private final String name;
  /**
   * Null when the file is already on disk; its type is left to the caller.
   */
  private final Object source;

  public SourceObject(String name, Object source)
  {
    this.name = name;
    this.source = source;
  }

  public String getName()
  {
    return name;
  }

  public Object getSource()
  {
    return source;
  }

  public String toString()
  {
    return name;
  }
}
