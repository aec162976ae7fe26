package com.dorbevel.security;

/**
 * A group held only in memory.
 */
public class MemoryGroup extends AbstractGroup
{
  /**
   * Adds nothing beyond passing the name to AbstractGroup.
   */
  public MemoryGroup(String name)
  {
    super(name);
  }
}
