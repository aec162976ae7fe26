package com.dorbevel.server.http;

import java.io.IOException;

/**
 * A request the server cannot serve, with the HTTP status code to answer it with.
 */
public class HttpException extends IOException
{
  /**
   * As an IOException it passes through methods that declare only I/O failures.
   */
  private final int statusCode;

  public HttpException(int statusCode, String message)
  {
    super(message);
    this.statusCode = statusCode;
  }

  public int getStatusCode()
  {
    return statusCode;
  }
}
