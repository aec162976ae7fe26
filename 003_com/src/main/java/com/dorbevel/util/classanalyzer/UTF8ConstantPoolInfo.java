/*
 * Holds the decoded string of a tag-1 pool entry and prints it when constructed.
 */
package com.dorbevel.util.classanalyzer;

public class UTF8ConstantPoolInfo extends ConstantPoolInfo
{
   public String value;

   public UTF8ConstantPoolInfo (String value)
   {
      System.out.println ("UTF8 field: " + value);
      this.value = value;
   }
}
