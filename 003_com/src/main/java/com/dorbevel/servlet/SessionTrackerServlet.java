/*
 * Stores the client's remote host in its session for each request and prints a message when a
 * binding event is reported as unbound.
 */
package com.dorbevel.servlet;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class SessionTrackerServlet extends HttpServlet implements HttpSessionBindingListener {

  public void service(HttpServletRequest request, HttpServletResponse response) {
    System.out.println("New session joined by "+request.getRemoteHost());
    // getSession() creates a session when none exists; putValue is the older name for
    // setAttribute.
    request.getSession().putValue ("remoteHost", request.getRemoteHost());
  }
  
  public void valueBound (HttpSessionBindingEvent e) { }
  
  public void valueUnbound (HttpSessionBindingEvent e) {
    // Reads back the "remoteHost" value stored by service from the event's session.
    System.out.println("Session exited by "+e.getSession().getValue("remoteHost"));
  }
  
}
