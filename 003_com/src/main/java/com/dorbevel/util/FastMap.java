/*
 * Keeps map entries in three parallel arrays of hash codes, keys and values, ordered by ascending
 * hash code, with length counting the used slots. get and remove use getIndex to find the first
 * slot of a run of equal hash codes, then compare keys with equals along that run. put uses
 * getClosestIndex to find where a hash code belongs, then either replaces the value of an equal
 * key or calls makeRoom to open a slot. Removal through remove or the entry-set iterator goes
 * through removeElement, which closes the gap. The entry set and its iterator read the outer
 * arrays directly, so they see later changes.
 */
package com.dorbevel.util;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/*****************************************************************************
** The FastMap is a Map implementation backed by plain arrays.
**
** The main difference to the standard HashMap is that the structure behind
** the Map is a big array that holds everything sorted by the hash code of
** the entries. This way a lookup is reduced to a quicksearch like process
** through the array.
**
******************************************************************************/

public class FastMap
  extends AbstractMap
{
  // main data
  private int length= 0;
  /**
   * Ascending hash codes of the used slots 0 to length-1. The key and value arrays hold the
   * matching entry at the same index; all three start with 10 slots and makeRoom replaces them
   * together.
   */
  private int[] hash= new int[ 10 ];
  private Object[] key  = new Object[ 10 ];
  private Object[] value= new Object[ 10 ];


  /**
   * AbstractMap builds iteration, size and its other inherited operations on this set, a fresh
   * view over the live arrays on each call.
   */
  public Set entrySet()
  {      
    return new FastMapEntrySet();
  }


  /**
   * Returns the first slot whose hash code equals hash, or -1 when there is none, by halving a
   * step through the sorted array and then walking one slot at a time. For hashes
   * 1,3,5,7,9,11,13,15 and hash 3, it starts at 4 with step 2, moves to 2, then walks from 5 down
   * to 3 and returns 1.
   */
  private int getIndex( int hash )
  {
    if( length==0 ) return -1;

    int index=  length/2;
    int step=   index/2;

    int[] _hash= this.hash;

    while( step>1 )
    { 
      int comparator= _hash[ index ];

      if( comparator>hash )  index-= step;
      else if( comparator<hash )  index+= step;
      else
      {
        // Equal hash codes form a run, so this backs up to the run's start; get and remove then
        // scan the run forward.
        while(   index>0 
              && _hash[ index-1 ]==hash ) index--;
        return index;
      }

      step/= 2;
    }

    // simple search will do from here
    while( true )
    {      
      if( _hash[ index ]>hash ) 
      {
	// A smaller value just below means hash would fall between two slots, so it is absent.
	if( index==0 || _hash[ index-1 ]<hash ) return -1;
	index--;
      }
      else 
      {
	if( _hash[ index ]<hash ) 
	{
          if( index>=length-1 ) return -1;
	        if( _hash[ index+1 ]>hash ) return -1;
          index++;
        }
        else
        {
          while( index>0 && _hash[ index-1 ]==hash ) index--;
          return index;
        }
      }
    }
  }


  /**
   * Returns the slot where hash belongs: the slot of an equal hash code, or the position after the
   * last smaller one, and 0 for an empty map. For hashes 2,4,6 and hash 5, it starts at 1, sees 4
   * there and 6 above, and returns 2.
   */
  private int getClosestIndex( int hash )
  {
    if( length==0 ) return 0;

    int index=  length/2;
    int step=   index/2;
    // Keeps the step at 1 or more so that small arrays still move; length 2 or 3 gives index 1 and
    // step 0.
    if( step<1 ) step= 1;
    while( true )
    {      
      int _hash= this.hash[ index ];
      if( _hash>hash )
      {
        if(    index==0
            || this.hash[ index-1 ]<hash  ) break;
        index-= step;
      }
      else if( _hash<hash )
      {
        if(    index>=length-1 
            || this.hash[ index+1 ]>hash  ) return index+1;
        index+= step;
      }
      else break;

      if( step>1 ) step/= 2;
    }

    return index;
  }


  /**
   * The key's hashCode selects the run, so a null key fails on that call. Keys inside the run are
   * compared with equals, which lets distinct keys with the same hash code coexist.
   */
  public Object get( Object key )
  {
    int hash= key.hashCode(); 
    int index= getIndex( hash );
    if( index<0 ) return null;

    do
    {
      if( this.key[ index ].equals( key ) ) return value[ index ];
      index++;
    }
    while( index<length && this.hash[ index ]==hash );
    
    return null;
  }
  
  

  public Object put( Object key, Object value )
  {
    int hash= key.hashCode();
    // getClosestIndex may land inside a run of equal hash codes, so the next line backs up to the
    // run's start before keys are compared.
    int index= getClosestIndex( hash );
    while( index>0 && this.hash[ index-1 ]==hash ) index--;

    while( this.hash[ index ]==hash && index<length )
    {
      // An equal key keeps its slot and only its value changes, so length stays the same.
      if( this.key[ index ].equals( key ) )
      {
        this.value[ index ]= value;
        return value;
      }
      index++;
    }
      
    makeRoom( index );
      
    this.hash[  index ]= hash;
    this.key[   index ]= key;
    this.value[ index ]= value;

    return value;
  }


  /**
   * Increments length and opens slot index by shifting the slots from index onward one place
   * right. When the new length reaches the capacity, all three arrays are replaced by arrays 10
   * slots larger: capacity 10 with 9 entries gives length 10 and new arrays of 20, with the gap
   * already in place.
   */
  private void makeRoom( int index )
  {
    int _length= key.length;
    length++;

    if( _length==length )
    {
      _length+= 10;

      int[]    newHash=  new int[ _length ];
      Object[] newKey=   new Object[ _length ];
      Object[] newValue= new Object[ _length ];

      System.arraycopy( hash,  0, newHash,  0, index );
      System.arraycopy( key,   0, newKey,   0, index );
      System.arraycopy( value, 0, newValue, 0, index );

      System.arraycopy( hash,  index, newHash,  index+1, length-index-1 );
      System.arraycopy( key,   index, newKey,   index+1, length-index-1 );
      System.arraycopy( value, index, newValue, index+1, length-index-1 );

      hash = newHash;
      key  = newKey;
      value= newValue;
    }
    else
    {
      System.arraycopy( hash,  index, hash,  index+1, length-index-1 );
      System.arraycopy( key,   index, key,   index+1, length-index-1 );
      System.arraycopy( value, index, value, index+1, length-index-1 );
    }
  }


  /**
   * Decrements length and shifts every slot after index one place left, overwriting the removed
   * entry.
   */
  private void removeElement( int index )
  {
    length--;

    System.arraycopy( hash,  index+1, hash,  index, length-index );
    System.arraycopy( key,   index+1, key,   index, length-index );
    System.arraycopy( value, index+1, value, index, length-index );
  }
  

  public Object remove( Object key )
  {
    int hash= key.hashCode();
    int index= getIndex( hash );

    if( index<0 ) return null;

    do
    {
      if( this.key[ index ].equals( key ) )
      {
        Object _value= value[ index ];
        removeElement( index );

        return _value;
      }

      index++;
    }
    while( index<length && this.hash[ index ]==hash );

    return null;
  }
  
  

  private class FastMapEntrySet
    extends AbstractSet
  {
    public int size()
    {
      return length;
    }  
    
    
    public Iterator iterator()
    {
      return new FastMapEntrySetIterator();
    }


    /**
     * index is the next slot to return; last is the slot most recently returned by next, or -1
     * when there is nothing to remove.
     */
    private class FastMapEntrySetIterator
      implements Iterator
    {
      int index= 0;
      int last= -1;


      public Object next()
      {
        if( index==length )
        {
          throw new NoSuchElementException();
        }
        
        Map.Entry entry= 
          new BasicMapEntry( key[ index ], value[ index ], FastMap.this ); 
        last= index;
        index++;

        return entry;
      }


      public boolean hasNext()
      {
        return index<length;
      }
      

      /**
       * Throws if next has not been called since the last remove.
       */
      public void remove()
      {
        if( last<0 )
        {
          throw new NoSuchElementException();
        }

        removeElement( last );
        // removeElement shifted the following entries left, so the entry after the removed one now
        // sits at last and the next call to next returns it.
        index= last;
        last= -1;
      }
    }

  }


  /**
   * Writes one line per entry as hash : key : value, in slot order, which is ascending hash order.
   */
  public String toString()
  {
    StringBuffer buffer= new StringBuffer();
    
    for( int n= 0; n<length; n++ )
    {
      buffer.append( hash[ n ] );
      buffer.append( " : " );
      buffer.append( key[ n ] );
      buffer.append( " : " );
      buffer.append( value[ n ] );      
      buffer.append( "\r\n" );            
    }
    
    return buffer.toString();
  }
}
