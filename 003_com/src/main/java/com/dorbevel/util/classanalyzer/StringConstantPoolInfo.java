/*
 * Holds a tag-8 pool entry as the two-byte pool index read for it.
 */
package com.dorbevel.util.classanalyzer;

public class StringConstantPoolInfo extends ConstantPoolInfo
{
   public short valueIndex;

   public StringConstantPoolInfo (short valueIndex)
   {
      this.valueIndex = valueIndex;
   }
}
