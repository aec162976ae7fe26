/*
 * Korean message table for the LocalStrings bundle. ResourceBundle selects it for Korean locales
 * and reads its key/value pairs through getContents.
 */
package oracle.jsp.util;

import java.util.ListResourceBundle;

/**
  * The message strings for this package.
  */

public class LocalStrings_ko extends ListResourceBundle
{

  /**
   * Returns the static array rather than a copy; ListResourceBundle reads it to fill its lookup
   * table.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key, then its text. The key stays untranslated because lookups use it, and
   * no_context_path's {0} and {1} take the requestURI and pathInfo values.
   */
  static final Object[][] contents = 
  {
    // LOCALIZE THE VALUES IN THE FOLLOWING ARRAY
    {"invalid_dots", "\uacbd\ub85c\uc5d0 \ubd80\uc801\ud569\ud55c \uc810\uc774 \uc788\uc2b5" + 
                     "\ub2c8\ub2e4."},
    {"no_app_path", "\ud398\uc774\uc9c0\uc758 \uc751\uc6a9 \ud504\ub85c" + 
                    "\uadf8\ub7a8 \uacbd\ub85c\ub97c \ud655\uc778\ud560 \uc218 " + 
                    "\uc5c6\uc2b5\ub2c8\ub2e4."},
    {"no_context_path", "\uc694\uccad \uac1d\uccb4\uc5d0 \uc900\ud558\uc5ec " + 
                        "\ucee8\ud14d\uc2a4\ud2b8 \uacbd\ub85c\ub97c \ud655\uc778\ud560 " + 
                        "\uc218 \uc5c6\uc74c: requestURI: {0}, pathInfo: {1}"},
    {"unsupported_encoding", "{0} \uc778\ucf54\ub529\uc740 \uc9c0\uc6d0\ub418\uc9c0 " + 
                             "\uc54a\uc2b5\ub2c8\ub2e4."},
    {"unsupported_func", "JspWriter \uc778\uc2a4\ud134\uc2a4 {0}\uc740(\ub294) \uc774 " + 
                         "\ud568\uc218\ub97c \uc9c0\uc6d0\ud558\uc9c0 " + 
                         "\uc54a\uc2b5\ub2c8\ub2e4."}
  };
}
