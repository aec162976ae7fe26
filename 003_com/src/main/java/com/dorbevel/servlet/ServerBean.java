/*
 * Finds the value of the Server header that a URL's server returns, fetching it once and caching
 * it.
 */
package com.dorbevel.servlet;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class ServerBean {

  protected String url, server;

  public void setURL (String s) {
    url = s;
  }
  
  /**
   * A null URL gives "" without caching, an I/O failure caches "Unknown", and a response lacking
   * the Server header leaves server null, so the next call connects again.
   */
  public String getServer () {
    if (server==null) {
      if (url==null) 
        return "";
      try {
        URLConnection connection = new URL(url).openConnection();
        connection.connect();
        connection.getInputStream().close();
        server = connection.getHeaderField ("Server");
      } catch (IOException e) {
        server = "Unknown";
      }
    }
    return server;
  }
}
