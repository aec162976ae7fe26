/*
 * Answers every forward or include with the same sendError call, using the stored code and, when
 * it is not null, the stored reason as the message; the shared DIRECTORY_BROWSING_NOT_ALLOWED
 * instance sends 403 with a fixed text.
 */
package com.dorbevel.server.http;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * A minimal request dispatcher that is able to display
 * an error code.
 */
class ErrorRequestDispatcher implements RequestDispatcher
{
  /**
   * One shared instance is enough because the dispatcher holds no per-request state.
   */
  public static final RequestDispatcher DIRECTORY_BROWSING_NOT_ALLOWED =
      new ErrorRequestDispatcher(HttpServletResponse.SC_FORBIDDEN,"Directory browsing not allowed");

  private int    errorCode;
  private String reason;
  
  public ErrorRequestDispatcher(int errorCode, String reason) {
    this.errorCode =errorCode;
    this.reason    =reason;  
  }
  
  public void forward(ServletRequest  request,
                      ServletResponse response)
       throws IOException
  {
    // A null reason leaves the error message to the container's default for the code.
    if (reason==null) {
      ((HttpServletResponse)response).sendError(errorCode);
    } else {
      ((HttpServletResponse)response).sendError(errorCode,reason);
    }
  }
  
  public void include(ServletRequest  request,
                      ServletResponse response)
       throws IOException
  {
    if (reason==null) {
      ((HttpServletResponse)response).sendError(errorCode);
    } else {
      ((HttpServletResponse)response).sendError(errorCode,reason);
    }
  }
}
