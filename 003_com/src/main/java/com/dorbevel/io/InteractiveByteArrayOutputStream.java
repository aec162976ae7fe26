package com.dorbevel.io;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import com.dorbevel.util.ByteString;

/**
 * A data output into memory whose bytes can be read, and patched, while it is being written
 * (e.g. a length written before the content it measures is known).
 */
public class InteractiveByteArrayOutputStream extends DataOutputStream
{
  private static class Buffer extends ByteArrayOutputStream
  {
    /**
     * Hands out the live buffer without copying, so setInt patches bytes in place.
     */
    byte[] array() { return buf; }
  }

  public InteractiveByteArrayOutputStream()
  {
    super(new Buffer());
  }

  /** Bytes written so far. */
  public int getPosition()
  {
    return ((Buffer) out).size();
  }

  /** Overwrites four bytes at position with value (big-endian). */
  public void setInt(int position, int value)
  {
    // Fetched each time since the array is replaced as it grows. position + 3 must be below
    // getPosition(); bytes past it are not part of the content.
    byte[] b = ((Buffer) out).array();
    b[position] = (byte) (value >>> 24);
    b[position + 1] = (byte) (value >>> 16);
    b[position + 2] = (byte) (value >>> 8);
    b[position + 3] = (byte) value;
  }

  public byte[] toByteArray()
  {
    return ((Buffer) out).toByteArray();
  }

  public ByteString getByteString()
  {
    return new ByteString(toByteArray());
  }
}
