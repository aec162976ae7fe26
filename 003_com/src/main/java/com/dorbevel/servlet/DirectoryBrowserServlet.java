package com.dorbevel.servlet;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Renders an HTML index of the web-application directory that the servlet path maps to. Each entry
 * gets a table row with a link, a size in kilobytes for files, and a last-modified time. init
 * keeps the ServletContext so doGet can turn the servlet path into a file-system path with
 * getRealPath. POST is handled the same way as GET.
 */
public class
DirectoryBrowserServlet
extends HttpServlet
{
  ServletContext
    context;

  /**
   * One DateFormat instance is shared by all requests and formats in the default locale and time
   * zone.
   */
  private static DateFormat
    dateFormat = DateFormat.getDateTimeInstance();


  public
  DirectoryBrowserServlet()
  {
  }

  public void
  init(ServletConfig config)
  throws ServletException
  {
    this.context = config.getServletContext();
    super.init(config);
  }

  public void
  doPost(HttpServletRequest request, HttpServletResponse response)
  throws IOException
  {
    this.doGet(request, response);
  }

  public void
  doGet(HttpServletRequest request, HttpServletResponse response)
  throws IOException
  {
    response.setContentType("text/html;charset=UTF-8");

    String requestURI = request.getServletPath();
    String realPath = context.getRealPath(requestURI);

    File file = new File(realPath);

    String[] files = file.list();

    // Appending the separator lets each entry name be joined directly to build that entry's full
    // path.
    realPath = realPath.concat(File.separator);

    StringBuffer buffer = new StringBuffer();

    // This second call replaces the UTF-8 content type set above, since it comes before the writer
    // is obtained.
    response.setContentType("text/html");

    buffer.append("<HTML><HEAD><TITLE>Index of ");
    buffer.append(requestURI);
    buffer.append("</TITLE></HEAD><BODY>");

    buffer.append("<H1>Index of ");
    buffer.append(requestURI);
    buffer.append("</H1>");

    buffer.append("<TABLE COLS=3>");

    for(int i = 0; i < files.length; i++) {
      file = new File(realPath.concat(files[i]));

      boolean directory = file.isDirectory();

      // Links are built from the servlet path, not the real path. Directories get a trailing slash
      // so relative links inside them resolve under that directory.
      buffer.append("<TR><TD WIDTH=150><A HREF=\"");
      buffer.append(requestURI);
      buffer.append('/');
      buffer.append(files[i]);

      if(directory) {
        buffer.append('/');
      }

      buffer.append("\">");
      buffer.append(files[i]);
      buffer.append("</A></TD><TD WIDTH=100 ALIGN=RIGHT>");

      // Sizes are shown only for files. Example: 1001 bytes gives (1001+999)/1000 = 2 kB, and 0
      // bytes gives 0 kB.
      if(!directory) {
        // size in kB, rounded up
        buffer.append((file.length() + 999) / 1000);
        buffer.append("kB");
      }

      buffer.append("</TD><TD WIDTH=200 ALIGN=RIGHT>");
      buffer.append(dateFormat.format(new Date(file.lastModified())));

      buffer.append("</TD></TR>");
    }

    buffer.append("</TABLE></BODY></HTML>");

    PrintWriter out = response.getWriter();

    out.print(buffer.toString());
    out.flush();
  }
}
