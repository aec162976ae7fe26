/*
 * Declares a private timeout and list alongside a no-argument run method.
 */
package com.dorbevel.server.http;

import java.util.List;

public class ThreadTimeoutMonitor {

  private int timeout;
  private List suspects;

  public void run() {
  }

}
