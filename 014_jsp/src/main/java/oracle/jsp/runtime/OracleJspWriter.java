package oracle.jsp.runtime;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/** Writers the JSP container uses outside a page's own output. */
public class OracleJspWriter {
  private OracleJspWriter() {
  }

  /**
   * A writer for an HTML report sent as the whole response (e.g. "page pre-compiled"): the
   * response is reset and set to text/html.
   */
  public static PrintWriter acquireHTMLReportWriter(HttpServletResponse response) throws IOException {
    // Reset only while uncommitted, because reset on a committed response throws
    // IllegalStateException. After a commit, the report follows what was already sent.
    if (!response.isCommitted())
      response.reset();
    response.setContentType("text/html");
    return response.getWriter();
  }
}
