package com.oracle.bricks;

import java.io.Serializable;

/** What a manager hands out for a replicated object: its state on this node, by id. */
public interface Local
{
  /**
   * The id the object's manager and replicas know it by.
   */
  Serializable getId();
}
