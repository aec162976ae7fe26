/*
 * Writes the "postparam1" request parameter back as plain text for both GET and POST.
 */
package com.dorbevel.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PostServlet extends HttpServlet {

  static
  {
    // Runs once, when the class is first loaded, before any instance exists.
    System.out.println("PostServlet class loaded");
  }
      
  public void init() {

  }
      
  public void doGet (HttpServletRequest request, HttpServletResponse response) 
    throws IOException
  {
    System.out.println("doGet()");
    // fall back onto doPost
    doPost (request, response);
  }
  
  
  public void doPost (HttpServletRequest request, HttpServletResponse response) 
    throws IOException
  {

    response.setContentType("text/plain");
    // nosniff asks browsers to keep the text/plain type rather than guess one from the echoed
    // content.
    response.setHeader("X-Content-Type-Options", "nosniff");
    PrintWriter oWriter = response.getWriter();
    
    // A missing parameter is printed as the text "null" by PrintWriter.
    oWriter.println(request.getParameter("postparam1"));
    
    oWriter.flush();
    oWriter.close();
  }

}
