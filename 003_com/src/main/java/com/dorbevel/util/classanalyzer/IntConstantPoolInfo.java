/*
 * Holds a tag-3 pool entry; valueIndex stores the int value itself.
 */
package com.dorbevel.util.classanalyzer;

public class IntConstantPoolInfo extends ConstantPoolInfo
{
   public int valueIndex;

   public IntConstantPoolInfo (int value)
   {
      this.valueIndex = value;
   }
}
