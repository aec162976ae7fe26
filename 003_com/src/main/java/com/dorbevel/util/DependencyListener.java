/*
 * Single-method callback interface whose hasBeenUpdated takes one object argument.
 */
package com.dorbevel.util;

public interface DependencyListener
{
  void hasBeenUpdated(Object o);
}
