package com.dorbevel.bytecode;

/**
 * A reference to an interface method.
 */
public class InterfaceMethodPoolEntry extends FieldPoolEntry
{
  public InterfaceMethodPoolEntry(int classDataIndex, int nameAndTypeIndex)
  {
    // Same layout as a field reference; only the tag differs.
    super(INTERFACE_METHOD, classDataIndex, nameAndTypeIndex);
  }
}
