package com.dorbevel.util;

/**
 *  Base class for all nodes stored in a DoubleLinkedList.  Classes that are for
 *  use with the DoubleLinkedList must extend this class.
 */
public class DoubleLinkedListNode
{
    /**
     *  The previous list element in the list that this element is stored in
     *  (if any).
     */
    DoubleLinkedListNode prev;

    /**
     *  The next list element in the list that this element is stored in (if
     *  any).
     */
    DoubleLinkedListNode next;

    /**
     * True only after DoubleLinkedList.remove has pointed next at the node itself; a node that was
     * never added has a null next and reports false.
     */
    public boolean removed ()
    {
        return next == this;
    }

    public Object getRealNode ()
    {
        return this;
    }
}
