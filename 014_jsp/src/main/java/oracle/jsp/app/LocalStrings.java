/*
 * Provides the English texts of the page-compiling messages as a key/text table that the resource
 * bundle serves by key.
 */
package oracle.jsp.app;

import java.util.ListResourceBundle;

/** Base (English) messages of the page compiling support; the locale bundles define the same keys. */
public class LocalStrings extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * In no_files_rep, the doubled apostrophe shows as one only after the text passes through
   * MessageFormat. {0} and {1} take arguments in order: bad_encoding with page.jsp and EBCDIC
   * gives "Cannot convert page.jsp because the encoding EBCDIC is not supported by this JDK".
   */
  static final Object[][] contents = {
    { "racp_not_impl", "addClassPath based on the repository is not implemented yet" },
    { "bad_string", "Object {0} is not a valid \"String\" instance" },
    { "pcp_not_impl", "addClassPath based on the provider is not implemented yet" },
    { "compile_error_hdr", "Compilation errors:" },
    { "no_files_rep", "The repository can''t provide files." },
    { "no_read", "No read access to file {0}" },
    { "bad_lang", "Invalid scripting language for the configured compiler." },
    { "no_clspath", "Empty ClassPath." },
    { "bad_jar", "{0} is not a directory nor a zip/jar file, or it is a damaged zip/jar file." },
    { "bad_encoding", "Cannot convert {0} because the encoding {1} is not supported by this JDK" },
    { "bad_sqlj", "JSP needs a reentrant version of SQLJ" },
    { "bad_rep", "Repository {0} does not exist." },
    { "sqlj_error", "SQLJ compilation error" },
    { "bad_file", "Object {0} is not a valid \"File\" instance" },
  };
}
