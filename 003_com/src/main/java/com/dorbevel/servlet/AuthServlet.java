/*
 * Checks whether the container reports the user "jdoe". For anyone else it reads a Basic
 * Authorization header and splits the decoded bytes into a name and a password at the first colon.
 * A 401 is sent only when the container reports no remote user at all.
 */
package com.dorbevel.servlet;

import com.dorbevel.util.Base64Utils;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class
AuthServlet
extends HttpServlet
{
  public
  AuthServlet()
  {
  }

  public void
  service(HttpServletRequest request, HttpServletResponse response)
  throws IOException
  {
    String user = request.getRemoteUser();

    if(!"jdoe".equals(user)) {
      String authorization = request.getHeader("AUTHORIZATION");

      if(authorization != null) {
        int separatorIndex = authorization.indexOf(' ');

        // An index greater than 0 rejects a header with no space or one that starts with a space.
        // The scheme name is compared ignoring case.
        if(separatorIndex > 0
        && authorization.substring(0, separatorIndex).equalsIgnoreCase("Basic")) {

          String base64 =
            authorization.substring(
              (separatorIndex + 1),
              authorization.length());

          byte[] data = Base64Utils.decode(base64.toCharArray());

          int i;

          // find the separator between user name and password
          for(i = 0; i < data.length; i++) {
            if(data[i] == ':') {
              break;
            }
          }

          // Example: decoded bytes "ab:cd" stop the loop at i = 2, giving name "ab" and password
          // "cd".
          String name = new String(data, 0, i);

          String password = new String(data, i + 1, data.length - i - 1);

        }
      }
    }

    if(user == null) {
      response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
    }
  }
}
