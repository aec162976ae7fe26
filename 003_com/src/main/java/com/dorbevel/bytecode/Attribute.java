package com.dorbevel.bytecode;

import java.io.IOException;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

/**
 * An attribute of a class, field, method or code in a class file.
 */
public interface Attribute
{
  /**
   * Compared with the debug attribute names when a class is written with stripDebug.
   */
  ByteString getName();

  /** Writes the attribute (name index, length, content), entering what it needs into the pool. */
  void write(ClassSerialization type, InteractiveByteArrayOutputStream out) throws IOException;
}
