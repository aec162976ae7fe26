package com.dorbevel.server.http;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * One link of a filter chain: its filter is called with the next link, and the last link hands
 * on to the resource the request is for.
 */
public class DorbevelFilterChain implements FilterChain
{
  public Filter filter;
  public DorbevelFilterChain next;

  public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException
  {
    // After the last link the request goes to ResourceFilterChain.INSTANCE. A link without a
    // filter just passes the request on. A filter given rest decides itself whether the chain
    // continues.
    FilterChain rest = next != null ? (FilterChain) next : ResourceFilterChain.INSTANCE;
    if (filter != null) filter.doFilter(request, response, rest);
    else rest.doFilter(request, response);
  }
}
