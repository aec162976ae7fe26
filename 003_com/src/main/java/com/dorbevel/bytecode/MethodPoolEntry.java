package com.dorbevel.bytecode;

/**
 * A reference to a class method.
 */
public class MethodPoolEntry extends FieldPoolEntry
{
  public MethodPoolEntry(int classDataIndex, int nameAndTypeIndex)
  {
    // Same layout as a field reference; only the tag differs.
    super(METHOD, classDataIndex, nameAndTypeIndex);
  }
}
