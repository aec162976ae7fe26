/*
 * Servlet that passes each request to the owning HttpApplication's serviceJSP; it keeps no other
 * state, and destroy does nothing.
 */
package com.dorbevel.server.http;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public final class JSPServlet
implements Servlet
{
  protected HttpApplication application;
  protected ServletConfig config;

  public void init (ServletConfig config)
  throws ServletException
  {
    this.config = config;
    // The cast needs the container's ServletContext to be an HttpApplication, otherwise init fails
    // with ClassCastException; calling service before init would meet a null application.
    this.application = (HttpApplication)config.getServletContext();
  }



  public void service (ServletRequest a_request, ServletResponse a_response)
  throws IOException, ServletException
  {
    application.serviceJSP(a_request, a_response);
  }

  public String getServletInfo()
  {
    return "Dorbevel JSPServlet";
  }

  public void destroy()
  {
  }

  public ServletConfig getServletConfig()
  {
    return config;
  }

}
