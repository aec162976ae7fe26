package com.dorbevel.util;

import com.dorbevel.server.ApplicationServer;

import java.util.LinkedList;
import java.util.NoSuchElementException;

import oracle.dms.instrument.StateIntf;
import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;

/**
 * Hands out contexts and takes them back, reusing pooled ones. A negative max turns pooling off, a
 * max of 0 means no upper limit, and a positive max caps ready plus pooled contexts.
 */
public abstract class Pool 
{ 
	protected int    					min;
	protected int		    			max;
	protected int						waitingForInstance = 0;
	protected long						maxWaitMilliSecond = 0;
	protected long		    		poolTimeout; 
  private StateIntf			readyCount;
  private StateIntf			pooledCount;
	private int							pooledCount_int      = 0;
	private int							readyCount_int       = 0;
	private int							highwaterCount_int   = 0;
	protected LinkedList		pool                 = new LinkedList();

	protected static class PooledContext
	{
		Object context;
		long   poolTime;
	}

	public Pool(int _min, int _max, long _maxWaitMilliSecond, long _poolTimeout)
	{
		min = _min;
		max = _max;
		maxWaitMilliSecond = _maxWaitMilliSecond;
		// The timeout is given in seconds and kept in milliseconds.
		poolTimeout = _poolTimeout * 1000;
    
		// min is cut down to max and never left negative.
		if (max > 0 && max < min) min = max;
		if (min < 0) min = 0;
	}
  
  public void setDMSSensors( StateIntf _pooledCount,  StateIntf _readyCount )
  {
    pooledCount = _pooledCount;
    readyCount  = _readyCount;
  }
 
	/**
	 * Gets a context from the pool, or create a new one.
	 *
	 * @return the context (Bean) available for use
	 */
	public Object getContext()
	{
		Object _context;
		if( skipPooling() )	
		{
			_context = getContextFromBackend();
			readyCount_incr(1); 
		}
		else
		{
			// getContextFromPool has counted the context as ready already
			_context = getContextFromPool();
			if( _context == null )
			{
				try { _context = getContextFromBackend(); }
				catch( RuntimeException e ) {
					// a failed creation gives its place under max back
					readyCount_incr(-1);
					synchronized(this) { if( waitingForInstance > 0 ) notify(); }
					throw e;
				}
			}
		}
		beforePassToClient( _context );
		return _context;
	}
  
	/**
	 * Release the context to the pool or discard it if it has to be discarded
	 *
	 * @param _context the context to release
	 * @param _toBeDiscarded if true, the context won't be added to the pool
	 */
	public void releaseContext(Object _context, boolean _toBeDiscarded)
	{
		readyCount_incr(-1);
		afterRecvContextFromClient(_context, _toBeDiscarded);
		// Past the cap, or with pooling off, a returned context goes to the backend instead of the
		// pool.
		if( skipPooling() || _toBeDiscarded ||  
              (boundPooling() && pooledCount_int + readyCount_int >= max) )
		{
			releaseContextToBackend(_context, _toBeDiscarded);
			synchronized(this) {
				if( waitingForInstance > 0 ) notify();
			}
		} 
		else addToPool(_context);      
	}
  
  /**
   * Returns true if use of pool has to be skipped
   */
  private boolean skipPooling()
  {
    return max < 0;
  }
  
  /**
   * Returns true if bound has to be checked before releasing to the pool
   */
  private boolean boundPooling()
  {
    return max != 0;
  } 
  
  public void onMinInstanceUpdate()
	{
    if( skipPooling() )
    {
      reduceBeanInstances( pooledCount_int );
      return;
    }
    
    // Creates contexts until ready plus pooled reaches min; when min has dropped, nothing is
    // removed.
    int total = readyCount_int + pooledCount_int;
    for( int i = total; i < min; i++)
		{
      Object _context = getContextFromBackend();
			addToPool( _context );
		}
	}
  
	public synchronized void onMaxInstanceUpdate()
	{
   if( !boundPooling() ) return;
   if( skipPooling() ) reduceBeanInstances( pooledCount_int );
    else
    {
      int total = readyCount_int + pooledCount_int;
      if( total > max )
      {
        int delta = total - max; 
        // Only idle pooled contexts can be removed, so the total may stay above max until contexts
        // in use are returned.
        reduceBeanInstances( delta > pooledCount_int ? pooledCount_int : delta );
      }
    }
	}
  
  private void reduceBeanInstances(int reduced)
  {
    for( int i = 0; i < reduced; i++)
    {
        Object _context = removeFromPool();
        releaseContextToBackend( _context, false );
    }
  }
  
  protected RuntimeException getTimeoutException()
  {
    return new IllegalStateException("timeout expired waiting for an instance");
  }
	
	/**
	 * Returns null when the caller should create a new context: nothing is pooled and there is
	 * room under max. Either way the context is counted as ready before this returns.
	 */
	private Object getContextFromPool()
	{
		Object _context = null;
		long newCallTimeout = maxWaitMilliSecond;    
    while(true)
		{
			if( pooledCount_int > 0  )
      {
        _context = removeFromPool();        
        readyCount_incr(1);
        return _context;
      }
      
      if( max > 0 && readyCount_int >= max )
      {
        synchronized(this)    
        {
          long startTime = System.currentTimeMillis();
          try {             
            waitingForInstance++;
            // A wait of 0 means no time limit. With maxWaitMilliSecond at 0 or below the caller
            // waits until notified, and with a negative value it loops without waiting.
            if( newCallTimeout >= 0 ) wait (newCallTimeout); 
          }
          catch( InterruptedException ie ) {}
          finally { 
            waitingForInstance--;         
            if( maxWaitMilliSecond > 0 ) {
              newCallTimeout = maxWaitMilliSecond - ( System.currentTimeMillis() - startTime );
              // Time left is counted from the configured limit minus this one wait, not the total
              // time spent waiting.
              if (newCallTimeout <= 0) throw getTimeoutException();
            }     
          }
        }      
      } else synchronized(this)
      {
        // The room is taken under the lock, so callers at once cannot all pass max; one that
        // finds it gone looks again.
        if( max <= 0 || readyCount_int < max ) { readyCount_incr(1); break; }
      }
      
    }    
    return _context;    
  }
	
	private void addToPool(Object _context)
	{
			PooledContext entry = new PooledContext();
			entry.context       = _context;
			// The pool time is recorded only with auto-expiry on, and expirePool reads it only
			// then.
			if (isAutoExpired()) entry.poolTime      = System.currentTimeMillis(); 
			pooledCount_incr(1);
      synchronized(this) {
        pool.add( entry );
        // Wakes one waiter per context added.
        if( waitingForInstance > 0 ) notify(); 
      }	
	}
	
	private Object removeFromPool()
	{
		PooledContext entry = null;
		try {
      synchronized(this) {
        entry = (PooledContext) pool.removeFirst();
      }
		} catch( NoSuchElementException ne ) {return null;}
		pooledCount_incr(-1);
		return entry.context;
	}
  
  boolean autoExpired= false;
  
  /**
   * Returns true if pooled elements expire after the pool timeout
   */
  private boolean isAutoExpired()
  {
    return autoExpired;    
  }
  
  /**
   * Sets whether pooled elements expire after the pool timeout
   * 
   * @param b true to expire pooled elements
   */
  public void setAutoExpired(boolean b)
  {
    autoExpired=b;
  }
  
	public synchronized void expirePool()
	{
    if (!isAutoExpired()) return;
		long currentTime = System.currentTimeMillis();
		// Oldest contexts come first in the list, so removal stops at the first one that has not
		// expired; min contexts are always kept.
		while( pooledCount_int > min )
		{
			PooledContext entry = (PooledContext) pool.getFirst();
			// Expired contexts are passed to releaseContextToBackend.
			if (currentTime - entry.poolTime > poolTimeout) releaseContextToBackend(removeFromPool(), false);
			else break;
		}
	}
	
	protected abstract Object getContextFromBackend();

	protected abstract void releaseContextToBackend(Object _context, boolean _toBeDiscarded);

	protected void beforePassToClient(Object _context){}

	protected void afterRecvContextFromClient(Object _context, boolean _toBeDiscarded){}
	
	public void setMaxInstance(int _newMax) throws InvalidArgumentValueException
	{
		// A max of 0 or a negative max skips the check against min.
		if( _newMax > 0 && 
			 _newMax < min) throw new InvalidArgumentValueException( "new max less than min", "MinInstance" );
		if( max != _newMax )
		{
			max = _newMax;
			onMaxInstanceUpdate();
		}
	}
	
	public int getMaxInstance()
	{
		return max;
	}
	
	public void setMinInstance(int _newMin) throws InvalidArgumentValueException
	{
		if( !skipPooling() && boundPooling() && _newMin > max ) 
        throw new InvalidArgumentValueException( "new min greater than max", "MaxInstance" );
		if( min != _newMin )
		{
			min = _newMin;
			onMinInstanceUpdate();
		}
	}
	
	public int getMinInstance()
	{
	 return min;
	}
	
	public int getNumberOfInstanceUsed()
	{
	 return readyCount_int;
	}
		
	public int getNumberOfInstancePooled()
	{
    return pooledCount_int;
  }
  
  public int getReadyCountHighWaterMark() 
	{
    return highwaterCount_int; 
  }
  
	/**
	 * The counters are changed under the pool's lock.
	 */
	private synchronized void readyCount_incr(int _incr) 
	{
		readyCount_int += _incr;
		if (readyCount_int > highwaterCount_int) highwaterCount_int = readyCount_int;
    if( ApplicationServer.DMS_GATE && readyCount != null )
    {
      readyCount.increment( _incr );
    }      
	}
  
  private synchronized void pooledCount_incr(int _incr)
  {
    pooledCount_int += _incr;
    if( ApplicationServer.DMS_GATE && pooledCount != null ) 
    {
      pooledCount.increment( _incr );
    }      
  }     
}
