/*
 * Serializes a constant-value attribute: the name's pool index, then either a length of 2 and the
 * pool index of the constant, or a length of 0 when the value is null. The constant's Java type
 * decides which pool entry is used.
 */
package com.dorbevel.bytecode;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

import java.io.IOException;

public class ConstantAttribute implements Attribute
{
   public ByteString name;
   public Object value;
   
   public ConstantAttribute(ByteString name, Object constantValue)
   {
      this.name = name;
      this.value = constantValue;
   }
   
   public ByteString getName()
   {
      return name;
   }

   public void write(ClassSerialization type, InteractiveByteArrayOutputStream out) throws IOException
   {
      out.writeShort(type.getPoolIndex(name));
      if (value != null)
      {
         // The body is exactly one two-byte pool index, hence the fixed length.
         out.writeInt(2); // length

         // Boolean is stored as the int 1 or 0; Byte and Short match none of these types and reach
         // the IOException.
         if (value instanceof Integer)
            out.writeShort(type.getPoolIndex(((Number)value).intValue()));
         else if (value instanceof ByteString)
            out.writeShort(type.getStringPoolIndex((ByteString)value));
         else if (value instanceof Boolean)
            out.writeShort(type.getPoolIndex(((Boolean)value).booleanValue() ? 1 : 0));
         else if (value instanceof Float)
            out.writeShort(type.getPoolIndex(((Float)value).floatValue()));
         else if (value instanceof Long)
            out.writeShort(type.getPoolIndex(((Long)value).longValue()));
         else if (value instanceof Double)
            out.writeShort(type.getPoolIndex(((Double)value).doubleValue()));
         else if (value instanceof Character)
            out.writeShort(type.getPoolIndex(((Character)value).charValue()));
         else if (value instanceof String)
            out.writeShort(type.getStringPoolIndex(new ByteString(value.toString())));
         else throw new IOException("Bad constant type: " + value.getClass());
      }
      else
         out.writeInt(0);
   }
}
