/*
 * Holds one record built by ClassAnalyzer.readMethodsInfo: access flags, name and descriptor pool
 * indexes, and the method's attribute list, all in package-private fields.
 */
package com.dorbevel.util.classanalyzer;

public class MethodInfo
{
   short accessFlags;
   short nameIndex;
   short descriptorIndex;
   short attributesCount;

   Attribute [] attribute;

   public MethodInfo (short accessFlags, short nameIndex, short descriptorIndex,
      Attribute [] attribute)
   {
      this.accessFlags = accessFlags;
      this.nameIndex = nameIndex;
      this.descriptorIndex = descriptorIndex;
      this.attribute = attribute;
   }
}
