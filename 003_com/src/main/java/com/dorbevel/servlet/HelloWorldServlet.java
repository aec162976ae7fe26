/*
 * Answers GET with the "name" init parameter followed by a greeting, after logging the reflected
 * ServletConfig.getInitParameter(String) method to standard output.
 */
package com.dorbevel.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Hello world servlet
 */
public class HelloWorldServlet extends HttpServlet
{
  public void doGet(HttpServletRequest p_request, HttpServletResponse p_response) throws IOException
  {
    try
    {
      System.out.println("Method 2: "+loadClass("javax.servlet.ServletConfig").getMethod("getInitParameter",new Class[] { loadClass("java.lang.String") }));
      p_response.getOutputStream().println("Init: "+getServletConfig().getInitParameter("name"));
      p_response.getOutputStream().println("Hello world!");
      p_response.getOutputStream().flush();
    }
    catch(Throwable e)
    {
      // Any Throwable, including the NoClassDefFoundError raised by loadClass, is only printed, so
      // the client may get a partial or empty body.
      e.printStackTrace();
    }
  }
  
  /**
   * Looks up a class by name and turns ClassNotFoundException into NoClassDefFoundError, keeping
   * the original exception as its cause, so callers need no checked handling.
   */
  private static final Class loadClass(final String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
