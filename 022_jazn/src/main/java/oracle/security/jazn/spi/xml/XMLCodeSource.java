package oracle.security.jazn.spi.xml;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.cert.Certificate;

/** A code source as a policy grant writes it; ${property} references in the URL are expanded. */
public class XMLCodeSource extends CodeSource {
    private final String urlProp;

    public XMLCodeSource(String urlProp) throws MalformedURLException {
        // No certificates are attached, so the code source is identified by its URL alone.
        super(new URL(expand(urlProp)), (Certificate[]) null);
        this.urlProp = urlProp;
    }

    /**
     * Each ${name} becomes that system property, or the empty string when it is unset. Text from
     * an unclosed "${" on is kept as it is. E.g. "file:${user.home}/a.jar" with user.home=/h gives
     * "file:/h/a.jar".
     */
    static String expand(String s) {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (int j; (j = s.indexOf("${", i)) >= 0;) {
            int k = s.indexOf('}', j);
            if (k < 0)
                break;
            sb.append(s, i, j).append(System.getProperty(s.substring(j + 2, k), ""));
            i = k + 1;
        }
        return sb.append(s.substring(i)).toString();
    }

    /** The URL as written, before expansion. */
    public String getURLProp() {
        return urlProp;
    }
}
