/*
 * Holds a tag-6 pool entry; valueIndex stores the double value itself.
 */
package com.dorbevel.util.classanalyzer;

public class DoubleConstantPoolInfo extends ConstantPoolInfo
{
   public double valueIndex;

   public DoubleConstantPoolInfo (double value)
   {
      this.valueIndex = value;
   }
}
