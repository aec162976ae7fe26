package oracle.classloader.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Message texts from a resource bundle family (e.g. ClassLoadText, ClassLoadText_fr, ...), keyed
 * by message id and formatted with MessageFormat. A locale without a bundle, or an id no bundle
 * has, gives the id followed by the arguments, so a message is never lost.
 */
public class LocalizedText
{
  private final String bundleName;
  private ResourceBundle bundle;
  /**
   * Records that the lookup was tried, so a missing bundle is not searched for again on each call.
   */
  private boolean looked;

  public LocalizedText(String bundleName)
  {
    this.bundleName = bundleName;
  }

  private synchronized ResourceBundle getBundle()
  {
    if (!looked)
    {
      looked = true;
      try
      {
        bundle = ResourceBundle.getBundle(bundleName);
      }
      catch (MissingResourceException e)
      {
        bundle = null;
      }
    }
    return bundle;
  }

  /** True if the bundle defines a text for this id. */
  public boolean hasText(String key)
  {
    ResourceBundle b = getBundle();
    return b != null && b.containsKey(key);
  }

  /** Returns the text for the id, with {0}, {1}, ... replaced by the arguments. */
  public String getText(String key, Object... args)
  {
    if (hasText(key))
    {
      String pattern = getBundle().getString(key);
      // With no arguments the pattern is not formatted, so its quotes and braces stay literal.
      return (args == null || args.length == 0) ? pattern : MessageFormat.format(pattern, args);
    }
    // Fallback text: getText("E1", "a", "b") gives "E1: a, b".
    StringBuffer buffer = new StringBuffer(key);
    if (args != null)
      for (int i = 0; i < args.length; i++)
        buffer.append(i == 0 ? ": " : ", ").append(args[i]);
    return buffer.toString();
  }
}
