package oracle.jsp.parse.tldcache;

import java.util.ListResourceBundle;

/** Base (English) messages of the tag library cache; the locale bundles define the same keys. */
public class LocalStrings extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }

  /**
   * {0}, {1} and {2} are MessageFormat placeholders. Keys and placeholders must match those of the
   * locale bundles.
   */
  static final Object[][] contents = {
    { "error", "Error: " },
    { "err_creating_app_cache_dir", "Cannot create the application TLD cache directory: {0}" },
    { "uri_override", "Note: the application TLD {0} overrides the global TLD {1}. Both have the URI element {2}" },
    { "no_tld", "The referenced TLD does not exist or is not valid" },
    { "no_tldcache_dir", "Cannot create the global TLD cache directory: {0}{1}" },
    { "line_num", "Line number " },
    { "col_num", "Column number " },
  };
}
