/*
 * Logs the remote host and request URI of each request to standard output and writes no response
 * body.
 */
package com.dorbevel.servlet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestTrackerServlet extends HttpServlet {

  /**
   * Overriding service means doGet, doPost and the other handlers are never dispatched.
   */
  public void service(HttpServletRequest request, HttpServletResponse response) {
    System.out.println("Request by "+request.getRemoteHost()+": "+request.getRequestURI());
  }
  
}
