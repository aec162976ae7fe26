/*
 * Holds a tag-10 pool entry as two two-byte pool indexes, read class index first, then
 * name-and-type index.
 */
package com.dorbevel.util.classanalyzer;

public class MethodRefConstantPoolInfo extends ConstantPoolInfo
{
   public short classIndex;
   public short nameTypeIndex;

   public MethodRefConstantPoolInfo (short classIndex, short nameTypeIndex)
   {
      this.classIndex = classIndex;
      this.nameTypeIndex = nameTypeIndex;
   }
}
