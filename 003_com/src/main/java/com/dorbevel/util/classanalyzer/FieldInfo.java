/*
 * Holds one record built by ClassAnalyzer.readFieldsInfo: access flags, name and descriptor pool
 * indexes, and the field's attribute list, all in package-private fields.
 */
package com.dorbevel.util.classanalyzer;

public class FieldInfo
{
   short accessFlags;
   short nameIndex;
   short descriptorIndex;
   short attributesCount;

   Attribute [] attribute;

   public FieldInfo (short accessFlags, short nameIndex, short descriptorIndex,
      Attribute [] attribute)
   {
      this.accessFlags = accessFlags;
      this.nameIndex = nameIndex;
      this.descriptorIndex = descriptorIndex;
      this.attribute = attribute;
   }
}
