package com.dorbevel.bytecode;

import com.dorbevel.util.ByteString;

/**
 * A method of a class file.
 */
public class MethodData
{
  public int modifiers;
  public ByteString name;
  public ByteString descriptor;
  public Attribute[] attributes;

  /** The parsed Code attribute, or null for abstract and native methods (or code read raw). */
  public RawCodeAttribute getCodeAttribute()
  {
    // A null array is treated as empty, and the first match wins. Only RawCodeAttribute is
    // matched, so a CodeAttribute subclass gives null.
    for (int i = 0; attributes != null && i < attributes.length; i++)
      if (attributes[i] instanceof RawCodeAttribute) return (RawCodeAttribute) attributes[i];
    return null;
  }
}
