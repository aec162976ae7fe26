/*
 * Holds the text of three shared web-service messages keyed by "J2EE WSM" ids and formats them on
 * request. getString loads this bundle by its class name on first use, keeps it in a static field,
 * and passes it with the key and arguments to the inherited lookup-and-format helper, so unknown
 * keys come back as the key text.
 */
package oracle.j2ee.ws.common.resources;

import java.util.ResourceBundle;

/** Messages shared by the web-services tools and runtime ("J2EE WSMnnnn" keys). */
public class CommonMessageBundle extends BaseMessageBundle {
    public static final String PORT_NAME = "J2EE WSM0045";
    public static final String URL_PATTERN_EXISTS = "J2EE WSM0046";
    public static final String SERVLET_EXISTS = "J2EE WSM0047";

    private static ResourceBundle m_resourceBdl;

    protected Object[][] getContents() {
        return new Object[][] {
            {PORT_NAME, "No WSDL port name is known for the port; a default name is used."},
            {URL_PATTERN_EXISTS, "The URL pattern {0} is already mapped in web.xml."},
            {SERVLET_EXISTS, "A servlet named {0} already exists in web.xml."},
        };
    }

    public static String getString(String resId, Object[] params) {
        if (m_resourceBdl == null)
            m_resourceBdl = ResourceBundle.getBundle(CommonMessageBundle.class.getName());
        return getString(m_resourceBdl, resId, params);
    }
}
