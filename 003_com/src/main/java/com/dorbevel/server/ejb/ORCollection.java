package com.dorbevel.server.ejb;

import java.util.ArrayList;

/**
 * Base of the generated classes behind collection-typed container-managed relationship fields.
 * A relationship holds each related entity at most once, so a collection field keeps the same
 * bookkeeping as a set-typed one; only its plain copy is a list.
 */
public abstract class ORCollection extends ORSet
{
  /**
   * The plain copy is an ArrayList built from this set, so it holds each related entity once, in
   * this set's iteration order.
   */
  public java.lang.Object getReplacement()
  {
    return new ArrayList(this);
  }
}
