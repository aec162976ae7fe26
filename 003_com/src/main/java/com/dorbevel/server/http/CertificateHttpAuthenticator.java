/*
 * Implements HttpAuthenticator for SSL client certificates: it never supplies name and password
 * credentials, reports "SSL" as its auth type, and refuses rejected requests with 403 Forbidden.
 */
package com.dorbevel.server.http;

import java.io.IOException;
import java.net.PasswordAuthentication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CertificateHttpAuthenticator implements HttpAuthenticator
{
  public PasswordAuthentication getAuthentication(HttpServletRequest request)
  {
    // Always null, so callers get no name and password pair from this authenticator.
    return null;
  }
  
  public String getAuthType()
  {
    return "SSL";
  }
  
  public void reject(HttpServletRequest request,
                     HttpServletResponse response,
                     int authentication)
       throws IOException
  {
    response.sendError(HttpServletResponse.SC_FORBIDDEN,"Your cert's user does not have access to this resource");
  }
}
