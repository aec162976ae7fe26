/*
 * Holds a tag-9 pool entry as two two-byte pool indexes, read class index first, then
 * name-and-type index.
 */
package com.dorbevel.util.classanalyzer;

public class FieldRefConstantPoolInfo extends ConstantPoolInfo
{
   public short classIndex;
   public short nameTypeIndex;

   public FieldRefConstantPoolInfo (short classIndex, short nameTypeIndex)
   {
      this.classIndex = classIndex;
      this.nameTypeIndex = nameTypeIndex;
   }
}
