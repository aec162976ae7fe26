package com.dorbevel.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A growable string of single-byte (ISO-8859-1) characters held in a byte array. The window
 * data[offset..offset+length) is the value; the fields are public for callers that copy or scan
 * the bytes directly.
 */
public class ByteString implements Comparable, Serializable, Cloneable
{
  /**
   * data may be shared with other ByteStrings made by substring, trim or the sharing constructor,
   * so writing into it changes them too.
   */
  public byte[] data;
  public int offset;
  public int length;

  public ByteString()
  {
    this(16);
  }

  /** An empty string with room for capacity bytes. */
  public ByteString(int capacity)
  {
    // A zero or negative capacity still gives a 1-byte buffer.
    data = new byte[Math.max(capacity, 1)];
  }

  public ByteString(byte[] data)
  {
    this(data, 0, data.length);
  }

  /** Shares the given array; no copy is made. */
  public ByteString(byte[] data, int offset, int length)
  {
    this.data = data;
    this.offset = offset;
    this.length = length;
  }

  public ByteString(String string)
  {
    // Chars above 0xFF keep only their low byte.
    this(string.length());
    append(string);
  }

  public ByteString(char[] chars)
  {
    this(new String(chars));
  }

  public int length() { return length; }

  /** The index just past the last byte in data. */
  public int getEnd() { return offset + length; }

  public char charAt(int index)
  {
    if (index < 0 || index >= length) throw new StringIndexOutOfBoundsException(index);
    return (char) (data[offset + index] & 0xff);
  }

  /** Empties the string, keeping its buffer. */
  public void reset()
  {
    offset = 0;
    length = 0;
  }

  private void ensure(int extra)
  {
    // Room is counted from offset; on growth the content moves to offset 0 of a buffer of
    // max(needed, 2 * old + 16) bytes, so a full 16-byte buffer appending one byte grows to 48.
    int needed = offset + length + extra;
    if (needed <= data.length) return;
    byte[] bigger = new byte[Math.max(needed, data.length * 2 + 16)];
    System.arraycopy(data, offset, bigger, 0, length);
    data = bigger;
    offset = 0;
  }

  public ByteString append(char c)
  {
    ensure(1);
    data[offset + length++] = (byte) c;
    return this;
  }

  public ByteString append(String string)
  {
    // Null is written as the text "null".
    if (string == null) string = "null";
    int n = string.length();
    ensure(n);
    for (int i = 0; i < n; i++)
      data[offset + length++] = (byte) string.charAt(i);
    return this;
  }

  /**
   * With escape, characters a byte cannot hold are written as Java unicode escapes, so generated
   * source (the SQL of a statement with the code that closes and follows it) keeps any text.
   */
  public ByteString append(String string, boolean escape)
  {
    if (!escape || string == null) return append(string);
    for (int i = 0; i < string.length(); i++)
    {
      char c = string.charAt(i);
      if (c > 0xff) append("\\u" + Integer.toHexString(0x10000 | c).substring(1));
      else append(c);
    }
    return this;
  }


  public ByteString append(ByteString other)
  {
    if (other == null) return append("null");
    return append(other.data, other.offset, other.length);
  }

  public ByteString append(byte[] bytes, int off, int len)
  {
    ensure(len);
    System.arraycopy(bytes, off, data, offset + length, len);
    length += len;
    return this;
  }

  public ByteString append(Object object)
  {
    // Other objects go through String.valueOf, so null appends "null".
    return object instanceof ByteString ? append((ByteString) object) : append(String.valueOf(object));
  }

  public ByteString append(int value) { return append(String.valueOf(value)); }

  public ByteString append(long value) { return append(String.valueOf(value)); }

  public ByteString append(boolean value) { return append(String.valueOf(value)); }

  /** A new string of this one followed by other. */
  public ByteString concat(ByteString other)
  {
    // Sized exactly, so the appends never grow it.
    ByteString result = new ByteString(length + other.length);
    return result.append(this).append(other);
  }

  public ByteString substring(int begin)
  {
    return substring(begin, length);
  }

  /** Shares this string's buffer. */
  public ByteString substring(int begin, int end)
  {
    // The exception reports begin even when end is the bad index.
    if (begin < 0 || end > length || begin > end) throw new StringIndexOutOfBoundsException(begin);
    return new ByteString(data, offset + begin, end - begin);
  }

  public ByteString replace(char from, char to)
  {
    // Works on a copy; this string is unchanged.
    byte[] copy = getBytes();
    for (int i = 0; i < copy.length; i++)
      if ((char) (copy[i] & 0xff) == from) copy[i] = (byte) to;
    return new ByteString(copy);
  }

  public int indexOf(char c) { return indexOf(c, 0); }

  public int indexOf(char c, int from)
  {
    // A negative from is treated as 0.
    for (int i = Math.max(from, 0); i < length; i++)
      if ((char) (data[offset + i] & 0xff) == c) return i;
    return -1;
  }

  public int lastIndexOf(char c)
  {
    for (int i = length - 1; i >= 0; i--)
      if ((char) (data[offset + i] & 0xff) == c) return i;
    return -1;
  }

  public boolean startsWith(ByteString prefix)
  {
    // The length check comes first so regionMatches never reads past this string.
    return prefix.length <= length && regionMatches(0, prefix, false);
  }

  public boolean endsWith(ByteString suffix)
  {
    return suffix.length <= length && regionMatches(length - suffix.length, suffix, false);
  }

  private boolean regionMatches(int at, ByteString other, boolean ignoreCase)
  {
    for (int i = 0; i < other.length; i++)
    {
      byte a = data[offset + at + i], b = other.data[other.offset + i];
      // Character.toLowerCase covers all of ISO-8859-1, so 0xC9 and 0xE9 match as well as A and a.
      if (a != b && !(ignoreCase && Character.toLowerCase((char) (a & 0xff)) == Character.toLowerCase((char) (b & 0xff))))
        return false;
    }
    return true;
  }

  public boolean equalsIgnoreCase(ByteString other)
  {
    return other != null && other.length == length && regionMatches(0, other, true);
  }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (!(o instanceof ByteString)) return false;
    ByteString other = (ByteString) o;
    return other.length == length && regionMatches(0, other, false);
  }

  public int hashCode()
  {
    // Same formula as String.hashCode over the chars, so it equals toString().hashCode().
    int h = 0;
    for (int i = 0; i < length; i++)
      h = 31 * h + (data[offset + i] & 0xff);
    return h;
  }

  public int compareTo(Object o)
  {
    // Anything else is compared by its text; null compares as "null".
    return o instanceof ByteString ? compareTo((ByteString) o) : compareTo(String.valueOf(o));
  }

  public int compareTo(ByteString other)
  {
    int n = Math.min(length, other.length);
    for (int i = 0; i < n; i++)
    {
      // Bytes are compared unsigned, so 0xE9 sorts after 'z'.
      int d = (data[offset + i] & 0xff) - (other.data[other.offset + i] & 0xff);
      if (d != 0) return d;
    }
    // When one is a prefix of the other, the shorter sorts first.
    return length - other.length;
  }

  public int compareTo(String other)
  {
    return toString().compareTo(other);
  }

  /** A copy of the bytes. */
  public byte[] getBytes()
  {
    byte[] copy = new byte[length];
    System.arraycopy(data, offset, copy, 0, length);
    return copy;
  }

  /** The decimal integer the string holds (surrounding blanks allowed). */
  public int getInt()
  {
    return Integer.parseInt(toString().trim());
  }

  public void write(ObjectOutputStream out) throws IOException
  {
    // Length first, then the raw bytes; read expects exactly this layout.
    out.writeInt(length);
    out.write(data, offset, length);
  }

  /** Reads a string written by write. */
  public static ByteString read(ObjectInputStream in) throws IOException
  {
    // A negative length read from the stream throws NegativeArraySizeException.
    byte[] bytes = new byte[in.readInt()];
    in.readFully(bytes);
    return new ByteString(bytes);
  }

  /** A copy with its own buffer. */
  public Object clone()
  {
    return new ByteString(getBytes());
  }

  /** The bytes; with copy false the buffer itself is returned when the string fills it exactly. */
  public byte[] getBytes(boolean copy)
  {
    // With copy false the caller may get the live buffer, and writing into it changes this string.
    if (!copy && offset == 0 && length == data.length) return data;
    return getBytes();
  }

  /** Decodes the bytes in the given encoding. */
  public String toString(String encoding) throws java.io.UnsupportedEncodingException
  {
    return new String(data, offset, length, encoding);
  }

  public boolean startsWith(char c)
  {
    return length > 0 && (char) (data[offset] & 0xff) == c;
  }

  /** A new string of this one followed by c. */
  public ByteString concat(char c)
  {
    return new ByteString(length + 1).append(this).append(c);
  }

  /** Where other first occurs, or -1. */
  public int indexOf(ByteString other)
  {
    for (int i = 0; i + other.length <= length; i++)
      if (regionMatches(i, other, false)) return i;
    return -1;
  }

  /** Turns A-Z into a-z in place. */
  public void makeLowerCase()
  {
    // Only ASCII letters change, unlike equalsIgnoreCase; views sharing the buffer see the change.
    for (int i = offset; i < offset + length; i++)
      if (data[i] >= 'A' && data[i] <= 'Z') data[i] += 'a' - 'A';
  }

  /** The string without leading and trailing blanks (a view on the same buffer). */
  public ByteString trim()
  {
    int start = 0, end = length;
    while (start < end && (data[offset + start] & 0xff) <= ' ') start++;
    while (end > start && (data[offset + end - 1] & 0xff) <= ' ') end--;
    return start == 0 && end == length ? this : substring(start, end);
  }

  /** Makes room for size bytes from the start of the string, keeping its content. */
  public void assureSize(int size)
  {
    // size is counted from offset; on growth only the length bytes are kept, moved to offset 0.
    if (offset + size <= data.length) return;
    byte[] bigger = new byte[Math.max(size, data.length * 2)];
    System.arraycopy(data, offset, bigger, 0, length);
    data = bigger;
    offset = 0;
  }

  /** Appends chars encoded in the given character set. */
  public ByteString append(char[] chars, int off, int len, String charset) throws java.io.UnsupportedEncodingException
  {
    // Multi-byte encodings add more bytes than chars, and each byte is later read back as one
    // ISO-8859-1 char.
    byte[] encoded = new String(chars, off, len).getBytes(charset);
    return append(encoded, 0, encoded.length);
  }

  public String toString()
  {
    // ISO-8859-1 turns each byte into the char of the same value, the inverse of the appends.
    return new String(data, offset, length, java.nio.charset.StandardCharsets.ISO_8859_1);
  }
}
