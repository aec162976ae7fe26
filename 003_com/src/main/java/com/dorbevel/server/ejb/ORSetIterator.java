/*
 * Iterates an ORSet's array one element ahead, yielding plain elements and pending additions'
 * newValue while skipping removed marks; remove() hands the last returned index to
 * ORSet.remove(int).
 */
package com.dorbevel.server.ejb;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ORSetIterator implements Iterator {
  private Object currentObject;
  private int pos;
  private int lastPos;
  private ORSet set;

  public ORSetIterator(ORSet set) {
    this.set = set;
    getNextObject();
  }

  public boolean hasNext() {
    return currentObject != null;
  }

  public Object next() {
    Object obj = currentObject;
    if (obj == null)
      throw new NoSuchElementException();
    getNextObject();
    return obj;
  }

  protected void getNextObject() {
    // pos already points past the slot just handed out, so pos - 1 is its index; before the first
    // next() this is -1, which makes remove() throw.
    lastPos = pos - 1;
    set.checkScope();
    while (pos < set.objects.length) {
      Object obj = set.objects[pos++];
      if (!(obj instanceof ChangedValue)) {
        currentObject = obj;
        return;
      }

      ChangedValue val = (ChangedValue) obj;
      if (val.newValue != null) {
        currentObject = val.newValue;
        return;
      }
    }
    currentObject = null;
  }

  public void remove() {
    if (lastPos < 0)
      throw new IllegalStateException("Attempt to remove from invalid iterator position");
    set.remove(lastPos);
    lastPos = -1;
  }
}
