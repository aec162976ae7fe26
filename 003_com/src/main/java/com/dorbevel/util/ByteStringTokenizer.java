/*
 * Splits a byte range into tokens separated by any one of a set of delimiter bytes, and returns
 * each token as a ByteString view over the same array. It reads one token ahead: the constructor
 * finds the first token, and nextToken returns the stored token and then finds the next.
 * hasMoreTokens therefore only checks whether a token is stored. Runs of delimiters are skipped,
 * so no empty tokens come out.
 */
package com.dorbevel.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ByteStringTokenizer implements Enumeration
{
  /**
   * Default delimiter set: the bytes of a single space in the platform charset.
   */
  private static final byte[] SPACE_DELIMETER = " ".getBytes();
  
  private byte[] data;
  private int        start;
  private int        end;

  private byte[] delimeterData;
  private int        delimeterStart;
  private int        delimeterEnd;

  public ByteStringTokenizer(ByteString _start)
  {
    this( _start, SPACE_DELIMETER );
  }
  
  public ByteStringTokenizer(ByteString _start, ByteString _end)
  {
    this(_start.data,_start.offset,_start.length, _end.data,_end.offset,_end.length);
  }

  public ByteStringTokenizer(ByteString _start, byte[] _end)
  {
    this(_start.data,_start.offset,_start.length, _end, 0, _end.length);
  }
  
  public ByteStringTokenizer(byte[] _array, byte[] _end)
  {
    this(_array,0,_array.length, _end, 0, _end.length);
  }
  
  public ByteStringTokenizer(byte[] _array, ByteString _end)
  {
    this(_array,0,_array.length, _end.data,_end.offset,_end.length);
  }
  

  private ByteStringTokenizer(byte[] _array, int _start, int _length, 
    byte[] _end, int _start2, int _length2)
    {
    data = _array;
    start = _start;
    end = _start + _length;
    delimeterData = _end;
    delimeterStart = _start2;
    delimeterEnd = _start2+_length2;
    
    // With an empty range the token stays null, so there are no tokens.
    if (_length > 0) registerNextToken();
    }

  private ByteString token = null;
  
  public ByteString nextToken() 
    {
    if (token == null) throw new NoSuchElementException();
    ByteString old = token;
    registerNextToken();
    return old;
    }
  

  
  public void registerNextToken() 
    {
    byte[] _data = data;
    byte[] _end = delimeterData;
    
    if (start >= end)
      {
      token=null;
      return;
      }

    // skip leading delimiters, restarting the delimiter scan after each match
    for (int i = delimeterStart; i < delimeterEnd; i++)
      if (_data[start] == _end[i])
        {
        start++;
        // Resets the scan so the new byte at start is checked against every delimiter again; the
        // loop's i++ brings i back to delimeterStart.
        i=delimeterStart-1;
        if (start >= end)
          {
          token=null;
          return;
          }
        }
    
    // A token ends at the first delimiter, which is consumed. For example, "a  b" with a space
    // gives "a" with start at 2; the next call skips the space at 2 and gives "b", running to the
    // end.
    if (start < end)
      {
      int chunkStart = start;
      start++;
      while (start < end)
        {
        for (int i = delimeterStart; i < delimeterEnd; i++)
          {
          if (_data[start] == _end[i])
            {
            token=new ByteString(_data, chunkStart, start-chunkStart);
            start++;
            return;
            }
          }
        start++;
        }
      token=new ByteString(_data, chunkStart, start-chunkStart);
      start++;
      return;
      }
    token=null;
    return;
    }

  
  public boolean hasMoreTokens()
  {
    return token!=null;
  }
  
  public boolean hasMoreElements()
  {
    return token!=null;
  }
  
  public Object nextElement()
  {
    return nextToken();
  }

}
