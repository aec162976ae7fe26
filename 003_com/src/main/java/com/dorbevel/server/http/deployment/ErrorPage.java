/*
 * Holds one immutable error-page entry and writes it back out as XML. The value of errorCode picks
 * the form: zero or more writes an error-code element, and a negative value writes exception-type
 * instead.
 */
package com.dorbevel.server.http.deployment;

import java.io.PrintWriter;

import com.dorbevel.xml.XMLUtils;

/**
 * An &lt;error-page&gt;: the location shown for an HTTP error code or, with code -1, for an
 * exception type.
 */
public class ErrorPage
{
  private final int errorCode;
  private final String exceptionType;
  private final String location;

  public ErrorPage(int errorCode, String exceptionType, String location)
  {
    this.errorCode = errorCode;
    this.exceptionType = exceptionType;
    this.location = location;
  }

  public int getErrorCode() { return errorCode; }
  public String getExceptionType() { return exceptionType; }
  public String getLocation() { return location; }

  public void writeXML(PrintWriter out, String indention)
  {
    out.println(indention + "<error-page>");
    // Example: code 404 gives <error-code>404</error-code>; code -1 gives an exception-type
    // element holding the encoded type name.
    if (errorCode >= 0) out.println(indention + "\t<error-code>" + errorCode + "</error-code>");
    else out.println(indention + "\t<exception-type>" + XMLUtils.encode(exceptionType) + "</exception-type>");
    out.println(indention + "\t<location>" + XMLUtils.encode(location) + "</location>");
    out.println(indention + "</error-page>");
  }
}
