package com.dorbevel.servlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Counts GET and POST requests and writes the running total as decimal text to the file named by
 * the "file" init parameter, replacing its contents each time. init reloads the count from the
 * file's first line and leaves it at 0 if reading or parsing fails. SingleThreadModel stops two
 * threads from running service on one instance at once.
 */
public class
CounterServlet
extends        HttpServlet
implements     SingleThreadModel
{
  File file;
  
  public int
  counter = 0;


  public
  CounterServlet()
  {
  }

  public void
  init(ServletConfig config)
  {
    try {
      file = new File(config.getInitParameter("file"));

      FileReader fileReader = new FileReader(file);
      BufferedReader in = new BufferedReader(fileReader);

      counter = Integer.parseInt(in.readLine());

      fileReader.close();
    }
    catch(Exception e) {}
  }

  public void
  doPost(HttpServletRequest request, HttpServletResponse response)
  throws ServletException, IOException
  {
    doGet(request, response);
  }

  public void
  doGet(HttpServletRequest req, HttpServletResponse res)
  throws ServletException, IOException 
  {
    // Example: a file holding "41" gives counter 41 after init, and the next request writes "42".
    counter += 1;

    // store the new count in the file
    try {
      FileOutputStream out = new FileOutputStream(file);

      out.write(String.valueOf(counter).getBytes());
      out.flush();
      out.close();
    }
    catch(IOException e) {
    }
  }
}
