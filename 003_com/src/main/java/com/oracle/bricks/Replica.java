package com.oracle.bricks;

import com.oracle.jgroups.AbstractGroup;
import com.oracle.jgroups.ControlMessage;
import com.oracle.jgroups.ObjectMarshaller;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jgroups.Address;

/**
 * The copy of a replicated object that a member of its write set keeps: the object's id, owner
 * and write set, and its state as the subclass keeps it. The owner's {@link LocalObject} sends
 * {@link Message}s that change it; when the owner fails another node takes the replica over and
 * turns it back into a local object ({@link #reify}). Subclasses need a public no-argument
 * constructor, for unmarshalling.
 */
public abstract class Replica implements ObjectMarshaller.Marshalled
{
  protected Serializable id;
  protected Address owner;
  /**
   * Starts empty so a replica built for unmarshalling has a list until readExternal replaces it.
   */
  protected List replicas = new ArrayList();

  protected Replica()
  {
  }

  protected Replica(Serializable id, Address owner, List replicas)
  {
    this.id = id;
    this.owner = owner;
    // The list is copied, so later changes to the caller's list leave the write set alone.
    this.replicas = new ArrayList(replicas);
  }

  /** Builds the replica of a local object, as its owner. */
  protected Replica(LocalObject local, Address owner)
  {
    this(local.getId(), owner, local.getReplicas());
  }

  public Serializable getId() { return id; }

  public Address getOwner() { return owner; }

  public void setOwner(Address owner) { this.owner = owner; }

  /** The members keeping a copy of the object; a copy of the list. */
  public List getReplicas()
  {
    synchronized (this)
    {
      // The copy is taken under the lock, so it never reflects a half-done removeFailedMembers or
      // setReplicas.
      return new ArrayList(replicas);
    }
  }

  public synchronized void removeFailedMembers(Set failedMembers)
  {
    // Matching relies on Address equality.
    replicas.removeAll(failedMembers);
  }

  synchronized void setReplicas(List replicas)
  {
    this.replicas = new ArrayList(replicas);
  }

  /** The local object this replica becomes on the node that takes it over. */
  public abstract LocalObject reify(ObjectMarshaller marshaller) throws Exception;

  /** Whether the object has been unused since before the given time, so its copy can go. */
  public abstract boolean shouldReap(long time);

  /** Called when the replica is dropped for having expired. */
  public abstract void reap();

  // ---------------------------------------------------------------------------------------------
  // Marshalling: subclasses write their own state after this

  public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
  {
    // The order is id, owner flag, owner address if present, then the write set. readExternal
    // reads the same order, and subclass fields follow.
    out.writeObject(id);
    out.writeBoolean(owner != null);
    if (owner != null)
      marshaller.writeExternal(out, owner);
    // Writes the locked copy, so the count and the addresses agree.
    writeAddresses(out, marshaller, getReplicas());
  }

  public void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
  {
    id = (Serializable) in.readObject();
    owner = in.readBoolean() ? (Address) marshaller.readExternal(in) : null;
    replicas = readAddresses(in, marshaller);
  }

  static void writeAddresses(ObjectOutput out, ObjectMarshaller marshaller, List addresses) throws IOException
  {
    // Count first, then each address. Two members write an int 2, then two addresses.
    out.writeInt(addresses.size());
    for (int i = 0; i < addresses.size(); i++)
      marshaller.writeExternal(out, (Address) addresses.get(i));
  }

  static List readAddresses(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
  {
    int count = in.readInt();
    // A negative count makes the ArrayList constructor throw IllegalArgumentException.
    List addresses = new ArrayList(count);
    for (int i = 0; i < count; i++)
      addresses.add(marshaller.readExternal(in));
    return addresses;
  }

  public String toString()
  {
    return getClass().getName() + "[" + id + ", owner " + owner + ", replicas " + replicas + "]";
  }

  /**
   * A change the owner sends to the replicas of an object: applied to the replica kept under
   * its id on the receiving member, if it keeps one.
   */
  public abstract static class Message implements ControlMessage
  {
    protected Serializable id;

    protected Message()
    {
    }

    protected Message(Serializable id)
    {
      this.id = id;
    }

    public Serializable getId() { return id; }

    public void dispatch(AbstractGroup group)
    {
      // The group must be a Manager. A message for an id this member keeps no replica of is
      // dropped.
      Replica replica = ((Manager) group).getReplica(id);
      if (replica != null)
        apply(replica, (Manager) group);
    }

    /** Changes the replica; the manager is the receiving member's. */
    protected abstract void apply(Replica replica, Manager manager);

    public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
    {
      // Subclasses write their own fields after the id, in the order they read them.
      out.writeObject(id);
    }

    public void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
    {
      id = (Serializable) in.readObject();
    }
  }

  /** The object's write set changed (members joined or failed). */
  public static class UpdateWriteSet extends Message
  {
    private List replicas;

    public UpdateWriteSet()
    {
    }

    public UpdateWriteSet(Serializable id, List replicas)
    {
      super(id);
      this.replicas = new ArrayList(replicas);
    }

    protected void apply(Replica replica, Manager manager)
    {
      // Replaces the whole write set. Nothing is merged.
      replica.setReplicas(replicas);
    }

    public void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException
    {
      super.writeExternal(out, marshaller);
      writeAddresses(out, marshaller, replicas);
    }

    public void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException
    {
      super.readExternal(in, marshaller);
      replicas = readAddresses(in, marshaller);
    }

    public String toString()
    {
      return "UpdateWriteSet " + id + ": " + replicas;
    }
  }
}
