/*
 * Answers every request method with a 301 pointing at a fixed location given at construction.
 * Except for HEAD, it also writes a small HTML body linking to that location. With no no-argument
 * constructor, instances must be created in code.
 */
package com.dorbevel.servlet;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** This servlet sends a 301 redirect for the given url.  
 */
public class MovedPermanentlyServlet extends HttpServlet
{
  private String location;

  public MovedPermanentlyServlet(String p_location)
  {
    location = p_location;
  }

  public void service(HttpServletRequest p_request, HttpServletResponse p_response) throws IOException
  {
    p_response.setStatus(HttpServletResponse.SC_MOVED_PERMANENTLY);
    p_response.setHeader("Location",location);

    // HEAD responses carry only the status and headers.
    if(!"HEAD".equals(p_request.getMethod()))
    {
      byte [] b = new StringBuffer().
        append("<HTML><HEAD><TITLE>Redirect to "+location+"</TITLE></HEAD>").
        append("<BODY>").
        append("<A HREF=\"").
        append(location).
        append("\">").
        append(location).
        append("</A>").
        append("</BODY></HTML>").toString().getBytes();
      // The content length is taken from the encoded bytes, so it matches exactly what is written.
      p_response.setContentLength(b.length);
      OutputStream out = p_response.getOutputStream();
      out.write(b);
      out.flush();
      out.close();
    }
  }
}
