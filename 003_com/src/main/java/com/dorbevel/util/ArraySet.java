package com.dorbevel.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public class ArraySet extends java.util.ArrayList implements java.util.Set
  {
  public ArraySet()
    { }

  public ArraySet( Collection _coll)
    {
    addAll(_coll);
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

  /**
   * Adds through add, so an object already contained is not added again.
   */
  public boolean addAll( Collection _coll )
    {
    boolean changed = false;
    for(Iterator it = _coll.iterator(); it.hasNext();)
      changed |= add(it.next());
    return changed;
    }
  }
