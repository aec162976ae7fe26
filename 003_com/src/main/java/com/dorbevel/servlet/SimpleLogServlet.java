/*
 * Appends one line per request, the request URI and its referer, to a file named by the "path"
 * init parameter. init must succeed first, because it opens the one writer that all later requests
 * share.
 */
package com.dorbevel.servlet;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SimpleLogServlet extends HttpServlet {

  protected PrintWriter writer;
  
  public void init (ServletConfig config) throws ServletException {
    super.init (config);
    
    String fname = config.getInitParameter ("path");
    if (fname==null) 
      throw new ServletException ("No path specified");
    try {
      // FileWriter with only a name replaces any existing file contents each time the servlet is
      // initialised.
      writer = new PrintWriter (new FileWriter (fname));
    } catch (IOException e) {
      throw new ServletException ("Unable to open file: "+fname);
    }
  }
  
  /**
   * A missing referer still yields a trailing space, as in "/index.html ". Flushing after each
   * line puts the entry in the file at once.
   */
  public void service (HttpServletRequest request, HttpServletResponse response) throws IOException {
    String referer = request.getHeader ("referer");
    if (referer==null)
      referer = "";
    writer.println (request.getRequestURI()+' '+referer);
    writer.flush();
  }
}
