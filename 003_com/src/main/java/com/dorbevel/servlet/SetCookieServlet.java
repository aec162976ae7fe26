/*
 * Sets a cookie named "name" with value "1" and confirms with a short text body.
 */
package com.dorbevel.servlet;

import java.io.IOException;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SetCookieServlet extends HttpServlet {
  
  public void doGet (HttpServletRequest request, HttpServletResponse response) throws IOException {
    // The cookie must be added before the body is written, since headers can no longer change once
    // the response is committed.
    response.addCookie (new Cookie ("name", "1"));
    response.getOutputStream().println ("Added");
  }
  
}
