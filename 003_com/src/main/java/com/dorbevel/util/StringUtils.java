package com.dorbevel.util;

import java.util.List;

/**
 * String helpers.
 */
public class StringUtils
{
  /** Replaces every occurrence of from in text with to. */
  public static String replace(String text, String from, String to)
  {
    // An empty from is refused because indexOf would match it at the same place forever.
    if (text == null || from == null || from.length() == 0) return text;
    int at = text.indexOf(from);
    if (at < 0) return text;
    StringBuffer out = new StringBuffer(text.length() + 16);
    int last = 0;
    // The search resumes after each match, so matches never overlap and the inserted text is not
    // searched again: "aaa" with "aa" to "b" gives "ba".
    for (; at >= 0; at = text.indexOf(from, last))
    {
      out.append(text, last, at).append(to);
      last = at + from.length();
    }
    return out.append(text.substring(last)).toString();
  }

  public static String replace(String text, char from, String to)
  {
    return replace(text, String.valueOf(from), to);
  }

  /** The text in double quotes. */
  public static String dq(String text)
  {
    return "\"" + text + "\"";
  }

  /**
   * Shortens name to at most max characters, keeping it distinct: the head of the name and a
   * hash of the whole, e.g. for database identifiers with a length limit.
   */
  public static String getShortName(String name, int max)
  {
    if (name == null || name.length() <= max) return name;
    // Masked to non-negative, so at most 8 hex digits. E.g. max 20 with an 8-digit hash keeps the
    // first 11 characters, then "_" and the hash.
    String hash = Integer.toHexString(name.hashCode() & 0x7FFFFFFF);
    return name.substring(0, Math.max(0, max - hash.length() - 1)) + "_" + hash;
  }

  /** The list's elements as ByteStrings (null for a null list). */
  public static ByteString[] toByteString(List values)
  {
    if (values == null) return null;
    ByteString[] out = new ByteString[values.size()];
    for (int i = 0; i < out.length; i++)
    {
      Object value = values.get(i);
      // Other elements go through String.valueOf, so a null element becomes "null".
      out[i] = value instanceof ByteString ? (ByteString) value : new ByteString(String.valueOf(value));
    }
    return out;
  }
}
