/*
 * Answers a forward with a 301 redirect to the same URI plus a trailing slash, rebuilding an
 * absolute URL from the request and site settings, and passes an include to the wrapped
 * dispatcher.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A <code>RequestDispatcher</code> that redirects the request to the
 * correct location, e.g. from <code>.../Foo</code> to <code>.../Foo/</code>
 */
class FixPathRequestDispatcher implements RequestDispatcher
{
  /**
   * requestURI, application and queryString are not set by the constructor; forward reads
   * application and requestURI, so both must be assigned before it is called.
   */
  ByteString requestURI;
  HttpApplication application;
  RequestDispatcher nested;
  ByteString queryString;

  public FixPathRequestDispatcher(RequestDispatcher nested)
  {
    this.nested = nested;
  }
  
  public void forward( ServletRequest _request, ServletResponse _response )
    throws ServletException, IOException
  {
    ((HttpServletRequest)_request).getSession(application.autoJoinSession);
    HttpServletRequest request = (HttpServletRequest)_request;
    StringBuffer buffer = new StringBuffer();

    // AJP requests take the scheme from the request and the host header as is; other requests use
    // the site's secure flag and fall back to the site host when no Host header is sent.
    if(request instanceof AJPHttpServletRequest)
      buffer.append(((AJPHttpServletRequest)request).isSecure() ? "https://" : "http://");
    else
      buffer.append(application.site.secure ? "https://" : "http://");

    String s = request.getHeader("host");

    if(request instanceof AJPHttpServletRequest)
      buffer.append(s);
    else
    {
      if(s == null)
        s = application.site.getHost();

      if(s.indexOf(':') >= 0)
        buffer.append(s); // already has :port, just append
      else
      {
        buffer.append(s);

        // The posing port is appended only when it differs from the scheme default, e.g. a secure
        // site posing as 8443 yields host:8443, while 443 adds nothing.
        if(application.site.secure && application.site.posingAsPort != 443 || !application.site.secure && application.site.posingAsPort != 80)
        {
          buffer.append(':');
          buffer.append(application.site.posingAsPort);
        }
      }
    }

    if(application.contextPath != null) buffer.append(application.contextPath);
    buffer.append(requestURI);
    buffer.append('/');

    if(queryString != null)
    {
      buffer.append('?');
      buffer.append(queryString);
    }

    HttpServletResponse response = (HttpServletResponse)_response;
    response.setStatus(HttpServletResponse.SC_MOVED_PERMANENTLY); // 301
    response.setHeader("Location",buffer.toString());
  }
  
  public void include( ServletRequest request, ServletResponse response )
    throws ServletException, IOException
  {
    nested.include(request,response);
  }

  /**
   * Reads the third-last and last characters as the major and minor digits, e.g. "HTTP/1.1" gives
   * 11 and true, while "HTTP/1.0" gives 10 and false. A string shorter than three characters, or a
   * non-digit in either position, gives false.
   */
  public static boolean is1_1OrAbove(String s)
  {
    if(s.length() < 3) return false;

    char c1 = s.charAt(s.length() - 3);
    char c2 = s.charAt(s.length() - 1);

    if(c1 < '0' || c1 > '9' || c2 < '0' || c2 > '9') return false;

    int v = (c1 - '0') * 10 + (c2 - '0');

    return (v >= 11);
  }
}
