package com.dorbevel.bytecode;

import java.io.DataOutput;
import java.io.IOException;

/**
 * An entry of a class file's constant pool.
 */
public abstract class PoolEntry
{
  /**
   * These are the constant pool tags of the class file format.
   */
  public static final int UTF8 = 1, INTEGER = 3, FLOAT = 4, LONG = 5, DOUBLE = 6, CLASS = 7, STRING = 8,
    FIELD = 9, METHOD = 10, INTERFACE_METHOD = 11, NAME_AND_TYPE = 12;

  public final int tag;

  protected PoolEntry(int tag)
  {
    this.tag = tag;
  }

  /** Long and double entries take two pool slots. */
  public int getSize()
  {
    // Long and double entries take two slots, so the slot after one is never an entry and must be
    // skipped by anything walking the pool.
    return tag == LONG || tag == DOUBLE ? 2 : 1;
  }

  /** Writes the entry, tag included. */
  public abstract void write(DataOutput out) throws IOException;

  /** Pool entries are equal when they hold the same tag and content. */
  public abstract boolean equals(Object o);

  public abstract int hashCode();
}
