package oracle.ias.scheduler.localization;

import java.util.Locale;
import java.util.ResourceBundle;

public final class Localizer
{
  // Placeholders substituted by the parameters of localize(msgid, params)
  private static String[] s_indexes = { 
                                        "{0}", "{1}", "{2}", "{3}", "{4}",
                                        "{5}", "{6}", "{7}", "{8}"
                                      };

  /**
   * Returns a ResourceBundle representing the appropriate resource specific
   * to the default Locale.<p>
   * @return the correct ResourceBundle for the default Locale.
   */
  public static ResourceBundle getResource()
  {
    // Looks up the bundle for the default locale on each call; ResourceBundle caches loaded
    // bundles.
    ResourceBundle bundle = null;
    bundle = ResourceBundle.getBundle("oracle.ias.scheduler.localization." +
                                                          "Messages");
    return bundle;
  }

  /**
   * Returns a ResourceBundle representing the appropriate resource specific
   * to specified Locale.<p>
   * @return the correct ResourceBundle for the specified Locale.
   * @param locale the locale for the details.
   */
  public static ResourceBundle getResource(final Locale locale)
  {
    // Falls back through the locale chain to the base bundle when no exact match exists.
    ResourceBundle bundle = null;
    bundle = ResourceBundle.getBundle("oracle.ias.scheduler.localization." +
                                                          "Messages", locale);
    return bundle;
  }

  /**
   * Returns a String that represents the message for the given key
   * localized for the default Locale.<br>
   * @param msgid the message id
   * @return the localized message
   * @exception MissingResourceException
   */
  public static String localize(final String msgid)
  {
    ResourceBundle bundle = getResource();
    String message = null;
    // Throws MissingResourceException when the key is absent.
    message = bundle.getString(msgid);
    return message;
  }

  /**
   * Returns a String that represents the message for the given key
   * localized for the default Locale and the given parameters.<br>
   * @param msgid the message id
   * @param params the parameters to include in the message string.
   * @return the localized message
   * @exception MissingResourceException
   */
  public static String localize(final String msgid, final Object[] params)
  {
    // Fails with the same exception as localize(msgid) when the key is missing.
    StringBuffer buf = new StringBuffer(localize(msgid));

    // Replace the index substrings with the given parameters.
    if (params != null)
      for (int x = 0; x < params.length; x++) {
        int offset;
        // Only the first occurrence of each placeholder is replaced; a repeated "{0}" keeps its
        // later copies.
        if ((offset = buf.indexOf(s_indexes[x])) >= 0) {
          // Deletes exactly three characters, the length of "{0}" through "{8}", e.g. "a {1} b"
          // with "x" gives "a x b".
          buf.delete(offset, offset+3);
          // A null parameter is inserted as the text "null".
          buf.insert(offset, params[x]);
        }
      }
      
    // Return the complete string.
    return buf.toString();
  }
  
}
