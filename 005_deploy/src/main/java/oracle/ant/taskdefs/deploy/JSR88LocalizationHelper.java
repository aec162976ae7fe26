/*
 * Turns message keys into text from JSR88MetadataBundle for the default locale. The one- and
 * two-argument overloads wrap their arguments in an array for the general method.
 */
package oracle.ant.taskdefs.deploy;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks the deploy tasks' messages up in JSR88MetadataBundle for the default locale and fills in
 * their {0}-style placeholders.
 */
public class JSR88LocalizationHelper
{
  /**
   * The bundle is loaded when the helper is constructed, so a missing bundle makes construction
   * fail.
   */
  private final ResourceBundle _bundle =
    ResourceBundle.getBundle("oracle.ant.taskdefs.deploy.JSR88MetadataBundle");

  public String getMessage(String key)
  {
    return getMessage(key, new Object[0]);
  }

  public String getMessage(String key, Object arg)
  {
    return getMessage(key, new Object[] { arg });
  }

  public String getMessage(String key, Object arg1, Object arg2)
  {
    return getMessage(key, new Object[] { arg1, arg2 });
  }

  public String getMessage(String key, Object[] args)
  {
    String pattern;
    try {
      pattern = _bundle.getString(key);
    } catch (MissingResourceException e) {
      // An unknown key returns the key itself.
      return key;
    }
    // With no arguments the pattern is returned as stored, without MessageFormat processing its
    // quotes or braces.
    return args.length == 0 ? pattern : MessageFormat.format(pattern, args);
  }
}
