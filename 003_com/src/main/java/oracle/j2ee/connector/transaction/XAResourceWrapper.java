package oracle.j2ee.connector.transaction;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.WrappedXAResource;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.tpc.RMFactoryJndiLocation;
import oracle.as.j2ee.transaction.tpc.RMId;
import oracle.j2ee.connector.logging.JCATraceLogger;

/**
 * A holder for an actual XAResource, this wrapper also indicates the information 
 * an application server needs to get an RMFactory. 
 *
 * @hidden
 */
public class XAResourceWrapper
             implements XAResource, WrappedXAResource, RMId, Serializable
{
  /**
   * Trace output from this wrapper goes through the ApplicationConnectionManager logger and
   * follows that logger's level.
   */
  private static Logger m_logger =
    JCATraceLogger.getLogger (com.dorbevel.server.connector.ApplicationConnectionManager.class);

  /**
   * Not serialized. After deserialization this is null, so every XA call fails in
   * nonNullXAResourceCheck(); only the factory location and argument survive.
   */
  private transient XAResource m_xares;
  private String m_rmFactoryJndiLocation;
  private String m_rmFactoryArg;
  /**
   * False unless the four-argument constructor sets it, so by default every start() and end() flag
   * is passed through.
   */
  private boolean m_useFastSuspend = false;


  /**
   * Create a new resource wrapper.
   *
   * @param xares resource to be wrapped
   * @param rmFactoryJndiLocation jndi lookup for RM factory
   * @param rmFactoryArg factory creation argument
   */
  public XAResourceWrapper (XAResource xares,
                            String     rmFactoryJndiLocation,
                            String     rmFactoryArg)
  {
    // The guard skips building the message, and the ThreadState lookup, when FINEST is off.
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:constructor xares = " +
                       xares + " rmFactoryJndiLocation = " + rmFactoryJndiLocation +
                       " rmFactoryArg = " + rmFactoryArg);
    }
    m_xares = xares;
    m_rmFactoryJndiLocation = rmFactoryJndiLocation;
    m_rmFactoryArg = rmFactoryArg;
  }


  /**
   * Create a new resource wrapper, full parms.
   *
   * @param xares resource to be wrapped
   * @param rmFactoryJndiLocation jndi location of factory that can create this resource
   * @param rmFactoryArg argument to be passed to factory
   * @param useFastSuspend indicates that it is okay to eliminate repeated end (TMSUSPEND)/start(TMRESUME) calls
   */
  public XAResourceWrapper (XAResource xares,
                            String     rmFactoryJndiLocation,
                            String     rmFactoryArg,
                            boolean    useFastSuspend)
  {
    this (xares, rmFactoryJndiLocation, rmFactoryArg);

    m_useFastSuspend = useFastSuspend;
  }


  /**
   * Commit the ManagedConnection's active transaction.
   *
   * @param xid                Information about the transaction (branch) to commit.
   * @param onePhase           True if one phase commit should be used.
   * @exception XAException    If failure.
   */
  public void commit (Xid xid, boolean onePhase) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:commit xid = " +
                       xid + " onePhase = " + onePhase);
    }
    // Gives an XAException with a message instead of a NullPointerException when no resource is
    // held.
    nonNullXAResourceCheck ();
    m_xares.commit (xid, onePhase);
  }


  /**
   * Indicate that the managed connection has begun to work on behalf of
   * given XID.
   *
   * @param xid           Information about the transaction branch that will
   *                      do work on this managed connection.
   * @param flag          One of XAResource.TMNOFLAGS, TMRESUME, TMJOIN
   *                      to indicate a new association with the
   *                      given TX Branch/ID
   * @exception XAException    If a failure occurs.
   */
  public void start (Xid xid, int flag) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:start xid = " +
                       xid + " flags = " + flag);
    }
    nonNullXAResourceCheck ();
    // With fast suspend, a resume is not forwarded. This pairs with end() also dropping TMSUSPEND,
    // so the wrapped resource sees one unbroken association.
    if (!(m_useFastSuspend && flag == TMRESUME))
    {
      m_xares.start (xid, flag);
    }
  }


  /**
   * Indicate that the managed connection is no longer working on behalf of
   * given XID.
   *
   * @param xid             What XAResource.start passed in
   * @param flag            One of XAResource: TMFAIL, TMSUSPEND or TMSUCCESS.
   * @exception XAException If a failure occurs.
   */
  public void end (Xid xid, int flag) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:end xid = " +
                       xid + " flags = " + flag);
    }
    nonNullXAResourceCheck ();
    // Must stay symmetric with start(). Forwarding the suspend while dropping the resume, or the
    // reverse, would leave the wrapped resource's association state inconsistent.
    if (!(m_useFastSuspend && flag == TMSUSPEND))
    {
      m_xares.end (xid, flag);
    }
  }


  /**
   * Forget the results of the transaction indicated by the Xid.
   * @param  xid  Information about the transaction (branch) to forget.
   * @exception XAException If a failure occurs.
   */
  public void forget (Xid xid) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:forget xid = " +
                       xid);
    }
    nonNullXAResourceCheck ();
    m_xares.forget (xid);
  }


  /**
   * Return the transaction timeout of the wrapped resource.
   *
   * @exception XAException If a failure occurs.
   */
  public int getTransactionTimeout () throws XAException
  {
    // Unlike the other calls, this read is not traced.
    nonNullXAResourceCheck ();
    return m_xares.getTransactionTimeout();
  }


  /**
   * Should not be called; always throws.
   *
   * @param xaResource  XAResource obtained from same RM factory
   * @exception XAException Always.
   */
  public boolean isSameRM (XAResource xaResource) throws XAException
  {
    // Callers are expected to compare the wrapped resources instead of the wrappers.
    throw new XAException ("isSameRM() should not be called on an XAResource wrapper.");
  }


  /**
   * Prepare for the transaction indicated by the Xid.
   * @param  xid  Information about the transaction (branch) to prepare.
   * @return Integer Indication of XA code: ReadOnly/VoteCommit.
   * @exception XAException If a failure occurs.
   */
  public int prepare (Xid xid) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:prepare xid = " +
                       xid);
    }
    nonNullXAResourceCheck ();
    return m_xares.prepare (xid);
  }


  /**
   * Return a list of prepared transactions on the associated ManagedConnection.
   *
   * @param flag Indication of status information to return
   * @exception XAException If a failure occurs.
   */
  public Xid[] recover (int flag) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:recover flag = " +
                       flag);
    }
    nonNullXAResourceCheck ();
    return m_xares.recover (flag);
  }

  /**
   * Rollback the transaction indicated by the Xid.
   * @param  xid  Information about the transaction (branch) to roll back.
   * @exception XAException If a failure occurs.
   */
  public void rollback (Xid xid) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:rollback xid = " +
                       xid);
    }
    nonNullXAResourceCheck ();
    m_xares.rollback (xid);
  }


  /**
   * Set the transaction timeout on the wrapped resource.
   *
   * @param timeout Number of seconds a particular branch should wait before aborting
   * on its own.
   * @exception XAException If a failure occurs.
   */
  public boolean setTransactionTimeout (int timeout) throws XAException
  {
    if (m_logger.isLoggable (Level.FINEST))
    {
      m_logger.finest ("Thr" + "[" + ThreadState.getCurrentState().toString() + "]-" +
                       "XAResourceWrapper:setTransactionTimeout timeout = " +
                       timeout);
    }
    nonNullXAResourceCheck ();
    return m_xares.setTransactionTimeout (timeout);
  }


  /**
   * Get the JNDI location of the factory that can reproduce this resource.
   * @return RMFactoryJndiLocation Location of the RM factory.
   */
  public RMFactoryJndiLocation getRMFactoryJndiLocation ()
  {
      // The anonymous class reads the field on each call, so it reflects the wrapper's current
      // value, not a copy.
      return new RMFactoryJndiLocation() {
          public String getJndiLocation() {
              return m_rmFactoryJndiLocation;
          }
      };
  }


  /**
   * Get the argument to pass to the factory that can reproduce this resource.
   * @return String Factory creation argument.
   */
  public String getRMFactoryArg ()
  {
    return m_rmFactoryArg;
  }


  /**
   * Throws XAException if m_xares is null.
   */
  private void nonNullXAResourceCheck () throws XAException
  {
    if (m_xares == null)
    {
      throw new XAException ("Internal error: Wrapped XAResource cannot be null");
    }
  }

  /**
   * Get the internal wrapped XAResource
   */
  public XAResource getWrappedResource()
  {
    // Can be null, for example after deserialization, since this getter skips the null check.
    return m_xares;
  }
}
