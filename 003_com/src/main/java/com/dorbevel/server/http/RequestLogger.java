/*
 * Package-private contract for writing one record per request and response pair, flushing buffered
 * records, and setting the logger for errors.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.Logger;

import java.io.IOException;

interface RequestLogger
{
  public void log(DorbevelHttpServletRequest request, DorbevelHttpServletResponse response)
    throws IOException;

  public void flush();

  public void setErrorLogger(Logger logger);
}
