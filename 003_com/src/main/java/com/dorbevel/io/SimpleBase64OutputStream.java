package com.dorbevel.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.dorbevel.util.Base64Utils;

/**
 * Base64-encodes what is written, without line breaks. flush writes the bytes still pending as a
 * padded group, so the reader gets everything written so far.
 */
public class SimpleBase64OutputStream extends FilterOutputStream
{
  private final byte[] pending = new byte[3];
  private int count;

  public SimpleBase64OutputStream(OutputStream out)
  {
    super(out);
  }

  public void write(int b) throws IOException
  {
    pending[count++] = (byte) b;
    if (count == 3) emit();
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
    for (int i = off; i < off + len; i++)
      write(b[i]);
  }

  private void emit() throws IOException
  {
    // With nothing pending nothing is written, so repeated flushes add no empty groups.
    if (count == 0) return;
    byte[] group = new byte[count];
    System.arraycopy(pending, 0, group, 0, count);
    char[] chars = Base64Utils.encode(group);
    for (int i = 0; i < chars.length; i++)
      out.write(chars[i]);
    count = 0;
  }

  public void flush() throws IOException
  {
    // Pads the pending bytes, so padded groups can appear mid-stream; SimpleBase64InputStream
    // decodes them group by group.
    emit();
    out.flush();
  }

  public void close() throws IOException
  {
    // Flushes first so the last partial group is written before out closes.
    flush();
    out.close();
  }
}
