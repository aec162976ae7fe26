/*
 * Pairs a dispatcher with the path it serves and the path first requested, plus a hit counter.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import javax.servlet.RequestDispatcher;

public class RequestDispatcherCache
{
  public ByteString path;
  public ByteString originalPath;
  public RequestDispatcher dispatcher;
  /**
   * Starts at zero because the constructor does not set it; nothing here increments it.
   */
  public int hits;

  public RequestDispatcherCache(ByteString originalPath, ByteString path, RequestDispatcher dispatcher)
  {
    this.path = path;
    this.originalPath = originalPath;
    this.dispatcher = dispatcher;
  }

  public String toString()
  {
    return "[" + this.path + " (" + this.originalPath + "), " + this.dispatcher + "]";
  }

}
