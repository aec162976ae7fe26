/*
 * Holds a tag-4 pool entry; valueIndex stores the float value itself.
 */
package com.dorbevel.util.classanalyzer;

public class FloatConstantPoolInfo extends ConstantPoolInfo
{
   public float valueIndex;

   public FloatConstantPoolInfo (float value)
   {
      this.valueIndex = value;
   }
}
