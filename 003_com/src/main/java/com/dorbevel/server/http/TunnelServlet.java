package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.util.ByteString;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A TunnelServlet will pipe all requests to the specified URL.
 *
 *
 * Add the following to web.xml to use it.
 * <pre>
 *   &lt;servlet&gt;
 *      &lt;servlet-name&gt;classic&lt;/servlet-name&gt;
 *      &lt;servlet-class&gt;com.dorbevel.server.http.TunnelServlet&lt;/servlet-class&gt;
 *      &lt;init-param&gt;
 *          &lt;param-name&gt;targetRoot&lt;/param-name&gt;
 *          &lt;param-value&gt;http://tunnel.example/oldapp/&lt;/param-value&gt;
 *      &lt;/init-param&gt;
 *   &lt;/servlet&gt;
 *
 *   &lt;servlet-mapping&gt;
 *        &lt;servlet-name&gt;classic&lt;/servlet-name&gt;
 *        &lt;url-pattern&gt;*.html&lt;/url-pattern&gt;
 *   &lt;/servlet-mapping&gt;
 *   &lt;servlet-mapping&gt;
 *        &lt;servlet-name&gt;classic&lt;/servlet-name&gt;
 *        &lt;url-pattern&gt;*.txt&lt;/url-pattern&gt;
 *   &lt;/servlet-mapping&gt;
 *
 * </pre>
 *
 * You can do similar mapping for every type of files for which you need direct access.
 */

public class TunnelServlet extends HttpServlet {

  private String host;
  private int port;
  private String root;

  private static final byte[] closeString = "Connection: Close\r\n".getBytes();

  /**
   * A URL without an explicit port gets 80. A malformed targetRoot is only logged, which leaves
   * host null.
   */
  public void init() {
    try {
      URL url = new URL(getInitParameter("targetRoot"));
      this.host = url.getHost();
      this.port = url.getPort();
      if (this.port == -1) this.port = 80;
      this.root = url.getFile();
    } catch (MalformedURLException me) {
      log("TunnelServlet: targetRoot property not pointing to a valid URL", me);
    }
  }

  /**
   * Works on the server's own request and response objects taken from the current
   * ApplicationServerThread, not on the servlet arguments.
   */
  public void service(HttpServletRequest oreq, HttpServletResponse oresp) throws IOException {
    DorbevelHttpServletRequest request = getThreadRequest();
    DorbevelHttpServletResponse response = getThreadResponse();

    // Form-login posts are answered locally: a redirect goes back to the Referer only if it is
    // local, otherwise 400.
    if (request.defaultRequestURI.endsWith(HttpRequestHandler.FORM_LOGIN_STRING)) {
      ByteString ref = request.getByteHeader(DorbevelHttpServletRequest.REFERER_HEADER);
      String target = ref == null ? null : ref.toString();
      if (target != null && isLocalReference(target, oreq.getServerName())) {
        response.sendRedirect(target);
      } else {
        response.sendError(HttpServletResponse.SC_BAD_REQUEST);
      }
    } else {
      // Each request opens a new socket and sends the raw headers, then the body. The backend's
      // reply is piped verbatim, so that reply carries the status line and headers.
      Socket s = new Socket(InetAddress.getByName(this.host), this.port);
      try {
        OutputStream ros = s.getOutputStream();
        BufferedOutputStream bos = new BufferedOutputStream(ros);
        writeOut(request, bos);
        IOUtils.pipe(request.getInputStream(), bos);
        bos.flush();
        ros.flush();
        IOUtils.pipe(s.getInputStream(), response.getBasicOut());
        s.getInputStream().close();
        ros.close();
      } finally {
        s.close();
      }
    }
    // Marks the response committed so that the server adds no status or headers of its own.
    response.committed = true;
    response.getBasicOut().flush();
  }

  /**
   * Relative paths are allowed except for "//" and "/\" prefixes, which browsers treat as another
   * host. Absolute URLs must be http(s) on the same server name.
   */
  private static boolean isLocalReference(String target, String serverName) {
    if (target.startsWith("/")) {
      return !target.startsWith("//") && !target.startsWith("/\\");
    }
    try {
      URL url = new URL(target);
      String protocol = url.getProtocol();
      return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
          && serverName != null && url.getHost().equalsIgnoreCase(serverName);
    } catch (MalformedURLException me) {
      return false;
    }
  }

  /**
   * Rewrites the request line, then copies each stored header, and ends with Connection: Close so
   * that the backend closes and the pipe finishes.
   */
  private final void writeOut(DorbevelHttpServletRequest request, OutputStream out) throws IOException {
    try {
      out.write(request.getInput(), request.headerStartPos, request.headerLineRealLength);
      out.write(13); out.write(10);
      int pos = request.headerLineLength;
      int line = 2 + pos;
      byte[] buffer = request.getInput();

      // each header line is stored with a two byte little-endian length prefix
      while(true) {
        // Example: bytes 0x1E,0x00 give len 30, which is 28 header bytes after the 2-byte prefix.
        // A length of 0 ends the list.
        int len = ((char)buffer[pos] & 0xFF) + (buffer[pos + 1] * ((short) 256));

        if (len == 0) {
          // end of header: write "Connection: Close"
          out.write(closeString);
          out.write(13); out.write(10);
          break;
        } else {
          out.write(buffer, line, len - 2);
          out.write(13); out.write(10);
        }

        pos += len;
        line = 2 + pos;
      }
    } catch (ArrayIndexOutOfBoundsException oobe) {
      // ok, we just ignore that
    }
  }

  protected DorbevelHttpServletRequest getThreadRequest() {
    return ((ApplicationServerThread)Thread.currentThread()).httpHandler.request;
  }
  protected DorbevelHttpServletResponse getThreadResponse() {
    return ((ApplicationServerThread)Thread.currentThread()).httpHandler.response;
  }
}
