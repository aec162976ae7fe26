package com.dorbevel.util;

import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

/**
 * A set of named string properties whose changes can be listened to.
 */
public interface PropertyContainer
{
  int getPropertyCount();
  String getProperty(String key);
  void setProperty(String key, String value);
  /**
   * Raw types: callers cast the iterated names, and the elements of getKnownKeys, themselves.
   */
  Iterator getPropertyNames();
  void remove(String key);
  void addPropertyChangeListener(PropertyChangeListener listener);
  Set getKnownKeys();
}
