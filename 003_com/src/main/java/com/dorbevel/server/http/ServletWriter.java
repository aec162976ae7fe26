package com.dorbevel.server.http;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * The writer a response hands out: text encoded onto the response's output stream. It is reused
 * across requests (reset to a new stream and encoding) and can drop text not yet encoded.
 */
public class ServletWriter extends PrintWriter
{
  private OutputStream stream;
  private String encoding;
  private boolean needsReset;
  /**
   * -1 means the content length is not yet known.
   */
  private int contentLength = -1;

  public ServletWriter(OutputStream stream, String encoding) throws UnsupportedEncodingException
  {
    // Autoflush is off, so println does not flush and text stays buffered until flush or close.
    super(new OutputStreamWriter(stream, encoding), false);
    this.stream = stream;
    this.encoding = encoding;
  }

  /** Points the writer at another stream and encoding, dropping buffered text. */
  public void reset(OutputStream stream, String encoding) throws UnsupportedEncodingException
  {
    synchronized (lock)
    {
      // Replacing out drops whatever the old writer still buffered, unflushed. The lock is
      // PrintWriter's own, which its write methods also hold.
      out = new OutputStreamWriter(stream, encoding);
      this.stream = stream;
      this.encoding = encoding;
      needsReset = false;
      contentLength = -1;
    }
  }

  /** Marks the writer for a reset before it is handed out again. */
  public void primeReset()
  {
    needsReset = true;
  }

  public boolean needsReset()
  {
    return needsReset;
  }

  /**
   * The response's content length became known. Nothing is flushed here: the response sets it
   * while committing, and a flush would commit (write the headers) a second time.
   */
  public void setContentLength(int length)
  {
    contentLength = length;
  }

  public int getContentLength()
  {
    return contentLength;
  }

  /** Drops the text not yet encoded onto the stream. */
  public void resetBuffer()
  {
    synchronized (lock)
    {
      try
      {
        // Same stream, fresh encoder: chars still buffered are discarded, while bytes already on
        // the stream stay.
        out = new OutputStreamWriter(stream, encoding);
      }
      catch (UnsupportedEncodingException e)
      {
        throw new IllegalStateException("Encoding " + encoding + " vanished: " + e.getMessage());
      }
    }
  }
}
