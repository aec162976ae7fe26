/*
 * Holds a value's old and new versions as a pair of public fields.
 */
package com.dorbevel.server.ejb;

public class ChangedValue
{
  public Object oldValue;
  public Object newValue;

  public ChangedValue(Object oldValue, Object newValue)
  {
    this.oldValue = oldValue;
    this.newValue = newValue;
  }
}
