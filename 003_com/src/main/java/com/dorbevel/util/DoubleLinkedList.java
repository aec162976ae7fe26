package com.dorbevel.util;

import java.util.ArrayList;

/**
 *  A doubly linked list with methods to add elements to the end of the list,
 *  peek (return) the first element in the list, and to remove objects
 *  from the list.
 *
 *  Elements stored in the list must be extensions of the DoubleLinkedListNode
 *  class.
 *
 *  This class is thread safe.
 */
public class DoubleLinkedList
{
    /**
     * head and tail are both null when the list is empty and both non-null otherwise.
     */
    DoubleLinkedListNode head;
    DoubleLinkedListNode tail = null;

    public DoubleLinkedList ()
    {
        head = null;
    }

    public synchronized void addLast (DoubleLinkedListNode newNode)
    {
        if ( tail == null )
        {
            head = tail = newNode;
            newNode.prev = null;
        }
        else
        {
            tail.next = newNode;
            newNode.prev = tail;
            tail = newNode;
        }

        newNode.next = null;
    }

    public boolean isEmpty ()
    {
        return head == null;
    }

    /**
     * Already last returns true without changes; a node that was removed returns false and is not
     * added again.
     */
    public synchronized boolean moveToLast (DoubleLinkedListNode moved)
    {
        if ( tail == moved )
            return true;

        if ( !remove(moved) )
            return false;

        addLast ( moved );
        return true;
    }

    public synchronized DoubleLinkedListNode peek ()
    {
        return head;
    }

    /**
     * Null counts as success, so removeFirst on an empty list returns true. prev is left as it
     * was; only the self-pointing next marks the node, and a second remove returns false.
     */
    public synchronized boolean remove (DoubleLinkedListNode remove)
    {
        if (remove == null)
            return true;

        if ( remove.removed() )
            return false;

        if (remove.next != null)
            remove.next.prev = remove.prev;
        else
            tail = remove.prev;

        if (remove.prev != null)
            remove.prev.next = remove.next;
        else
            head = remove.next;

        // a node pointing to itself is marked as removed
        remove.next = remove;
        return true;
    }

    public synchronized boolean removeFirst ()
    {
        return remove (head);
    }

  /**
   * Snapshot from head to tail, taken under the lock.
   */
  public synchronized DoubleLinkedListNode[] getAll()
  {
    ArrayList list = new ArrayList();

    for (DoubleLinkedListNode current=head; current != null; current = current.next)
      list.add(current);

    DoubleLinkedListNode[] retval = new DoubleLinkedListNode[ list.size() ];

    for (int i=0; i < list.size(); i++)
      retval[i] = (DoubleLinkedListNode)list.get(i);

    return retval;
  }
}
