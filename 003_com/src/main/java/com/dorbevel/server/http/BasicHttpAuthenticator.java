/*
 * Implements HTTP Basic authentication. getAuthentication turns an Authorization header of the
 * form "Basic <base64>" into a user name and password split at the first colon, returning null on
 * any malformed input. reject either challenges with 401 and a WWW-Authenticate header naming
 * realm, or answers 403.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.Base64Utils;

import java.io.IOException;
import java.net.PasswordAuthentication;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class
BasicHttpAuthenticator
implements HttpAuthenticator
{
  protected String realm = "Unknown";

  public String
  getAuthType()
  {
    return "Basic";
  }

  public void
  setRealm( String r )
  {
    realm = r;
  }

  public PasswordAuthentication
  getAuthentication( HttpServletRequest request )
  {
    String header = request.getHeader("AUTHORIZATION");

    if (header == null)
      return null;

    int credentialsIndex = header.indexOf(' ');  

    // The scheme word is compared ignoring case; a header with no space, or one starting with a
    // space, yields null.
    if ((credentialsIndex <= 0)
    ||  (!header.substring(0, credentialsIndex).
        equalsIgnoreCase("Basic")))
      return null;

    byte[] data;
    int gt = 0;

    // The loop runs once: it either decodes and breaks, or returns null when the Base64 text is
    // invalid.
    for (;;)
    {
      try
      {
        data = Base64Utils.decode(header.substring(credentialsIndex + 1, header.length()).toCharArray());
        break;
      }
      catch (IllegalArgumentException e)
      {
        return null;
      }
    }

    // Splitting at the first colon lets the password contain colons, e.g. "bob:a:b" gives user
    // "bob" and password "a:b"; decoded data without a colon yields null.
    for (gt = 0; gt < data.length; gt++)
    {
      if (data[gt] == ':')
      {
        String user = new String(data, 0, gt);
        gt++;

        char[] password = new char[data.length - gt];

        // Each password byte becomes the char of the same 0-255 value, while the user name uses
        // the platform default charset.
        for (int k = 0; k < data.length - gt; k++)
          password[k]  = (char) (data[gt + k] & 0xFF);

        return new PasswordAuthentication(user, password);         
      }
    }
    return null;
  }

  public void
  reject( HttpServletRequest request, HttpServletResponse response, int reason )
  throws IOException
  {
    // Only REASON_CHALLENGE_USER invites the client to retry with credentials; every other reason
    // gets 403.
    if (reason == REASON_CHALLENGE_USER)
    {
      response.setHeader("WWW-Authenticate", "Basic realm=\""+realm+"\"");
      response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
    }
    else
    {
      response.sendError(HttpServletResponse.SC_FORBIDDEN);
    }
  }
}
