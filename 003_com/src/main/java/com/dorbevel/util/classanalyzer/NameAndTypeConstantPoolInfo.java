/*
 * Holds a tag-12 pool entry: a name index followed by a description index, each a two-byte pool
 * index.
 */
package com.dorbevel.util.classanalyzer;

public class NameAndTypeConstantPoolInfo extends ConstantPoolInfo
{
   public short nameIndex;
   public short descriptionIndex;

   public NameAndTypeConstantPoolInfo (short nameIndex, short descriptionIndex)
   {
      this.nameIndex = nameIndex;
      this.descriptionIndex = descriptionIndex;
   }
}
