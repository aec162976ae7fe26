package com.dorbevel.server.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Servlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

/**
 * The JSP factory of the web container: hands out page contexts, reusing released ones from a
 * pool shared by all pages.
 */
public class DorbevelJSPFactory extends JspFactory
{
  /**
   * At most 64 released contexts are kept; further ones are simply dropped.
   */
  private static final int MAX_POOLED = 64;
  private static final List POOL = new ArrayList();

  private static final JspEngineInfo ENGINE_INFO = new JspEngineInfo()
  {
    public String getSpecificationVersion()
    {
      return "2.0";
    }
  };

  public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response,
                                    String errorPageURL, boolean needsSession, int bufferSize, boolean autoFlush)
  {
    DorbevelPageContext context = null;
    synchronized (POOL)
    {
      // Taking from the end reuses the most recently released context first. The lock covers only
      // the list; initialize runs outside it.
      if (!POOL.isEmpty()) context = (DorbevelPageContext) POOL.remove(POOL.size() - 1);
    }
    if (context == null) context = new DorbevelPageContext();
    try
    {
      context.initialize(servlet, request, response, errorPageURL, needsSession, bufferSize, autoFlush);
    }
    catch (IOException e)
    {
      // The exception is rethrown unchecked because getPageContext declares none. Only its message
      // is kept.
      throw new IllegalStateException("Could not set up the page context: " + e.getMessage());
    }
    return context;
  }

  public void releasePageContext(PageContext context)
  {
    try
    {
      // Pages that leave their writer open (the JSP translator's) have it closed here, which sends
      // what it still buffers; a writer the page closed itself stays as it is.
      if (context.getOut() != null) context.getOut().close();
    }
    catch (IOException e)
    {
      // the client is gone: nothing more can be sent to it
    }
    // release runs before the context enters the pool, so no other thread can take it while it is
    // still being released.
    context.release();
    // Contexts of other classes are released but not pooled, since getPageContext casts what it
    // takes from the pool.
    if (!(context instanceof DorbevelPageContext)) return;
    synchronized (POOL)
    {
      if (POOL.size() < MAX_POOLED) POOL.add(context);
    }
  }

  public JspEngineInfo getEngineInfo()
  {
    return ENGINE_INFO;
  }

  /** Drops the pooled page contexts (when the server stops). */
  public static void resetPageContextsPool()
  {
    synchronized (POOL)
    {
      POOL.clear();
    }
  }
}
