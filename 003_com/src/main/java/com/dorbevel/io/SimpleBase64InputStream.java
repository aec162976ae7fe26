/*
 * Decodes Base64 one group at a time. fill reads four alphabet characters and decodes up to three
 * bytes into decoded. The fields available and position track how many of those bytes are still
 * unread, and every read method drains them before fill is called again.
 */
package com.dorbevel.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes Base64 text as a SimpleBase64OutputStream writes it: groups of four characters, a group
 * may end padded; characters outside the alphabet (line breaks) are skipped.
 */
public class SimpleBase64InputStream extends FilterInputStream
{
  private final byte[] decoded = new byte[3];
  private int available;
  private int position;

  public SimpleBase64InputStream(InputStream in)
  {
    super(in);
  }

  private static int value(int c)
  {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+') return 62;
    if (c == '/') return 63;
    // '=' maps to 64, outside the 0-63 data range. fill masks it to zero for the bits and uses it
    // to count the real bytes.
    if (c == '=') return 64;
    return -1;
  }

  /** Decodes the next group; false at the end of the input. */
  private boolean fill() throws IOException
  {
    int[] v = new int[4];
    for (int i = 0; i < 4;)
    {
      int c = in.read();
      if (c < 0)
      {
        // Input may end cleanly only between groups; a group cut short is an error.
        if (i == 0) return false;
        throw new IOException("Truncated Base64 input");
      }
      int d = value(c);
      // Line breaks and other non-alphabet characters give -1 and are skipped without filling a
      // slot.
      if (d >= 0) v[i++] = d;
    }
    // For example, "TQ==" gives v = 19, 16, 64, 64, so bits = 0x4D0000. decoded[0] is 0x4D ('M')
    // and available becomes 1.
    int bits = (v[0] << 18) | (v[1] << 12) | ((v[2] & 63) << 6) | (v[3] & 63);
    decoded[0] = (byte) (bits >> 16);
    decoded[1] = (byte) (bits >> 8);
    decoded[2] = (byte) bits;
    // Padding in the third slot leaves one byte; padding only in the fourth leaves two.
    available = v[2] == 64 ? 1 : v[3] == 64 ? 2 : 3;
    position = 0;
    return true;
  }

  public int read() throws IOException
  {
    while (position >= available)
      if (!fill()) return -1;
    return decoded[position++] & 0xff;
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    if (len == 0) return 0;
    int first = read();
    if (first < 0) return -1;
    b[off] = (byte) first;
    int n = 1;
    // After the first byte, reading goes on only while the current group has bytes left or
    // in.available() reports four more characters, so that bulk reads return what is at hand.
    while (n < len && (position < available || in.available() >= 4))
    {
      int c = read();
      if (c < 0) break;
      b[off + n++] = (byte) c;
    }
    return n;
  }

  public int available() throws IOException
  {
    // An estimate: each four characters waiting are counted as three bytes. With 8 characters
    // waiting and 1 byte left, it gives 1 + 6 = 7.
    return (available - position) + in.available() / 4 * 3;
  }

  public long skip(long n) throws IOException
  {
    long skipped = 0;
    while (skipped < n && read() >= 0) skipped++;
    return skipped;
  }

  public boolean markSupported()
  {
    return false;
  }
}
