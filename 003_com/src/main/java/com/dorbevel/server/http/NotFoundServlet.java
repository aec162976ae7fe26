/*
 * Answers every request with 404 Not Found and puts the request URI into the error message only
 * after DorbevelHttpServletResponse.escapeHTML has processed it. sendNotFound is static, so it can
 * be called without an instance.
 */
package com.dorbevel.server.http;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NotFoundServlet
extends HttpServlet
{
  public NotFoundServlet()
  {
  }
  
  public void service(HttpServletRequest a_req, HttpServletResponse a_res)
  throws ServletException
  , IOException
  {
    sendNotFound(a_req, a_res);
  }
  
  public static void sendNotFound(HttpServletRequest a_req, HttpServletResponse a_res)
  throws ServletException
  , IOException
  {
    a_res.sendError(HttpServletResponse.SC_NOT_FOUND, "Resource "
    + DorbevelHttpServletResponse.escapeHTML(a_req.getRequestURI()) + " not found on this server");
  }
}
