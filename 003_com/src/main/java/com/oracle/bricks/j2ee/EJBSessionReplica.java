/*
 * Keeps a bean session's replicated state and changes it through two messages. ApplyDelta stores
 * one context attribute's marshalled bytes under its name, and BroadcastState overwrites every
 * bean field and clears those stored attributes. The nested messages change the fields directly
 * while holding the replica's monitor, the same lock that shouldReap, reap, writeExternal and
 * readExternal hold. reify turns the replica into an EJBLiveSession when this node takes the
 * object over.
 */
package com.oracle.bricks.j2ee;

import com.oracle.bricks.LocalObject;
import com.oracle.bricks.Manager;
import com.oracle.bricks.Replica;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The copy of a stateful session bean on a replica node: the bean's serialized state and where
 * its home is bound, plus the context attributes set since (as bytes, by name).
 */
public class EJBSessionReplica extends Replica
{
  /**
   * Package-private so the nested messages can assign these fields directly.
   */
  String location;
  byte[] sfsbBytes;
  long sfsbChecksum;
  long sfsbId;
  /**
   * Null until the first ApplyDelta arrives, and set back to null by BroadcastState and reap; maps
   * an attribute name to its marshalled bytes.
   */
  Map contextPropertyDeltas;
  private String user;
  private long creationTime;
  private long lastAccessed;
  private int lifetime;

  /**
   * Used for unmarshalling, and by BroadcastState.readExternal to build a fresh instance before
   * filling it.
   */
  public EJBSessionReplica()
  {
  }

  EJBSessionReplica(EJBLiveSession session, ObjectMarshaller marshaller)
  {
    // The owner comes from the live session, and Replica's constructor copies the live session's
    // write set; the marshaller parameter is never used here.
    super(session, session.getOwner());
    location = session.getLocation();
    sfsbBytes = session.getBytes();
    sfsbChecksum = session.getChecksum();
    sfsbId = session.getSFSBId();
    user = session.getUser();
    creationTime = session.getCreationTime();
    lastAccessed = session.getLastAccessed();
    lifetime = session.getMaxInactiveTime();
  }

  public long getLastAccessed() { return lastAccessed; }

  /** Seconds the bean may be unused. */
  public int getLifetime() { return lifetime; }

  public String getUser() { return user; }

  public long getCreationTime() { return creationTime; }

  public LocalObject reify(ObjectMarshaller marshaller)
  {
    return new EJBLiveSession(this, marshaller);
  }

  public synchronized boolean shouldReap(long time)
  {
    // Converts the lifetime from seconds to milliseconds in long arithmetic so a large lifetime
    // cannot overflow int. Example: lastAccessed 10000 and lifetime 30 give 40000, so the replica
    // is reaped at time 40001. A lifetime of zero or less is never reaped.
    return lifetime > 0 && lastAccessed + lifetime * 1000L < time;
  }

  public synchronized void reap()
  {
    // Drops only the large payloads; the id, owner, write set and bean metadata stay.
    sfsbBytes = null;
    contextPropertyDeltas = null;
  }

  /**
   * The order written here must match readExternal field for field.
   */
  public synchronized void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
  {
    super.writeExternal(out, marshaller);
    SessionReplica.writeString(out, location);
    writeBytes(out, sfsbBytes);
    out.writeLong(sfsbChecksum);
    out.writeLong(sfsbId);
    SessionReplica.writeString(out, user);
    out.writeLong(creationTime);
    out.writeLong(lastAccessed);
    out.writeInt(lifetime);
    // A presence flag lets the reader tell a null map apart from one that was sent.
    out.writeBoolean(contextPropertyDeltas != null);
    if (contextPropertyDeltas != null)
      SessionReplica.writeBytesMap(out, contextPropertyDeltas);
  }

  public synchronized void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
  {
    super.readExternal(in, marshaller);
    location = SessionReplica.readString(in);
    sfsbBytes = readBytes(in);
    sfsbChecksum = in.readLong();
    sfsbId = in.readLong();
    user = SessionReplica.readString(in);
    creationTime = in.readLong();
    lastAccessed = in.readLong();
    lifetime = in.readInt();
    contextPropertyDeltas = in.readBoolean() ? SessionReplica.readBytesMap(in) : null;
  }

  static void writeBytes(ObjectOutput out, byte[] bytes) throws IOException
  {
    // A length of -1 marks null, so readBytes returns null, while an empty array is written as 0
    // and read back as a zero-length array.
    out.writeInt(bytes == null ? -1 : bytes.length);
    if (bytes != null)
      out.write(bytes);
  }

  static byte[] readBytes(ObjectInput in) throws IOException
  {
    int length = in.readInt();
    if (length < 0)
      return null;
    byte[] bytes = new byte[length];
    // Blocks until all length bytes have arrived, or throws EOFException if the stream ends first.
    in.readFully(bytes);
    return bytes;
  }

  /** A context attribute the bean set. */
  public static class ApplyDelta extends Replica.Message
  {
    private String name;
    private Serializable value;
    /**
     * Set only on the receiving side by readExternal; the sender holds value instead, so a replica
     * never holds the attribute object itself.
     */
    private byte[] bytes;

    public ApplyDelta()
    {
    }

    public ApplyDelta(Serializable id, String name, Serializable value)
    {
      super(id);
      this.name = name;
      this.value = value;
    }

    protected void apply(Replica replica, Manager manager)
    {
      EJBSessionReplica session = (EJBSessionReplica) replica;
      synchronized (session)
      {
        if (session.contextPropertyDeltas == null)
          session.contextPropertyDeltas = new HashMap();
        // A later delta for the same name overwrites the earlier one, so only the latest bytes per
        // name are kept.
        session.contextPropertyDeltas.put(name, bytes);
      }
    }

    public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
    {
      super.writeExternal(out, marshaller);
      out.writeUTF(name);
      try
      {
        writeBytes(out, marshaller.serializableToBytes(value));
      }
      catch (Exception e)
      {
        // Any marshalling failure becomes an IOException that names the attribute and keeps the
        // original failure as its cause.
        throw (IOException) new IOException("Cannot marshal context attribute " + name + ": " + e).initCause(e);
      }
    }

    public void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
    {
      super.readExternal(in, marshaller);
      name = in.readUTF();
      bytes = readBytes(in);
    }

    public String toString()
    {
      return "EJBSessionReplica.ApplyDelta " + id + ": " + name;
    }
  }

  /** The bean's whole state, replacing what the replica had (context attributes included). */
  public static class BroadcastState extends Replica.Message
  {
    private EJBSessionReplica state;

    public BroadcastState()
    {
    }

    public BroadcastState(EJBLiveSession session)
    {
      super(session.getId());
      // Snapshots the live session at construction time; null is passed because the constructor
      // ignores its marshaller.
      state = new EJBSessionReplica(session, null);
    }

    protected void apply(Replica replica, Manager manager)
    {
      EJBSessionReplica session = (EJBSessionReplica) replica;
      synchronized (session)
      {
        session.location = state.location;
        session.sfsbBytes = state.sfsbBytes;
        session.sfsbChecksum = state.sfsbChecksum;
        session.sfsbId = state.sfsbId;
        session.user = state.user;
        session.creationTime = state.creationTime;
        session.lastAccessed = state.lastAccessed;
        session.lifetime = state.lifetime;
        // Clearing the deltas is needed because the broadcast state replaces them; the replica's
        // id, owner and write set are left unchanged.
        session.contextPropertyDeltas = null;
      }
    }

    public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
    {
      super.writeExternal(out, marshaller);
      // The snapshot is written in full, including its own id, owner and write set, after the
      // message's id.
      state.writeExternal(out, marshaller);
    }

    public void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
    {
      super.readExternal(in, marshaller);
      state = new EJBSessionReplica();
      state.readExternal(in, marshaller);
    }

    public String toString()
    {
      return "EJBSessionReplica.BroadcastState " + id;
    }
  }
}
