package com.dorbevel.util;

/**
 * Decides whether an object passes the filter.
 */
public interface ObjectFilter
{
  /**
   * Returns true if the object conforms to this filter
   */
  public boolean implies(Object object);
}
