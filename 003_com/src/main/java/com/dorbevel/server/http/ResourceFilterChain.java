package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServerThread;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Chain end that runs the pending file include or servlet of the underlying request. A request
 * with neither gets no output.
 */
public class ResourceFilterChain
implements FilterChain
{
  final static ResourceFilterChain INSTANCE = new ResourceFilterChain();

  public void doFilter(ServletRequest servletrequest, ServletResponse servletresponse)
  throws ServletException, IOException
  {
    DorbevelHttpServletRequest evermindhttpservletrequest;
    if ((servletrequest instanceof DorbevelHttpServletRequest))
    {
      evermindhttpservletrequest = (DorbevelHttpServletRequest)servletrequest;
    }
    else if ((servletrequest instanceof HttpServletRequestWrapper))
    {
      // Wrappers are peeled off to reach the server's own request before the thread fallback is
      // used.
      evermindhttpservletrequest = unwrapRequest((HttpServletRequestWrapper)servletrequest);
    }
    else
    {
      ApplicationServerThread t = (ApplicationServerThread)Thread.currentThread();
      evermindhttpservletrequest = ((ApplicationServerThread)Thread.currentThread()).httpHandler.request;
    }
    FileRequestDispatcher filerequestdispatcher = evermindhttpservletrequest.currentPostFilterFile;

    if (filerequestdispatcher != null) {
      if (evermindhttpservletrequest.currentFilePostFilterInclude) {
        // Only when both objects are the server's own types does the call go through include;
        // wrapped ones go through includeGeneric.
        if (((servletrequest instanceof DorbevelHttpServletRequest)) && ((servletresponse instanceof DorbevelHttpServletResponse)))
        {
          filerequestdispatcher.application.include(servletrequest, servletresponse, filerequestdispatcher.file, filerequestdispatcher.requestURI, true, filerequestdispatcher.fileInformation);
        }
        else
        {
          filerequestdispatcher.application.includeGeneric(servletrequest, servletresponse, filerequestdispatcher.file, filerequestdispatcher.requestURI, true, filerequestdispatcher.fileInformation);
        }

      }
      else
      {
        // Wrapped responses fail this cast, so the content type is then set through the public
        // API, only when it is known.
        try
        {
          ((DorbevelHttpServletResponse)servletresponse).contentTypeHeader = filerequestdispatcher.contentType;
          ((DorbevelHttpServletResponse)servletresponse).contentType = filerequestdispatcher.contentTypeString;
        }
        catch (ClassCastException _ex)
        {
          if (filerequestdispatcher.contentType != null) {
            servletresponse.setContentType(filerequestdispatcher.contentType.toString());
          }
        }

        if (((servletrequest instanceof DorbevelHttpServletRequest)) && ((servletresponse instanceof DorbevelHttpServletResponse)))
        {
          filerequestdispatcher.application.include(servletrequest, servletresponse, filerequestdispatcher.file, filerequestdispatcher.requestURI, false, filerequestdispatcher.fileInformation);
        }
        else {
          filerequestdispatcher.application.includeGeneric(servletrequest, servletresponse, filerequestdispatcher.file, filerequestdispatcher.requestURI, false, filerequestdispatcher.fileInformation);
        }
      }
    }
    else if (evermindhttpservletrequest.currentPostFilterServlet != null) {
      evermindhttpservletrequest.currentPostFilterServlet.service(servletrequest, servletresponse);
    }
  }

  /**
   * Walks the wrapper chain. Any failure, such as a non-wrapper at the bottom, falls back to the
   * current server thread's request.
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
