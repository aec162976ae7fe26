/*
 * Holds a tag-11 pool entry as two two-byte pool indexes, read class index first, then
 * name-and-type index.
 */
package com.dorbevel.util.classanalyzer;

public class InterfaceMethodRefConstantPoolInfo extends ConstantPoolInfo
{
   public short classIndex;
   public short nameTypeIndex;

   public InterfaceMethodRefConstantPoolInfo (short classIndex,
      short nameTypeIndex)
   {
      this.classIndex = classIndex;
      this.nameTypeIndex = nameTypeIndex;
   }
}
