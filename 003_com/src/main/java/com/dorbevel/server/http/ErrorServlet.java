/*
 * Servlet that answers every request with one fixed HTTP error status, set when it is constructed,
 * plus an optional message.
 */
package com.dorbevel.server.http;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErrorServlet extends HttpServlet
{
  private int status;
  private String message;
  
  public ErrorServlet(int status)
  {
    this(status,null);
  }
  
  public ErrorServlet(int status, String message)
  {
    this.status =status;
    this.message =message;
  }
  
  public void service(HttpServletRequest  request,
                      HttpServletResponse response)
    throws IOException
  {
    // Without a message, the one-argument sendError is used, so no null text is passed along.
    if (message==null) {
      response.sendError(status);
    } else {
      response.sendError(status,message);
    }
  }
}
