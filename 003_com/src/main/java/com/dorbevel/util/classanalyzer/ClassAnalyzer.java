/*
 * Parses a class file inside the constructor in one pass, reading a single DataInputStream in file
 * order and keeping each part in public fields. readConstantPool picks a ConstantPoolInfo subclass
 * by tag byte. readFieldsInfo and readMethodsInfo share one record layout and hand each attribute
 * list to Attribute.readAttributeArray. Every read moves the same stream forward, so the steps
 * must run in this order.
 */
package com.dorbevel.util.classanalyzer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ClassAnalyzer
{
   /**
    * Stays false after a bad magic value, a pool count below one, a missing file or any read
    * error, since each of these leaves before the flag is set.
    */
   public boolean valid = false;
   
   public short majorVersion;
   public short minorVersion;
   public short constantPoolCount;

   /**
    * Indexed by pool index; slot 0, the slot after each long or double entry, and entries whose
    * tag has no model class all stay null.
    */
   public ConstantPoolInfo [] constantPoolInfo;
   public short accessFlags;
   public short thisClass;
   public short superClass;

   public short interfacesCount;
   public short [] interfaceInfo;

   public short fieldsCount;
   public FieldInfo [] fieldInfo;

   public short methodsCount;
   public MethodInfo [] methodInfo;

   public short attributesCount;
   public Attribute [] attribute;

   public static final short ACC_PUBLIC = 0x0001;
   public static final short ACC_FINAL = 0x0010;
   public static final short ACC_SUPER = 0x0020;
   public static final short ACC_INTERFACE = 0x0200;
   public static final short ACC_ABSTRACT = 0x0400;

   public ClassAnalyzer (String filename)
   {
      try
      {
         FileInputStream fileIn = new FileInputStream (filename);
         DataInputStream in = new DataInputStream (fileIn);

	 // The first four bytes must equal this magic value, or parsing stops with valid still false.
	 if (in.readInt ()!=0xCAFEBABE)
	 {
	    System.out.println ("Invalid 'magic' number - not a class file");
	    in.close ();
	    return;
	 }

	 minorVersion = in.readShort ();
	 majorVersion = in.readShort ();
	 System.out.println ("Version: " + majorVersion + "." + minorVersion);
	 constantPoolCount = in.readShort ();
	 if (constantPoolCount<1)
	 {
	    System.out.println ("Invalid constant pool count");
	    in.close ();
	    return;
	 }

	 System.out.println ("Nr of pools: "+constantPoolCount);

	 constantPoolInfo = new ConstantPoolInfo [constantPoolCount];
	 // Pool entries are numbered 1 to count - 1. Example: with a count of 5 and a long at index 2,
	 // the loop fills 1 and 2, jumps over 3 and fills 4.
	 for (int i=1; i<constantPoolCount; i++)
	 {
	    constantPoolInfo[i] = readConstantPool (in);
	    // Skipping the extra slot keeps i equal to the pool index that later entries use.
	    if (constantPoolInfo[i] instanceof LongConstantPoolInfo
	       || constantPoolInfo[i] instanceof DoubleConstantPoolInfo)
	       i++;
	 }


	 accessFlags = in.readShort ();
	 thisClass = in.readShort ();
	 superClass = in.readShort ();
	 interfacesCount = in.readShort ();

	 interfaceInfo = new short [interfacesCount];
	 for (int i=0; i<interfacesCount; i++)
	   interfaceInfo[i] = in.readShort ();

        // Fields, methods and class attributes follow the interface list in this order, and each
        // reader leaves the stream at the start of the next part.
        readFieldsInfo (in);
	readMethodsInfo (in);
	attribute = Attribute.readAttributeArray (in);

	// Set only once the trailing attribute list has been read without error.
	valid = true;

	in.close ();
      }
      catch (FileNotFoundException e)
      {
         System.out.println ("File not found");
      }
      catch (IOException e)
      {
         System.out.println ("IOException occured");
      }
      System.out.println ("Yep, a valid class");
   }

   /**
    * Reads a one-byte tag, then the payload whose size that tag fixes, and returns the matching
    * ConstantPoolInfo, or null for tags that have no model class.
    */
   private ConstantPoolInfo readConstantPool (DataInputStream in)
      throws IOException
   {
      ConstantPoolInfo PI = null;
      byte b;

      b = in.readByte ();

      switch (b)
      {
      	case 3:
	 {
	    int ivalue = in.readInt ();
	    PI = new IntConstantPoolInfo (ivalue);
	    break;
         }
         case 4:
	 {
	    float fvalue = in.readFloat ();
	    PI = new FloatConstantPoolInfo (fvalue);
	    break;
	 }
	 case 5:
	 {
	    // Long and double entries occupy two pool slots in the class file format, so the caller
	    // skips the slot that follows them.
	    long lvalue = in.readLong ();
	    PI = new LongConstantPoolInfo (lvalue);
	    break;
	 }
	 case 6:
	 {
            double value = in.readDouble ();
	    PI = new DoubleConstantPoolInfo (value);
	    break;
         }
         case 7:
         {
	    short valueIndex = in.readShort ();
	    PI = new ClassConstantPoolInfo (valueIndex);
	    break;
         }
         case 8:
	 {
            short stringIndex = in.readShort ();
	    PI = new StringConstantPoolInfo (stringIndex);
	    break;
         }
         case 9:
	 {
            short classIndex = in.readShort ();
	    short nameTypeIndex = in.readShort ();
	    PI = new FieldRefConstantPoolInfo (classIndex, nameTypeIndex);
	    break;
         }
         case 10:
	 {
            short mclassIndex = in.readShort ();
	    short mnameTypeIndex = in.readShort ();
	    PI = new MethodRefConstantPoolInfo (mclassIndex, mnameTypeIndex);
	    break;
         }
         case 11:
	 {
            short iClassIndex = in.readShort ();
	    short iNameTypeIndex = in.readShort ();
	    PI = new InterfaceMethodRefConstantPoolInfo (iClassIndex,
		 iNameTypeIndex);
	    break;
         }
         case 12:
	 {
            short nameIndex = in.readShort ();
	    short descriptionIndex = in.readShort ();
	    PI = new NameAndTypeConstantPoolInfo (nameIndex, descriptionIndex);
	    break;
         }
         case 15:
	 {
            // Entries without a model class are consumed so later reads stay aligned.
            in.readByte ();
	    in.readShort ();
	    break;
         }
         // These tags carry one two-byte value, which is read and dropped.
         case 16:
         case 19:
         case 20:
	 {
            in.readShort ();
	    break;
         }
         // These tags carry two two-byte values, both read and dropped.
         case 17:
         case 18:
	 {
            in.readShort ();
	    in.readShort ();
	    break;
         }
         case 1:
	 {
            // readUTF reads a two-byte length, then that many bytes of modified UTF-8.
            PI = new UTF8ConstantPoolInfo (in.readUTF ());
	    break;
         }
      }
      return PI;
   }

   /**
    * Reads a two-byte count, then for each field its access flags, name index and descriptor
    * index, two bytes each, and then its attribute list.
    */
   private void readFieldsInfo (DataInputStream in)
      throws IOException
   {
      fieldsCount = in.readShort ();
      fieldInfo = new FieldInfo[fieldsCount];

      for (int i=0; i<fieldsCount; i++)
      {
         short accessFlags, nameIndex, descriptorIndex;
	 Attribute [] attribute;
	 accessFlags = in.readShort ();
	 nameIndex = in.readShort ();
	 descriptorIndex = in.readShort ();
	 attribute = Attribute.readAttributeArray (in);
	 fieldInfo[i] = new FieldInfo (accessFlags, nameIndex, descriptorIndex,
	    attribute);
      }
   }

   /**
    * Same record layout as readFieldsInfo, stored in methodInfo.
    */
   private void readMethodsInfo (DataInputStream in)
      throws IOException
   {
      methodsCount = in.readShort ();
      methodInfo = new MethodInfo[methodsCount];

      for (int i=0; i<methodsCount; i++)
      {
         short accessFlags, nameIndex, descriptorIndex;
	 Attribute [] attribute;
	 accessFlags = in.readShort ();
	 nameIndex = in.readShort ();
	 descriptorIndex = in.readShort ();
	 attribute = Attribute.readAttributeArray (in);
	 methodInfo[i] = new MethodInfo (accessFlags, nameIndex, descriptorIndex,
	    attribute);
      }
   }
}
