/*
 * Accepts multipart/form-data uploads protected by a configured username and password, and writes
 * each uploaded file under a root directory; a GET request returns the matching upload form. init
 * reads the credentials and the root once. doPost then walks the parsed form parts in request
 * order, storing the username, password and directory fields in locals and writing a file each
 * time a file part arrives. Because fields are only seen as they stream past, the credential and
 * directory inputs must come before the file input, and the doGet form places them in that order.
 * PUT is handled exactly like POST.
 */
package com.dorbevel.servlet;

import com.dorbevel.io.FilePostParser;
import com.dorbevel.io.PostEntry;
import com.dorbevel.io.PostFileInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

/** Servlet that can upload files, together with
 * username and password and a selected directory. Transfers
 * are made via a multipart/form-data post (in order to
 * support file transfers).
 *
 * The servlet is configured through the following init args:
 * "username", "password" and "root".
 *
 * A GET request returns an HTML upload form.
 */
public class FilePostServlet extends HttpServlet
{
  /**
   * Credentials and upload root come from init parameters; a null username or password makes every
   * POST answer with a configuration notice instead of storing anything.
   */
  private String username;
  private String password;
  private String root;

  public void init(ServletConfig p_config) throws ServletException
  {
    super.init(p_config);
    username = p_config.getInitParameter("username");
    password = p_config.getInitParameter("password");
    root = p_config.getInitParameter("root");
    // Appending the separator lets doPost join root, directory and file name by plain
    // concatenation, e.g. root "/data" becomes "/data/".
    if(root != null && !root.endsWith(File.separator))
      root += File.separator;
  }

  public void doPut(HttpServletRequest p_request, HttpServletResponse p_response) throws ServletException, IOException
  {
    doPost(p_request,p_response);
  }

  public void doPost(HttpServletRequest p_request, HttpServletResponse p_response) throws ServletException, IOException
  {
    p_response.setContentType("text/html");
    // Checked per request rather than in init, so the servlet still deploys and reports the
    // missing init parameters in its response.
    if(password == null || username == null)
    {
      ServletOutputStream out = p_response.getOutputStream();
      out.println("<HTML><HEAD><TITLE>File Upload</TITLE></HEAD>");
      out.println("<BODY>One or more of these parameters are not specified in the initArgs:<BR>");
      out.println("<B>username</B><BR>");
      out.println("<B>password</B><BR>");
      out.println("<B>root</B> - the root for the uploaded files<BR>");
      out.println("</BODY></HTML>");
      out.flush();
      out.close();
      return;
    }

    String incomingPassword = null;
    String incomingUsername = null;
    String incomingDirectory = null;

    String content_type = p_request.getContentType();

    // A contains-test rather than equality, since the header also carries a boundary parameter
    // after the media type.
    if(content_type != null && content_type.indexOf("multipart/form-data") != -1)
    {
      final int BUFFER_SIZE = 64000;
      String filename=null;
      // The parser yields parts in request order, each either a file stream or a name/value entry.
      FilePostParser handle = new FilePostParser(p_request.getInputStream(),p_request.getContentLength(),p_request.getCharacterEncoding());
      while(handle.hasMoreElements())
      {
        Object element = handle.nextElement();
        if(element instanceof PostFileInputStream)
        {
          // Credentials are compared when the file part is reached, so they must have arrived as
          // earlier fields; if they come after the file, incomingUsername is still null and the
          // upload is rejected.
          if(!username.equals(incomingUsername) ||
             !password.equals(incomingPassword))
          {
            ServletOutputStream out = p_response.getOutputStream();
            out.println("<HTML><HEAD><TITLE>File Upload</TITLE></HEAD>");
            out.println("<BODY>Incorrect username or password, try again.<BR>");
            out.println("</BODY></HTML>");
            out.flush();
            out.close();
            return;
          }
          // Without a configured root, files go into the web application's real root directory.
          if(root == null)
            filename = getServletContext().getRealPath("/");
          else
            filename = root;

          if(incomingDirectory != null)
          {
            // A directory value containing ".." aborts the request with an IOException before any
            // file is opened.
            if(incomingDirectory.indexOf("..")>=0)
              throw new IOException("Illegal request");

            filename += incomingDirectory;
            if(!filename.endsWith(File.separator))
              filename += File.separator;
          }

          PostFileInputStream in = (PostFileInputStream)element;
          String fn = in.getFileName();

          // get rid of dos 'C:\'
          fn = fn.substring(fn.lastIndexOf('\\')+1);
          // get rid of unix '/'
          fn = fn.substring(fn.lastIndexOf('/')+1);
          // get rid of the platform separator
          fn = fn.substring(fn.lastIndexOf(File.separatorChar)+1);

          // fn now holds only the last segment of the client-supplied name, e.g. "C:\tmp\a.txt"
          // yields "a.txt", which is appended to the root and directory.
          filename += fn;

          FileOutputStream out = new FileOutputStream(filename);
          byte buffer[] = new byte[BUFFER_SIZE];
          int len;
          // Copies the part in chunks of up to 64000 bytes until the part stream reports -1.
          while((len = in.read(buffer,0,BUFFER_SIZE)) != -1)
          {
            out.write(buffer,0,len);
          }
          out.close();
        }
        else if(element instanceof PostEntry)
        {
          // PostEntry is used as a Map.Entry of String to String; fields other than username,
          // password and directory are ignored.
          Map.Entry entry = (Map.Entry)element;
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          if(key.equals("username"))
            incomingUsername = value;
          else if(key.equals("password"))
            incomingPassword = value;
          else if(key.equals("directory"))
            incomingDirectory = value;
        }
      }
      // The confirmation names the last file written; if no file part arrived, filename is still
      // null and that is what gets printed.
      ServletOutputStream out = p_response.getOutputStream();
      out.println("<HTML><HEAD><TITLE>File Upload</TITLE></HEAD>");
      out.print("<BODY>The file has been stored in ");
      out.println(filename);
      out.println("</BODY></HTML>");
      out.flush();
      out.close();
    }
    else
    {
      // Non-multipart requests get a plain "Bad request" body with no change to the status code.
      p_response.getOutputStream().println("Bad request");
      p_response.getOutputStream().flush();
    }
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    ServletOutputStream out = response.getOutputStream();
    // The form posts back to this servlet's own URL, and its field order puts the credentials and
    // directory before the file, which doPost depends on.
    out.println("<HTML><HEAD><TITLE>File Poster</TITLE></HEAD><BODY>"+
                "<FORM ACTION=\""+HttpUtils.getRequestURL(request)+
		"\" ENCTYPE=\"multipart/form-data\" METHOD=POST>"+
                "What is your username?<BR><INPUT TYPE=TEXT NAME=\"username\"><BR><BR>"+
                "What is your password?<BR><INPUT TYPE=PASSWORD NAME=\"password\"><BR><BR>"+
                "What directory do you want the file to appear in?<BR><INPUT TYPE=TEXT NAME=\"directory\"><BR><BR>"+
                "Which file are you sending?<BR><INPUT TYPE=FILE NAME=\"file\"><BR><BR>"+
                "<INPUT TYPE=SUBMIT VALUE=\"Transfer\">"+
                "</FORM>"+
                "</BODY>"+
                "</HTML>");
    out.flush();
    out.close();
  }
}
