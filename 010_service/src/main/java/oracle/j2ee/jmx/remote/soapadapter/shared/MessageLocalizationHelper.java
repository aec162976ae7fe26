/*
 * Resolves bundle messages for a locale fixed at construction and fills in their arguments with
 * MessageFormat. A missing key yields the key itself instead of an exception, so callers always
 * get some text.
 */
package oracle.j2ee.jmx.remote.soapadapter.shared;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Looks messages up in a resource bundle and fills in their {0}-style placeholders. */
public class MessageLocalizationHelper
{
    private final ResourceBundle bundle_;
    private final Locale locale_;

    public MessageLocalizationHelper(String bundleName, Locale locale)
    {
        locale_ = locale;
        // getBundle throws MissingResourceException if no bundle of that name is found for the
        // locale or its fallbacks.
        bundle_ = ResourceBundle.getBundle(bundleName, locale);
    }

    public String getLocalizedMessage(String key, String arg)
    {
        return format(key, new Object[] { arg });
    }

    public String getLocalizedMessage(String key, String arg1, String arg2)
    {
        return format(key, new Object[] { arg1, arg2 });
    }

    private String format(String key, Object[] args)
    {
        try {
            return new MessageFormat(bundle_.getString(key), locale_).format(args);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
