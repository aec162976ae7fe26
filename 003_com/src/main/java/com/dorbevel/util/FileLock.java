package com.dorbevel.util;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/*****************************************************************************
** Obtains a unique file lock.
**
******************************************************************************/

public final class FileLock
{
  private File _lock          = null;
  private long _lastModified  = 0L;
  private long _uniqueId      = 0L;


  /****************************************************************************
  ** Creates a new FileLock with the given unique node id.
  ** 
  ** @param basePath    the global dir used by all nodes
  ** @param uniqueId    the unique id of this node
  **
  ****************************************************************************/

  
  public FileLock( String basePath, long uniqueId )
  {
    _lock = new File( basePath, ".lock" );
    _uniqueId = uniqueId;    
  }

  
  /****************************************************************************
  ** Locks this node file.
  **
  ** @return <em>true</em> if the lock could be acquired. Otherwise false.
  **
  ****************************************************************************/
  
  public final boolean acquire()
  {
    boolean status = false;

    try
    {
      // createNewFile is atomic, so only one node can create the file. If the file already exists,
      // acquire returns false, even for the node that owns it.
      if ( _lock.createNewFile() )
      {
        _lastModified = _lock.lastModified();
        // The file was just created empty, so this writes this node's id into it.
        long id = checkIdentity( true );

        if ( id == _uniqueId )
        {
          status = true;
        }
      }
    }
    catch( IOException e )
    {
      // Any I/O failure makes acquire report false.
      e.printStackTrace();
    }

    return status;
  }


  /****************************************************************************
  ** Reads the owner id stored in the lock file. If the file is empty and
  ** updateIfEmpty is set, this node's id is written into it.
  **
  ** @return the owner id, or 0 if it could not be determined
  **
  ****************************************************************************/
  
  private final long checkIdentity( boolean updateIfEmpty )
  {
    long id = 0L;   

    try
    {
      RandomAccessFile rf = null;

      if ( updateIfEmpty )
      {
        // "rws" mode pushes each write through to storage before returning, so other nodes see the
        // id.
        rf = new RandomAccessFile( _lock, "rws" );
      }
      else
      {
        rf = new RandomAccessFile( _lock, "r" );
      }

      try
      {
        id = rf.readLong();

        if ( id == _uniqueId )
        {
          System.out.println( "Lock already acquired ..." );
        }
        else
        {
          System.out.println( "Not Owner !!! - node owner is " + id );
        }
      }
      catch( EOFException ex )
      {
        // An empty file ends readLong with EOF. Only in update mode is the id written; otherwise
        // the result stays 0.
        if ( updateIfEmpty && rf != null )
        {
          rf.writeLong( _uniqueId );
          id = _uniqueId;
        }
      }
      
      rf.close();
      // The timestamp is refreshed after every check, so getTimeStamp reflects the last access.
      _lastModified = _lock.lastModified();
    }
    catch( IOException ex )
    {
      System.err.println( "Cannot access file " + _lock.getAbsolutePath() );
    }
    
    return id;
  }


  /****************************************************************************
  ** Releases the lock.
  **
  ** @return true if the lock was successfully released
  **
  ****************************************************************************/
  
  public final boolean release()
  {
    boolean status = false;
    
    if ( _lock.exists() )
    {
      // Only the owner deletes the file. A file whose id cannot be read yields 0 and is left in
      // place.
      if ( checkIdentity( false ) == _uniqueId )
      {
        status = _lock.delete();
        
        if ( ! status )
        {
          System.err.println(
            "Unable to delete lock file " + _lock.getAbsolutePath() );
        }
      }
    }

    return status;
  }


  /****************************************************************************
  ** @return the last writing time of the lock file
  ****************************************************************************/
  
  public final long getTimeStamp()
  {
    return _lastModified;
  }


  /****************************************************************************
  ** finalizes this object
  ** @throws Throwable if the finalization process fails
  ****************************************************************************/
    
  protected final void finalize()
    throws Throwable
  {
    // Best-effort release when the object is collected.
    release();
    super.finalize();
  }
}
