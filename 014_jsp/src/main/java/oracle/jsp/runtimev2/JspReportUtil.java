/*
 * Turns a failure raised while serving a JSP page into an error response for the client and
 * entries in the servlet context log. reportException logs the failure through logException, then
 * picks a status and body by exception type. In debug mode the body is a full HTML page built by
 * formatException; otherwise it is a short header line. The body is then delivered by sendError,
 * which copes with responses that are already committed. All user-visible texts are looked up by
 * key in one shared resource bundle.
 */
package oracle.jsp.runtimev2;

import com.dorbevel.util.StringUtils;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.jsp.logger.JspMessages;
import oracle.jsp.parse.JspParseException;
import oracle.jsp.provider.JspCompileException;

/**
 * A utility class for the JSP to report errors.
 * 
 */
public class JspReportUtil {
  private static final String MSG_FILE = "oracle.jsp.LocalStrings";
  /**
   * Loaded once when the class is initialised and shared by every method; each header and message
   * text is read from it by fixed key.
   */
  private static ResourceBundle msgs = ResourceBundle.getBundle (MSG_FILE);

  /**
   * Translate < and > signs and LineFeeds into HTML. This is a
   * "fast-path" version of <PRE>
   * 
   * exceptionString = StringUtils.replace(exceptionString, '<',"&lt;"); exceptionString =
   * StringUtils.replace(exceptionString, '>',"&gt;"); exceptionString =
   * StringUtils.replace(exceptionString, '\n', "<br>");
   * 
   * </PRE>
   */
  public static String markupEncode (String exceptionString) {
    // Each indexOf guard skips the replace call when the character is absent, so text without
    // markup comes back unchanged.
    if (exceptionString.indexOf ('<') >= 0)
      exceptionString = StringUtils.replace (exceptionString, '<', "&lt;");
    if (exceptionString.indexOf ('>') >= 0)
      exceptionString = StringUtils.replace (exceptionString, '>', "&gt;");
    // Newlines are converted last so the brackets of the inserted "<br>" are not escaped again;
    // "a<b\nc" becomes "a&lt;b<br>c", whereas converting newlines first would give
    // "a&lt;b&lt;br&gt;c".
    if (exceptionString.indexOf ('\n') >= 0)
      exceptionString = StringUtils.replace (exceptionString, '\n', "<br>");
    return exceptionString;
  }

  /**
   * Translate < and > signs into HTML. This is a "fast-path" version
   * of <PRE>
   * 
   * exceptionString = StringUtils.replace(exceptionString, '<',"&lt;"); exceptionString =
   * StringUtils.replace(exceptionString, '>',"&gt;");
   * 
   * </PRE>
   */
  public static String simpleMarkupEncode (String exceptionString) {
    // Newlines are left as they are, so the result suits stack traces and request URIs that are
    // shown raw inside the page.
    if (exceptionString.indexOf ('<') >= 0)
      exceptionString = StringUtils.replace (exceptionString, '<', "&lt;");
    if (exceptionString.indexOf ('>') >= 0)
      exceptionString = StringUtils.replace (exceptionString, '>', "&gt;");
    return exceptionString;
  }

  /**
   * Write a string to client.
   */
  public static void sendError (HttpServletResponse response,
                                ServletContext sc, int status, String msg) {

    // Once the response is committed the container can no longer replace it with an error page, so
    // the message is appended to whatever output has already been sent.
    if (response.isCommitted()) {
      // Response already committed so can't sendError; just write msg
      try {
        // The writer is closed after writing so the message is flushed to the client at once.
        PrintWriter pw = response.getWriter ();
        pw.write (msg);
        pw.close ();
      } catch (Throwable th) {
        // Try output stream if writer fails
        try {
          // Reached when the writer cannot be used, for example when the output stream was already
          // obtained; the message is then written as bytes instead.
          ServletOutputStream os = response.getOutputStream ();
          byte[] b = null;
          try {
            // The bytes use the response's character encoding, falling back to the platform
            // default if that encoding name is not supported.
            b = msg.getBytes (response.getCharacterEncoding ());
          } catch (UnsupportedEncodingException uee) {
            b = msg.getBytes ();
          }
          os.write (b);
          os.close ();
        } catch (Throwable th2) {
          // Both delivery paths failed, so the message is kept only in the warning log and the
          // context log.
          JspMessages.warningErrorWritingFailed (msg, th);
          sc.log (msg);
        }
      }
    } else {
      // Response not committed so do a sendError
      try {
        // On an uncommitted response this lets the container send its standard error response with
        // the status and message.
        response.sendError (status, msg);
      } catch (Throwable th) {
        JspMessages.warningSendErrorFailed (status, msg, th);
        sc.log (msg);
      }
    }
  }

  public static void reportException (Throwable t, JspServlet jspServlet,
                                      HttpServletRequest request,
                                      HttpServletResponse response,
                                      ServletContext sc, boolean debug) {

    if (msgs == null) {
      JspMessages.infoResourceFileNotFound (MSG_FILE);
    }

    // Log error
    logException (msgs.getString ("cannot_dispatch_page"), t, sc, debug);

    // The parse and compile cases both answer 500; in non-debug mode the body is only the header
    // text plus the exception text, with no HTML page around it.
    if (t instanceof JspParseException) {
      if (debug) {
        // Format traceback and send to client for reporting
        sendError (response, sc, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                   formatException (msgs.getString ("oraJspHdr")
                                    + markupEncode (t.toString ()),
                                    request));
      }
      else {
        sendError (response, sc, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                   msgs.getString ("oraJspHdr") + "\n"
                       + markupEncode (t.toString ()));
      }
      return;
    }

    // Unlike the parse case, the compile exception text is passed on without markup encoding.
    if (t instanceof JspCompileException) {
      if (debug) {
        // Format traceback and send to client for reporting
        sendError (response, sc, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                   formatException (msgs.getString ("oraJspHdr")
                                    + t.toString (),
                                    request));

      }
      else {
        sendError (response, sc, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                   msgs.getString ("oraJspHdr") + "\n" + t.toString ());
      }
      return;
    }

    if (t instanceof FileNotFoundException) {
      // Make sure the response's content type is set
      try {
        // Setting the type can throw when the response is already committed; that is ignored
        // because sendError still writes the message.
        response.setContentType ("text/html;charset=UTF-8");
      } catch (Exception e) {
        // ignore; in case response is committed...
      }
      if (debug) {
        // Format traceback and send to client for reporting
        sendError (response, sc, HttpServletResponse.SC_NOT_FOUND,
                   formatException (msgs.getString ("oraJspHdr")
                                    + markupEncode (t.toString ()),
                                    request));
      } else {
        // The non-debug 404 body carries only localized texts, never the exception text or any
        // path.
        sendError (response, sc, HttpServletResponse.SC_NOT_FOUND,
                   new StringBuffer ().append (msgs.getString ("oraJspHdr"))
                       .append (" ")
                       .append (msgs.getString ("file_not_found_exception"))
                       .toString ());
      }
      return;
    }
    // default
    String message = "";
    if (debug) {
      // Debug output is the stack trace from JspServlet, taken from its page table, or a plain
      // printStackTrace when no table exists yet.
      message = formatException (simpleMarkupEncode (jspServlet
          .handleErrorStack (t)), request);
    }
    else {
      if (t instanceof FileNotFoundException) {
        message = formatException ("java.io.FileNotFoundException", request);// NOI18N
      } else {
        message = formatException (markupEncode (t.toString ()), request);
      }
    }
    sendError (response, sc, HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
               msgs.getString ("oraJspHdr") + "\n" + message);
  }

  private static String formatException (String message,
                                         HttpServletRequest request) {
    // The page is built in memory; the message is inserted as given, so callers must encode it
    // beforehand.
    StringWriter sw = new StringWriter ();
    PrintWriter out = new PrintWriter (sw);
    String requestURI = request.getRequestURI ();
    out.println ("<HTML><BODY>");
    out.println ("<P> <H2  ALIGN=CENTER>"
                 + msgs.getString ("jspError_hdr")
                 + "</H2> <HR  ALIGN=CENTER> <P>");
    out.println ("<P><H3>" + msgs.getString ("requestURI_hdr")
                 + (requestURI == null ? null : simpleMarkupEncode (requestURI))
                 + "</H3><P>");
    out.println ("<H3>" + msgs.getString ("exception_hdr") + "</H3>" + message);
    out.println ("<P><P><HR ALIGN=CENTER>");
    out.println ("</HTML></BODY>");
    out.close ();
    return sw.toString ();
  }

  private static void logException (String msg, Throwable t,
                                    ServletContext sc, boolean debug) {
    // Debug mode logs the full stack trace to both the context log and the JSP messages; otherwise
    // only the exception's toString is logged there, and the trace goes to the fine-level log.
    if (debug) {
      StringWriter sw = new StringWriter ();
      PrintWriter pw = new PrintWriter (sw);
      t.printStackTrace (pw);
      sc.log (msg + sw.toString ());
      JspMessages.infoCannotDispatchJspPage (sw.toString ());
    } else {
      sc.log (msg + msgs.getString ("exception_hdr") + t.toString ());
      JspMessages.infoCannotDispatchJspPage (msgs.getString ("exception_hdr")
                                             + t.toString ());
      JspMessages.logFineStackTrace (t);
    }
  }
}
