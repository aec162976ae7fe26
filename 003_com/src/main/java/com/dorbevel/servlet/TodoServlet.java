/*
 * Handles GET by doing nothing, so the client gets an empty response.
 */
package com.dorbevel.servlet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TodoServlet extends HttpServlet {
  
  public void doGet (HttpServletRequest req, HttpServletResponse resp) {
  }
}
