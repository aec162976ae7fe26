package com.dorbevel.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
*  For a list of several objects, groups objects that are equal using
*  a Comparator.
*/
public class EqualListsList extends ArrayList
{
  /**
   * Each element of this list is itself a List of objects that compare equal; new objects are
   * compared only with the first member of each group. The default comparator requires Comparable
   * elements, otherwise a ClassCastException is thrown.
   */
  private Comparator       comparator = DEFAULT_COMPARATOR;


  private static final Comparator DEFAULT_COMPARATOR = new Comparator () {

    public int compare (Object a, Object b)
    {
      return ((Comparable)a).compareTo (b);
    }

  };


  public EqualListsList (List fromList)
  {
    addAll (fromList);
  }


  public EqualListsList(List fromList, Comparator comparator)
  {
    // Must be set before addAll, because add groups the elements with it.
    this.comparator = comparator;
    addAll(fromList);
  }


  public boolean addAll (Collection toAdd)
  {
    for (Iterator i = toAdd.iterator(); i.hasNext(); )
      add (i.next());

   return true;
  }


  public boolean add (Object toAdd)
  {
    // Look through my list of lists to see if toAdd is equal to another
    // element in a list
    for (Iterator i = iterator(); i.hasNext(); )
    {
      List      list = (List)i.next();

      if ((comparator.compare (toAdd, list.get(0))) == 0)
      {
        // This object is equal to a previous object.  Add it to the list.
        list.add (toAdd);
        return true;
      }
    }

    // This object is unique.  Create a new list with it.
    List newList = new ArrayList();
    newList.add (toAdd);
    // super.add stores the new group without going through the grouping add. Example: 1, 2, 1, 3
    // gives [[1, 1], [2], [3]], with groups in order of first appearance.
    super.add (newList);
    return true;
  }
}
