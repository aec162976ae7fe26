/*
 * Encodes three bytes at a time into four characters, padding with '='. Decoding accumulates
 * six-bit values, emits three bytes per full group of four, then one or two bytes for a trailing
 * group of two or three characters.
 */
package com.dorbevel.util;

/**
 * Base64 coding with the standard alphabet and '=' padding.
 */
public class Base64Utils
{
  private static final char[] TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

  /** A copy of the 64-character alphabet. */
  public static char[] getCharTable()
  {
    return (char[]) TABLE.clone();
  }

  /** The alphabet character for a six-bit value. */
  public static char getCharacter(int sixBits)
  {
    return TABLE[sixBits & 0x3F];
  }

  public static char[] encode(byte[] data)
  {
    // Four characters per started group of three bytes: 5 bytes give (5 + 2) / 3 * 4 = 8.
    char[] out = new char[(data.length + 2) / 3 * 4];
    int o = 0;
    for (int i = 0; i < data.length; i += 3)
    {
      int b = (data[i] & 0xFF) << 16;
      if (i + 1 < data.length) b |= (data[i + 1] & 0xFF) << 8;
      if (i + 2 < data.length) b |= data[i + 2] & 0xFF;
      out[o++] = TABLE[(b >> 18) & 0x3F];
      out[o++] = TABLE[(b >> 12) & 0x3F];
      // With one byte left only two characters carry data, with two bytes three; the rest are '='.
      out[o++] = i + 1 < data.length ? TABLE[(b >> 6) & 0x3F] : '=';
      out[o++] = i + 2 < data.length ? TABLE[b & 0x3F] : '=';
    }
    return out;
  }

  /** Decodes, skipping characters outside the alphabet (white space) and stopping at padding. */
  public static byte[] decode(char[] data)
  {
    // An upper bound; the copy at the end trims the array to the bytes actually written.
    byte[] out = new byte[data.length * 3 / 4 + 3];
    int o = 0, bits = 0, count = 0;
    for (int i = 0; i < data.length; i++)
    {
      char c = data[i];
      if (c == '=') break;
      // Also takes '-' and '_' as 62 and 63; any other character gives -1 and is skipped.
      int v = c >= 'A' && c <= 'Z' ? c - 'A' : c >= 'a' && c <= 'z' ? c - 'a' + 26 : c >= '0' && c <= '9' ? c - '0' + 52
        : c == '+' || c == '-' ? 62 : c == '/' || c == '_' ? 63 : -1;
      if (v < 0) continue;
      bits = (bits << 6) | v;
      if (++count == 4)
      {
        out[o++] = (byte) (bits >> 16);
        out[o++] = (byte) (bits >> 8);
        out[o++] = (byte) bits;
        bits = 0;
        count = 0;
      }
    }
    // Two leftover characters hold 12 bits whose top 8 are one byte; three hold 18 bits whose top
    // 16 are two bytes.
    if (count == 2) out[o++] = (byte) (bits >> 4);
    else if (count == 3)
    {
      out[o++] = (byte) (bits >> 10);
      out[o++] = (byte) (bits >> 2);
    }
    byte[] result = new byte[o];
    System.arraycopy(out, 0, result, 0, o);
    return result;
  }
}
