package com.dorbevel.util;

/**
 * Decides which names it accepts.
 */
public interface NameFilter
{
  boolean implies(String name);
}
