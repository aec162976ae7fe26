/*
 * Hands out the names of an array of properties in order, stopping at the array's end or at the
 * first null slot, whichever comes first; after that point nextElement throws
 * NoSuchElementException.
 */
package com.dorbevel.server.multicastjms;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class PropertyNameEnumeration implements Enumeration
{
  Property[] properties;
  int index;

  public PropertyNameEnumeration(Property[] properties)
  {
    this.properties=properties;
  }

  public Object nextElement()
  {
    if(index<properties.length&&properties[index]!=null)
    {
      return properties[index++].name;
    }
    else
    {
      throw new NoSuchElementException();
    }
  }

  public boolean hasMoreElements()
  {
    if(index<properties.length&&properties[index]!=null)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
