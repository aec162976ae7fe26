package com.dorbevel.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * On every GET, sets a cookie named "name" with value "value" and a max age of 10000 seconds. It
 * then writes an HTML listing of each attribute of every cookie the request carried. The listing
 * reads the incoming request, so the cookie set here appears only on later requests.
 */
public class
CookieServlet
extends HttpServlet
{
  public
  CookieServlet()
  {
  }

  public void
  doGet(HttpServletRequest request, HttpServletResponse response)
  throws IOException
  {
    System.out.println("Entering cookie-servlet");

    Cookie newCookie = new Cookie("name", "value");
    newCookie.setComment("A comment");
    newCookie.setMaxAge(10000);
    newCookie.setSecure(false);

    response.addCookie(newCookie);

    response.setContentType("text/html");
    PrintWriter out = response.getWriter();

    // getCookies returns null rather than an empty array when the request has no cookies. In that
    // case only "Response: <br>" is written.
    Cookie[] cookie = request.getCookies();

    out.write("Response: <br>");
    if (cookie != null) 
    {
      out.println("<H1>Cookies</H1>");
      for (int i = 0; i < cookie.length; ++i) 
      {
        out.println("Name: " + cookie[i].getName() + "<BR>");
        out.println("Value: " + cookie[i].getValue() + "<BR>");
        out.println("Domain: " + cookie[i].getDomain() + "<BR>");
        out.println("Comment: " + cookie[i].getComment() + "<BR>");
        out.println("Secure: " + cookie[i].getSecure() + "<BR>");
        out.println("Max-Age: " + cookie[i].getMaxAge() + "<BR>");
        out.println("Path: " + cookie[i].getPath() + "<BR>");
        out.println("Version: " + cookie[i].getVersion() + "<BR><BR>");
      }
    }

    out.flush();

    System.out.println("Done cookie-servlet");
  }
}
