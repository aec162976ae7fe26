/*
 * Interns byte strings into one growing byte array. getByteString returns an earlier equal
 * instance from the map when there is one. Otherwise it repoints the given value's data and offset
 * at a matching run in the shared array, or copies its bytes onto the end. The value itself is
 * changed and then stored as both key and value, and flushInstances drops the map but keeps the
 * bytes.
 */
package com.dorbevel.util;

import java.util.HashMap;
import java.util.Map;

public class ByteStringCache
{
  private Map            instances;
  private byte[]         cache       = new byte[100];
  private int            cacheLength = 0;


  public ByteString getByteString( String  _string )
  {
    return getByteString( new HashedByteString(_string) );
  }
  
  public ByteString getByteString( byte[] _data )
  {
    return getByteString( new HashedByteString(_data,0,_data.length) );
  }

  public int getLength( ) { return cacheLength; }
  
  public ByteString getByteString( byte[] _data, int _offset, int _length ) 
  {
    return getByteString( new HashedByteString(_data,_offset,_length) );
  }

  
  public ByteString getByteString( ByteString _value )
  {
    ByteString replacement = (instances==null)?null:((ByteString)instances.get(_value));
    
    if(replacement != null)
      {
        return replacement;
      }

    boolean     found   = false;

    // An empty value needs no bytes and is stored as it is.
    if (_value.length != 0)
      {
      for(int i = 0; i < cacheLength - _value.length; i++)
        {
        if ( (cache[i] == _value.data[_value.offset]) )
          if (ArrayUtils.compare(cache,i,_value.length,_value.data,_value.offset,_value.length) )
            {
            _value.data=cache;
            _value.offset=i;
            found = true;
            break;
            }
        }
      }
    else
      found = true;  
    
    if(!found)
      {
        // Grows by 100 bytes per step until the copy fits; for example, 95 bytes used plus 12
        // needed turns 100 into 200.
        while(cacheLength + _value.length > cache.length)
          {
            byte newCache[] = new byte[cache.length + 100];
            System.arraycopy(cache, 0, newCache, 0, cache.length);
            cache = newCache;
            this.cache = newCache;
          }
	
        System.arraycopy( _value.data,_value.offset, cache, cacheLength, _value.length );
        _value.offset=cacheLength;
        _value.data=cache;
        cacheLength += _value.length;
      }        
    
    
    if (instances == null) instances = new HashMap();
    instances.put(_value,_value);
    return _value;
  }
  

  
  public synchronized void flushInstances()
    {
    instances=null;
    } 

}
