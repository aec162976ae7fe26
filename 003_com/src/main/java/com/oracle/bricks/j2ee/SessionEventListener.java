package com.oracle.bricks.j2ee;

import java.io.Serializable;

/** Told of the changes to a replicated session and of its moves between nodes. */
public interface SessionEventListener
{
  /**
   * LiveSession calls these after the change, outside its locks.
   */
  void attributeAdded(Serializable key, Serializable value);

  void attributeRemoved(Serializable key, Serializable value);

  /**
   * The new value comes first, then the replaced one.
   */
  void attributeModified(Serializable key, Serializable newValue, Serializable oldValue);

  /** The session expired. */
  void sessionReaped(Session session);

  /** This node took the session over from another. */
  void sessionMigrated(Session session);

  /** Another node took the session over: this node's copy is gone. */
  void sessionDropped(Session session);
}
