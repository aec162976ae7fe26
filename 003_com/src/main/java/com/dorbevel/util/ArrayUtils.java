package com.dorbevel.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/**
 * Helpers for arrays used as growable lists (an array plus a count of used slots) and for byte
 * and char buffers.
 */
public class ArrayUtils
{
  /** Stores element at index length, first growing the array (of the given component type) when full. */
  public static Object[] append(Class type, Object[] array, int length, Object element)
  {
    // A null array starts at 4 slots; a full one doubles, so length 4 grows to 8. Callers must
    // keep the returned array.
    if (array == null || length >= array.length)
    {
      Object[] bigger = (Object[]) Array.newInstance(type, Math.max(4, length * 2));
      // Only the first length slots are copied.
      if (array != null) System.arraycopy(array, 0, bigger, 0, length);
      array = bigger;
    }
    // The count is not kept here; the caller increments length itself.
    array[length] = element;
    return array;
  }

  /** Inserts element at index, shifting the used slots after it; grows the array when full. */
  public static Object[] insert(Class type, Object[] array, int length, Object element, int index)
  {
    if (array == null || length >= array.length)
    {
      Object[] bigger = (Object[]) Array.newInstance(type, Math.max(4, length * 2));
      if (array != null) System.arraycopy(array, 0, bigger, 0, length);
      array = bigger;
    }
    // index must be between 0 and length; the length - index used slots from index move up one.
    System.arraycopy(array, index, array, index + 1, length - index);
    array[index] = element;
    return array;
  }

  /** Removes the element at index of the first length slots, shifting the rest down; the freed slot becomes null. */
  public static void remove(Object[] array, int length, int index)
  {
    // index must be below length; the caller decrements length afterwards.
    System.arraycopy(array, index + 1, array, index, length - index - 1);
    array[length - 1] = null;
  }

  /** The collection as an array of the given component type; skipNulls leaves null elements out. */
  public static Object[] toArray(Class type, Collection collection, boolean skipNulls)
  {
    // The collection is iterated twice, so it must not change between the counting and the copying
    // pass.
    int count = 0;
    for (Iterator i = collection.iterator(); i.hasNext();)
      if (i.next() != null || !skipNulls) count++;
    Object[] array = (Object[]) Array.newInstance(type, count);
    count = 0;
    for (Iterator i = collection.iterator(); i.hasNext();)
    {
      Object o = i.next();
      if (o != null || !skipNulls) array[count++] = o;
    }
    return array;
  }

  public static int countNonNull(Object[] array, int length)
  {
    int count = 0;
    for (int i = 0; i < length; i++)
      if (array[i] != null) count++;
    return count;
  }

  /** True when the two byte ranges are equal. */
  public static boolean compare(byte[] a, int aOffset, int aLength, byte[] b, int bOffset, int bLength)
  {
    if (aLength != bLength) return false;
    for (int i = 0; i < aLength; i++)
      if (a[aOffset + i] != b[bOffset + i]) return false;
    return true;
  }

  /** Copies chars to bytes, keeping the low byte of each. */
  public static void copyArray(char[] from, int fromOffset, byte[] to, int toOffset, int length)
  {
    // Chars above 0xFF lose their high byte: 0x0141 becomes 0x41.
    for (int i = 0; i < length; i++)
      to[toOffset + i] = (byte) from[fromOffset + i];
  }

  /** Writes value in decimal at offset; returns the offset after the digits. */
  public static int writeInt(byte[] buffer, int offset, int value)
  {
    // Negative values include '-'; the buffer needs room for up to 11 bytes, as for -2147483648.
    String digits = Integer.toString(value);
    for (int i = 0; i < digits.length(); i++)
      buffer[offset++] = (byte) digits.charAt(i);
    return offset;
  }

  public static int writeInt(char[] buffer, int offset, int value)
  {
    String digits = Integer.toString(value);
    digits.getChars(0, digits.length(), buffer, offset);
    return offset + digits.length();
  }

  /**
   * True when the If-Match / If-None-Match header value in header[offset..offset+length) names the
   * entity tag: "*" or any entry of its comma-separated list, quotes and a weak "W/" prefix ignored.
   */
  public static boolean ifMatchEtag(byte[] header, int offset, int length, byte[] etag, int etagOffset, int etagLength)
  {
    // ISO-8859-1 maps each byte to one char, so any header bytes decode.
    String value = new String(header, offset, length, java.nio.charset.StandardCharsets.ISO_8859_1).trim();
    if (value.equals("*")) return true;
    String tag = strip(new String(etag, etagOffset, etagLength, java.nio.charset.StandardCharsets.ISO_8859_1));
    java.util.StringTokenizer st = new java.util.StringTokenizer(value, ",");
    while (st.hasMoreTokens())
      if (strip(st.nextToken()).equals(tag)) return true;
    return false;
  }

  private static String strip(String tag)
  {
    tag = tag.trim();
    // W/ is removed before the quotes, so W/"a1", "a1" and a1 all compare equal: the comparison is
    // weak.
    if (tag.startsWith("W/")) tag = tag.substring(2);
    // The length check keeps a lone quote character as it is.
    if (tag.length() >= 2 && tag.startsWith("\"") && tag.endsWith("\"")) tag = tag.substring(1, tag.length() - 1);
    return tag;
  }
}
