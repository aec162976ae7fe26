package com.dorbevel.util;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
* A complete Map implementation which allows use of
* different Comparators to compare keys against each other
*
* The implementation is special in so far as you can define an
* additional hashCode() and equals(Object a, b) ... which both
* just ask the specific comparator
*
* Please NOTE that set Entries will still be instances of
* java.util.Map.Entry
*/
public class ExternalHashMap extends AbstractMap
implements Serializable
{

    /**
     * Buckets are singly linked chains. Each entry caches its hash so chains can be searched and
     * rehashed without calling the comparator again.
     */
    private LinkedEntry[] entries;
    private ExternalComparator comparator;
    private int size;
    /**
     * The map grows only when size exceeds the bucket count, then to twice the size. For example,
     * the 101st entry in 100 buckets triggers a resize to 202.
     */
    private final float loadFactor = 2.0f;

    public ExternalHashMap () {
        this (ExternalComparator.DEFAULT_COMPARATOR);
    }
    
    public ExternalHashMap (ExternalComparator comparator) {
        this.comparator = comparator;
        this.entries=new LinkedEntry[100];
    }


    public Set entrySet() {
        return new ExternalHashMapEntrySet();
    }

    public Object get(Object key) {
        int hashCode = comparator.hashCode( key );
        // The sign bit is masked so a negative hash still gives a non-negative index.
        int pos = (hashCode & 0x7fffffff) % entries.length;

        for ( LinkedEntry entry=entries[pos]; entry != null; entry=entry.next ) {
            // The cached hash is compared first, so comparator.equals is only called on likely
            // matches.
            if ((entry.hashCode == hashCode) && comparator.equals(key, entry.key))
                return entry.value;
        }

        return null;
    }

    public Object put(Object key, Object value) {
        int hashCode = comparator.hashCode(key);
        int pos = (hashCode & 0x7fffffff) % entries.length;

        for (LinkedEntry entry=entries[pos]; entry != null; entry = entry.next) {
            if ((entry.hashCode == hashCode) && comparator.equals(entry.key, key)) {
                Object previousValue = entry.value;
                entry.value = value;
                return previousValue;
            }
        }

        size++;
        // New entries are placed at the head of their chain.
        entries[pos] = new LinkedEntry(key, value, hashCode, entries[pos]);

        if (size > entries.length) {
            setHashSize((int) (size * loadFactor));
        }

        return null;
    }

    public Object remove(Object key) {
        int hashCode = comparator.hashCode(key);
        int pos = (hashCode & 0x7fffffff) % entries.length;

        if (entries[pos]!=null) {
            LinkedEntry previousEntry=null;

            for ( LinkedEntry entry=entries[pos]; entry != null; entry = entry.next ) {
                if ((entry.hashCode == hashCode) && comparator.equals(entry.key, key)) {
                    size--;

                    if (previousEntry!=null)
                        previousEntry.next = entry.next;
                    else
                        entries[pos]=entry.next;

                    return entry.value;
                }

                previousEntry=entry;
            }
        }

        return null;
    }
    
    /**
     * returns the size of this map
     *
     */
    public int size() {
        return size;
    }

    /**
    * re-hashes and rearranges this map according to the given size
    */
    public void setHashSize(int length) {
        if (length==entries.length)
            return;

        if (length<1)
            throw new IllegalArgumentException("Invalid length");
        
        LinkedEntry[] entries=this.entries;

        LinkedEntry[] newEntries=new LinkedEntry[length];

        for (int i=0; i<entries.length; i++) {
            if (entries[i]!=null) {
                LinkedEntry next=entries[i];

                while (next !=null) {
                    LinkedEntry entry=next;
                    next=entry.next;
                    
                    int pos = (entry.hashCode & 0x7fffffff) % length;
                    entry.next=newEntries[pos];
                    newEntries[pos]=entry;
                }
            }
        }

        this.entries=newEntries;
    }

    public class ExternalHashMapEntrySet extends AbstractSet
    {
        public Iterator iterator()
        {
            return new ExternalHashMapEntrySetIterator();
        }
        
        public int size ()
        {
            return size;
        }
    }
    
    public class ExternalHashMapEntrySetIterator implements Iterator
    {

        private int pos;
        private LinkedEntry previousEntry;
        private LinkedEntry entry;

        public ExternalHashMapEntrySetIterator () {
                // Positions the iterator on the first entry, starting from bucket 0.
                if (entries[0]!=null)
                    entry=entries[0];
                else
                    getNextEntry ();
        }

        public Object next() {
                if (entry==null)
                    throw new NoSuchElementException();

                LinkedEntry entry=this.entry;

                getNextEntry ();

                return entry;
        }

        public void remove ()  {
                if (previousEntry==null)
                    throw new NoSuchElementException();

                // Unlinks the entry last returned by next() (previousEntry) through the map's
                // remove, which also decrements size; entry, the one to come, stays linked, so
                // the next next() goes on there.
                ExternalHashMap.this.remove(previousEntry.key);
                previousEntry=null;
        }

        public boolean hasNext() {
            return entry!=null;
        }


        /**
         * Advances along the current chain, then on to the next non-empty bucket. The iteration
         * order is only valid while the bucket array is unchanged.
         */
        private void getNextEntry () {
            // steps through map
            // EVENTUAL BUGS! 
            // when the pos of a current Entry, changes during iteration
            // e.g. when setHashSize() is called on that map ...

            previousEntry = entry;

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
