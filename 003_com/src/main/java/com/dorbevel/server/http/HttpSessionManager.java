/*
 * Sessions are created, looked up by id and checked for validity between init and destroy.
 */
package com.dorbevel.server.http;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpSession;

public interface HttpSessionManager
{
  void init(ServletConfig config)
    throws ServletException;

  void destroy();

  boolean isValid(HttpSession session);

  HttpSession getSession(String id);

  HttpSession createSession();
}
