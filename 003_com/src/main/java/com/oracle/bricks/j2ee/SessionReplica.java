/*
 * Holds a session's state on a replica node with every attribute value as marshalled bytes, and
 * rebuilds a LiveSession from it through reify when this node takes over. The owner builds the
 * first copy from a LiveSession, then sends ApplyDelta messages that writeExternal marshals and
 * readExternal reads back as byte maps. apply merges each into the replica under its monitor and,
 * with an AckSessionManager, sends back an acknowledgement carrying the update number. Each
 * writeExternal and its readExternal must keep the same field order, shared through the static
 * string and byte-map helpers.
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
import java.util.Iterator;
import java.util.Map;

/**
 * The copy of an HTTP session on a replica node. Attribute values are kept as bytes: their
 * classes are only needed when the node takes the session over.
 */
public class SessionReplica extends Replica
{
  int ip;
  long creationTime;
  long lastAccessed;
  int maxInactiveTime;
  String user;
  /**
   * Key to marshalled value bytes; guarded by this object's monitor, which the synchronized
   * methods, apply and LiveSession's takeover constructor all take.
   */
  final Map attributes = new HashMap();

  /**
   * Creates an empty replica for readExternal to fill.
   */
  public SessionReplica()
  {
  }

  SessionReplica(LiveSession session, ObjectMarshaller marshaller) throws Exception
  {
    super(session, session.getOwner());
    ip = session.getIp();
    creationTime = session.getCreationTime();
    lastAccessed = session.getLastAccessed();
    maxInactiveTime = session.getMaxInactiveTime();
    user = session.getUser();
    for (Iterator i = session.getAttributes().entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      attributes.put(entry.getKey(), marshaller.serializableToBytes((Serializable) entry.getValue()));
    }
  }

  public LocalObject reify(ObjectMarshaller marshaller)
  {
    return new LiveSession(this, marshaller);
  }

  public synchronized boolean shouldReap(long time)
  {
    // maxInactiveTime is in seconds and not positive means never; 1000L makes the product long so
    // large values do not overflow int. E.g. 1800 s with lastAccessed 1,000,000 ms reaps once time
    // passes 2,800,000.
    return maxInactiveTime > 0 && lastAccessed + maxInactiveTime * 1000L < time;
  }

  public synchronized void reap()
  {
    // Drops only the attribute bytes; the times and user are kept.
    attributes.clear();
  }

  public synchronized void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
  {
    // Order must match readExternal: inherited fields, ip, creationTime, lastAccessed,
    // maxInactiveTime, user, attributes.
    super.writeExternal(out, marshaller);
    out.writeInt(ip);
    out.writeLong(creationTime);
    out.writeLong(lastAccessed);
    out.writeInt(maxInactiveTime);
    writeString(out, user);
    writeBytesMap(out, attributes);
  }

  public synchronized void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
  {
    super.readExternal(in, marshaller);
    ip = in.readInt();
    creationTime = in.readLong();
    lastAccessed = in.readLong();
    maxInactiveTime = in.readInt();
    user = readString(in);
    // Cleared first so a reread replaces the map instead of keeping old keys.
    attributes.clear();
    attributes.putAll(readBytesMap(in));
  }

  static void writeString(ObjectOutput out, String s) throws IOException
  {
    // A presence flag goes first, since writeUTF cannot carry null.
    out.writeBoolean(s != null);
    if (s != null)
      out.writeUTF(s);
  }

  static String readString(ObjectInput in) throws IOException
  {
    return in.readBoolean() ? in.readUTF() : null;
  }

  /** Writes keys with their byte[] values (null for none). */
  static void writeBytesMap(ObjectOutput out, Map map) throws IOException
  {
    out.writeInt(map.size());
    for (Iterator i = map.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      out.writeObject(entry.getKey());
      byte[] bytes = (byte[]) entry.getValue();
      // Length -1 marks a null value; e.g. a key with 3 bytes writes the key object, then 3, then
      // the bytes.
      out.writeInt(bytes == null ? -1 : bytes.length);
      if (bytes != null)
        out.write(bytes);
    }
  }

  static Map readBytesMap(ObjectInput in) throws ClassNotFoundException, IOException
  {
    int count = in.readInt();
    Map map = new HashMap();
    for (int i = 0; i < count; i++)
    {
      Object key = in.readObject();
      int length = in.readInt();
      byte[] bytes = null;
      // Only a non-negative length reads bytes; -1 restores null, which apply treats as a removal.
      if (length >= 0)
      {
        bytes = new byte[length];
        in.readFully(bytes);
      }
      map.put(key, bytes);
    }
    return map;
  }

  /** Turns values into bytes (null stays null, for removed attributes). */
  static Map toBytes(Map values, ObjectMarshaller marshaller) throws IOException
  {
    Map map = new HashMap();
    for (Iterator i = values.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      try
      {
        map.put(entry.getKey(), entry.getValue() == null ? null : marshaller.serializableToBytes((Serializable) entry.getValue()));
      }
      catch (Exception e)
      {
        // A marshalling failure comes back as an IOException naming the key, with the cause
        // attached.
        throw (IOException) new IOException("Cannot marshal attribute " + entry.getKey() + ": " + e).initCause(e);
      }
    }
    return map;
  }

  /**
   * Changed attributes (or, when whole, all of them) and the session's times, sent by the owner.
   * With an acknowledging manager the replica confirms each one.
   */
  public static class ApplyDelta extends Replica.Message
  {
    /**
     * Holds objects on the sending owner and byte arrays after readExternal on the replica; a null
     * value means removed.
     */
    private Map changes;
    private boolean whole;
    private long lastAccessed;
    private int maxInactiveTime;
    private String user;
    private int seqNo;

    public ApplyDelta()
    {
    }

    ApplyDelta(Serializable id, Map changes, boolean whole, long lastAccessed, int maxInactiveTime, String user, int seqNo)
    {
      super(id);
      this.changes = changes;
      this.whole = whole;
      this.lastAccessed = lastAccessed;
      this.maxInactiveTime = maxInactiveTime;
      this.user = user;
      this.seqNo = seqNo;
    }

    protected void apply(Replica replica, Manager manager)
    {
      SessionReplica session = (SessionReplica) replica;
      synchronized (session)
      {
        // A whole update clears first, so keys missing from it are dropped on the replica.
        if (whole)
          session.attributes.clear();
        for (Iterator i = changes.entrySet().iterator(); i.hasNext();)
        {
          Map.Entry entry = (Map.Entry) i.next();
          if (entry.getValue() == null)
            session.attributes.remove(entry.getKey());
          else
            session.attributes.put(entry.getKey(), entry.getValue());
        }
        // Times and user are overwritten on every update, whole or not.
        session.lastAccessed = lastAccessed;
        session.maxInactiveTime = maxInactiveTime;
        session.user = user;
      }
      // Sent after the replica's lock is released, carrying this update's number to the owner for
      // its wait on acknowledgements.
      if (manager instanceof AckSessionManager)
        manager.sendAckApplyDeltaMessage(id, seqNo, session.getOwner());
    }

    public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
    {
      super.writeExternal(out, marshaller);
      // Order must match readExternal; the changes are marshalled to bytes only here, at write
      // time.
      out.writeBoolean(whole);
      out.writeLong(lastAccessed);
      out.writeInt(maxInactiveTime);
      writeString(out, user);
      out.writeInt(seqNo);
      writeBytesMap(out, toBytes(changes, marshaller));
    }

    public void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
    {
      super.readExternal(in, marshaller);
      whole = in.readBoolean();
      lastAccessed = in.readLong();
      maxInactiveTime = in.readInt();
      user = readString(in);
      seqNo = in.readInt();
      changes = readBytesMap(in);
    }

    public String toString()
    {
      return "SessionReplica.ApplyDelta " + id + (whole ? " (whole)" : "") + ": " + changes.keySet();
    }
  }
}
