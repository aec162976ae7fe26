/*
 * Holds the two-byte pool index read for a tag-7 constant pool entry.
 */
package com.dorbevel.util.classanalyzer;

public class ClassConstantPoolInfo extends ConstantPoolInfo
{
   public short valueIndex;

   public ClassConstantPoolInfo (short valueIndex)
   {
      this.valueIndex = valueIndex;
   }
}
