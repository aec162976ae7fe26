/*
 * Reads one attribute from a DataInputStream as a two-byte name index, a four-byte length and that
 * many raw bytes; readAttributeArray reads a two-byte count, then that many attributes in a row.
 */
package com.dorbevel.util.classanalyzer;

import java.io.DataInputStream;
import java.io.IOException;

public class Attribute
{
   public short nameIndex;
   public byte [] contents;

   public Attribute (DataInputStream in) throws IOException
   {
      nameIndex = in.readShort ();
      contents = new byte [in.readInt ()];
      in.read (contents, 0, contents.length);
   }

   public static Attribute [] readAttributeArray (DataInputStream in)
      throws IOException
   {
      Attribute [] attribute = new Attribute [in.readShort ()];

      for (int x = 0; x < attribute.length; x++)
         attribute[x] = new Attribute (in);

      return attribute;
   }
}
