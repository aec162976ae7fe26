/*
 * Pools context objects in a bounded buffer from the concurrent library, while subclasses create
 * and dispose of them through getContextFromBackend and releaseContextToBackend. The value of max
 * picks the mode: a negative value bypasses the buffer, zero gives a buffer of 10000 slots, and a
 * positive value caps the buffer at max. getContext polls the buffer, falls back to the backend
 * and counts the handout in allocated. releaseContext lowers the count and offers the context
 * back, sending it to the backend when it is discarded or the buffer stays full. startPool
 * prefills min contexts, and destroy drains the buffer.
 */
package com.dorbevel.util;

import EDU.oswego.cs.dl.util.concurrent.BoundedBuffer;

public abstract class BBPool
  {
  class BBPoolImpl extends EDU.oswego.cs.dl.util.concurrent.BoundedBuffer
    {
    public BBPoolImpl(int _maxsize) {
      super(_maxsize);
    }
  }
  
  protected int max;
  protected int min;
  protected long maxWaitMilliSecond = 0;
  volatile int allocated = 0;
  
  private BBPoolImpl buffer;
  
  private static final int UNBOUNDBUFFERSZ = 10000;
  
  /**
   * The constructor does not call this; a subclass calls it after construction, once
   * getContextFromBackend can work.
   */
  protected void startPool()
    {
    if(skipPooling()) return;
    for(int i = 0; i < min; i++)
      try
      {
      buffer.offer(getContextFromBackend(), maxWaitMilliSecond);
      } catch (InterruptedException ir) {}
    }

  public BBPool(int _min, int _max, long _maxWaitMilliSecond, long _poolTimeout)
    {
    maxWaitMilliSecond = _maxWaitMilliSecond;
    // Clamps min into 0..max when max is positive; for example, min 8 with max 5 gives min 5.
    if(_max>0 && _max < _min)
      _min = _max;
    if(_min<0)
      _min = 0;
    max = _max;
    min = _min;
    if (isUnboundPooling())
      buffer = new BBPoolImpl(UNBOUNDBUFFERSZ);
    else if (boundPooling())
      buffer = new BBPoolImpl(max);
    }

  public void destroy()
    {
    if(skipPooling()) return;
    Object _buffered;
    try
      {
      do
        {
        _buffered = buffer.poll(1);
        if(_buffered != null)
          releaseContextToBackend(_buffered, true);
        }
      while(_buffered != null);
      }
    catch(InterruptedException ignore) { }
    }

  public Object getContext()
    {
    Object _context = null;
    if(skipPooling())
      _context = getContextFromBackend();
    else
      {
        try
          {
          _context = buffer.poll(maxWaitMilliSecond);
        } catch (InterruptedException ir) {}
      if (_context == null)
        {
        // An empty poll fails only when more than max contexts are already handed out; otherwise a
        // new context comes from the backend.
        if (!isUnboundPooling() && allocated > max)
          throw getTimeoutException();
        _context = getContextFromBackend();
        }
      }
    beforePassToClient(_context);
    // Counted only after beforePassToClient returns, so a hook that throws leaves the count
    // unchanged.
    synchronized(this) { allocated++; }
    return _context;
    }

  public void releaseContext(Object _context, boolean _discard)
    {
    synchronized(this) { allocated--; }
    afterRecvContextFromClient(_context, _discard);
    if(!skipPooling() && !_discard)
      {
      try {
        if (buffer.offer(_context, maxWaitMilliSecond))
          return;
      } catch (InterruptedException ir) {}
      }
    releaseContextToBackend(_context, _discard);
    }

  private boolean skipPooling()
    {
    return max < 0;
    }

  private boolean boundPooling()
   {
   return max > 0;
   }

  private boolean isUnboundPooling()
   {
   return max == 0;
   }    
    
  protected RuntimeException getTimeoutException()
    {
    return new IllegalStateException("timeout expired waiting for an instance");
    }

  protected abstract Object getContextFromBackend();
  protected abstract void releaseContextToBackend(Object _context, boolean _discard);

  protected void beforePassToClient(Object _context)
    { }

  protected void afterRecvContextFromClient(Object _context, boolean _discard)
    { }
  }
