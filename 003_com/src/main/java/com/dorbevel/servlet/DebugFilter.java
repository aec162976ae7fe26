package com.dorbevel.servlet;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

/**
 * Logs each request's URI and this filter's "parameter" init value. It also logs the three include
 * attributes the container sets when a request arrives through an include. It then passes a
 * wrapped request down the chain.
 */
public class
DebugFilter
extends HttpFilter
{
  public
  DebugFilter()
  {
  }

  public void
  doFilter(
    HttpServletRequest request,
    HttpServletResponse response,
    FilterChain chain)
  throws IOException, ServletException
  {
    System.out.println("Filter: request: " + request.getRequestURI() + " (" + this.getFilterConfig().getInitParameter("parameter") + ")");

    System.out.println(
      "Include URI: " +
      request.getAttribute("javax.servlet.include.request_uri"));
      
    System.out.println(
      "Include URI: " +
      request.getAttribute("javax.servlet.include.servlet_path"));

    System.out.println(
      "Include URI: " +
      request.getAttribute("javax.servlet.include.path_info"));

    // The wrapper forwards every call to the original request, so later stages see the same data.
    chain.doFilter(new HttpServletRequestWrapper(request), response);
  }
}
