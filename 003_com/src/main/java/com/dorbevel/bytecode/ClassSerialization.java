/*
 * Keeps the constant pool of one class file as a list with slot 0 unused, plus a map from each
 * entry to its first index so that equal entries are shared. read parses a whole class file,
 * filling the pool, and returns a ClassData whose names are resolved through it.
 * ClassData.getBinary then calls the get*PoolIndex methods, which reuse a matching entry or append
 * a new one, and finally writePool emits the result. Long and double entries fill two slots that
 * hold the same object, and the loops here skip the second slot.
 */
package com.dorbevel.bytecode;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dorbevel.util.ByteString;

/**
 * The constant pool of one class file: read with the class by read, looked up by index, and
 * extended (never reordered) by the get*PoolIndex methods when a class is written.
 */
public class ClassSerialization
{
  /**
   * Slot 0 holds null. A wide entry occupies its own index and the one after it.
   */
  private final List pool = new ArrayList();
  /**
   * Maps entries, compared through each entry type's equals and hashCode, to the index of their
   * first occurrence.
   */
  private final Map indexes = new HashMap();

  public ClassSerialization()
  {
    pool.add(null);
  }

  // ------------------------------------------------------------------ entries without own type

  private static final class Utf8Entry extends PoolEntry
  {
    final ByteString text;

    Utf8Entry(ByteString text) { super(UTF8); this.text = text; }
    public void write(DataOutput out) throws IOException
    {
      out.writeByte(tag);
      // Writes the byte length of the stored text. read keeps those bytes exactly as found, so
      // UTF8 entries round-trip unchanged.
      out.writeShort(text.length);
      out.write(text.data, text.offset, text.length);
    }
    public boolean equals(Object o) { return o instanceof Utf8Entry && ((Utf8Entry) o).text.equals(text); }
    public int hashCode() { return text.hashCode(); }
    public String toString() { return text.toString(); }
  }

  private static final class ClassEntry extends PoolEntry
  {
    final int nameIndex;

    ClassEntry(int nameIndex) { super(CLASS); this.nameIndex = nameIndex; }
    public void write(DataOutput out) throws IOException { out.writeByte(tag); out.writeShort(nameIndex); }
    public boolean equals(Object o) { return o instanceof ClassEntry && ((ClassEntry) o).nameIndex == nameIndex; }
    public int hashCode() { return CLASS * 31 + nameIndex; }
    public String toString() { return "Class #" + nameIndex; }
  }

  private static final class ValueEntry extends PoolEntry
  {
    final Number value;

    /**
     * tag is INTEGER, FLOAT, LONG or DOUBLE. write's default branch serves DOUBLE.
     */
    ValueEntry(int tag, Number value) { super(tag); this.value = value; }
    public void write(DataOutput out) throws IOException
    {
      out.writeByte(tag);
      switch (tag)
      {
        case INTEGER: out.writeInt(value.intValue()); break;
        case FLOAT: out.writeFloat(value.floatValue()); break;
        case LONG: out.writeLong(value.longValue()); break;
        default: out.writeDouble(value.doubleValue());
      }
    }
    /**
     * Uses Number.equals, which compares floats and doubles by their bits. All NaN values
     * therefore share one slot, while 0.0 and -0.0 get separate slots.
     */
    public boolean equals(Object o) { return o instanceof ValueEntry && ((ValueEntry) o).tag == tag && ((ValueEntry) o).value.equals(value); }
    public int hashCode() { return tag * 31 + value.hashCode(); }
    public String toString() { return value.toString(); }
  }

  /** Entries of newer class file versions (method handles, dynamic constants, modules), kept as read. */
  private static final class OtherEntry extends PoolEntry
  {
    final byte[] content;

    OtherEntry(int tag, byte[] content) { super(tag); this.content = content; }
    public void write(DataOutput out) throws IOException { out.writeByte(tag); out.write(content); }
    /**
     * Identity equality means add never finds and reuses these entries. Each entry read keeps its
     * own slot.
     */
    public boolean equals(Object o) { return o == this; }
    public int hashCode() { return System.identityHashCode(this); }
    public String toString() { return "Constant tag " + tag; }
  }

  // ------------------------------------------------------------------ lookup

  public int getPoolCount()
  {
    return pool.size();
  }

  public PoolEntry getPoolEntry(int index)
  {
    // Index 0 and indexes past the end throw ClassFormatError. The second slot of a wide entry
    // passes this check and returns the same entry object.
    if (index <= 0 || index >= pool.size()) throw new ClassFormatError("Bad constant pool index " + index);
    return (PoolEntry) pool.get(index);
  }

  private PoolEntry get(int index, int tag)
  {
    PoolEntry entry = getPoolEntry(index);
    // The tag check turns an index of the wrong kind into a ClassFormatError that names the index
    // and the expected tag.
    if (entry == null || entry.tag != tag) throw new ClassFormatError("Constant pool entry " + index + " is not of type " + tag);
    return entry;
  }

  public ByteString getUTF8Entry(int index) { return ((Utf8Entry) get(index, PoolEntry.UTF8)).text; }
  /**
   * Two hops: from the Class entry to its name index, then to the UTF8 text there.
   */
  public ByteString getClassEntry(int index) { return getUTF8Entry(((ClassEntry) get(index, PoolEntry.CLASS)).nameIndex); }
  public FieldPoolEntry getFieldEntry(int index) { return (FieldPoolEntry) get(index, PoolEntry.FIELD); }
  public MethodPoolEntry getMethodEntry(int index) { return (MethodPoolEntry) get(index, PoolEntry.METHOD); }
  public InterfaceMethodPoolEntry getInterfaceMethodEntry(int index) { return (InterfaceMethodPoolEntry) get(index, PoolEntry.INTERFACE_METHOD); }
  public NameAndTypePoolEntry getNameAndTypeEntry(int index) { return (NameAndTypePoolEntry) get(index, PoolEntry.NAME_AND_TYPE); }

  // ------------------------------------------------------------------ adding

  private int add(PoolEntry entry)
  {
    // Equal entries return their existing index without growing the pool.
    Integer known = (Integer) indexes.get(entry);
    if (known != null) return known.intValue();
    int index = pool.size();
    // Both slots of a wide entry must fit within 0xFFFF. With 65534 slots in use, an int gives
    // 65534 + 1 = 65535 and fits, while a long gives 65534 + 2 = 65536 and fails.
    if (index + entry.getSize() > 0xFFFF) throw new ClassFormatError("Constant pool overflow");
    pool.add(entry);
    // The second slot holds the same object, so getPoolEntry on either slot returns the entry and
    // writePool can skip the second one.
    if (entry.getSize() == 2) pool.add(entry);
    // Only the first slot's index is recorded, since references point at that slot.
    indexes.put(entry, Integer.valueOf(index));
    return index;
  }

  /** The UTF8 slot of the text. */
  public int getPoolIndex(ByteString text) { return add(new Utf8Entry(text)); }
  public int getPoolIndex(int value) { return add(new ValueEntry(PoolEntry.INTEGER, Integer.valueOf(value))); }
  /**
   * A char is stored as an INTEGER constant, so 'A' and 65 share one slot.
   */
  public int getPoolIndex(char value) { return getPoolIndex((int) value); }
  public int getPoolIndex(long value) { return add(new ValueEntry(PoolEntry.LONG, Long.valueOf(value))); }
  public int getPoolIndex(float value) { return add(new ValueEntry(PoolEntry.FLOAT, Float.valueOf(value))); }
  public int getPoolIndex(double value) { return add(new ValueEntry(PoolEntry.DOUBLE, Double.valueOf(value))); }
  /** The String constant slot of the text. */
  public int getStringPoolIndex(ByteString text) { return add(new StringPoolEntry(getPoolIndex(text))); }
  /** The Class slot of an internal class name (a/b/C). */
  public int getClassPoolIndex(ByteString className) { return add(new ClassEntry(getPoolIndex(className))); }

  public int getNameAndTypePoolIndex(ByteString name, ByteString descriptor)
  {
    return add(new NameAndTypePoolEntry(getPoolIndex(name), getPoolIndex(descriptor)));
  }

  public int getMethodPoolIndex(ByteString className, ByteString name, ByteString descriptor)
  {
    // Appends the class entry, then the name and type entry, then the method entry that refers to
    // both.
    return add(new MethodPoolEntry(getClassPoolIndex(className), getNameAndTypePoolIndex(name, descriptor)));
  }

  public int getFieldPoolIndex(ByteString className, ByteString name, ByteString descriptor)
  {
    return add(new FieldPoolEntry(getClassPoolIndex(className), getNameAndTypePoolIndex(name, descriptor)));
  }

  void writePool(DataOutput out) throws IOException
  {
    // The count includes slot 0, so it is one more than the number of usable indexes, as the class
    // file format defines constant_pool_count.
    out.writeShort(pool.size());
    for (int i = 1; i < pool.size(); i++)
    {
      PoolEntry entry = (PoolEntry) pool.get(i);
      entry.write(out);
      // Advances past the second slot of a wide entry so that it is not written twice.
      i += entry.getSize() - 1;
    }
  }

  // ------------------------------------------------------------------ reading

  /**
   * Reads a class file. log (may be null) gets a line per part read (per pool entry too when
   * verbose); from level 3 on, method code is parsed into RawCodeAttribute with its line numbers,
   * below it attributes stay raw.
   */
  public ClassData read(String name, DataInputStream in, PrintWriter log, int level, boolean verbose)
    throws IOException
  {
    // Every class file begins with this magic number; any other start is rejected before anything
    // is read.
    if (in.readInt() != 0xCAFEBABE) throw new ClassFormatException(name + " is not a class file");
    ClassData data = new ClassData();
    data.minorVersion = in.readUnsignedShort();
    data.majorVersion = in.readUnsignedShort();
    int count = in.readUnsignedShort();
    if (log != null) log.println("Reading " + name + ", version " + data.majorVersion + "." + data.minorVersion + ", " + count + " pool entries");
    for (int i = 1; i < count; i++)
    {
      int tag = in.readUnsignedByte();
      PoolEntry entry;
      switch (tag)
      {
        case PoolEntry.UTF8:
        {
          byte[] b = new byte[in.readUnsignedShort()];
          in.readFully(b);
          entry = new Utf8Entry(new ByteString(b));
          break;
        }
        case PoolEntry.INTEGER: entry = new ValueEntry(tag, Integer.valueOf(in.readInt())); break;
        case PoolEntry.FLOAT: entry = new ValueEntry(tag, Float.valueOf(in.readFloat())); break;
        case PoolEntry.LONG: entry = new ValueEntry(tag, Long.valueOf(in.readLong())); break;
        case PoolEntry.DOUBLE: entry = new ValueEntry(tag, Double.valueOf(in.readDouble())); break;
        case PoolEntry.CLASS: entry = new ClassEntry(in.readUnsignedShort()); break;
        case PoolEntry.STRING: entry = new StringPoolEntry(in.readUnsignedShort()); break;
        case PoolEntry.FIELD: entry = new FieldPoolEntry(in.readUnsignedShort(), in.readUnsignedShort()); break;
        case PoolEntry.METHOD: entry = new MethodPoolEntry(in.readUnsignedShort(), in.readUnsignedShort()); break;
        case PoolEntry.INTERFACE_METHOD: entry = new InterfaceMethodPoolEntry(in.readUnsignedShort(), in.readUnsignedShort()); break;
        case PoolEntry.NAME_AND_TYPE: entry = new NameAndTypePoolEntry(in.readUnsignedShort(), in.readUnsignedShort()); break;
        // Each branch reads the fixed number of content bytes that follow the tag for that tag,
        // and keeps them raw.
        case 15: entry = other(tag, in, 3); break;
        case 16: case 19: case 20: entry = other(tag, in, 2); break;
        case 17: case 18: entry = other(tag, in, 4); break;
        default: throw new ClassFormatException("Unknown constant pool tag " + tag + " in " + name);
      }
      pool.add(entry);
      // When a file holds the same constant twice, the map keeps the first index and later lookups
      // reuse it. The duplicate slot stays in the pool, so the indexes in the file remain valid.
      if (!indexes.containsKey(entry)) indexes.put(entry, Integer.valueOf(i));
      if (entry.getSize() == 2)
      {
        pool.add(entry);
        // Skips the index taken by the second slot, so the pool stays aligned with the file's
        // numbering.
        i++;
      }
      if (verbose && log != null) log.println("  #" + i + " " + entry);
    }
    data.modifiers = in.readUnsignedShort();
    // Names are resolved only now that the whole pool has been read, because a pool entry may
    // refer to one that appears later in the pool.
    data.name = getClassEntry(in.readUnsignedShort());
    int superIndex = in.readUnsignedShort();
    data.superClassName = superIndex == 0 ? null : getClassEntry(superIndex);
    data.interfaces = new ByteString[in.readUnsignedShort()];
    for (int i = 0; i < data.interfaces.length; i++)
      data.interfaces[i] = getClassEntry(in.readUnsignedShort());
    data.fieldCount = in.readUnsignedShort();
    data.fields = new FieldData[data.fieldCount];
    for (int i = 0; i < data.fieldCount; i++)
    {
      FieldData f = data.fields[i] = new FieldData();
      f.modifiers = in.readUnsignedShort();
      f.name = getUTF8Entry(in.readUnsignedShort());
      f.descriptor = getUTF8Entry(in.readUnsignedShort());
      f.attributes = readAttributes(in, level);
    }
    data.methodCount = in.readUnsignedShort();
    data.methods = new MethodData[data.methodCount];
    for (int i = 0; i < data.methodCount; i++)
    {
      MethodData m = data.methods[i] = new MethodData();
      m.modifiers = in.readUnsignedShort();
      m.name = getUTF8Entry(in.readUnsignedShort());
      m.descriptor = getUTF8Entry(in.readUnsignedShort());
      m.attributes = readAttributes(in, level);
    }
    data.attributes = readAttributes(in, level);
    // Read arrays are exactly as long as their counts, so the count is taken from the array.
    data.attributeCount = data.attributes.length;
    if (log != null)
    {
      log.println("Read " + data.name + ": " + data.fieldCount + " fields, " + data.methodCount + " methods");
      log.flush();
    }
    return data;
  }

  /**
   * Reads the fixed-length content that follows the tag of an entry kept as OtherEntry.
   */
  private static PoolEntry other(int tag, DataInputStream in, int length) throws IOException
  {
    byte[] b = new byte[length];
    in.readFully(b);
    return new OtherEntry(tag, b);
  }

  private static final ByteString CODE = new ByteString("Code");
  private static final ByteString LINE_NUMBERS = new ByteString("LineNumberTable");

  Attribute[] readAttributes(DataInputStream in, int level) throws IOException
  {
    Attribute[] attributes = new Attribute[in.readUnsignedShort()];
    for (int i = 0; i < attributes.length; i++)
    {
      ByteString name = getUTF8Entry(in.readUnsignedShort());
      byte[] content = new byte[in.readInt()];
      in.readFully(content);
      // The content is read fully before the kind is chosen, so the stream is positioned at the
      // next attribute however much of the content a parser consumes.
      if (level >= 3 && name.equals(CODE))
        attributes[i] = new RawCodeAttribute(this, new DataInputStream(new java.io.ByteArrayInputStream(content)), level);
      else if (level >= 3 && name.equals(LINE_NUMBERS))
        attributes[i] = new LineNumberTableAttribute(content);
      else
        attributes[i] = new RawAttribute(name, content);
    }
    return attributes;
  }
}
