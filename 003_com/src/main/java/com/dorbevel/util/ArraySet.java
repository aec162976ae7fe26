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

  /**
   * Equal to any Set with the same elements, in any order, as the Set contract asks.
   */
  public boolean equals( Object _object )
    {
    if(_object == this)
      return true;
    if(!(_object instanceof Set))
      return false;
    Collection other = (Collection) _object;
    return other.size() == size() && containsAll(other);
    }

  /**
   * The sum of the elements' hash codes, as for any Set.
   */
  public int hashCode()
    {
    int hash = 0;
    for(Iterator it = iterator(); it.hasNext();)
      {
      Object element = it.next();
      if(element != null)
        hash += element.hashCode();
      }
    return hash;
    }
  }
