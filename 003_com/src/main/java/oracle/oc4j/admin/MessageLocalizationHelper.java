/*
 * Resolves message keys against an optional resource bundle and formats them with MessageFormat in
 * the helper's locale. When lookup or formatting fails, it falls back to the key or to the
 * unformatted pattern instead of throwing.
 */
package oracle.oc4j.admin;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up messages in a resource bundle for one locale and fills in their arguments. A key the
 * bundle lacks stands for itself.
 */
public class MessageLocalizationHelper {
  private ResourceBundle bundle_;
  private Locale locale_;

  public MessageLocalizationHelper(ResourceBundle bundle, Locale locale) {
    bundle_ = bundle;
    // A null locale falls back to the JVM default, which MessageFormat then also uses when filling
    // in arguments.
    locale_ = locale != null ? locale : Locale.getDefault();
  }

  public MessageLocalizationHelper(String bundleName, Locale locale) {
    locale_ = locale != null ? locale : Locale.getDefault();
    try {
      bundle_ = ResourceBundle.getBundle(bundleName, locale_);
    } catch (MissingResourceException e) {
      // A bundle that cannot be found leaves bundle_ null, so every later lookup returns its key
      // unchanged.
      bundle_ = null;
    }
  }

  public ResourceBundle getResourceBundle() {
    return bundle_;
  }

  public Locale getLocale() {
    return locale_;
  }

  public String getLocalizedMessage(String key) {
    if (bundle_ == null || key == null)
      return key;
    try {
      return bundle_.getString(key);
    } catch (MissingResourceException e) {
      return key;
    }
  }

  public String getLocalizedMessage(String key, Object arg) {
    // Wraps the single argument so that {0} in the pattern takes it.
    return getLocalizedMessage(key, new Object[] {arg});
  }

  public String getLocalizedMessage(String key, Object[] args) {
    String pattern = getLocalizedMessage(key);
    try {
      return new MessageFormat(pattern, locale_).format(args);
    } catch (IllegalArgumentException e) {
      // A pattern MessageFormat cannot parse, such as one with unmatched braces, comes back as it
      // stands rather than failing the caller.
      return pattern;
    }
  }
}
