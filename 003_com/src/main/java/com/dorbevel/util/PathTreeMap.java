/*
 * Maps string path prefixes to values in a flat entries array of key/value pairs, kept in
 * descending key length, so get and getRootPath return the longest stored key that begins the
 * lookup string. The entry set and its iterator are live views: size reads length, next wraps pair
 * slots in ObjectArrayPairMapEntry, and remove deletes from the map.
 */
package com.dorbevel.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public class PathTreeMap
  extends AbstractMap
{
  class PathTreeMapEntrySet
    extends AbstractSet
  {
	  private PathTreeMap map;
	  public PathTreeMapEntrySet( PathTreeMap map )
	  {this.map = map;}
	  public int size()
	  {return map.length;}
    public Iterator iterator()
	  {return new PathTreeMapEntrySetIterator(map);}
  }

  class PathTreeMapEntrySetIterator
    implements Iterator
  {
    private PathTreeMap map;
    private int pos;
	  public PathTreeMapEntrySetIterator( PathTreeMap map )
	  {
      this.map = map;
    }
    public Object next()
    {
      if( pos >= map.length ) throw new NoSuchElementException();
      // pos counts pairs, and the entry doubles it to reach the key slot.
      return new ObjectArrayPairMapEntry( map.entries, pos++ );
    }
	  public void remove()
	  {
      // remove the entry last returned by next()
      if( pos > 0 ) pos--;
      // Removing this pair shifts the following pair into the same index, so the next call to next
      // returns it.
      map.remove( pos );
    }

    public boolean hasNext()
    {
      return pos < map.length;
    }
  }
  
  /**
   * Pair count; entries uses 2*length slots and starts with room for four pairs.
   */
  protected int		      length;
  protected Object[]		entries = new Object[8];

	public Set entrySet()
	{
	  return new PathTreeMapEntrySet( this );
	}

	public Object get(Object key)
	{
		if (!(key instanceof String)) return null;
		String name = (String)key;
      
		for (int i=0;i<length;i++)
    {
			// This is a plain string prefix test, so with keys /a/b and /a, /a/b/c finds /a/b and
			// /ab finds /a.
			if (name.startsWith((String)entries[i*2])) return entries[i*2+1];
    }
    
		return null;
	}

	public String getRootPath(String name)
	{
		for (int i=0;i<length;i++)
    {
			if (name.startsWith((String)entries[i*2])) return (String)entries[i*2];
    }
		return null;
  }
  

  public Object put(Object key, Object value)
  {
    if( !(key instanceof String) ) 
      throw new IllegalArgumentException( "Keys must be strings" );
    
    String name = (String)key;

    // entries are kept ordered by descending key length, so the longest
    // matching path is found first
		int i;
		for (i=0;i<length;i++)
    {
			// Longer keys are skipped and the loop stops at the first shorter one, which makes i
			// the insertion point; an equal key of the same length is replaced and its old value
			// returned.
			if (name.length() < ((String)entries[i*2]).length()) {
        continue;
      }
			if (name.length() > ((String)entries[i*2]).length()) {
        break;
      }
      
			if (entries[i*2].equals(name))
			{
        Object previous = entries[i*2+1];
				entries[i*2+1] = value;
        return previous;
			}
    }

		// The array is full when the used slots reach capacity; doubling turns 8 slots into 16.
		if (length*2 >= entries.length)
		{
			Object[] newEntries = new Object[entries.length*2];
			System.arraycopy(entries, 0, newEntries, 0, entries.length);
			entries = newEntries;
		}
    
		System.arraycopy(entries, i*2, entries, i*2+2, (length-i)*2);
		entries[i*2] = name;
		entries[i*2+1] = value;
    
		length++;
    
		return null;
	}

  public void remove( int pos )
  {
    if( pos >= length ) throw new ArrayIndexOutOfBoundsException( "Invalid map index" );
		System.arraycopy( entries, pos*2+2, entries, pos*2, (length-pos-1)*2 );
    length--;
  }
  
}
