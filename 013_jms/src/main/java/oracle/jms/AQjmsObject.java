package oracle.jms;

import java.util.Vector;
import javax.jms.JMSException;

/**
 * A JMS object of the provider (connection, session, producer, consumer) in the tree of objects it
 * owns: starting, stopping and closing an object does the same to what it owns.
 */
public class AQjmsObject
{
  private final String objType;
  private final AQjmsObject parent;
  private final Vector children = new Vector();
  private boolean closed;
  private boolean started;

  AQjmsObject(String objType, AQjmsObject parent)
  {
    this.objType = objType;
    this.parent = parent;
    // The parent owns this object from construction, so closing or starting the parent reaches it.
    if (parent != null)
      parent.addChild(this);
  }

  String getObjectType() { return objType; }
  AQjmsObject getParent() { return parent; }

  synchronized void addChild(AQjmsObject child) { children.addElement(child); }
  synchronized void removeChild(AQjmsObject child) { children.removeElement(child); }

  /** One of the objects this one owns, or null. */
  synchronized AQjmsObject anyChild()
  {
    return children.isEmpty() ? null : (AQjmsObject) children.firstElement();
  }

  /** The objects this one owns. */
  synchronized Object[] children() { return children.toArray(); }

  public synchronized boolean isClosed() { return closed; }
  synchronized boolean isStarted() { return started; }

  /** Called first on close, before the owned objects are closed; subclasses free their own resources here. */
  protected void preClose()
  {
    AQjmsOracleDebug.trace(5, objType + ".preClose", "closing");
  }

  /** Called last on close, after the owned objects are closed; subclasses release their external resources here. */
  protected void localClose() throws JMSException
  {
    AQjmsOracleDebug.trace(5, objType + ".localClose", "closed");
  }

  public void close() throws JMSException
  {
    Object[] owned;
    // Closing twice is a no-op; preClose runs under this object's lock, before any owned object is
    // closed.
    synchronized (this) {
      if (closed)
        return;
      preClose();
      // Work on a copy, because each owned object removes itself from this vector as it closes.
      owned = children.toArray();
    }
    try {
      for (int i = 0; i < owned.length; i++)
        ((AQjmsObject) owned[i]).close();
    } finally {
      // In finally so this object's external resources are released even when closing an owned
      // object throws.
      localClose();
    }
    synchronized (this) {
      children.removeAllElements();
      closed = true;
      started = false;
    }
    // Unlinked from the parent only after everything it owns is closed.
    if (parent != null)
      parent.removeChild(this);
  }

  /** Starts this object and what it owns; op names the operation for the trace. */
  void startAll(String op) throws JMSException
  {
    Object[] owned;
    synchronized (this) {
      // Starting a closed object is an illegal state (error 114).
      if (closed)
        AQjmsError.throwIllegalStateEx(114, null);
      // Marked started before the owned objects are, and they are started outside this lock.
      started = true;
      owned = children.toArray();
    }
    AQjmsOracleDebug.trace(5, objType + "." + op, "starting " + owned.length + " owned objects");
    for (int i = 0; i < owned.length; i++)
      ((AQjmsObject) owned[i]).startAll(op);
  }

  /** Stops this object and what it owns. */
  void stopAll(String op) throws JMSException
  {
    Object[] owned;
    synchronized (this) {
      // No closed check: stopping a closed object only clears the flag, since it owns nothing
      // after close.
      started = false;
      owned = children.toArray();
    }
    AQjmsOracleDebug.trace(5, objType + "." + op, "stopping " + owned.length + " owned objects");
    for (int i = 0; i < owned.length; i++)
      ((AQjmsObject) owned[i]).stopAll(op);
  }
}
