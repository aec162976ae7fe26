package oracle.oc4j.admin.jmx.web;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Console messages in the language the browser asks for (its preferred locale), from the named
 * resource bundle; the response is sent in UTF-8 so every language shows.
 */
public class ServletLocalizationHelper
{
  private final Locale locale;
  private ResourceBundle bundle;

  public ServletLocalizationHelper(String bundleName, HttpServletRequest request, HttpServletResponse response)
  {
    // Falls back to the VM's default locale when the request gives none.
    locale = request.getLocale() == null ? Locale.getDefault() : request.getLocale();
    try
    {
      bundle = ResourceBundle.getBundle(bundleName, locale);
    }
    catch (MissingResourceException e)
    {
      // A missing bundle is no error: every message then falls back to its key.
      bundle = null;
    }
    // The locale is set before the encoding because setLocale may also set the charset; the later
    // call keeps UTF-8.
    response.setLocale(locale);
    response.setCharacterEncoding("UTF-8");
  }

  public Locale getLocale()
  {
    return locale;
  }

  /** The message for the key; the key itself when the bundle has none. */
  public String getLocalizedMessage(String key)
  {
    if (bundle == null) return key;
    try
    {
      return bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }
}
