/*
 * Pool thread for the application server that carries per-request context: its own output and
 * error streams, a ThreadState built from the thread itself, the current servlet info and HTTP
 * request handlers. Each constructor passes the pool, task and name on to ThreadPoolThread and
 * then creates the state.
 */
package com.dorbevel.server;

import com.dorbevel.server.http.HttpRequestHandler;
import com.dorbevel.server.http.ServletInstanceInfo;
import com.dorbevel.util.ThreadPool;
import com.dorbevel.util.ThreadPoolThread;

import java.io.PrintStream;

/**
 * The thread class to use with the application server.
 */
public final class ApplicationServerThread extends ThreadPoolThread
{
  public PrintStream out;
  public PrintStream err;
  public final ThreadState state;

  // each request thread holds a servletInfo and a protocolHandler
  public ServletInstanceInfo servletInfo;

  public HttpRequestHandler httpHandler;
  public HttpRequestHandler httpHandlerCache;

  public ApplicationServerThread(ThreadPool tp, Runnable r, String name,
                                 long stackSize)
  {
    // Delegates with dispose set to false.
    this(tp, r, name, false, stackSize);
  }

  public ApplicationServerThread(ThreadPool tp, Runnable r, String name,
                                 boolean dispose, long stackSize)
  {
    super(tp, r, name, dispose, stackSize);
    state = new ThreadState(this, this);
  }

  public ApplicationServerThread(ThreadPool tp, Runnable r, String name,
                                 ThreadGroup group)
  {
    // A null runnable or group is handed to Application.getInternalError with a message instead of
    // being passed on, and the stack size is 0.
    super(tp,
          r == null ? (Runnable) Application.getInternalError(
      "runnable was null") : r, name,
          group == null ? (ThreadGroup) Application.getInternalError(
      "group was null") : group, 0);
    state = new ThreadState(this, this);

  }
}
