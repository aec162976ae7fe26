/*
 * Logs the life cycle of SingleThreadModel instances, tagging each message with a per-instance
 * number so the log shows how the container pools instances.
 */
package com.dorbevel.servlet;

import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SingleThreadTestServlet extends HttpServlet implements SingleThreadModel {
  
  static int instanceCount;
  /**
   * Each new instance takes the current static count as its number, so instances are numbered 0,
   * 1, 2 in creation order.
   */
  protected int number = instanceCount++;
  
  public void init() {
    System.out.println(number+": init: "+getServletConfig());
  }
  
  public void doGet (HttpServletRequest request, HttpServletResponse response) {
    System.out.println(number+": doGet start");
    // The 20 ms pause keeps each request busy long enough for concurrent requests to show up in
    // the log.
    try { Thread.sleep (20); } catch (InterruptedException ignore) {}
    System.out.println(number+": doGet end");
  }
  
  public void destroy () {
    System.out.println(number+": destroy");
  }
}
