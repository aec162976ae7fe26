/*
 * Walks a class's constant pool and confirms that each string, name-and-type and member reference
 * points at slots of the expected kind. The first bad slot is reported as a CompilationException.
 */
package com.dorbevel.bytecode;

import com.dorbevel.compiler.CompilationException;

/**
 * Checks that every reference in a constant pool points at an entry of the right kind.
 */
public class Verifier
{
  public void verify(ClassSerialization type) throws CompilationException
  {
    // Pool slots are numbered from 1.
    for (int i = 1; i < type.getPoolCount(); i++)
    {
      PoolEntry entry = type.getPoolEntry(i);
      try
      {
        // The lookups are made only for their checks; their results are discarded.
        if (entry instanceof StringPoolEntry) type.getUTF8Entry(((StringPoolEntry) entry).index);
        else if (entry instanceof NameAndTypePoolEntry)
        {
          type.getUTF8Entry(((NameAndTypePoolEntry) entry).nameIndex);
          type.getUTF8Entry(((NameAndTypePoolEntry) entry).typeIndex);
        }
        else if (entry instanceof FieldPoolEntry)
        {
          // Method and interface method entries extend FieldPoolEntry, so this branch checks them
          // too.
          type.getClassEntry(((FieldPoolEntry) entry).classDataIndex);
          type.getNameAndTypeEntry(((FieldPoolEntry) entry).nameAndTypeIndex);
        }
      }
      catch (ClassFormatError e)
      {
        // Any ClassFormatError from a lookup is reported with the number of the slot being
        // checked.
        throw new CompilationException("Invalid constant pool entry #" + i + ": " + e.getMessage());
      }
      // Long and double entries take two slots, so the second is skipped; a long at slot 5 moves
      // the next check to slot 7.
      i += entry.getSize() - 1;
    }
  }
}
