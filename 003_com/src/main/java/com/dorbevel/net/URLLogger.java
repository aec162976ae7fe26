/*
 * Logs to a stream chosen by URL protocol. A file URL opens the local file in append mode, and any
 * other URL opens a connection and writes to its output stream. toString returns the URL.
 */
package com.dorbevel.net;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.OutputStreamLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class URLLogger extends OutputStreamLogger
{
  protected URL url;
  
  public URLLogger(URL url)
    throws IOException
  {
    super(getOutputStream(url));
    this.url = url;
  }
  
  protected static OutputStream getOutputStream(URL url)
    throws IOException
  {
    if (url.getProtocol().equalsIgnoreCase("file"))
      return new FileOutputStream(IOUtils.toFile(url),true);
    else
    {
      URLConnection connection = url.openConnection();
      // Output must be enabled before getOutputStream is called, or the connection does not allow
      // writing.
      connection.setDoOutput(true);
      return connection.getOutputStream();
    }
  }
  
  public String toString()
  {
    return url.toString();
  }
}
