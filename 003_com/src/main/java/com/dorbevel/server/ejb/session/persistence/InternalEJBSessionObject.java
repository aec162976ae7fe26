package com.dorbevel.server.ejb.session.persistence;

import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBInternalInputStream;
import com.dorbevel.server.ejb.EJBInternalOutputStream;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * A stateful session bean as the session persistence stores it: the session's id, checksum, home
 * location and times, and its state (user, times, context attributes and the bean) as bytes. The
 * container and the live EJB object are not stored.
 */
public class InternalEJBSessionObject
{
  private long id;
  private long checksum;
  private String location;
  private long creationTime;
  private long lastAccessed;
  private boolean passivate;
  private byte[] value;
  /**
   * Neither field is part of the stored state. After a record is loaded, setContainer must be
   * called before unmarshall, and setEJBObject before flush.
   */
  private transient EJBContainer container;
  private transient StatefulSessionEJBObject ejbObject;

  public InternalEJBSessionObject()
  {
  }

  /**
   * lastAccessed starts equal to creationTime, so a new record counts as just accessed.
   */
  public InternalEJBSessionObject(long id, long creationTime)
  {
    this.id = id;
    this.creationTime = creationTime;
    this.lastAccessed = creationTime;
  }

  public long getId() { return id; }

  public void setId(long id) { this.id = id; }

  public long getChecksum() { return checksum; }

  public void setChecksum(long checksum) { this.checksum = checksum; }

  /** The JNDI location of the bean's home. */
  public String getLocation() { return location; }

  public void setLocation(String location) { this.location = location; }

  public long getCreationTime() { return creationTime; }

  public void setCreationTime(long creationTime) { this.creationTime = creationTime; }

  public long getLastAccessed() { return lastAccessed; }

  public void setLastAccessed(long lastAccessed) { this.lastAccessed = lastAccessed; }

  public boolean isPassivate() { return passivate; }

  public void setPassivate(boolean passivate) { this.passivate = passivate; }

  public byte[] getValue() { return value; }

  public void setValue(byte[] value) { this.value = value; }

  public void setContainer(EJBContainer container) { this.container = container; }

  /**
   * The checksum and home binding path are copied here, so unmarshall can later find the home and
   * rebuild under the same checksum. ejbObject must not be null.
   */
  public void setEJBObject(StatefulSessionEJBObject ejbObject)
  {
    this.ejbObject = ejbObject;
    this.checksum = ejbObject.OC4J_getChecksum();
    this.location = ejbObject.getEJBHome_X().OC4J_getBindingPath();
  }

  /** Takes the current state of the live session (its passivated form when passivating). */
  public void flush() throws Exception
  {
    if (ejbObject == null)
      throw new IllegalStateException("No session object to flush for session " + id);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    EJBInternalOutputStream out = new EJBInternalOutputStream(bytes);
    // the order is the one EJBInputStream.readSession reads
    out.writeUTF(ejbObject.OC4J_getUserName());
    out.writeLong(ejbObject.OC4J_getCreationTime());
    out.writeLong(ejbObject.OC4J_getLastAccessedTime());
    // The context is set on the stream before the attributes and bean are written, so it is in
    // place while they are.
    out.sessionContext = ejbObject.getContext();
    out.writeObject(ejbObject.getContext().attributes);
    // The bean goes last. With passivate set, ejbObject.passivate() supplies it instead of
    // getObject().
    out.writeObject(passivate ? ejbObject.passivate() : ejbObject.getObject());
    out.close();
    // value is only replaced once every field is written, so a failure leaves the previous bytes.
    value = bytes.toByteArray();
  }

  /** Rebuilds the session in its home from the stored state, under its id and checksum. */
  public void unmarshall() throws Exception
  {
    if (container == null)
      throw new IllegalStateException("must set container");
    if (location == null || value == null)
      throw new IllegalStateException("nothing to unmarshall for session " + id);
    // The home is looked up by its stored JNDI location in the application's context. Any other
    // kind of object found there is refused rather than cast.
    Object home = container.getApplication().getContext().lookup(location);
    if (!(home instanceof StatefulSessionEJBHome))
      throw new IllegalStateException("The object at " + location + " is not a stateful session home");
    StatefulSessionEJBHome sessionHome = (StatefulSessionEJBHome) home;
    // Reading must follow the exact field order flush writes.
    new EJBInternalInputStream(new ByteArrayInputStream(value), sessionHome).readSession(sessionHome, id, checksum);
  }
}
