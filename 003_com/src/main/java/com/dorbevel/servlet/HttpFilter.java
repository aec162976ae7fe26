/*
 * Adapts the generic Filter contract to HTTP. doFilter hands a request and response that are both
 * HTTP ones, cast, to the abstract HTTP doFilter a subclass supplies, and passes any other pair
 * straight down the chain. The FilterConfig given at init is kept for subclasses until destroy
 * clears it.
 */
package com.dorbevel.servlet;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Base of filters for HTTP requests: other requests pass through unchanged.
 */
public abstract class HttpFilter implements Filter
{
  private FilterConfig filterConfig;

  public void init(FilterConfig filterConfig) throws ServletException
  {
    this.filterConfig = filterConfig;
  }

  public FilterConfig getFilterConfig()
  {
    return filterConfig;
  }

  public void destroy()
  {
    filterConfig = null;
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
    throws IOException, ServletException
  {
    // Both objects must be HTTP ones; an HTTP request paired with a non-HTTP response also skips
    // the subclass.
    if (request instanceof HttpServletRequest && response instanceof HttpServletResponse)
      doFilter((HttpServletRequest) request, (HttpServletResponse) response, chain);
    else
      chain.doFilter(request, response);
  }

  public abstract void doFilter(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
    throws IOException, ServletException;
}
