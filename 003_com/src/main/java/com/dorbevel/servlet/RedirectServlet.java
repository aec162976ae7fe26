/*
 * Permanently redirects every GET to the same path under a base location read from the "location"
 * init parameter. The base is read once in init and shared by all requests.
 */
package com.dorbevel.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RedirectServlet extends HttpServlet {

  protected String location;
  
  public void init (ServletConfig config) throws ServletException {
    super.init (config);
    
    location = config.getInitParameter ("location");
    log ("Starting redirects to "+location);
  }
  
  public void doGet (HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    response.setHeader ("Location", location+request.getRequestURI());
    response.sendError (HttpServletResponse.SC_MOVED_PERMANENTLY);
  }
  
}
