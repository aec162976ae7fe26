/*
 * Acts as the last filter in a chain: it sends the request either to a file stored on the server's
 * request or to the servlet stored there.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServerThread;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class RequestDispatcherFilter
implements Filter
{
  /**
   * One shared instance. It keeps no per-request state, because the target is read from the
   * request each call.
   */
  public final static RequestDispatcherFilter INSTANCE = new RequestDispatcherFilter();

  private FilterConfig config;

  @Override
  public void init(FilterConfig config)
  {
    this.config = config;
  }

  public FilterConfig getFilterConfig()
  {
    // Returns null, not the config saved by init.
    return null;
  }

  public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
  throws ServletException, IOException
  {
    DorbevelHttpServletRequest dorbevelRequest = null;

    // A wrapped request falls back to the request held by the current server thread. A thread that
    // is not an ApplicationServerThread throws ClassCastException.
    if ((request instanceof DorbevelHttpServletRequest))
      dorbevelRequest = (DorbevelHttpServletRequest)request;
    else
    {
      dorbevelRequest = ((ApplicationServerThread)Thread.currentThread()).httpHandler.request;
    }

    FileRequestDispatcher file = dorbevelRequest.currentPostFilterFile;
    if (file != null)
    {
      // The include flag is passed as true to the application's include methods.
      if (dorbevelRequest.currentFilePostFilterInclude)
      {
        if (((request instanceof DorbevelHttpServletRequest)) && ((response instanceof DorbevelHttpServletResponse)))
          file.application.include(request, response, file.file, file.requestURI, true, file.fileInformation);
        else
          file.application.includeGeneric(request, response, file.file, file.requestURI, true, file.fileInformation);
      }
      else
      {
        // Writes both content-type fields straight onto the server's response. A wrapped response
        // causes a ClassCastException, which falls back to setContentType, and only when a type
        // exists.
        try
        {
          ((DorbevelHttpServletResponse)response).contentTypeHeader = file.contentType;
          ((DorbevelHttpServletResponse)response).contentType = file.contentTypeString;
        }
        catch (ClassCastException e)
        {
          if (file.contentType != null) {
            response.setContentType(file.contentType.toString());
          }
        }

        // The specialised include is used only when neither object is wrapped; otherwise the
        // generic include is used.
        if (((request instanceof DorbevelHttpServletRequest)) && ((response instanceof DorbevelHttpServletResponse)))
        {
          file.application.include(request, response, file.file, file.requestURI, false, file.fileInformation);
        }
        else {
          file.application.includeGeneric(request, response, file.file, file.requestURI, false, file.fileInformation);
        }
      }

    }
    else
    {
      // With no file target, the servlet stored on the request handles the call.
      dorbevelRequest.currentPostFilterServlet.service(request, response);
    }
  }

  public void destroy()
  {
  }
}
