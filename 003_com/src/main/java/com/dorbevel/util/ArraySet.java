package com.dorbevel.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class ArraySet extends java.util.ArrayList implements java.util.Set
  {
  public ArraySet()
    { }

  public ArraySet( Collection _coll)
    {
    super(_coll);
    }

  /**
   * Keeps elements distinct: an object already contained is not added again.
   */
  public boolean add( Object _object )
    {
    if(contains(_object))
      return false;
    return super.add(_object);
    }
  }
