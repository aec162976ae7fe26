/*
 * Answers every POST with a redirect to /logon/invalid.html on the host name the request was sent
 * to, built as an http URL.
 */
package com.dorbevel.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PostRedirectServlet extends HttpServlet {
      
    public void doPost (HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String whereTo = "http://" + req.getServerName() + "/logon/invalid.html";
        
        String username = req.getParameter("username");
        String password = req.getParameter("password").trim().toLowerCase();
        
        resp.sendRedirect(whereTo);
    }
}
