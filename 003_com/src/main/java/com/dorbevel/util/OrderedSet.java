package com.dorbevel.util;

import java.util.LinkedHashSet;

/**
 * A set that keeps its elements in the order they were added.
 */
public class OrderedSet extends LinkedHashSet
{
  /**
   * Raw-typed. A re-added element keeps its first position.
   */
  public OrderedSet()
  {
  }
}
