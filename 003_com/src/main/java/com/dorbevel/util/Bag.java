package com.dorbevel.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A collection that keeps a quantity for each distinct item
 * (multiset).
 */

public class Bag extends java.util.AbstractCollection
{
  /**
   * Parallel arrays: item[i] occurs itemQuantity[i] times, and only the first nrOfItems slots are
   * in use.
   */
  int[] itemQuantity;
  Object[] item = new Object[10];
  int nrOfItems;

  /**
   * Creates an empty bag.
   */

  public Bag()
  {
    itemQuantity = new int[10];
  }

  /**
   * Creates a bag from an existing collection.
   */

  public Bag(
    Collection _init)
  {
    this();
    addAll(_init);
  }

  /**
   * Adds a object to the bag.
   */

  public boolean add(
    Object _o)
  {
    for(int i = 0;i < nrOfItems;i++) {
      // Items match by equals, so equal objects share one entry.
      if(item[i].equals(_o)) {
        itemQuantity[i]++;
        return true;
      }
    }
    ensureCapacity(nrOfItems+1);
    item[nrOfItems] = _o;
    itemQuantity[nrOfItems++]=1;

    return true;
  }

  public void ensureCapacity(
    int _size)
  {
    // Grows both arrays to _size+10; e.g. length 10 and _size 10 give 20.
    if(item.length<=_size) {
      Object[] _old_item = item;
      int[] _old_itemQuantity = itemQuantity;
      item = new Object[_size+10];
      itemQuantity = new int[_size+10];
      System.arraycopy(_old_item,0,item,0,nrOfItems);
      System.arraycopy(_old_itemQuantity,0,itemQuantity,0,nrOfItems);
    }
  }

  /**
   * Adds a collection of items to the bag. If the collection
   * is a bag itself, the item quantities of the items already
   * in the bag are increased.
   */

  public boolean addAll(
    Collection _c)
  {
    if(_c instanceof Bag) {
      Bag _ac = (Bag)_c;
      // Another bag is merged by summing quantities per distinct item instead of adding each
      // occurrence.
      for(int _i = 0;_i < _ac.nrOfItems;_i++) {
        int _i1 = 0;
        for(;_i1 < nrOfItems;_i1++) {
          if(item[_i1].equals(_ac.item[_i])) {
            itemQuantity[_i1]+=_ac.itemQuantity[_i];
            break;
          }
        }
        if(_i1==nrOfItems) {
          ensureCapacity(nrOfItems+1);
          item[nrOfItems]=_ac.item[_i];
          itemQuantity[nrOfItems++]=_ac.itemQuantity[_i];
        }
      }
      return true;
    }
    return super.addAll(_c);
  }

  public boolean remove(
    Object _o)
  {
    for(int i = 0;i < nrOfItems;i++) {
      if(item[i].equals(_o)) {
        // Removes one occurrence; the entry goes only when its quantity reaches zero.
        itemQuantity[i]--;
        if(itemQuantity[i]<=0) {
          removeIndex(i);
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Removes the entry at the given index by moving the last entry into its place.
   */

  private void removeIndex(
    int _i)
  {
    // Order is not kept: the last entry fills the hole.
    itemQuantity[_i] = itemQuantity[--nrOfItems];
    item[_i] = item[nrOfItems];
  }

  /**
   * returns an <tt>Iterator</tt> that iterates over the Bag.
   *
   */

  public java.util.Iterator iterator()
  {
    return new BagIterator(this);
  }

  /**
   * Counts distinct items, not the sum of their quantities.
   */
  public int size()
  {
    return nrOfItems;
  }

  private class BagIterator implements java.util.Iterator
  {
    Bag bag;
    int index;
    int quantityIndex;

    public BagIterator(
      Bag _bag)
    {
      bag = _bag;
    }

  public Object next()
  {
    // Each item is returned itemQuantity times before moving on.
    if(quantityIndex>=bag.itemQuantity[index]) {
      quantityIndex = 0;
      index++;
    }
    if(index>=bag.nrOfItems) {
      throw new java.util.NoSuchElementException();
    }
    quantityIndex++;
    return bag.item[index];
  }

  public void remove()
  {
    quantityIndex--;
    if(--(bag.itemQuantity[index])==0)
      removeIndex(index);
  }

  public boolean hasNext()
  {
    if(index>=bag.nrOfItems || (quantityIndex>=bag.itemQuantity[index]&&index==bag.nrOfItems-1)) {
      return false;
    }
    else
      return true;
  }
  }
}
