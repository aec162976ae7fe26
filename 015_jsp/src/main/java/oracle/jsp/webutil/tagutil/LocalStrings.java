package oracle.jsp.webutil.tagutil;

import java.util.ListResourceBundle;

/** 
 * Error strings used by the tag library: the default (English) texts; the locale bundles
 * LocalStrings_xx hold the same keys.
 */

public class LocalStrings extends ListResourceBundle 
{
  /**
   * This returns the shared array itself. In a text, {0} is where the caller's argument, such as
   * the resource, name or URL, is placed.
   */
  public Object[][] getContents() {
    return contents;
  }

  // the keys should not be translated, they are looked up by the code.

  static final Object[][] contents = {

    {"invalid_dots",
     "Invalid dots present in the path."},
    {"no_app_path",
     "Could not determine the application path of the page."},
    {"res_not_found",
     "Resource {0} not found."},
    {"null_or_empty",
     "{0} is null or empty."},
    {"err_opening_url",
     "Error opening {0}."}
  };
}
