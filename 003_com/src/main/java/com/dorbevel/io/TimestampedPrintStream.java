/*
 * Copies printed output to another print stream, putting a timestamp before the first byte of each
 * line. The lineStart flag is shared by both write methods and read by stamp, and all of them run
 * under the stream's lock.
 */
package com.dorbevel.io;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A print stream that starts every line with the time it was written ("yy/MM/dd HH:mm:ss ").
 */
public class TimestampedPrintStream extends PrintStream
{
  private final SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm:ss ");
  private boolean lineStart = true;

  public TimestampedPrintStream(PrintStream out)
  {
    // The second argument turns on autoflush.
    super(out, true);
  }

  public synchronized void write(int b)
  {
    stamp();
    super.write(b);
    lineStart = b == '\n';
  }

  public synchronized void write(byte[] buf, int off, int len)
  {
    for (int i = off; i < off + len; i++)
    {
      int end = i;
      while (end < off + len && buf[end] != '\n') end++;
      if (end < off + len) end++;
      stamp();
      super.write(buf, i, end - i);
      lineStart = buf[end - 1] == '\n';
      // The loop's i++ then moves i to end.
      i = end - 1;
    }
  }

  private void stamp()
  {
    if (!lineStart) return;
    lineStart = false;
    byte[] time = format.format(new Date()).getBytes();
    super.write(time, 0, time.length);
  }
}
