/*
 * Serves a slice of an in-memory byte array as a URL connection; connect does nothing, and each
 * getInputStream call returns a fresh stream over length bytes from offset.
 */
package com.dorbevel.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MemoryURLConnection 
  extends URLConnection 
{
  protected byte[] content;
  protected int offset;
  protected int length;

  public MemoryURLConnection(URL url, byte[] content, int offset, int length)
  {
    super(url);
    this.content = content;
    this.offset = offset;
    this.length = length;
  }

  public void connect() 
  {
  }

  public InputStream getInputStream() 
  {
    return new ByteArrayInputStream(content,offset,length);
  }
}
