package oracle.oc4j.admin.deploy.shared.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A resource bundle of message patterns whose {0}-style placeholders are filled on lookup. */
public class FormattingResourceBundle
{
  /** The messages of the deployment tools. */
  public static final FormattingResourceBundle DeploymentMessages =
    new FormattingResourceBundle("oracle.oc4j.admin.deploy.shared.util.DeploymentMessages");

  private final String _name;
  private ResourceBundle _bundle;

  public FormattingResourceBundle(String bundleName)
  {
    _name = bundleName;
  }

  /**
   * Loaded on first use for the default locale, then cached; synchronized so it loads once.
   */
  private synchronized ResourceBundle bundle()
  {
    if (_bundle == null)
      _bundle = ResourceBundle.getBundle(_name);
    return _bundle;
  }

  /** The message for the key, or the key itself when the bundle has no such message. */
  public String getString(String key)
  {
    try {
      return bundle().getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }

  public String getString(String key, String[] args)
  {
    // A missing key is used as the pattern itself. Example: "unable_to_find_archive" with
    // {"a.ear"} gives "Unable to find the archive a.ear.".
    return MessageFormat.format(getString(key), (Object[]) args);
  }
}
