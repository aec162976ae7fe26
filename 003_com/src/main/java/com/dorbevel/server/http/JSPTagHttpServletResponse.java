/*
 * Wraps a response so that a tag's output goes to a JspWriter instead of the real response. The
 * stream and the writer are each created once, lazily, and share one JSPTagServletOutputStream.
 * The writer encodes with the wrapped response's character encoding when one is set, otherwise
 * with the platform default.
 */
package com.dorbevel.server.http;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.jsp.JspWriter;

public class JSPTagHttpServletResponse
extends HttpServletResponseWrapper
{
  protected JspWriter content;
  protected JSPTagServletOutputStream out;
  protected PrintWriter writer;

  public JSPTagHttpServletResponse(HttpServletResponse res, JspWriter content)
  {
    super(res);
    this.content = content;
  }

  public ServletOutputStream getOutputStream()
  {
    // Flushing pending writer characters first keeps them ahead of any bytes written directly to
    // the stream.
    if (writer != null)
      writer.flush();
    if (out == null)
      out = new JSPTagServletOutputStream(content);
    return out;
  }

  public PrintWriter getWriter()
  throws IOException
  {
      if (writer == null)
      {
        if (getResponse().getCharacterEncoding() != null)
	  writer = new PrintWriter(new OutputStreamWriter(getOutputStream(), getResponse().getCharacterEncoding()));
	else
          writer = new PrintWriter(getOutputStream());
      }
      return writer;
  }
}
