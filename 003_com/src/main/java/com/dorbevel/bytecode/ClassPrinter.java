/*
 * Prints a parsed class file as readable text: name, superclass, class attributes, then each
 * method and field with its attributes. main reads the class through a ClassSerialization whose
 * constant pool resolves every index found later, so print must get the serialization that
 * produced the ClassData. Code attributes go to printCode, which walks the bytecode once, records
 * an Opcode for each instruction start keyed by its byte offset, then prints them in offset order
 * with source lines from a LineNumberTable when there is one. A failure while decoding an
 * instruction is written into that instruction's line instead of stopping the listing.
 */
package com.dorbevel.bytecode;

import com.dorbevel.util.ByteString;
import com.dorbevel.util.StringUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class ClassPrinter
{
   public static void main(String[] args)
      throws Throwable
   {
      // Lets the class be named with or without its extension: "Foo" and "Foo.class" both open
      // Foo.class.
      if (!args[0].endsWith(".class")) args[0] = args[0]+".class";

      ClassSerialization type = new ClassSerialization();
      // A second argument names an output file opened in append mode, so repeated runs add to it;
      // without one the listing goes to standard output with auto-flush.
      PrintWriter pw = args.length>1 ? new PrintWriter(new FileOutputStream(args[1], true)) : new PrintWriter(System.out, true);
      ClassData d = type.read(args[0], new DataInputStream(new FileInputStream(args[0])), pw, 3, false);
      new ClassPrinter().print(type, d, pw);
      // Closing the writer also closes the stream under it, standard output included when no file
      // was given.
      pw.close();
   }

   // Implementation:
   // ===============
   
   public void print(ClassSerialization type, ClassData d, PrintWriter out)
   {
      out.println("Name: " + d.name);
      out.println("Super: " + d.superClassName);
      out.println("Attributes:");
      printAttributes(type, d.attributes, d.attributeCount, out);
      out.println();
      out.println("Methods:");
      printMethods(type, d.methods, d.methodCount, out);
      out.println();
      out.println("Fields:");
      printFields(type, d.fields, d.fieldCount, out);
   }   
   
   public static void printAttributes(ClassSerialization type, Attribute[] a, int count, PrintWriter out)
   {
      if (a == null)
         out.println("<none>");
      else
         for (int i=0; i<count; i++)
            printAttribute(type, a[i], out);
   }

   /**
    * Reads a big-endian 16-bit value and sign-extends it through the short cast: bytes 0x00 0x05
    * give 5, bytes 0xFF 0xFB give -5. Branch offsets depend on that sign.
    */
   protected static int getShort(byte[] data, int pos)
   {
      return (short)(((((char)data[pos++])&0xff)<<8) + (((char)data[pos++])&0xff));
   }
   
   /**
    * Reads one byte as unsigned, 0 to 255; the mask undoes Java's signed byte, so 0xF0 gives 240
    * rather than -16.
    */
   protected static int getByte(byte[] data, int pos)
   {
      return ((char)data[pos++])&0xff;
   }

   /**
    * Disassembles code.data from code.offset up to code.getEnd(). opcodes is indexed by offset
    * from the code start, so entry x is the instruction that begins at byte x and operand bytes
    * stay null; the output loop uses this to skip operands and to flag jumps that land inside an
    * instruction. When lines is not null it supplies the source line for each offset.
    */
   public static void printCode(ClassSerialization type, ByteString code, PrintWriter out, LineNumberTableAttribute lines)
   {
      // start is the code's first byte within data, so pos - start is the offset that branch
      // targets and the line table use.
      int pos = code.offset;
      int start = pos;

      byte[] data = code.data;
      int end = code.getEnd();
      boolean lastWasWide = false;

      // One slot per code byte; only instruction starts get an entry.
      Opcode[] opcodes = new Opcode[end-start];

      // pos moves one byte per pass, and each case adds its operand length, so the next pass
      // begins at the next opcode.
      for (; pos < end; pos++)
      {
         int x = pos-start;
         // Masked to 0..255 so opcodes 0x80 and above match their hex case labels.
         int opcode = ((char)data[pos])&0xff;

         Opcode op = new Opcode();
         opcodes[x] = op;
         op.name = "Unknown";

         try
         {
            switch (opcode)
            {
               // Single-byte instructions only set a name; the loop's own increment moves past
               // them.
               case 0x00:
                  op.name = "nop";
                  break;

               case 0x01:
                  op.name = "aconst_null";
                  break;

               case 0x02:
                  op.name = "iconst_m1";
                  break;

               case 0x03:
                  op.name = "iconst_0";
                  break;

               case 0x04:
                  op.name = "iconst_1";
                  break;

               case 0x05:
                  op.name = "iconst_2";
                  break;

               case 0x06:
                  op.name = "iconst_3";
                  break;

               case 0x07:
                  op.name = "iconst_4";
                  break;

               case 0x08:
                  op.name = "iconst_5";
                  break;

               case 0x09:
                  op.name = "lconst_0";
                  break;

               case 0x0a:
                  op.name = "lconst_1";
                  break;

               case 0x0b:
                  op.name = "fconst_0";
                  break;

               case 0x0c:
                  op.name = "fconst_1";
                  break;

               case 0x0d:
                  op.name = "fconst_2";
                  break;

               case 0x10:
                  op.name = "bipush";
                  // bipush's operand is a signed byte: getByte yields 0..255 and the byte cast
                  // turns 200 back into -56.
                  opcodes[x].extraInfo = String.valueOf((byte)getByte(data, pos+1));
                  pos += 1;
                  break;

               case 0x11:
                  op.name = "sipush";
                  // sipush's two operand bytes print as a signed 16-bit value, e.g. 0xFF 0xFF
                  // prints -1.
                  opcodes[x].extraInfo = String.valueOf(getShort(data, pos+1));
                  pos += 2;
                  break;

               case 0x12:
               case 0x13:
               case 0x14:
               {

                  // 0x12 is named ldc, 0x13 is renamed ldc_w just below, and 0x14 keeps ldc2_w.
                  op.name = (opcode==0x12) ? "ldc" : "ldc2_w";
                  if (opcode==0x13) op.name = "ldc_w";

                  int value;
                  // ldc_w and ldc2_w always take a two-byte pool index; ldc takes a one-byte index
                  // unless lastWasWide is set.
                  if (lastWasWide || opcode!=0x12)
                  {
                     value = getShort(data, pos + 1 - start);
                     pos += 2;
                  }
                  else
                  {
                     value = getByte(data, pos + 1 - start);
                     pos += 1;
                  }

                  PoolEntry entry = type.getPoolEntry(value);

                  // A long or double occupies two consecutive pool slots, and the code expects
                  // getPoolEntry to return the same entry for both; otherwise it throws, and the
                  // catch below stores the message as this instruction's extraInfo.
                  if (opcode == 0x14 && type.getPoolEntry(value + 1) != entry)
                  {
                     throw new ClassFormatError("Bad ldc2_w pointer: " + value);
                  }

                  if (entry instanceof StringPoolEntry)
                  {
                     String s = type.getUTF8Entry(((StringPoolEntry)entry).index).toString();
                     // Long strings are cut to their first 38 characters plus "...", 41 in all;
                     // escaping comes after the cut, so newlines, returns and tabs cannot split
                     // one instruction across output lines.
                     if (s.length() > 40)
                     {
                        s = s.substring(0, 38) + "...";
                     }
                     s = StringUtils.replace(s, '\n', "\\n");
                     s = StringUtils.replace(s, '\r', "\\r");
                     s = StringUtils.replace(s, '\t', "\\t");

                     opcodes[x].extraInfo = '"' + s + '"';
                  }
                  else
                  {
                     // Any other constant prints through its pool entry's toString.
                     opcodes[x].extraInfo = entry.toString();
                  }
                  break;
               }

               case 0x15:

               case 0x19:

               case 0x36:

               case 0x3A:

               case 0xA9:
                    // Placeholder name; the inner switch replaces it for each of the five outer
                    // labels.
                    op.name = "generic X";
                    switch (opcode)
                    {
                       case 0x15:
                          opcodes[x].name = "iload";
                          break;
                       case 0x19:
                          opcodes[x].name = "aload";
                          break;
                       case 0x36:
                          opcodes[x].name = "istore";
                          break;
                       case 0x3A:
                          opcodes[x].name = "astore";
                          break;
                       case 0xA9:
                          opcodes[x].name = "ret";
                          break;
                    }
                    int value;
                    // The local-variable index is one unsigned byte, or two bytes when lastWasWide
                    // is set, and prints as #index.
                    if (lastWasWide)
                    {
                        value = getShort(data, pos + 1 - start);
                        pos += 2;
                    } else
                    {
                        value = getByte(data, pos + 1 - start);
                        pos += 1;
                    }
               
                    opcodes[x].extraInfo = "#" + value;
                    break;
                        
                // These forms carry the local index in the opcode itself, so no operand is read.
                case 0x1A:
                    op.name = "iload_0";
                    break;

                case 0x1B:
                    op.name = "iload_1";
                    break;

                case 0x1C:
                    op.name = "iload_2";
                    break;

                case 0x1D:
                    op.name = "iload_3";
                    break;
                
                case 0x2A:
                    op.name = "aload_0";
                    break;

                case 0x2B:
                    op.name = "aload_1";
                    break;

                case 0x2C:
                    op.name = "aload_2";
                    break;

                case 0x2D:
                     op.name = "aload_3";
                     break;  
               
                case 0x4B:
                     op.name = "astore_0";
                     break;
                     
                case 0x4C:
                     op.name = "astore_1";
                     break;

                case 0x4D:
                     op.name = "astore_2";
                     break;

                case 0x4E:
                     op.name = "astore_3";
                     break;

                case 0x4F:
                     op.name = "iastore";
                     break;

                case 0x53:
                     op.name = "aastore";
                     break;

                case 0x54:
                     op.name = "bastore";
                     break;

                case 0x57:
                     op.name = "pop";
                     break;

                case 0x58:
                     op.name = "pop2";
                     break;

                case 0x59:
                     op.name = "dup";
                     break;


                case 0x91:
                     op.name = "i2b";
                     break;

                case 0x99:
                case 0x9A:
                case 0x9F:
                case 0xA0:
                case 0xa1:
                case 0xa2:
                case 0xa3:
                case 0xa4:
                case 0xa5:
                case 0xA6:
                case 0xA8:
                case 0xC6:
                case 0xC7:
                    // Placeholder name; the inner switch has a matching entry for every outer
                    // label, so it is always replaced.
                    op.name = "generic if";
                    switch (opcode)
                    {
                       case 0x99: opcodes[x].name = "ifeq"; break;
                       case 0x9A: opcodes[x].name = "ifne"; break;
                       case 0x9F: opcodes[x].name = "if_icmpeq"; break;
                       case 0xa0: opcodes[x].name = "if_icmpne"; break;
                       case 0xa1: opcodes[x].name = "if_icmplt"; break;
                       case 0xa2: opcodes[x].name = "if_icmpge"; break;
                       case 0xa3: opcodes[x].name = "if_icmpgt"; break;
                       case 0xa4: opcodes[x].name = "if_icmple"; break;
                       case 0xa5: opcodes[x].name = "if_acmpeq"; break;
                       case 0xA6: opcodes[x].name = "if_acmpne"; break;
                       case 0xA8: opcodes[x].name = "jsr"; break;
                       case 0xC6: opcodes[x].name = "ifnull"; break;
                       case 0xC7: opcodes[x].name = "ifnonnull"; break;

                    }
                    // The two operand bytes are a signed offset from this instruction's own start,
                    // so adding x gives the target offset; e.g. at x = 20 with bytes 0xFF 0xF6
                    // (-10) the target is 10.
                    value = getShort(data, pos+1-start);
                    pos += 2;
                    value += x;
                    opcodes[x].jumpsTo = value;
                    break;

                case 0xa7:
                    op.name = "goto";
                    // goto uses the same relative-offset rule as the branches above.
                    value = getShort(data, pos+1-start);
                    pos += 2;
                    value += x;
                    opcodes[x].jumpsTo = value;
                    break;

                case 0xAC:
                    op.name = "ireturn";
                    break;

                case 0xB0:
                    op.name = "areturn";
                    break;

                case 0xB1:
                    op.name = "return";
                    break;

               case 0xB2:
               {
                  op.name = "getstatic";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  // Field instructions resolve their two-byte field-ref index in steps: field
                  // entry, then its class name and its name-and-type pair, printed as Class.name
                  // (descriptor).
                  FieldPoolEntry field = type.getFieldEntry(value);
                  ByteString classEntry = type.getClassEntry(field.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(
                     field.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +
                     type.getUTF8Entry(nameAndType.nameIndex) + " ("+type.getUTF8Entry(nameAndType.typeIndex) + ")";
                  break;
               }

               case 0xB3:
               {
                  op.name = "putstatic";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  FieldPoolEntry field = type.getFieldEntry(value);
                  ByteString classEntry = type.getClassEntry(field.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(
                     field.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +
                     type.getUTF8Entry(nameAndType.nameIndex) + " ("+type.getUTF8Entry(nameAndType.typeIndex) + ")";
                  break;
               }


               case 0xB4:
               {
                  op.name = "getfield";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  FieldPoolEntry field = type.getFieldEntry(value);
                  ByteString classEntry = type.getClassEntry(field.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(
                     field.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +
                     type.getUTF8Entry(nameAndType.nameIndex) + " ("+type.getUTF8Entry(nameAndType.typeIndex) + ")";
                  break;
               }


               case 0xB5:
               {
                  op.name = "putfield";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  FieldPoolEntry field = type.getFieldEntry(value);
                  ByteString classEntry = type.getClassEntry(field.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(
                     field.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +
                     type.getUTF8Entry(nameAndType.nameIndex) + " ("+type.getUTF8Entry(nameAndType.typeIndex) + ")";
                  break;
               }


               case 0xB6: // invokevirtual
               {
                  op.name = "invokevirtual";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  // Method refs print as Class.name followed directly by the descriptor, e.g.
                  // Foo.bar(I)V.
                  MethodPoolEntry method = type.getMethodEntry(value);
                  ByteString classEntry = type.getClassEntry(method.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(method.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +
                                         type.getUTF8Entry(nameAndType.nameIndex) +
                                         type.getUTF8Entry(nameAndType.typeIndex);
                  break;
               }

               case 0xB7:
               {
                  op.name = "invokespecial";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  MethodPoolEntry method = type.getMethodEntry(value);
                  ByteString classEntry = type.getClassEntry(method.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(method.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +
                     type.getUTF8Entry(nameAndType.nameIndex) +
                     type.getUTF8Entry(nameAndType.typeIndex);
                  break;
               }

               case 0xB8:
               {
                  op.name = "invokestatic";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  MethodPoolEntry method = type.getMethodEntry(value);
                  ByteString classEntry = type.getClassEntry(method.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(method.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +
                     type.getUTF8Entry(nameAndType.nameIndex) +
                     type.getUTF8Entry(nameAndType.typeIndex);
                  break;
               }

               case 0xB9:
               {
                  op.name = "invokeinterface";
                  value = getShort(data, pos+1-start);
                  pos += 2;
                  // invokeinterface has four operand bytes: the two-byte index, a count byte and
                  // one more byte; the count is read after the index, and the last two bytes are
                  // skipped together.
                  int count = getByte(data, pos+1);
                  pos += 2;

                  InterfaceMethodPoolEntry method = type.getInterfaceMethodEntry(value);
                  ByteString classEntry = type.getClassEntry(method.classDataIndex);
                  NameAndTypePoolEntry nameAndType = type.getNameAndTypeEntry(method.nameAndTypeIndex);
                  opcodes[x].extraInfo = classEntry + "." +type.getUTF8Entry(nameAndType.nameIndex) +
                     type.getUTF8Entry(nameAndType.typeIndex) +
                     " (count "+count+")";
                  break;
               }

               case 0xbb:
               {
                  op.name = "new";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  // new, anewarray, checkcast and instanceof take a two-byte class-entry index and
                  // print the class name.
                  ByteString className = type.getClassEntry(value);
                  opcodes[x].extraInfo = className.toString();
                  break;
               }

               case 0xbd:
               {
                  op.name = "anewarray";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  ByteString className = type.getClassEntry(value);
                  opcodes[x].extraInfo = className.toString();
                  break;
               }

               case 0xBF:
                  op.name = "athrow";
                  break;

                case 0xC0:
                {
                  op.name = "checkcast";
                  value = getShort(data, pos + 1 - start);
                  pos += 2;

                  ByteString className = type.getClassEntry(value);
                  opcodes[x].extraInfo = className.toString();
                  break;
                }

               case  0xC1:
               {
                  op.name = "instanceof";
                  value = getShort(data, pos+1-start);
                  pos += 2;

                  ByteString className = type.getClassEntry(value);
                  opcodes[x].extraInfo = className.toString();
                  break;
               }

               case 0xc2:
                  op.name = "monitorenter";
                  break;

               case 0xc3:
                  op.name = "monitorexit";
                  break;
               default:
               {
                  // A new case here must also advance pos past its operands; an opcode that
                  // reaches this default moves on by one byte only.
                  op.name = "************* Unsupported: "
                     + Integer.toHexString((((char) data[pos]) & 0xff));
                  break;
               }

            }

            // The source line is looked up by byte offset x; with no line table sourceLine stays
            // -1 and the output shows blanks.
            if (opcodes[x] != null && lines != null)
               opcodes[x].sourceLine = lines.getLineNumber(x);        
         }
         catch (Throwable th)
         {
            if (opcodes[x] == null)
               op.name = "error";
            // Any decoding failure, such as a bad pool index or the ldc2_w check, becomes this
            // instruction's extraInfo, and the loop carries on from wherever the case had moved
            // pos.
            opcodes[x].extraInfo = th.toString();
         }
      }

      // Output:
      int lastSourceLine = -1;
      // Null slots are operand bytes, so only instruction starts print, in offset order.
      for (int i=0; i<opcodes.length; i++)
      {
         if (opcodes[i] != null)
         {
            // The source line appears only on the first instruction of each new line; other rows
            // get five spaces, the width of a padded number plus its space, so the columns stay
            // aligned.
            if (opcodes[i].sourceLine > 0 && lastSourceLine != opcodes[i].sourceLine)
            { 
               lastSourceLine =  opcodes[i].sourceLine;
               out.print(getPadded(opcodes[i].sourceLine) + " ");
            } else out.print("     ");
            
            out.print(getPadded(i) + " ");
            out.print(opcodes[i].name);
            if (opcodes[i].extraInfo != null)
               out.print(" " + opcodes[i].extraInfo);
            if (opcodes[i].jumpsTo != -1)
            {
               out.print(" -> " + opcodes[i].jumpsTo);
               // A target is invalid if it lies outside the code or on an offset where no
               // instruction starts, that is, inside another instruction's operands.
               if (opcodes[i].jumpsTo >= opcodes.length || opcodes[i].jumpsTo < 0 || opcodes[opcodes[i].jumpsTo] == null)
                  out.print(" * INVALID JUMP TARGET *");
            }
            out.println();
         }
      }
   }

   /**
    * Right-aligns i in four columns: 7 gives "   7", 42 gives "  42", 1234 gets no padding, and
    * wider numbers simply take more room.
    */
   public static String getPadded(int i)
   {
      if (i < 10)
         return "   " + i;
      if (i < 100)
         return "  " + i;
      if (i < 1000)
         return " " + i;
      return "" + i;
   }

   public static void printAttribute(ClassSerialization type, Attribute attrib, PrintWriter out)
   {
      // Code attributes are expanded into their limits, their nested attributes and then the
      // disassembly; any other attribute prints only its name.
      if (attrib instanceof RawCodeAttribute)
      {
         RawCodeAttribute code = (RawCodeAttribute)attrib;
         out.println("Code: Max locals: " + code.maxLocals + ", Max stack: " + code.maxStack);
         out.println("Code attributes:");
         if (code.attributes != null)
            printAttributes(type, code.attributes, code.attributes.length,  out);
         LineNumberTableAttribute lines = null;
         if (code.attributes != null)
         {
            // If several LineNumberTable attributes are present, the last one found is used.
            for (int i = 0; i < code.attributes.length; i++)
            {
               if (code.attributes[i] instanceof LineNumberTableAttribute)
                  lines = (LineNumberTableAttribute) code.attributes[i];
            }
         }
         printCode(type, code.code, out, lines);
      }       
      else       
         out.println("Name: " + attrib.getName());
   }

   public static void printMethods(ClassSerialization type, MethodData m[], int methodCount, PrintWriter out)
   {
      if (m == null)
         out.println("<none>");
      else
      {
         for (int i=0; i<methodCount; i++)
         {
            printMethod(type, m[i], out);
            out.println();
         }
      }
   }
   
   public static void printMethod(ClassSerialization type, MethodData m, PrintWriter out)
   {
      out.println("Name: " + m.name);
      out.println("Signature: " + m.descriptor);
      out.println("Attributes:");
      printAttributes(type, m.attributes, m.attributes.length, out);
   }
   
   public static void printFields(ClassSerialization type, FieldData[] f, int fieldCount, PrintWriter out)
   {
      if (f == null)
         out.println("<none>");
      else
      {
         for (int i=0; i<fieldCount; i++)
         {
            printField(type, f[i], out);
            out.println();
         }
      }
   }

   public static void printField(ClassSerialization type, FieldData f, PrintWriter out)
   {
      out.println("Name: " + f.name);
      out.println("Type: " + f.descriptor);
      out.println("Attributes:");
      // A field with no attributes prints the heading and nothing under it.
      if (f.attributes != null)
         printAttributes(type, f.attributes, f.attributes.length, out);
   }
}
