/*
 * Lets an HTTP GET ask the application server to shut down. init looks up an administrator object
 * in JNDI under "administration/Administrator" once. doGet calls it when the "shutdown" parameter
 * equals "true" in any letter case, and answers any other request with the text "Here".
 */
package com.dorbevel.servlet;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class
AdministrationServlet
extends        HttpServlet
{
  protected ApplicationServerAdministrator administrator;

  public
  AdministrationServlet()
  {
  }

  public void
  init()
  throws ServletException
  {
    try {
      Context context = new InitialContext();

      this.administrator =
        (ApplicationServerAdministrator)
        context.lookup("administration/Administrator");
    }
    catch(NamingException e) {
      // Only the message text of the naming failure is carried into the ServletException. Init
      // then fails, and the container does not put the servlet in service.
      throw new ServletException("NamingException: " + e.getMessage());
    }
  }

  public void
  doGet(HttpServletRequest request, HttpServletResponse response)
  throws IOException
  {
    System.out.println("QueryString: " + request.getQueryString());
    System.out.println("shutdown: " + request.getParameter("shutdown"));

    if("true".equalsIgnoreCase(request.getParameter("shutdown"))) {
      // The reply is written and the writer closed before shutdown is called, so the response is
      // complete first.
      response.getWriter().println("Shutting down");
      response.getWriter().close();

      this.administrator.shutdown(this.getClass().getName() + " shutdown request", false);
    }
    else {
      response.getWriter().println("Here");
    }
  }
}
