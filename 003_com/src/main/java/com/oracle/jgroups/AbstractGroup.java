package com.oracle.jgroups;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

import org.jgroups.Address;
import org.jgroups.Channel;
import org.jgroups.ChannelException;
import org.jgroups.ChannelFactory;
import org.jgroups.JChannel;
import org.jgroups.MembershipListener;
import org.jgroups.Message;
import org.jgroups.MessageListener;
import org.jgroups.View;

/**
 * A member of a named group on a channel: receives the group's {@link ControlMessage}s and
 * dispatches them to itself, and tells subclasses which members joined or failed at each view.
 * Work that must not overlap a view change holds {@link #viewChangeSync}.
 */
public abstract class AbstractGroup implements MessageListener, MembershipListener
{
  private static final Logger logger = TraceLogger.getLogger(AbstractGroup.class);

  protected final String group;
  protected final ChannelAdapter adapter;
  /** This member's address, known once started. */
  protected Address address;
  protected final TestAndWaitLock viewChangeSync;
  /**
   * Members of the last view handled; only read or replaced while holding this object's lock.
   */
  private Set members = new HashSet();

  /** Without a channel factory the channel is a JChannel made from the properties. */
  protected AbstractGroup(String group, ChannelFactory channelFactory, Object properties) throws ChannelException
  {
    this.group = group;
    viewChangeSync = new TestAndWaitLock("view change sync " + group);
    Channel channel = channelFactory == null ? new JChannel(properties) : channelFactory.createChannel(properties);
    // setOptions and getMarshaller are called from this constructor, so subclass overrides run
    // before the subclass's own fields are set and must not rely on them.
    setOptions(channel);
    adapter = new ChannelAdapter(channel, getMarshaller(), this, this);
  }

  /** The marshaller of the group's messages; subclasses map their message classes on it. */
  protected ObjectMarshaller getMarshaller()
  {
    return new ObjectMarshaller();
  }

  /** Asks the channel for views and suspicions; subclasses add their options. */
  protected void setOptions(Channel channel)
  {
    channel.setOpt(Channel.VIEW, Boolean.TRUE);
    channel.setOpt(Channel.SUSPECT, Boolean.TRUE);
    // Block events are not requested.
    channel.setOpt(Channel.BLOCK, Boolean.FALSE);
  }

  /** Called at each view with the members that joined and those that left. */
  protected abstract void newView(Set newMembers, Set failedMembers);

  public String getGroupName() { return group; }

  public ChannelAdapter getChannelAdapter() { return adapter; }

  public Address getAddress() { return address; }

  public boolean isStarted()
  {
    return adapter.isStarted();
  }

  /** Joins the group. */
  public void start() throws ChannelException
  {
    adapter.start(group, false, 0);
    address = adapter.getLocalAddress();
  }

  /** Leaves the group. */
  public void stop()
  {
    adapter.stop();
  }

  // ---------------------------------------------------------------------------------------------
  // Listeners

  public void receive(Message message)
  {
    try
    {
      // Any failure to decode or dispatch is logged and dropped, so one bad message does not
      // propagate to the channel.
      Object o = adapter.getMarshaller().bytesToMarshalled(message.getBuffer());
      if (o instanceof ControlMessage)
        ((ControlMessage) o).dispatch(this);
      else if (logger.isLoggable(Level.FINEST))
        logger.finest("Ignoring message that is no control message: " + o);
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, "Cannot handle message from " + message.getSrc() + " in group " + group, e);
    }
  }

  /** The group keeps no shared state: members exchange it with control messages. */
  public byte[] getState()
  {
    return new byte[0];
  }

  public void setState(byte[] state)
  {
    if (logger.isLoggable(Level.FINEST))
      logger.finest("Group " + group + " keeps no shared state; ignoring " + (state == null ? 0 : state.length) + " bytes");
  }

  public void viewAccepted(View view)
  {
    // Copied so the sets below can be changed without touching the view.
    Set current = new HashSet(view.getMembers());
    Set joined = new HashSet(current);
    Set failed;
    // The diff and the swap of members happen under one lock, so two views handled at once each
    // compare against the set the other left.
    synchronized (this)
    {
      joined.removeAll(members);
      failed = new HashSet(members);
      failed.removeAll(current);
      members = current;
    }
    // A member sees itself in its own view. While address is still null, before start() returns,
    // this member can be reported as joined.
    if (address != null)
      joined.remove(address);
    try
    {
      // freeze() waits until every holder of viewChangeSync has released it and keeps new
      // acquirers out until thaw(). The finally reopens the gate even when newView throws.
      synchronized (viewChangeSync.freeze())
      {
        try
        {
          newView(joined, failed);
        }
        finally
        {
          viewChangeSync.thaw();
        }
      }
    }
    catch (InterruptedException e)
    {
      // An interrupted freeze has already reopened the gate. newView is then skipped, and since
      // members was already updated, this view's joins and failures are never reported.
      logger.log(Level.WARNING, "View change of group " + group + " interrupted", e);
    }
  }

  public void suspect(Address member)
  {
    if (logger.isLoggable(Level.FINE))
      logger.fine("Member " + member + " of group " + group + " is suspected to have failed");
  }

  public void block()
  {
    if (logger.isLoggable(Level.FINEST))
      logger.finest("Group " + group + " blocks for a view change");
  }
}
