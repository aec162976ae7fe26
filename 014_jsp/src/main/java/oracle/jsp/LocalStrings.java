/*
 * Supplies the English message texts of the JSP container as key/text pairs, which the resource
 * bundle looks up by key; getContents returns the shared static table itself.
 */
package oracle.jsp;

import java.util.ListResourceBundle;

/** Base (English) messages of the JSP container; the locale bundles define the same keys. */
public class LocalStrings extends ListResourceBundle {
  /**
   * Returns the static array, not a copy, so any change to its rows would show in every bundle
   * built from it.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The placeholders {0} and {1} are filled by the caller in order. For example, bad_encoding with
   * UTF-8 and Shift_JIS reads "Invalid encoding given, expected UTF-8, found Shift_JIS."
   */
  static final Object[][] contents = {
    { "cannot_reload_page", "<br>Cannot reload page {0}, because it is not at the top level.<br> Please send the request again." },
    { "exception_hdr", "Exception:" },
    { "requestURI_hdr", "Request URI:" },
    { "cannot_dispatch_page", "JspServlet: cannot dispatch to the requested page: " },
    { "bad_encoding", "Invalid encoding given, expected {0}, found {1}." },
    { "jspError_hdr", "JSP error:" },
    { "file_not_found_exception", "java.io.FileNotFoundException:<p>Set the init-param <code>debug_mode</code> to \"true\" to see the full exception message." },
    { "timeout_fatal", "Fatal error in JspTimeoutThread" },
    { "bad_page_encoding", "Invalid encoding {0} of page {1}" },
    { "oraJspHdr", "JSP:" },
    { "error_invoking", "Error invoking: {0}" },
    { "null_servletpath", "The servletpath argument must not be null" },
    { "zombie_page", "Cannot get a JSP page instance from a destroyed page" },
    { "illegal_ServletContext", "The ServletContext is not of type HttpApplication" },
    { "undefined_main_mode", "Undefined main_mode parameter: {0}" },
    { "truncated_class", "The class is truncated or damaged, so the page can't be loaded" },
  };
}
