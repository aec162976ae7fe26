/*
 * Wraps a response so that everything written to it goes to a caller-supplied output stream
 * instead of the wrapped response's own stream.
 */
package com.dorbevel.servlet;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class RedirectingHttpServletResponse extends HttpServletResponseWrapper {

  protected ServletOutputStream out;
  protected PrintWriter writer;
  
  public RedirectingHttpServletResponse (HttpServletResponse resp, ServletOutputStream out) {
    super(resp);
    this.out=out;
  }
  
  
  public ServletOutputStream getOutputStream() {
    return out;    
  }

  /**
   * Creates one writer lazily over the substitute stream, using the wrapped response's character
   * encoding when it has one, and returns that same writer on later calls. Output stays buffered
   * until the writer is flushed.
   */
  public PrintWriter getWriter() throws IOException {
    if (writer==null) {
      String enc = getResponse().getCharacterEncoding();
      if (enc!=null)
        writer = new PrintWriter(new OutputStreamWriter(getOutputStream(), enc));
      else
        writer = new PrintWriter(getOutputStream());
    }
    return writer;
  }
}
