/*
 * Command-line tool that loads the class file named by the first argument and makes public every
 * field whose name equals the second argument. It then writes the re-serialized bytes back over
 * the same file and passes the serialization to a Verifier.
 */
package com.dorbevel.bytecode;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.io.IOUtils;
import com.dorbevel.util.ByteString;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class ClassManipulator
{
   public static void main(String[] args)
      throws IOException, CompilationException, ClassFormatException
   {
      ClassSerialization type = new ClassSerialization();
      ClassData d = type.read(args[0], new DataInputStream(new FileInputStream(args[0])), null, 2, false);
      ByteString fieldName = new ByteString(args[1]);

      System.out.println("data: " + d);

      // Find field, make public (clear private and protected):
      for (int i=0; d.fields != null && i<d.fieldCount; i++)
      {
         if (d.fields[i].name.equals(fieldName))
         {
            // Bits 1, 2 and 4 are the JVM's public, private and protected flags; e.g. 0x0012
            // (private final) becomes 0x0013, then 0x0011.
            d.fields[i].modifiers = (d.fields[i].modifiers | 1) & ~6;
         }
      }

      ByteString out = d.getBinary(type, false);
      IOUtils.writeContent(args[0], out.getBytes());
      new Verifier().verify(type);
   }
}
