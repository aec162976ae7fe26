/*
 * Holds a tag-5 pool entry; valueIndex stores the long value itself.
 */
package com.dorbevel.util.classanalyzer;

public class LongConstantPoolInfo extends ConstantPoolInfo
{
   public long valueIndex;

   public LongConstantPoolInfo (long value)
   {
      this.valueIndex = value;
   }
}
