/*
 * Servlet placed behind the role constraint; it answers any GET with plain text naming the
 * authenticated remote user, so a 200 body shows who got in.
 */
package com.dorbevel.xml.packed;

import java.io.IOException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Secret extends HttpServlet
{
   protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
   {
      res.setContentType("text/plain");
      res.getWriter().print("secret for " + req.getRemoteUser());
   }
}
