/*
 * Package-private dispatcher interface that reports its dispatch type (TYPE_DIRECT 0, TYPE_INCLUDE
 * 1, TYPE_FORWARD 2) and gives the request URI, context path, servlet path and path info as
 * ByteStrings. Callers can also replace the query string, the parameter map and the
 * parsed-parameters flag.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import javax.servlet.RequestDispatcher;

interface OC4JServletRequestDispatcher
  extends RequestDispatcher {
  static final int TYPE_INCLUDE = 1;
  static final int TYPE_FORWARD = 2;
  static final int TYPE_DIRECT = 0;

  int getType();

  ByteString getRequestURI();
  ByteString getContextPath();
  ByteString getServletPath();
  ByteString getPathInfo();

  ByteString getQueryString();
  void setQueryString( ByteString queryString );

  boolean isNamedRequestDispatcher();

  ParameterMap getParameters();
  void setParameters( ParameterMap map );

  boolean isParametersParsed();
  void setParametersParsed( boolean b );

}
