package com.dorbevel.bytecode;

import com.dorbevel.util.ByteString;

/**
 * A field of a class file.
 */
public class FieldData
{
  /**
   * A plain holder with no checks; any field stays null or 0 until set.
   */
  public int modifiers;
  public ByteString name;
  public ByteString descriptor;
  public Attribute[] attributes;
}
