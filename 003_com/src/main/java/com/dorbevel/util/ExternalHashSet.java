package com.dorbevel.util;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
* A hash set of Link elements whose hashing and equality are defined
* by an ExternalComparator.
* 
* THIS MUST BE PRECISE
* if two Objects are equal (according to rules), their hashcode must be equal
*/
public class ExternalHashSet extends AbstractSet
implements Serializable {
    
    public static final boolean DEBUG = false;
    private ExternalComparator comparator;

    /**
     * A set of Link elements chained through their own next fields. A Link can therefore belong to
     * only one set at a time.
     */
    private Link[] entries;
    private int size;
    private float loadFactor=1.0f;

    public ExternalHashSet (ExternalComparator comparator) {
        this.comparator=comparator;
        this.entries=new Link[100];
    }

    public ExternalHashSet () {
        this(ExternalComparator.DEFAULT_COMPARATOR);
    }

    public Object get (Object key) {
        try {
        // The stored hash is already masked to non-negative, so it can be compared directly with
        // entry.hashCode.
        int hashCode = comparator.hashCode (key)&0x7fffffff;
        int pos = hashCode%entries.length;

        for (Link entry=entries[pos]; entry!=null; entry=entry.next) {
            if (entry.hashCode == hashCode && comparator.equals(key, entry))
                return entry;
        }

        return null;
        } catch (ArrayIndexOutOfBoundsException t) {
            t.printStackTrace ();
            throw t;
        }
    }

    public boolean add (Object link) {
        // Returns true only when no equal element was there, as the Set.add contract asks; an
        // equal element is still replaced.
        return add ((Link) link)==null;
    }

    /**
     * If an equal element exists, the new link takes its place in the chain and the old one is
     * detached and returned. Otherwise the link is added at the chain head and null is returned.
     */
    public Object add (Link link) {
        int hashCode = comparator.hashCode (link)&0x7fffffff;
        // This overwrites the link's cached hash even when it is replacing an existing element.
        link.hashCode=hashCode;
        int pos=hashCode%(entries.length);
        
        Link entry=entries[pos];
        
        if (entry!=null) {
            Link previousEntry=null;
            
            do {
                if (entry.hashCode ==hashCode&&comparator.equals(link, entry)) {
                    if (previousEntry!=null)
                        previousEntry.next=link;
                    else
                        entries[pos]=link;
  
                    if (entry.next!=null)
                        link.next=entry.next;
                    else
                        link.next=null;
                        
                    // The same link added again keeps its next, or the rest of the chain is lost.
                    if (entry!=link)
                        entry.next=null;
                    
                    return entry;
                }
                
                previousEntry=entry;
            } while ((entry=entry.next)!=null);
        }
    
        size++;
        link.next=entries[pos];
        
        entries[pos]=link;
        
        // With a loadFactor of 1.0 the set grows to twice its size. For example, 101 elements in
        // 100 buckets resize to 202.
        if (size>entries.length)
            setHashSize ((int) (size*(1.0+loadFactor)));
            
        return null;
    }
    
    public boolean remove (Object link) {
        return removeLink (link)!=null;
    }
    
    public Object removeLink (Object link) {
        int hashCode= comparator.hashCode (link)&0x7fffffff;
        int pos=hashCode%entries.length;

        if (entries[pos]!=null) {
            Link previousEntry=null;

            Link entry=entries[pos];
            do {
                if (entry.hashCode ==hashCode && comparator.equals(link, entry)) {
                    size--;
                    
                    if (previousEntry!=null)
                        previousEntry.next=entry.next;
                    else
                        entries[pos]=entry.next;
    
                    return entry;
                }
                
                previousEntry=entry;
            } while (null!=(entry=entry.next));
        }
    
        return null;
    }
    
    /**
     * returns the size of this Set
     *
     */
    public int size () {
       return size;
    }
    
    /**
    * re-hashes and rearranges this set according to the given size
    */
    public void setHashSize (int length) {

        if (length==entries.length)
            return;

        if (length<1)
            throw new IllegalArgumentException ("Invalid length: "+length);
        
        Link[] entries=this.entries;

        Link[] newEntries=new Link[length];

        for (int i=0; i<entries.length; i++) {
            if (entries[i]!=null) {
                Link next=entries[i];
                
                while (next!=null) {
                    Link entry=next;
                    next=entry.next;

                    // No mask is needed here because add already stored a non-negative hash.
                    int pos =entry.hashCode%length;
                    entry.next=newEntries[pos];
                    newEntries[pos]=entry;
                }
            }
        }

        this.entries=newEntries;
    }
    
    public Iterator iterator () {
        return new ExternalHashSetIterator ();
    }
    
    public class ExternalHashSetIterator implements Iterator
    {

        private int pos;
        private Link previousEntry;
        private Link entry;

        public ExternalHashSetIterator () {
            if (entries[0]!=null)
                entry=entries[0];
            else
                getNextEntry ();
        }
        
        public Object next() {
            if (entry==null)
                throw new NoSuchElementException();

            Link entry=this.entry;

            getNextEntry ();

            return entry;
        }

        public void remove ()  {
            if (previousEntry==null)
                throw new NoSuchElementException();

            // Unlinks the link last returned by next() (previousEntry) through the set's
            // removeLink, which also decrements size; entry, the one to come, stays linked, so
            // the next next() goes on there.
            removeLink (previousEntry);
            previousEntry=null;
        }

        public boolean hasNext() {
            return entry!=null;
        }

        private void getNextEntry () {
            // steps through the set
            // EVENTUAL BUGS! 
            // when the pos of a current Entry, changes during iteration
            // e.g. when setHashSize () is called on that set ...

            previousEntry=entry;

            if (entry!=null && entry.next!=null) {
                entry=entry.next;
                return;
            }

            do {
                pos++;

                if (pos>=entries.length) {
                    entry=null;
                    return;
                }
            } while (entries[pos]==null);

            entry=entries[pos];
        }
    }
}
