/*
 * Ends a filter chain by serving the file target or servlet recorded on the server's request.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServerThread;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequestWrapper;

public class ResourceFilterChain
implements FilterChain
{
  /**
   * One shared chain instance. Its targets come from each request, not from fields.
   */
  final static ResourceFilterChain INSTANCE = new ResourceFilterChain();

  public void doFilter(ServletRequest request, ServletResponse response)
  throws ServletException, IOException
  {
    DorbevelHttpServletRequest evermindhttpservletrequest;
    // Finds the server's own request in one of three ways: the request itself, by unwrapping an
    // HTTP wrapper, or from the current server thread's handler.
    if ((request instanceof DorbevelHttpServletRequest))
    {
      evermindhttpservletrequest = (DorbevelHttpServletRequest)request;
    }
    else if ((request instanceof HttpServletRequestWrapper))
    {
      evermindhttpservletrequest = unwrapRequest((HttpServletRequestWrapper)request);
    }
    else
    {
      ApplicationServerThread t = (ApplicationServerThread)Thread.currentThread();
      evermindhttpservletrequest = ((ApplicationServerThread)Thread.currentThread()).httpHandler.request;
    }
    // A file target takes precedence over the servlet.
    FileRequestDispatcher fileDispatcher = evermindhttpservletrequest.currentPostFilterFile;

    if (fileDispatcher != null) {
      // The include flag is passed as true, and no content type is set.
      if (evermindhttpservletrequest.currentFilePostFilterInclude) {
        if (((request instanceof DorbevelHttpServletRequest)) && ((response instanceof DorbevelHttpServletResponse)))
        {
          fileDispatcher.application.include(request, response, fileDispatcher.file, fileDispatcher.requestURI, true, fileDispatcher.fileInformation);
        }
        else
        {
          fileDispatcher.application.includeGeneric(request, response, fileDispatcher.file, fileDispatcher.requestURI, true, fileDispatcher.fileInformation);
        }

      }
      else
      {
        // Sets the content-type fields directly on the server's response. For any other response,
        // the ClassCastException handler calls setContentType when a type is known.
        try
        {
          ((DorbevelHttpServletResponse)response).contentTypeHeader = fileDispatcher.contentType;
          ((DorbevelHttpServletResponse)response).contentType = fileDispatcher.contentTypeString;
        }
        catch (ClassCastException e)
        {
          if (fileDispatcher.contentType != null) {
            response.setContentType(fileDispatcher.contentType.toString());
          }
        }

        if (((request instanceof DorbevelHttpServletRequest)) && ((response instanceof DorbevelHttpServletResponse)))
        {
          fileDispatcher.application.include(request, response, fileDispatcher.file, fileDispatcher.requestURI, false, fileDispatcher.fileInformation);
        }
        else {
          fileDispatcher.application.includeGeneric(request, response, fileDispatcher.file, fileDispatcher.requestURI, false, fileDispatcher.fileInformation);
        }
      }
    }
    else if (evermindhttpservletrequest.currentPostFilterServlet != null) {
      evermindhttpservletrequest.currentPostFilterServlet.service(request, response);
    }
  }

  /**
   * Follows getRequest links until it reaches the server's request. For example, wrapper A around
   * wrapper B around the server request takes one loop pass. A non-wrapper in the chain throws,
   * and the catch falls back to the current thread's request.
   */
  private static DorbevelHttpServletRequest unwrapRequest(ServletRequestWrapper originalRequest) {
    ServletRequest req = originalRequest.getRequest();
    try
    {
      while (!(req instanceof DorbevelHttpServletRequest))
        req = ((ServletRequestWrapper)req).getRequest();
    }
    catch (Throwable t)
    {
      req = ((ApplicationServerThread)Thread.currentThread()).httpHandler.request;
    }

    return (DorbevelHttpServletRequest)req;
  }

}
