/*
 * Serves a static file through the servlet dispatch interface. include and forward each run their
 * work inside an OC4J privileged action. That work first tries the application's filter mappings
 * that match the stored request URI. When one or more filters match, the first is called with a
 * chain of the rest, built from nodes borrowed from a per-request cache and returned there
 * afterwards. Otherwise the file goes to the application's include or includeGeneric. forward also
 * sets Content-Location, and the forward path sets the response content type; request listeners
 * fire around top-level requests on both the filter and direct paths.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.util.ByteString;

import java.io.File;
import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.oc4j.security.OC4JPrivilegedAction;
import oracle.oc4j.security.OC4JSecurity;

/**
 * A <code>RequestDispatcher</code> that serves a static file, running any
 * matching filters first.
 */
class FileRequestDispatcher implements RequestDispatcher
{
  final HttpApplication application;
  final File file;
  /**
   * URI that mapping start and end patterns are tested against; forward also sends it as
   * Content-Location.
   */
  final ByteString requestURI;
  /**
   * Header form of the content type, assigned directly to a Dorbevel response on forward and
   * converted to a String for other responses; contentTypeString is the String form given to a
   * Dorbevel response.
   */
  final ByteString contentType;
  final FileInformation fileInformation;
  final String contentTypeString;

  /**
   * Returns true when at least one mapping qualified and its filter ran, so the caller must not
   * serve the file again; returns false for a null array or when no mapping qualifies. The include
   * flag is kept on the request only while the filter runs.
   */
  private boolean handleWithFilter(final ServletRequest request,final ServletResponse response, final RuntimeFilterMapping[] filterMapping, final boolean include)
    throws ServletException
    , IOException
  {
    if(filterMapping == null)
      return false;

    final ByteString requestURI = this.requestURI;
    final DorbevelHttpServletRequest threadRequest;

    // A request of another type, such as a wrapper, falls back to the request held by the current
    // thread's HTTP handler, which owns the chain cache; this cast requires running on an
    // ApplicationServerThread.
    if (request instanceof DorbevelHttpServletRequest)
      threadRequest = (DorbevelHttpServletRequest) request;
    else
      threadRequest = ((ApplicationServerThread) Thread.currentThread()).httpHandler.request;

    Filter first = null;

    // previous is the last link of the chain, chain is its head
    DorbevelFilterChain previous = null;
    DorbevelFilterChain chain = null;

    final DorbevelHttpServletRequest _req = DorbevelHttpServletRequest.getThreadRequest();

    // A mapping qualifies when its dispatcher check passes, the URI starts with start and ends
    // with end where those are set, and it names no servlet. The first qualifying filter is called
    // directly and each later one becomes a chain node in mapping order, e.g. matches A, B, C give
    // A.doFilter with chain B then C.
    for (int count = 0; count < filterMapping.length; count++)
    {

      try
      {
        final RuntimeFilterMapping mapping = filterMapping[count];

        if(!ServletRequestDispatcher.checkFilterDispatcher(mapping, _req))
          continue;

        if(mapping.start != null && !requestURI.startsWith(mapping.start))
          continue;

        if(mapping.end != null && !requestURI.endsWith(mapping.end))
          continue;

        if(mapping.servletName != null)
          continue;

        if(first == null)
        {
          first = mapping.instance;

          // Filter instances are created lazily from the application's filter config and stored on
          // the mapping for reuse by later requests.
          if(first == null)
          {
            mapping.config = application.getFilterConfig(mapping.filter);
            first = mapping.instance = mapping.config.instance;
          }

          // In development mode a config that is no longer up to date resets the application, and
          // the filter is fetched again from the new config.
          if(application.development && !mapping.config.isUpToDate())
          {
            application.reset();
            mapping.config = application.getFilterConfig(mapping.filter);
            first = mapping.instance = mapping.config.instance;
          }
        }
        else
        {
          if (previous == null)
          {
            // Nodes are popped from the request's cache when it holds any, so repeated and nested
            // dispatches reuse chain objects instead of allocating new ones.
            if (threadRequest.filterChainCacheCount == 0)
              previous = chain = new DorbevelFilterChain();
            else
              previous = chain = threadRequest.filterChainCache[--threadRequest.filterChainCacheCount];

            if(mapping.instance == null)
            {
              mapping.config = application.getFilterConfig(mapping.filter);
              mapping.instance = mapping.config.instance;
            }

            if(application.development && !mapping.config.isUpToDate())
            {
              application.reset();
              mapping.config = application.getFilterConfig(mapping.filter);
              mapping.instance = mapping.config.instance;
            }

            previous.filter = mapping.instance;


          }
          else
          {
            if (threadRequest.filterChainCacheCount == 0)
              previous = previous.next = new DorbevelFilterChain();
            else
              previous = previous.next = threadRequest.filterChainCache[--threadRequest.filterChainCacheCount];

            if(mapping.instance == null)
            {
              mapping.config = application.getFilterConfig(mapping.filter);
              mapping.instance = mapping.config.instance;
            }

            if(application.development && !mapping.config.isUpToDate())
            {
              application.reset();
              mapping.config = application.getFilterConfig(mapping.filter);
              mapping.instance = mapping.config.instance;
            }

            previous.filter = mapping.instance;
          }
        }
      }
      catch(InstantiationException t)
      {
        // Only the message of the instantiation failure is carried into the ServletException.
        throw new ServletException(t.getMessage());
      }
    }

    if (first != null)
    {
      // Request listeners are notified only for a top-level request, not for one that is included
      // or forwarded.
      if(application.requestListeners != null && !_req.isIncluded() && !_req.isForwarded())
        for(int count = 0;count < application.requestListeners.length;count++)
          application.requestListeners[count].requestInitialized(
            new ServletRequestEvent(application, request));

    DorbevelHttpServletRequest dorbevelRequest = threadRequest;

    // The outer values are saved so a nested dispatch through another file dispatcher cannot leave
    // its own file and flag behind after it returns.
    FileRequestDispatcher currentPostFilterFile = 
                    dorbevelRequest.currentPostFilterFile;
    boolean currentFilePostFilterInclude =
                    dorbevelRequest.currentFilePostFilterInclude;
    try 
    {        
        dorbevelRequest.currentPostFilterFile = this;
        dorbevelRequest.currentFilePostFilterInclude = include;
                  
        // With a single qualifying filter no node exists, and the shared ResourceFilterChain
        // instance is passed instead.
        if (previous != null) 
        {
          // Terminates the chain, since a reused node can still link to nodes from an earlier use.
          previous.next = null;
          first.doFilter(request, response, chain);
        }
        else
          first.doFilter(request, response, ResourceFilterChain.INSTANCE);
    } 
    finally 
    {
      dorbevelRequest.currentPostFilterFile = currentPostFilterFile; 
      dorbevelRequest.currentFilePostFilterInclude = currentFilePostFilterInclude;
      // Each node from the head through previous is pushed back onto the cache. The array starts
      // with two slots and doubles when full, e.g. pushing a third node into a full cache of
      // length 2 grows it to 4.
      if (chain != null) 
      {
        for (;;) 
        {
          if (dorbevelRequest.filterChainCacheCount == 0) 
          { // push to cache
            if (dorbevelRequest.filterChainCache == null)
            {
              dorbevelRequest.filterChainCache =
                    new DorbevelFilterChain[2];
            }

            dorbevelRequest.filterChainCache[0] = chain;                  
            dorbevelRequest.filterChainCacheCount = 1;

          } 
          else 
          {

            if (dorbevelRequest.filterChainCacheCount >= 
                dorbevelRequest.filterChainCache.length) 
            {
              DorbevelFilterChain[] tmp =
                          new DorbevelFilterChain
                              [dorbevelRequest.filterChainCache.length*2];

              System.arraycopy(dorbevelRequest.filterChainCache,
                              0, 
                              tmp,
                              0, 
                              dorbevelRequest.filterChainCache.length );

              dorbevelRequest.filterChainCache = tmp;
            }
            dorbevelRequest.filterChainCache[dorbevelRequest.filterChainCacheCount++] = chain; 
          }

          // previous is the last node used in this dispatch, so the walk stops there rather than
          // following next further.
          if (chain ==  previous)
            break;
          else
            chain = chain.next;
        }
      }

      // Mirrors the initialization event above, and runs even if a filter throws.
      if(application.requestListeners != null && !_req.isIncluded() && !_req.isForwarded())
        for(int count = 0;count < application.requestListeners.length;count++)
          application.requestListeners[count].requestDestroyed(
            new ServletRequestEvent(application, request));
    }


      return true;
    }

    return false;
}

  public String toString()
  {
    return "File: " + file;
  }

  public void include(final ServletRequest request,final ServletResponse response) throws ServletException,IOException
  {
    // Runs the include inside an OC4J privileged action.
    final OC4JPrivilegedAction action = new OC4JPrivilegedAction()
      {
	public Object oc4jRun() throws ServletException, IOException
	{
	  FileRequestDispatcher.this.unprivileged_include(request,response);
	  return null;
	}
      };

    try
    {
      // ServletException, IOException and RuntimeException from the action are rethrown unchanged;
      // any other exception is wrapped in a RuntimeException.
      OC4JSecurity.doPrivileged(action);
    }
    catch(Exception e)
    {
      if(e instanceof ServletException)
	throw (ServletException)e;
      if(e instanceof IOException)
	throw (IOException)e;
      if(e instanceof RuntimeException)
	throw (RuntimeException)e;
      throw new RuntimeException(e);
    }
  }

  private void unprivileged_include(final ServletRequest request,final ServletResponse response) throws ServletException,IOException
  {
    // first check, whether or not we can dispatch this request to a filter
    final RuntimeFilterMapping[] filterMapping = application.filterMappings;

    // The true flag marks this as an include, both for the filter path and for the application's
    // include call.
    if(filterMapping != null && handleWithFilter(request, response,filterMapping, true))
      return;

    // The direct include path needs both the container's request and response types; wrapped
    // objects go through includeGeneric.
    if(request instanceof DorbevelHttpServletRequest && response instanceof DorbevelHttpServletResponse)
    {
      application.include(request,response,file,requestURI,true,fileInformation);
    }
    else
      application.includeGeneric(request,response,file,requestURI,true,fileInformation);
  }

  FileRequestDispatcher(HttpApplication application,File file,ByteString requestURI,ByteString contentType,String contentTypeString,FileInformation fileInformation)
  {
    this.application = application;
    this.file = file;
    this.requestURI = requestURI;
    this.contentType = contentType;
    this.fileInformation = fileInformation;
    this.contentTypeString = contentTypeString;
  }

  public void forwardInternal(final ServletRequest request,final HttpServletResponse response) throws ServletException,IOException
  {
    final OC4JPrivilegedAction action = new OC4JPrivilegedAction()
      {
	public Object oc4jRun() throws ServletException, IOException
	{
	  FileRequestDispatcher.this.unprivileged_forwardInternal(request,response);
	  return null;
	}
      };

    try
    {
      OC4JSecurity.doPrivileged(action);
    }
    catch(Exception e)
    {
      if(e instanceof ServletException)
	throw (ServletException)e;
      if(e instanceof IOException)
	throw (IOException)e;
      if(e instanceof RuntimeException)
	throw (RuntimeException)e;
      throw new RuntimeException(e);
    }
  }

  private void unprivileged_forwardInternal(final ServletRequest request,final HttpServletResponse response) throws ServletException,IOException
  {
    // With autoJoinSession set, a session is created before any filter or the file handling runs.
    if(application.autoJoinSession)
      ((HttpServletRequest)request).getSession(true);

    // first check, whether or not we can dispatch this request to a filter
    final RuntimeFilterMapping[] filterMapping = application.filterMappings;

    if(filterMapping != null && handleWithFilter(request, response,filterMapping, false))
      return;

    try
    {
      final DorbevelHttpServletRequest _req = DorbevelHttpServletRequest.getThreadRequest();

      if(application.requestListeners != null && !_req.isIncluded() && !_req.isForwarded())
        for(int count = 0;count < application.requestListeners.length;count++)
          application.requestListeners[count].requestInitialized(
            new ServletRequestEvent(application, request));


      // A Dorbevel response gets the prepared header and string assigned directly; any other
      // response gets the type through setContentType, skipped when contentType is null.
      if(request instanceof DorbevelHttpServletRequest && response instanceof DorbevelHttpServletResponse)
      {
        ((DorbevelHttpServletResponse)response).contentTypeHeader = contentType;
        ((DorbevelHttpServletResponse)response).contentType = contentTypeString;

        application.include(request,response,file,requestURI,false,fileInformation);
      }
      else
      {
        if(contentType != null)
          response.setContentType(contentType.toString());

        application.includeGeneric(request,response,file,requestURI,false,fileInformation);
      }
    }
    finally
    {
      // The thread request is fetched again because the variable in the try block is not in scope
      // here.
      final DorbevelHttpServletRequest _req = DorbevelHttpServletRequest.getThreadRequest();
      if(application.requestListeners != null && !_req.isIncluded() && !_req.isForwarded())
        for(int count = 0;count < application.requestListeners.length;count++)
          application.requestListeners[count].requestDestroyed(
            new ServletRequestEvent(application, request));
    }

  }
  
  public void forward( ServletRequest _request, ServletResponse _response )
    throws ServletException, IOException
  {
    HttpServletResponse response;
    try
    {
      // Non-HTTP responses are rejected with a ServletException instead of a ClassCastException.
      response = (HttpServletResponse)_response;
    }
    catch(ClassCastException e)
    {
      throw new ServletException("This resource only accepts HttpServletResponse instances");
    }

    // Content-Location is stored on a Dorbevel response directly and set as a header on any other
    // response.
    if(response instanceof DorbevelHttpServletResponse)
      ((DorbevelHttpServletResponse)response).contentLocation = requestURI;
    else
      response.setHeader("Content-Location", requestURI.toString());

    forwardInternal(_request,response);
  }

}
