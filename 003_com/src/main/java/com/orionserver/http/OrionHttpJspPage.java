package com.orionserver.http;

import com.dorbevel.server.http.DorbevelJSPFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.HttpJspPage;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

/**
 * Default superclass of translated JSP pages: runs the page's _jspService for every request, and
 * holds the helpers the generated code calls statically.
 */
public abstract class OrionHttpJspPage extends HttpServlet implements HttpJspPage
{
  /** Factory the generated pages take their page contexts from. */
  public static JspFactory __jspFactory;

  /** Makes sure a default JSP factory is installed and publishes it as __jspFactory. */
  public static synchronized void initializeDefaultFactory()
  {
    // An already installed default factory is kept; DorbevelJSPFactory is installed only when none
    // exists. The method is synchronized so two threads cannot both install one.
    if (JspFactory.getDefaultFactory() == null)
      JspFactory.setDefaultFactory(new DorbevelJSPFactory());
    __jspFactory = JspFactory.getDefaultFactory();
  }

  public void init(ServletConfig config) throws ServletException
  {
    // Runs first so the servlet config is available to jspInit.
    super.init(config);
    jspInit();
  }

  public void destroy()
  {
    // Pages release their resources in jspDestroy.
    jspDestroy();
  }

  /** Hook for pages; nothing to set up by default. */
  public void jspInit()
  {
  }

  /** Hook for pages; nothing to release by default. */
  public void jspDestroy()
  {
  }

  protected void service(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException
  {
    // Every HTTP method goes straight to _jspService, bypassing HttpServlet's dispatch to doGet,
    // doPost and the rest.
    _jspService(request, response);
  }

  /** Server-side include of a file: copies its bytes to the response. */
  public static void includeFile(ServletContext application, File file, HttpServletRequest request,
                                 HttpServletResponse response) throws IOException
  {
    // The file is read whole into memory, so its length must fit in an int.
    byte[] data = new byte[(int) file.length()];
    InputStream in = new FileInputStream(file);
    try {
      int n = 0, r;
      // read may return fewer bytes than asked, so the loop continues until the array is full or
      // the stream ends.
      while (n < data.length && (r = in.read(data, n, data.length - n)) > 0)
        n += r;
    } finally {
      in.close();
    }
    try {
      // getOutputStream throws IllegalStateException once the writer is in use. The fallback
      // decodes the file with the response's character encoding, so the file must be in that
      // encoding.
      response.getOutputStream().write(data);
    } catch (IllegalStateException e) {
      // the page already writes through the response's writer
      response.getWriter().write(new String(data, response.getCharacterEncoding()));
    }
  }

  /** Appends the session id to a URL being written when the client did not send it in a cookie. */
  public static void writeURLEncoding(HttpServletRequest request, JspWriter out, HttpSession session)
      throws IOException
  {
    // An id the client already sends in a cookie is not repeated in the URL. A null session writes
    // nothing.
    if (session != null && !request.isRequestedSessionIdFromCookie()) {
      out.write(";jsessionid=");
      out.write(session.getId());
    }
  }

  /** Writes static text kept as bytes in the page's encoding (platform default when null). */
  public static void writeBytes(JspWriter out, byte[] bytes, int off, int len, String charset)
      throws IOException
  {
    // For example, with charset "UTF-8" the bytes are decoded as UTF-8 whatever the platform
    // default is.
    out.write(charset == null ? new String(bytes, off, len) : new String(bytes, off, len, charset));
  }
}
