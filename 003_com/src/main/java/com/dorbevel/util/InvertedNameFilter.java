/*
 * Wraps another NameFilter and accepts exactly the names it rejects, and the reverse.
 */
package com.dorbevel.util;

public class InvertedNameFilter
  implements NameFilter
{
  private NameFilter filter;

  public InvertedNameFilter(NameFilter filter)
  {
    this.filter = filter;
  }

  public boolean implies(String name)
  {
    return !filter.implies(name);
  }
}
