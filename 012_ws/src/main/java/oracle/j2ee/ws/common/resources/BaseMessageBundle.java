package oracle.j2ee.ws.common.resources;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Base of the web-services message catalogs: a list bundle plus the lookup-and-format helper they share. */
public abstract class BaseMessageBundle extends ListResourceBundle {

    /** Looks resId up in bundle and fills {0}, {1}... from params; an unknown key yields the key itself. */
    public static String getString(ResourceBundle bundle, String resId, Object[] params) {
        String pattern;
        try {
            // A null bundle, like a missing key, uses resId itself as the pattern.
            pattern = bundle == null ? resId : bundle.getString(resId);
        } catch (MissingResourceException e) {
            pattern = resId;
        }
        // Without params the pattern is returned unformatted, so its quotes and braces stay as
        // written.
        if (params == null || params.length == 0) return pattern;
        try {
            return MessageFormat.format(pattern, params);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }
}
