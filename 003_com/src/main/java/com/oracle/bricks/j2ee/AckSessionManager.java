package com.oracle.bricks.j2ee;

import com.oracle.bricks.Local;
import com.oracle.bricks.LocalObject;

import java.io.Serializable;

import org.jgroups.ChannelException;
import org.jgroups.ChannelFactory;

/**
 * A session manager whose replicas acknowledge every update: a flush of an HTTP session waits up
 * to the ack timeout (milliseconds) for all of them.
 */
public class AckSessionManager extends SessionManager
{
  private final long ackTimeout;

  public AckSessionManager(String groupName, int writeQuota, ChannelFactory factory, Object options, long ackTimeout)
    throws ChannelException
  {
    super(groupName, writeQuota, factory, options);
    // Milliseconds.
    this.ackTimeout = ackTimeout;
  }

  public long getAckTimeout()
  {
    return ackTimeout;
  }

  /** Sessions taken over from replicas wait for acknowledgements too. */
  public Local get(Serializable key, int timeout) throws Exception
  {
    Local l = super.get(key, timeout);
    // Only live sessions take the timeout. Other local objects are returned unchanged.
    if (l instanceof LiveSession)
      ((LiveSession) l).setAckTimeout(ackTimeout);
    return l;
  }

  protected void add(LocalObject l) throws Exception
  {
    // Set before super.add, so the session carries the timeout when it is handed over.
    if (l instanceof LiveSession)
      ((LiveSession) l).setAckTimeout(ackTimeout);
    super.add(l);
  }
}
