/*
 * Builds an HTML index page for a directory. forward attaches the application to the request,
 * opens a session when the application asks for one, and then hands off to include, which writes
 * the page. include answers 404 for anything under the context's WEB-INF. It adds a parent link
 * unless the URI is "/", then lists each file with a URL-encoded link, its size in rounded-up kB
 * and its last-modified time. Names and URIs pass through escapeHtml before they go into the
 * markup.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Date;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Renders an HTML listing of the files within a directory.
 *
 * @see         ApplicationRequestDispatcherManager
 **/
class DirectoryRequestDispatcher implements RequestDispatcher
{
  private File file ;
  private HttpApplication application;
  /**
   * True when file is the application's root directory; its WEB-INF entry is then left out of the
   * listing.
   */
  private boolean appRoot;

public DirectoryRequestDispatcher(File   file,
                                  HttpApplication application,
                                  boolean appRoot)
  {
    this.file =file;
    this.application =application;
    this.appRoot =appRoot;
  }
  
  public void include(ServletRequest  genericRequest,
                      ServletResponse genericResponse)
       throws IOException, ServletException
  {
    HttpServletRequest  request  =(HttpServletRequest)genericRequest;
    
    HttpServletResponse response =(HttpServletResponse)genericResponse;
    
    String _charset = "UTF-8";
    response.setContentType("text/html;charset=" + _charset);
    String uri;
    try {
      uri =request.getRequestURI();
    } catch (ClassCastException e) {
      // fall back to the servlet path
      uri =request.getServletPath();
    }
    
    // Refuses to list the application's own WEB-INF and anything below it, e.g. "/app/WEB-INF/"
    // with context "/app".
    if (uri.startsWith(request.getContextPath() + "/WEB-INF/")) {
      // no WEB-INF listing
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    
    // did we already had a '/' as last char?
    boolean delim =!uri.endsWith("/");
    // the root has no parent directory link
    boolean firstLevel =uri.equals("/");
    
    File[] files =file.listFiles();
    
    StringBuffer sb =new StringBuffer();
    response.setContentType("text/html");
    sb.append("<HTML><HEAD><TITLE>Index of ")
      .append(escapeHtml(URLDecoder.decode(uri,_charset)))
      .append("</TITLE></HEAD><BODY>")
      .append("<H1>Index of ")
      .append(escapeHtml(URLDecoder.decode(uri,_charset)))
      .append("</H1>")
      .append("<TABLE COLS=3>");
    
    // Plus signs are rewritten as %20 before the URI is reused in links; the title above was
    // already built from the decoded URI.
    uri = StringUtils.replace(uri, '+', "%20");
    
    if (!firstLevel) {
      String parentDir =uri;
      // When the URI ends with '/', that slash is dropped first so lastIndexOf finds the one
      // before the last element: "/app/docs/" becomes "/app/docs", then "/app/".
      if (!delim) {
        // avoid a second double-slash double-slash
        parentDir =parentDir.substring(0,parentDir.length()-1);
      }
      
      // cut off last element
      parentDir =parentDir.substring(0,parentDir.lastIndexOf("/")+1);
      // link to top
      sb.append("<TR><TD WIDTH=150><A HREF=\"");
      sb.append(escapeHtml(parentDir));
      sb.append("\">..</A></TD><TD WIDTH=100 ALIGN=RIGHT></TD><TD WIDTH=200 ALIGN=RIGHT></TD></TR>");
    }
    
    for (int i =0; i<files.length; i++) {
      
      // hide WEB-INF on Application ROOT level
      if (appRoot &&
          files[i].getName().equals("WEB-INF")) {
        continue;
      }
      
      boolean directory =files[i].isDirectory();
        
      sb.append("<TR><TD WIDTH=150><A HREF=\"");
      sb.append(escapeHtml(uri));
      // delim is true when the URI lacks a trailing slash, so one is inserted before the file
      // name.
      if (delim) {sb.append('/');}
      
      // re-encode the file name for the link
      String _filename = URLEncoder.encode(files[i].getName(), _charset);
      // URLEncoder turns spaces into '+', which a URL path would not read as a space, so they
      // become %20: "my file" gives "my%20file".
      _filename = StringUtils.replace(_filename, '+', "%20");
      
      sb.append(_filename);
    
      if (directory) {sb.append('/');}
      sb.append("\">");
      sb.append(escapeHtml(files[i].getName()));

      sb.append("</A></TD><TD WIDTH=100 ALIGN=RIGHT>");
      if (!directory) {
        // Size rounds up to whole kilobytes of 1000 bytes: 1 byte shows 1kB, 1000 bytes 1kB, 1001
        // bytes 2kB, and an empty file 0kB.
        sb.append((files[i].length()+999)/1000)
          .append("kB");
      }

      sb.append("</TD><TD WIDTH=200 ALIGN=RIGHT>")
        .append(DateFormat.getDateTimeInstance().format(new Date(files[i].lastModified())))
        .append("</TD></TR>");
    }
    sb.append("</TABLE>")
      .append("</BODY></HTML>");
    
    PrintWriter wr =response.getWriter();
    wr.print(sb.toString());
    wr.flush();
  }
  
  public void forward(ServletRequest  genericRequest,
                      ServletResponse genericResponse)
       throws IOException, ServletException
  {
    // Only a DorbevelHttpServletRequest takes the application; other requests pass on unchanged.
    try {
      ((DorbevelHttpServletRequest)genericRequest).application = application;
    } catch(ClassCastException e) {
      // Don't do anything if the wrapped object is not an DorbevelHttpServletRequest.
    }
    
    // When the application's autoJoinSession is set, a session is created before the page is
    // written.
    if (application.autoJoinSession) {
      ((HttpServletRequest)genericRequest).getSession(true);
    }
    
    include(genericRequest,genericResponse);
  }

  /*
   * Escapes the characters that have a meaning in HTML markup.
   */
  static String escapeHtml(String text)
  {
    // Ampersand is one of the five cases handled in a single pass, so already-escaped text such as
    // "&lt;" becomes "&amp;lt;".
    StringBuffer escaped =new StringBuffer(text.length());
    for (int i =0; i<text.length(); i++) {
      char c =text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
