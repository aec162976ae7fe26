/*
 * Holds the decoded parts of a class file in public fields and writes them back with getBinary.
 * The body goes into its own buffer first, because looking up pool indexes for names, descriptors
 * and attributes may append entries to the ClassSerialization pool. Only once the body is complete
 * is the pool written, ahead of the body, as the file layout requires. writeAttributes can drop
 * the debug attributes listed in DEBUG along the way.
 */
package com.dorbevel.bytecode;

import java.io.IOException;

import com.dorbevel.io.InteractiveByteArrayOutputStream;
import com.dorbevel.util.ByteString;

/**
 * The parts of a class file (names as in the file, a/b/C).
 */
public class ClassData
{
  public int minorVersion;
  /**
   * A newly built class gets 49. ClassSerialization.read overwrites it with the version found in
   * the file.
   */
  public int majorVersion = 49;
  public int modifiers;
  public ByteString name;
  public ByteString superClassName;
  public ByteString[] interfaces = new ByteString[0];
  public FieldData[] fields;
  /**
   * fields may be longer than fieldCount; only the first fieldCount entries are written. methods
   * and methodCount follow the same rule.
   */
  public int fieldCount;
  public MethodData[] methods;
  public int methodCount;
  public Attribute[] attributes;
  public int attributeCount;

  private static final ByteString[] DEBUG = { new ByteString("LineNumberTable"), new ByteString("LocalVariableTable"),
    new ByteString("LocalVariableTypeTable"), new ByteString("SourceFile"), new ByteString("SourceDebugExtension") };

  private static boolean isDebug(Attribute a)
  {
    for (int i = 0; i < DEBUG.length; i++)
      if (DEBUG[i].equals(a.getName())) return true;
    return false;
  }

  static void writeAttributes(ClassSerialization type, InteractiveByteArrayOutputStream out, Attribute[] attributes,
                              int count, boolean stripDebug) throws IOException
  {
    // The entries are counted first because the attribute count comes before the attributes in the
    // file. Both loops must apply the same filter, or the count and the entries written disagree.
    int written = 0;
    for (int i = 0; attributes != null && i < count; i++)
      if (!(stripDebug && isDebug(attributes[i]))) written++;
    out.writeShort(written);
    for (int i = 0; attributes != null && i < count; i++)
      if (!(stripDebug && isDebug(attributes[i]))) attributes[i].write(type, out);
  }

  /** The class file bytes, with the pool of type (extended as needed); stripDebug leaves debug attributes out. */
  public ByteString getBinary(ClassSerialization type, boolean stripDebug) throws IOException
  {
    InteractiveByteArrayOutputStream body = new InteractiveByteArrayOutputStream();
    body.writeShort(modifiers);
    body.writeShort(type.getClassPoolIndex(name));
    // 0 stands for no superclass, matching what read stores as null.
    body.writeShort(superClassName == null ? 0 : type.getClassPoolIndex(superClassName));
    body.writeShort(interfaces.length);
    for (int i = 0; i < interfaces.length; i++)
      body.writeShort(type.getClassPoolIndex(interfaces[i]));
    body.writeShort(fields == null ? 0 : fieldCount);
    for (int i = 0; fields != null && i < fieldCount; i++)
    {
      FieldData f = fields[i];
      body.writeShort(f.modifiers);
      body.writeShort(type.getPoolIndex(f.name));
      body.writeShort(type.getPoolIndex(f.descriptor));
      // Field and method attributes are bounded by their array length, whereas class attributes
      // use attributeCount.
      writeAttributes(type, body, f.attributes, f.attributes == null ? 0 : f.attributes.length, stripDebug);
    }
    body.writeShort(methods == null ? 0 : methodCount);
    for (int i = 0; methods != null && i < methodCount; i++)
    {
      MethodData m = methods[i];
      body.writeShort(m.modifiers);
      body.writeShort(type.getPoolIndex(m.name));
      body.writeShort(type.getPoolIndex(m.descriptor));
      writeAttributes(type, body, m.attributes, m.attributes == null ? 0 : m.attributes.length, stripDebug);
    }
    writeAttributes(type, body, attributes, attributes == null ? 0 : attributeCount, stripDebug);

    InteractiveByteArrayOutputStream out = new InteractiveByteArrayOutputStream();
    out.writeInt(0xCAFEBABE);
    out.writeShort(minorVersion);
    out.writeShort(majorVersion);
    // Written after the body is built, since building the body may have added pool entries that
    // the pool must include.
    type.writePool(out);
    out.write(body.toByteArray());
    return out.getByteString();
  }

  public String toString()
  {
    return "ClassData[" + name + " extends " + superClassName + ", " + fieldCount + " fields, " + methodCount + " methods]";
  }
}
