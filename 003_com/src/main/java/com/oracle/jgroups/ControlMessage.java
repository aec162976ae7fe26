package com.oracle.jgroups;

/** A message between the members of a group that acts on the receiving member's group object. */
public interface ControlMessage extends ObjectMarshaller.Marshalled
{
  /**
   * Called from AbstractGroup.receive on the thread that delivers the message.
   */
  void dispatch(AbstractGroup group);
}
