package com.dorbevel.server.jms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overly simple LRU pool manager.
 *
 */

public final class LRUPool
    implements Pool
{
    public LRUPool( int size, String domain  )
    {
        m_size = size;
        // With no domain given, the name falls back to the identity hash, for example "@1a2b3c".
        // It is used only in messages.
        m_name = ( JMSUtils.isNull( domain ) ) ? "@" + hashCode() : domain;
        
        // The size is stored before it is checked, so a rejected size still stays set.
        if ( m_size <= 0 ) {
            JMSUtils.toRuntimeException(
	            JMSMessages.getMessage( "J2EE JMS2650", new Integer( m_size ) )
	            );
        }
    }
    
    /**
     * @see java.lang.Object#toString
     */
    public String toString()
    {
        return "LRUPool[" + m_name + ",size=" + m_size + ",objects=" + m_objs.size() +
               ",idle=" + m_idle.size() + ",active=" + m_active.size() + "]";
    }
    
    /**
     * Set the (maximum) size of the pool.
     * @param size new maximum size of the pool. Must be positive.
     *        If the passed size is negative or zero (0), an Exception
     *        is thrown.  If the new size is less than the current
     *        size of the pool, idle pooled objects over the size of
     *        the pool are removed and <i>passivated</i>.
     */
    public void setSize(int size)
    {
        // As in the constructor, a size that is not positive is stored before the exception is
        // thrown.
        m_size = size;

        if ( m_size <= 0 ) {
            JMSUtils.toRuntimeException(
                JMSMessages.getMessage( "J2EE JMS2650", new Integer( m_size ) )
                );        
        }

        // This check runs outside the lock, so it can see a stale count.
        if ( m_objs.size() <= m_size ) return;

        synchronized ( m_objs ) {
            invariant();
            // passivate the extra pooled objects
            final Iterator i = m_idle.iterator();
            final List exList = new ArrayList();
            
            // Only idle objects are evicted. When every pooled object is active, the pool stays
            // larger than the new size.
            while ( (m_objs.size() > m_size) && i.hasNext() ) {
                try {
                    final Poolable p = (Poolable)i.next();
                    m_active.remove( p );
                    i.remove();
                    m_objs.remove( p );
                    p.passivate();
                }
                catch ( Throwable t ) {
                    exList.add( t ); continue;
                }
            }
            if ( exList.size() > 0 ) {
                s_traceLogger.fine( "setSize", JMSUtils.makeRuntimeException( "setSize", exList ) );
            }
            invariant();
            // Wakes one waiter, which may now have room after the shrink.
            m_objs.notify();
        }
    }
    
    /**
     * Add the passed Poolable object to the pool.
     * @param p Poolable to add to the pool
     * @exception Exception some exception has occurred
     */
    public void add(Poolable p)
	    throws Exception
    {
        checkNull(p);
        
        synchronized ( m_objs ) {
            invariant();
            try {
	            if ( m_objs.containsKey( p ) ) {
	                JMSUtils.toRuntimeException(
	                    JMSMessages.getMessage( "J2EE JMS2651", this, p )
	                    );
	            }
                // The sequence number records recency. A new object counts as more recent than
                // anything touched before it.
                m_objs.put( p, new Long( ++m_count ) );
            }
            finally {
                invariant();
                m_objs.notify();
            }
        }
    }
    
    /**
     * Remove the passed object from the pool.
     * Returns the passed Poolable object to a quiescent state and
     * removes the object from the pool.
     * @param p Poolable object to remove
     * @exception Exception some exception has occurred
     */
    public void remove(Poolable p) throws Exception
    {
        checkNull(p);

        synchronized ( m_objs ) {
            invariant();
            try {
                if ( ! m_objs.containsKey( p ) ) {
                    JMSUtils.toRuntimeException(
	                    JMSMessages.getMessage( "J2EE JMS2652", this, p )
	                    );
                }
                if ( m_active.contains( p ) ) {
                    JMSUtils.toRuntimeException(
	                    JMSMessages.getMessage( "J2EE JMS2653", this, p )
	                    );
                }

                // Only idle objects are passivated. An object that was never activated was never
                // made live.
                final boolean doPassivate = m_idle.contains( p );
                m_active.remove( p );
                m_idle.remove( p );
                m_objs.remove( p );
                if ( doPassivate ) {
                    p.passivate();
                }
            }
            finally {
                invariant();
                m_objs.notify();
            }
        }
    }
    
    /**
     * Gets the passed Poolable object from the pool.
     * Marks the passed object active. If it is not idle, waits for room
     * in the pool, passivating the least recently used idle object if
     * needed, and activates the passed object.
     * @param p Poolable object retrieved from the pool
     * @exception Exception some exception has occurred
     */
    public void get(Poolable p) throws Exception
    {
        checkNull(p);
        
        synchronized ( m_objs ) {
            invariant();
            try {
                if ( ! m_objs.containsKey( p ) ) {
                    JMSUtils.toRuntimeException(
	                    JMSMessages.getMessage( "J2EE JMS2652", this, p )
	                    );
                }
                if ( m_active.contains( p ) ) {
                    JMSUtils.toRuntimeException(
	                    JMSMessages.getMessage( "J2EE JMS2654", this, p )
	                    );
                }
                
                Poolable v = null;
                boolean doActivate = false;
                if ( m_idle.contains( p ) ) {
                    m_idle.remove( p );
                }
                else {
                    // wait for room in the pool
                    v = waitForPool(p);
                    doActivate = true;
                }                
                // The object is marked active before the evicted object is passivated, so no other
                // thread can take its slot.
                m_active.add( p );

                try {
                    if ( v != null ) {
                        v.passivate();
                    }
                }
                finally {
                    // activate even if the passivate call fails.
                    if ( doActivate ) {
                        // Activation runs while the pool lock is held, so slow activate calls hold
                        // up every other thread using the pool.
                        p.activate();
                    }
                }
            }
            finally {
                invariant();
                m_objs.notify();
            }
        }
    }
    
    /**
     * Return the (in use) pooled object to the pool and make it available
     * for other threads.
     * @param p Poolable object to return.  Once returned to the pool, the
     *          Poolable object is again <i>idle</i> and available for use
     *          by other threads.
     * @exception Exception some exception has occurred
     */
    public void put(Poolable p)
	    throws Exception
    {
        checkNull(p);
        
        synchronized ( m_objs ) {
            invariant();
            try {
	            if ( ! m_objs.containsKey( p ) ) {
	                JMSUtils.toRuntimeException(
	                    JMSMessages.getMessage( "J2EE JMS2652", this, p )
	                    );
	            }
	            if ( ! m_active.contains( p ) ) {
	                JMSUtils.toRuntimeException(
	                    JMSMessages.getMessage( "J2EE JMS2655", this, p )
	                    );
	            }

	            m_active.remove( p );
	            m_idle.add( p );
	            // A returned object gets a fresh sequence number, making it the most recently used
	            // idle object.
	            m_objs.put( p, new Long( ++m_count ) );
            }
            finally {
                invariant();
                m_objs.notify();
            }
        }
    }
    
    /**
     * throw exception if arg is null
     */
    private void checkNull( final Poolable p ) {

        if ( p == null ) {
            JMSUtils.toRuntimeException(
	            JMSMessages.getMessage( "J2EE JMS2600", this, "p" )
	            );        
        }
    }
    
    /**
     * sleep until pool size is less than max.
     */
    private Poolable waitForPool(Poolable forp)
    	throws Exception
    {
	    // A timed wait limits how long a missed notify can leave a thread stalled. The loop keeps
	    // going until an active slot frees up.
	    while ( m_active.size() >= m_size ) {
            m_objs.wait( WAIT_TIME );
        }

        // room for another object, nothing to evict
        if ( (m_active.size() + m_idle.size()) < m_size ) {
            return null;
        }
        
        invariant();

	    // find the least recently used idle object by its sequence number

        Poolable v = null;
	    // The idle object with the smallest sequence number is the least recently used one.
	    long min = Long.MAX_VALUE;
	    Iterator i = m_idle.iterator();
	  
	    while ( i.hasNext() ) {
            final Poolable p = (Poolable)i.next();
            
            final long c = ((Long) m_objs.get( p )).longValue();
            if (c < min) {
                min = c;
                v = p;
            }
      	}
        
        // This throws when the pool is full but no object is idle, for example when it is filled
        // with objects that were added but not yet taken.
        if (v == null) {
            JMSUtils.toRuntimeException(
                JMSMessages.getMessage( "J2EE JMS2656", this, forp )
                );
        }
        
        m_idle.remove(v);

        invariant();

        return v;
    }
    
    /**
     * Placeholder for validating the internal state of the LRUPool;
     * currently does nothing.
     */
    private void invariant()
    {
    }
    
    /** Sequence number */
    private long m_count = 0;
    
    /** Size of the pool */
    private int m_size;
    
    /** Name of the pool (for error messages) */
    private final String m_name;
    
    /** Map of Poolable objects to sequence number of last use */
    private final Map m_objs = new HashMap();
    
    /** Set of idle Poolable objects */
    private final Set m_idle = new HashSet();
    
    /** Set of active Poolable objects */
    private final Set m_active = new HashSet();
        
    private static final JMSTraceLogger s_traceLogger;
           
    /** wait time in milliseconds */
    private static final long WAIT_TIME = 1000;
    
    static Class lruPoolClass;

    static Class loadClass(String className) {
        try {
            
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException notFound) {
            throw(NoClassDefFoundError)(new NoClassDefFoundError()).initCause(notFound);
        }
        }
        catch(Throwable x) {
            throw rethrow(x);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow( Throwable x ) throws T {
        throw (T) x;       
    }

    static {
        s_traceLogger = new JMSTraceLogger(
            ( lruPoolClass == null ) ?
            ( lruPoolClass =
                loadClass("com.dorbevel.server.jms.LRUPool")) :
                lruPoolClass
            );
    }
}
