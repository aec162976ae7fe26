/*
 * Maps message keys to English MessageFormat patterns whose {0} and {1} are filled from the
 * arguments passed to MessageLocalizationHelper.
 */
package oracle.j2ee.jmx.remote.soapadapter.shared;

import java.util.ListResourceBundle;

/** English messages of the JMX SOAP bridge. */
public class Messages extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents = {
        { "SECURITY_ROLE_EXCEPTION", "User {0} is not in the security role {1} that the JMX SOAP bridge requires." },
        { "CAUGHT_EXCEPTION", "JMX SOAP bridge request failed: {0}" },
    };
}
