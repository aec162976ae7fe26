package com.dorbevel.util;

/**
 * A configuration that can be checked for changes of its source and read again.
 */
public interface Config
{
  boolean isUpdated();
  void update() throws InstantiationException;
}
