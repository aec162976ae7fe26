package com.dorbevel.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
*  An Enumeration over an Collection object.  Useful because the Enumeration
*  returned by Vector and some other collection classes now throw exceptions if
*  the backing set changes.
*/
public class CollectionEnumeration implements Serializable, Enumeration
{
    private Collection collection;
    /**
     * Transient and created on first use, so after deserialization the enumeration starts again
     * from the beginning of the collection.
     */
    private transient Iterator iterator;

    static final long serialVersionUID = com.dorbevel.util.ClassUtils.computeSerialVersionUID("com.dorbevel.util.CollectionEnumeration");


    public CollectionEnumeration (Collection collection)
    {
        this.collection = collection;
    }


    public Object nextElement ()
    {
        if (iterator == null)
            iterator = collection.iterator();
        return iterator.next();
    }


    public boolean hasMoreElements ()
    {
        if (iterator == null)
            iterator = collection.iterator();
        return iterator.hasNext();
    }


  /**
   * Size of the whole collection, not the number of elements left to enumerate.
   */
  public int size()
  {
      return collection.size();
  }
}
